/*
 * Key taps by view id: 10 calls access$3900, and 20 removes one entry and one mask character when
 * a.n is above 0. Any other id is appended as text with one more '*' until a.n equals 6. For
 * example, a.n 2 plus id 7 gives "***" and a.n 3.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import com.unionpay.mobile.android.utils.h_2;

final class x implements View.OnClickListener
{
	final UPPinWidget a;

	x(UPPinWidget paramUPPinWidget)
	{
		a = paramUPPinWidget;
	}

	@Override
	public final void onClick(View paramView)
	{
		int i = paramView.getId();
		int j = a.n;
		if (i == 10)
		{
			h_2.c("kb", " [ FIN ]");
			UPPinWidget.access$3900(a);
			return;
		}
		if (i == 20)
		{
			h_2.c("kb", " [ DEL ]");
			if (j > 0)
			{
				a.deleteOnce(a.k);
				a.n = (-1 + a.n);
				String str = a.b.b().toString().substring(0, -1 + j);
				a.b.b(str);
				a.b.b(str.length());
			}
			int m = a.n;
			return;
		}
		if (a.n == 6)
		{
			h_2.c("kb", " [ FIN ]");
			return;
		}
		a.appendOnce(a.k, Integer.toString(i));
		String str;
		if (j == 0)
		{
			str = "*";
		}
		else
		{
			str = a.b.b() + "*";
		}
		a.b.b(str);
		a.b.b(str.length());
		a.n = (1 + a.n);
	}
}
