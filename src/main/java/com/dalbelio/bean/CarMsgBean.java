package com.dalbelio.bean;

/**
 * 名下机动车（drvendorseService/getmyvehs）；RetrofitApi 只声明了这个返回类型，没有调用方读取它
 */
public class CarMsgBean {
}
