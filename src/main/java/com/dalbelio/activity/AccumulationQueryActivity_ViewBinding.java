/*
 * Attaches AccumulationQueryActivity's eight view fields to the views in its layout and detaches
 * them again. The constructor looks up each view by id with a type check, so a layout missing one
 * of these ids fails at binding time. unbind nulls the same eight fields, then forgets the
 * activity, so a repeat call throws.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class AccumulationQueryActivity_ViewBinding<T extends AccumulationQueryActivity> implements Unbinder {
  protected T target;

  public AccumulationQueryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseCenter = Utils.findRequiredViewAsType(source, R.id.choose_center, "field 'chooseCenter'", Spinner.class);
    target.numIdCard = Utils.findRequiredViewAsType(source, R.id.num_id_card, "field 'numIdCard'", EditText.class);
    target.numPhone = Utils.findRequiredViewAsType(source, R.id.num_phone, "field 'numPhone'", EditText.class);
    target.numVerifyCode = Utils.findRequiredViewAsType(source, R.id.num_verify_code, "field 'numVerifyCode'", EditText.class);
    // The activity's getVerifyCode field shares its name with its getVerifyCode method. Java keeps
    // field and method names apart, so both can coexist.
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", Button.class);
    target.startQuery = Utils.findRequiredViewAsType(source, R.id.start_query, "field 'startQuery'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseCenter = null;
    target.numIdCard = null;
    target.numPhone = null;
    target.numVerifyCode = null;
    target.getVerifyCode = null;
    target.startQuery = null;
    target.ivBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}
