/*
 * Binds one shortcut button and forwards its taps to the hosting Context as OnFastBtnLayoutClick
 * with the row position. The text and image come from MyApplication.fast_btn_list, while the
 * background choice comes from the maps in list. Both lists must therefore hold matching entries
 * at the same index.
 */
package com.dalbelio.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.CustomImageButton;
import com.dalbelio.util.MyApplication;

import java.util.List;
import java.util.Map;

public class IndexFastBtnModel extends ViewHolderModel 
{
	private Context context;
	private IndexFastBtnModel viewHolder;
	private CustomImageButton index_one;
    private SharedPreferences sp;
	
	// 监听事件
	private OnFastBtnLayoutClickListener mListener;
	public interface OnFastBtnLayoutClickListener 
	{
		void OnFastBtnLayoutClick(int position);
	};
	public IndexFastBtnModel(Context context, List<Map<String, Object>> list) 
	{
		super(context, list);
		Holder = this;
		this.context =context; 
		// The context must implement OnFastBtnLayoutClickListener, or this cast throws
		// ClassCastException.
		mListener = (OnFastBtnLayoutClickListener) context;
		// Opens the "user_info" preferences file in private mode.
		sp=context.getSharedPreferences("user_info", Context.MODE_PRIVATE);

	}
	
	@Override
	public void InitViewHoler(View v) 
	{
		viewHolder = (IndexFastBtnModel)Holder;
		viewHolder.index_one=(CustomImageButton)v.findViewById(R.id.index_one);
	}

	@Override
	public void SetViewHolerValues(View v, final int position) 
	{
		viewHolder = (IndexFastBtnModel)Holder;
		Map<String,Object> item = list.get(position);
		viewHolder.index_one.setText(MyApplication.fast_btn_list.get(position).getText());
		viewHolder.index_one.setImageResource(MyApplication.fast_btn_list.get(position).getImageResource());
		final int p=position;
		// equals on the Object value matches only a String "0"; an Integer 0 takes the else
		// branch. A match sets the fast background through setLayoutBackground, and anything else
		// sets the plain background on the button itself.
		if(item.get("isfast")!=null && "0".equals(item.get("isfast")))
		{
			viewHolder.index_one.setLayoutBackground(R.drawable.custom_btn_fast);
		}
		else
		{
			viewHolder.index_one.setBackgroundResource(R.drawable.custom_btn);
		}
		
		viewHolder.index_one.custom_imagebtn_layout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
		    {
				// The listener receives the bound row's position through p.
				mListener.OnFastBtnLayoutClick(p);

			}
		});
		
	}
}
