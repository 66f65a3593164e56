/*
 * ButterKnife binding for the payment-password screen. The constructor assigns the close icon,
 * password input and prompt text from the source view by id, checking each type, and unbind()
 * clears them once.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.PasswordInputView;

public class OpenSetPaymentCodeActivity_ViewBinding<T extends OpenSetPaymentCodeActivity> implements Unbinder {
  protected T target;

  public OpenSetPaymentCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.closeImg = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'closeImg'", ImageView.class);
    target.setPaymentPwd = Utils.findRequiredViewAsType(source, R.id.set_payment_pwd, "field 'setPaymentPwd'", PasswordInputView.class);
    target.settingShow = Utils.findRequiredViewAsType(source, R.id.setting_show, "field 'settingShow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() may run only once: afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.closeImg = null;
    target.setPaymentPwd = null;
    target.settingShow = null;

    this.target = null;
  }
}
