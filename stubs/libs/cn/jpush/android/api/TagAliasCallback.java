/* Stand-in for JPush's TagAliasCallback (push service, not served by any registry): the answer to
 * JPushInterface.setAliasAndTags; code 0 means done. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
