/*
 * Lists locally stored contacts and lets the user add more, either through listener classes that
 * receive this activity or through the system contacts picker. A result with request code 1
 * carries a Contacts under "contancts" and is put at the top of the current list. A result with
 * request code 2 comes from the picker: the name and last phone number are read from the contacts
 * provider, sent to CreateOrderActivity, and saved to the local list, and then this screen
 * finishes.
 */
package com.na517.flight;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.model.Contacts;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.ContactAdapter;

import java.util.ArrayList;

public class ChoiceContactListActivity extends BaseActivity {
    private LinearLayout addContactLayout;
    private ListView contactListView;
    private LinearLayout addFromListLayout;
    ContactAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout",
                "activity_choice_contacts"));
        setTitleResource(Na517Resource.getIdByName(activity, "string",
                "book_choice_contants"));
        addContactLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id",
                "chocie_contacts_add"));
        addContactLayout.setOnClickListener(new AddContactClickListener(this));
        contactListView = (ListView) findViewById(Na517Resource.getIdByName(activity, "id",
                "list_view"));
        addFromListLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id",
                "chocie_Maillist_add"));
        addFromListLayout.setOnClickListener(new AddFromAddressBookClickListener(this));

        ArrayList<Contacts> localContacts = ConfigUtils
                .getLocalContactList(activity);
        // A null local list becomes an empty one, so onActivityResult always has a list to insert
        // into.
        if (localContacts == null) {
            localContacts = new ArrayList<Contacts>();
        }
        contactAdapter = new ContactAdapter(this);
        contactAdapter.setContactList(localContacts);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    /**
     * 选择联系人
     */
    protected final void pickContact() {
        // Any exception while starting the picker, such as no app to handle it, shows a hint toast
        // instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            ToastUtils.showMessage(activity,"请设置通讯录读取权限或选择其他方式添加");
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // Needs RESULT_OK and non-null data; inserting at index 0 puts the new contact at the top,
        // and notifyDataSetChanged redraws the rows.
        if (requestCode == 1 && intent != null && resultCode == RESULT_OK) {
            Contacts passenger = (Contacts) intent
                    .getSerializableExtra("contancts");
            if (passenger != null) {
                contactAdapter.getContactList().add(0,passenger );
                contactAdapter.notifyDataSetChanged();
                contactListView.invalidate();
            }
        }
        try {
            // The whole picker branch sits inside the try, so any failure reading the provider
            // (permission, cursor or column) shows the same toast.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                LogUtils.e("xb", "123456 :");
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = intent.getData();
                // The cursor points at the picked contact URI; the first row supplies the display
                // name and the id.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String DISPLAY_NAME = cursor.getString(cursor
                        .getColumnIndex(Phone.DISPLAY_NAME));
                // The _ID of the picked contact is used as the CONTACT_ID filter in the phone
                // query below.
                String contactId = cursor.getString(cursor
                        .getColumnIndex(Phone._ID));

                Cursor pCur = contentResolver.query(Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                String tele = null;
                // Each row overwrites tele, so it ends up as the last number returned, or stays
                // null when the contact has no phone.
                while (pCur.moveToNext()) {
                    tele = pCur.getString(pCur
                            .getColumnIndex(Phone.NUMBER));
                }
                pCur.close();
                cursor.close();
                // CreateOrderActivity receives EntrTye = 2 together with the built contact under
                // "contacts".
                Intent myintent = new Intent(this, CreateOrderActivity.class);
                LogUtils.e("xb", "dinhua :" + DISPLAY_NAME);
                LogUtils.e("xb", "xiangming :" + tele);
                Contacts passengers = new Contacts();
                passengers.setName(DISPLAY_NAME);
                passengers.setTel(tele);
                myintent.putExtra("EntrTye", 2);
                myintent.putExtra("contacts", passengers);
                activity.startActivity(myintent);
                // finish() does not return early, so the contact is still added to the local list
                // after it.
                finish();
                ConfigUtils.addLocalContactList(activity, passengers);
            }
        } catch (Exception e) {
            ToastUtils.showMessage(activity, "请设置通讯录读取权限或选择其他方式添加");
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list and drops the adapter and activity references when the screen is
        // destroyed.
        if(contactAdapter.getContactList() != null) {
            contactAdapter.getContactList().clear();
        }
        contactAdapter = null;
        // Clears the base-class field that the base helpers such as showGuide use as their
        // Context.
        activity = null;
    }
}
