/*
 * Fills in CertificateActivity's title bar and both EditText fields from the inflated layout, each
 * found by id and checked against its expected type. unbind nulls the three fields, then clears
 * the target reference.
 */
package com.dalbelio.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class CertificateActivity_ViewBinding<T extends CertificateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CertificateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleCertificate = Utils.findRequiredViewAsType(source, R.id.title_certificate, "field 'titleCertificate'", TitleBar.class);
    target.etCertName = Utils.findRequiredViewAsType(source, R.id.et_cert_name, "field 'etCertName'", EditText.class);
    target.etCertIdNumber = Utils.findRequiredViewAsType(source, R.id.et_cert_id_number, "field 'etCertIdNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleCertificate = null;
    target.etCertName = null;
    target.etCertIdNumber = null;

    this.target = null;
  }
}
