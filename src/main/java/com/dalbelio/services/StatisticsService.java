/*
 * Reports one custom flight-query event using the from and to cities in its start intent, then
 * stops itself.
 */
package com.dalbelio.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 打开服务传递参数，调用腾讯统计服务
 */
public class StatisticsService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String from=intent.getStringExtra("from");
			String to = intent.getStringExtra("to");            
			getFlightQuery(this,from,to);
		}
		// Stops even when the intent is null, so each start reports at most one event.
		stopSelf();//执行完后服务自杀结束
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 腾讯统计传递 参数
	 */
	private void getFlightQuery(Context context,String fromCity ,String to){
        Properties prop = new Properties();
        prop.setProperty("from", fromCity);
        prop.setProperty("to", to);
        // Sends the event under the name FlightQuery, with the two cities as key-value pairs.
        StatService.trackCustomKVEvent(context, "FlightQuery", prop);

    }

}
