/*
 * Connects BindNewPhoneActivity's view fields to views in the inflated layout and releases them
 * later. The constructor looks up each required view by resource id in the source view and assigns
 * it directly to the target's package-visible fields. unbind nulls those same fields and drops the
 * target, so it works only once per binding.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class BindNewPhoneActivity_ViewBinding<T extends BindNewPhoneActivity> implements Unbinder {
  protected T target;

  public BindNewPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_change_old_phone, "field 'titleBar'", TitleBar.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    // The code button's id is bind_get_code, which is why onClick switches on that id for taps on
    // tv_validate.
    target.tv_validate = Utils.findRequiredViewAsType(source, R.id.bind_get_code, "field 'tv_validate'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.ValidCode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'ValidCode'", EditText.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after the target was cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fakeStatusBar = null;
    target.titleBar = null;
    target.et_new_phone = null;
    target.tv_validate = null;
    target.layout1 = null;
    target.ValidCode = null;
    target.layout2 = null;
    target.btn_bind = null;

    this.target = null;
  }
}
