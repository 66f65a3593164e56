/*
 * Lets the user choose which functions appear in an upper four-column grid, picking them from a
 * lower sectioned grid of all functions. onCreate fires two independent async requests. The first
 * builds HomeFunctionsAdapter over homeList, the second builds MoreFunctionAdapter over dataBeans,
 * so either adapter may still be null when the user acts. Both grids share homeList and the inHome
 * flags inside dataBeans, and every add or remove edits these in place and then calls
 * notifyDataSetChanged. The edit button toggles edit mode, and leaving it uploads the ordered
 * uuids of homeList.
 */
package com.dalbelio.newVersion;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.newVersion.adapter.MoreFunctionAdapter;
import com.dalbelio.newVersion.adapter.SectionedSpanSizeLookup;
import com.dalbelio.widget.WebTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MoreFunctionsAc extends BaseActivity {
    /**
     * These views are package-private and unannotated because MoreFunctionsAc_ViewBinding assigns
     * them when ButterKnife.bind runs in onCreate, and clears them on unbind.
     */
    RecyclerView homeFunctions;
    RecyclerView medicalFunction;
    TextView editBtn;
    WebTitleBar titleBar;

    private HomeFunctionsAdapter adapter;
    /**
     * Functions shown in the upper grid, in display order. This same instance is held by
     * HomeFunctionsAdapter, and its order is what saveEditResult uploads.
     */
    private List<DataBean> homeList;
    private MoreFunctionAdapter moreAdapter;
    /**
     * Flipped only by onClick; true while edit controls are showing.
     */
    private boolean isEdit = false;

    /**
     * Sections of all functions, each holding DataBean items whose inHome flag drives the lower
     * grid. It stays null until the more-functions request succeeds.
     */
    public List<MoreFunctionBean.DataBeanX> dataBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_functions);
        ButterKnife.bind(this);
        // Both loaders return at once and their callbacks arrive later, so the layout manager
        // below is attached before homeFunctions ever gets an adapter.
        initHomeData();//初始化首页
        initData();

        // Four columns with one span per item, whereas the lower grid gets a
        // SectionedSpanSizeLookup in initData.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        homeFunctions.setLayoutManager(layoutManager);
        homeFunctions.setHasFixedSize(true);
        homeFunctions.setNestedScrollingEnabled(false);

    }


    /**
     * Reached through the binding's debounced listener. The first tap enters edit mode via
     * setCanEdit, and the second leaves it. Leaving only disables the adapters and saves when the
     * home adapter exists, so nothing is sent if the home request never succeeded.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_functions:
                if (!isEdit) {
                    isEdit = true;
                    editBtn.setText("完成");
                    setCanEdit();
                } else {
                    editBtn.setText("编辑");
                    isEdit = false;
                    if(adapter != null){
                        adapter.setCanEdit(false);
                        adapter.notifyDataSetChanged();
                        if(moreAdapter != null){
                            moreAdapter.setCanEdit(false);
                            moreAdapter.notifyDataSetChanged();
                        }
                        saveEditResult();
                    }
                }
                break;
        }
    }

    /**
     * 保存编辑的结果
     */
    private void saveEditResult() {
        // Query parameters come from the inherited fields appType, city, version and uid. The body
        // is a JSON array of uuids in homeList order, so home items A then C give ["A","C"], and
        // the array order carries the arrangement; an empty homeList sends [].
        Map<String, String> map = new HashMap<>();
        map.put("appType", appType);
        map.put("city", city);
        map.put("version", version);
        map.put("user_id", uid);
        String s;
        List<String> list = new ArrayList<>();
        for (DataBean dataBean : homeList) {
            list.add(dataBean.getUuid());
        }
        s = gson.toJson(list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        getRetrofitApiTest().saveFunction(map, body).enqueue(new retrofit2.Callback<AddResultBean>() {
            @Override
            public void onResponse(Call<AddResultBean> call, Response<AddResultBean> response) {
                // Success needs HTTP 200, a body, and resCode 200 inside it. adapter is non-null
                // here because onClick only calls this after checking it. Any other outcome only
                // logs, and the local edits stay as they are.
                if(response.code() == 200 && response.body() != null && response.body().getResCode() == 200){
                    Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
                    adapter.setCanEdit(false);
                    adapter.notifyDataSetChanged();
                    if(moreAdapter != null){
                        moreAdapter.setCanEdit(false);
                        moreAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.w("MoreFunctionsAc", "save failed, http code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<AddResultBean> call, Throwable t) {
                // Network errors are only printed; the user sees no message.
                t.printStackTrace();
            }
        });

    }

    /**
     * 初始化主页列表
     */
    public void initHomeData(){
        // homeList is created before the uid check, so it is never null afterwards even when no
        // request is made, though in that case the upper grid never gets an adapter.
        homeList = new ArrayList<>();
        if(!TextUtils.isEmpty(uid)){
            Map<String,String> map = new HashMap<>();
            map.put("appType",appType);
            map.put("city",city);
            map.put("version",version);
            map.put("user_id",uid);
            //首页功能列表
            getRetrofitApiTest().getHomeFunction(map).enqueue(new retrofit2.Callback<HomeFunctionBean>() {
                @Override
                public void onResponse(Call<HomeFunctionBean> call, Response<HomeFunctionBean> response) {
                    if(response.body() != null && response.code() == 200){
                        List<DataBean> list = response.body().getData();
                        // Appending keeps the same list instance that the adapter and the later
                        // add and remove paths all edit.
                        homeList.addAll(list);
                        adapter = new HomeFunctionsAdapter(MoreFunctionsAc.this,homeList,false);
                        adapter.setInnerClick(new HomeFunctionsAdapter.InnerClick() {
                            @Override
                            public void deleteFromHome(View view, int position) {
                                // The uuid is read before removal so that, afterwards, the
                                // matching items in dataBeans can have their inHome flag cleared.
                                String id = homeList.get(position).getUuid();
                                homeList.remove(position);
                                adapter.notifyDataSetChanged();
                                // The lower list is missing when its request failed.
                                if(dataBeans != null && moreAdapter != null){
                                    setInHomeFlag(dataBeans,id,false);
                                    moreAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void itemClick(View view, int position) {
                                // Item taps only show a short toast.
                                Toast.makeText(MoreFunctionsAc.this,"跳转",Toast.LENGTH_SHORT).show();
                            }
                        });
                        homeFunctions.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<HomeFunctionBean> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }


    }

    /**
     * 初始化更多功能列表
     */
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // These parameters are fixed literals rather than the inherited fields, and no user_id is
        // sent, so this request does not depend on the signed-in user.
        map.put("appType", "1");
        map.put("city", "银川市");
        map.put("version", "4.2.0");
        getRetrofitApiTest().getMoreFunction(map).enqueue(new retrofit2.Callback<MoreFunctionBean>() {
            @Override
            public void onResponse(Call<MoreFunctionBean> call, Response<MoreFunctionBean> response) {
                if (response.code() == 200) {
                    MoreFunctionBean moreFunctionBean = response.body();
                    // dataBeans and moreAdapter are assigned only here; until then the null checks
                    // elsewhere skip the lower grid.
                    dataBeans = moreFunctionBean.getData();
                    moreAdapter = new MoreFunctionAdapter(MoreFunctionsAc.this,dataBeans);
                    GridLayoutManager layoutManager = new GridLayoutManager(MoreFunctionsAc.this, 4);
                    // The lookup gives each position its span out of the four columns, based on
                    // moreAdapter.
                    layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(moreAdapter,layoutManager));
                    medicalFunction.setLayoutManager(layoutManager);
                    medicalFunction.setHasFixedSize(true);
                    medicalFunction.setNestedScrollingEnabled(false);
                    medicalFunction.setAdapter(moreAdapter);
                    moreAdapter.setClick(new MoreFunctionAdapter.ItemClick() {
                        @Override
                        public void itemClick(View view) {
                            Toast.makeText(MoreFunctionsAc.this,"跳转",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void addToHomePage(View view,boolean isInHome,String uid) {
                            if(isInHome){
                                //移除
                                DataBean listItem = removeFunctions(homeList,uid);
                                // When no home item matches, removeFunctions returns null and
                                // remove(null) leaves the list unchanged.
                                homeList.remove(listItem);
                                setInHomeFlag(dataBeans,uid,false);
                                adapter.notifyDataSetChanged();
                            }else {
                                //添加
                                DataBean dataBean = getListItem(dataBeans,uid);
                                // The same DataBean object now sits in both lists, and it is
                                // appended last, so it shows at the end of the upper grid and is
                                // saved in that position.
                                homeList.add(dataBean);
                                setInHomeFlag(dataBeans,uid,true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MoreFunctionBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 获取对应的列表
     */
    public DataBean getListItem(List<MoreFunctionBean.DataBeanX> dataBeans,String uuid){
        // Scans every section and returns the first item whose uuid equals the given one, or null
        // when none does. Each item's uuid must be non-null, since equals is called on it.
        for (MoreFunctionBean.DataBeanX dataBeanX : dataBeans) {
            for (DataBean dataBean : dataBeanX.getData()) {
                if(dataBean.getUuid().equals(uuid)){
                    return dataBean;
                }
            }
        }
        return null;
    }

    /**
     * 需要从此列表中移除的功能
     */
    public DataBean removeFunctions(List<DataBean> dataBeans,String uuid){
        // It removes nothing: it returns the first item in the list whose uuid matches, or null,
        // and the caller does the removal.
        for (DataBean dataBean : dataBeans) {
                if(dataBean.getUuid().equals(uuid)){
                    return dataBean;
                }
        }
        return null;
    }

    /**
     * 设置是否加入到首页
     */
    public void setInHomeFlag(List<MoreFunctionBean.DataBeanX> dataBeans,String uuid,boolean isInHome){
        // Unlike the lookups, the scan continues after a match, so a function listed in two
        // sections gets the flag in both.
        for (MoreFunctionBean.DataBeanX dataBeanX : dataBeans) {
            for (DataBean dataBean : dataBeanX.getData()) {
                if(dataBean.getUuid().equals(uuid)){
                    dataBean.setInHome(isInHome);
                }
            }
        }
    }

    /**
     * 设置可以编辑的位置
     */
    public void setCanEdit() {
        //获取首页的列表，标记已经加入到首页的进行编辑
        if(dataBeans != null){
            // Each home uuid is matched against every item in every section and marked inHome, so
            // items already in the upper grid show as such below. Flags are only set true here,
            // and this step is skipped while dataBeans is null.
            for(DataBean dataBean : homeList){
                String uuid = dataBean.getUuid();
                for (MoreFunctionBean.DataBeanX dataBeanX : dataBeans) {
                    for (DataBean dataBean1 : dataBeanX.getData()) {
                        if(dataBean1.getUuid().equals(uuid)){
                            dataBean1.setInHome(true);
                        }
                    }
                }

            }
        }

        // Edit controls turn on only when the home adapter exists, and the lower adapter is
        // switched only together with it.
        if(adapter != null){
            adapter.setCanEdit(true);
            adapter.notifyDataSetChanged();
            if(moreAdapter != null){
                moreAdapter.setCanEdit(true);
                moreAdapter.notifyDataSetChanged();
            }
        }

    }
}
