/*
 * Drives the older life-service screens (buses, a cinema, shops) under Robolectric. Each test
 * opens a first screen with Old.open, waits until a list has an adapter as the sign its data
 * arrived, and compares the shown rows through Old.rows. Clicking a row leads to the next screen,
 * which Tour.next returns and which is checked through the texts on its window. setUp runs
 * Old.start before every test.
 */
package com.dalbelio.oldlife;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.lifeservice.BusBusInfoActivity;
import com.dalbelio.activity.lifeservice.BusMainActivity;
import com.dalbelio.activity.lifeservice.BusStationInfoActivity;
import com.dalbelio.activity.lifeservice.BusStationSearchActivity;
import com.dalbelio.activity.lifeservice.FunDetailActivity;
import com.dalbelio.activity.lifeservice.FunFoodActivity;
import com.dalbelio.activity.lifeservice.FunMainActivity;
import com.dalbelio.activity.lifeservice.MovieDetialActivity;
import com.dalbelio.activity.lifeservice.MovieInCinemaListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bus routes and stations, a cinema's films, and the shops, from their first screens. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {

    @Before
    public void setUp() {
        Old.start();
    }

    /**
     * Gathers every text under the activity's decor view, so a check can find a value without
     * knowing which view shows it.
     */
    private static List<String> texts(android.app.Activity a) {
        return Tour.texts(a.getWindow().getDecorView());
    }

    @Test
    public void findARouteItsStationsAndAStationsRoutes() {
        BusMainActivity main = Old.open(BusMainActivity.class, null);
        // The route grid is checked only after its adapter is set, then searched with text that
        // several route names contain.
        StandIn.waitFor("the routes", () -> ((AbsListView) main.findViewById(R.id.bus_grid)).getAdapter() != null);
        assertTrue(Old.rows((AbsListView) main.findViewById(R.id.bus_grid)).contains("102路"));
        ((EditText) main.findViewById(R.id.routine_select_et)).setText("10");
        main.findViewById(R.id.routine_select_btn).performClick();

        BusBusInfoActivity route = Tour.next(main);
        ListView stops = (ListView) route.findViewById(R.id.bus_businfo_listview);
        StandIn.waitFor("the stops", () -> stops.getAdapter() != null);
        // "10" is in 10路 (the first route whose name holds it), not 1路.
        assertTrue(texts(route).contains("10路"));
        // Up direction lists the stops from the first one; the down button below reverses them in
        // place on the same list.
        assertEquals("[人民广场]\n[鼓楼]\n[北京路口]\n[大学城]\n", Old.rows(stops));
        route.findViewById(R.id.bus_businfo_down_btn).performClick();
        assertEquals("[大学城]\n[北京路口]\n[鼓楼]\n[人民广场]\n", Old.rows(stops));
        // In the reversed order, position 2 is the third stop, the station the next screen must
        // show.
        shadowOf(stops).performItemClick(2);

        BusStationInfoActivity station = Tour.next(route);
        ListView routes = (ListView) station.findViewById(R.id.bus_stationinfo_listview);
        StandIn.waitFor("the station's routes", () -> routes.getAdapter() != null);
        assertEquals("鼓楼", ((TextView) station.findViewById(R.id.bus_stationinfo_text)).getText().toString());
        // One row per route that stops here, each with its first and last stops and their times.
        assertEquals("[1路:, 火车站(06:00), 南门广场(22:00)]\n[10路:, 人民广场(06:30), 大学城(21:30)]\n", Old.rows(routes));
        // The first row is route 1, so its route screen opens, proving the link back from a
        // station to a route.
        shadowOf(routes).performItemClick(0);
        BusBusInfoActivity first = Tour.next(station);
        StandIn.waitFor("route 1", () -> texts(first).contains("1路"));
    }

    @Test
    public void searchAStationByName() {
        BusMainActivity main = Old.open(BusMainActivity.class, null);
        ((EditText) main.findViewById(R.id.busPoint_et)).setText("广场");
        main.findViewById(R.id.busPoint_btn).performClick();
        BusStationSearchActivity search = Tour.next(main);
        ListView found = (ListView) search.findViewById(R.id.bus_stationinfo_listview);
        StandIn.waitFor("the stations", () -> found.getAdapter() != null);
        // Two stations contain the search text; position 1 is the second one, whose name the
        // station screen then shows.
        assertEquals("[南门广场]\n[人民广场]\n", Old.rows(found));
        shadowOf(found).performItemClick(1);
        BusStationInfoActivity station = Tour.next(search);
        StandIn.waitFor("the station", () -> texts(station).contains("人民广场"));
    }

    @Test
    public void routeSearchNeedsTextAndAKnownRoute() {
        BusMainActivity main = Old.open(BusMainActivity.class, null);
        StandIn.waitFor("the routes", () -> ((AbsListView) main.findViewById(R.id.bus_grid)).getAdapter() != null);
        // Three invalid searches in turn: empty route text, a route number that matches nothing,
        // and empty station text; each only warns.
        main.findViewById(R.id.routine_select_btn).performClick();
        assertEquals(main.getString(R.string.warn_no_input_route), Old.toast());
        ((EditText) main.findViewById(R.id.routine_select_et)).setText("99");
        main.findViewById(R.id.routine_select_btn).performClick();
        assertEquals(main.getString(R.string.warn_no_route), Old.toast());
        main.findViewById(R.id.busPoint_btn).performClick();
        assertEquals(main.getString(R.string.warn_no_input_station), Old.toast());
        // None of the three searches started another screen.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void listACinemasFilmsAndOpenOne() {
        // The cinema's id, name and address come in as extras; the name and address reappear in
        // each film row, joined by two spaces.
        Intent intent = new Intent().putExtra("review_id", "1").putExtra("name", "示例影城")
                .putExtra("review_address", "兴庆区新华街1号");
        MovieInCinemaListActivity cinema = Old.open(MovieInCinemaListActivity.class, intent);
        ListView films = (ListView) cinema.findViewById(R.id.listView);
        StandIn.waitFor("the films", () -> films.getAdapter() != null);
        String today = Old.rows(films);
        // Today's rows list each showing as time and price; three showings for the first film are
        // checked in order.
        assertTrue(today, today.contains("长河落日") && today.contains("10:00 ￥35  13:30 ￥40  19:00 ￥45")
                && today.contains("星际归途") && today.contains("示例影城  兴庆区新华街1号"));
        // Tomorrow: one film, one showing.
        cinema.findViewById(R.id.day2_tv).performClick();
        // The day-two tab replaces the list with tomorrow's single film, which has a single
        // showing.
        StandIn.waitFor("tomorrow's films", () -> films.getAdapter().getCount() == 1);
        assertTrue(Old.rows(films).contains("14:00 ￥35"));
        // Opening that film shows its details, the cinemas showing it, and its reviews in separate
        // lists.
        shadowOf(films).performItemClick(0);

        MovieDetialActivity film = Tour.next(cinema);
        StandIn.waitFor("the film", () -> texts(film).contains("长河落日"));
        List<String> shown = texts(film);
        assertTrue(shown.toString(), shown.contains("导演:李导") && shown.contains("评分8.6"));
        ListView showings = (ListView) film.findViewById(R.id.lmo_movie_show_lv);
        String cinemas = Old.rows(showings);
        assertTrue(cinemas, cinemas.contains("示例影城") && cinemas.contains("星光影院"));
        assertTrue(Old.rows((ListView) film.findViewById(R.id.lmo_movie_review_lv)).contains("值得一看"));
    }

    @Test
    public void listShopsAndOpenOne() {
        FunMainActivity fun = Old.open(FunMainActivity.class, null);
        // Only shops marked hot appear here, each row with score, average spend and address.
        ListView sellers = (ListView) fun.findViewById(R.id.fun_index_hot_seller_gv);
        StandIn.waitFor("the hot shops", () -> sellers.getAdapter() != null);
        // Hot shops only; "totle" 128.50 shows as 128.
        assertEquals("[老街火锅, 好评 , 96,    人均 ￥, 86, 兴庆区新华街8号]\n[河畔西餐厅, 好评 , 88,    人均 ￥, 128, 金凤区北京路20号]\n"
                + "[新华百货超市, 好评 , 90,    人均 ￥, 60, 兴庆区解放街5号]\n", Old.rows(sellers));
        // The first button of the grid: the food shops.
        shadowOf((android.widget.GridView) fun.findViewById(R.id.fun_index_navigation_gv)).performItemClick(0);
        // The navigation grid's first item opens the food list, which holds one shop absent from
        // the hot list and none of the non-food shops.
        FunFoodActivity food = Tour.next(fun);
        ListView shops = (ListView) food.findViewById(R.id.fun_food_lv);
        StandIn.waitFor("the food shops", () -> shops.getAdapter() != null);
        String all = Old.rows(shops);
        assertTrue(all, all.contains("老街火锅") && all.contains("河畔西餐厅") && all.contains("回民小吃")
                && !all.contains("新华百货超市"));
        // Position 2 is the third food shop; its detail screen shows its name and phone number.
        shadowOf(shops).performItemClick(2);
        FunDetailActivity detail = Tour.next(food);
        StandIn.waitFor("the shop", () -> texts(detail).contains("回民小吃"));
        assertTrue(texts(detail).contains("0951-6000003"));
    }
}
