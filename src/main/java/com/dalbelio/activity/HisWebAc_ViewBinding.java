/*
 * Binds HisWebAc's five view fields to their layout views by id and releases them again. The
 * constructor looks up each view and casts it to the field's type, failing when a required view is
 * absent. unbind nulls the fields and the target, and a second call throws.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;
import com.dalbelio.widget.WebViewSwipeRefreshLayout;

public class HisWebAc_ViewBinding<T extends HisWebAc> implements Unbinder {
  protected T target;

  public HisWebAc_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is not found in source.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.wt_title, "field 'wtTitle'", WebTitleBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.wtWeb = Utils.findRequiredViewAsType(source, R.id.wt_web, "field 'wtWeb'", WebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", WebViewSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.wtTitle = null;
    target.progress = null;
    target.wtWeb = null;
    target.refresh = null;

    this.target = null;
  }
}
