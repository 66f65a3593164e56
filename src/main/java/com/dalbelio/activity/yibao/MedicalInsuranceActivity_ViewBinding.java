/*
 * Wires every view field of MedicalInsuranceActivity to its layout view and later clears them
 * again. The constructor looks up each field's view by resource ID under the given source view and
 * assigns it directly into the activity's fields, which are visible to this class because it
 * shares their package. unbind reverses this by nulling the same fields and then its own target
 * reference. Construction comes first, and unbind may succeed only once per instance.
 */
package com.dalbelio.activity.yibao;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.DividerGridView;
import com.dalbelio.widget.miView.MISportsConnectView;

/**
 * Generic over T so the same binding also serves subclasses of the activity, with the bound fields
 * reached through T's declared type.
 */
public class MedicalInsuranceActivity_ViewBinding<T extends MedicalInsuranceActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each lookup fails with an exception naming the quoted field if the ID is absent under source
   * or the view found has another type, so a layout missing any of these IDs stops binding at that
   * line.
   */
  public MedicalInsuranceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is only used in the error message, while the class argument casts the
    // found view, so a layout that declares a different widget for this ID fails here.
    target.adViewPager = Utils.findRequiredViewAsType(source, R.id.ad_view_pager, "field 'adViewPager'", ViewPager.class);
    target.switcherNotify = Utils.findRequiredViewAsType(source, R.id.switcher_notify, "field 'switcherNotify'", TextSwitcher.class);
    target.medicalGride = Utils.findRequiredViewAsType(source, R.id.medical_gride, "field 'medicalGride'", DividerGridView.class);
    target.relStatus1 = Utils.findRequiredViewAsType(source, R.id.rel_status1, "field 'relStatus1'", LinearLayout.class);
    target.relStatus2 = Utils.findRequiredViewAsType(source, R.id.rel_status2, "field 'relStatus2'", LinearLayout.class);
    target.relStatus3 = Utils.findRequiredViewAsType(source, R.id.rel_status3, "field 'relStatus3'", LinearLayout.class);
    target.relStatus4 = Utils.findRequiredViewAsType(source, R.id.rel_status4, "field 'relStatus4'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", MISportsConnectView.class);
    target.lineBack = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'lineBack'", LinearLayout.class);
    target.startVerify = Utils.findRequiredViewAsType(source, R.id.start_verify, "field 'startVerify'", Button.class);
    target.useOtherWay = Utils.findRequiredViewAsType(source, R.id.use_other_way, "field 'useOtherWay'", TextView.class);
    target.startQuery = Utils.findRequiredViewAsType(source, R.id.start_query, "field 'startQuery'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.accumulationAgreement = Utils.findRequiredViewAsType(source, R.id.accumulation_agreement, "field 'accumulationAgreement'", TextView.class);
    target.updateCheckLayout = Utils.findRequiredViewAsType(source, R.id.update_check_layout, "field 'updateCheckLayout'", LinearLayout.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    target.recentUpdates = Utils.findRequiredViewAsType(source, R.id.recent_updates, "field 'recentUpdates'", TextView.class);
    target.tvFundCotext = Utils.findRequiredViewAsType(source, R.id.tv_fund_cotext, "field 'tvFundCotext'", TextView.class);
    target.broadImg = Utils.findRequiredViewAsType(source, R.id.broad_img, "field 'broadImg'", ImageView.class);
    target.recentDeposit = Utils.findRequiredViewAsType(source, R.id.recent_deposit, "field 'recentDeposit'", TextView.class);
    target.amountOfDeposit = Utils.findRequiredViewAsType(source, R.id.amount_of_deposit, "field 'amountOfDeposit'", TextView.class);
    // depositUnit and depositCenter are typed as Spinner, so the layout must declare spinners, or
    // subclasses of them, for these two IDs.
    target.depositUnit = Utils.findRequiredViewAsType(source, R.id.deposit_unit, "field 'depositUnit'", Spinner.class);
    target.unitAccount = Utils.findRequiredViewAsType(source, R.id.unit_account, "field 'unitAccount'", TextView.class);
    target.depositCenter = Utils.findRequiredViewAsType(source, R.id.deposit_center, "field 'depositCenter'", Spinner.class);
    target.personalAccount = Utils.findRequiredViewAsType(source, R.id.personal_account, "field 'personalAccount'", TextView.class);
    target.spinnerContainer = Utils.findRequiredViewAsType(source, R.id.spinner_container, "field 'spinnerContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The field name queryNotice differs from its ID text_query_notice, so renaming either side
    // must keep this line in step.
    target.queryNotice = Utils.findRequiredViewAsType(source, R.id.text_query_notice, "field 'queryNotice'", TextSwitcher.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.backTxt = Utils.findRequiredViewAsType(source, R.id.back_txt, "field 'backTxt'", TextView.class);
    target.mineAccount = Utils.findRequiredViewAsType(source, R.id.mine_account, "field 'mineAccount'", TextView.class);
    target.firstRecordsOfConsumption = Utils.findRequiredViewAsType(source, R.id.first_records_of_consumption, "field 'firstRecordsOfConsumption'", TextView.class);
    target.countAndRecords = Utils.findRequiredViewAsType(source, R.id.count_and_records, "field 'countAndRecords'", LinearLayout.class);
    // Last lookup: any field added to the activity's bindings needs a matching line here and a
    // matching null assignment in unbind.
    target.testContainer = Utils.findRequiredViewAsType(source, R.id.test_container, "field 'testContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying this.target into a local and checking it is the only guard against a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list mirrors the constructor one for one; a field assigned there but missed here would
    // keep its view reachable after unbinding.
    target.adViewPager = null;
    target.switcherNotify = null;
    target.medicalGride = null;
    target.relStatus1 = null;
    target.relStatus2 = null;
    target.relStatus3 = null;
    target.relStatus4 = null;
    target.textName = null;
    target.circleView = null;
    target.lineBack = null;
    target.startVerify = null;
    target.useOtherWay = null;
    target.startQuery = null;
    target.checkBox = null;
    target.accumulationAgreement = null;
    target.updateCheckLayout = null;
    target.resultTitle = null;
    target.accountBalance = null;
    target.recentUpdates = null;
    target.tvFundCotext = null;
    target.broadImg = null;
    target.recentDeposit = null;
    target.amountOfDeposit = null;
    target.depositUnit = null;
    target.unitAccount = null;
    target.depositCenter = null;
    target.personalAccount = null;
    target.spinnerContainer = null;
    target.scrollView = null;
    target.queryNotice = null;
    target.backIcon = null;
    target.backTxt = null;
    target.mineAccount = null;
    target.firstRecordsOfConsumption = null;
    target.countAndRecords = null;
    target.testContainer = null;

    // Clearing target makes any later unbind hit the exception above and drops this binder's
    // reference to the activity.
    this.target = null;
  }
}
