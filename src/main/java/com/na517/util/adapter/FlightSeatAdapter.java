/*
 * Binds FlightSeatResult entries to rows that show a product icon, special-price and rebate texts,
 * seat count, booking price, and the original price with cabin and discount text. getView inflates
 * and looks up the row's views once per new row and keeps them in a FlightSeatViewHolder set as
 * the view's tag. On every call it rewrites each field from the item at that position, so no value
 * from a recycled row survives.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.model.response.FlightSeatResult;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class FlightSeatAdapter extends BaseAdapter {

	public FlightSeatAdapter(Context con, 
			ArrayList<FlightSeatResult> items) {
		super();
		this.items = items;
		this.mInflater = LayoutInflater.from(con);
		this.con = con;
	}

	/**
	 * Returns the adapter's own list, so edits through it change what the list shows after a
	 * refresh.
	 */
	public ArrayList<FlightSeatResult> getItems() {
		return items;
	}

	private ArrayList<FlightSeatResult> items; 
	private Context con;
	private LayoutInflater mInflater;
	/**
	 * Three-slot HTML template: the first argument is colored and the second and third are gray.
	 * getView fills the third slot with an empty string.
	 */
	public final String htmlTemplate = "<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>";

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FlightSeatViewHolder holder = null;
		if (convertView == null) {
			holder = new FlightSeatViewHolder(this);
			convertView = mInflater.inflate(Na517Resource.getIdByName(con,"layout","flight_select_list_item"), null);
			holder.ticketTypeIcon = (ImageView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_type_iv"));
			holder.bookButton = (Button) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_book_btn"));
			holder.favorableText = (TextView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_favorable_tv"));
			holder.seatNumText = (TextView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_seat_num_tv"));
			holder.rebateText = (TextView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_rebate_tv"));
			holder.discountText = (TextView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_discount_tv"));
			holder.prePriceText = (TextView) convertView.findViewById(Na517Resource.getIdByName(con,"id","ticket_preprice_tv"));
			// 将该布局中的一些组件加载到holder
			convertView.setTag(holder);
		}else{
			holder = (FlightSeatViewHolder)convertView.getTag();
		}
		
		FlightSeatResult fs = items.get(position);
		
		//加载图标
		switch (fs.ProductMsg) {
			case 30:
				holder.ticketTypeIcon.setImageResource(Na517Resource.getIdByName(con,"drawable","ticket_urgency_iv"));
				break;
			case 22:
				holder.ticketTypeIcon.setImageResource(Na517Resource.getIdByName(con,"drawable","ticket_fast_mush_iv"));
				break;
			case 21:
				holder.ticketTypeIcon.setImageResource(Na517Resource.getIdByName(con,"drawable","titcket_standard_iv"));
				break;
			case 10:
				holder.ticketTypeIcon.setImageResource(Na517Resource.getIdByName(con,"drawable","ticket_optimization_iv"));
				break;
			// Any other ProductMsg code clears the icon, since a recycled row would otherwise keep
			// the previous item's image.
			default:
				holder.ticketTypeIcon.setImageDrawable(null);
				break;
		}
		
		//优惠文字
		String favorableTimes = "优惠￥";
		favorableTimes += "<font color=\"#FF9900\">" + fs.SpePrice + "</font> ";
		holder.favorableText.setText(Html.fromHtml(favorableTimes));
		
		//座位数量描述
		String seatNum = "座位数";
		seatNum += fs.ClassSeatNum;
		// Counts of 9 or more collapse to one label: 5 gives 座位数5, while 12 gives 座位数≥9.
		if(fs.ClassSeatNum >= 9){
			seatNum = "座位数≥9";
		}
		holder.seatNumText.setText(seatNum);
		
		//按钮显示的价格
		StringBuilder priceNum = new StringBuilder();
		priceNum.append("￥").append(fs.SettlePrice);
		holder.bookButton.setText(priceNum);
		
		//返点信息
		String rebate = "返点";
		// PolicyInfo must be non-null here, as its CommisionPoint is read directly.
		rebate += "<font color=\"#FF9900\">" + fs.PolicyInfo.CommisionPoint + "%</font>";
		holder.rebateText.setText(Html.fromHtml(rebate));
		
		//原价及折扣信息
		holder.prePriceText.setText("原价￥" + fs.AduTicketPrice + " ");
		String spaceStr = " ";
		// The cast applies before the division, so integer division drops the fraction: a Discount
		// of 85.5 becomes 85, then 8, giving " 8折". Values of 100 or more are replaced by 全价.
		int disNum = (int)fs.Discount / 10;
		spaceStr += disNum;
		
		if( fs.Discount >= 100f){ // 显示折扣信息-全价
			spaceStr = "全价";
		}else{ // 显示折扣信息数量
			spaceStr += "折";
		}
		
		String seatMsg = fs.SeatMsg;
		// SeatMsg must be non-null. If it is longer than three characters, it goes through the
		// HTML template with the discount text in gray. Otherwise it is shown as plain text
		// followed directly by the discount text.
		if(seatMsg.length() > 3){
			String seatStr = String.format(htmlTemplate, seatMsg, spaceStr ,"");
			holder.discountText.setText(Html.fromHtml(seatStr));
		}else{
			String seatStr = fs.SeatMsg + spaceStr;
			holder.discountText.setText(seatStr);
		}
		
		return convertView;
	}
}
