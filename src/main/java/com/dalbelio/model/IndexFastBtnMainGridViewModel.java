/*
 * Binds one cell of a button grid from a list of CustomImageButton templates and reports taps to
 * the hosting Context through OnIndexBtnClickListener. Each bind copies the template's text and
 * image into the cell's button. It also stores the position on the button, so the click handler
 * can find its template again.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.CustomImageButton;

import java.util.List;

public class IndexFastBtnMainGridViewModel extends ViewHolderModel {
	private Context context;
	IndexFastBtnMainGridViewModel viewHolder;
	private CustomImageButton index_gv_one;
	private int position;

	// 监听事件
	private OnIndexBtnClickListener mListener;

	public interface OnIndexBtnClickListener {
		void OnIndexBtnClick(int position);
	}

	public IndexFastBtnMainGridViewModel(Context context, List<CustomImageButton> list) {
		super(context, list);
		Holder = this;
		this.context = context;
		// The context must implement OnIndexBtnClickListener, or this cast throws
		// ClassCastException when the model is built.
		mListener = (OnIndexBtnClickListener) context;

	}

	@Override
	public void InitViewHoler(View v) {
		viewHolder = (IndexFastBtnMainGridViewModel) Holder;
		viewHolder.index_gv_one = (CustomImageButton) v.findViewById(R.id.index_one);
	}

	@Override
	public void SetViewHolerValues(View v, int position_int) {
		position = position_int;
		viewHolder = (IndexFastBtnMainGridViewModel) Holder;  
		viewHolder.index_gv_one.setPosition(position);
		viewHolder.index_gv_one.setText(((CustomImageButton) this.list.get(position)).getText());
		viewHolder.index_gv_one.setImageResource(((CustomImageButton) this.list.get(position)).getImageResource());
		viewHolder.index_gv_one.custom_imagebtn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The clicked view's parent is the CustomImageButton, whose stored position
				// selects the template. The listener receives that template's getId, not the
				// position itself.
				mListener.OnIndexBtnClick(((CustomImageButton) list.get(((CustomImageButton) arg0.getParent()).getPosition())).getId());
			}
		});

	}   
}
