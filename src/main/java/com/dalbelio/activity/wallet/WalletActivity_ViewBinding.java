/*
 * Holds the fifteen bound views of WalletActivity. The constructor copies each view found under
 * source into the matching activity field, and unbind sets the same fifteen fields back to null
 * and forgets the activity. The field list in both methods must stay in step with WalletActivity's
 * @BindView fields and with the ids present in the inflated layout.
 */
package com.dalbelio.activity.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; whether it is null is the only record of whether
   * unbind has run.
   */
  protected T target;

  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both pagers are looked up as the support-library ViewPager class, which must match the class
    // used in the layout or the lookup throws.
    target.testVp = Utils.findRequiredViewAsType(source, R.id.test_vp, "field 'testVp'", ViewPager.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.bottomVp = Utils.findRequiredViewAsType(source, R.id.bottom_vp, "field 'bottomVp'", ViewPager.class);
    target.bottomTxt = Utils.findRequiredViewAsType(source, R.id.bottom_txt, "field 'bottomTxt'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.leftBack = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlNeedView = Utils.findRequiredViewAsType(source, R.id.rl_need_view, "field 'rlNeedView'", RelativeLayout.class);
    target.openImmediately = Utils.findRequiredViewAsType(source, R.id.open_immediately, "field 'openImmediately'", Button.class);
    target.quickPass = Utils.findRequiredViewAsType(source, R.id.quick_pass, "field 'quickPass'", LinearLayout.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", LinearLayout.class);
    target.paymentCode = Utils.findRequiredViewAsType(source, R.id.payment_code, "field 'paymentCode'", LinearLayout.class);
    // Like every lookup here, this is required: a missing btn_recharge id makes construction
    // throw, with the field name in the message.
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.btnPutForward = Utils.findRequiredViewAsType(source, R.id.btn_put_forward, "field 'btnPutForward'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call: after the first unbind target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testVp = null;
    target.balance = null;
    target.bottomVp = null;
    target.bottomTxt = null;
    target.imgBack = null;
    target.tvBack = null;
    target.leftBack = null;
    target.tvTitle = null;
    target.rlNeedView = null;
    target.openImmediately = null;
    target.quickPass = null;
    target.record = null;
    target.paymentCode = null;
    target.btnRecharge = null;
    target.btnPutForward = null;

    // Cleared last, so the check above only trips once every field has been nulled.
    this.target = null;
  }
}
