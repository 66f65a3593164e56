/*
 * Passes 1021 to the n_2 constructor and sets b.a(129); a() is true only when b() gives a
 * non-null, non-empty string.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

public final class y extends n_2
{
	public y(Context paramContext, int paramInt, JSONObject paramJSONObject)
	{
		super(paramContext, paramInt, paramJSONObject, 1021);
		this.b.a(129);
	}

	@Override
	public final boolean a()
	{
		String str = b();
		boolean bool = false;
		if (str != null)
		{
			int i = str.length();
			bool = false;
			if (i > 0)
				bool = true;
		}
		return bool;
	}
}
