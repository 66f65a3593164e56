/* Stand-in for SlidingMenu's SlidingFragmentActivity (not served by any registry): a
 * FragmentActivity whose content view sits in a SlidingMenu, above the left menu set with
 * setBehindContentView. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    /** The left menu's view. */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    /** Opens the left menu, or closes whichever menu is open. */
    public void toggle() {
        slidingMenu.toggle();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }
}
