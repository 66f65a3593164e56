/*
 * Sends one JSON log record to the server and decides what happens to it afterwards. A record that
 * cannot be sent goes to LogDatabase for a later batch; this covers an offline device, a reply
 * without r equal to 1, and any exception. Type 3, which is that batch, is not stored again, and a
 * successful type 3 upload empties the database.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.network.NetworkUtils;
import com.na517.uas.storage.LogDatabase;
import com.na517.uas.storage.LogStorage;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传调用接口实现
 * 
 */
public class LogUploader {

	private static LogUploader instance = null;
	private Context context;
	private LogStorage storage;

	private LogUploader() {
	}

	private LogUploader(Context mcontext) {
		context = mcontext;
	}

	/**
	 * Lazily creates the shared instance with double-checked locking; the context from the first
	 * call is kept for every later call.
	 */
	public static LogUploader getInstance(Context context) {
		if (instance == null) {
			synchronized (LogUploader.class) {
				if (instance == null) {
					instance = new LogUploader(context);
				}
			}
		}
		return instance;
	}

	private void saveForRetry(int logType, JSONObject logData) {
		// Type 3 is skipped because its content was read from this same database.
		if (logType != 3) {
			storage = new LogDatabase(context);
			storage.save(logType, logData);
		}
	}

	public final void uploadLog(int logType, JSONObject logData) {
		try {
			String token = null;
			if (NetworkUtils.isOnline()) {
				token = NetworkUtils.post(context, logData.toString(),
						"UPostLog");
				if (!StringUtils.isEmpty(token)) {
					JSONObject jsonObject = new JSONObject(token);
					// The response counts as success only when its field r is 1; token then
					// becomes the marker "T", otherwise null, which the check below treats as
					// failure.
					if (jsonObject.optInt("r") == 1) {
						token = "T";
					} else {
						token = null;
					}
				}
			} else {
				LogUtils.d("NetworkUtils", "没有网络或者Token无效，日志上传失败");
				saveForRetry(logType, logData);
				return;
			}
			if (!StringUtils.isEmpty(token)) {
				LogUtils.d("NetworkUtils", "日志上传成功");
				// The stored records the batch was read from are cleared only after it is sent;
				// records saved since then stay for the next batch.
				if (logType == 3) {
					storage = new LogDatabase(context);
					storage.clear();
				}
			} else {
				LogUtils.d("NetworkUtils", "日志上传失败");
				saveForRetry(logType, logData);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			saveForRetry(logType, logData);
		} catch (JSONException e) {
			e.printStackTrace();
			saveForRetry(logType, logData);
		} catch (IOException e) {
			e.printStackTrace();
			saveForRetry(logType, logData);
		} catch (Exception e) {
			e.printStackTrace();
			saveForRetry(logType, logData);
		}
	}

}
