/*
 * Reads the installed app's version name, version code and InstallChannel metadata from
 * PackageManager, and checks the server for a newer build. updateCheck sends the version code and
 * the stored versionType; a non-null reply opens a dialog whose confirm button starts a download
 * through CommonUtils. Two XML readers parse update descriptions: getUpdataInfoMap groups app
 * entries by channel, and getUpdataInfo reads a single info block from a stream.
 */
package com.dalbelio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.bean.UpdateInfo;
import com.dalbelio.constant.RInterface;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 应用程序版本更新
 *
 */
public class VersionUpdate {

    public static String getVersionName(Context c) {
        PackageManager packageManager = c.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(c.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packInfo == null) {
            // Returns null only when the package lookup throws NameNotFoundException.
            return null;
        } else {
            String version = packInfo.versionName; //版本名
            return version;
        }
    }

    public static String getVersionCode(Context c) {
        PackageManager packageManager = c.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(c.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packInfo == null) {
            return null;
        } else {
            int version = packInfo.versionCode; //版本号
            // The integer code is returned as text, e.g. 42 becomes "42", or null when the lookup
            // failed.
            return version +"";
        }
    }

    /**
     * @dec 获取更新信息，按渠道分组
     */
    public static Map<String,UpdateInfo> getUpdataInfoMap( String xml ) throws Exception{
        // Stays null until a myapps start tag is seen; an app closing before that throws
        // NullPointerException, and a document without myapps returns null.
        Map<String,UpdateInfo> maps = null;
        UpdateInfo info = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int type = parser.getEventType();
        // Every description tag, whether inside an app or not, is caught by the first description
        // branch and stored here, and it is copied into each app that opens after it.
        String descript = null;
        while(type!=XmlPullParser.END_DOCUMENT ){
            switch(type){
                case XmlPullParser.END_TAG:
                    if( "app".equals(parser.getName()) ){
                        // An app is filled between its start and end tags and stored when it
                        // closes; a later app with the same channel replaces the earlier one.
                        maps.put(info.getChannel(), info);
                    }
                    break;
                case XmlPullParser.START_TAG:
                    if("myapps".equals(parser.getName())){
                        maps = new HashMap<String,UpdateInfo>();
                    } else if("description".equals(parser.getName())){
                        descript = parser.nextText();
                    } else if( "app".equals(parser.getName()) ) {
                        info = new UpdateInfo();
                        info.setDescription(descript);
                    } else if( "channel".equals( parser.getName() ) ) {
                        // channel, version, url and flag tags found before any app has opened
                        // throw NullPointerException, since info is still null.
                        info.setChannel( parser.nextText() );
                    } else if( "version".equals( parser.getName() ) ) {
                        info.setVersion( parser.nextText() );
                    } else if( "url".equals( parser.getName() ) ) {
                        info.setUrl( parser.nextText() );
                    } else if( "description".equals( parser.getName() ) ) {
                        info.setDescription( parser.nextText() );
                    } else if( "flag".equals( parser.getName() ) ) {
                        info.setFlag( parser.nextText() );
                    }
                    break;
            }
            // nextText leaves the parser on the element's end tag, so next() moves on past that
            // element.
            type=parser.next();
        }
        return maps;
    }

    public static String getChannel(Context c) {
        String channel = null;

        try {
            ApplicationInfo appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);

            // Only NameNotFoundException is caught; a manifest without meta-data leaves metaData
            // null and throws here, and a missing key returns null.
            channel = appInfo.metaData.getString("InstallChannel");

        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        return channel;
    }

    /**
     * @参数 inSilence 是否静默式，为true时只有检测到新版本才会有提示
     */
    public static void updateCheck(final Context context, AbHttpUtil abHttpUtil, final Boolean inSilence) {
        String versionCode = VersionUpdate.getVersionCode(context);
        String versionType = UserInfoUtil.getValue(context, UserInfoUtil.versionType);

        // String concatenation turns a null version code or versionType into the text "null" in
        // the query.
        abHttpUtil.get(RInterface.JIA_WEI_BASE + "tools/appUpdate?type=" +versionType+ "&build_version=" + versionCode, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                // Any non-null body is treated as a new version; the download is named from the
                // "version" entry, e.g. "2.1" gives "V2.1.apk".
                if (content != null) {
                    Gson gson = new Gson();
                    Map<String, String> map = gson.fromJson(content, new TypeToken<Map<String, String>>() {
                    }.getType());

                    new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setCustomImage(R.mipmap.ic_launcher)
                            .setTitleText( "宁夏通·小事儿 有新版本啦！")
                            .setContentText(map.get("description"))
                            .setConfirmText("更新")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    CommonUtils.startDowloadService(context, map.get("url"), "V"+map.get("version") + ".apk");
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // inSilence must not be null, because the negation unboxes it.
                    if(!inSilence) {
                        Toast.makeText(context, "您的版本已是最新", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // In non-silent mode a failed request shows the same up-to-date message as an
                // empty reply.
                if(!inSilence) {
                    Toast.makeText(context, "您的版本已是最新", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * 解析老版更新信息 softInfo.xml：&lt;info&gt;&lt;version/&gt;&lt;url/&gt;&lt;description/&gt;&lt;/info&gt;
     */
    public static com.dalbelio.entity.UpdataInfo getUpdataInfo(java.io.InputStream is) throws Exception {
        // Tags are matched at any depth and the last occurrence of each wins; absent tags leave
        // the UpdataInfo fields as constructed, and the stream is read as UTF-8 and not closed
        // here.
        com.dalbelio.entity.UpdataInfo info = new com.dalbelio.entity.UpdataInfo();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                if ("version".equals(parser.getName())) {
                    info.setVersion(parser.nextText());
                } else if ("url".equals(parser.getName())) {
                    info.setUrl(parser.nextText());
                } else if ("description".equals(parser.getName())) {
                    info.setDescription(parser.nextText());
                }
            }
        }
        return info;
    }
}
