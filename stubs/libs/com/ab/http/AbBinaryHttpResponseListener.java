/* Stand-in for AndBase's AbBinaryHttpResponseListener (not served by any registry): receives the
 * answer of a request as bytes. */
package com.ab.http;

public abstract class AbBinaryHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, byte[] content);
}
