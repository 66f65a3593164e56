package com.dalbelio.bean;

/**
 * 违章详情（drvendorseService/detail）；RetrofitApi 只声明了这个返回类型，没有调用方读取它
 */
public class ViolationDetailBean {
}
