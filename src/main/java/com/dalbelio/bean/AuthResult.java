/*
 * Parses an authorization result map once, in the constructor. It copies resultStatus, splits the
 * result string on '&', and splits each pair at its first '='. Only the values whose keys are
 * result_code and auth_code are kept. Nothing changes afterwards, and the getters only read the
 * stored fields.
 */
package com.dalbelio.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 与 result 串（"k=v&k=v"）中的 result_code、auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      AuthTask.authV2 的返回
     * @param removeBrackets 是否去掉 result 串中值两侧的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // A missing or empty result string keeps resultStatus but leaves both codes null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value may itself contain '='; a pair without any '='
            // is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Strips one pair of enclosing quotes, so "abc" in quotes becomes abc. A lone quote
            // character is kept, because the length must be at least two.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored; if a key repeats, the last value wins.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
