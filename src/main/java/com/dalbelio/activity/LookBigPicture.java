/*
 * Shows one image, loaded from the "url" extra, with a back icon that closes the screen.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;

/**
 * 查看大图：extra "url" 为图片地址
 */
public class LookBigPicture extends BaseActivity {
    ImageView backIcon;
    ImageView bigImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_picture);
        // ButterKnife binds the view fields from the inflated layout, so it has to follow
        // setContentView and precede the uses below.
        ButterKnife.bind(this);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(bigImg);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
