/*
 * Base for list adapters whose typed list is set after construction; subclasses supply only
 * getView.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Activity activity;

	protected ArrayList<T> items;

	public BaseListAdapter(Activity mAct) {
		activity = mAct;
	}

	public final ArrayList<T> getItems() {
		return items;
	}

	/**
	 * This only stores the reference; nothing here tells the list view to redraw.
	 */
	public final void setItems(ArrayList<T> items) {
		this.items = items;
	}

	/**
	 * Until setItems is called the list counts as empty: count 0 and getItem null.
	 */
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

}
