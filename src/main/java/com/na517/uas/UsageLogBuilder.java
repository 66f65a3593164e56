/*
 * Builds the JSON bodies that LogReporter sends. Each builder puts a single record into a
 * one-element array under its own key: startInfo, activityInfo, errInfo or clickInfo.
 * buildAllLogInfo instead returns whatever LogDatabase assembles from stored records. On an error
 * a builder reports the exception through TotalUsaAgent and returns null.
 */
package com.na517.uas;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.na517.uas.storage.LogDatabase;
import com.na517.util.AppInfoUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造日志JSON内容
 * 
 */
public final class UsageLogBuilder {

	/**
	 * 构造启动日志内容
	 * 
	 * @return
	 */
	public final static JSONObject buildStartInfo(Context context) {
		try {
			JSONObject jsonObject = new JSONObject();
			// Only the current time is recorded for an app start.
			jsonObject.put("time", TimeUtil.getTime());
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			JSONObject jsonData = new JSONObject();
			jsonData.put("startInfo", jsonArray);
			LogUtils.i("TAG", "startInfo" + jsonData.toString());
			return jsonData;
		} catch (JSONException e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 构造页面间跳转日志内容：从resumeTime至调用此方法的时间间隔
	 * 
	 * @param context
	 * @param resumeTime
	 * @return
	 */
	public final static JSONObject buildActivityInfo(Context context, long resumeTime) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("activity", AppInfoUtils.getActivityName(context));
			jsonObject.put("resumeTime",
					TimeUtil.getTime(resumeTime));
			jsonObject.put("pauseTime",
					TimeUtil.getTime(System.currentTimeMillis()));
			// The duration comes from its own clock read, so it can differ from pauseTime by a few
			// milliseconds; resumeTime 10000 and a current time of 13500 give 3500. If no resume
			// was recorded, resumeTime is 0 and the duration equals the current epoch time.
			jsonObject.put("durationTime", System.currentTimeMillis()
					- resumeTime);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			JSONObject jsonData = new JSONObject();
			jsonData.put("activityInfo", jsonArray);
			LogUtils.i("TAG", "activityInfo" + jsonData.toString());
			return jsonData;
		} catch (JSONException e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 构造异常日志内容
	 * 
	 * @param context
	 * @return
	 */
	public final static JSONObject buildErrorInfo(Context context, String errorLog) {
		try {
			boolean havePermission = true;
			String OS_Version = null;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("stacktrace", errorLog);
			jsonObj.put("time", TimeUtil.getTime());
			// 保存应用的版本名称
			jsonObj.put("versionName", AppInfoUtils.getVersionName());
			// 保存发生Error的activity
			jsonObj.put("activity",
					AppInfoUtils.getActivityName(context));

			// 取得OS version
			PackageManager pm = context.getPackageManager();
			// The OS version is recorded only when READ_PHONE_STATE is granted to this package.
			int per = pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
					context.getPackageName());
			if (per != PackageManager.PERMISSION_GRANTED) {
				havePermission = false;
			}
			if (havePermission) {
				OS_Version = android.os.Build.VERSION.RELEASE;
				LogUtils.i("android_osVersion", "OsVerson" + OS_Version);
			} else {
				OS_Version = null;
				LogUtils.e("android_osVersion", "OsVerson get failed");
			}
			// When OS_Version is null, JSONObject.put removes the key, so the record then has no
			// osVersion field.
			jsonObj.put("osVersion", OS_Version);
			// 取得device
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// Avoids repeating the maker's name: maker "Maker" with model "Maker Z1" gives
			// normalize("Maker Z1"), while model "Z1" gives normalize("Maker") + " Z1".
			if (model.startsWith(manufacturer)) {
				model = StringUtils.normalize(model);
			} else {
				model = StringUtils.normalize(manufacturer) + " " + model;
			}
			jsonObj.put("deviceId", model);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObj);
			JSONObject jsonData = new JSONObject();
			jsonData.put("errInfo", jsonArray);
			LogUtils.i("TAG", "getErrorInfo" + jsonData.toString());
			return jsonData;
		} catch (JSONException e) {
			e.printStackTrace();
			TotalUsaAgent.onException(context, e);
			return null;
		}
	}

	/**
	 * 构造所有的日志数据
	 * 
	 * @param context
	 * @return
	 */
	public final static JSONObject buildAllLogInfo(Context context) {
		try {
			LogDatabase db = new LogDatabase(context);
			// Catches any exception, not only JSONException, so a database failure also yields
			// null, which reportAllLogs treats as nothing to send.
			JSONObject jsonData = db.getAllLogs();
			LogUtils.i("TAG", "allLogInfo" + jsonData.toString());
			return jsonData;
		} catch (Exception e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 构造手动记录点击行为的内容：页面与控件对应的唯一ID
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public final static JSONObject buildClickInfo(Context context, String id) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("time", TimeUtil.getTime());
			jsonObject.put("activity", AppInfoUtils.getActivityName(context));
			// The id is whatever the caller passes; TotalUsaAgent passes the page or class name.
			jsonObject.put("id", id);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			JSONObject jsonData = new JSONObject();
			jsonData.put("clickInfo", jsonArray);
			LogUtils.i("TAG", "clickInfo" + jsonData.toString());
			return jsonData;
		} catch (JSONException e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
			return null;
		}
	}

}
