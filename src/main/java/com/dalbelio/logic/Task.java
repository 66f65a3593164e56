/*
 * Pairs an integer task ID with the AjaxParams of its request, and defines the ID constants
 * grouped under per-feature banner comments. The object is a plain mutable holder: the constructor
 * sets both fields and the setters may replace either later. The constants are plain ints, so
 * nothing ties a value to its section. Within this class no two constants share a value, but
 * numbers are not assigned in declaration order, so read the whole list before adding one. In this
 * document FunFragment passes Task.LIFE_FUN_CONDITION_SEARCH directly to
 * AfinalRequest.doGetRequest as the task argument.
 */
package com.dalbelio.logic;

import net.tsz.afinal.http.AjaxParams;

/**
 * @description 任务实体类
 */
public class Task {
	/********************************* 首页 *************************************************/
	//首页-返回的广告数据
	public static final int GOV_NEWS_SEARCH_TASK = 0;
	
	//首页-查看政务新闻内容请求
	public static final int GOV_NEWS_CONTENT_TASK = 1;
	
	/********************************* 政务服务 *************************************************/
	//政务服务-服务大厅搜索
	public static final int GOV_DEAL_SEARCH_TASK = 2;

	//政务服务-公共服务中心
	public static final int GOV_CENTRE_LOAD_TASK = 3;

	//政务服务-部门服务
	public static final int GOV_DEPT_LOAD_TASK = 4;

	//政务服务-办事指南列表加载
	public static final int GOV_GUIDELINE_LIST_LOAD_TASK = 5;

	//政务服务-办事指南详细内容加载
	public static final int GOV_GUIDELINE_DETAIL_LOAD_TASK = 6;

	/********************************* 公示公告 *************************************************/
	//公示公告-考试成绩中专业查询请求
	public static final int EXAM_RESULT_MAJOR_LOAD_TASK = 7;

	/********************************* 银川之べ *************************************************/
	//银川之べ-主页面数据展示
	public static final int YINCHUAN_INTRODUCE_LIST_LOAD = 8;
	
	//银川之べ-详细数据展示
	public static final int YINCHUAN_INTRODUCE_DETAIL_LOAD = 9;
	
	/********************************* 生活休闲 *************************************************/
	//生活休闲-城市车次时刻表查询-接收汽车车次
	public static final int TIMETABLE_SEARCH_TRAIN_LOAD = 10;
	
	//生活休闲-城市车次时刻表查询-接收飞机车次
	public static final int TIMETABLE_DEARCH_PLANE_LOAD = 11;
		
	//生活休闲-电影功能主页面
	public static final int LIFE_MOVIE_MAIN_LOAD = 12;
	
	//生活-电影主菜单的电影详细信息
	public static final int LIFE_MOVIE_DETIAL_LOAD_TASK = 13;
	
	//生活休闲-电影功能搜索功能
	public static final int LIFE_MOVIE_SEARCH_TASK = 14;
	
	//生活休闲-电影-从影片详细信息界面进入影院详细界面，加载影院
	public static final int LIFE_CINEMA_DETAIL_SEARCH = 15;
	
	/******************************* 交通公交 *********************************************************/
	//交通公交-查询所有路线
	public static final int LIFE_BUS_ALL_ROUTE_LOAD = 16;
	
	//交通公交-查询指定路线
	public static final int LIFE_BUS_BUSINFO_LOAD = 17;
	
	//交通公交-查询指定路线站点信息
	public static final int LIFE_BUS_STATIONINFO_LOAD = 18;
	
	//交通公交-根据站点名称搜索站点
	public static final int LIFE_BUS_STATION_SEARCH_LOAD = 19;
	
	/***************************** 就业招聘 **********************************************************/
	//就业招聘-请求招聘主页面
	public static final int LIFE_JOB_MAIN_LOAD = 20;
	
	//就业招聘-搜索招聘信息
	public static final int LIFE_JOB_SEARCH_TASK = 21;
	
	//就业招聘-招聘详细信息
	public static final int LIFE_JOB_JOB_DETAIL_LOAD = 22;
	
