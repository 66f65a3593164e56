/*
 * Asks the server to send verification codes and keeps the last code returned in the static field
 * code, which callers read through getCode and reset with clear. Three of the request paths use
 * AbHttpUtil GET calls whose body is a JSON list of string maps; getCodeByPhoneDynamic uses a
 * Retrofit call obtained from a BaseActivity. getCodeByPhone only checks a "flag" entry and never
 * updates code. checkPhone asks whether a phone number passes the server check and reports through
 * CheckPhoneLister. All replies arrive asynchronously, so code keeps its previous value until a
 * response has been parsed.
 */
package com.dalbelio.utils;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.CodeBean;
import com.dalbelio.constant.RInterface;
import com.dalbelio.widget.MyToast;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCodeUtils {
    /**
     * Public, static and shared by every caller; starts as this placeholder, is restored by clear
     * and is overwritten by each parsed response, including with null when the response has no
     * "code" entry.
     */
    public static String code = "验证码";

    public static void clear() {
        code = "验证码";
    }

    public static String getCode() {
        return code;
    }

    public static void getCodeByName(final Context context, AbHttpUtil abHttpUtil, String username) {
        // A null or empty username returns at once, with no request and no toast.
        if(username == null || username.length() == 0) {
            return;
        }

        final Gson gson = new Gson();

        AbRequestParams param = new AbRequestParams();
        param.put("username", username);
        // Comes from the stored profile, so it may be null when nobody is logged in.
        String userId = UserInfoUtil.getValue(context, UserInfoUtil.USERID);
        param.put("userid", userId);
        String mobile = "android";
        param.put("mobile", mobile);
        // Current time in milliseconds as a decimal string, so the value changes with every
        // request.
        String random = System.currentTimeMillis() + "";
        param.put("random", random);
        String keyTime = StringUtil.getTimeStamp();
        param.put("keyTime", keyTime);
        // keyValidate is computed from this exact keyTime, so both must come from the same
        // getTimeStamp call.
        String keyValidate = StringUtil.getKeyValidate(keyTime);
        param.put("keyValidate", keyValidate);

        abHttpUtil.get(RInterface.GET_VERIFYCODE_BYUSERNAME, param, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

                // A failed request only shows an error toast; code keeps its previous value.
                MyToast.showCustomToast(context, context.getString(R.string.send_code_error));
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                // Only the first map's "code" entry is used; an empty list leaves code unchanged
                // and shows no toast.
                List<Map<String, String>> list = gson.fromJson(content, new TypeToken<List<Map<String, String>>>() {}.getType());
                if(list != null && list.size() > 0) {
                    code = list.get(0).get("code");
                    MyToast.showCustomToast(context, context.getString(R.string.send_code_old));
                }
            }

        });
    }

    /**
     * Same flow as getCodeByName, but keyed by phone and sent without userid or random.
     */
    public static void getCodeByPhoneRegister(final Context context,
                                              AbHttpUtil abHttpUtil, String telephone) {

        if(telephone == null || telephone.length() == 0) {
            return;
        }

        final Gson gson = new Gson();

        AbRequestParams param = new AbRequestParams();
        param.put("phone", telephone);
        String mobile = "android";
        param.put("mobile", mobile);
        String keyTime = StringUtil.getTimeStamp();
        param.put("keyTime", keyTime);
        String keyValidate = StringUtil.getKeyValidate(keyTime);
        param.put("keyValidate", keyValidate);

        abHttpUtil.get(RInterface.GET_VERIFYCODE, param, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
            @Override
            public void onSuccess(int statusCode, String content) {
                List<Map<String, String>> list = gson.fromJson(content, new TypeToken<List<Map<String, String>>>() {}.getType());
                if(list != null && list.size() > 0) {
                    code = list.get(0).get("code");
                    MyToast.showCustomToast(context, context.getString(R.string.send_code_old));
                }
            }
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                MyToast.showCustomToast(context, context.getString(R.string.send_code_error));
            }
        });
    }

    /**
     * The context must be a BaseActivity, since the Retrofit API is taken from it; any other
     * Context throws ClassCastException.
     */
    public static void getCodeByPhoneDynamic(final Context context,
                                                     AbHttpUtil abHttpUtil, String telephone) {

        if(telephone == null || telephone.length() == 0) {
            return;
        }

        final Gson gson = new Gson();

        String keyTime = StringUtil.getTimeStamp();
        String keyValidate = StringUtil.getKeyValidate(keyTime);

        Call<String> call = ((BaseActivity)context).getRetrofitApiWs().getCode(telephone, "android", keyTime, keyValidate);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-null body updates code; other status codes are ignored
                // without a toast.
                if(response.code() == 200) {
                    if(response.body() != null){
                        String ret = response.body();
                        // strip the wrapping characters around the JSON object
                        ret = ret.substring(1, ret.length()-1);
                        // Bodies shorter than two characters make the substring above throw
                        // StringIndexOutOfBoundsException; unlike the other paths, success shows
                        // no toast here.
                        CodeBean codeBeans = gson.fromJson(ret, new TypeToken<CodeBean>() {}.getType());
                        code = codeBeans.getCode();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure logs the stack trace and shows the error toast; code is not
                // changed.
                t.printStackTrace();
                MyToast.showCustomToast(context, context.getString(R.string.send_code_error));
            }
        });
    }

    public static void checkPhone(String phone, AbHttpUtil abHttpUtil, CheckPhoneLister checkPhoneLister) {
        // The public overload always sends "0" as supe_uid.
        checkPhone("0", phone, abHttpUtil, checkPhoneLister);
    }

    private static void checkPhone(String uid, String phone, AbHttpUtil abHttpUtil, final CheckPhoneLister checkPhoneLister) {
        AbRequestParams param = new AbRequestParams();
        param.put("phone", phone);
        param.put("supe_uid", uid);
        abHttpUtil.get(RInterface.CHECK_PHONE, param, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Success is decided by the text "true" appearing anywhere in the body, so
                // {"result":"true"} calls onSuccess and any body without that text calls
                // onFailure.
                if(content.contains("true")) {
                    checkPhoneLister.onSuccess();
                } else {
                    checkPhoneLister.onFailure();
                }
            }

            // A failed request calls neither listener method, so the caller gets no answer in that
            // case.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });

    }

    public interface CheckPhoneLister {
        void onSuccess();
        void onFailure();
    }

    /**
     * Sends only the phone number, without keyTime or keyValidate, and never sets code, so getCode
     * still returns the previous value afterwards.
     */
    public static void getCodeByPhone(final Context context, AbHttpUtil abHttpUtil, String telephone) {

        if(telephone == null || telephone.length() == 0) {
            return;
        }

        final Gson gson = new Gson();

        AbRequestParams param = new AbRequestParams();
        param.put("phone", telephone);

        abHttpUtil.get(RInterface.SEND_VERIFYCODE, param, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
            @Override
            public void onSuccess(int statusCode, String content) {
                List<Map<String, String>> list = gson.fromJson(content, new TypeToken<List<Map<String, String>>>() {}.getType());
                if(list != null && list.size() > 0) {
                    // Comparing from the literal side handles a missing "flag" entry; anything
                    // other than "true" shows no toast.
                    if("true".equals(list.get(0).get("flag"))) {
                        MyToast.showCustomToast(context, context.getString(R.string.send_code_old));
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                MyToast.showCustomToast(context, context.getString(R.string.send_code_error));
            }
        });
    }
}
