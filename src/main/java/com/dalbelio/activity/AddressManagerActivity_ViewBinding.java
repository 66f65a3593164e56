/*
 * Wires the address screen's title bar and two layouts from the inflated view into the activity's
 * fields. It fails with the quoted field name if a required view id is absent, and it clears the
 * same fields in unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

/**
 * describe：
 * 地址管理页面
 */

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
    protected T target;

    public AddressManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_address_manager, "field 'mTitleBar'", TitleBar.class);

        target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
        target.add_layout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'add_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once, because a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.address_layout = null;
        target.add_layout = null;

        this.target = null;
    }
}
