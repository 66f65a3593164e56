/*
 * Assigns CardBagActivity's three view fields from the layout by resource id. On unbind it nulls
 * them and the target so the views are released, and a second unbind throws IllegalStateException.
 */
package com.dalbelio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class CardBagActivity_ViewBinding<T extends CardBagActivity> implements Unbinder {
  protected T target;

  public CardBagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails at bind time rather than
    // later with a null field.
    target.tb_card_bag = Utils.findRequiredViewAsType(source, R.id.tb_card_bag, "field 'tb_card_bag'", TitleBar.class);
    target.rcv_card_bag = Utils.findRequiredViewAsType(source, R.id.rcv_card_bag, "field 'rcv_card_bag'", RecyclerView.class);
    target.ll_card_bag_noshow = Utils.findRequiredViewAsType(source, R.id.ll_card_bag_noshow, "field 'll_card_bag_noshow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_card_bag = null;
    target.rcv_card_bag = null;
    target.ll_card_bag_noshow = null;

    this.target = null;
  }
}
