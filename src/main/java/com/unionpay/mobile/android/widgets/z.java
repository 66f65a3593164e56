/*
 * Input limited to six characters, with a button on the right whose label can carry a number. d()
 * disables the button, labels it with 60 and starts an ab thread. handleMessage then relabels it
 * from arg1 on what 0, and on what 1 re-enables it with its first text and drops the Handler. a()
 * passes when f is set or b() has length exactly 6.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public final class z extends n_2
  implements Handler.Callback
{
  a_2 j = null;
  private TextView k = null;
  Handler l = null;
  private int m = 0;

  public z(Context paramContext, int paramInt, JSONObject paramJSONObject)
  {
    super(paramContext, paramInt, paramJSONObject, 1022);
    e();
    this.j = null;
  }

  public z(Context paramContext, int paramInt, JSONObject paramJSONObject, byte paramByte)
  {
    super(paramContext, paramInt, paramJSONObject, 1022);
    e();
  }

  /**
   * Keeps label, color and enabled state in step; every state change after setup goes through
   * here.
   */
  private void a(boolean enabled, String text)
  {
    if (enabled)
      k.setTextColor(-1);
    else
      k.setTextColor(-6710887);
    k.setText(text);
    k.setEnabled(enabled);
  }

  private void e()
  {
    // Integer math divides before doubling: with a at 600 and a_2.b at 30, 570/3 = 190, so the
    // input gets 380 and the button the remaining 220.
    int leftWidth = (a - com.unionpay.mobile.android.global.a_2.b) / 3 * 2;
    b.a(new InputFilter.LengthFilter(6));
    b.a(2);
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(leftWidth, -2);
    localLayoutParams1.addRule(9, -1);
    localLayoutParams1.addRule(15, -1);
    b.setLayoutParams(localLayoutParams1);
    k = new TextView(getContext());
    k.setBackgroundDrawable(com.unionpay.mobile.android.resource.c_2.a(getContext()).a(2008));
    k.setGravity(17);
    k.setText(com.unionpay.mobile.android.languages.c_2.aH.u);
    k.setTextColor(-1);
    k.setTextSize(16.0F);
    k.setShadowLayer(1.0F, 0.0F, -2.0F, 1711276032);
    k.setOnClickListener(new aa(this));
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(a - leftWidth,
        com.unionpay.mobile.android.global.a_2.x);
    localLayoutParams2.addRule(11, -1);
    localLayoutParams2.addRule(15, -1);
    i.addView(k, localLayoutParams2);
  }

  public final void a(a_2 j)
  {
    this.j = j;
  }

  @Override
  public final boolean a()
  {
    return f || 6 == b().length();
  }

  public final void d()
  {
    // The Handler is created on the calling thread and routes messages to handleMessage below.
    this.l = new Handler(this);
    Thread thread = new ab(this);
    a(false, String.format(com.unionpay.mobile.android.languages.c_2.aH.v, new Object[] { Integer.valueOf(60) }));
    thread.start();
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    boolean result = true;

    switch (paramMessage.what)
    {
    case 0:
      // m keeps the latest arg1; for example, arg1 45 disables the button with the v text
      // formatted with 45.
      this.m = paramMessage.arg1;
      a(false, String.format(com.unionpay.mobile.android.languages.c_2.aH.v, new Object[] { Integer.valueOf(paramMessage.arg1) }));
      break;
    case 1:
      a(true, com.unionpay.mobile.android.languages.c_2.aH.u);
      this.l = null;
      break;
    // Other codes return false, so the Handler's own handleMessage can take them.
    default:
      result = false;
      break;
    }
    return result;
  }

  public static abstract interface a_2
  {
    public abstract void a(m_2 paramm);
  }
}
