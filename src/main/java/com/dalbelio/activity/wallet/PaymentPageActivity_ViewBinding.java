/*
 * Binds PaymentPageActivity's title bar, pay button, shop thumbnail and two text views from a view
 * tree, and clears them on unbind. The constructor must run before the activity reads those
 * fields. unbind may run once only, after which the activity's fields are null again.
 */
package com.dalbelio.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class PaymentPageActivity_ViewBinding<T extends PaymentPageActivity> implements Unbinder {
  protected T target;

  public PaymentPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: an id missing under source, or a view not of the given class,
    // throws an exception that quotes the field name.
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.iv_shop_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_shop_thumbnail, "field 'iv_shop_thumbnail'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.btn_pay = null;
    target.iv_shop_thumbnail = null;
    target.tv_shop_name = null;
    target.tv_1 = null;

    this.target = null;
  }
}
