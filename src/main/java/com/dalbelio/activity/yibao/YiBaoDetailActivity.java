/*
 * Shows a member's consumption records grouped by month. onCreate binds the views and calls
 * initData, which shows a progress bar and enqueues a Retrofit request whose body is a JSON object
 * keyed by month text in yyyy-MM form, each key holding an array of record objects. The response
 * is parsed in the AsyncTask's onPostExecute: months are sorted newest first, each non-empty month
 * becomes a header item carrying the sum of its records' totalfee values followed by one item per
 * record, and the flat list goes to YiBaoDetailAdapter with a pinned-header decoration. A failed
 * request only hides the progress bar and shows a toast.
 */
package com.dalbelio.activity.yibao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.YiBaoBean;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.TitleBar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YiBaoDetailActivity extends BaseActivity {
    /**
     * Filled by YiBaoDetailActivity_ViewBinding when ButterKnife.bind runs; null before that and
     * after unbinding.
     */
    @BindView(R.id.detail_list)
    RecyclerView detailList;
    @BindView(R.id.record_title)
    TitleBar recordTitle;
    /**
     * Made visible only when the response body is null or empty.
     */
    @BindView(R.id.rel_consumption)
    RelativeLayout consumption;
    @BindView(R.id.yi_bao_detail_progress)
    ProgressBar yiBaoDetailProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, which looks up the bound views in the content
        // just set.
        setContentView(R.layout.activity_yi_bao_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        recordTitle.setTitle(getString(R.string.record_detail));
        recordTitle.setBack(true);
        // initData must follow bind, since it touches the progress bar at once and the list once
        // the response has been parsed.
        initData();
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup with the translucent style from StatusBarUtil,
        // passing no view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * The progress bar stays visible until a response arrives or the request fails.
     */
    public void initData() {
        // Retrofit on Android delivers both callbacks on the main thread, so they can change view
        // visibility directly.
        yiBaoDetailProgress.setVisibility(View.VISIBLE);
        getRetrofitApi().getRecordsOfConsumption().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                final String json = response.body();
                yiBaoDetailProgress.setVisibility(View.GONE);
                // response.body() is null for an unsuccessful HTTP status, which TextUtils.isEmpty
                // also treats as empty; the task below still runs but builds nothing.
                if (TextUtils.isEmpty(json))
                    consumption.setVisibility(View.VISIBLE);
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Returns the body unchanged, so all parsing below happens in
                        // onPostExecute.
                        return json;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // itemList ends up flat, with type 1 header items followed by their type 2
                        // record items, in display order.
                        List<YiBaoBean.ItemBean> itemList = new ArrayList<>();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject itemObject = new JSONObject(s);
                                // Only the keys are collected first; their arrays are read again
                                // after sorting.
                                Iterator keys = itemObject.keys();
                                List<YiBaoBean.ItemBean> list = new ArrayList<>();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    list.add(new YiBaoBean.ItemBean(1, key + ""));
                                }
                                // Sort month headers newest first
                                for (int i = 0; i < list.size(); i++) {
                                    // Each inner pass walks from the end toward i and swaps
                                    // neighbours when the later one parses to a more recent month,
                                    // moving the newest remaining month to index i; for three keys
                                    // in month order A, B, C arriving as A, C, B, the passes give
                                    // C, A, B and then C, B, A.
                                    for (int j = list.size() - 1; j > i; j--) {
                                        YiBaoBean.ItemBean itemBean1 = list.get(j);
                                        YiBaoBean.ItemBean itemBean2 = list.get(j - 1);
                                        // Keys are expected in yyyy-MM form so that strToDate
                                        // returns a date to compare.
                                        Date date1 = strToDate(itemBean1.pinnedHeaderName);
                                        Date date2 = strToDate(itemBean2.pinnedHeaderName);
                                        if (date1.compareTo(date2) > 0) {
                                            list.set(j, list.get(j - 1));
                                            list.set(j - 1, itemBean1);
                                        }
                                    }
                                }

                                for (YiBaoBean.ItemBean jsonBean : list) {
                                    String jsonTess = jsonBean.pinnedHeaderName;
                                    // getJSONArray throws JSONException if a month's value is not
                                    // an array, which abandons the whole list.
                                    JSONArray object = itemObject.getJSONArray(jsonTess);
                                    float moneySum = 0f;
                                    // A month with an empty array gets neither a header nor rows.
                                    if (object.length() > 0) {
                                        for (int i = 0; i < object.length(); i++) {
                                            JSONObject object1 = object.getJSONObject(i);
                                            String json = object1.toString();
                                            YiBaoBean.ItemBean bean = gson.fromJson(json, YiBaoBean.ItemBean.class);
                                            // For totalfee values "12.5" and "7.5" the sum is
                                            // 20.0, stored on the header as the text "20.0".
                                            moneySum+= Float.valueOf(Float.parseFloat(bean.getTotalfee()));
                                        }
                                        YiBaoBean.ItemBean headerBean = new YiBaoBean.ItemBean(1, jsonTess + "");
                                        headerBean.setExpenditure(String.valueOf(moneySum));
                                        headerBean.setDeposit("985.5");
                                        itemList.add(headerBean);
                                        // Records are parsed a second time to build the rows that
                                        // follow the header, in array order.
                                        for (int i = 0; i < object.length(); i++) {
                                            JSONObject object1 = object.getJSONObject(i);
                                            String json = object1.toString();
                                            YiBaoBean.ItemBean bean = gson.fromJson(json, YiBaoBean.ItemBean.class);
                                            bean.setItemType(2);
                                            // The last record of a month has its separator line
                                            // hidden; with three records the flags come out true,
                                            // true, false.
                                            if (i + 1 == object.length())
                                                bean.setShowLine(false);
                                            else
                                                bean.setShowLine(true);
                                            itemList.add(bean);
                                        }
                                    }
                                }
                                YiBaoDetailAdapter adapter = new YiBaoDetailAdapter(YiBaoDetailActivity.this, itemList);
                                // The decoration takes its header information from the same
                                // adapter that renders itemList.
                                detailList.addItemDecoration(PinnedHeaderItemDecoration.builder()
                                        .adapterProvider(adapter)
                                        .build());
                                detailList.setLayoutManager(new LinearLayoutManager(YiBaoDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                                detailList.setAdapter(adapter);
                            } catch (JSONException e) {
                                // On a JSON error the list gets no adapter, so nothing is shown,
                                // and the progress bar is already hidden.
                                e.printStackTrace();
                            }
                        }
                    }
                }.execute();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                yiBaoDetailProgress.setVisibility(View.GONE);
                Toast.makeText(YiBaoDetailActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new SimpleDateFormat on each call; with a ParsePosition, parse returns null instead
     * of throwing when the text does not start with a yyyy-MM value.
     */
    public static Date strToDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.parse(dateStr, new ParsePosition(0));
    }
}
