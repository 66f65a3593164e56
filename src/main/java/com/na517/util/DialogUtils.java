/*
 * Wraps Android dialogs, toasts and a price popup so that a screen shows each with one call. The
 * dialog helpers build an AlertDialog and show it at once, so the context must be an Activity that
 * is still showing. The popup builds its rows in code from a PriceInfo instead of from a layout.
 */
package com.na517.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.model.PriceInfo;

/**
 * 对话框、弹出框与提示
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * The toast helpers pass through to ToastUtils, which uses the short duration.
     */
    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    /**
     * 一个按钮的提示框
     */
    public static void showAlert(Context context, String title, String msg, String button,
            DialogInterface.OnClickListener listener) {
        // Back presses and outside touches cannot dismiss this dialog, so the single button is the
        // only way out. A null listener just closes it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(button, listener).setCancelable(false).show();
    }

    /**
     * 两个按钮的提示框，参数均为字符串资源id
     */
    public static void showAlert(Context context, int title, int msg, int positive,
            DialogInterface.OnClickListener positiveListener, int negative,
            DialogInterface.OnClickListener negativeListener) {
        // Unlike the one-button version, this dialog stays cancelable, so neither listener runs if
        // the user presses back.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).show();
    }

    /**
     * 只有"确定"的提示框，参数为字符串资源id
     */
    public static void showAlertTips(Context context, int title, int msg) {
        // The button text is fixed here instead of coming from resources.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    /**
     * 单选列表对话框，点中一项即回调（不带按钮）
     */
    public static void showSingleChoiceDialogNoButton(Context context, String title, int checked,
            String[] items, DialogInterface.OnClickListener listener) {
        // checked is the preselected index, or -1 for none. A tap calls the listener with the item
        // index but does not close the dialog, so the listener has to dismiss it.
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checked, listener).show();
    }

    /**
     * 在anchor上方弹出价格明细
     */
    public static PopupWindow showPopupWindow(Activity activity, PriceInfo price, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 12 dp to pixels, for example 12 × 2.0 density = 24 px, truncated to an int.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addLine(activity, content, "票价", price.ticketPrice);
        addLine(activity, content, "机建费", price.taxPrice);
        addLine(activity, content, "燃油费", price.oilPirce);
        addLine(activity, content, "保险", price.insuancePrice);
        addLine(activity, content, "邮寄费", price.mailPrice);
        addLine(activity, content, "手续费", price.tipPrice);
        // With focusable set to true, the popup receives back presses and touches first.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches and back to dismiss the popup on
        // older platform versions.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Placed relative to the window bottom and raised by the anchor's height, which puts it
        // just above an anchor sitting at the bottom. The popup is returned so the caller can
        // dismiss it.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
        return popup;
    }

    private static void addLine(Context context, LinearLayout parent, String label, int value) {
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        // Amounts are whole ints shown without decimals, for example 票价：￥800.
        text.setText(label + "：￥" + value);
        parent.addView(text);
    }
}
