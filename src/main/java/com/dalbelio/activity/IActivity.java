/*
 * Screens set themselves up in init and redraw from any values passed to refresh.
 */
package com.dalbelio.activity;

public interface IActivity {
	public void init();
	public void refresh(Object ...params);
}
