/*
 * Loads the native library entryex when the class is first initialized, builds a j_2 view for code
 * 1 and null for any other code, and supplies a new UPPayEngine tied to itself.
 */
package com.unionpay.uppay;

import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.nocard.views.b_2;
import com.unionpay.mobile.android.nocard.views.j_2;
import com.unionpay.mobile.android.plugin.BaseActivity;

public final class PayActivity extends BaseActivity
{
  static
  {
    System.loadLibrary("entryex");
  }

  @Override
  public final b_2 a(int paramInt)
  {
    b_2 localb_2 = null;
    if (paramInt == 1)
      localb_2 = new j_2(this);
    return localb_2;
  }

  @Override
  public final UPPayEngine c()
  {
    return new UPPayEngine(this);
  }
}
