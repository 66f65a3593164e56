/*
 * Wires PaymentCodeActivity's seven view fields to views found by id under a source view, and
 * clears them again on unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PaymentCodeActivity_ViewBinding<T extends PaymentCodeActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws IllegalStateException naming the field if a view is missing or
   * of the wrong type, so every id must exist in the bound layout.
   */
  public PaymentCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_payment_scan = Utils.findRequiredViewAsType(source, R.id.ll_payment_scan, "field 'll_payment_scan'", LinearLayout.class);
    target.ll_payment_record = Utils.findRequiredViewAsType(source, R.id.ll_payment_record, "field 'll_payment_record'", LinearLayout.class);
    target.ll_add_bankcard = Utils.findRequiredViewAsType(source, R.id.ll_add_bankcard, "field 'll_add_bankcard'", LinearLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_d_code = Utils.findRequiredViewAsType(source, R.id.iv_d_code, "field 'iv_d_code'", ImageView.class);
    target.tv_d_code = Utils.findRequiredViewAsType(source, R.id.tv_d_code, "field 'tv_d_code'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.ll_back = null;
    target.ll_payment_scan = null;
    target.ll_payment_record = null;
    target.ll_add_bankcard = null;
    target.iv_qr_code = null;
    target.iv_d_code = null;
    target.tv_d_code = null;

    this.target = null;
  }
}
