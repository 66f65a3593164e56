/*
 * Shows one module tile. Render sets the tile's name, loads its image with Glide, and decides
 * whether the add/remove button appears. Taps on the icon and on that button go to a ModuleClick
 * listener, which must be set through setClick before any tap. A tap on the button also flips the
 * held home state and swaps the button's image.
 */
package com.dalbelio.newVersion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalbelio.R;
import com.dalbelio.newVersion.DataBean;

class CountItemViewHolder extends RecyclerView.ViewHolder {

    TextView textView;
    ImageView functionIcon;
    ImageView operationIcon;
    /**
     * Set by render and flipped on each button tap; it must be set before the first tap, since the
     * handler unboxes it.
     */
    private Boolean isIn;
    private String uuid;

    CountItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        operationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the state before the tap: an item that was on home reports
                // true, then becomes false and shows the add image.
                if (isIn) {
                    isIn = false;
                    click.operationClick(v, true, uuid);
                    operationIcon.setImageResource(R.mipmap.add_spot);
                } else {
                    isIn = true;
                    click.operationClick(v, false, uuid);
                    operationIcon.setImageResource(R.mipmap.delete_spot);
                }
            }
        });
        functionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.functionClick(v);
            }
        });
    }

    private ModuleClick click;

    void setClick(ModuleClick click) {
        this.click = click;
    }

    public interface ModuleClick {
        void functionClick(View v);

        void operationClick(View v, boolean isIn, String uuid);
    }

    void render(Context context, boolean canEdit, DataBean data) {
        textView.setText(data.getModuleName());
        isIn = data.isInHome();
        uuid = data.getUuid();
        Glide.with(context).load(data.getModuleImageUrl()).into(functionIcon);
        // The button shows only when editing is on and authority is 0. Its image follows the home
        // state: delete when the item is on home, add otherwise.
        if (canEdit && data.getAuthority() == 0) {
            operationIcon.setVisibility(View.VISIBLE);
            if (isIn) {
                operationIcon.setImageResource(R.mipmap.delete_spot);
            } else {
                operationIcon.setImageResource(R.mipmap.add_spot);
            }
        } else {
            operationIcon.setVisibility(View.GONE);
        }
    }
}
