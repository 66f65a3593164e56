/*
 * Binds MainActivity's viewPageContent to the R.id.view_page_content ViewPager and leftBack to the
 * R.id.left_back view on construction; a missing view or a wrong type makes binding fail. unbind()
 * nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.dalbelio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPageContent = Utils.findRequiredViewAsType(source, R.id.view_page_content, "field 'viewPageContent'", ViewPager.class);
        target.leftBack = Utils.findRequiredView(source, R.id.left_back, "field 'leftBack'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewPageContent = null;
        target.leftBack = null;
        this.target = null;
    }
}
