/*
 * Builds one static Apache HttpClient in the static initializer, which post() uses for every call.
 * post() signs the JSON params with an MD5 of params, uuid and app key, then wraps them with
 * device id, token, action, version, partner and user. It encrypts that envelope and sends it to
 * the base URL plus action. On HTTP 200 it decodes and decrypts the body into a UTF-8 string. It
 * returns null for other statuses, an empty entity or an undecodable body; checked exceptions
 * leave through rethrow without being declared.
 */
package com.na517.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.na517.Na517App;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.config.Appconfig;
import com.na517.util.crypt.CipherUtils;
import com.na517.util.crypt.DecodeUtils;
import com.na517.util.crypt.Md5Utils;
import com.na517.util.DeviceIdGenerator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public final class NetworkUtils {
    /**
     * Backed by ThreadSafeClientConnManager, so concurrent request threads and tasks can share
     * this client.
     */
    private static HttpClient client;
    /**
     * Copied into the client's HttpParams once, in the static initializer.
     */
    public static int connectTimeout = 90 * 1000;
    public static int socketTimeout = 90 * 1000;
    public static String partner;
    public static String user;
    public static int configStatus;
    public static String pendingMessage;

    static
    {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // The body is sent at once, without waiting for a 100 Continue reply.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpProtocolParams.setUserAgent(params,
                "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        // Limits how long a call waits for a free pooled connection.
        ConnManagerParams.setTimeout(params, connectTimeout);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, params);
        // Zero retries, and sent requests are not retried, so a failed POST is never resent
        // automatically.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        final CompatSslSocketFactory sf = new CompatSslSocketFactory();
        httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 443));
        client = httpClient;
        partner = "";
        user = "";
        // Default status passed to ConfigUtils.judgeConfigObjStatus at the start of every post.
        configStatus = 3;
        pendingMessage = "";
    }

    /**
     * post请求处理
     * 请求参数加密,请求响应解密，先处理Config
     *
     * @param context    上下文
     * @param jsonParams 原始请求参数
     * @param action     接口名
     * @return 响应文本
     */
    public static String post(Context context, String jsonParams, String action) throws IOException {
        String result = null;
        HttpPost post = null;

        try {
        	ConfigUtils.judgeConfigObjStatus(context, configStatus);
        	// A non-empty Appconfig.ADDRESS overrides Na517App.config.urlPath; the action name is
        	// appended with no separator.
        	if (!StringUtils.isEmpty(Appconfig.ADDRESS)) {
        		post = new HttpPost(Appconfig.ADDRESS + action);
			}else
        	post = new HttpPost(Na517App.config.urlPath + action);

            LogUtils.i("NetworkUtils", post.getURI().toString());
            // jsonParams must parse as a JSON object; otherwise the JSONException is rethrown
            // unchecked.
            JSONObject params = new JSONObject(jsonParams);
            String org = null;
            if (Appconfig.DEBUG) {
            	// Signs the re-serialized params, not the raw jsonParams string. A null uuid is
            	// written as the text "null".
            	org = params.toString() + ";UUID=" + NetworkManager.uuid + ";APPKEY=DEBUG_APP_KEY_PLACEHOLDER";
            } else {
            	org = params.toString() + ";UUID=" + NetworkManager.uuid + ";APPKEY=APP_KEY_PLACEHOLDER";
            }

            // The upper-case MD5 of this string becomes the envelope's signature field.
            String sign = Md5Utils.md5(org).toUpperCase();
            LogUtils.e("NetworkUtils", "sign="+sign);
            JSONObject postParams = new JSONObject();
            Na517App.getApp();
            postParams.put("m", DeviceIdGenerator.getDeviceId());
            // Log uploads send an empty token; every other action sends the stored token.
            if (action.equals("UPostLog") || action == "UPostLog") {
            	postParams.put("t", "");
            } else {
            	postParams.put("t", ConfigUtils.getToken(Na517App.getApp()));
            }
            postParams.put("a", action);
            postParams.put("s", sign);
            postParams.put("v", Appconfig.APP_VERSION + "");
            postParams.put("at", 1);
            // Params are nested as a JSON object, not as a string.
            postParams.put("d", params);
            postParams.put("p", partner);
            postParams.put("u", user);

            LogUtils.e("NetworkUtils", "timeout:"+connectTimeout);
            LogUtils.e("NetworkUtils", "uuid:"+NetworkManager.uuid);
            LogUtils.i("NetworkUtils", "sign:" + Md5Utils.md5(org).toUpperCase());

            // The envelope is turned into bytes with the platform default charset, and the
            // ciphertext is turned back into a String the same way before being sent as a UTF-8
            // entity.
            byte[] enc = CipherUtils.encrypt(postParams.toString().getBytes());

            StringEntity se = new StringEntity(new String(enc), HTTP.UTF_8);
            post.setEntity(se);

            // 请求网络
            LogUtils.d("LOGTIME", action + "--"+ "请求网络开始时间： " + System.currentTimeMillis());
            HttpResponse response = client.execute(post);
            LogUtils.d("LOGTIME", action + "--"+ "请求网络结束时间： " + System.currentTimeMillis());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // Re-encoding the text as ISO-8859-1 maps each char 0 to 255 back to one byte,
                    // giving DecodeUtils the raw body bytes.
                    byte[] data = EntityUtils.toString(entity, HTTP.UTF_8).getBytes("ISO-8859-1");
                    byte[] dec = DecodeUtils.decode(data);
                    // If decoding yields null, result stays null and the caller gets null.
                    if (dec != null) {
                        dec = CipherUtils.decrypt(new String(dec, "ISO-8859-1"));
                        result = new String(dec, HTTP.UTF_8);
                        LogUtils.d("LOGTIME", action + "--"+ "请求网络结束解析时间： " + System.currentTimeMillis());
                        LogUtils.i("NetworkUtils", "action: "+action+"---"+"result:" + result);
                    }
                }
            } else {
                // Aborting releases the connection without reading the entity; null is returned.
                post.abort();
            }
        } catch (UnsupportedEncodingException e) {
			// Aborting on failure returns the connection to the pool.
			if (post != null) post.abort();
			// rethrow throws the original exception object, so callers see the same IOException
			// type; the outer throw is never reached.
			throw NetworkUtils.<RuntimeException>rethrow(e);
		} catch (ParseException e) {
			if (post != null) post.abort();
			throw e;
		}catch (IOException e) {
			if (post != null) post.abort();
			throw NetworkUtils.<RuntimeException>rethrow(e);
		} catch (JSONException e) {
			throw NetworkUtils.<RuntimeException>rethrow(e);
		}

        return result;
    }
    
    /**
     * Changes only the static field; the client's params already hold the value read at class
     * load, and post() reads the field only for logging.
     */
    public static void setTimeout(int timeout) {
    	connectTimeout = timeout;
    }
    
    public static boolean isOnline() {
    	return DeviceIdGenerator.isOnline();
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    	// The cast to T is erased, so the checked exception passes through without a declaration.
    	throw (T) thrown;
    }
}
