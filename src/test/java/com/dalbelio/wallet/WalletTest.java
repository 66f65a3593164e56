package com.dalbelio.wallet;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.OpenAddingCard2Activity;
import com.dalbelio.activity.OpenAddingCardActivity;
import com.dalbelio.activity.OpenCodeVerifyActivity;
import com.dalbelio.activity.OpenSetPaymentCodeActivity;
import com.dalbelio.activity.PayRecordActivity;
import com.dalbelio.activity.PaymentCodeActivity;
import com.dalbelio.activity.PutForwardActivity;
import com.dalbelio.activity.RechargeActivity;
import com.dalbelio.activity.wallet.PassQuickPayActivity;
import com.dalbelio.activity.wallet.PaymentPageActivity;
import com.dalbelio.activity.wallet.WalletActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (job 21): its screens from the personal centre, the pay code, and opening the wallet card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void walletScreensOpenInOrderAndPayCodeShowsQrAndBarCode() throws Exception {
        // The login comes before MainActivity is built, so the screen starts with the session
        // already in place.
        StandIn.loginAs(RuntimeEnvironment.getApplication(), "zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet entry may appear only after asynchronous loading, so the test polls for it
        // instead of looking it up once.
        StandIn.waitFor("the personal centre", () -> main.findViewById(R.id.nx_wallet) != null);
        main.findViewById(R.id.nx_wallet).performClick();
        // The type of T is fixed only by this assignment, so if a different screen was started,
        // the cast fails here with a ClassCastException.
        WalletActivity wallet = Tour.next(main);
        assertEquals("宁夏通钱包", ((TextView) wallet.findViewById(R.id.tv_title)).getText().toString());

        wallet.findViewById(R.id.record).performClick();
        // Each click is checked right away because getNextStartedActivity takes intents from a
        // queue in order, so every button is paired with the screen it started.
        assertTrue(Tour.next(wallet) instanceof PayRecordActivity);
        wallet.findViewById(R.id.quick_pass).performClick();
        assertTrue(Tour.next(wallet) instanceof PassQuickPayActivity);
        wallet.findViewById(R.id.btn_recharge).performClick();
        assertTrue(Tour.next(wallet) instanceof RechargeActivity);
        wallet.findViewById(R.id.btn_put_forward).performClick();
        assertTrue(Tour.next(wallet) instanceof PutForwardActivity);
        wallet.findViewById(R.id.payment_code).performClick();
        PaymentCodeActivity code = Tour.next(wallet);

        // The QR code and the bar code are drawn and read back as the texts they were made of.
        assertEquals("愿小事儿越来越好", decode((ImageView) code.findViewById(R.id.iv_qr_code)));
        assertEquals("454121321312323", decode((ImageView) code.findViewById(R.id.iv_d_code)));
        assertEquals("454121321312323", ((TextView) code.findViewById(R.id.tv_d_code)).getText().toString());
        code.findViewById(R.id.iv_qr_code).performClick();
        assertTrue(Tour.next(code) instanceof PaymentPageActivity);
    }

    @Test
    public void openingTheWalletCardWalksItsFourSteps() {
        // Built directly, without login or the main screen, so only the card-opening steps are
        // exercised.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.open_immediately).performClick();
        OpenAddingCardActivity first = Tour.next(wallet);
        first.findViewById(R.id.next_step).performClick();
        OpenAddingCard2Activity second = Tour.next(first);
        second.findViewById(R.id.agree_and_verify).performClick();
        OpenCodeVerifyActivity verify = Tour.next(second);
        ((EditText) verify.findViewById(R.id.password_view)).setText("123456");
        verify.findViewById(R.id.phone_code_next).performClick();
        OpenSetPaymentCodeActivity pwd = Tour.next(verify);

        EditText field = (EditText) pwd.findViewById(R.id.set_payment_pwd);
        // The first full entry switches the hint to confirmation and clears the field, which the
        // two asserts check before the same digits are typed again.
        field.setText("246810");
        assertEquals("确认支付密码", ((TextView) pwd.findViewById(R.id.setting_show)).getText().toString());
        assertEquals("", field.getText().toString());
        field.setText("246810");
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void payPasswordNeedsSixDigitsAndAMatchingConfirmation() {
        OpenSetPaymentCodeActivity pwd = Robolectric.buildActivity(OpenSetPaymentCodeActivity.class).setup().get();
        EditText field = (EditText) pwd.findViewById(R.id.set_payment_pwd);
        TextView hint = (TextView) pwd.findViewById(R.id.setting_show);

        // Fewer than six digits is no entry; the field takes no more than six.
        field.setText("12345");
        assertEquals("设置支付密码", hint.getText().toString());
        // The field keeps at most six characters, so "12345678" is taken as "123456", and that
        // becomes the first entry.
        field.setText("12345678");
        assertEquals("确认支付密码", hint.getText().toString());

        // A confirmation that differs is refused and the screen stays; the same one ends it.
        field.setText("654321");
        // "654321" differs from the "123456" kept from the eight-digit entry, so the warning toast
        // is shown.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warn_two_pwd_diff),
                ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
        // This matches the first entry, so the screen finishes.
        field.setText("123456");
        assertTrue(pwd.isFinishing());
    }

    /** The text a code image reads as (transparent pixels count as the white paper under them). */
    private static String decode(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable, as the pay-code screen sets it; any other
        // drawable type throws here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies ARGB pixels row by row, with a stride of w, into one flat array.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // A pixel with alpha 0 may still carry black RGB, and RGBLuminanceSource reads only
            // RGB, so it is made opaque white to keep the background light.
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xffffffff;
            }
        }
        // MultiFormatReader tries several formats, so one helper reads both the QR code and the
        // bar code; it throws if no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
