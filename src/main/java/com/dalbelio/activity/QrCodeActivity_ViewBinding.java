/*
 * Assigns three LinearLayout fields of a QrCodeActivity from the inflated layout and clears them
 * on unbind; the constructor throws if any id is absent.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
  protected T target;

  public QrCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All three ids must resolve to LinearLayout views; any other view class makes the required
    // lookup fail with an exception naming the field.
    target.qr_code_back = Utils.findRequiredViewAsType(source, R.id.qr_code_back, "field 'qr_code_back'", LinearLayout.class);
    target.ll_payment_code = Utils.findRequiredViewAsType(source, R.id.ll_payment_code, "field 'll_payment_code'", LinearLayout.class);
    target.ll_payment_record = Utils.findRequiredViewAsType(source, R.id.ll_payment_record, "field 'll_payment_record'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qr_code_back = null;
    target.ll_payment_code = null;
    target.ll_payment_record = null;

    // Clearing target last lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
