/*
 * Connects a PersonalFragment to the views of its inflated layout, then later releases them. The
 * constructor looks up each view by resource id under the given root view and stores it in the
 * matching field of the fragment. unbind sets those same fields back to null and drops the held
 * fragment. The two methods must stay in step: a field added to one belongs in the other, and a
 * binding can be unbound only once.
 */
package com.dalbelio.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.dalbelio.R;
import com.dalbelio.widget.ActionItem2;

/**
 * The type parameter lets one binder serve PersonalFragment or any subclass, so the fields are
 * written through T without casts.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is non-null from construction until unbind, which
   * treats null as its already-unbound marker.
   */
  protected T target;

  /**
   * Every view is bound at once, so construction fails as soon as one id is missing from source or
   * names a view of another class.
   */
  public PersonalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the library's error message, so a missing pc_share_btn is
    // reported as field 'pcShareBtn'. Only view references are assigned; no listeners are attached
    // here.
    target.pcShareBtn = Utils.findRequiredViewAsType(source, R.id.pc_share_btn, "field 'pcShareBtn'", Button.class);
    target.pcSettingButton = Utils.findRequiredViewAsType(source, R.id.pc_setting_button, "field 'pcSettingButton'", Button.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImageView.class);
    target.noLoginShow = Utils.findRequiredViewAsType(source, R.id.no_login_show, "field 'noLoginShow'", LinearLayout.class);
    target.pcNickName = Utils.findRequiredViewAsType(source, R.id.pc_nick_name, "field 'pcNickName'", TextView.class);
    target.personalPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personalPhone'", TextView.class);
    target.personalIdentityVerify = Utils.findRequiredViewAsType(source, R.id.personal_identity_verify, "field 'personalIdentityVerify'", ImageView.class);
    target.personalSex = Utils.findRequiredViewAsType(source, R.id.personal_sex, "field 'personalSex'", ImageView.class);
    target.pcSexLine = Utils.findRequiredViewAsType(source, R.id.pc_sex_line, "field 'pcSexLine'", LinearLayout.class);
    target.llLoginShow = Utils.findRequiredViewAsType(source, R.id.ll_login_show, "field 'llLoginShow'", LinearLayout.class);
    target.tvCardCertNum1 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num1, "field 'tvCardCertNum1'", TextView.class);
    target.tvCardCertNum2 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num2, "field 'tvCardCertNum2'", TextView.class);
    target.tvCardCertNum3 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num3, "field 'tvCardCertNum3'", TextView.class);
    target.tvCardCertNum4 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num4, "field 'tvCardCertNum4'", TextView.class);
    target.tvCardCertNum5 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num5, "field 'tvCardCertNum5'", TextView.class);
    target.pcCardLine = Utils.findRequiredViewAsType(source, R.id.pc_card_line, "field 'pcCardLine'", LinearLayout.class);
    target.actionItem1 = Utils.findRequiredViewAsType(source, R.id.action_item1, "field 'actionItem1'", ActionItem2.class);
    target.actionItem2 = Utils.findRequiredViewAsType(source, R.id.action_item2, "field 'actionItem2'", ActionItem2.class);
    target.actionItem3 = Utils.findRequiredViewAsType(source, R.id.action_item3, "field 'actionItem3'", ActionItem2.class);
    target.govRecords = Utils.findRequiredViewAsType(source, R.id.gov_records, "field 'govRecords'", ActionItem2.class);
    target.medicalRecord = Utils.findRequiredViewAsType(source, R.id.medical_record, "field 'medicalRecord'", ActionItem2.class);
    target.paymentRecord = Utils.findRequiredViewAsType(source, R.id.payment_record, "field 'paymentRecord'", ActionItem2.class);
    target.actionItem4 = Utils.findRequiredViewAsType(source, R.id.action_item4, "field 'actionItem4'", ActionItem2.class);
    target.actionItem5 = Utils.findRequiredViewAsType(source, R.id.action_item5, "field 'actionItem5'", ActionItem2.class);
    target.actionItem6 = Utils.findRequiredViewAsType(source, R.id.action_item6, "field 'actionItem6'", ActionItem2.class);
    target.tvCardCertNum6 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num6, "field 'tvCardCertNum6'", TextView.class);
    target.tvCardCertNum7 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num7, "field 'tvCardCertNum7'", TextView.class);
    target.tvCardCertNum8 = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_num8, "field 'tvCardCertNum8'", TextView.class);
    target.ivJumpCard = Utils.findRequiredViewAsType(source, R.id.iv_jump_card, "field 'ivJumpCard'", ImageView.class);
    target.bindBankCard = Utils.findRequiredViewAsType(source, R.id.bind_bank_card, "field 'bindBankCard'", LinearLayout.class);
    target.nxWallet = Utils.findRequiredViewAsType(source, R.id.nx_wallet, "field 'nxWallet'", LinearLayout.class);
    target.paymentCode = Utils.findRequiredViewAsType(source, R.id.payment_code, "field 'paymentCode'", LinearLayout.class);
    target.actionItem7 = Utils.findRequiredViewAsType(source, R.id.action_item7, "field 'actionItem7'", ActionItem2.class);
    target.actionItem8 = Utils.findRequiredViewAsType(source, R.id.action_item8, "field 'actionItem8'", ActionItem2.class);
  }

  /**
   * Dropping the references keeps the fragment from holding a view hierarchy that is no longer on
   * screen.
   */
  @Override
  public void unbind() {
    // The field is read into a local, so the check and the clears work on one value. A second call
    // finds null and throws IllegalStateException instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are exactly the fields set in the constructor, in the same order; a field left out
    // here would keep its view reachable after unbinding.
    target.pcShareBtn = null;
    target.pcSettingButton = null;
    target.userLogo = null;
    target.noLoginShow = null;
    target.pcNickName = null;
    target.personalPhone = null;
    target.personalIdentityVerify = null;
    target.personalSex = null;
    target.pcSexLine = null;
    target.llLoginShow = null;
    target.tvCardCertNum1 = null;
    target.tvCardCertNum2 = null;
    target.tvCardCertNum3 = null;
    target.tvCardCertNum4 = null;
    target.tvCardCertNum5 = null;
    target.pcCardLine = null;
    target.actionItem1 = null;
    target.actionItem2 = null;
    target.actionItem3 = null;
    target.govRecords = null;
    target.medicalRecord = null;
    target.paymentRecord = null;
    target.actionItem4 = null;
    target.actionItem5 = null;
    target.actionItem6 = null;
    target.tvCardCertNum6 = null;
    target.tvCardCertNum7 = null;
    target.tvCardCertNum8 = null;
    target.ivJumpCard = null;
    target.bindBankCard = null;
    target.nxWallet = null;
    target.paymentCode = null;
    target.actionItem7 = null;
    target.actionItem8 = null;

    // Clearing the target last marks this binding as spent, which is what makes a repeated unbind
    // fail the check above.
    this.target = null;
  }
}
