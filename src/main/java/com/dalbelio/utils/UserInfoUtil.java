/*
 * Keeps the logged-in user's profile as string entries saved through AbSharedUtil, keyed by the
 * constants below. setUserInfo copies a UserInfo into those entries, clear removes the profile
 * entries, and isLogin treats a non-empty stored user id as logged in. getString reads
 * AbSharedUtil.getDefaultSharedPreferences directly with a null default, while getValue, setValue
 * and remove delegate to AbSharedUtil's own helpers.
 */
package com.dalbelio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbSharedUtil;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.constant.RInterface;

/**
 * 用户信息工具类, 获取和更新用户信息
 *
 */
public class UserInfoUtil {

    public static final String USERID = "userid";
    public static final String CREDIT = "credit";
    public static final String EMAIL = "email";
    public static final String HEADIMAGE = "headimage"; // 头像
    public static final String SEX = "sex";
    public static final String ADDRESS = "address";
    public static final String QQ = "qq";
    public static final String MOBILE = "mobile";
    public static final String INFORMATION = "information";
    public static final String SIGN = "sign";
    public static final String BAO = "bao";
    public static final String TOKEN = "token";
    public static final String USERNAME = "username";
    public static final String NICKNAME = "nickname";
    /**
     * Read by VersionUpdate.updateCheck as the type parameter of the update request; it is neither
     * written by setUserInfo nor removed by clear.
     */
    public static final String versionType = "versionType";

    public static String getString(Context context, String KEY) {
        // Returns null when the key has never been stored.
        return AbSharedUtil.getDefaultSharedPreferences(context).getString(KEY, null);

    }

    public static boolean isLogin(Context cxt) {
        String profileOrganizerId = UserInfoUtil.getValue(cxt, UserInfoUtil.USERID);
        // TextUtils.isEmpty counts both null and "" as no user, so the login state depends
        // entirely on the USERID entry.
        if(TextUtils.isEmpty(profileOrganizerId)) {
            return false;
        } else {
            return true;
        }
    }

    public static void setUserInfo(Context context, UserInfo info) {

        // A null info writes nothing, so all previously stored values stay as they were.
        if (info != null) {
            // The token goes under the literal key "user_token", not TOKEN, and only when
            // non-empty, so a response without a token keeps the earlier one.
            if(!TextUtils.isEmpty(info.getToken())) {
                AbSharedUtil.putString(context, "user_token", info.getToken());
            }
            // These fields are written whatever their value, replacing what was stored before.
            AbSharedUtil.putString(context, USERNAME, info.getUsername());
            AbSharedUtil.putString(context, USERID, info.getUserid());
            AbSharedUtil.putString(context, CREDIT, info.getCredit());
            // An empty head image keeps the old entry; a value starting with "http" (which
            // includes "https") is stored as is, otherwise it is made absolute, e.g.
            // "upload/a.jpg" becomes DALBELIO_MAIN + "/upload/a.jpg".
            if (!TextUtils.isEmpty(info.getHeadimage())) {
                if (info.getHeadimage().startsWith("http")) {
                    AbSharedUtil.putString(context, HEADIMAGE, info.getHeadimage());
                } else {
                    AbSharedUtil.putString(context, HEADIMAGE, RInterface.DALBELIO_MAIN + "/" + info.getHeadimage());
                }
            }
            AbSharedUtil.putString(context, SEX, info.getSex());
            AbSharedUtil.putString(context, NICKNAME, info.getNickname());

            AbSharedUtil.putString(context, EMAIL, info.getEmail());
            AbSharedUtil.putString(context, ADDRESS, info.getAddress());
            AbSharedUtil.putString(context, QQ, info.getQq());

            AbSharedUtil.putString(context, MOBILE, info.getMobile());
            AbSharedUtil.putString(context, INFORMATION, info.getInformation());
            AbSharedUtil.putString(context, SIGN, info.getSign());
            AbSharedUtil.putString(context, BAO, info.getBao());

        }

    }

    public static String getValue(Context context, String key) {
        return AbSharedUtil.getString(context, key);

    }

    public static String setValue(Context context, String key, String value) {
        AbSharedUtil.putString(context, key, value);

        // Returns the same value it stored, so a call can be used inside an expression.
        return value;
    }

    public static void clear(Context context) {
        // Removes the profile fields written by setUserInfo; "user_token", TOKEN and versionType
        // are not among the removed keys.
        AbSharedUtil.remove(context, USERNAME);
        AbSharedUtil.remove(context, USERID);
        AbSharedUtil.remove(context, CREDIT);
        AbSharedUtil.remove(context, HEADIMAGE);
        AbSharedUtil.remove(context, SEX);
        AbSharedUtil.remove(context, NICKNAME);

        AbSharedUtil.remove(context, EMAIL);
        AbSharedUtil.remove(context, ADDRESS);
        AbSharedUtil.remove(context, QQ);

        AbSharedUtil.remove(context, MOBILE);
        AbSharedUtil.remove(context, INFORMATION);
        AbSharedUtil.remove(context, SIGN);
        AbSharedUtil.remove(context, BAO);
    }

    public static void remove(Context context, String key) {
        AbSharedUtil.remove(context, key);

    }

}
