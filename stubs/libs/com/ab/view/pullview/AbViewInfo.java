/* Stand-in for AndBase's AbViewInfo (not served by any registry): a tile of a multi-column list:
 * its view, a tag, and the size it asks for. */
package com.ab.view.pullview;

import android.view.View;

public class AbViewInfo {

    private final View view;
    private Object tag;
    private int width;
    private int height;

    public AbViewInfo(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
