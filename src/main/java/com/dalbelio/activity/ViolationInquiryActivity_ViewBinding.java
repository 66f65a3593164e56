/*
 * Connects the views of a ViolationInquiryActivity layout to the activity's fields, and later
 * disconnects them. The constructor looks up each view by resource id inside the given root view,
 * casts it to the field's type and stores it on the target. unbind sets the same thirty fields to
 * null and drops its own reference to the target, so the activity holds no view references
 * afterwards. The constructor must run after the layout is inflated, and unbind may run only once
 * for each binding.
 */
package com.dalbelio.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.dalbelio.widget.TabViewPager;
import com.dalbelio.widget.miView.MISportsConnectView;

/**
 * The type parameter lets one binding serve the activity class or any subclass of it, because
 * every field written here is reached through T.
 */
public class ViolationInquiryActivity_ViewBinding<T extends ViolationInquiryActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  protected T target;

  /**
   * source must contain every id below. With Butterknife's lookup, an id missing from it, or bound
   * to a view of another class, throws with the quoted text naming the field. The fields assigned
   * before that point stay set, so a layout change has to keep all these ids and view classes.
   */
  public ViolationInquiryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", MISportsConnectView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.backTxt = Utils.findRequiredViewAsType(source, R.id.back_txt, "field 'backTxt'", TextView.class);
    target.lineBack = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'lineBack'", LinearLayout.class);
    target.startVerify = Utils.findRequiredViewAsType(source, R.id.start_verify, "field 'startVerify'", Button.class);
    target.useOtherWay = Utils.findRequiredViewAsType(source, R.id.use_other_way, "field 'useOtherWay'", TextView.class);
    target.relStatus1 = Utils.findRequiredViewAsType(source, R.id.rel_status1, "field 'relStatus1'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // The id and the field name differ here and for switcherNotify below, so renaming one of these
    // layout ids means editing the R.id reference, not the field.
    target.startQuery = Utils.findRequiredViewAsType(source, R.id.v_start_query, "field 'startQuery'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.accumulationAgreement = Utils.findRequiredViewAsType(source, R.id.accumulation_agreement, "field 'accumulationAgreement'", TextView.class);
    target.updateCheckLayout = Utils.findRequiredViewAsType(source, R.id.update_check_layout, "field 'updateCheckLayout'", LinearLayout.class);
    target.textQueryNotice = Utils.findRequiredViewAsType(source, R.id.text_query_notice, "field 'textQueryNotice'", TextSwitcher.class);
    target.relStatus2 = Utils.findRequiredViewAsType(source, R.id.rel_status2, "field 'relStatus2'", LinearLayout.class);
    target.relStatus3 = Utils.findRequiredViewAsType(source, R.id.rel_status3, "field 'relStatus3'", LinearLayout.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.numOfViolation = Utils.findRequiredViewAsType(source, R.id.num_of_violation, "field 'numOfViolation'", TextView.class);
    target.penaltyAndScore = Utils.findRequiredViewAsType(source, R.id.penalty_and_score, "field 'penaltyAndScore'", TextView.class);
    target.relStatus4 = Utils.findRequiredViewAsType(source, R.id.rel_status4, "field 'relStatus4'", LinearLayout.class);
    target.tvFundCotext = Utils.findRequiredViewAsType(source, R.id.tv_fund_cotext, "field 'tvFundCotext'", TextView.class);
    target.broadImg = Utils.findRequiredViewAsType(source, R.id.broad_img, "field 'broadImg'", ImageView.class);
    target.switcherNotify = Utils.findRequiredViewAsType(source, R.id.switcher_notify_violation, "field 'switcherNotify'", TextSwitcher.class);
    target.licenseNum = Utils.findRequiredViewAsType(source, R.id.license_num, "field 'licenseNum'", TextView.class);
    target.termOfValidity = Utils.findRequiredViewAsType(source, R.id.term_of_validity, "field 'termOfValidity'", TextView.class);
    target.licenseScore = Utils.findRequiredViewAsType(source, R.id.license_score, "field 'licenseScore'", TextView.class);
    target.msgForDriverLicense = Utils.findRequiredViewAsType(source, R.id.msg_for_driver_license, "field 'msgForDriverLicense'", LinearLayout.class);
    target.adVp = Utils.findRequiredViewAsType(source, R.id.ad_vp, "field 'adVp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'tabViewPager'", TabViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the field already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared here. A field added to one list must be
    // added to the other, or the activity keeps holding that view after unbind.
    target.circleView = null;
    target.backIcon = null;
    target.backTxt = null;
    target.lineBack = null;
    target.startVerify = null;
    target.useOtherWay = null;
    target.relStatus1 = null;
    target.textName = null;
    target.startQuery = null;
    target.checkBox = null;
    target.accumulationAgreement = null;
    target.updateCheckLayout = null;
    target.textQueryNotice = null;
    target.relStatus2 = null;
    target.relStatus3 = null;
    target.resultTitle = null;
    target.numOfViolation = null;
    target.penaltyAndScore = null;
    target.relStatus4 = null;
    target.tvFundCotext = null;
    target.broadImg = null;
    target.switcherNotify = null;
    target.licenseNum = null;
    target.termOfValidity = null;
    target.licenseScore = null;
    target.msgForDriverLicense = null;
    target.adVp = null;
    target.tabLayout = null;
    target.tabViewPager = null;
    target.scrollView = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
