/*
 * Lists function modules grouped into named sections for a sectioned recycler view. Each outer
 * list entry becomes one section: its name fills the header, its inner data list supplies the item
 * tiles, and every section also gets a footer. Item holders forward taps to the ItemClick given by
 * setClick. canEdit, read each time an item is bound, controls whether tiles show the add/remove
 * button.
 */
package com.dalbelio.newVersion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.newVersion.DataBean;
import com.dalbelio.newVersion.MoreFunctionBean;

import java.util.List;

public class MoreFunctionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {
    private List<MoreFunctionBean.DataBeanX> datas;
    /**
     * Read only when an item binds, so a change reaches rows bound after it.
     */
    private boolean canEdit = false;
    private Context context;

    public MoreFunctionAdapter(Context context, List<MoreFunctionBean.DataBeanX> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    protected int getSectionCount() {
        // The list is held by reference, so the caller's later changes show up on the next count.
        return datas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // For example, a section whose data list has 3 entries yields 3 item rows.
        return datas.get(section).getData().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_header, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "t", Toast.LENGTH_SHORT).show();
            }
        });
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.function_grid_item, parent, false);
        CountItemViewHolder countItemViewHolder = new CountItemViewHolder(view);
        // The bridge reads the adapter's click field at tap time, so setClick may come after
        // holders exist but must come before any tap.
        countItemViewHolder.setClick(new CountItemViewHolder.ModuleClick() {
            @Override
            public void functionClick(View v) {
                click.itemClick(v);
            }

            @Override
            public void operationClick(View v, boolean isIn, String uuid) {
                click.addToHomePage(v, isIn, uuid);
            }
        });
        return countItemViewHolder;
    }

    private ItemClick click;

    public void setClick(ItemClick click) {
        this.click = click;
    }

    public interface ItemClick {
        void itemClick(View v);

        void addToHomePage(View v, boolean isIn, String uuid);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        holder.render(datas.get(section).getName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int section, int relativePosition) {
        // relativePosition indexes the section's own data list, not the whole adapter.
        DataBean data = datas.get(section).getData().get(relativePosition);
        holder.render(context, canEdit, data);
    }

}
