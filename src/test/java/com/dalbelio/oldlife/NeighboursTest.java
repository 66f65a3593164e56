/*
 * Drives the neighbourhood screens under Robolectric and checks both what they show and what is
 * written to lifeneighbours.json in the server store. newUser creates and logs in a fresh account,
 * and fillJoin opens the join screen with a residence loaded and the text fields filled. The first
 * test depends on the order of its own steps: it joins, posts on the board, sends a guess request,
 * and then logs in as sunli to read that request. The helpers member and sms read the stored
 * members and messages back by uid.
 */
package com.dalbelio.oldlife;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.left.NeighboursAddActivity;
import com.dalbelio.activity.left.NeighboursBbsListActivity;
import com.dalbelio.activity.left.NeighboursGuessActivity;
import com.dalbelio.activity.left.NeighboursMainActivity;
import com.dalbelio.activity.left.NeighboursMessageActivity;
import com.dalbelio.picture.PublishedWithoutPhotoActivity;
import com.dalbelio.picture.TestPicActivity;
import com.dalbelio.stub.Store;
import com.dalbelio.widget.MessagePopWindow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The neighbourhood: join a residence, its board, and the neighbours' messages. */
@RunWith(RobolectricTestRunner.class)
public class NeighboursTest {
    /**
     * Counter appended to every generated user name, so two names built from the same clock value
     * still differ; it is static and keeps counting across the tests of this class.
     */
    private static int users;

    @Before
    public void setUp() {
        // Clears the open screens, logs out and resets MyToast.toast, so no test sees a login or a
        // toast left over from an earlier one.
        Old.start();
    }

    /** A new user of the app, not yet in any residence, logged in. */
    private static String newUser() {
        // The clock keeps only its last eight digits: nanoTime 1234567890123 % 100000000 gives
        // 67890123, so the first user is named "nb67890123x1".
        String name = "nb" + System.nanoTime() % 100000000 + "x" + (++users);
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        // The store gets the md5 of "123456", while Old.login below types the plain "123456" into
        // the login screen.
        u.addProperty("password", Store.md5("123456"));
        u.addProperty("mobile", "");
        u.addProperty("email", "");
        u.addProperty("sex", "1");
        u.addProperty("credit", "0");
        u.addProperty("address", "");
        u.addProperty("information", "no");
        u.addProperty("bao", "0");
        StandIn.server().store.addUser(u);
        Old.login(name, "123456");
        // This relies on addUser having put a "userid" into u; without it, get returns null and
        // this line throws. The id returned is what member and sms later search for.
        return u.get("userid").getAsString();
    }

    /**
     * Leaves both visibility radio groups unchosen, so each caller picks them itself;
     * joiningChecksEachFieldFirst depends on that, and it passes an empty name to reach the first
     * check.
     */
    private static NeighboursAddActivity fillJoin(String name) {
        NeighboursAddActivity add = Old.open(NeighboursAddActivity.class, null);
        Spinner residences = (Spinner) add.findViewById(R.id.n_community_sp);
        // The spinner's adapter is set only after the residences arrive, so reading item 0 any
        // earlier would hit a null adapter.
        StandIn.waitFor("the residences", () -> residences.getAdapter() != null);
        assertEquals("示例花园", residences.getAdapter().getItem(0));
        ((EditText) add.findViewById(R.id.n_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.n_building_num_et)).setText("9");
        ((EditText) add.findViewById(R.id.n_door_num_et)).setText("903");
        return add;
    }