	//公司详细信息
	public static final int LIFE_JOB_COMPANY_DETAIL_LOAD = 23;
	
	//个人信息详细信息
	public static final int LIFE_JOB_INFO_DETAIL_LOAD = 24;
	
	/******************************** 租房出售 ********************************************************/
	//租房出售-租房界面
	public static final int LIFE_HOUSE_HIRE_MAIN_LOAD = 25;
	
	//租房出售-租房信息详细界面
	public static final int LIFE_HOUSE_HIRE_DETAIL_LAOD = 26;
	
	//租房出售-出售主页面
	public static final int LIFE_HOUSE_SELL_MAIN_LOAD = 27;
	
	//租房出售-出售信息详细情况
	public static final int LIFE_HOUSE_SELL_DETAIL_LOAD = 28;
	
	/******************************* 出行服务 *********************************************************/
	//出行服务-提供帮助与建议<智慧银川>
	public static final int GOV_ADVICE_MAIN_LOAD = 29;
	
	//出行服务-提供帮助与建议详细信息
	public static final int GOV_ADVICE_DETAIL_LOAD = 36;
	
	//出行服务-出租自驾主界面
	public static final int LIFE_CAR_HIRE_MAIN_LOAD = 37;
	
	//出行服务-出租自驾详情界面
	public static final int LIFE_CAR_HIRE_DETAIL_LOAD = 38;
	
	/******************************* 吃喝玩乐 *********************************************************/
	//吃喝玩乐-初始化订阅、折扣选项
	public static final int LIFE_FUN_INDEX_LOAD = 30;
	
	//吃喝玩乐-加载餐饮信息
	public static final int LIFE_FUN_FOOD_LOAD = 31;
	
	//吃喝玩乐-加载餐饮具体信息
	public static final int LIFE_FUN_FOOD_DETAIL_LOAD = 32;
	
	//吃喝玩乐-根据条件搜索、配送、折扣
	public static final int LIFE_FUN_CONDITION_SEARCH = 33;
	
	
	//自动登录
	public static final int AUTO_LOGIN_TASK = 34;
	
	/********************************* 活动赏析 *************************************************/
	//活动赏析-加载活动图片内容
	public static final int ACTIVITIES_IMAGE_LOAD = 39;
	//活动赏析-加载活动具体内容
	public static final int ACTIVITIES_DETAIL_LOAD = 40;
	
	 /******************************* 用户账户系统 ********************************************/
	//普通登陆账号注册
	public static final int ACCOUNT_REGISTER_TASK = 41;
	
	//普通账号登陆
	public static final int ACCOUNT_LOGIN_TASK = 42;
	
	//市民证
	public static final int GOV_CERTIFICATES_DEAL=43;
	
	//普通注册发送验证码
	public static final int ACCOUNT_REGISTER_SEND_TASK = 44;
	
	//重置密码
	public static final int FIND_PASSWORD_CODE_TASK = 45;
	/**
	 * Password reset uses a pair of IDs, 45 then 46, named CODE and SUBMIT. The same CODE/SUBMIT
	 * pairing repeats for binding a phone (47, 48), changing a phone (49, 50) and changing a
	 * password (53, 54).
	 */
	public static final int FIND_PASSWORD_SUBMIT_TASK = 46;

	//绑定手机
	public static final int BIND_PHONE_CODE_TASK = 47;
	public static final int BIND_PHONE_SUBMIT_TASK = 48;
	
	public static final int CHANGE_PHONE_CODE_TASK = 49;
	public static final int CHANGE_PHONE_SUBMIT_TASK = 50;
	
	/**
	 * Certificate-related IDs are spread out: 43 above, 51 and 52 here, and CERTIFICATESLIST_TASK
	 * (61) under the comment section. Searching by name finds them more reliably than searching by
	 * section.
	 */
	public static final int CERTIFICATES_ADD=51;
	
	public static final int CERTIFICATES_AREA_SEARCH=52;
	
	public static final int CHANGE_PWD_CODE_TASK = 53;
	public static final int CHANGE_PWD_SUBMIT_TASK = 54;
	
