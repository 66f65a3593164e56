/*
 * Binds and releases the three views of one grid row holder: the constructor looks up the image
 * and two text views in the row layout by id and stores them on the holder, and unbind clears them
 * again.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class AccumulationFondActivity$MyGridAdapter$ViewHolder_ViewBinding<T extends AccumulationFondActivity.MyGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AccumulationFondActivity$MyGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemText1 = Utils.findRequiredViewAsType(source, R.id.item_text1, "field 'itemText1'", TextView.class);
    target.itemText2 = Utils.findRequiredViewAsType(source, R.id.item_text2, "field 'itemText2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImg = null;
    target.itemText1 = null;
    target.itemText2 = null;

    this.target = null;
  }
}
