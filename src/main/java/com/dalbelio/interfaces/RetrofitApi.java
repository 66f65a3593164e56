/*
 * Declares the HTTP endpoints as a Retrofit interface. On each method, the annotations fix the
 * verb, the path and how arguments travel (query string, path segment, form field or request
 * body). The Call return type tells the converter configured on the Retrofit instance to keep the
 * reply as a raw String or map it onto a bean, list or map. Paths starting with "/" resolve from
 * the host root of the base URL, and the others append to the base URL's path. Nothing is sent
 * until a returned Call is executed or enqueued, and a null key or value inside a QueryMap makes
 * Retrofit throw.
 */
package com.dalbelio.interfaces;

import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.AccumulationBean;
import com.dalbelio.bean.AlreadyProcessedBean;
import com.dalbelio.bean.Authorization;
import com.dalbelio.bean.CarMsgBean;
import com.dalbelio.bean.CardBagBean;
import com.dalbelio.bean.CertModularBean;
import com.dalbelio.bean.Certificate;
import com.dalbelio.bean.CheckOpenId;
import com.dalbelio.bean.DriverLicenseBean;
import com.dalbelio.bean.GetAgreementBean;
import com.dalbelio.bean.InsuranceBean;
import com.dalbelio.bean.LoginZxingCodeBean;
import com.dalbelio.bean.MedicalInsureAccountBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.RealNameInfoZhengWu;
import com.dalbelio.bean.TextNotificationBean;
import com.dalbelio.bean.UnionCertificationBean;
import com.dalbelio.bean.ViolationDetailBean;
import com.dalbelio.bean.ViolationUntreatedBean;
import com.dalbelio.newVersion.AddResultBean;
import com.dalbelio.newVersion.HomeFunctionBean;
import com.dalbelio.newVersion.MoreFunctionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口注解
 */
public interface RetrofitApi {
    //================================注册登录模块===============================
    @GET("/Xiao4rWS/profileService2/getVerifyCodeOfJSON")
    Call<String> getCode(@Query("phone")String phone, @Query("mobile")String mobile, @Query("keyTime")String keyTime, @Query("keyValidate")String keyValidate);

    /**
     * Sends phone, code and regSource as URL-encoded query parameters on a GET. Retrofit leaves
     * out any parameter whose value is null. The reply comes back as a raw String that the caller
     * must parse itself.
     */
    @GET("/Xiao4rWS/profileService2/getVerifyCodeSmsVS2")
    Call<String> useCodeLogin(@Query("phone")String phone, @Query("code")String code, @Query("regSource")String regSource);

    /**
     * Retrofit replaces {username} with the argument, encoded as a path segment. With no leading
     * slash, the path is appended to the base URL's path rather than the host root. The reply is
     * converted into a CheckOpenId object.
     */
    @GET("verify/checkopenid_with_username/{username}")
    Call<CheckOpenId> checkOpenId(@Path("username")String username);

    @FormUrlEncoded
    @POST("verify/binduser_with_mobile")
    Call<String> bindPhone(@Field("phone")String phone, @Field("openID")String openID, @Field("nickname")String nickname, @Field("accessToken")String accessToken, @Field("SNType")String SNType, @Field("deviceToken")String deviceToken, @Field("os")String os);

    /**
     * 新的绑定手机号接口
     */
    @GET("/Xiao4rWS/profileService2/appClientBinding")
    Call<String> newBindPhone(@Query("userid")String userId, @Query("phone")String phone);

    //================================个人中心===============================
    /*我的资产*/
    /**
     * 获取银行卡信息
     */
    @GET("user/cards/")
    Call<List<CardBagBean>> getUserCards(@QueryMap Map<String, String> map);

    /**
     * 获取公积金缴存明细
     */
    @GET("user/gjj/")
    Call<List<AccumulationBean.DataBean>> getAccumulation(@QueryMap Map<String, String> map);

