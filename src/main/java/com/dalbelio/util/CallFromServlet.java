/*
 * Wraps the app's HTTP calls and related helpers: it POSTs form fields to read back a
 * Java-serialized object or the response text, GETs a raw entity, streams a URL into a file while
 * updating a notification's progress views, and queues a background Task through MainService. The
 * POST helpers pair names and values by index, URL-encode them as UTF-8, and build a new
 * DefaultHttpClient per call, so no cookies or connections carry from one call to the next.
 * Network errors are printed and turned into null or false, not thrown.
 */
package com.dalbelio.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.logic.Task;
import com.dalbelio.services.MainService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * @description 这个辅助工具主要作用是与Servlet打交道 获取ResponseText、Object等
 *
 */
public class CallFromServlet {
	/**
	 * Post方式发送参数请求Servlet处理 返回Object对象
	 * @param url
	 * @param nameL
	 * @param valueL
	 * @param original 为true时直接返回InputStream
	 * @return Object
	 */
	public Object getObject(String url, String[] nameL, String[] valueL, boolean original) {
		HttpPost httpPost = null;
		HttpResponse httpResponse = null;
		HttpEntity httpEntity = null;
		InputStream is = null;
		ObjectInputStream ois = null;
		Object obj = null;
		
		try {
			httpPost = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Names and values are paired by index, so valueL must be at least as long as nameL; a
			// shorter valueL, or a null nameL, throws inside the try and the method returns null.
			for (int i = 0; i < nameL.length; i++) {
				params.add(new BasicNameValuePair(nameL[i], valueL[i]));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			
			HttpClient httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpPost);
			// Only a 200 status reads the body; any other status falls through and returns null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 得到回应的实体相应
				httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
				if (original) {
					// The finally block skips closing when original is true, so the caller owns
					// this open stream and must close it.
					return is;
				} else {
					// The body must be a Java serialization stream; bad data or a class missing on
					// this side throws, is caught, and yields null.
					ois = new ObjectInputStream(is);
					obj = ois.readObject();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 直接返回的InputStream由调用者关闭
			if (!original) {
				if (is != null) 
					try { is.close(); } catch (IOException e) { e.printStackTrace(); }
				if (ois != null) 
					try { ois.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		return obj;
	}
	
	/**
	 * @description 根据Url地址请求服务器获取ResponseText
	 * @param url
	 * @param nameL
	 * @param valueL
	 * @param original 未使用
	 * @return
	 */
	public String getResponseText(String url, String[] nameL, String[] valueL, boolean original) {
		HttpResponse hr = null;
		HttpPost httpPost = null;
		HttpEntity httpEntity = null;
		InputStream instream = null;
		BufferedReader buff = null;
		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			httpPost = new HttpPost(url);
			HttpContext localContext = new BasicHttpContext();
			new BasicCookieStore();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Unlike getObject, a null nameL is allowed and sends the POST with no body.
			if (nameL != null) {
				for (int i = 0; i < nameL.length; i++) {
					params.add(new BasicNameValuePair(nameL[i], valueL[i]));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			hr = client.execute(httpPost, localContext);
			// The finally block still runs here, but instream is not yet opened, so nothing needs
			// closing.
			if (hr.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			httpEntity = hr.getEntity();
			instream =httpEntity.getContent();
			// InputStreamReader uses the platform default charset, not the UTF-8 used for the
			// request.
			buff = new BufferedReader(new InputStreamReader(instream));
			// readLine drops line terminators, so a body "a\nb" comes back as "ab".
			while((line = buff.readLine()) != null) { // 循环读取
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (instream != null) 
				try { instream.close(); } catch (IOException e) { e.printStackTrace(); }
			if (buff != null) 
				try { buff.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		// A null instream means the body was never opened, which gives null; if reading fails
		// partway, the text read so far is returned.
		return  instream == null ? null : sb.toString();
	}
	
	/**
	 * @description 根据URL获取HttpEntity
	 * @param url
	 * @return HttpEntity
	 */
	public static HttpEntity getEntity(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		
		HttpEntity entity = null;
		try {
			// The status code is not checked, so an error response's entity is returned as well;
			// the caller must consume its content.
			HttpResponse response = httpClient.execute(httpGet);
			entity = response.getEntity();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return entity;
	}
	
	/**
	 * @description 启动Task
	 * @param param
	 */
	public static void startTask(Object... param) {
		// param is positional: [0] a Context, [1] AjaxParams, [2] a value whose toString parses as
		// the task id; a missing or mistyped entry throws before the network check.
		Task task = new Task(Integer.parseInt(param[2].toString()), (AjaxParams) param[1]);
		// 判断网络
		if (NetUtil.checkNet((Context) param[0])) {
			// The title and progress views are static fields of SubActivity, so that screen must
			// already have set them.
			MainService.newTask(task);
			SubActivity.title_tv.setText("\u67e5\u8be2\u4e2d...");
			SubActivity.progress.setVisibility(View.VISIBLE);
		} else {// 没有网络
			SubActivity.title_tv.setText("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
		}
	}
	
	/**
	 * @description 文件下载 
	 * @param strUrl : 服务器
	 * @param savePath：保存地址
	 * @return 是否下载完整
	 */
	public static boolean downloadFile(String strUrl, String savePath, final Notification noti, final NotificationManager notiM) {
		try {
			Log.i("WANT", strUrl);
			Log.i("WANT", savePath);
			URL url = new URL(strUrl);
			URLConnection conn = url.openConnection();
			// Only the connect timeout is set; a stalled read can still block.
			conn.setConnectTimeout(5*1000);
			
			NumberFormat nf = NumberFormat.getInstance(); 
			nf.setMinimumFractionDigits(2);
			
			
			// getContentLength returns -1 when the server sends no length; this value is the total
			// used for the progress.
			final int fileLength = conn.getContentLength();
			
			// Logs the size in megabytes with at least two decimals, e.g. 3145728 bytes logs
			// "3.00".
			Log.i("WANT", nf.format(conn.getContentLength()/1024.0/1024.0) + "");
			
			File fileSave = new File(savePath);
			// savePath must have a parent directory; missing directories are created first.
			if (!fileSave.getParentFile().exists()) {
				fileSave.getParentFile().mkdirs();
			}			
			if (!fileSave.exists()) {
				fileSave.createNewFile();
			}
			// try-with-resources closes the buffered stream, the file stream and the connection
			// stream, even when a read fails.
			try (InputStream is = conn.getInputStream();
				 OutputStream os = new FileOutputStream(fileSave);
				 BufferedInputStream bis = new BufferedInputStream(is)) {
				int hasRead = 0;
				byte[] buff = new byte[1024 * 2];
				int hasDown = 0;
				int time = 0;
				while (true) {
					hasRead = bis.read(buff);
					if (hasRead == -1) {
						break;
					}
					os.write(buff, 0, hasRead);
					hasDown += hasRead;
				
					// 每读取121次更新一次通知
					if (time != 120) {
						// The notification is updated once every 121 reads, at most about 242 KB
						// apart with the 2048-byte buffer, so the UI is not refreshed on every
						// chunk.
						time += 1;
						continue;
					}
					double has = hasDown/1024.0/1024.0;
					double all = fileLength/1024.0/1024.0;
					// E.g. hasDown 1048576 and fileLength 4194304 give f = 0.25, shown as 25% and
					// "1.00M/4.00M".
					double f = has/all;
					noti.contentView.setProgressBar(R.id.download_notification_progress, 100, (int) (100.0*f), false);
					noti.contentView.setTextViewText(R.id.download_notification_pro, (int)(100.0*f)+"%");
					noti.contentView.setTextViewText(R.id.download_notification_size, nf.format(has)+"M/"+nf.format(all)+"M");
					// Reusing id 10 replaces the earlier progress notification instead of stacking
					// new ones.
					notiM.notify(10, noti);
					time = 0;
				}							
			}
			// True is returned as soon as the stream ends; the bytes written are not compared with
			// fileLength.
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
