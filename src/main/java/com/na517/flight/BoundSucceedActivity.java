/*
 * Shows the bound-success layout under the base title bar with a fixed title, and does nothing
 * else.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.util.Na517Resource;

public class BoundSucceedActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(),"layout", "activity_bound_succeed"));
        titleBar.setTitle("绑定成功");
    }
}