    /**
     * 驾驶证
     */
    @GET("/Xiao4rWS/drvendorseService/drvvio")
    Call<DriverLicenseBean> getLicenseMsg(@Query("token")String token);

    /**
     * Same endpoint and token as getLicenseMsg, but the body is returned as raw text instead of a
     * DriverLicenseBean. A caller can use it to read replies whose shape does not fit that bean.
     */
    @GET("/Xiao4rWS/drvendorseService/drvvio")
    Call<String> getLicenseMsgString(@Query("token")String token);

    /**
     * 汽车
     */
    @GET("/Xiao4rWS/drvendorseService/getmyvehs")
    Call<CarMsgBean> getCarMsg(@Query("token") String token);

    /**
     * 查询车辆违章的未处理
     */
    @GET("Xiao4rWS/drvendorseService/vehundosurveils")
    Call<ViolationUntreatedBean> getViolationUntreated(@Query("token")String token, @Query("page")String page, @Query("size")String size);

    /**
     * Same path and parameters as getViolationUntreated, but the reply stays a raw String. Page
     * and size are passed as text: page "1" and size "10" produce ?token=…&page=1&size=10. Like
     * the typed variant, the path has no leading slash, so it resolves against the base URL's
     * path.
     */
    @GET("Xiao4rWS/drvendorseService/vehundosurveils")
    Call<String> getViolationUntreated2(@Query("token")String token, @Query("page")String page, @Query("size")String size);

    /**
     * 车辆违章的已处理
     */
    @GET("/Xiao4rWS/drvendorseService/drvsvios")
    Call<AlreadyProcessedBean> getAlreadyProcessed(@Query("token")String token, @Query("page")String page, @Query("size")String size);

    /**
     * 车辆违章详情
     */
    @GET("/Xiao4rWS/drvendorseService/detail")
    Call<ViolationDetailBean> getViolationDetail(@Query("token")String token, @Query("hphm")String hphm, @Query("hpzl")String hpzl, @Query("xh")String xh);

    /**
     * 获取城市天气情况
     */
    @GET("/api/v2/tools/weather/")
    Call<String> getWeather(@QueryMap Map<String, String> map);


    //========================新版本接口======================================

    /**
     * 获取登录界面二维码数据
     */
    @GET("system/resource/hope2/smdl/scavengLand.jsp")
    Call<List<LoginZxingCodeBean>> getZxingCodeLogin(@QueryMap Map<String, String> map);

    /**
     * 获取更多功能配置值
     */
    @GET("appConfigValues/getAppConfigValuesListGrad")
    Call<MoreFunctionBean> getMoreFunction(@QueryMap Map<String, String> map);

    /**
     * 获取首页模块配置值
     */
    @GET("appUserLinkConfigValue/getAppConfigValuesListByUserId")
    Call<HomeFunctionBean> getHomeFunction(@QueryMap Map<String, String> map);

    /**
     * 保存首页模块配置值
     */
    @POST("appUserLinkConfigValue/addAppConfigValuesJsonByUserId")
    Call<AddResultBean> saveHomeFunction(@QueryMap Map<String, String> map);

    /**
     * 新的保存配置接口
     */
    @POST("appUserLinkConfigValue/addAppConfigValuesJsonByUserId")
    Call<AddResultBean> saveFunction(@QueryMap Map<String, String> map, @Body RequestBody body);

    /**
     * 获取首页图标的配置信息
     */
    @GET("/Xiao4rWS/systemService2/getAppConfigValuesList")
    Call<String> getModuleIcon(@QueryMap Map<String, String> map);

    /**
     * 社保数据测试
     */
    @GET("user/shebao_id/")
    Call<String> sheBaoTest(@QueryMap Map<String, String> map);

    //=============================关于小四日===============================

    /**
     * 获取协议书的信息
     */
    @GET("/app_menu/{type}/{version}/news.json")
    Call<List<NewsBean>> getQueryAgreement(@Path("type")int type, @Path("version")String version);

