/*
 * Wires a ProfileInfoActivity's title bar, avatar image and four text views from an inflated
 * layout into the activity's fields, and clears them again in unbind. The constructor must run
 * after the layout is set, because every lookup is required.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class ProfileInfoActivity_ViewBinding<T extends ProfileInfoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which marks the bindings as
   * released.
   */
  protected T target;

  public ProfileInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_profile_info, "field 'mTitleBar'", TitleBar.class);
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'ivUserLogo'", ImageView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.ivUserLogo = null;
    target.phone_tv = null;
    target.nickname = null;
    target.sex = null;
    target.area_tv = null;

    this.target = null;
  }
}
