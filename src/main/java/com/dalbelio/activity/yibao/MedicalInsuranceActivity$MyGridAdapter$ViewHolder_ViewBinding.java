/*
 * Copies the three item views of an inflated grid row into the matching ViewHolder fields, found
 * by id. unbind clears those fields and the held target, so a second unbind finds target null and
 * throws instead of clearing again.
 */
package com.dalbelio.activity.yibao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

/**
 * 可通过ButterKnife插件自动生成
 */
public class MedicalInsuranceActivity$MyGridAdapter$ViewHolder_ViewBinding<T extends MedicalInsuranceActivity.MyGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MedicalInsuranceActivity$MyGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source, so the row layout must
    // contain all three ids.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemText1 = Utils.findRequiredViewAsType(source, R.id.item_text1, "field 'itemText1'", TextView.class);
    target.itemText2 = Utils.findRequiredViewAsType(source, R.id.item_text2, "field 'itemText2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImg = null;
    target.itemText1 = null;
    target.itemText2 = null;

    this.target = null;
  }
}