    /**
     * 获取协议书
     */
    @GET("user/agreement/")
    Call<GetAgreementBean> getAgreement(@QueryMap Map<String, String> map);

    //================================设置页面：关于小四日===============================
    /**
     * 获取个人信息
     */
    @GET("/Xiao4rWS/profileService2/getProfileByUserId")
    Call<List<Map<String, String>>> getProfile(@Query("userId") String userId, @Query("mobile") String mobile, @Query("random") String random);

    //================================在线客服认证===============================
    /**
     * 获取认证信息
     */
    @GET("verify/alipaycertification/")
    Call<Authorization> getCall(@QueryMap Map<String, String> map);

    /**
     * 获取支付宝的授权码
     */
    @GET("verify/alipaycertification/")
    Call<String> getAuthCode(@QueryMap Map<String, String> map);

    /**
     * 获取支付宝实名认证json串
     */
    @GET("verify/realnameinfo/")
    Call<RealNameInfo> getRealNameInfo(@QueryMap Map<String, String> map);

    /**
     * 获取政务实名认证信息
     */
    @GET("verify/realnameinfoforzhengwu/")
    Call<RealNameInfoZhengWu> getRealNameInfoZhengWu(@QueryMap Map<String, String> map);

    /**
     * 获取实名认证方式
     */
    @GET("verify/certmodular/")
    Call<List<CertModularBean>> getCertModular();

    /**
     * 获取芝麻分认证的biz_no
     */
    @FormUrlEncoded
    @PUT("verify/zhimacertification/")
    Call<String> getBizNo(@FieldMap Map<String, String> map);
    /**
     * 获取芝麻分
     */
    @FormUrlEncoded
    @PUT("verify/zhimacertification/")
    Call<Certificate> getCertificateCalls(@FieldMap Map<String, String> map);

    //=============================广告积分接口===============================
    /**
     * 获取首页广告积分
     */
    @GET("/Xiao4rWS/parkService2/getAdvertisementVS2")
    Call<List<AccAdBean>> getAccAd(@QueryMap Map<String, String> map);

    /**
     * 获取闪屏
     */
    @GET("/Xiao4rWS/parkService2/getAdvertisement")
    Call<String> getFullScreenAd(@Query("positionid")String positionid, @Query("ownerid")String ownerid);

    //=============================社保模块===============================
    /**
     * 医保信息
     */
    @GET("user/yibao_account/")
    Call<List<MedicalInsureAccountBean>> getYiBaoAccount();

    /**
     * 医保消费记录
     */
    @GET("user/yibao_record/")
    Call<String> getRecordsOfConsumption();

    /**
     * 社保信息
     */
    @GET("user/shebao/")
    Call<List<InsuranceBean>> getSocialInsurance(@QueryMap Map<String, String> map);

    //=============================获取tabbar界面数据============================
    @GET("app_menu/2/{version}/menu.json")
    Call<ArrayList<Map<String, Object>>> getTabbar(@Path("version")String version);

    /**
     * Sibling of getTabbar under app_menu/2/{version}/. The version argument fills the path
     * segment: version "abc" requests app_menu/2/abc/personcenter.json relative to the base URL.
     * The JSON comes back unparsed as a String.
     */
    @GET("app_menu/2/{version}/personcenter.json")
    Call<String> getPersonUrl(@Path("version")String version);


    //===================获取首页顶部文字消息==============================
    @GET("/Xiao4rWS/systemService2/getAppNoification")
    Call<TextNotificationBean> getTextNotification(@Query("city")String city, @Query("appType")String appType, @Query("version")String version, @Query("key")String key);

    //=========================银联认证===================================
    @POST("/unionpay/certification4xiao4r")
    Call<UnionCertificationBean> unionCertification(@Query("bankcardNo")String bankcardNo, @Query("idcard")String idcard, @Query("name")String name, @Query("phone")String phone);
}
