/*
 * Shows the user's cards in a vertical list loaded from the server. onCreate binds the views,
 * builds a progress dialog, sets up the title bar and then starts the request. The dialog stays up
 * until a response or a failure arrives. Only a 200 response with a non-empty list fills mlsit and
 * attaches a new adapter, so an empty or failed load leaves the list without an adapter.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbLogUtil;
import com.dalbelio.R;
import com.dalbelio.adapter.CardBagAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.CardBagBean;
import com.dalbelio.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 卡证包
 */
public class CardBagActivity extends BaseActivity {

    TitleBar tb_card_bag;
    RecyclerView rcv_card_bag;
    LinearLayout ll_card_bag_noshow;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Backing list handed to the adapter; each successful load clears and refills it.
     */
    private List<CardBagBean> mlsit = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag);
        ButterKnife.bind(this);
        // Created once here and reused by initCardBagBean, which shows it before the request.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        initView();
        initCardBagBean();
    }

    private void initView() {
        tb_card_bag.setTitle("卡证包");
        tb_card_bag.setBack(true);
        tb_card_bag.setOnRightclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initCardBagBean() {
        sweetAlertDialog.show();
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        getRetrofitApi().getUserCards(map).enqueue(new Callback<List<CardBagBean>>() {
            @Override
            public void onResponse(Call<List<CardBagBean>> call, Response<List<CardBagBean>> response) {
                AbLogUtil.i("GET_APP_NOIFICATION=", "连接成功" + response.code());
                // Dismissed before the status check, so the dialog closes on every response,
                // including error codes.
                sweetAlertDialog.dismiss();
                List<CardBagBean> list = response.body();
                if (response.code() == 200) {
                    if (list != null && list.size() > 0) {
                        mlsit.clear();
                        mlsit.addAll(list);
                        initRecyclerView();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CardBagBean>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                AbLogUtil.i("GET_APP_NOIFICATION=", "qqq连接失败" + t.toString());
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter on each call, so a repeated load replaces the
     * previous adapter rather than updating it.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_card_bag.setLayoutManager(layoutManager);
        CardBagAdapter adapter = new CardBagAdapter(rcv_card_bag);
        adapter.setData(mlsit);
        rcv_card_bag.setAdapter(adapter);
    }


}
