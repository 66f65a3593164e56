/*
 * ButterKnife binding for the transaction record screen. The constructor looks up the title bar,
 * indicator and pager by id in the source view and casts each to its field type, and unbind()
 * nulls them.
 */
package com.dalbelio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.ViewPagerIndicator;
import com.dalbelio.widget.WebTitleBar;

public class PayRecordActivity_ViewBinding<T extends PayRecordActivity> implements Unbinder {
  protected T target;

  public PayRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.viewpagerindicator = Utils.findRequiredViewAsType(source, R.id.viewpagerindicator, "field 'viewpagerindicator'", ViewPagerIndicator.class);
    target.vp_pay_record = Utils.findRequiredViewAsType(source, R.id.vp_pay_record, "field 'vp_pay_record'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.wtTitle = null;
    target.viewpagerindicator = null;
    target.vp_pay_record = null;

    this.target = null;
  }
}
