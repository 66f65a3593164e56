/*
 * Looks up the title bar and button of a PutForwardActivity by id, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class PutForwardActivity_ViewBinding<T extends PutForwardActivity> implements Unbinder {
  protected T target;

  public PutForwardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here rather than leaving a null field.
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.btnPutForward = Utils.findRequiredViewAsType(source, R.id.btn_put_forward, "field 'btnPutForward'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wtTitle = null;
    target.btnPutForward = null;

    this.target = null;
  }
}
