/*
 * Loads one stored address by the int id in "fmData", or starts blank when the extra is absent,
 * then prefills the fields. On save it validates the input and writes through AddressDao. The
 * database is opened only around each read or write and closed right after. A record whose _id is
 * still 0 is inserted, any other is updated, and the screen then closes.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.Address;
import com.dalbelio.dao.AddressDao;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

/**
 * 新增或编辑一个收货地址。extra "fmData" 为要编辑的地址 _id，没有时新增。
 */
public class AddressEditActivity extends BaseActivity {
    TitleBar mTitleBar;
    EditText etName;
    EditText etPhone;
    EditText etAddress;
    Button btnSave;
    AddressDao addressDao;
    /**
     * Null while a new address is being created, until save() builds one.
     */
    Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        mTitleBar = (TitleBar) findViewById(R.id.tb_address_edit);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etAddress = (EditText) findViewById(R.id.et_address);
        btnSave = (Button) findViewById(R.id.btn_save);
        addressDao = new AddressDao(context);
        // -1 is the default when no id is passed and marks the new-address case.
        int id = getIntent().getIntExtra("fmData", -1);
        if (id != -1) {
            addressDao.startReadableDatabase();
            address = addressDao.queryOne(id);
            addressDao.closeDatabase();
        }
        mTitleBar.setBack(true);
        mTitleBar.setTitle(address == null ? "新增地址" : "编辑地址");
        if (address != null) {
            etName.setText(address.getName());
            etPhone.setText(address.getPhone());
            etAddress.setText(address.getAddress());
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        // Name and detail are checked before the phone, so an empty form shows this message first;
        // the inputs are trimmed, so spaces alone count as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(detail)) {
            MyToast.showCustomToast(context, "请填写收货人和详细地址");
            return;
        }
        if (!Validate.isMobile(phone)) {
            MyToast.showCustomToast(context, getString(R.string.warn_phone_format_err));
            return;
        }
        if (address == null) {
            address = new Address();
            // Only a new address gets the current user id; an edited one keeps the owner it was
            // loaded with.
            address.setUserId(UserInfoUtil.getValue(context, UserInfoUtil.USERID));
        }
        address.setName(name);
        address.setPhone(phone);
        address.setAddress(detail);
        addressDao.startWritableDatabase(true);
        // An _id of 0 selects insert; a loaded record takes the update path.
        if (address.get_id() == 0) {
            addressDao.insert(address);
        } else {
            addressDao.update(address);
        }
        addressDao.closeDatabase();
        finish();
    }
}
