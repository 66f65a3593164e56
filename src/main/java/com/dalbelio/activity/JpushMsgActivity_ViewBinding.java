/*
 * Binds JpushMsgActivity's title bar, list and empty-text fields to their layout views by id,
 * failing when one is absent. unbind nulls those fields and forgets the target, and calling it
 * again throws IllegalStateException.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class JpushMsgActivity_ViewBinding<T extends JpushMsgActivity> implements Unbinder {
  protected T target;

  public JpushMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_jpush, "field 'mTitleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.listView = null;
    target.tvNothing = null;

    this.target = null;
  }
}
