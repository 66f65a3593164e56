/*
 * Serves a two-page ViewPager, with a PayRecordQuickPassFragment on page 0 and a
 * PayRecordBalanceFragment on page 1.
 */
package com.dalbelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalbelio.fragment.BaseFragment;
import com.dalbelio.fragment.PayRecordBalanceFragment;
import com.dalbelio.fragment.PayRecordQuickPassFragment;

/**
 * PagerAdapter
 */
public class MyPagerAdapter extends FragmentPagerAdapter {


    private PayRecordQuickPassFragment mPayRecordQuickPassFragment;
    private PayRecordBalanceFragment mpayRecordBalanceFragment;


    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager has no fragment for the
     * position yet, so a new fragment is built at that point; any position other than 0 or 1
     * returns null.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFrament = null;
        switch (position) {
            case 0:
                baseFrament = mPayRecordQuickPassFragment = new PayRecordQuickPassFragment();
                break;
            case 1:
                baseFrament = mpayRecordBalanceFragment = new PayRecordBalanceFragment();
                break;


        }
        return baseFrament;
    }

    @Override
    public int getCount() {
        // Fixed at two, which limits getItem to positions 0 and 1.
        return 2;
    }
}
