/*
 * Links the activity's view fields to the layout by id and clears them again on unbind.
 * ButterKnife.bind(this) in onCreate constructs it.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
   * type, so a layout change breaks here at bind time rather than later.
   */
  public PersonalInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_person_back = Utils.findRequiredViewAsType(source, R.id.rl_person_back, "field 'rl_person_back'", RelativeLayout.class);
    target.tv_sexal_woman = Utils.findRequiredViewAsType(source, R.id.tv_sexal_woman, "field 'tv_sexal_woman'", TextView.class);
    target.tv_sexal_man = Utils.findRequiredViewAsType(source, R.id.tv_sexal_man, "field 'tv_sexal_man'", TextView.class);
    target.et_login_nickname = Utils.findRequiredViewAsType(source, R.id.et_login_nickname, "field 'et_login_nickname'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.et_login_password_second = Utils.findRequiredViewAsType(source, R.id.et_login_password_second, "field 'et_login_password_second'", EditText.class);
    target.iv_close_password_one = Utils.findRequiredViewAsType(source, R.id.iv_close_password_one, "field 'iv_close_password_one'", ImageView.class);
    target.iv_close_password_two = Utils.findRequiredViewAsType(source, R.id.iv_close_password_two, "field 'iv_close_password_two'", ImageView.class);
    // The avatar view lives under R.id.user_logo, the same id that onClick switches on.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'ivUserLogo'", ImageView.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_person_back = null;
    target.tv_sexal_woman = null;
    target.tv_sexal_man = null;
    target.et_login_nickname = null;
    target.et_login_password = null;
    target.et_login_password_second = null;
    target.iv_close_password_one = null;
    target.iv_close_password_two = null;
    target.ivUserLogo = null;
    target.login_btn = null;

    // Dropping the target ends the binding's hold on the activity.
    this.target = null;
  }
}
