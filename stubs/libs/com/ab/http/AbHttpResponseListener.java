/* Stand-in for AndBase's AbHttpResponseListener (not served by any registry): the callbacks that
 * AbHttpUtil calls on the main thread around every request. */
package com.ab.http;

public abstract class AbHttpResponseListener {

    /** Called before the request is sent. */
    public abstract void onStart();

    /** Called after onSuccess or onFailure. */
    public abstract void onFinish();

    /** The server answered with a status other than 2xx, or the request could not be made. */
    public abstract void onFailure(int statusCode, String content, Throwable error);
}
