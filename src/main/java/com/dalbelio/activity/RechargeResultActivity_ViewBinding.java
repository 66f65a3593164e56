/*
 * Wires the title bar, result image, result text and finish button of a RechargeResultActivity
 * from the inflated layout, and clears all four on unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class RechargeResultActivity_ViewBinding<T extends RechargeResultActivity> implements Unbinder {
  protected T target;

  public RechargeResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws an exception whose
    // message includes the quoted field description.
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.resultIv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'resultIv'", ImageView.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.result_txt, "field 'resultTxt'", TextView.class);
    target.rechargeFinish = Utils.findRequiredViewAsType(source, R.id.recharge_finish, "field 'rechargeFinish'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.resultIv = null;
    target.resultTxt = null;
    target.rechargeFinish = null;

    // Nulling target after the fields makes any later unbind call fail at the check above.
    this.target = null;
  }
}
