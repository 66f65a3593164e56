/*
 * Fetches the promotion list from the server once on creation, parses the JSON reply into
 * ActivityDataEntity items and shows them in a multi-column grid. Each cell carries its entity as
 * the view tag; tapping it builds a WebInfoEntity with a user-tagged open URL plus share data and
 * starts WebViewActivity. A failed request only shows a toast, and the grid stays empty.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.adapter.MultiColumnImageListAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.ActivityDataEntity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表: every promotion, running or over; a tap opens its page.
 */
public class ActivityList extends BaseActivity {

    /**
     * Receives its adapter only after the request succeeds.
     */
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ((TitleBar) findViewById(R.id.activity_list_title)).setTitle("活动");
        gridView = (GridView) findViewById(R.id.activity_grid);
        loadActivities();
    }

    private void loadActivities() {
        AbRequestParams params = new AbRequestParams();
        // The request sends an empty "states" and a "type" of "1"; the reply is read as a JSON
        // array.
        params.put("states", "");
        params.put("type", "1");
        abHttpUtil.get("http://service.example:8080/AppWS/activityService2/getPromotionActivity", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // TypeToken keeps the generic element type, so Gson builds ActivityDataEntity
                // objects rather than plain maps.
                List<ActivityDataEntity> list = gson.fromJson(content, new TypeToken<ArrayList<ActivityDataEntity>>() {
                }.getType());
                MultiColumnImageListAdapter adapter = new MultiColumnImageListAdapter(context, list);
                adapter.setOnItemClickListener(new MultiColumnImageListAdapter.MultiItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        // The adapter hands back the clicked cell; its tag has to hold the
                        // ActivityDataEntity that the cell was built from.
                        open((ActivityDataEntity) v.getTag());
                    }
                });
                gridView.setAdapter(adapter);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                MyToast.showCustomToast(context, getString(R.string.refresh_failure));
            }
        });
    }

    private void open(ActivityDataEntity activity) {
        // When no user id is stored, "0" is sent in its place.
        String uid = TextUtils.isEmpty(UserInfoUtil.getValue(this, "userid")) ? "0" : UserInfoUtil.getValue(this, "userid");
        WebInfoEntity webInfoEntity = new WebInfoEntity();
        webInfoEntity.setIsShare(true);
        // The open URL appends the user id and the platform, e.g. activity URL "…/a1" with user id
        // 42 becomes "…/a1-42-android"; the share URL set below keeps the bare activity URL.
        webInfoEntity.setWebOpenUrl(activity.getActivityUrl() + "-" + uid + "-android");
        webInfoEntity.setWebTitle(activity.getActivityTitle());
        webInfoEntity.setWebImgUrl(activity.getActivityImgUrl());
        webInfoEntity.setWebShareUrl(activity.getActivityUrl());
        webInfoEntity.setWebShareContent(activity.getActivityContent());
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("fmData", webInfoEntity);
        startActivity(intent);
    }
}
