/*
 * Fills and later clears the eight view fields of UntreatedListAdapter.ViewHolder for one inflated
 * row. ButterKnife.bind, called from that holder's constructor, finds this class by the holder's
 * class name plus "_ViewBinding" and invokes its (target, View) constructor, which sets each field
 * by id. unbind then nulls them all and detaches from the target.
 */
package com.dalbelio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class UntreatedListAdapter$ViewHolder_ViewBinding<T extends UntreatedListAdapter.ViewHolder>
implements Unbinder {
    protected T target;
    public UntreatedListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from the row or the view has another type. The row layout must therefore contain all
        // eight ids with these classes.
        target.plateNumber = Utils.findRequiredViewAsType(source, R.id.plate_number,
                "field 'plateNumber'", TextView.class);
        target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status,
                "field 'itemStatus'", TextView.class);
        target.nameOfViolation = Utils.findRequiredViewAsType(source, R.id.name_of_violation,
                "field 'nameOfViolation'", TextView.class);
        target.violationSite = Utils.findRequiredViewAsType(source, R.id.violation_site,
                "field 'violationSite'", TextView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn,
                "field 'moreBtn'", ImageView.class);
        target.centerLinear = Utils.findRequiredViewAsType(source, R.id.center_linear,
                "field 'centerLinear'", RelativeLayout.class);
        target.violationTime = Utils.findRequiredViewAsType(source, R.id.violation_time,
                "field 'violationTime'", TextView.class);
        target.punishmentResult = Utils.findRequiredViewAsType(source, R.id.punishment_result,
                "field 'punishmentResult'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches this throw, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plateNumber = null;
        target.itemStatus = null;
        target.nameOfViolation = null;
        target.violationSite = null;
        target.moreBtn = null;
        target.centerLinear = null;
        target.violationTime = null;
        target.punishmentResult = null;

        this.target = null;
    }
}
