/*
 * Fills in CertTypeActivity's title bar and recycler view from the inflated layout. unbind clears
 * both fields and drops the target.
 */
package com.dalbelio.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class CertTypeActivity_ViewBinding<T extends CertTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CertTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleCertType = Utils.findRequiredViewAsType(source, R.id.title_cert_type, "field 'titleCertType'", TitleBar.class);
    target.certWayRecyclerView = Utils.findRequiredViewAsType(source, R.id.cert_way_recycler_view, "field 'certWayRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleCertType = null;
    target.certWayRecyclerView = null;

    this.target = null;
  }
}
