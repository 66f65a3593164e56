/* Stand-in for AndBase's AbLetterFilterListView (not served by any registry): hosts a ListView
 * (its child in the layout) and adds a bar of letters at the right; touching a letter scrolls the
 * list to getPositionForSection(letter) of the list's adapter when that is a SectionIndexer. */
package com.ab.view.sample;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class AbLetterFilterListView extends FrameLayout {

    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AbLetterFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(getContext());
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextColor(Color.DKGRAY);
            letter.setTextSize(11);
            letter.setGravity(Gravity.CENTER);
            bar.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, 0, pad, 0);
        bar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index = (int) (event.getY() / v.getHeight() * LETTERS.length());
                if (index >= 0 && index < LETTERS.length()) {
                    select(LETTERS.charAt(index));
                }
                return true;
            }
        });
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private void select(char letter) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ListView)) {
                continue;
            }
            ListView list = (ListView) getChildAt(i);
            ListAdapter adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                int position = ((SectionIndexer) adapter).getPositionForSection(letter);
                if (position >= 0) {
                    list.setSelection(position + list.getHeaderViewsCount());
                }
            }
        }
    }
}
