/*
 * Connects SettingActivity's view fields to the views of its layout and later releases them. The
 * constructor looks up each view by id and casts it to the field's type, failing at once if a view
 * is missing or of another type. unbind sets every field back to null and forgets the target, so a
 * second unbind call throws.
 */
package com.dalbelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.WebTitleBar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Each description string names its field, so a failed lookup reports which field could not be
     * bound.
     */
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTitleBar'", WebTitleBar.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.qrcode_layout = Utils.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'qrcode_layout'", ViewGroup.class);
        target.cache_clear_layout = Utils.findRequiredViewAsType(source, R.id.cache_clear_layout, "field 'cache_clear_layout'", ViewGroup.class);
        target.update_check_layout = Utils.findRequiredViewAsType(source, R.id.update_check_layout, "field 'update_check_layout'", ViewGroup.class);
        target.about_us_layout = Utils.findRequiredViewAsType(source, R.id.about_us_layout, "field 'about_us_layout'", ViewGroup.class);
        target.message_center = Utils.findRequiredViewAsType(source, R.id.message_center, "field 'message_center'", ViewGroup.class);
        target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy so the null check and all clearing use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;
        target.tv_version = null;
        target.tv_cache_size = null;
        target.qrcode_layout = null;
        target.cache_clear_layout = null;
        target.update_check_layout = null;
        target.about_us_layout = null;
        target.message_center = null;
        target.btnLoginOut = null;

        // Clearing target is what makes a repeated unbind hit the IllegalStateException above.
        this.target = null;
    }
}
