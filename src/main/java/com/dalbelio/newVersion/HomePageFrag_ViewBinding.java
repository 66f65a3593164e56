/*
 * Connects HomePageFrag to its inflated layout. The constructor looks up each view by id, stores
 * it in the matching fragment field and routes clicks on the bell and gift views to
 * HomePageFrag.onClick. unbind undoes this by nulling every field and detaching both listeners,
 * and it can run only once per binding.
 */
package com.dalbelio.newVersion;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class HomePageFrag_ViewBinding<T extends HomePageFrag> implements Unbinder {
  protected T target;

  /**
   * Holds the bell view so unbind can remove its listener.
   */
  private View view2131296372;

  /**
   * Holds the gift view so unbind can remove its listener.
   */
  private View view2131296615;

  public HomePageFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so the layout and the fields must match.
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'date'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'temperature'", TextView.class);
    target.weatherStatus = Utils.findRequiredViewAsType(source, R.id.cond, "field 'weatherStatus'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'wind'", TextView.class);
    target.aqiText = Utils.findRequiredViewAsType(source, R.id.aqi, "field 'aqiText'", TextView.class);
    target.qualityText = Utils.findRequiredViewAsType(source, R.id.quality, "field 'qualityText'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.adViewPager = Utils.findRequiredViewAsType(source, R.id.ad_view_pager, "field 'adViewPager'", ViewPager.class);
    target.govRecycler = Utils.findRequiredViewAsType(source, R.id.gov_recycler, "field 'govRecycler'", RecyclerView.class);
    target.convenientRecycler = Utils.findRequiredViewAsType(source, R.id.convenient_recycler, "field 'convenientRecycler'", RecyclerView.class);
    target.container_layou = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'container_layou'", FrameLayout.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", LinearLayout.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", LinearLayout.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bell, "method 'onClick'");
    view2131296372 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "method 'onClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment must not use these fields until it is bound again.
    target.homeRecycler = null;
    target.date = null;
    target.temperature = null;
    target.weatherStatus = null;
    target.wind = null;
    target.aqiText = null;
    target.qualityText = null;
    target.weatherIcon = null;
    target.adViewPager = null;
    target.govRecycler = null;
    target.convenientRecycler = null;
    target.container_layou = null;
    target.card1 = null;
    target.card2 = null;
    target.card3 = null;

    // Removing the listeners stops these views from calling back into the fragment.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;

    // Cleared last; this is the value the null check above tests.
    this.target = null;
  }
}
