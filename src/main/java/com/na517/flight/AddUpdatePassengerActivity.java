/*
 * Adds a new passenger or edits an existing one, either for a booking or for the logged-in user's
 * frequent travellers. onCreate reads the entry mode and passenger from the intent, binds the
 * widgets into an AddPassengerViews holder, attaches the click listeners and prefills the form.
 * The static helpers take the activity as owner and read and write its shared state: pType,
 * idType, passenger and the bound views. Dialog choices, the contact picker and the date picker
 * write back into that state. checkInput copies the typed name and ID number into passenger, and
 * savePassengerToServer can then send it to the server.
 */
package com.na517.flight;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AgeUtils;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.IdCardUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.db.DbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改乘机人
 */
public class AddUpdatePassengerActivity extends BaseActivity implements
        View.OnFocusChangeListener {
    /**
     * Holder for the bound widgets, filled in onCreate; the helpers that touch widgets assume
     * onCreate has bound them.
     */
    AddPassengerViews views;

    DbHelper dbHelper;

    /**
     * Passengers already chosen, taken from the "passengerLists" extra; the extra replaces this
     * empty list and may leave it null, which isPassengerAdded tolerates.
     */
    ArrayList<Passenger> passengerList = new ArrayList<Passenger>();

    /**
     * Read from the "EntrTye" extra, default 0: 1 and 5 edit an existing passenger (5 with the
     * frequent-traveller title and no insurance row), 4 adds a frequent traveller, and any other
     * value adds a booking passenger.
     */
    int entryType;// 进入编辑状态的方式
    /**
     * 1 shows the "have insurance" text and 0 the "no insurance" text; any other value leaves the
     * label as laid out.
     */
    int insuranceSum = 0;
    /**
     * Working copy edited by this screen; checkInput writes the trimmed name and ID number into
     * it.
     */
    Passenger passenger = new Passenger();
    /**
     * Passenger received for editing in modes 1 and 5; stays null in the other modes.
     */
    Passenger originalPassenger = null;
    /**
     * Current ID type code; 7 makes the ID field open a date picker on focus, and 7 and 8 are
     * accepted only for children.
     */
    int idType = 1; // 默认的是身份证
    /**
     * Passenger type as a string code, "0" for adult and "1" for child, as setUserType assigns
     * them.
     */
    String pType = "0"; // 默认的是成人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout",
                "activity_add_passenger"));
        try {
            Intent intent = getIntent();
            // Unchecked cast of the serialized list; a missing extra yields null.
            passengerList = (ArrayList<Passenger>) intent
                    .getSerializableExtra("passengerLists");
            entryType = intent.getIntExtra("EntrTye", 0);
            // Modes 1 and 5 both edit the passenger passed as the "index" extra.
            if (entryType == 1
                    || entryType == 5) {
                originalPassenger = (Passenger) intent
                        .getSerializableExtra("index");
                // Fields are copied one by one into the separate working passenger, so
                // originalPassenger keeps the values as received.
                if (originalPassenger != null) {
                    passenger.gender = originalPassenger.gender;
                    passenger.idNumber = originalPassenger.idNumber;
                    passenger.idType = originalPassenger.idType;
                    passenger.name = originalPassenger.name;
                    passenger.pType = originalPassenger.pType;
                    passenger.insuranceSum = originalPassenger.insuranceSum;
                    passenger.ticketNum = originalPassenger.ticketNum;
                    passenger.index = originalPassenger.index;
                    passenger.keyId = originalPassenger.keyId;
                    passenger.phoneNo = originalPassenger.phoneNo;
                }
            } else if (entryType == 5) {
                LogUtils.e("YL", "修改常旅客");
            }

            // 初始化控件
            views = new AddPassengerViews(this);
            views.insuranceLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "addpass_layout_insurance"));
            views.userTypeLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "book_add_passenger_layout_usertype"));
            views.passengerTypeLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "add_passenger_layout_passengertype"));
            views.saveButton = (Button) findViewById(Na517Resource
                    .getIdByName(activity, "id", "addpass_btn_save"));
            views.insuranceNumText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "addpass_text_insurance_num"));
            views.idTypeText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "book_add_passenger_text_id"));
            views.pTypeText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "add_passenger_text_id"));

            views.nameInput = (EditText) findViewById(Na517Resource
                    .getIdByName(activity, "id", "addpass_edit_name"));
            views.idNumInput = (EditText) findViewById(Na517Resource
                    .getIdByName(activity, "id", "addpass_edit_id_num"));
            views.noteText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "addtofrequent_note_tv"));
            views.phoneInput = (EditText) findViewById(Na517Resource
                    .getIdByName(activity, "id", "telno_edit_id_num"));
            views.addressBookIcon = (ImageView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "address_book_iv"));
            // Focus on the ID field is what opens the date picker for ID type 7; see
            // onFocusChange.
            views.idNumInput.setOnFocusChangeListener(this);

            // 界面监听器
            views.passengerTypeLayout
                    .setOnClickListener(new AddUpdatePassengerClickListener(
                            this));
            views.idNumInput.setOnClickListener(new IdNumberClickListener(this));
            views.saveButton.setOnClickListener(new SaveClickListener(this));
            views.userTypeLayout.setOnClickListener(new UserTypeClickListener(
                    this));
            views.addressBookIcon
                    .setOnClickListener(new AddressBookClickListener(this));

            // 界面赋值
            if (entryType == 1
                    || entryType == 5) {
                if (entryType == 5) {
                    setTitleResource(Na517Resource.getIdByName(activity,
                            "string", "update_passengers_title_update"));
                    views.insuranceLayout.setVisibility(View.GONE);
                    views.noteText.setVisibility(View.GONE);
                } else {
                    setTitleResource(Na517Resource.getIdByName(activity,
                            "string", "book_add_passengers_title_update"));
                }
                views.saveButton.setText(Na517Resource.getIdByName(activity,
                        "string", "finish"));
                views.nameInput.setText(passenger.name);
                views.idNumInput.setText(passenger.idNumber);
                // The passenger's codes become the screen state, so the dialogs preselect them and
                // checkInput validates against them.
                idType = passenger.idType;
                pType = passenger.pType;
                views.phoneInput.setText(passenger.phoneNo);
                views.idTypeText.setText(Passenger.getIdTypeResId(idType,
                        activity));
                views.pTypeText.setText(Passenger.getPTypeResId(pType, activity));
                insuranceSum = passenger.insuranceSum;
                if (insuranceSum == 1) {
                    views.insuranceNumText
                            .setText(Na517Resource
                                    .getIdByName(activity,
                                            "string",
                                            "book_add_passengers_insurance_num_have"));
                } else if (insuranceSum == 0) {
                    views.insuranceNumText
                            .setText(Na517Resource
                                    .getIdByName(activity,
                                            "string",
                                            "book_add_passengers_insurance_num_no"));
                }

            } else if (entryType == 4) {
                // 标题设置为 添加常旅客
                setTitleResource(Na517Resource.getIdByName(activity, "string",
                        "usercenter_traveller_add"));
                // 不显示提示信息
                views.noteText.setVisibility(View.GONE);
                // 不显示保险购买信息
                views.insuranceLayout.setVisibility(View.GONE);

            } else {
                // 标题设置为添加乘机人
                setTitleResource(Na517Resource.getIdByName(activity, "string",
                        "book_add_passengers_title_add"));
                views.noteText.setVisibility(View.VISIBLE);
                // Add mode starts from a blank passenger.
                passenger = new Passenger();
            }

            // 没有登录状态下时，不显示提示信息
            if (!ConfigUtils.isUserLogin(activity)) {
                views.noteText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure during setup is reported and swallowed, so the screen stays open with
            // only the views and listeners bound before the failure.
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled contact pick or date pick leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {

            // Request code 0 comes from pickContact.
            if (requestCode == 0) {
                try {
                    String phoneNumber ;
                    // 得到ContentResolver对象
                    ContentResolver cr = getContentResolver();
                    // 取得电话本中开始一项的光标
                    Cursor cursor = managedQuery(data.getData(), null, null,
                            null, null);
                    // Only the first row of the picked contact is read.
                    cursor.moveToFirst();
                    // 取得联系人姓名
                    int nameFieldColumnIndex = cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    String name = cursor.getString(nameFieldColumnIndex);
                    // 取得电话号码
                    String ContactId = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                    // The contact's phone rows are looked up by its _ID.
                    Cursor phone = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + ContactId, null, null);
                    phoneNumber = "";
                    try {
                        // Each pass overwrites phoneNumber, so with several numbers the last row
                        // wins and with none it stays empty.
                        while (phone.moveToNext()) {
                            phoneNumber = phone
                                    .getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading a row
                        // throws.
                        phone.close();
                    }

                    // Spaces are removed from both values, e.g. "12 34" becomes "1234".
                    views.nameInput.setText(name.replace(" ", ""));
                    views.phoneInput.setText(phoneNumber.replace(" ", ""));
                    return;
                } catch (Exception e) {
                    // Any failure, such as a refused contacts permission or a null cursor, shows a
                    // hint to grant access or type the details by hand.
                    ToastUtils.showToast(activity, "请设置通讯录读取权限或者手动输入");
                    e.printStackTrace();
                }
            } else if (requestCode == 1000) {
                try {
                    // Request code 1000 comes from onFocusChange. The picker's year, month and day
                    // extras arrive as strings, and a missing or non-numeric one throws, which
                    // shows the "setting time failed" toast.
                    year = Integer.parseInt(data.getStringExtra("year"));
                    month = Integer.parseInt(data.getStringExtra("month"));
                    day = Integer.parseInt(data.getStringExtra("day"));
                    // The displayed month is the stored month plus one, so month 0 and day 5 are
                    // written as "<year>-1-5".
                    views.idNumInput.setText(year + "-" + (month + 1) + "-" + day);
                    int year = Integer.parseInt("2014-05-21"
                            .substring(0,
                                    "2014-05-21".indexOf("-")));
                    int month = Integer
                            .parseInt("2014-05-21".substring(
                                    "2014-05-21".indexOf("-") + 1,
                                    "2014-05-21".lastIndexOf("-")));
                    int day = Integer.parseInt("2014-05-21"
                            .substring("2014-05-21"
                                    .lastIndexOf("-") + 1));
                    LogUtils.e("HY", year + " _ " + month + " _ " + day);
                } catch (Exception e) {
                    ToastUtils.showToast(activity, "设置时间失败");
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Last date returned by the date picker; month is kept as returned, one below its displayed
     * value.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each time the ID field gains focus while ID type 7 is selected, the picker starts with
        // request code 1000, and its result lands in onActivityResult.
        if (idType == 7 && hasFocus) {
            Intent intent = new Intent();
            intent.setClass(this, DatePickerActivity.class);
            startActivityForResult(intent, 1000);
        }
    }

    // 选择成人或儿童
    static void showUserTypeDialog(AddUpdatePassengerActivity owner) {
        // Items are ordered adult then child, so position 0 is adult and 1 is child, matching
        // setUserType.
        Resources resources = owner.activity.getResources();
        String[] items = {
                resources.getString(Na517Resource.getIdByName(owner.activity,
                        "string", "book_passenger_user_type_adult")),
                resources.getString(Na517Resource.getIdByName(owner.activity,
                        "string", "book_passenger_user_type_child"))};
        // Any non-zero pType preselects child, e.g. "1" gives 1 and "0" gives 0; a non-numeric
        // pType throws NumberFormatException here.
        DialogUtils.showSingleChoiceDialogNoButton(owner,
                resources.getString(Na517Resource.getIdByName(owner.activity,
                        "string", "book_passenger_user_type_choice")),
                Integer.parseInt(owner.pType) != 0 ? 1 : 0, items,
                new UserTypeChoiceListener(owner));
    }

    // 登录状态下把乘机人保存为常旅客
    static void savePassengerToServer(AddUpdatePassengerActivity owner,
            Passenger passenger) {
        try {
            // Sends only when logged in. In mode 1 the passenger must already have a keyId, while
            // other modes send regardless of keyId.
            if (ConfigUtils.isUserLogin(owner.activity)
                    && (!StringUtils.isEmpty(passenger.keyId) || owner.entryType != 1)) {
                // The request body holds a one-element FrequentTravellerList plus LastModifyTime
                // and UserName.
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                object.put("FrequentTravellerList", array);
                object.put("LastModifyTime", TimeUtil.getTime());
                object.put("UserName", ConfigUtils.getUserName(owner.activity));
                // The passenger is serialized with fastjson, then reparsed as an org.json object
                // so it can nest in the array.
                array.put(new JSONObject(JSON.toJSONString(passenger)));
                // The reply is handed to a SavePassengerCallback bound to this owner.
                NetworkManager.request(owner.activity, object.toString(),
                        "AddOrUpdatePassengers", new SavePassengerCallback(owner));
            }
        } catch (JSONException e) {
            // JSON build failures are reported and nothing is sent.
            TotalUsaAgent.onException(owner.activity, e);
        }
    }

    static void setUserType(AddUpdatePassengerActivity owner, int which) {
        // Resets the label to opaque black, undoing the opaque red that checkInput sets when it
        // refuses a child.
        owner.views.pTypeText.setTextColor(-16777216);
        // Positions other than 0 and 1 leave pType and the label unchanged.
        switch (which) {
            case 0:
                owner.views.pTypeText.setText(Passenger.getPTypeResId("0",
                        owner.activity));
                owner.pType = "0";
                break;
            case 1:
                owner.views.pTypeText.setText(Passenger.getPTypeResId("1",
                        owner.activity));
                owner.pType = "1";
                break;
            default:
                break;
        }
    }

    // 校验姓名和证件号码
    static boolean checkInput(AddUpdatePassengerActivity owner) {
        String name = owner.views.nameInput.getText().toString();
        boolean valid;
        // A name made only of spaces counts as empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            // Any non-zero code from StringUtils.checkName rejects the name, with no toast from
            // this method.
            if (StringUtils.checkName(owner.activity, name) != 0) {
                valid = false;
            } else {
                // Name and ID number are stored in passenger before the ID checks, so they stay
                // stored even when validation then fails.
                owner.passenger.name = name.trim();
                String message = null;
                String idNumber = owner.views.idNumInput.getText().toString();
                owner.passenger.idNumber = idNumber.trim();
                if (!TextUtils.isEmpty(idNumber)
                        && !TextUtils.isEmpty(idNumber.trim())) {
                    // Child checks run first and may return early; a child that passes them still
                    // goes through the ID type 1 validation below.
                    if (owner.pType.equalsIgnoreCase("1")) {
                        // In mode 1 a child is refused outright and the type label turns opaque
                        // red.
                        if (owner.entryType == 1) {
                            String error = owner.getResources().getString(
                                    Na517Resource.getIdByName(owner.activity,
                                            "string",
                                            "book_add_passengers_id_child_order_error"));
                            owner.views.pTypeText.setTextColor(-65536);
                            ToastUtils.showToast(owner.getApplicationContext(), error);
                            return false;
                        }
                        message = owner.getResources().getString(
                                Na517Resource.getIdByName(owner.activity,
                                        "string",
                                        "book_add_passengers_id_child_error"));
                        // With ID type 1, the ID number must pass AgeUtils.isUnderAge with
                        // arguments 0 and 12.
                        if (owner.idType == 1) {
                            if (!AgeUtils.isUnderAge(owner.views.idNumInput
                                    .getText().toString(), 0, 12)) {
                                ToastUtils.showToast(
                                        owner.getApplicationContext(), message);
                                return false;
                            }
                        } else if (owner.idType == 7) {
                            // With ID type 7 the field holds a date. It must pass isUnderAge with
                            // 1 and 12 and must fail isUnderAge with 1 and 0, and each failing
                            // case shows its own toast.
                            if (!AgeUtils.isUnderAge(owner.views.idNumInput
                                    .getText().toString(), 1, 12)) {
                                ToastUtils.showToast(
                                        owner.getApplicationContext(), message);
                                return false;
                            }
                            if (AgeUtils.isUnderAge(owner.views.idNumInput
                                    .getText().toString(), 1, 0)) {
                                String error = owner.getResources().getString(
                                        Na517Resource.getIdByName(owner.activity,
                                                "string",
                                                "book_add_passengers_id_child_birth_error"));
                                ToastUtils.showToast(
                                        owner.getApplicationContext(), error);
                                return false;
                            }
                        }
                    } else if (owner.idType == 7 || owner.idType == 8) {
                        // Adults cannot use ID types 7 or 8.
                        String error = owner.getResources().getString(
                                Na517Resource.getIdByName(owner.activity,
                                        "string",
                                        "book_add_passengers_idtype__error"));
                        ToastUtils.showToast(owner.getApplicationContext(), error);
                        return false;
                    }
                    // Only ID type 1 goes through IdCardUtils.validate: 0 passes, 1 maps to the
                    // length message, 2 to the format message, and 3 to 5 to the general ID
                    // message.
                    if (owner.idType == 1) {
                        switch (IdCardUtils.validate(idNumber)) {
                            case 0:
                                return true;
                            case 1:
                                message = owner.getResources().getString(
                                        Na517Resource.getIdByName(owner.activity,
                                                "string",
                                                "book_add_passengers_id_lenth_error"));
                                break;
                            case 2:
                                message = owner.getResources().getString(
                                        Na517Resource.getIdByName(owner.activity,
                                                "string",
                                                "book_add_passengers_id_format_error"));
                                break;
                            case 3:
                            case 4:
                            case 5:
                                message = owner.getResources().getString(
                                        Na517Resource.getIdByName(owner.activity,
                                                "string",
                                                "book_add_passengers_id_error"));
                                break;
                            default:
                                break;
                        }
                        ToastUtils.showToast(owner.getApplicationContext(), message);
                        valid = false;
                    } else {
                        // Other ID types pass once the number is non-empty.
                        valid = true;
                    }
                } else {
                    ToastUtils.showToast(owner.getApplicationContext(),
                            owner.getResources().getString(
                                    Na517Resource.getIdByName(owner.activity,
                                            "string",
                                            "book_add_passengers_id_not_null")));
                    valid = false;
                }
            }
        } else {
            ToastUtils.showToast(owner.getApplicationContext(),
                    owner.getResources().getString(
                            Na517Resource.getIdByName(owner.activity, "string",
                                    "book_add_passengers_name_not_null")));
            valid = false;
        }
        return valid;
    }

    // 乘机人是否已在列表中
    static boolean isPassengerAdded(AddUpdatePassengerActivity owner) {
        // Matching uses Passenger.equals, so what counts as a duplicate is defined there; a null
        // or empty list reports false.
        boolean exists = false;
        if (owner.passengerList != null && owner.passengerList.size() > 0) {
            for (int index = 0; index < owner.passengerList.size(); index++) {
                if (owner.passengerList.get(index).equals(owner.passenger)) {
                    return true;
                }
            }
            return exists;
        }
        return exists;
    }

    // 选择证件类型，儿童多出生日期和学生证两项
    static void showIdTypeDialog(AddUpdatePassengerActivity owner) {
        Resources resources = owner.activity.getResources();
        // Children get eight entries, with birth date and student card inserted before the final
        // "other" entry; adults get six.
        String[] items = owner.pType.equalsIgnoreCase("1")
                ? new String[]{
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_card")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_passport")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_officers")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_soldiers")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_taiwan")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_birthday")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_student")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_other"))}
                : new String[]{
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_card")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_passport")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_officers")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_soldiers")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_taiwan")),
                        resources.getString(Na517Resource.getIdByName(owner.activity,
                                "string", "book_passenger_id_other"))};
        String title = resources.getString(Na517Resource.getIdByName(
                owner.activity, "string", "book_passenger_id_choice"));
        // Maps the ID type code to a list position: 1 to 5 go to 0 to 4, 7 to 5 and 8 to 6 (birth
        // date and student card in the child list), and 6 to the last entry, e.g. position 7 for a
        // child and 5 for an adult.
        int current = owner.idType;
        // 证件类型转换为列表中的位置
        DialogUtils.showSingleChoiceDialogNoButton(owner, title,
                current == 8 ? current - 2 : current == 7 ? current - 2
                        : current == 6 ? items.length - 1 : current < 6 ? current - 1 : 0,
                items, new IdTypeChoiceListener(owner));
    }

    // 从通讯录选择联系人
    static void pickContact(AddUpdatePassengerActivity owner) {
        try {
            // Starts the system contact picker with request code 0; the chosen contact is read in
            // onActivityResult.
            owner.startActivityForResult(new Intent("android.intent.action.PICK",
                    ContactsContract.Contacts.CONTENT_URI), 0);
        } catch (Exception e) {
            // A failure to start, such as no app handling PICK, shows the same manual-entry hint.
            ToastUtils.showToast(owner.activity, "请设置通讯录读取权限或者手动输入");
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the ID type label from idType, so it must run after idType changes.
     */
    static void updateIdTypeText(AddUpdatePassengerActivity owner) {
        owner.views.idTypeText.setText(Passenger.getIdTypeResId(owner.idType,
                owner.activity));
    }

}
