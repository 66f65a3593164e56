/*
 * Connects AccumulationFondActivity's view fields to the views in an inflated layout, and later
 * detaches them. The constructor takes the activity and a root view. It looks up each view by
 * resource id, checks its type, and stores it in the matching field of the activity. unbind
 * reverses this by nulling each of those same fields and then dropping its own reference to the
 * activity. The root view must already hold the layout when the constructor runs, and unbind may
 * be called only once per binding object.
 */
package com.dalbelio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.DividerGridView;
import com.dalbelio.widget.miView.MISportsConnectView;

public class AccumulationFondActivity_ViewBinding<T extends AccumulationFondActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and a null value is how
   * unbind detects a second call.
   */
  protected T target;

  /**
   * All lookups run eagerly here. A missing id or a mismatched view type in the layout therefore
   * fails during binding, not at the first use of the field.
   */
  public AccumulationFondActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType searches the source hierarchy for the id and casts the view to the
    // given class. The quoted field description is used only in the exception message when the
    // view is absent or of another type. Custom widgets such as this one and DividerGridView are
    // checked against their own classes.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", MISportsConnectView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.startQuery = Utils.findRequiredViewAsType(source, R.id.start_query, "field 'startQuery'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.adViewPager = Utils.findRequiredViewAsType(source, R.id.ad_view_pager, "field 'adViewPager'", ViewPager.class);
    target.partGrid = Utils.findRequiredViewAsType(source, R.id.part_grid, "field 'partGrid'", DividerGridView.class);
    target.relStatus2 = Utils.findRequiredViewAsType(source, R.id.rel_status2, "field 'relStatus2'", LinearLayout.class);
    target.relStatus3 = Utils.findRequiredViewAsType(source, R.id.rel_status3, "field 'relStatus3'", LinearLayout.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    target.recentUpdates = Utils.findRequiredViewAsType(source, R.id.recent_updates, "field 'recentUpdates'", TextView.class);
    target.relStatus4 = Utils.findRequiredViewAsType(source, R.id.rel_status4, "field 'relStatus4'", LinearLayout.class);
    target.recentDeposit = Utils.findRequiredViewAsType(source, R.id.recent_deposit, "field 'recentDeposit'", TextView.class);
    target.amountOfDeposit = Utils.findRequiredViewAsType(source, R.id.amount_of_deposit, "field 'amountOfDeposit'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.startVerify = Utils.findRequiredViewAsType(source, R.id.start_verify, "field 'startVerify'", Button.class);
    target.useOtherWay = Utils.findRequiredViewAsType(source, R.id.use_other_way, "field 'useOtherWay'", TextView.class);
    target.relStatus1 = Utils.findRequiredViewAsType(source, R.id.rel_status1, "field 'relStatus1'", LinearLayout.class);
    // Both deposit spinners are bound as plain Spinner and no listeners are attached here, so
    // adapters and selection handling are left to the activity.
    target.depositUnit = Utils.findRequiredViewAsType(source, R.id.deposit_unit, "field 'depositUnit'", Spinner.class);
    target.depositCenter = Utils.findRequiredViewAsType(source, R.id.deposit_center, "field 'depositCenter'", Spinner.class);
    target.spinnerContainer = Utils.findRequiredViewAsType(source, R.id.spinner_container, "field 'spinnerContainer'", LinearLayout.class);
    target.accumulationAgreement = Utils.findRequiredViewAsType(source, R.id.accumulation_agreement, "field 'accumulationAgreement'", TextView.class);
    target.tv_fund_cotext = Utils.findRequiredViewAsType(source, R.id.tv_fund_cotext, "field 'tv_fund_cotext'", TextView.class);
    target.lineBack = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'lineBack'", LinearLayout.class);
    target.unitAccount = Utils.findRequiredViewAsType(source, R.id.unit_account, "field 'unitAccount'", TextView.class);
    target.personalAccount = Utils.findRequiredViewAsType(source, R.id.personal_account, "field 'personalAccount'", TextView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.broadImg = Utils.findRequiredViewAsType(source, R.id.broad_img, "field 'broadImg'", ImageView.class);
    // TextSwitcher fields are only located here; their factories and text must be supplied by the
    // activity before use.
    target.textSwitcherSocial = Utils.findRequiredViewAsType(source, R.id.text_switcher_social, "field 'textSwitcherSocial'", TextSwitcher.class);
    target.updateCheckLayout = Utils.findRequiredViewAsType(source, R.id.update_check_layout, "field 'updateCheckLayout'", LinearLayout.class);
    target.queryNotice2 = Utils.findRequiredViewAsType(source, R.id.query_notice2, "field 'queryNotice2'", TextSwitcher.class);
    target.spinnerTitle = Utils.findRequiredViewAsType(source, R.id.spinner_title, "field 'spinnerTitle'", LinearLayout.class);
  }

  /**
   * Once the fields are nulled, any later access to them from the activity yields null, so the
   * owner should call this only when it no longer touches these views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws rather than doing nothing, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleView = null;
    target.textName = null;
    target.startQuery = null;
    target.checkBox = null;
    target.adViewPager = null;
    target.partGrid = null;
    target.relStatus2 = null;
    target.relStatus3 = null;
    target.accountBalance = null;
    target.recentUpdates = null;
    target.relStatus4 = null;
    target.recentDeposit = null;
    target.amountOfDeposit = null;
    target.scrollView = null;
    target.startVerify = null;
    target.useOtherWay = null;
    target.relStatus1 = null;
    target.depositUnit = null;
    target.depositCenter = null;
    target.spinnerContainer = null;
    target.accumulationAgreement = null;
    target.tv_fund_cotext = null;
    target.lineBack = null;
    target.unitAccount = null;
    target.personalAccount = null;
    target.resultTitle = null;
    target.broadImg = null;
    target.textSwitcherSocial = null;
    target.updateCheckLayout = null;
    target.queryNotice2 = null;
    target.spinnerTitle = null;

    // Releasing the activity reference last means this object no longer keeps the activity
    // reachable, and it arms the check above for any repeat call.
    this.target = null;
  }
}
