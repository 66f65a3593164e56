/* Stand-in for AndBase's AbMultiColumnListAdapter (not served by any registry): an adapter whose
 * items are AbViewInfo tiles (a view with the size it asks for); it also serves them as plain
 * views to any AdapterView, sized as asked. */
package com.ab.view.pullview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class AbMultiColumnListAdapter extends BaseAdapter {

    private final Map<View, AbViewInfo> tiles = new WeakHashMap<View, AbViewInfo>();

    public abstract AbViewInfo getView(int position, AbViewInfo convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbViewInfo info = getView(position, convertView == null ? null : tiles.get(convertView), parent);
        View view = info.getView();
        tiles.put(view, info);
        if (info.getWidth() > 0 && info.getHeight() > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(info.getWidth(), info.getHeight()));
        }
        return view;
    }
}
