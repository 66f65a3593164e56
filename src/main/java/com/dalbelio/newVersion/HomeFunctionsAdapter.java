/*
 * Fills each cell of the home function grid from a DataBean with a label, a Glide-loaded icon and,
 * in edit mode, a delete button. Clicks on the icon and on that button go to the InnerClick set
 * through setInnerClick, together with the cell's position.
 */
package com.dalbelio.newVersion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalbelio.R;

import java.util.List;

public class HomeFunctionsAdapter extends CommonBaseAdapter<DataBean> {

    private InnerClick innerClick;
    /**
     * 是否处于编辑状态，只有该属性为true，每个item的显示删除按钮
     */
    private boolean canEdit = false;

    HomeFunctionsAdapter(Context context, List<DataBean> datas, boolean selected) {
        super(context, datas, selected);
    }

    /**
     * convert reads the flag each time it binds a cell, so the new value applies to cells bound
     * after this call.
     */
    void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }



    @Override
    protected int getItemLayoutId() {
        return R.layout.function_grid_item;
    }

    @Override
    protected void convert(ViewHolder holder, DataBean bean, final int position) {
        // A non-empty group name is used as the label; a null or empty one falls back to the
        // module name.
        if (TextUtils.isEmpty(bean.getGroupName())) {
            holder.setText(R.id.function_name, bean.getModuleName());
        } else {
            holder.setText(R.id.function_name, bean.getGroupName());
        }
        // fallback shows the "more" image when the image URL is null.
        Glide.with(mContext)
                .load(bean.getModuleImageUrl())
                .fallback(R.mipmap.more)
                .into((ImageView) holder.getView(R.id.function_icon));
        /*只有当页面是可编辑状态且权限为0的时候操作按钮可见*/
        if (canEdit && bean.getAuthority() == 0) {
            // The button appears only when editing is on and the bean's authority is 0.
            holder.setVisibility(R.id.operation_btn, View.VISIBLE);
            holder.setBgResource(R.id.operation_btn, R.mipmap.delete_spot);
            holder.setOnClickListener(R.id.operation_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    innerClick.deleteFromHome(v, position);
                }
            });
        } else {
            // Both branches set visibility, so the button state comes only from the current bean
            // and canEdit.
            holder.setVisibility(R.id.operation_btn, View.GONE);
        }
        holder.setOnClickListener(R.id.function_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innerClick.itemClick(v, position);
            }
        });

    }

    public void setInnerClick(InnerClick innerClick) {
        this.innerClick = innerClick;
    }

    /**
     * Implemented by the host, which receives the clicked view and the bound position for icon
     * clicks and delete clicks.
     */
    public interface InnerClick {
        void itemClick(View v, int pos);

        void deleteFromHome(View v, int pos);
    }
}
