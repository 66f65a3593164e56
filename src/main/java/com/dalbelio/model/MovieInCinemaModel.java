/*
 * Fills one row of a list of films showing at one cinema. The object is its own holder:
 * InitViewHoler stores the row's five views in its fields, and SetViewHolerValues then fills them
 * from the map at the given position, so the first must have run before the second. The poster
 * comes from R.string.ip plus film_image, and every row ends with the one name and address given
 * to the constructor.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.InitFinalBitmap;

import java.util.List;
import java.util.Map;

/**
 * 某影院某天上映的影片：海报、片名、类型评分、场次（"时间,价格;" 逐段显示为 "时间 ￥价格"），以及影院名称和地址。
 */
public class MovieInCinemaModel extends ViewHolderModel {
	private String name;
	private String address;

	private ImageView mic_img;
	private TextView mic_name;
	private TextView mic_type;
	private TextView mic_time;
	private TextView mic_cinema;

	public MovieInCinemaModel(Context context, List<Map<String, Object>> list, String name, String address) {
		super(context, list);
		// The two overrides cast Holder back to this class, so it must point at this object.
		Holder = this;
		this.name = name;
		this.address = address;
	}

	@Override
	public void InitViewHoler(View container) {
		MovieInCinemaModel viewHolder = (MovieInCinemaModel) Holder;
		viewHolder.mic_img = (ImageView) container.findViewById(R.id.mic_img);
		viewHolder.mic_name = (TextView) container.findViewById(R.id.mic_name);
		viewHolder.mic_type = (TextView) container.findViewById(R.id.mic_type);
		viewHolder.mic_time = (TextView) container.findViewById(R.id.mic_time);
		viewHolder.mic_cinema = (TextView) container.findViewById(R.id.mic_cinema);
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		MovieInCinemaModel viewHolder = (MovieInCinemaModel) Holder;
		Map<String, Object> item = list.get(position);
		InitFinalBitmap.initFialBitmap(context, 200, 280).display(viewHolder.mic_img,
				context.getString(R.string.ip) + item.get("film_image"));
		// Concatenating with an empty string shows a missing value as the text null instead of
		// throwing.
		viewHolder.mic_name.setText(item.get("film_name") + "");
		viewHolder.mic_type.setText("类型:" + item.get("film_type") + "  评分:" + item.get("film_hot"));
		// "10:00,35;13:30,40;" 显示为 "10:00 ￥35  13:30 ￥40"
		viewHolder.mic_time.setText((item.get("time") + "").replace(",", " \uffe5").replace(";", "  ").trim());
		viewHolder.mic_cinema.setText(name + "  " + address);
	}
}
