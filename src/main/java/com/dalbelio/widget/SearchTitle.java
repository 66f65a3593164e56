/*
 * Inflates a layout that holds a search text view and a right button into this bar. It offers a
 * click hook for the button and two methods that recolour both texts together from colour
 * resources. Both views are looked up once, so the layout must contain both ids.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * 首页顶部搜索栏：搜索框与右侧按钮（扫码登录政务网）；随页面滚动在浅色/深色主题间切换
 */
public class SearchTitle extends LinearLayout {
    private TextView searchText;
    private TextView rightButton;

    public SearchTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views directly under the bar.
        inflate(context, R.layout.view_search_title, this);
        searchText = (TextView) findViewById(R.id.search_title_text);
        rightButton = (TextView) findViewById(R.id.search_title_right);
    }

    public void setOnRightclickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * 白色背景上：深色文字
     */
    public void setThemeDark(Context context) {
        searchText.setTextColor(ContextCompat.getColor(context, R.color.icon_text));
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.icon_text));
    }

    /**
     * 透明背景（天气图）上：白色文字
     */
    public void setThemeNormal(Context context) {
        // Colours come from the context passed in, not from the bar's own context.
        searchText.setTextColor(ContextCompat.getColor(context, R.color.white));
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.white));
    }
}