    @Test
    public void joinAResidencePostOnTheBoardAndSendAMessage() {
        String uid = newUser();
        NeighboursAddActivity add = fillJoin("小周");
        ((RadioButton) add.findViewById(R.id.n_building_num2)).setChecked(true);
        ((RadioButton) add.findViewById(R.id.n_door_num3)).setChecked(true);
        add.findViewById(R.id.n_commit_btn).performClick();
        // Peeks without taking the started intent, so Tour.next below can still take it.
        StandIn.waitFor("the joining", () -> shadowOf(add).peekNextStartedActivity() != null);

        NeighboursMainActivity home = Tour.next(add);
        GridView neighbours = (GridView) home.findViewById(R.id.neighbours_gv);
        StandIn.waitFor("the residence", () -> neighbours.getAdapter() != null);
        assertEquals("示例花园", ((TextView) home.findViewById(R.id.nm_community_tv)).getText().toString());
        assertEquals("小周", ((TextView) home.findViewById(R.id.nm_hello_text)).getText().toString());
        String others = Old.rows(neighbours);
        // Passing the row text as the message shows every row when this fails; the user who has
        // just joined must not appear among their own neighbours.
        assertTrue(others, others.contains("老张") && others.contains("孙丽") && !others.contains("小周"));
        JsonObject me = member(uid);
        // The second building button is stored as "1" and the third door button as "2", so the
        // stored values count from zero.
        assertEquals("1", me.get("No_type").getAsString());
        assertEquals("2", me.get("doorplate_type").getAsString());

        // The board: post, and see the post at the top.
        home.findViewById(R.id.nm_bbs_btn).performClick();
        // getNextStartedActivity takes the intent, and the board is then built from it by hand, so
        // its controller can be paused and resumed further down.
        Intent toBoard = shadowOf(home).getNextStartedActivity();
        assertEquals(NeighboursBbsListActivity.class.getName(), toBoard.getComponent().getClassName());
        ActivityController<NeighboursBbsListActivity> board = Robolectric.buildActivity(NeighboursBbsListActivity.class, toBoard).setup();
        ListView posts = (ListView) board.get().findViewById(R.id.bbs_list);
        StandIn.waitFor("the board", () -> posts.getAdapter() != null);
        assertTrue(Old.rows(posts).contains("周六停水通知"));
        board.get().findViewById(R.id.bbs_add).performLongClick();
        PublishedWithoutPhotoActivity post = Tour.next(board.get());
        // Adding the uid makes the title unique, so the contains check below can only match this
        // run's post.
        String title = "寻猫启事" + uid;
        ((EditText) post.findViewById(R.id.as_title)).setText(title);
        ((EditText) post.findViewById(R.id.as_content)).setText("橘猫一只，见到请联系9-903。");
        post.findViewById(R.id.pwp_send_tv).performClick();
        // The post screen finishes only after a successful send, so isFinishing marks the end of
        // the upload.
        StandIn.waitFor("the post", post::isFinishing);
        // The board list shows the new post only after pause and resume; without this cycle the
        // wait below would time out.
        board.pause().resume();
        // The new post must be the first row, and each row's text begins with the poster's name.
        StandIn.waitFor("the post on the board", () -> Old.rows(posts).startsWith("[小周"));
        assertTrue(Old.rows(posts).contains(title));

        // A message: ask a neighbour to guess who we are.
        int to = -1;
        // Renders every row to find 孙丽; if she appears twice the last row wins, and if she is
        // missing, to stays -1.
        for (int i = 0; i < neighbours.getAdapter().getCount(); i++) {
            if (Tour.texts(neighbours.getAdapter().getView(i, null, neighbours)).contains("孙丽")) {
                to = i;
            }
        }
        shadowOf(neighbours).performItemClick(to);
        NeighboursGuessActivity guess = Tour.next(home);
        assertTrue(Tour.texts(guess.getWindow().getDecorView()).contains("孙丽"));
        guess.findViewById(R.id.the_other_side_guess_btn).performClick();
        // The request goes over the network, so the test waits for the toast instead of reading it
        // at once.
        Old.waitForToast("请求已发送");

        // 孙丽 sees it when she opens her residence.
        Old.login("sunli", "123456");
        NeighboursMainActivity hers = Old.open(NeighboursMainActivity.class, null);
        // Only the message prompt ends the wait, and peeking leaves its intent in place for
        // Tour.next.
        StandIn.waitFor("the message prompt", () -> {
            Intent next = shadowOf(hers).peekNextStartedActivity();
            return next != null && MessagePopWindow.class.getName().equals(next.getComponent().getClassName());
        });
        MessagePopWindow prompt = Tour.next(hers);
        prompt.findViewById(R.id.button_left).performClick();
        NeighboursMessageActivity messages = Tour.next(prompt);
        ListView list = (ListView) messages.findViewById(R.id.baseListView);
        String shown = Old.rows(list);
        assertTrue(shown, shown.contains("小周"));
        // Opening it marks it read.
        int mine = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Tour.texts(list.getAdapter().getView(i, null, list)).toString().contains("小周")) {
                mine = i;
            }
        }
        shadowOf(list).performItemClick(mine);
        // The message from the new user to uid 10404 (孙丽, as the guess test's extras show) must
        // have sms_state "1" once its row is opened.
        StandIn.waitFor("the message read", () -> "1".equals(sms(uid, "10404").get("sms_state").getAsString()));
        // The guess page shows the sender.
        NeighboursGuessActivity sender = Tour.next(messages);
        assertEquals("小周", ((TextView) sender.findViewById(R.id.other_name_tv)).getText().toString());
    }

    @Test
    public void joiningChecksEachFieldFirst() {
        // Each commit shows the toast for the first missing field, in this order: name, building
        // visibility, door visibility.
        String uid = newUser();
        NeighboursAddActivity add = fillJoin("");
        add.findViewById(R.id.n_commit_btn).performClick();
        assertEquals("昵称不能为空", Old.toast());
        ((EditText) add.findViewById(R.id.n_name_et)).setText("小吴");
        add.findViewById(R.id.n_commit_btn).performClick();
        assertEquals("请选择您的楼号可见范围", Old.toast());
        ((RadioButton) add.findViewById(R.id.n_building_num1)).setChecked(true);
        add.findViewById(R.id.n_commit_btn).performClick();
        assertEquals("请选择您的门牌号可见范围", Old.toast());
        // A commit that fails the checks writes no member record.
        assertEquals(null, member(uid));
    }

    @Test
    public void guessingANeighbourSaysWhichNumberIsWrong() {
        Old.login("zhangsan", "123456");
        // The guess screen reads its target from the extras: see_id, and map, a JSON string naming
        // 10404 as 孙丽.
        Intent intent = new Intent().putExtra("see_id", "10404")
                .putExtra("map", "{\"information_uid\":\"10404\",\"information_name\":\"孙丽\",\"information_type\":\"住户\"}");
        NeighboursGuessActivity guess = Old.open(NeighboursGuessActivity.class, intent);
        guess.findViewById(R.id.guess_btn).performClick();
        assertEquals("楼号门牌号不能为空", Old.toast());
        ((EditText) guess.findViewById(R.id.ng_building_num_et)).setText("6");
        ((EditText) guess.findViewById(R.id.ng_door_num_et)).setText("702");
        guess.findViewById(R.id.guess_btn).performClick();
        // With 6/702 the building is rejected first; with 7/701 the building passes and the door
        // is rejected, so the stored building of 10404 is 7 and the stored door is not 701.
        Old.waitForToast("楼号猜错啦");
        ((EditText) guess.findViewById(R.id.ng_building_num_et)).setText("7");
        ((EditText) guess.findViewById(R.id.ng_door_num_et)).setText("701");
        guess.findViewById(R.id.guess_btn).performClick();
        Old.waitForToast("门牌号猜错啦");
    }

    @Test
    public void aPostNeedsATitleAndAText() {
        Old.login("liming", "123456");
        PublishedWithoutPhotoActivity post = Old.open(PublishedWithoutPhotoActivity.class, null);
        post.findViewById(R.id.pwp_send_tv).performClick();
        assertEquals("标题不能为空", Old.toast());
        ((EditText) post.findViewById(R.id.as_title)).setText("失物招领");
        post.findViewById(R.id.pwp_send_tv).performClick();
        assertEquals("内容不能为空", Old.toast());
        // After either failed check the post screen stays open.
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aPostThatFailsOnTheNetworkCanBeSentAgain() {
        Old.login("liming", "123456");
        TestPicActivity post = Old.open(TestPicActivity.class, null);
        ((EditText) post.findViewById(R.id.tp_title)).setText("失物招领");
        ((EditText) post.findViewById(R.id.tp_content)).setText("拾到钥匙一串");
        String port = System.getProperty("http.proxyPort");
        // Sets the HTTP proxy port to 1 so that the first send fails on the network; the finally
        // puts the earlier value back before the retry.
        System.setProperty("http.proxyPort", "1");
        try {
            post.findViewById(R.id.tp_send).performClick();
            StandIn.waitFor("the failure", () -> "发布失败，请检查您的网络".equals(Old.toast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failure the send button must be clickable again, and the second send must
        // succeed and close the screen.
        assertTrue(post.findViewById(R.id.tp_send).isClickable());
        post.findViewById(R.id.tp_send).performClick();
        StandIn.waitFor("the post", post::isFinishing);
    }

    /**
     * Scans every message and keeps the last one from from to to, so a later duplicate wins;
     * returns null when none matches. The sender field is read as "form_uid".
     */
    private static JsonObject sms(String from, String to) {
        JsonObject found = null;
        for (JsonElement e : StandIn.server().store.object("lifeneighbours.json").getAsJsonArray("sms")) {
            JsonObject m = e.getAsJsonObject();
            if (from.equals(m.get("form_uid").getAsString()) && to.equals(m.get("to_uid").getAsString())) {
                found = m;
            }
        }
        return found;
    }

    /**
     * Returns the first member with this uid, or null when the user has not joined.
     */
    private static JsonObject member(String uid) {
        for (JsonElement e : StandIn.server().store.object("lifeneighbours.json").getAsJsonArray("members")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
