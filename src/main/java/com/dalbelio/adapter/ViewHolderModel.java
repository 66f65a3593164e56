/*
 * Abstract base that holds a Context and the row list; the raw List argument is stored unchecked
 * as a list of maps.
 */
package com.dalbelio.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

public abstract class ViewHolderModel implements IViewHolderController{

	public ViewHolderModel Holder = null;
	protected Context context;
	protected List<Map<String, Object>> list;
	
	public ViewHolderModel(Context context, @SuppressWarnings("rawtypes") List list) {
		this.context = context;
		this.list = list;
	}
	
}
