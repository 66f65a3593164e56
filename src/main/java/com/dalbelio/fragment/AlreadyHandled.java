/*
 * Shows a list of already-processed records fetched over Retrofit inside a TabViewPager, with a
 * placeholder image when there are none, and keeps the pager told of its height. onCreateView
 * binds the views, caches the host ViolationInquiryActivity and shows the placeholder at 230 dp.
 * startQuery requests the records with the stored user token. On a valid non-empty reply it swaps
 * the placeholder for a RecyclerView and reports a height sized to the row count; on an empty one
 * it switches to the empty image.
 */
package com.dalbelio.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dalbelio.R;
import com.dalbelio.activity.ViolationInquiryActivity;
import com.dalbelio.adapter.HandledAdapter;
import com.dalbelio.bean.AlreadyProcessedBean;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.TabViewPager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlreadyHandled extends Fragment {

    private ViolationInquiryActivity activity;
    /**
     * The key under which this page's height is reported to vp; each report sends the latest
     * height.
     */
    private int fragmentId = 1;
    @BindView(R.id.violation_recycler)
    RecyclerView violationRecycler;
    @BindView(R.id.traffic_123)
    ImageView traffic123;
    /**
     * The placeholder container, looked up by id rather than bound, so unbind does not clear it.
     */
    RelativeLayout include;
    Unbinder unbinder;
    private TabViewPager vp;

    public AlreadyHandled(TabViewPager vp) {
        this.vp = vp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_handled, container, false);
        unbinder = ButterKnife.bind(this, view);

        // activity must be set before initInclude, which loads drawables through it, and before
        // startQuery, which reads its Retrofit service.
        activity = (ViolationInquiryActivity) getActivity();
        include = (RelativeLayout) view.findViewById(R.id.include_item);//暂无数据
        initInclude(1);
        return view;
    }

    /**
     * fag 1 shows the first image, and fag 2 the empty-result image on a transparent background.
     * Every call shows the container and reports 230 dp, whatever the fag.
     */
    private void initInclude(int fag) {
        include.setVisibility(View.VISIBLE);
        if (fag == 1)
            traffic123.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.traffic123));
        if (fag == 2) {
            traffic123.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.no_traffic123));
            traffic123.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }
        //在tabViewPage集合中添加fragment页面及高度
        vp.addHeight(fragmentId, DensityUtil.dp2px(230f));
    }

    /**
     * Requires onCreateView to have run, since activity and the views are set there.
     */
    public void startQuery() {
        //获取token
        String user_token = UserInfoUtil.getValue(getContext(), "user_token");
        // Sends the fixed arguments "1" and "10" on every call. The callback touches views, so it
        // does nothing once the view is gone.
        activity.getRetrofitApiWs().getAlreadyProcessed(user_token, "1", "10").enqueue(new Callback<AlreadyProcessedBean>() {
            @Override
            public void onResponse(Call<AlreadyProcessedBean> call, Response<AlreadyProcessedBean> response) {
                if (getView() == null) {
                    return;
                }
                // An HTTP code other than 200, a null body, an inner code other than 200 or null
                // data leaves the screen as it was.
                int code = response.code();
                if (code == 200) {
                    if (response.body() != null) {
                        AlreadyProcessedBean Bean = response.body();
                        if (Bean.getCode() == 200) {
                            if (Bean.getData() != null) {
                                if (Bean.getData().getContent().size() >= 0) {
                                    List<AlreadyProcessedBean.DataBean.ContentBean> data = response.body().getData().getContent();
                                    if (data.size() == 0) {//0代表暂无数据
                                        initInclude(2);
                                    } else {
                                        include.setVisibility(View.GONE);
                                        violationRecycler.setVisibility(View.VISIBLE);
                                        HandledAdapter adapter = new HandledAdapter(data, activity);
                                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                                        manager.setAutoMeasureEnabled(true);
                                        violationRecycler.addItemDecoration(new MyDecoration());
                                        violationRecycler.setLayoutManager(manager);
                                        violationRecycler.setAdapter(adapter);

                                        // Rows count as 138 dp each, plus 8 dp once: 3 rows give 3
                                        // × 138 + 8 = 422 dp, which is converted to pixels before
                                        // being reported.
                                        int heigth = (data.size() * 138) + 8;
                                        int height = DensityUtil.dp2px(heigth);
                                        vp.addHeight(fragmentId, height);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AlreadyProcessedBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //设置recycler分隔线
    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 8 dp below every item, the last one included.
            outRect.bottom = DensityUtil.dp2px(8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls violationRecycler and traffic123; the getView check in onResponse keeps
        // a late reply away from them.
        unbinder.unbind();
    }
}
