/* Stand-in for AndBase's AbStringHttpResponseListener (not served by any registry): receives the
 * answer of a request as text. */
package com.ab.http;

import java.net.MalformedURLException;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    /** Callers may throw MalformedURLException from here; AbHttpUtil then reports onFailure. */
    public abstract void onSuccess(int statusCode, String content) throws MalformedURLException;
}
