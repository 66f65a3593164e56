/*
 * Binds one shop row: a remote image, the shop name, the praise count, a whole-number consumption
 * total and the address. InitViewHoler finds the views and sizes the image from the content size.
 * SetViewHolerValues reads the row map into the shared item field and fills the views from it.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.ContentSize;
import com.dalbelio.util.InitFinalBitmap;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeFunHotSellerModel extends ViewHolderModel {
	/**
	 * Reassigned on every bind, so this field holds the map of the last row bound, not of any
	 * particular view.
	 */
	Map<String, Object> item = new HashMap<String, Object>();

	public LifeFunHotSellerModel(Context context, List list) {
		super(context, list);
		Holder = this;
	}

	private ImageView fun_img;// 店面图片
	private TextView fname_tv;// 店面名称
	private TextView point_tv;// 好评数量
	private TextView totle_tv;// 消费数量(金额)
	private TextView address_tv;// 店面地址
	private LinearLayout address_layout;

	@Override
	public void InitViewHoler(View container) {
		LifeFunHotSellerModel viewHolder = (LifeFunHotSellerModel) Holder;
		/**
		 * 设置高宽
		 */

		viewHolder.fun_img = (ImageView) container.findViewById(R.id.fun_img);
		// The image width is content width / 2.3 and the height content height / 6, each rounded
		// to a whole number by DecimalFormat("0"); for example, 690 / 2.3 = 300.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Integer.parseInt(new DecimalFormat("0").format(ContentSize
				.getContentSizeWidth(context) / 2.3)), Integer.parseInt(new DecimalFormat("0").format(ContentSize
				.getContentSizeHeight(context) / 6)));
		viewHolder.fun_img.setLayoutParams(imgParams);

		viewHolder.fname_tv = (TextView) container.findViewById(R.id.fname_tv);

		viewHolder.point_tv = (TextView) container.findViewById(R.id.point_tv);
		viewHolder.totle_tv = (TextView) container.findViewById(R.id.totle_tv);
		viewHolder.address_tv = (TextView) container.findViewById(R.id.address_tv);
		viewHolder.address_layout = (LinearLayout) container.findViewById(R.id.address_layout);

	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		LifeFunHotSellerModel viewHolder = (LifeFunHotSellerModel) Holder;
		item = list.get(position);

		String img_path = item.get("shops_image").toString();
		// The remote image comes from R.string.ip plus shops_image and is requested at content
		// width / 2.1 by 300. shops_image, shops_title, shops_high_praise, totle and shops_address
		// must all be present, since toString is called on each.
		InitFinalBitmap.initFialBitmap(context, Integer.parseInt(new DecimalFormat("0").format(ContentSize
				.getContentSizeWidth(context) / 2.1)), 300).display(viewHolder.fun_img,
				context.getString(R.string.ip) + img_path);
		viewHolder.fname_tv.setText(item.get("shops_title").toString());
		viewHolder.point_tv.setText(item.get("shops_high_praise").toString());
		// Cuts totle at the first "." without rounding, so "128.95" shows "128". A value with no
		// "." is shown whole.
		String totle = item.get("totle").toString();
		int dot = totle.indexOf(".");
		viewHolder.totle_tv.setText(dot < 0 ? totle : totle.substring(0, dot));
		viewHolder.address_tv.setText(item.get("shops_address").toString());
	}
}
