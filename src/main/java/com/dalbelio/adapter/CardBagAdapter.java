/*
 * Shows saved cards as RecyclerView rows. Each row has a background that cycles through four
 * images, an icon picked by the card's name, the card title, the holder's name and a masked card
 * number. setData replaces the adapter's own copy of the list and refreshes the view, and
 * onBindViewHolder reads only from that copy. The constructor just takes the Context from the
 * RecyclerView for inflating rows.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.CardBagBean;

import java.util.ArrayList;
import java.util.List;

public class CardBagAdapter extends RecyclerView.Adapter<CardBagAdapter.RecyclerHolder> {
    private Context mContext;
    /**
     * Owned copy of the data that starts empty, so getItemCount is 0 until setData is called.
     */
    private List<CardBagBean> dataList = new ArrayList<>();

    public CardBagAdapter(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
    }

    public void setData(List<CardBagBean> dataList) {
        // A null argument is ignored and the current rows stay; an empty list clears them.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            // Refreshes every row because the whole list may have changed.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_bag, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        CardBagBean cardBagBean = dataList.get(position);

        String cardname = cardBagBean.getCardname();
        int[] bgImages = {
                R.mipmap.bg_card_bag_3,
                R.mipmap.bg_card_bag_1,
                R.mipmap.bg_card_bag_2,
                R.mipmap.bg_card_bag_4
        };
        // Cycles backgrounds by position: positions 0 to 3 use the four entries in order, and
        // position 5 gives 5 % 4 = 1, the bg_card_bag_1 image.
        holder.rl_card_bag_bg.setBackgroundResource(bgImages[position % bgImages.length]);
        // Matches the exact card name text. Switching on a String needs it non-null, and any name
        // not listed leaves the icon image as it is.
        switch (cardname) {
            case "医疗保险卡":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_medical);
                break;
            case "身份证":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_idcard);
                break;
            case "社会保障卡":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_social_security);
                break;
            case "住房公积金":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_fund);
                break;
            case "机动车驾驶证":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_driver_license);
                break;
            case "机动车行驶证":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_vehicle);
                break;
            case "水费卡":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_driver_water);
                break;
            case "电费卡":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_electric);
                break;
            case "电视费卡":
                holder.iv_cb_icon.setImageResource(R.mipmap.icon_cardbag_television);
                break;
            default:
                break;
        }
        holder.tv_cb_title.setText(cardBagBean.getCardname());
        String cardNo = cardBagBean.getCardno();
        if (!TextUtils.isEmpty(cardNo)) {
            // Keeps only the last four characters and prefixes an asterisk, so a number ending in
            // 1234 shows as *1234; the number needs at least four characters.
            String cardno = cardNo.substring(cardNo.length() - 4);
            holder.tv_cb_number.setText("*"+cardno);
        } else {
            // Clears the text so a recycled row does not keep the previous card's number.
            holder.tv_cb_number.setText("");
        }
        holder.tv_cb_name.setText(cardBagBean.getName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's five views once per inflation so binding skips findViewById.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_card_bag_bg;
        ImageView iv_cb_icon;
        TextView tv_cb_title;
        TextView tv_cb_name;
        TextView tv_cb_number;

        private RecyclerHolder(View view) {
            super(view);
            rl_card_bag_bg = (RelativeLayout) view.findViewById(R.id.rl_card_bag_bg);
            iv_cb_icon = (ImageView) view.findViewById(R.id.iv_cb_icon);
            tv_cb_title = (TextView) view.findViewById(R.id.tv_cb_title);
            tv_cb_number = (TextView) view.findViewById(R.id.tv_cb_number);
            tv_cb_name = (TextView) view.findViewById(R.id.tv_cb_name);
        }
    }
}
