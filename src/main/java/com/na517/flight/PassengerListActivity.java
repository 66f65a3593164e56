/*
 * Lists frequent travellers grouped by the first letter of jpy or name, with a letter bar, a
 * search view and paged sync with the server. In select mode (EntrTye 0) taps toggle selection,
 * seeded from the passengerLists extra. In other modes a tap opens AddUpdatePassengerActivity, and
 * long presses go to PassengerLongClickListener. loadPassengers merges selection state and
 * regroups on the UI thread. Edits and deletes go to the server through submitPassenger with
 * dataType 0 or 1.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.Passenger;
import com.na517.network.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.PassengerSearchAdapter;
import com.na517.util.adapter.PassengerSectionAdapter;
import com.na517.util.db.PassengerDbManager;
import com.na517.view.LoadingDialog;
import com.na517.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 常旅客列表。EntrTye 0：为订单选择乘机人（passengerLists 为已选的乘机人）；
 * 其它（默认4）：管理常旅客，点击修改、长按删除。列表先读本地库，再从服务端分页同步。
 */
public class PassengerListActivity extends BaseActivity {
    /**
     * Sent as PageSize; the page number itself comes from ConfigUtils.
     */
    static final int PAGE_SIZE = 250;
    /**
     * One letter-bar button per character; '#' collects entries whose first character is not A to
     * Z, matching letterOf.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    /**
     * 0 means select mode; any other value, including the default 4 when the extra is missing,
     * means manage mode.
     */
    int entryType;
    int entrance;
    boolean needGuide;
    boolean searchMode;
    /**
     * Position of the passenger last opened for editing, in either the full list or the search
     * results, depending on the request code.
     */
    int editPosition;

    TextView actionButton;
    View editButton;
    TextView countText;
    EditText searchEdit;
    View contentLayout;
    View dataLayout;
    View listLayout;
    View searchLayout;
    View emptyLayout;
    View errorLayout;
    PinnedHeaderListView passengerListView;
    ListView searchListView;
    Dialog progressDialog;

    /** 服务端分页同步的起始位置 */
    Paging pagingView = new Paging();
    PassengerDbManager passengerDb;
    PassengerSectionAdapter passengerAdapter;
    PassengerSearchAdapter searchAdapter;
    /**
     * loadPassengers replaces this reference rather than its contents, and regroup sorts it in
     * place.
     */
    ArrayList<Passenger> passengers = new ArrayList<Passenger>();
    /**
     * Passengers passed in as already chosen; an entry is removed once it matches a loaded
     * traveller, so each one carries its selection over only once.
     */
    ArrayList<Passenger> selectedPassengers = new ArrayList<Passenger>();
    /** 每个字母分组的第一个位置 */
    Map<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * Maps each letter to its passengers. LinkedHashMap keeps groups in first-seen order, which
     * after sorting is alphabetical with '#' first, because its character code is below 'A'.
     */
    private final Map<String, List<Passenger>> groups = new LinkedHashMap<String, List<Passenger>>();
    private final List<String> groupTitles = new ArrayList<String>();
    /**
     * Index in passengers where each group starts, parallel to groupTitles. The adapter holds
     * these same collections, so regroup clears and refills them rather than replacing them.
     */
    private final List<Integer> groupPositions = new ArrayList<Integer>();
    private Handler handler;

    static final class Paging {
        int startIndex;

