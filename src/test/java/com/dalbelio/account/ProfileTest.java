/*
 * Robolectric tests that take a logged-in user from the main screen's personal centre into the
 * profile and address screens. They check what the screens show, what the server's store holds and
 * what the app keeps locally about the user. Each test makes a fresh phone number and user through
 * Steps, logs in with StandIn.loginAs, opens MainActivity and follows each started screen with
 * Tour.next. Asynchronous answers are awaited with StandIn.waitFor. A finished screen's result is
 * handed back with receiveResult, because Robolectric does not deliver it to the caller by itself.
 */
package com.dalbelio.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.AddressEditActivity;
import com.dalbelio.activity.AddressManagerActivity;
import com.dalbelio.activity.BindNewPhoneActivity;
import com.dalbelio.activity.ChangeOldPhoneActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.ProfileInfoActivity;
import com.dalbelio.activity.ProfileNicknameAc;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

import static com.dalbelio.account.Steps.click;
import static com.dalbelio.account.Steps.text;
import static com.dalbelio.account.Steps.toast;
import static com.dalbelio.account.Steps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (nickname, sex, avatar) and the addresses, reached from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The Robolectric application from Steps.setUp. It is used for logging in, the cache
     * directory, string resources and the locally saved user values.
     */
    private Application app;

    @Before
    public void setUp() {
        // Steps.setUp starts StandIn's server and grants the phone-state, camera and storage
        // permissions, so the screens' permission checks pass without a prompt.
        app = Steps.setUp();
    }

    @After
    public void tearDown() {
        // Runs after every test and ends any countdowns StandIn still has running before the next
        // test starts.
        StandIn.endCountdowns();
    }

    /**
     * Taps the logged-in header of the personal centre and takes the screen it started as the
     * profile screen. The caller logs in first.
     */
    private ProfileInfoActivity openProfile(ActivityController<MainActivity> main) {
        click(main.get(), R.id.ll_login_show);
        return Tour.next(main.get());
    }

    @Test
    public void editNicknameSexAndAvatar() throws Exception {
        // Uses a phone number no earlier test used, so each test's user stays separate in the
        // shared store.
        String phone = Steps.newPhone();
        JsonObject user = Steps.newUser(phone, "pass1", "旧名");
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        // The personal centre fills in the nickname from the server after it opens. Waiting here
        // means the header shows this user before it is tapped.
        StandIn.waitFor("the nickname", () -> "旧名".equals(text(main.get(), R.id.pc_nick_name)));
        ProfileInfoActivity profile = openProfile(main);
        // The profile screen also loads the nickname asynchronously, so the test waits for it
        // before editing.
        StandIn.waitFor("the profile", () -> "旧名".equals(text(profile, R.id.nickname)));

        profile.findViewById(R.id.layout_nickname).performClick();
        ProfileNicknameAc nick = Tour.next(profile);
        // The nickname screen opens already filled with the current name.
        assertEquals("旧名", text(nick, R.id.et_nickname));
        type(nick, R.id.et_nickname, "新名字");
        click(nick, R.id.btn_change);
        // Saving finishes the nickname screen straight away, before any server answer is awaited.
        assertTrue(nick.isFinishing());
        // The profile receives the nickname screen's result code and intent here. Only after that
        // does the test wait for the "修改成功" toast and read the stored nickname.
        shadowOf(profile).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        StandIn.waitFor("the answer", () -> "修改成功".equals(toast()));
        assertEquals("新名字", user.get("nickname").getAsString());

        profile.findViewById(R.id.layout_sex).performClick();
        Steps.clickInDialog("女");
        // Choosing "女" in the sex dialog is expected to store sex as "1". The save happens
        // asynchronously, so the value is polled.
        StandIn.waitFor("the sex saved", () -> "1".equals(user.get("sex").getAsString()));
        // Reading the nickname again shows that saving the sex kept the earlier nickname change.
        assertEquals("新名字", user.get("nickname").getAsString());

        // A 40×30 image filled with blue is written as a PNG into the cache directory and becomes
        // the photo the picker hands back. PNG is lossless and ignores the quality argument, so
        // the file's bytes are fixed before upload.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new user starts with an empty headimage (see Steps.newUser). Any change after the
        // upload therefore marks the save.
        String before = user.get("headimage").getAsString();
        profile.findViewById(R.id.layout_logo).performClick();
        Steps.clickInDialog("相册");
        // Choosing "相册" starts the photo picker for a result. Its intent is taken off the queue so
        // the answer can be matched to it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker's answer is RESULT_OK with a one-element path list under
        // PhotoPicker.KEY_SELECTED_PHOTOS, pointing at the PNG above.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(picked.getPath()))));
        StandIn.waitFor("the avatar saved", () -> !user.get("headimage").getAsString().equals(before));
        // headimage holds a path relative to the server root. Fetching it over HTTP and comparing
        // byte for byte shows the upload left the file unchanged.
        assertArrayEquals(Files.readAllBytes(picked.toPath()),
                fetch("http://service.example:8080/" + user.get("headimage").getAsString()));

        // A reload of the personal centre shows what the server keeps.
        Steps.backTo(main);
        // After the pause and resume the controller still holds the same MainActivity, now
        // reloaded.
        MainActivity again = main.get();
        StandIn.waitFor("the new nickname", () -> "新名字".equals(text(again, R.id.pc_nick_name)));
        // The locally saved headimage may carry a prefix, so only its ending is matched against
        // the server's relative path.
        assertTrue(UserInfoUtil.getValue(app, "headimage").endsWith(user.get("headimage").getAsString()));
        ImageView sex = (ImageView) again.findViewById(R.id.personal_sex);
        // Robolectric records which resource a drawable was created from. The sex icon must come
        // from sex_woman.
        assertEquals(R.drawable.sex_woman, shadowOf(sex.getDrawable()).getCreatedFromResId());
        ImageView logo = (ImageView) again.findViewById(R.id.user_logo);
        // Glide loads the avatar asynchronously. Until the GlideBitmapDrawable arrives, the
        // ImageView holds some other drawable.
        StandIn.waitFor("the avatar", () -> logo.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) logo.getDrawable()).getBitmap();
        // The centre pixel is taken from the shown bitmap's own size, so any scaling is covered.
        // For an unscaled 40×30 bitmap it samples (20, 15), which must be blue.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /**
     * Changing the bound phone takes two screens: first the old number is confirmed with a code,
     * then the new one is bound with its own code. The same user must stay logged in.
     */
    @Test
    public void bindingANewPhoneKeepsTheUserLoggedIn() {
        String phone = Steps.newPhone();
        JsonObject user = Steps.newUser(phone, "pass1", "换号人");
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        ProfileInfoActivity profile = openProfile(main);

        profile.findViewById(R.id.layout_bind_phone).performClick();
        ChangeOldPhoneActivity old = Tour.next(profile);
        click(old, R.id.bind_get_code);
        // The code is ready once VerifyCodeUtils holds the same value the store recorded as last
        // sent to this phone. Typing that value then matches on both sides.
        StandIn.waitFor("the old phone's code", () -> VerifyCodeUtils.getCode().equals(Steps.store().lastCode(phone)));
        type(old, R.id.et_valid_code, Steps.store().lastCode(phone));
        // A correct code for the old phone leads on to BindNewPhoneActivity.
        click(old, R.id.btn_bind);

        BindNewPhoneActivity bind = Tour.next(old);
        String newPhone = Steps.newPhone();
        type(bind, R.id.et_new_phone, newPhone);
        click(bind, R.id.bind_get_code);
        StandIn.waitFor("the new phone's code", () -> VerifyCodeUtils.getCode().equals(Steps.store().lastCode(newPhone)));
        type(bind, R.id.et_valid_code, Steps.store().lastCode(newPhone));
        click(bind, R.id.btn_bind);
        // The binding screen finishing marks success. The server's record must then carry the new
        // number as mobile.
        StandIn.waitFor("the binding", bind::isFinishing);
        assertEquals(newPhone, user.get("mobile").getAsString());

        Steps.backTo(main);
        MainActivity again = main.get();
        // After the resume, the personal centre shows the new number. The login state, nickname
        // and locally saved userid must be unchanged, so rebinding neither logged the user out nor
        // switched users.
        StandIn.waitFor("the new phone", () -> newPhone.equals(text(again, R.id.personal_phone)));
        assertTrue(UserInfoUtil.isLogin(app));
        assertEquals("换号人", text(again, R.id.pc_nick_name));
        assertEquals(user.get("userid").getAsString(), UserInfoUtil.getValue(app, UserInfoUtil.USERID));
    }

    /**
     * Reads the whole response body in 4096-byte chunks until read returns -1 at the end of the
     * stream. The try-with-resources closes the stream even when a read fails.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Addresses added, edited and deleted through the screens must still be there on a newly built
     * manager screen, and must be hidden from a different logged-in user.
     */
    @Test
    public void addEditDeleteAddressesKeptAfterRestart() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "pass1", "收件人");
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        ProfileInfoActivity profile = openProfile(main);
        profile.findViewById(R.id.layout_address).performClick();
        // The profile starts the address manager with a plain start. Building it from that intent
        // gives a controller the test can pause and resume to make the list reload.
        ActivityController<AddressManagerActivity> manager =
                Robolectric.buildActivity(AddressManagerActivity.class, shadowOf(profile).getNextStartedActivity()).setup();

        addAddress(manager, "张三", "13800001111", "银川市兴庆区解放东街1号");
        addAddress(manager, "李四", "13800002222", "银川市金凤区北京中路2号");
        LinearLayout list = (LinearLayout) manager.get().findViewById(R.id.address_layout);
        // Each saved address adds one row to address_layout.
        assertEquals(2, list.getChildCount());
        // Phone numbers are shown masked: "13800001111" appears as "138****1111", with the middle
        // four digits hidden.
        assertTrue(Tour.texts(list).toString(), Tour.texts(list).containsAll(Arrays.asList("张三", "138****1111", "银川市兴庆区解放东街1号", "李四")));

        // Edit the first one.
        list.getChildAt(0).findViewById(R.id.edit_icon).performClick();
        AddressEditActivity edit = Tour.next(manager.get());
        assertEquals("张三", text(edit, R.id.et_name));
        // A 7-digit phone fails the format check. The warn_phone_format_err toast appears and the
        // edit screen stays open with what was typed.
        type(edit, R.id.et_phone, "1380000");
        type(edit, R.id.et_address, "银川市西夏区文萃路3号");
        click(edit, R.id.btn_save);
        assertEquals(app.getString(R.string.warn_phone_format_err), toast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_phone, "13800001111");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        // The manager rebuilds its rows on resume. list still refers to the same LinearLayout, so
        // it shows the refreshed rows.
        manager.pause().resume();
        assertTrue(Tour.texts(list).contains("银川市西夏区文萃路3号"));
        // Editing replaced the first row rather than adding a third.
        assertEquals(2, list.getChildCount());

        // Delete the second one.
        list.getChildAt(1).findViewById(R.id.delete_icon).performClick();

        // A new screen, reading the same database, keeps them.
        AddressManagerActivity restarted = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // A manager built with no intent must show only the edited first address. This proves both
        // the edit and the deletion were stored.
        LinearLayout kept = (LinearLayout) restarted.findViewById(R.id.address_layout);
        assertEquals(1, kept.getChildCount());
        assertTrue(Tour.texts(kept).containsAll(Arrays.asList("张三", "138****1111", "银川市西夏区文萃路3号")));

        // Another user does not see them.
        String other = Steps.newPhone();
        Steps.newUser(other, "pass2", "别人");
        // After logging in as the second user, a new manager shows no rows, so stored addresses
        // belong to one user.
        StandIn.loginAs(app, other);
        AddressManagerActivity others = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) others.findViewById(R.id.address_layout)).getChildCount());
    }

    /**
     * Adds one address through the edit screen. The phone must pass the format check, otherwise
     * the screen does not finish and the assertion fails. Pausing and resuming the manager
     * afterwards makes it list the new row.
     */
    private static void addAddress(ActivityController<AddressManagerActivity> manager, String name, String phone, String address) {
        manager.get().findViewById(R.id.add_layout).performClick();
        AddressEditActivity edit = Tour.next(manager.get());
        type(edit, R.id.et_name, name);
        type(edit, R.id.et_phone, phone);
        type(edit, R.id.et_address, address);
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        manager.pause().resume();
    }
}
