/*
 * Stores login credentials as Java Properties files in the app's private files directory and reads
 * them back. saveProUserInfo writes info.properties and saveProThirdInfo writes third.properties,
 * each replacing the whole file, and getProObject loads any named file from the same directory.
 */
package com.dalbelio.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertiesUtil {
	
	/**
	 * 保存用户登录信息
	 * */
	public static boolean saveProUserInfo(Context context,String userName,String password){
		try{
			File file = new File(context.getFilesDir(), "info.properties");
			// Opening the stream truncates the file, so earlier keys are lost. Properties rejects
			// null values, so a null userName or password ends in the RuntimeException below.
			FileOutputStream out = new FileOutputStream(file);
			try{
				Properties pro = new Properties();
				pro.setProperty("username", userName);
				pro.setProperty("password", password);
				pro.store(out, "info.properties");
			}finally{
				out.close();
			}
			return true;
		}catch(Exception e){
			// Any failure is rethrown without its cause, so the call either returns true or
			// throws.
			throw new RuntimeException();
		}		
	}
	
	/**
	 * 保存第三方认证信息
	 * */
	public static boolean saveProThirdInfo(Context context,String userName,String openID,String accessToken){
		try{
			File file = new File(context.getFilesDir(), "third.properties");
			FileOutputStream out = new FileOutputStream(file);
			try{
				Properties pro = new Properties();
				pro.setProperty("username", userName);
				pro.setProperty("openID", openID);
				pro.setProperty("accessToken", accessToken);
				pro.store(out, "third.properties");
			}finally{
				out.close();
			}
			return true;
		}catch(Exception e){
			throw new RuntimeException();
		}		
	}
	
	
	/**
	 * 获取properties文件 属性对象
	 * */
	public static Properties getProObject(Context context, String fileName){
		Properties pro = null;
		try{
			File file = new File(context.getFilesDir(), fileName);	//本地文件方式访问
			// Returns null rather than an empty Properties when the file is missing or loading
			// fails, so callers must check for null.
			if(file.exists()){
				FileInputStream in = new FileInputStream(file);
				try{
					pro = new Properties();
					pro.load(in);
				}finally{
					in.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return pro;
	}
	
}
