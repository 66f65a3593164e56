/*
 * Assigns the four views of YiBaoDetailActivity from its layout by resource ID and clears them
 * again on unbind. Each lookup throws, naming the quoted field, when an ID is missing or the view
 * has the wrong type.
 */
package com.dalbelio.activity.yibao;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class YiBaoDetailActivity_ViewBinding<T extends YiBaoDetailActivity> implements Unbinder {
  protected T target;

  public YiBaoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailList'", RecyclerView.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.record_title, "field 'recordTitle'", TitleBar.class);
    // The field consumption is read from rel_consumption, a name that differs from the ID.
    target.consumption = Utils.findRequiredViewAsType(source, R.id.rel_consumption, "field 'consumption'", RelativeLayout.class);
    target.yiBaoDetailProgress = Utils.findRequiredViewAsType(source, R.id.yi_bao_detail_progress, "field 'yiBaoDetailProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailList = null;
    target.recordTitle = null;
    target.consumption = null;
    target.yiBaoDetailProgress = null;

    // Clearing target makes a second unbind throw.
    this.target = null;
  }
}
