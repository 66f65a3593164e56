/*
 * Shows the seat classes for one flight on two tabs: the full list is kept in seatList and the
 * second list in altSeatList. onCreate reads the flight, voyage and order objects from the intent
 * extras, fills the header, builds the ListView in code with a footer item, and starts the first
 * "NewSeatClass" request. Each request sends seatParam as JSON through NetworkManager, together
 * with a callback object that holds this activity. The on*Loaded methods parse the "SeatInfo"
 * array into a list and switch listContainer between the list, the no-data view and the error
 * view. Tapping a row copies that seat into the order data and opens CreateOrderActivity.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightProductSeatResult;
import com.na517.model.response.FlightSeatResult;
import com.na517.network.ErrorResult;
import com.na517.network.NetCodeMessages;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FlightSeatAdapter;
import com.na517.util.db.AirlineInfoDb;

import java.util.ArrayList;

public class FlightSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Rows of the all-seats tab. onNewSeatsLoaded and onMoreSeatsLoaded both clear it before
	 * refilling it, and onItemClick reads from it when seatClassType is 1.
	 */
	ArrayList<FlightSeatResult> seatList;
	/**
	 * Rows of the second tab. onHighSeatsLoaded only appends to it, so within this class it is
	 * emptied only by onNewIntent.
	 */
	ArrayList<FlightSeatResult> altSeatList;
	FlightSeatAdapter seatAdapter;
	LinearLayout footerItem;
	TextView highTextView,allDataTab;
	private ImageView highIcon;
	LinearLayout listContainer, highTabLayout, errorLayout;
	TextView errorTip, footerText;
	ListView listView;

	private Button retryButton;
	private TextView processText, companyText, timeText, dateText;

	/**
	 * Request body, serialized to JSON for every request; the tab selectors set its seatClassType
	 * to 1 or 2.
	 */
	FlightSeatParam seatParam;
	private VoyageInfoParam voyageParam;
	private OrderInfo orderInfo;
	ProgressBar footerProgress;
	View noDataView,  errorView;
	private TextView noDataTip;

	/**
	 * Chooses which list onItemClick and onNewIntent use: 1 means seatList, 2 means altSeatList.
	 */
	int seatClassType = 1;
	/**
	 * Set by setLoading. When showNetError finds it true, it also writes the error message into
	 * the footer, hides the footer spinner and clears the flag.
	 */
	boolean loading = false;
	boolean showMoreSeats = false;

	/**
	 * listContainer holds one child at a time: the list, errorView or noDataView. Each show method
	 * removes whatever was there before adding its own view.
	 */
	void showListView(ListView view)
	{
		listContainer.removeAllViews();
		listContainer.setGravity(Gravity.TOP);
		listContainer.addView(view);
	}

	/**
	 * Picks the error text by code. For example, 9999 shows the local network-error string, 120
	 * shows the server message, and 12 shows the text that NetCodeMessages gives for 12.
	 */
	void showNetError(ErrorResult error)
	{
		listContainer.removeAllViews();
		listContainer.setGravity(Gravity.CENTER);
		listContainer.addView(errorView);
		errorLayout.setVisibility(View.VISIBLE);
		if (loading)
		{
			loading = false;
			footerText.setText(error.message);
			footerProgress.setVisibility(View.GONE);
		}
		//9999 表示网络错误，大于63的错误码直接显示服务端消息
		if (error.code == 9999)
		{
			errorTip.setText(getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_net_error_string")));
		}
		else if (error.code > 63)
		{
			errorTip.setText(error.message);
		}
		else
		{
			// Codes 63 and below, other than 9999, are turned into local text by NetCodeMessages
			// instead of showing the server message.
			errorTip.setText(NetCodeMessages.getNetCodeMessage(activity, error.code));
		}
	}

	void onNewSeatsLoaded(String response)
	{
		// Clearing first means a reload replaces the rows instead of adding to them.
		seatList.clear();
		JSONObject object = JSON.parseObject(response);
		JSONArray seatArray = object.getJSONArray("SeatInfo");
		int size = seatArray.size();
		for (int index = 0; index < size; index++)
		{
			FlightSeatResult seat = JSON.parseObject(seatArray.getJSONObject(index).toString(), FlightSeatResult.class);
			seatList.add(seat);
		}
		// productResult only carries the parsed values for the checks below.
		FlightProductSeatResult productResult = new FlightProductSeatResult();
		productResult.listSeats = seatList;
		productResult.bIsShowMoreSeat = object.getBooleanValue("MoreSeatFlag");
		showMoreSeats = productResult.bIsShowMoreSeat;
		if (productResult.listSeats != null && productResult.listSeats.size() > 0)
		{
			if (productResult.bIsShowMoreSeat)
			{
				//显示"查询更多"
				listView.removeFooterView(footerItem);
				listView.addFooterView(footerItem);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText("查询更多");
				footerItem.setEnabled(true);
				footerProgress.setVisibility(View.GONE);
				footerItem.setVisibility(View.VISIBLE);
			}
			showListView(listView);
			noDataView.setVisibility(View.GONE);
		}
		else
		{
			showNoData();
			noDataView.setVisibility(View.VISIBLE);
		}
		seatAdapter.notifyDataSetChanged();
		errorLayout.setVisibility(View.GONE);
		listView.invalidate();
		NetworkManager.dismissProgress();
	}

	void onHighSeatsLoaded(String response)
	{
		// Unlike onNewSeatsLoaded, this appends without clearing altSeatList first.
		JSONArray seatArray = JSON.parseObject(response).getJSONArray("SeatInfo");
		int size = seatArray.size();
		for (int index = 0; index < size; index++)
		{
			FlightSeatResult seat = JSON.parseObject(seatArray.getJSONObject(index).toString(), FlightSeatResult.class);
			altSeatList.add(seat);
		}
		// The check runs after appending, so the no-data view appears only if the list is still
		// empty.
		if (altSeatList.size() <= 0)
		{
			showNoData();
			noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			showListView(listView);
			noDataView.setVisibility(View.GONE);
		}
		seatAdapter.notifyDataSetChanged();
		NetworkManager.dismissProgress();
	}

	void onMoreSeatsLoaded(String response)
	{
		JSONArray seatArray = JSON.parseObject(response).getJSONArray("SeatInfo");
		int size = seatArray.size();
		// The response replaces seatList entirely; the footer is left as it was.
		seatList.clear();
		for (int index = 0; index < size; index++)
		{
			FlightSeatResult seat = JSON.parseObject(seatArray.getJSONObject(index).toString(), FlightSeatResult.class);
			seatList.add(seat);
		}
		if (seatList.size() <= 0)
		{
			showNoData();
			noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Unlike the other two handlers, this branch does not put the list back into
			// listContainer, so whichever view is already shown stays there.
			noDataView.setVisibility(View.GONE);
		}
		seatAdapter.notifyDataSetChanged();
		errorLayout.setVisibility(View.GONE);
		NetworkManager.dismissProgress();
	}

	/**
	 * Switches to the all-seats tab: restyles both tabs, sets seatParam.seatClassType to 1, starts
	 * a load if seatList is empty, then binds a new adapter over seatList. Rows from that load
	 * still reach this adapter, because onNewSeatsLoaded fills the same seatList object in place.
	 */
	void selectAllSeats()
	{
		errorLayout.setVisibility(View.GONE);
		allDataTab.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "ticket_space_pressed"));
		allDataTab.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "light_blue")));
		highTextView.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "black")));
		highTabLayout.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "ticket_space_normal"));
		seatParam.seatClassType = 1;
		noDataView.setVisibility(View.GONE);
		if (seatList.size() <= 0)
		{
			loadNewSeats();
		}
		showListView(listView);
		seatAdapter = new FlightSeatAdapter(this, seatList);
		listView.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
	}

	/**
	 * Mirror of selectAllSeats for the second tab: sets seatParam.seatClassType to 2, loads
	 * through loadSeats when altSeatList is empty, and binds an adapter over altSeatList.
	 */
	void selectHighSeats()
	{
		errorLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		highTabLayout.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "ticket_space_pressed"));
		highTextView.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "light_blue")));
		allDataTab.setTextColor(getResources().getColor(Na517Resource.getIdByName(activity, "color", "black")));
		allDataTab.setBackgroundResource(Na517Resource.getIdByName(activity, "drawable", "ticket_space_normal"));
		seatParam.seatClassType = 2;
		if (altSeatList.size() <= 0)
		{
			loadSeats();
		}
		showListView(listView);
		seatAdapter = new FlightSeatAdapter(this, altSeatList);
		listView.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
	}

	void setLoading()
	{
		loading = true;
	}

	void clearShowMoreSeats()
	{
		showMoreSeats = false;
	}

	/**
	 * Sends the "SeatClass" request with a MoreSeatCallback. An exception thrown while starting
	 * the request is passed to TotalUsaAgent.onException instead of propagating.
	 */
	void loadMoreSeats()
	{
		try
		{
			NetworkManager.request(activity, JSON.toJSONString(seatParam), "SeatClass", new MoreSeatCallback(this));
			seatAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			TotalUsaAgent.onException(activity, e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_flight_select_list"));
		titleBar.setTitle(getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_select_title_string")));
		seatList = new ArrayList<FlightSeatResult>();
		altSeatList = new ArrayList<FlightSeatResult>();
		// seatParam is read again from the same "param" extra further down.
		seatParam = (FlightSeatParam) getIntent().getExtras().getSerializable("param");
		listContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "select_layout"));
		allDataTab = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_all_data"));
		highTextView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_high_tv"));
		highIcon = (ImageView) findViewById(Na517Resource.getIdByName(activity, "id", "select_high_iv"));
		highTabLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity, "id", "select_high_data"));
		// With highType 1 the icon is shown. Otherwise INVISIBLE hides it but keeps its space in
		// the layout.
		if( getIntent().getExtras().getInt("highType") == 1)
		{
			highIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			highIcon.setVisibility(View.INVISIBLE);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		// errorView and noDataView are inflated with no parent and are attached only by
		// showNetError and showNoData.
		errorView = inflater.inflate(Na517Resource.getIdByName(activity, "layout", "item_net_error"), null);
		errorLayout = (LinearLayout) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "network_failed"));
		retryButton = (Button) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "net_error_btn_retry"));
		errorTip = (TextView) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "error_net_tip"));
		retryButton.setOnClickListener(new RetryClickListener(this));

		//没有舱位
		noDataView = inflater.inflate(Na517Resource.getIdByName(activity, "layout", "item_no_data"), null);
		noDataTip = (TextView) noDataView.findViewById(Na517Resource.getIdByName(activity, "id", "no_data_tip"));
		noDataTip.setText(this.getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_data_null")));

		processText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_process"));
		companyText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_company"));
		timeText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_time"));
		dateText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_date"));
		Bundle b = getIntent().getExtras();
		voyageParam = (VoyageInfoParam) b.getSerializable("voyageParam");
		seatParam = (FlightSeatParam) b.get("param");
		orderInfo = (OrderInfo) b.getSerializable("orderinfo");
		// Builds the route text. For example, cities A and B give "A-B", and with a MidCity M they
		// give "A - M-B".
		if (orderInfo.MidCity == null || orderInfo.MidCity.equals(""))
		{
			processText.setText(orderInfo.orgChCity + "-" + orderInfo.dstChCity);
		}
		else
		{
			processText.setText(orderInfo.orgChCity + " - " + orderInfo.MidCity + "-"
					+ orderInfo.dstChCity + "");
		}
		String depTime = b.getString("depTime");
		String arrTime = b.getString("arrTime");
		timeText.setText(new StringBuilder(depTime).append("--").append(arrTime));//得到出发到达时间
		String s = b.getString("airLineImg");
		// The icon is set only when the airLineImg extra is non-empty. The resource comes from the
		// airline icon map keyed by seatParam.airLine, and a mapped value of 1 leaves the company
		// text without an icon.
		if(!s.equals(""))
		{
			int airLineImg = (Integer) AirlineInfoDb.getAirlineIconMap(activity).get(seatParam.airLine);
			if(airLineImg != 1){
				Drawable drawable= activity.getResources().getDrawable(airLineImg);
				// setCompoundDrawables draws with the drawable's own bounds, so they must be set
				// first or the icon will not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				companyText.setCompoundDrawables(drawable,null,null,null);
			}
		}
		companyText.setText(new StringBuilder(String.valueOf(AirlineInfoDb.getInstance(this).getAirlineName(seatParam.airLine)))
				.append(seatParam.flightNo));
		dateText.setText(new StringBuilder(String.valueOf(seatParam.depDate)).append(" ")
				.append(TimeUtil.getWeekFromSting(seatParam.depDate)));
		allDataTab.setOnClickListener(new AllSeatsClickListener(this));
		highTabLayout.setOnClickListener(new HighSeatClickListener(this));
		//舱位列表
		listView = new ListView(this);
		ColorDrawable gapColorDrawable = new ColorDrawable(this.getResources().getColor(Na517Resource.getIdByName(activity, "color", "item_gap")));
		listView.setDivider(gapColorDrawable);
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		showListView(listView);
		listView.setOnItemClickListener(this);

		listView.setCacheColorHint(0);
		
		seatAdapter = new FlightSeatAdapter(this, seatList);
		View footer = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(activity, "layout", "flight_footer_item"), null);
		footerItem = (LinearLayout) footer.findViewById(Na517Resource.getIdByName(activity, "id", "footer_item_tv"));
		footerProgress = (ProgressBar) footer.findViewById(Na517Resource.getIdByName(activity, "id",  "footer_progress"));
		footerText = (TextView) footer.findViewById(Na517Resource.getIdByName(activity, "id", "footer_tv"));
		footerItem.setOnClickListener(new LoadMoreClickListener(this));
		// The footer starts hidden; onNewSeatsLoaded shows it as "查询更多" when the response's
		// MoreSeatFlag is true.
		footerItem.setVisibility(View.GONE);
		// Added before setAdapter, which older Android versions require for header and footer
		// views.
		listView.addFooterView(footerItem);
		listView.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
		loadNewSeats();
	}

	/**
	 * First-page request ("NewSeatClass"), also used by selectAllSeats and onNewIntent. Exceptions
	 * thrown while starting it go to TotalUsaAgent.
	 */
	final void loadNewSeats()
	{
		try
		{
			NetworkManager.request(activity, JSON.toJSONString(seatParam), "NewSeatClass", new NewSeatCallback(this));
			seatAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			TotalUsaAgent.onException(activity, e);
		}
	}

	final void showNoData()
	{
		listContainer.removeAllViews();
		listContainer.setGravity(Gravity.CENTER);
		listContainer.addView(noDataView);
	}
	
	
	/**
	 * Request for the second tab ("SeatClass" with SeatClassCallback). Unlike the other two
	 * loaders, it has no try/catch.
	 */
	final void loadSeats()
	{
		NetworkManager.request(activity, JSON.toJSONString(seatParam), "SeatClass", new SeatClassCallback(this));
		seatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent i = new Intent(this, CreateOrderActivity.class);
		FlightSeatResult r = null;

		if (seatClassType == 1)
		{
			r = seatList.get(position);
		}
		else
		{
			r = altSeatList.get(position);
		}
		// Writes the chosen seat's fields into voyageParam and orderInfo. These are the objects
		// that came in the intent, so they are changed in place before being passed on.
		voyageParam.seatClass = r.SeatCode;
		voyageParam.seatMsg = r.SeatMsg;
		voyageParam.discount = r.Discount;
		voyageParam.planeSize = r.PlaneType;
		orderInfo.seatCode = r.SeatCode;
		orderInfo.seatMsg = r.SeatMsg;
		orderInfo.aduTicketPrice = r.AduTicketPrice; 
		orderInfo.spePrice = r.SpePrice;
		orderInfo.ProductMsg = r.ProductMsg;
		orderInfo.ProductType = r.ProductType;
		
		i.putExtra("param", r);

		i.putExtra("orderinfo", orderInfo);

		// voyageParam arrived as a single object but is sent on wrapped in a one-element list
		// under the same key.
		ArrayList<Object> voyVOParamList = new ArrayList<Object>();

		voyVOParamList.add(voyageParam);

		i.putExtra("voyageParam", voyVOParamList);
		// userParam is passed from the incoming intent to the next screen unchanged.
		i.putExtra("userParam", this.getIntent().getSerializableExtra("userParam"));

        startActivity(i);
        TotalUsaAgent.onClick(activity, "24", null);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Clears both lists and the more-seats flag, then reloads the list for the current
		// seatClassType. The new intent's extras are not read, so the same seatParam is sent
		// again.
		super.onNewIntent(intent);
		showMoreSeats = false;
		seatList.clear();
		altSeatList.clear();
		if (seatClassType == 1)
		{
			loadNewSeats();
		}
		else if (seatClassType == 2)
		{
			loadSeats();
		}
	}
}
