/*
 * Holds one seat row's views, found once when the row is inflated and reused each time
 * FlightSeatAdapter rebinds that row. The adapter reference is stored at construction.
 */
package com.na517.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class FlightSeatViewHolder {
	final FlightSeatAdapter adapter;
	
	
	public FlightSeatViewHolder(FlightSeatAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	/**票类型图标*/
	ImageView ticketTypeIcon;
	/**预订按钮(显示价格)*/
	Button bookButton;
	/**优惠信息*/
	TextView favorableText;
	/**座位数*/
	TextView seatNumText;
	/**返点信息*/
	TextView rebateText;
	/**舱位及折扣信息*/
	TextView discountText;
	/**原价*/
	TextView prePriceText;
}
