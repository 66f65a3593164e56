/*
 * ButterKnife binding for the first step screen. The constructor assigns its five view fields from
 * the source view by id, and unbind() nulls them and forgets the target.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class OpenAddingCardActivity_ViewBinding<T extends OpenAddingCardActivity> implements Unbinder {
  protected T target;

  public OpenAddingCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBar is bound as a plain View with no cast, while the other four lookups also check the
    // view type.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.icExplain = Utils.findRequiredViewAsType(source, R.id.ic_explain, "field 'icExplain'", ImageView.class);
    target.bankLogo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bankLogo'", ImageView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice, because after the first unbind() target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.statusBar = null;
    target.wtTitle = null;
    target.icExplain = null;
    target.bankLogo = null;
    target.nextStep = null;

    this.target = null;
  }
}
