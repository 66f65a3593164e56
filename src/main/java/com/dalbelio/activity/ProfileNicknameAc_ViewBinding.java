/*
 * Binds ProfileNicknameAc's mTitleBar field to the R.id.tb_nickname TitleBar on construction, and
 * fails if the view is missing or of another type. unbind() clears the field and the target; a
 * second call throws IllegalStateException.
 */
package com.dalbelio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class ProfileNicknameAc_ViewBinding<T extends ProfileNicknameAc> implements Unbinder {
  protected T target;

  public ProfileNicknameAc_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_nickname, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;

    this.target = null;
  }
}
