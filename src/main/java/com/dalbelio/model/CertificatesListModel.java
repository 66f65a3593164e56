/*
 * Binds one row of a certificate-application list. InitViewHoler finds the image and four text
 * views and sizes the image; SetViewHolerValues fills them from the row map. The image is chosen
 * by matching proid against fixed ids, and the state line by workstate. A value outside those
 * cases sets nothing, so the view keeps whatever it showed before.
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CertificatesListModel extends ViewHolderModel {
	public CertificatesListModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;
	}

	private ImageView itemLeftImage;
	private TextView name;
	private TextView phone;
	private TextView state;
	private TextView p_name_tv;

	@Override
	public void InitViewHoler(View container) {
		CertificatesListModel viewHolder = (CertificatesListModel) Holder;
		/**
		 * 设置高宽
		 */

		viewHolder.itemLeftImage = (ImageView) container.findViewById(R.id.c_img);
		// The width is content width / 2.3 rounded to a whole number, and the height is a quarter
		// of the content height; for example, 1280 / 4 = 320.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Integer.parseInt(new DecimalFormat("0")
				.format(ContentSize.getContentSizeWidth(context) / 2.3)), Integer.parseInt(new DecimalFormat("0")
				.format(ContentSize.getContentSizeHeight(context) / 4)));
		viewHolder.itemLeftImage.setLayoutParams(imgParams);

		viewHolder.name = (TextView) container.findViewById(R.id.name_tv);
		viewHolder.phone = (TextView) container.findViewById(R.id.phone_tv);
		viewHolder.state = (TextView) container.findViewById(R.id.state_tv);
		viewHolder.p_name_tv = (TextView) container.findViewById(R.id.p_name_tv);
	}

	@Override
	public void SetViewHolerValues(View convertView, int position_int) {

		CertificatesListModel viewHolder = (CertificatesListModel) Holder;
		Map<String, Object> item = list.get(position_int);

		// Each of the five listed proid values picks its own drawable. Any other proid sets no
		// image, and proid must be present or toString throws.
		if (item.get("proid").toString().equals("a482813230e373d40130e3bea2000001")) {
			viewHolder.itemLeftImage.setImageResource(R.drawable.zj_jhsy);
		} else if (item.get("proid").toString().equals("a482813230e373d40130e3e3ef9f001d")) {
			viewHolder.itemLeftImage.setImageResource(R.drawable.zj_lnz);
		} else if (item.get("proid").toString().equals("a482813230e373d40130e3d4119c0010")) {
			viewHolder.itemLeftImage.setImageResource(R.drawable.zj_zsy);
		} else if (item.get("proid").toString().equals("a482813230e373d40130e41126c1002d")) {
			viewHolder.itemLeftImage.setImageResource(R.drawable.zj_wbz);
		} else if (item.get("proid").toString().equals("a482813230e373d40130e3df78bd0019")) {
			viewHolder.itemLeftImage.setImageResource(R.drawable.zj_jysy);
		}

		viewHolder.name.setText(item.get("proname").toString());
		// The phone line prefixes lpcontact with a fixed label, so lpcontact, like proname and
		// workstate, must be present in every row.
		viewHolder.phone.setText("办理人电话：" + item.get("lpcontact").toString());
		System.out.println("workstate==" + item.get("workstate").toString());
		// A workstate of "0" or an empty string shows the pending-review text, and "1" shows the
		// completed text. Any other value leaves the state view unchanged.
		if (item.get("workstate").toString().equals("0") || "".equals(item.get("workstate").toString())) {
			viewHolder.state.setText("办理状态：预审中");
		} else if (item.get("workstate").toString().equals("1")) {
			viewHolder.state.setText("办理状态：已办结");
		}
		// Unlike the other keys, lpapplyp may be absent; in that case the name view is not
		// updated.
		if (item.get("lpapplyp") != null) {
			viewHolder.p_name_tv.setText("办理人姓名:" + item.get("lpapplyp").toString());
		}
	}

}
