/*
 * Activity that only inflates activity_modify_pay_pwd as its content; it binds no views and
 * handles no input.
 */
package com.dalbelio.activity.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbelio.R;

public class ModifyPayPwdActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);

    }
}
