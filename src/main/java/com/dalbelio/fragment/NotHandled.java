/*
 * A tab page that lists a user's unhandled traffic violations. onCreateView binds the views and
 * shows the placeholder in style 1. startQuery then asks the host activity's Retrofit API for
 * violations using the stored user token. On a non-empty reply it fills the list, stores the count
 * and the fine and point totals in the public string fields, and opens a detail screen when an
 * item is clicked. Each time the content changes, the expected height is reported to the
 * TabViewPager under fragmentId.
 */
package com.dalbelio.fragment;

import android.content.Intent;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dalbelio.R;
import com.dalbelio.activity.TrafficViolationDetails;
import com.dalbelio.activity.ViolationInquiryActivity;
import com.dalbelio.adapter.NotHandledAdapter;
import com.dalbelio.bean.ViolationUntreatedBean;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.TabViewPager;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs the TabViewPager at construction, because every height change is reported to it.
 */
public class NotHandled extends Fragment {

    /**
     * 列表
     */
    RecyclerView notHandledList;

    /**
     * 空界面的图片
     */
    ImageView traffic123;

    /**
     * The placeholder layout, shown in place of the list when there is nothing to display.
     */
    RelativeLayout include;

    /**
     * Set only after a successful non-empty query; until then it is null.
     */
    public String numberOfViolation;

    public String totalScore;

    public String totalPenaltyAmount;

    Unbinder unbinder;

    private ViolationInquiryActivity mainActivity;

    private TabViewPager vp;

    /**
     * Passed as the first argument to vp.addHeight on every height report from this fragment.
     */
    private int fragmentId = 0;

    public NotHandled(TabViewPager viewPager) {
        vp = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_not_handled, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // The host must be a ViolationInquiryActivity, otherwise this cast throws
        // ClassCastException; both drawables and the API client come from it.
        mainActivity = (ViolationInquiryActivity) getActivity();
        // Must run after the binding and the activity lookup above, since it uses the bound views
        // and loads drawables through mainActivity.
        initInclude(1);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so later callbacks must check getView() before
        // touching them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 显示空界面布局
     *
     * @param style 1:初始界面； 2:违章查询没有数据； 3:未绑定。
     */
    public void initInclude(int style) {
        // Any style, including values outside 1 to 3, still shows the placeholder and reports the
        // 230dp height.
        include.setVisibility(View.VISIBLE);
        if (style == 1) {
            traffic123.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.traffic123));
        }
        if (style == 2) {
            traffic123.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.no_traffic123));
            traffic123.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.transparent));
        }
        if (style == 3) {
            traffic123.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.no_unbound));
            traffic123.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.transparent));
        }
        // The placeholder height in dp is converted to pixels; for example, at a density of 2,
        // 230dp becomes 460px.
        vp.addHeight(fragmentId, DensityUtil.dp2px(230));
    }

    public void startQuery() {
        String user_token = UserInfoUtil.getValue(getContext(), "user_token");
        // The stored token is sent with the fixed arguments "1" and "10", and the reply arrives
        // asynchronously in the callback below.
        mainActivity.getRetrofitApiWs().getViolationUntreated(user_token, "1", "10").enqueue(new Callback<ViolationUntreatedBean>() {
            @Override
            public void onResponse(Call<ViolationUntreatedBean> call, Response<ViolationUntreatedBean> response) {
                // The reply can arrive after the view has been destroyed, when the bound fields
                // are null, so it is dropped.
                if (getView() == null) {
                    return;
                }
                // A non-200 code or an empty body leaves the current placeholder unchanged.
                if (response.code() == 200 && response.body() != null) {
                    final ViolationUntreatedBean violationUntreatedBean = response.body();
                    if (violationUntreatedBean.getData() != null && violationUntreatedBean.getData().getContent().size() > 0) {
                        include.setVisibility(View.GONE);
                        notHandledList.setVisibility(View.VISIBLE);
                        final List<ViolationUntreatedBean.DataBean.ContentBean> content = response.body().getData().getContent();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        linearLayoutManager.setAutoMeasureEnabled(true);
                        notHandledList.addItemDecoration(new MyDecoration());
                        notHandledList.setLayoutManager(linearLayoutManager);
                        NotHandledAdapter notHandledAdapter = new NotHandledAdapter(content, mainActivity);
                        // The violation count is the number of records in this single reply.
                        numberOfViolation = String.valueOf(content.size()); //违章次数
                        int totalAmount = 0;
                        int totalScore = 0;
                        // Each fine amount and point value is a numeric string; parseInt throws
                        // NumberFormatException on anything else. For example, records ("200","3")
                        // and ("100","6") give a total fine of "300" and a point total of "9".
                        for (ViolationUntreatedBean.DataBean.ContentBean contentBean : content) {
                            totalAmount += Integer.parseInt(contentBean.getFkje());
                            totalScore += Integer.parseInt(contentBean.getWfjfs());
                        }
                        // The local totalScore shadows the field, so the field is written through
                        // NotHandled.this.
                        NotHandled.this.totalPenaltyAmount = String.valueOf(totalAmount); //总罚款金额
                        NotHandled.this.totalScore = String.valueOf(totalScore); //总扣分数
                        notHandledList.setAdapter(notHandledAdapter);
                        // Each row is counted as 138dp plus 8dp overall; three records give 8 +
                        // 414 = 422dp before conversion to pixels.
                        int height = DensityUtil.dp2px(8 + 138 * content.size());
                        vp.addHeight(fragmentId, height);
                        notHandledAdapter.notifyDataSetChanged();
                        // The click handler reads from the same list given to the adapter, so the
                        // clicked position picks the matching record.
                        notHandledAdapter.setListener(new NotHandledAdapter.onMyItemClickListener() {
                            @Override
                            public void myClick(View v, int position) {
                                Bundle bundle = new Bundle();
                                ViolationUntreatedBean.DataBean.ContentBean contentBean = content.get(position);
                                // The record must implement Serializable to pass in the Intent, or
                                // this cast throws ClassCastException.
                                bundle.putSerializable("bean", (Serializable) contentBean);
                                Intent intent = new Intent(mainActivity, TrafficViolationDetails.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                            @Override
                            public void mLongClick(View v, int position) {

                            }
                        });
                    } else if (violationUntreatedBean.getData() != null && violationUntreatedBean.getData().getContent().size() == 0) {
                        // A reply whose data is present but empty switches to the "no violations"
                        // placeholder; a reply with null data changes nothing.
                        initInclude(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<ViolationUntreatedBean> call, Throwable t) {
                // On a network failure the error is only logged and the screen stays as it was.
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds 8dp of space below every list item.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtil.dp2px(8);
        }
    }
}
