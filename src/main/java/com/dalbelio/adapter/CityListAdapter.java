/*
 * Shows cities in list order, with a letter row above the first city of each run that shares a
 * first letter. Section queries compare the first char of that letter with the section value. The
 * list object is shared with the caller, and updateListView refills it in place.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：按首字母分组，每组第一项显示字母；字母索引条按首字母定位
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * 与界面共用同一个列表对象，界面按位置从中取城市
     */
    private List<City> list;

    public CityListAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 用搜索结果替换列表内容
     */
    public void updateListView(List<City> cities) {
        // Copies first because cities may be the same object as list, and clearing list would then
        // empty the source before addAll.
        List<City> copy = new ArrayList<City>(cities);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.city_letter);
        TextView name = (TextView) convertView.findViewById(R.id.city_name);
        City city = list.get(position);
        // The letter shows when the first letter differs from the row above, so groups form only
        // if the list is sorted by first letter. With A, A, B, letters appear on rows 0 and 2.
        boolean first = position == 0 || !city.getFirstLetter().equals(list.get(position - 1).getFirstLetter());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.getFirstLetter());
        name.setText(city.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are given; sections are plain char codes.
        return null;
    }

    /**
     * 首字母为 section 的第一个城市的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // section is compared as a char code, e.g. 'B' is 66, and the linear scan returns the
            // first match.
            if (list.get(i).getFirstLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first letter's char code, the same kind of value getPositionForSection
        // takes; an empty first letter makes charAt throw.
        return list.get(position).getFirstLetter().charAt(0);
    }
}
