/*
 * ButterKnife view binding for SocialInsuranceQueryActivity. The constructor looks up each
 * required view by id in the source view and assigns it, cast to its declared type, to the
 * matching field on the target. unbind clears every one of those fields and then the target
 * reference. A second unbind throws instead of running again.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.InsuranceView;
import com.dalbelio.widget.miView.MISportsConnectView;

/**
 * T can be the activity or any subclass of it, so subclasses reuse these bindings for the
 * inherited fields.
 */
public class SocialInsuranceQueryActivity_ViewBinding<T extends SocialInsuranceQueryActivity> implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings were already cleared.
   */
  protected T target;

  /**
   * Each lookup fails with an exception whose message includes the quoted field description if the
   * id is missing from source or the view is of another type. This makes a layout mismatch fail
   * here, before the activity code touches the field.
   */
  public SocialInsuranceQueryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Only fields are assigned here; no click listeners are bound. The activity registers its own
    // listeners in onCreate after bind returns.
    target.startQueryInsurance = Utils.findRequiredViewAsType(source, R.id.start_query_insurance, "field 'startQueryInsurance'", Button.class);
    target.itemEndowment = Utils.findRequiredViewAsType(source, R.id.item_endowment, "field 'itemEndowment'", InsuranceView.class);
    target.itemMedical = Utils.findRequiredViewAsType(source, R.id.item_medical, "field 'itemMedical'", InsuranceView.class);
    target.itemUnemployment = Utils.findRequiredViewAsType(source, R.id.item_unemployment, "field 'itemUnemployment'", InsuranceView.class);
    target.itemInjury = Utils.findRequiredViewAsType(source, R.id.item_injury, "field 'itemInjury'", InsuranceView.class);
    target.itemMaternity = Utils.findRequiredViewAsType(source, R.id.item_maternity, "field 'itemMaternity'", InsuranceView.class);
    target.itemIllness = Utils.findRequiredViewAsType(source, R.id.item_illness, "field 'itemIllness'", InsuranceView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.recentUpdates = Utils.findRequiredViewAsType(source, R.id.recent_updates, "field 'recentUpdates'", TextView.class);
    target.relStatus4 = Utils.findRequiredViewAsType(source, R.id.rel_status4, "field 'relStatus4'", LinearLayout.class);
    target.startVerify = Utils.findRequiredViewAsType(source, R.id.start_verify, "field 'startVerify'", Button.class);
    target.relStatus1 = Utils.findRequiredViewAsType(source, R.id.rel_status1, "field 'relStatus1'", LinearLayout.class);
    target.relStatus2 = Utils.findRequiredViewAsType(source, R.id.rel_status2, "field 'relStatus2'", LinearLayout.class);
    target.relStatus3 = Utils.findRequiredViewAsType(source, R.id.rel_status3, "field 'relStatus3'", LinearLayout.class);
    target.labelShow1 = Utils.findRequiredViewAsType(source, R.id.label_show1, "field 'labelShow1'", LinearLayout.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txtCompanyName'", TextView.class);
    target.txtPersonalAccount = Utils.findRequiredViewAsType(source, R.id.txt_personal_account, "field 'txtPersonalAccount'", TextView.class);
    target.labelShow2 = Utils.findRequiredViewAsType(source, R.id.label_show2, "field 'labelShow2'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.socialInsuranceAgreement = Utils.findRequiredViewAsType(source, R.id.social_insurance_agreement, "field 'socialInsuranceAgreement'", TextView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", MISportsConnectView.class);
    target.lineBack = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'lineBack'", LinearLayout.class);
    target.titleMessage = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'titleMessage'", TextView.class);
    target.titleResult = Utils.findRequiredViewAsType(source, R.id.title_result, "field 'titleResult'", TextView.class);
    target.hardWorkShow = Utils.findRequiredViewAsType(source, R.id.hard_work_show, "field 'hardWorkShow'", TextView.class);
    target.textSwitcherSocial = Utils.findRequiredViewAsType(source, R.id.text_switcher_social, "field 'textSwitcherSocial'", TextSwitcher.class);
    target.textSwitcherNotice = Utils.findRequiredViewAsType(source, R.id.text_switcher_notice, "field 'textSwitcherNotice'", TextSwitcher.class);
    target.broadImg = Utils.findRequiredViewAsType(source, R.id.broad_img, "field 'broadImg'", ImageView.class);
    target.lineAgreement = Utils.findRequiredViewAsType(source, R.id.line_agreement, "field 'lineAgreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local before the null check, so the check and the clearing below act
    // on the same reference.
    T target = this.target;
    // Guards against a second unbind call, since the target is nulled at the end of the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling each field drops the activity's references to its views after unbinding. Code that
    // reads these fields later will see null.
    target.startQueryInsurance = null;
    target.itemEndowment = null;
    target.itemMedical = null;
    target.itemUnemployment = null;
    target.itemInjury = null;
    target.itemMaternity = null;
    target.itemIllness = null;
    target.textName = null;
    target.checkBox = null;
    target.recentUpdates = null;
    target.relStatus4 = null;
    target.startVerify = null;
    target.relStatus1 = null;
    target.relStatus2 = null;
    target.relStatus3 = null;
    target.labelShow1 = null;
    target.txtCompanyName = null;
    target.txtPersonalAccount = null;
    target.labelShow2 = null;
    target.scrollView = null;
    target.socialInsuranceAgreement = null;
    target.circleView = null;
    target.lineBack = null;
    target.titleMessage = null;
    target.titleResult = null;
    target.hardWorkShow = null;
    target.textSwitcherSocial = null;
    target.textSwitcherNotice = null;
    target.broadImg = null;
    target.lineAgreement = null;

    // Cleared last, so the guard above throws if unbind is called again.
    this.target = null;
  }
}
