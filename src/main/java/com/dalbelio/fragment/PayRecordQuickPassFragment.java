/*
 * A tab of the consumption record screen for quick-pass payments, set up the same way as the
 * balance tab. BaseFragment inflates the layout returned by setContentLayout and calls initView to
 * bind views and prepare the list.
 */
package com.dalbelio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.bean.PayRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录快速通行Fragment
 */
public class PayRecordQuickPassFragment extends BaseFragment {

    @BindView(R.id.rl_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_default_diagram)
    LinearLayout ll_default_diagram;


    @Override
    public void initView(View view) {
        // Binds before the list setup, because initRecyclerView reads the bound recyclerView.
        ButterKnife.bind(this, view);
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.fragment_payrecord_quickpass;
    }

    private void initRecyclerView() {
        // Builds three sample records with merchant names, the same amount string and the same
        // time string.
        List<PayRecordBean> recordBeanArrayList = new ArrayList<>();
        PayRecordBean re1 = new PayRecordBean("宁夏回族自治区交通运输厅", "89.9", "2018.7.9 09:08:01");
        PayRecordBean re2 = new PayRecordBean("宁夏通便利店", "89.9", "2018.7.9 09:08:01");
        PayRecordBean re3 = new PayRecordBean("万众超市", "89.9", "2018.7.9 09:08:01");
        recordBeanArrayList.add(re1);
        recordBeanArrayList.add(re2);
        recordBeanArrayList.add(re3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager uses the host activity as its context, so this must run while the
        // fragment is attached.
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
