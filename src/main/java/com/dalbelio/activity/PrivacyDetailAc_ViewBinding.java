/*
 * Binds PrivacyDetailAc's two WebView fields to their ids and nulls them on unbind; a missing id
 * or a wrong view type throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.dalbelio.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PrivacyDetailAc_ViewBinding<T extends PrivacyDetailAc> implements Unbinder {
  protected T target;

  public PrivacyDetailAc_ViewBinding(T target, View source) {
    this.target = target;

    target.privacyWeb = Utils.findRequiredViewAsType(source, R.id.privacy_web, "field 'privacyWeb'", WebView.class);
    target.agreementUrl = Utils.findRequiredViewAsType(source, R.id.agreement_url, "field 'agreementUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.privacyWeb = null;
    target.agreementUrl = null;

    // Clearing target is what makes the guard above reject a repeat call.
    this.target = null;
  }
}
