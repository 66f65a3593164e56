/*
 * ButterKnife binding for OpenAddingCard2Activity. The constructor fills each annotated field of
 * the target by looking up its id in the source view, and unbind() later sets them all back to
 * null. One instance serves one bind-then-unbind cycle and keeps the target only between those two
 * calls.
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
import com.dalbelio.widget.WebTitleBar;

public class OpenAddingCard2Activity_ViewBinding<T extends OpenAddingCard2Activity> implements Unbinder {
  protected T target;

  public OpenAddingCard2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source, and the quoted field name goes
    // into that error message. The typed calls below also cast each view to the given class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.bankCardNum = Utils.findRequiredViewAsType(source, R.id.bank_card_num, "field 'bankCardNum'", TextView.class);
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.card_holder, "field 'cardHolder'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.phoneForBankCard = Utils.findRequiredViewAsType(source, R.id.phone_for_bank_card, "field 'phoneForBankCard'", EditText.class);
    target.icExplain = Utils.findRequiredViewAsType(source, R.id.ic_explain, "field 'icExplain'", ImageView.class);
    target.paymentAgreement = Utils.findRequiredViewAsType(source, R.id.payment_agreement, "field 'paymentAgreement'", TextView.class);
    target.codeAgreement = Utils.findRequiredViewAsType(source, R.id.code_agreement, "field 'codeAgreement'", TextView.class);
    target.agreeAndVerify = Utils.findRequiredViewAsType(source, R.id.agree_and_verify, "field 'agreeAndVerify'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.statusBar = null;
    target.wtTitle = null;
    target.bankCardNum = null;
    target.cardHolder = null;
    target.idCard = null;
    target.phoneForBankCard = null;
    target.icExplain = null;
    target.paymentAgreement = null;
    target.codeAgreement = null;
    target.agreeAndVerify = null;

    // Dropping the reference releases the activity and marks this binding as cleared for the check
    // above.
    this.target = null;
  }
}