	public static final int SIGN_TASK = 55;
	
	/**
	 * MOVIE_IMAGE_LOAD (56) lives apart from the other movie IDs, 12 to 15, which are in the
	 * leisure section.
	 */
	public static final int MOVIE_IMAGE_LOAD = 56;
	
	public static final int USER_INFO_UPDATE = 57;
	
	/**********第三方登录***********/
	public static final int THIRD_PARTY_LOGIN_TASK = 63;
	
	/******************************* 经济收费 ********************************************/
	
	public static final int GET_PHONE_TYPE_TASK=62;
	/**
	 * With GET_PHONE_TYPE_TASK (62) just above, the fee IDs are declared out of order (67, 65, 74,
	 * 72, 73, 69...). No constant in this class has the value 66, 68 or 84 to 89.
	 */
	public static final int WATER_SEARCH_TASK=67;
	public static final int GAS_SEARCH_TASK=65;
	public static final int GET_TN_TELEVISION_TASK=74;
	public static final int GET_TN_GAS_TASK=72;
	public static final int GET_TN_WATER_TASK=73;
	public static final int TELEVISION_SEARCH_TASK =69;
	public static final int TELEVISION_CHARGE_LIST_TASK = 70;
	public static final int TELEVISION_CHARGE_RESULT_TASK = 71;
	/**
	 * GET_TN_RECHARGE_TASK is 64, below the other GET_TN_ IDs at 72 to 74 and GET_TN_PAYMENT_ORDER
	 * at 80.
	 */
	public static final int GET_TN_RECHARGE_TASK = 64;
	public static final int GET_PHONE_PRICE_LIST_TASK=75;
	public static final int RECHARGE_GET_INDENT_1=76;//流量
	public static final int RECHARGE_GET_INDENT_2=77;//话费
	public static final int WABAO_TASK = 78;
	public static final int GET_ORDER_TASK = 79;
	public static final int GET_TN_PAYMENT_ORDER= 80;
	public static final int GET_YC_FUND_INFO =81;
	public static final int GET_NX_FUND_INFO =82;
	public static final int GET_TRAFFIC_RESULT_TASK =83;

	/*************************************市民互动**********************************************************/
	
	public static final int NEIGHBOURS_TASK =92;
	/**
	 * The neighbours IDs fill 90 to 99 exactly once each, but NEIGHBOURS_TASK (92) is declared
	 * before 90 and 91.
	 */
	public static final int NEIGHBOURS_BBS_LIST =93;
	public static final int NEIGHBOURS_COMMUNITY_LIST =90;
	public static final int NEIGHBOURS_ADD =91;
	public static final int NEIGHBOURS_BBS_NOPHOTO_ADD =94;
	public static final int NEIGHBOURS_BBS_ADD =95;
	public static final int NEIGHBOURS_GUESS=96;
	public static final int NEIGHBOURS_BBS_COMMENT_ADD=97;
	public static final int NEIGHBOURS_LET_OTHER_GUESS=98;
	public static final int NEIGHBOURS_CHANGE_MESSAGE_STATE=99;

	/*************************************评论模块开始**********************************************************/
	public static final int COMMENT_SUBMIT_TASK = 60;
	/**
	 * The comment section holds 60 and 61, values that fall between the user-account IDs and the
	 * fee IDs rather than after 99.
	 */
	public static final int CERTIFICATESLIST_TASK = 61;
	/****************************************************************************************************/

	private int taskID;
	/**
	 * Neither the constructor nor setTaskParam checks this, so it may be null, and callers that
	 * read it must allow for that.
	 */
	private AjaxParams taskParam;
	
	/**
	 * taskID is stored as given, with no check that it matches one of the constants above, so any
	 * int is accepted.
	 */
	public Task(int taskID,AjaxParams taskParam){
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	/**
	 * Both setters keep a Task mutable after construction, so code sharing one Task object sees
	 * the new ID and parameters.
	 */
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public AjaxParams getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(AjaxParams taskParam) {
		this.taskParam = taskParam;
	}
	
	
	
}
