/*
 * Shows a static QR-code screen whose only behaviour is a title bar with a back control and a
 * fixed title.
 */
package com.dalbelio.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.TitleBar;

/**
 * @ClassName: PublicQrcodeActivity
 * @Description: 应用二维码
 */
public class PublicQrcodeActivity extends BaseActivity
{
    @BindView(R.id.tb_static_qrcode)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_qrcode);
        // Binding must follow setContentView, otherwise mTitleBar cannot be found in the layout.
        ButterKnife.bind(this);
        mTitleBar.setBack(true);
        mTitleBar.setTitle("应用二维码");
    }
}
