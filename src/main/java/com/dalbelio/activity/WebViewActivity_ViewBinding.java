/*
 * Binds ten views from a source view tree into fields of a WebViewActivity, and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each id under source and
 * assigns the result straight to the target's field, so those fields must be reachable from this
 * package. unbind reverses that and drops the target reference. The constructor must run first,
 * and unbind may run at most once.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null value afterwards is how a repeated
   * unbind is detected.
   */
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.rl_need_view = Utils.findRequiredViewAsType(source,
        R.id.rl_need_view, "field 'rl_need_view'", RelativeLayout.class);
    target.sivUserLogo =
        Utils.findRequiredViewAsType(source, R.id.siv_user_logo, "field 'sivUserLogo'", ImageView.class);
    target.rightLocation =
        Utils.findRequiredViewAsType(source, R.id.right_location, "field 'rightLocation'", LinearLayout.class);
    target.loc_name = Utils.findRequiredViewAsType(source, R.id.loc_name, "field 'loc_name'", TextView.class);
    target.leftBack = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shareBar = Utils.findRequiredViewAsType(source, R.id.share_bar, "field 'shareBar'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", TextView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds target already null and throws
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_need_view = null;
    target.sivUserLogo = null;
    target.rightLocation = null;
    target.loc_name = null;
    target.leftBack = null;
    target.tvTitle = null;
    target.shareBar = null;
    target.ivSetting = null;
    target.ivClose = null;
    target.tvProfile = null;

    // Cleared last, after every field is nulled, so this binding object no longer keeps the
    // activity reachable.
    this.target = null;
  }
}
