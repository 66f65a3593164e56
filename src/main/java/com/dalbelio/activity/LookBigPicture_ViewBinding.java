/*
 * Finds the back icon and large image views in the source layout and assigns them to the target's
 * fields. unbind clears those fields and releases the target.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class LookBigPicture_ViewBinding<T extends LookBigPicture> implements Unbinder {
  protected T target;

  public LookBigPicture_ViewBinding(T target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'bigImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIcon = null;
    target.bigImg = null;

    this.target = null;
  }
}
