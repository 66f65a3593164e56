package com.na517.util.config;

/**
 * 机票模块的运行配置
 */
public final class Appconfig {
    /** 接口地址（后接接口名）。为空时使用 Na517App.config.urlPath */
    public static String ADDRESS = "";
    /** 客户端版本，随每个请求发送 */
    public static String APP_VERSION = "1.0";
    /** 调试模式：打开参数断言并使用调试签名 */
    public static boolean DEBUG = false;
    /** 用户上线状态：0 未知，2 上线失败已提示 */
    public static int UONLINE_IS_SUCCESS = 0;

    private Appconfig() {
    }
}
