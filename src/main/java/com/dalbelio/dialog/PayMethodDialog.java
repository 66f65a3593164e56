/*
 * Builds a cancellable dialog that lists PayMethodBean items through PayMethodIcCardAdapter and
 * sizes the list to its rows, up to a fixed cap. The constructor inflates dialog_paymethod, and
 * init finds the list and img_back. init then calls initData, which fills the adapter and sets the
 * list height; only after that is the view installed as content. Tapping img_back, pressing Back
 * or tapping outside closes it.
 */
package com.dalbelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.adapter.PayMethodIcCardAdapter;
import com.dalbelio.bean.PayMethodBean;
import com.dalbelio.utils.ListViewHeightUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMethodDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private String content;
    private View view;
    private ImageView img_back;
    private ListView pay_method_listview;

    public PayMethodDialog(Context context, String content) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        view = View.inflate(context, R.layout.dialog_paymethod, null);
        init(view);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void init(View view) {
        pay_method_listview = (ListView) view.findViewById(R.id.pay_method_listview);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        initData();
    }

    /**
     * Fills the list with four entries that share one icon and one label, so every row looks the
     * same. The adapter is set before the height call because that height is read from the list
     * once it has rows.
     */
    private void initData() {
        List<PayMethodBean> list = new ArrayList<>();
        PayMethodBean bean1 = new PayMethodBean(R.mipmap.ic_launcher, "余额（剩余¥960.69）");
        PayMethodBean bean2 = new PayMethodBean(R.mipmap.ic_launcher, "余额（剩余¥960.69）");
        PayMethodBean bean3 = new PayMethodBean(R.mipmap.ic_launcher, "余额（剩余¥960.69）");
        PayMethodBean bean4 = new PayMethodBean(R.mipmap.ic_launcher, "余额（剩余¥960.69）");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);

        PayMethodIcCardAdapter mAdapter = new PayMethodIcCardAdapter(list, context);
        pay_method_listview.setAdapter(mAdapter);
        //按所有子项的总高度设置ListView高度，最高600
        int totalHeight = ListViewHeightUtil.getListViewHeightBasedOnChildren(pay_method_listview);
        ViewGroup.LayoutParams params = pay_method_listview.getLayoutParams();
        // params.height is in pixels, so the cap is 600 px. A total of 450 gives 450, while 900,
        // or exactly 600, gives 600.
        if (totalHeight < 600) {
            params.height = totalHeight;
            pay_method_listview.setLayoutParams(params);
        } else {
            params.height = 600;
            pay_method_listview.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.dismiss();
                break;
        }
    }
}
