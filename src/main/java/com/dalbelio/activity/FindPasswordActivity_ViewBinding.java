/*
 * Attaches the twelve views of FindPasswordActivity to its fields by id and detaches them again on
 * unbind. The constructor looks up each view in the given source view with a required,
 * type-checked lookup. unbind sets every field back to null and drops the target, so a binding can
 * be cleared only once.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

/**
 * The type parameter lets the same binding fill the fields of FindPasswordActivity or any
 * subclass.
 */
public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a field description, which is used in the error raised when the id is
   * missing or the view has a different type.
   */
  public FindPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_check_login_title = Utils.findRequiredViewAsType(source, R.id.tv_check_login_title, "field 'tv_check_login_title'", TextView.class);
    target.send_check_number = Utils.findRequiredViewAsType(source, R.id.send_check_number, "field 'send_check_number'", TextView.class);
    target.login_check_btn = Utils.findRequiredViewAsType(source, R.id.login_check_btn, "field 'login_check_btn'", Button.class);
    target.login_check_back = Utils.findRequiredViewAsType(source, R.id.login_check_back, "field 'login_check_back'", ImageView.class);
    // The field names differ from the ids here: check_username fills userName and check_password
    // fills password.
    target.userName = Utils.findRequiredViewAsType(source, R.id.check_username, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.check_password, "field 'password'", EditText.class);
    target.close_phone = Utils.findRequiredViewAsType(source, R.id.close_phone, "field 'close_phone'", ImageView.class);
    target.watchPwd = Utils.findRequiredViewAsType(source, R.id.watch_password, "field 'watchPwd'", ImageView.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.et_login_password_second = Utils.findRequiredViewAsType(source, R.id.et_login_password_second, "field 'et_login_password_second'", EditText.class);
    target.iv_close_password_one = Utils.findRequiredViewAsType(source, R.id.iv_close_password_one, "field 'iv_close_password_one'", ImageView.class);
    target.iv_close_password_two = Utils.findRequiredViewAsType(source, R.id.iv_close_password_two, "field 'iv_close_password_two'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already dropped and throws, rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_check_login_title = null;
    target.send_check_number = null;
    target.login_check_btn = null;
    target.login_check_back = null;
    target.userName = null;
    target.password = null;
    target.close_phone = null;
    target.watchPwd = null;
    target.et_login_password = null;
    target.et_login_password_second = null;
    target.iv_close_password_one = null;
    target.iv_close_password_two = null;

    // Releasing the activity reference comes last, and it is what marks the binding as cleared.
    this.target = null;
  }
}
