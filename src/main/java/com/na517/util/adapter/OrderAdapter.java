/*
 * Renders OrderBaseInfoParam entries from the items list inherited from BaseListAdapter as order
 * rows. Each row shows creation time, departure and arrival city and time, passengers, flight
 * number, PNR code and status. getView inflates norder_item only when no recycled view is passed
 * and keeps nine looked-up text views in a PassengerListHolder tag. It then rewrites each of them
 * from the item at that position. Status text and color come from OrderBaseInfoParam's static
 * helpers, except for status 3 with OrderFlag set, which uses the two-color template.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;

public final class OrderAdapter extends BaseListAdapter<OrderBaseInfoParam> {
	
	/**
	 * Kept as a Context for inflating, resource lookups, and status color and text.
	 */
	private Context context ;

	public OrderAdapter(Activity activity) {
		super(activity);
		context = activity;
	}
	/**订单状态提示模板**/
	private String priceTemplate  = "<font color=\"#33CC00\">%s</font>" +
			"<font color=\"#FF0000\">%s</font>" ;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PassengerListHolder holder = null;
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context,"layout","norder_item"), null);
			
			holder = new PassengerListHolder(this);
			
			holder.titleView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_text_datetime"));
			holder.nameView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_off_place_tv"));
			holder.typeView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_off_time_tv"));
			holder.phoneTitleView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_passenger_tv"));
			holder.pTypeView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_text_flight"));
			holder.idTypeView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_arrive_place_tv"));
			holder.idNumView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_arrive_time_tv"));
			holder.phoneView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_text_pnr"));
			holder.lineView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","order_item_status_tv"));

			// The ViewHolder object is stored for each item in the
			// ListView
			convertView.setTag(holder);
			
			LogUtils.e("HY", "getView............");
		} else {
			// If convertView is not null, we can reuse it directly, there is
			// no need to reinflate it.
			holder = (PassengerListHolder) convertView.getTag();
		}
		
		OrderBaseInfoParam item = items.get(position);
		
		String [] temp;
		
		//下单时间
		String temString = "下单时间：";
		temString += TimeUtil.formatDateTimeToString(item.createTime);
		holder.titleView.setText(temString);
		
		//出发城市及起飞时间
		holder.nameView.setText(item.takeofftCity);	
		holder.typeView.setText(TimeUtil.formatDateTimeToString(item.takeoffTime));
		
		//乘机人 姓名格式拼接
		temString = "乘机人:";
		// The bare label is set first so a row whose passagerNames is empty does not keep names
		// from the recycled row's previous order.
		holder.phoneTitleView.setText(temString);

		if (!StringUtils.isEmpty(item.passagerNames))
		{
			temString = "乘机人:";
			// Only the first two names are shown, joined by a comma, with ... added when there are
			// more. For example, A,B,C gives 乘机人:A,B..., and a single A gives 乘机人:A.
			temp = item.passagerNames.split(",");
			if (temp != null)
			{
				// 最多显示前两位乘机人
				for(int i = 0;i < 2 && i < temp.length;i++)
				{
					temString += temp[i];
					if ((i != 1) && (i != temp.length-1))
					{
					   temString += ",";
					}
				}
				if (temp.length > 2)
				{
					temString += "...";
				}
				//乘机人姓名放大显示
				SpannableString span = new SpannableString(temString);
           		// Enlarges the text by a factor of 1.2 from offset 3 to the end, a range that
           		// includes all the appended names.
           		span.setSpan(new RelativeSizeSpan((float)1.2), 3,temString.length(),0);
				
				holder.phoneTitleView.setText(span);
			}
		}
		
		LogUtils.e("HY", "乘机人............");
		
		holder.pTypeView.setText(item.flightNum+ "(单程)");
		
		//pnr编码
		if (!StringUtils.isEmpty(item.pnrCode)
				&& item.orderStatus != 1
				&& item.orderStatus != 108
				&& item.orderStatus != 107
				&& item.orderStatus != 6 ) {
			// This branch runs only when pnrCode is non-empty and orderStatus is not 1, 108, 107
			// or 6. Otherwise the line is blanked so a recycled row shows no stale code.
			temString = "PNR编码:";
			temString += item.pnrCode;
			holder.phoneView.setText(temString);
		} else {
			holder.phoneView.setText("");
		}
		
		holder.idTypeView.setText(item.arrCity);
		
		holder.idNumView.setText(TimeUtil.formatDateTimeToString(item.arrTime));
		
		//状态
		int orderStatus  = item.orderStatus;
		// Status 3 with OrderFlag set shows the green and red two-part message from priceTemplate.
		// Every other case takes its color and text from OrderBaseInfoParam for that status code.
		if(orderStatus == 3){
			if(item.OrderFlag){
				//已出票，行程单代扣失败，余额不足
				holder.lineView.setText(Html.fromHtml(String.format(priceTemplate, "已经出票  ", "行程单代扣失败，余额不足")));
			}else{
				holder.lineView.setTextColor(OrderBaseInfoParam.getOrderStatusColor(context, orderStatus));
				holder.lineView.setText(OrderBaseInfoParam.getOrderStatusString(context, orderStatus));
			}
		}else{
			holder.lineView.setTextColor(OrderBaseInfoParam.getOrderStatusColor(context, orderStatus));
			holder.lineView.setText(OrderBaseInfoParam.getOrderStatusString(context, orderStatus));
		}
		

		LogUtils.e("HY", "............");
		return convertView;
	}

}
