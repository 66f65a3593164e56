/*
 * decrypt ignores its argument, so every input gives the same result.
 */
package com.na517.util.crypt;

/**
 * 模块配置中隐藏保存的值（支付宝账号、密钥等）。
 * 这些值在本构建中不解密：返回空串，隐藏的值保持不可读。
 */
public final class Na517Crypt {

    private Na517Crypt() {
    }

    public static String decrypt(String hidden) {
        return "";
    }
}
