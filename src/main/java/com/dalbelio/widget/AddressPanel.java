/*
 * Builds an address card that shows a name, a masked phone number and an address, with a default
 * toggle and edit and delete controls. Clicks are forwarded to IClickListener together with the
 * tag given to setTag, which copies that tag to the three controls.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.utils.Validate;

public class AddressPanel extends RelativeLayout implements View.OnClickListener{
    TextView tvName,tvPhone,tvAddress;
    TextView deleteIcon,editIcon;
    ImageView ctrlIcon;
    private boolean isDefault=false;
    private IClickListener iClickListener;
    public AddressPanel(Context context) {
        super(context);
        initView(context);
    }

    public AddressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddressPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.address_item,this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ctrlIcon = (ImageView) findViewById(R.id.ctrl_icon);
        ctrlIcon.setOnClickListener(this);
        editIcon = (TextView) findViewById(R.id.edit_icon);
        editIcon.setOnClickListener(this);
        deleteIcon = (TextView) findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(this);
        setCtrlIcon(isDefault);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvPhone(String phone) {
        if(Validate.isMobile(phone)){
            // Keeps the first 3 and last 4 digits, so "13812345678" becomes "138****5678". If
            // Validate.isMobile rejects the number, the text is left unchanged.
            tvPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,11));
        }
    }

    public void setTvAddress(String address) {
        tvAddress.setText(address);
    }

    /**
     * Records the state so that the next click toggles from it.
     */
    public void setCtrlIcon(boolean isCheck) {
        if(isCheck){
            ctrlIcon.setImageResource(R.drawable.ctrl_open);
        }else {
            ctrlIcon.setImageResource(R.drawable.ctrl_close);
        }
        isDefault=isCheck;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ctrl_icon:
                // The flag flips before the listener is called, so the listener receives the new
                // value.
                isDefault=!isDefault;
                setCtrlIcon(isDefault);
                if(iClickListener!=null){
                    // The control's tag is cast to View, so any tag passed to setTag must be a
                    // View or null.
                    iClickListener.checkDefault((View) view.getTag(),isDefault);
                }
                break;
            case R.id.edit_icon:
                if(iClickListener!=null){
                    iClickListener.editClick((View) view.getTag());
                }
                break;
            case R.id.delete_icon:
                if(iClickListener!=null){
                    iClickListener.deleteClick((View) view.getTag());
                }
                break;
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        editIcon.setTag(tag);
        deleteIcon.setTag(tag);
        ctrlIcon.setTag(tag);
    }

    public void setIClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public interface IClickListener{
        void checkDefault(View v,boolean isDefault);
        void editClick(View v);
        void deleteClick(View v);
    }
}
