/*
 * Binds SettingShow's title bar and its two section layouts by id, failing if any is absent or of
 * another type; unbind nulls them all and the target, throwing if run twice.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

public class SettingShow_ViewBinding<T extends SettingShow> implements Unbinder {
    protected T target;

    public SettingShow_ViewBinding(T target, View source) {
        this.target = target;

        // SettingShow.onCreate reads these fields right after ButterKnife.bind, so its layout must
        // contain all three ids.
        target.settingShowTitle = Utils.findRequiredViewAsType(source, R.id.setting_show_title, "field 'settingShowTitle'", TitleBar.class);
        target.showMyCode = Utils.findRequiredViewAsType(source, R.id.show_my_code, "field 'showMyCode'", LinearLayout.class);
        target.showMyXs = Utils.findRequiredViewAsType(source, R.id.show_my_xs, "field 'showMyXs'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.settingShowTitle = null;
        target.showMyCode = null;
        target.showMyXs = null;
        this.target = null;
    }
}
