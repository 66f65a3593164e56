/*
 * ButterKnife binding for the code verification screen. The constructor looks up the code input
 * and the next button by id, and unbind() nulls both fields and its own target reference.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.PasswordInputView;

public class OpenCodeVerifyActivity_ViewBinding<T extends OpenCodeVerifyActivity> implements Unbinder {
  protected T target;

  public OpenCodeVerifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", PasswordInputView.class);
    target.phoneCodeNext = Utils.findRequiredViewAsType(source, R.id.phone_code_next, "field 'phoneCodeNext'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind(), as the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.passwordView = null;
    target.phoneCodeNext = null;

    this.target = null;
  }
}
