/*
 * Lists the signed-in user's saved addresses as panels and sends edit, delete and default-toggle
 * actions back to the local address table. Each onResume clears the container and re-queries the
 * rows whose user_id matches the stored userid, so changes made in the edit screen show up on
 * return. Each panel's view id is set to its row _id, and the callbacks read that id to find the
 * row to open, delete or update. Database access is bracketed: every query or write opens the DAO
 * and closes it right after.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.Address;
import com.dalbelio.dao.AddressDao;
import com.dalbelio.utils.AnimationController;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.AddressPanel;
import com.dalbelio.widget.TitleBar;

import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AddressPanel.IClickListener, View.OnClickListener {
    TitleBar mTitleBar;
    LinearLayout address_layout;
    LinearLayout add_layout;
    /**
     * Rows loaded by the latest init; the list is rebuilt on every resume.
     */
    List<Address> addressList;
    /**
     * Created in init, so queryDataById, updateData and deleteClick use the DAO built by the most
     * recent resume.
     */
    AddressDao addressDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(AddressManagerActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        // Without clearing, each resume would append a second copy of every panel.
        address_layout.removeAllViews();
        mTitleBar.setBack(true);
        mTitleBar.setTitle("地址管理");

        String userid = UserInfoUtil.getValue(context, "userid");//获取userID
        addressDao = new AddressDao(context);
        addressDao.startReadableDatabase();
        addressList = addressDao.queryList("user_id = ?", new String[]{userid});
        addressDao.closeDatabase();
        if (null != addressList && addressList.size() > 0) {
            for (Address item : addressList) {
                AddressPanel panel = new AddressPanel(context);
                // The row _id doubles as the view id; editClick, deleteClick and checkDefault read
                // it back with view.getId().
                panel.setId(item.get_id());
                panel.setCtrlIcon(item.isDefault());
                panel.setTvName(item.getName());
                panel.setTvAddress(item.getAddress());
                panel.setTvPhone(item.getPhone());
                panel.setTag(panel);
                panel.setIClickListener(this);
                address_layout.addView(panel);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    public Address queryDataById(int _id) {
        addressDao.startReadableDatabase();
        Address results = addressDao.queryOne(_id);
        addressDao.closeDatabase();
        return results;
    }

    public void updateData(Address address) {
        addressDao.startWritableDatabase(false);
        addressDao.update(address);
        addressDao.closeDatabase();
    }

    @Override
    public void editClick(View view) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        // The edit screen receives the row _id under "fmData", while addAddress starts the same
        // screen without this extra.
        intent.putExtra("fmData", view.getId());
        startActivity(intent);
    }

    @Override
    public void deleteClick(View view) {
        addressDao.startWritableDatabase(true);//写，为true
        addressDao.delete(view.getId());
        addressDao.closeDatabase();
        // The row is deleted first, and the panel is then animated out; it is not removed from
        // address_layout here.
        AnimationController.slideOut(view, 500, 0);//渐渐隐藏动画
    }

    @Override
    public void checkDefault(View view, boolean isChecked) {
        // Read-modify-write: the stored row is reloaded by id, only its default flag changes, and
        // the whole row is written back.
        Address address = queryDataById(view.getId());
        address.setIsDefault(isChecked);
        updateData(address);
    }

    public void addAddress(View view) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        startActivity(intent);
    }

}
