/*
 * Wires PrivacyAgreementAc's five view fields to their layout ids and clears them again; the
 * constructor binds, and unbind may run only once.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PrivacyAgreementAc_ViewBinding<T extends PrivacyAgreementAc> implements Unbinder {
  protected T target;

  public PrivacyAgreementAc_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change that drops one of these ids fails here at bind time.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.messageClick = Utils.findRequiredViewAsType(source, R.id.message_click, "field 'messageClick'", TextView.class);
    target.agreeToMain = Utils.findRequiredViewAsType(source, R.id.agree_to_main, "field 'agreeToMain'", Button.class);
    target.noAgree = Utils.findRequiredViewAsType(source, R.id.no_agree, "field 'noAgree'", Button.class);
    target.privacyDetail = Utils.findRequiredViewAsType(source, R.id.privacy_detail, "field 'privacyDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.messageClick = null;
    target.agreeToMain = null;
    target.noAgree = null;
    target.privacyDetail = null;

    this.target = null;
  }
}
