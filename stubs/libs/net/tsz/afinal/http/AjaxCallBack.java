/* Stand-in for afinal's AjaxCallBack (not served by any registry): what FinalHttp calls, on the
 * main thread, while and after it sends a request; the answer reaches onSuccess as text. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** {@code current} of {@code count} bytes of the answer have been read (count -1 if unknown). */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** {@code errorNo} is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
