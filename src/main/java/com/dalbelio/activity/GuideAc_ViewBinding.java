/*
 * Binds GuideAc's viewPager field to the R.id.viewpager view of the source layout on construction,
 * and fails if that view is missing or not a ViewPager. unbind() clears the field and the target;
 * a second call throws IllegalStateException.
 */
package com.dalbelio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class GuideAc_ViewBinding<T extends GuideAc> implements Unbinder {
    protected T target;

    public GuideAc_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewPager = null;
        this.target = null;
    }
}
