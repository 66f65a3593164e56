/* Stand-in for RxPermissions, RxJava 1 line (not served by any registry): request(...) emits true
 * when every permission is granted. Missing ones are asked of the platform through a headless
 * support fragment of the activity, and the user's real answer is emitted. */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Unlike the library, whose getInstance keeps one shared instance and asks from any context, here
 * each call makes a new instance. A context that is not a FragmentActivity gets false at once, and
 * no prompt is shown.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        if (isGranted(context, permissions)) {
            return Observable.just(true);
        }
        if (!(context instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.ask(permissions);
    }

    static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the platform and hands the answer of each request to its subject. */
    public static class RequestFragment extends Fragment {
        private final android.util.SparseArray<AsyncSubject<Boolean>> pending =
                new android.util.SparseArray<AsyncSubject<Boolean>>();
        private int nextCode = 1;

        Observable<Boolean> ask(String[] permissions) {
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int code = nextCode++ & 0xff;
            pending.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
