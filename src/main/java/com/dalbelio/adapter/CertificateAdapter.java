/*
 * Renders certificate applications in a ListView and reuses row views through convertView and a
 * tagged ViewHolder. Each row gets an icon chosen by matching the application's proid against five
 * fixed ids. It also shows the applicant's name with a masked phone, the certificate type, the
 * handling department, a masked ID number and a status line derived from workstate. The Chinese
 * labels are built directly in code.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.CertificatesEntity;

import java.util.List;

/**
 * 办证适配器
 */
public class CertificateAdapter extends BaseAdapter {

    Context context;
    List<CertificatesEntity> list;

    public CertificateAdapter(Context context, List<CertificatesEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list passed in, which is held by reference.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The two methods below return constants; rows are read from the list inside getView
        // rather than through them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.certificate_item,null);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.c_img);
            holder.tvCname = (TextView) convertView.findViewById(R.id.name_tv);
            holder.tvUname = (TextView) convertView.findViewById(R.id.p_name_tv);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.tvState = (TextView) convertView.findViewById(R.id.state_tv);
            holder.lpidenticd = (TextView) convertView.findViewById(R.id.lpidenticd);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        CertificatesEntity certListBean = list.get(position);

        // the icon depends on the certificate type given by proid
        String proid = certListBean.proid;
        // A proid not among these five leaves the image unchanged.
        if (proid.equals("a482813230e373d40130e3bea2000001")){
            holder.ivPhoto.setImageResource(R.drawable.birth_icon);
        }else if (proid.equals("a482813230e373d40130e3e3ef9f001d")){
            holder.ivPhoto.setImageResource(R.drawable.elder_icon);
        }else if (proid.equals("a482813230e373d40130e3d4119c0010")){
            holder.ivPhoto.setImageResource(R.drawable.rebirth_icon);
        }else if (proid.equals("a482813230e373d40130e41126c1002d")){
            holder.ivPhoto.setImageResource(R.drawable.five_icon);
        }else if (proid.equals("a482813230e373d40130e3df78bd0019")){
            holder.ivPhoto.setImageResource(R.drawable.employment_icon);
        }
       //手机号加密 星号处理
        if (!TextUtils.isEmpty(certListBean.lpcontact)){
            // Masks only values longer than ten characters. It keeps characters 0–2, inserts four
            // asterisks, then keeps characters 7–10, so an 11-character abcdefghijk becomes
            // abc****hijk. Shorter or empty values show just the name.
            if (certListBean.lpcontact.length()>10) {
                String sub_lpcontact = certListBean.lpcontact.substring(0, 3) + "****" + certListBean.lpcontact.substring(7, 11);
                holder.tvUname.setText("需办理人：" + certListBean.lpapplyp + "(" + sub_lpcontact + ")");
            }else {
                holder.tvUname.setText("需办理人：" + certListBean.lpapplyp);
            }
        }else {
            holder.tvUname.setText("需办理人：" + certListBean.lpapplyp);
        }

        holder.tvCname.setText("办证类型：" + certListBean.proname);
        holder.tvPhone.setText("受理部门：" + certListBean.deptname);
        if (!TextUtils.isEmpty(certListBean.lpidenticd)) {
            // Keeps the first six and last four characters around eight asterisks, so an
            // 18-character value still shows 6 + 8 + 4 = 18 characters; the value needs at least
            // six characters.
            holder.lpidenticd.setText("身份证号：" + certListBean.lpidenticd.substring(0, 6) + "********"
                    + certListBean.lpidenticd.substring(certListBean.lpidenticd.length() - 4, certListBean.lpidenticd.length()));
        } else {
            // Clears the field so a recycled row does not show the previous ID number.
            holder.lpidenticd.setText("");
        }
        // "1" shows the finished state (已办结); any other value, empty included, shows the in-review
        // state (预审中).
        if (certListBean.workstate.equals("1")){
            holder.tvState.setText("办理状态：已办结");
        }else {
            holder.tvState.setText("办理状态：预审中");
        }
        return convertView;
    }

    static class ViewHolder{
        ImageView ivPhoto;
        TextView tvCname;
        TextView tvUname;
        TextView tvPhone;
        TextView tvState;
        TextView lpidenticd;
    }
}
