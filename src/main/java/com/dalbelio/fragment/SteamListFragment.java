/*
 * Declares a fragment on the AbFragment base that can be registered as a view click listener and
 * as the icon click listener of a HomeLineView.
 */
package com.dalbelio.fragment;

import android.view.View;

import com.ab.fragment.AbFragment;
import com.dalbelio.bean.IconInfoEntity;
import com.dalbelio.widget.HomeLineView;

public class SteamListFragment extends AbFragment implements View.OnClickListener, HomeLineView.IconClickListener{

    @Override
    public void onClick(View v) {

    }

    @Override
    public void iconClick(View v, IconInfoEntity iconInfoEntity) {

    }
}
