/*
 * Binds a list of maps to rows inflated from index_search_item_layout, each showing a drawable
 * resource named by the "image" key plus the "title" and "desc" texts. A holder stored in the
 * row's tag keeps the three child views, so recycled rows skip the findViewById lookups.
 * changeData swaps the list and tells the list view to redraw.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexSearchAdapter extends BaseAdapter{
private List<Map<String, Object>> list;
	
	private LayoutInflater inflater;
	
	
	
	public IndexSearchAdapter(Context context,List<Map<String, Object>> list) {
		super();
		inflater = LayoutInflater.from(context);
		setData(list);
	}
	

	/**
	 *set data, if data is null, set data to empty list
	 */
	public void setData(List<Map<String, Object>> list) {
		// A null list becomes a new empty list, so getCount returns 0 instead of throwing; a
		// non-null list is kept by reference, not copied.
		if(list == null)
			this.list = new ArrayList<Map<String, Object>>();
		else
			this.list = list;
	}
	
	/**
	 *replace data, then notify the View 
	 */
	public void changeData(List<Map<String, Object>> list){
		setData(list);
		// Without this call the list view keeps drawing rows from the old list.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, Object> getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		IndexSearchHolder holder;
		if(convertView ==null){
			convertView = inflater.inflate(R.layout.index_search_item_layout, null);
			holder =  new IndexSearchHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.index_search_img);
			holder.title = (TextView) convertView.findViewById(R.id.index_search_title);
			holder.desc = (TextView) convertView.findViewById(R.id.index_search_desc);
			convertView.setTag(holder);
		}else{
			holder = (IndexSearchHolder) convertView.getTag();
		}
		// The "image" value is turned into text and parsed as an int resource id; a missing key
		// becomes the text "null", and parseInt then throws NumberFormatException.
		holder.image.setImageResource(Integer.parseInt(list.get(position).get("image")+""));
		// Concatenating with "" turns a missing value into the text "null" instead of throwing.
		holder.title.setText((list.get(position).get("title"))+"");
		holder.desc.setText((list.get(position).get("desc"))+"");
		return convertView;
	}
	
	class IndexSearchHolder{
		ImageView image;
		TextView title ;
		TextView desc;
	}
}