        void setStartIndex(int index) {
            startIndex = index;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_passenger_list"));
        Intent intent = getIntent();
        entryType = intent.getIntExtra("EntrTye", 4);
        entrance = intent.getIntExtra("entrance", 0);
        needGuide = entrance == 6;
        ArrayList<Passenger> chosen = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
        if (chosen != null) {
            // Copied into this activity's own list, so removals in loadPassengers leave the list
            // object from the intent unchanged.
            selectedPassengers.addAll(chosen);
        }
        titleBar.setTitle(entryType == 0 ? "选择乘机人" : "常旅客");

        actionButton = (TextView) find("passenger_list_action");
        editButton = find("passenger_list_edit");
        countText = (TextView) find("passenger_list_count");
        searchEdit = (EditText) find("passenger_list_search");
        contentLayout = find("passenger_list_content");
        dataLayout = find("passenger_list_data");
        listLayout = find("passenger_list_list_layout");
        searchLayout = find("passenger_list_search_layout");
        emptyLayout = find("passenger_list_empty");
        errorLayout = find("passenger_list_error");
        passengerListView = (PinnedHeaderListView) find("passenger_list_view");
        searchListView = (ListView) find("passenger_search_list_view");

        passengerDb = new PassengerDbManager(this);
        handler = new Handler(new PassengerListHandlerCallback(this));
        // The adapter receives the same group collections that regroup refills, so after
        // notifyDataSetChanged it sees each new grouping.
        passengerAdapter = new PassengerSectionAdapter(this, entryType, groups, groupTitles, groupPositions);
        passengerAdapter.setItems(passengers);
        passengerListView.setAdapter(passengerAdapter);
        passengerListView.setOnScrollListener(passengerAdapter);
        TextView header = new TextView(this);
        header.setId(Na517Resource.getIdByName(this, "id", "group_title"));
        header.setBackgroundColor(0xFFEEEEEE);
        header.setTextColor(Color.DKGRAY);
        header.setPadding(24, 8, 24, 8);
        passengerListView.setPinnedHeaderView(header);
        passengerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPassengerClick((Passenger) passengerAdapter.getItem(position), position, false);
            }
        });
        passengerListView.setOnItemLongClickListener(new PassengerLongClickListener(this));
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchAdapter is replaced on each non-empty text change, so this reads the
                // results currently shown.
                onPassengerClick((Passenger) searchAdapter.getItem(position), position, true);
            }
        });
        buildLetterBar((LinearLayout) find("passenger_list_letters"), new SectionSelectListener(this));

        actionButton.setOnClickListener(new PassengerListConfirmClickListener(this));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(PassengerListActivity.this, "点击常旅客修改，长按删除");
            }
        });
        find("passenger_list_clear").setOnClickListener(new ClearSearchClickListener(this));
        find("passenger_list_retry").setOnClickListener(new RetryLoadClickListener(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        // Created before both loads start; requestDataFromNet shows it and dismissProgressDialog
        // closes it.
        progressDialog = new LoadingDialog(this, Na517Resource.getIdByName(this, "style", "ProgressDialog"), "正在同步常旅客...");
        // The local load thread and the server request are both started here, so either one may
        // finish first.
        new LoadPassengersThread(this).start();
        requestDataFromNet();
    }

    private View find(String id) {
        return findViewById(Na517Resource.getIdByName(this, "id", id));
    }

    /**
     * Each button gets height 0 and weight 1, so in a vertical bar the 27 letters share the height
     * equally.
     */
    private void buildLetterBar(LinearLayout bar, final SectionSelectListener listener) {
        for (int i = 0; i < LETTERS.length(); i++) {
            final String letter = LETTERS.substring(i, i + 1);
            TextView t = new TextView(this);
            t.setText(letter);
            t.setTextColor(Color.GRAY);
            t.setGravity(Gravity.CENTER);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLetterSelected(letter);
                }
            });
            bar.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /** 选择模式下切换选中；管理模式下修改 */
    private void onPassengerClick(Passenger passenger, int position, boolean fromSearch) {
        if (entryType == 0) {
            passenger.selected = !passenger.selected;
            // 搜索结果可能是数据库中的副本（同步刷新后），选中状态也记在列表中的同一乘机人上
            int index = passengers.indexOf(passenger);
            if (index >= 0) {
                passengers.get(index).selected = passenger.selected;
            }
            passengerAdapter.notifyDataSetChanged();
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Request code 2 marks an edit started from the search results and 1 an edit from the full
        // list; onActivityResult submits the result with that code as the operation.
        editPosition = position;
        Intent intent = new Intent(this, AddUpdatePassengerActivity.class);
        intent.putExtra("EntrTye", 5);
        intent.putExtra("index", passenger);
        startActivityForResult(intent, fromSearch ? 2 : 1);
    }

    private void search(String text) {
        // Any non-empty text, even a single space, switches to search mode.
        searchMode = text.length() > 0;
        showSearchOrList(this);
        if (searchMode) {
            // Searches a snapshot copy of passengers, so later reloads do not change the open
            // results until the text changes again.
            searchAdapter = new PassengerSearchAdapter(this, countText, entryType, new ArrayList<Passenger>(passengers));
            searchListView.setAdapter(searchAdapter);
            searchListView.setTextFilterEnabled(true);
            searchAdapter.getFilter().filter(text);
        } else if (passengers.size() > 0) {
            // The count is written here only when leaving search with a non-empty list.
            countText.setText("共" + passengers.size() + "条");
        }
    }

    /**
     * 读取本地常旅客（在后台线程运行），回到界面线程后分组并显示
     */
    void loadPassengers() {
        // Queries on the calling thread; the merge that touches passengers and the group
        // collections is posted to the UI thread.
        final ArrayList<Passenger> list = passengerDb.queryAll();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 重新读取时保留选中状态；传入的已选乘机人在常旅客中的，沿用其选中状态
                for (Passenger p : list) {
                    // Example: if passenger P was selected in the old list and also arrived
                    // unselected in passengerLists, the second check runs last and P stays
                    // selected. Matching relies on Passenger.equals.
                    int old = passengers.indexOf(p);
                    int index = selectedPassengers.indexOf(p);
                    if (index >= 0) {
                        p.selected = selectedPassengers.remove(index).selected;
                    }
                    if (old >= 0) {
                        p.selected = passengers.get(old).selected;
                    }
                }
                // Replaced before regroup so that sorting and grouping use the new list; the
                // adapter keeps the previous list until setItems is called again, as
                // showPassengers does.
                passengers = list;
                regroup();
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 从服务端同步一页常旅客（页码保存在配置中）
     */
    void requestDataFromNet() {
        errorLayout.setVisibility(View.GONE);
        // Guarded so that a retry while the dialog is open does not show it a second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        startRightButtonAnimation(Na517Resource.getIdByName(this, "drawable", "ic_refresh2"));
        JSONObject param = new JSONObject();
        param.put("UserName", ConfigUtils.getUserName(this));
        // Page number and last modify time are read from ConfigUtils, so the sync continues from
        // the stored values; PassengerListDataCallback handles the reply.
        param.put("Page", ConfigUtils.getCurrentPage(this));
        param.put("PageSize", PAGE_SIZE);
        param.put("LastModifyTime", ConfigUtils.getLastModiTime(this));
        NetworkManager.request(this, param.toJSONString(), "GetFrequentTravellers", new PassengerListDataCallback(this));
    }

    /** 同步完成 */
    void onSyncFinished() {
        stopRightButtonAnimation();
    }

    /** 提交一个常旅客的新增、修改或删除（dataType 1） */
    void submitPassenger(Passenger passenger, int operation) {
        JSONObject param = new JSONObject();
        JSONArray list = new JSONArray();
        // onActivityResult sets dataType 0 before calling this and deletePassenger sets 1; the
        // operation code is not sent but is handed to PassengerOperationCallback.
        list.add(JSON.toJSON(passenger));
        param.put("FrequentTravellerList", list);
        // Uses the current time from TimeUtil, not the stored sync time.
        param.put("LastModifyTime", TimeUtil.getTime());
        param.put("UserName", ConfigUtils.getUserName(this));
        NetworkManager.request(this, param.toJSONString(), "AddOrUpdatePassengers",
                new PassengerOperationCallback(this, operation, passenger));
    }

    /** 按简拼首字母分组，passengers 按分组顺序排列 */
    private void regroup() {
        // Sorts by group letter, then by name; String.valueOf turns a null name into the text
        // "null", so the comparison does not throw.
        Collections.sort(passengers, new Comparator<Passenger>() {
            @Override
            public int compare(Passenger a, Passenger b) {
                int c = letterOf(a).compareTo(letterOf(b));
                return c != 0 ? c : String.valueOf(a.name).compareTo(String.valueOf(b.name));
            }
        });
        groups.clear();
        groupTitles.clear();
        groupPositions.clear();
        letterPositions.clear();
        for (int i = 0; i < passengers.size(); i++) {
            String letter = letterOf(passengers.get(i));
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<Passenger>());
                groupTitles.add(letter);
                // Because the list is sorted by the same letterOf, each letter's members sit
                // together, and the first index seen is the start of the group. Example: sorted
                // letters #, A, A, B give starts 0, 1 and 3.
                groupPositions.add(i);
                letterPositions.put(letter, i);
            }
            groups.get(letter).add(passengers.get(i));
        }
    }

    private static String letterOf(Passenger p) {
        // Uses jpy when it is non-empty, otherwise the name, with a null name read as the text
        // "null".
        String s = p.jpy != null && p.jpy.length() > 0 ? p.jpy : String.valueOf(p.name);
        // Only the first character counts: "zhang" gives Z, while a Chinese character or a digit
        // gives '#'.
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 to 4 carry a passenger to submit; codes 1 and 2 come from
        // onPassengerClick, and the code is passed on as the operation.
        if (resultCode != RESULT_OK || data == null || requestCode < 1 || requestCode > 4) {
            return;
        }
        Passenger passenger = (Passenger) data.getSerializableExtra("passenger");
        if (passenger != null) {
            passenger.dataType = 0;
            submitPassenger(passenger, requestCode);
        }
    }

    /** 本页同步进度框关闭 */
    static void dismissProgressDialog(PassengerListActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /** 列表按 passengers 重新分组显示，并关闭操作进度框 */
    static void showPassengers(PassengerListActivity activity) {
        // Regroups first so that the group collections and the item list agree before the redraw.
        activity.regroup();
        activity.passengerAdapter.setItems(activity.passengers);
        activity.passengerAdapter.notifyDataSetChanged();
        // While searching, the count is left as it is, because the search adapter was given
        // countText.
        if (activity.passengers.size() > 0 && !activity.searchMode) {
            activity.countText.setVisibility(View.VISIBLE);
            activity.countText.setText("共" + activity.passengers.size() + "条");
        }
        NetworkManager.dismissProgress();
    }

    /** 确认删除常旅客 */
    static void askToDelete(PassengerListActivity activity, Passenger passenger, int operation) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除常旅客 " + passenger.name + "？")
                .setPositiveButton("删除", new DeletePassengerClickListener(activity, passenger, operation))
                .setNegativeButton("取消", new DismissDialogClickListener(activity)).show();
    }

    /** 提交删除 */
    static void deletePassenger(PassengerListActivity activity, Passenger passenger, int operation) {
        // Marks the passenger for deletion, then sends it through the same submit path as edits.
        passenger.dataType = 1;
        activity.submitPassenger(passenger, operation);
    }

    /** 搜索时显示搜索结果，否则显示全部列表 */
    static void showSearchOrList(PassengerListActivity activity) {
        activity.searchLayout.setVisibility(activity.searchMode ? View.VISIBLE : View.GONE);
        activity.listLayout.setVisibility(activity.searchMode ? View.GONE : View.VISIBLE);
    }
}
