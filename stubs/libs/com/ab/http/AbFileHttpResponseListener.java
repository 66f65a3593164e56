/* Stand-in for AndBase's AbFileHttpResponseListener (not served by any registry): receives the
 * answer of a request saved as a file in the download folder. */
package com.ab.http;

public abstract class AbFileHttpResponseListener extends AbHttpResponseListener {

    final String url;

    public AbFileHttpResponseListener(String url) {
        this.url = url;
    }

    public abstract void onSuccess(int statusCode, java.io.File file);
}
