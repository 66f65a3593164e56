/*
 * Shows the bus guide home screen: a grid of every bus route, a route-name search, a station-name
 * search and a button to the map screen. init builds the views and listeners and sends the
 * route-list request; refresh fills the shared list field from the JSON array in its second
 * argument and binds it to the grid. The grid tap and the route search both read list, so they
 * depend on refresh having run. Each entry maps bus_id and bus_name, and the chosen bus_id goes to
 * BusBusInfoActivity as an extra. The station search passes the typed text on to
 * BusStationSearchActivity.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class BusMainActivity extends SubActivity implements IActivity, View.OnClickListener
{

    /**
     * 处理公交指南首页的业务
     */

    private SimpleAdapter adapter;
    private GridView grid;
    private TextView tvExpand;
    private EditText etRouteName, etStationName;
    private Button routeSearch, stationSearch,bus_map_btn;
    /**
     * Rebuilt by each refresh call and null before the first one; list order matches the grid
     * cells.
     */
    public List<Map<String, String>> list;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void init()
    {

        MyApplication.initActivityLinearLayout(this, R.layout.bus_main, R.id.bus_route_search_linearlayout);

        grid = (GridView) findViewById(R.id.bus_grid);
        tvExpand = (TextView) findViewById(R.id.bus_expand);

        bus_map_btn = (Button) findViewById(R.id.map_mode_btn);
        // Opens the map screen without finishing this one, so Back returns here.
        bus_map_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BusMainActivity.this,BusMapActivity.class);
                startActivity(intent);
            }
        });

        // 按钮事件
        tvExpand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Gives the grid full width and wrap_content height, replacing the size set in the
                // layout; the label is then hidden, so this can only run once per screen.
                grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvExpand.setVisibility(View.GONE);
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(BusMainActivity.this, BusBusInfoActivity.class);
                // position indexes list in the order the adapter was built from, so it picks the
                // bus_id of the tapped route.
                intent.putExtra("bus_id", list.get(position).get("bus_id") + "");
                startActivity(intent);
            }
        });

        grid.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Consuming every ACTION_MOVE keeps the grid from scrolling on a drag; down and up
                // return false, so taps still reach the item click listener.
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction())
                    return true;
                else
                    return false;
            }
        });

        // ListView数据
        loadBusRoute();

        /**
         * 公交
         */
        etStationName = (EditText) findViewById(R.id.busPoint_et);
        stationSearch = (Button) findViewById(R.id.busPoint_btn);

        etRouteName = (EditText) findViewById(R.id.routine_select_et);
        routeSearch = (Button) findViewById(R.id.routine_select_btn);

        // 按钮事件
        routeSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String routineName = etRouteName.getText().toString();
                // Only empty text is refused; a string of spaces passes and is matched as is.
                if (!"".equals(routineName))
                {
                    // The first route in list order whose name contains the text wins; for
                    // example, typing "1" opens the first route whose name has a 1 in it, even if
                    // another name matches more closely.
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (list.get(i).get("bus_name").contains(routineName))
                        {
                            Intent intent = new Intent(BusMainActivity.this, BusBusInfoActivity.class);
                            intent.putExtra("bus_id", list.get(i).get("bus_id") + "");
                            startActivity(intent);
                            return;
                        }
                    }
                    // Reached only after every route name was checked without a match.
                    MyToast.showCustomToast(BusMainActivity.this, getString(R.string.warn_no_route), 1);
                }
                else
                {
                    MyToast.showCustomToast(BusMainActivity.this, getString(R.string.warn_no_input_route), 1);
                }
            }
        });

        stationSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The station name is only checked for emptiness here and is not matched locally;
                // the matching happens on the search screen that receives it.
                if ("".equals(etStationName.getText().toString()))
                {
                    MyToast.showCustomToast(BusMainActivity.this, getString(R.string.warn_no_input_station), Toast.LENGTH_SHORT);
                }
                else
                {
                    Intent intent = new Intent(BusMainActivity.this, BusStationSearchActivity.class);
                    intent.putExtra("site_name", etStationName.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadBusRoute()
    {
        // 创建http参数
        AjaxParams param = new AjaxParams();
        param.put("do", "travel");
        param.put("mobile", "android");

        // Sends only do=travel and mobile=android, with request code 16; unlike the detail
        // queries, no list key is sent.
        AfinalRequest.doGetRequest(getString(R.string.request_url), param, 16, AfinalRequest.load_sign);
    }

    @Override
    public void refresh(Object... param)
    {
        // Nothing happens when the second argument is null; any exception while parsing, including
        // a missing key, goes to the catch below.
        if (param[1] != null && param[1] != "")
        {
            try
            {
                list = new ArrayList<Map<String, String>>();
                JSONArray array = new JSONArray(param[1] + "");
                for (int i = 0; i < array.length(); i++)
                {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("bus_id", array.getJSONObject(i).getString("bus_id"));
                    map.put("bus_name", array.getJSONObject(i).getString("bus_name"));
                    list.add(map);
                }

                adapter = new SimpleAdapter(this, list, R.layout.bus_route_item, new String[]
                { "bus_name" }, new int[]
                { R.id.bus_route_item_text });

                // The grid shows bus_name in each cell; bus_id stays in the map for the click and
                // search handlers.
                grid.setAdapter(adapter);

                loadComplete("出行指南");

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On failure the screen is still marked loaded with the same title, and a short
                // load-failed toast is shown.
                loadComplete("出行指南");
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 返回键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the first back press (repeat count 0) is handled: the soft keyboard is hidden if
        // the input method reports itself active, then the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
            {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            finish();
        }
        // The superclass handler is never called, and false is returned for every key, handled or
        // not.
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
