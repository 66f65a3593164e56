/*
 * Shows the user's coupons. On create it requests MyCoupons with the stored user name and, on
 * success, fills the list with one text row per coupon.
 */
package com.na517.flight;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.Coupon;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券（MyCoupons）
 */
public class MineFavorableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_mine_favorable"));
        titleBar.setTitle("我的优惠券");
        final ListView listView = (ListView) findViewById(Na517Resource.getIdByName(this, "id", "mine_favorable_list"));
        // The empty view shows both while the request is pending and when no coupons come back.
        listView.setEmptyView(findViewById(Na517Resource.getIdByName(this, "id", "mine_favorable_empty")));
        JSONObject param = new JSONObject();
        param.put("UserName", ConfigUtils.getUserName(this));
        NetworkManager.request(this, param.toJSONString(), "MyCoupons", new NetworkCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(String response) {
                // Expects the response to hold a coupons array.
                List<Coupon> coupons = JSON.parseObject(response).getJSONArray("coupons").toJavaList(Coupon.class);
                ArrayList<String> rows = new ArrayList<String>();
                for (Coupon c : coupons) {
                    // Casting the face value to int drops the fraction, so 9.9 shows as 9.
                    rows.add("优惠券 " + c.id + "：￥" + (int) c.faceValue);
                }
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onResult(ErrorResult error) { }
        });
    }
}
