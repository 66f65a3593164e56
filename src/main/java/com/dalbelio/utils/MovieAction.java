/*
 * Plays a frame animation on an ImageView by repeatedly posting itself to a Handler and setting
 * the next drawable resource as the view's background. The constructor builds the frame sequence
 * and schedules the first step, so playback starts as soon as the object is made; destory stops it
 * by dropping any pending post.
 */
package com.dalbelio.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.ab.util.AbLogUtil;

import java.util.ArrayList;
import java.util.List;

class MovieAction implements Runnable {
     // playing which frame
    private int currentFrame;
    // the total frames
    private int totalFrame;
    // ImgaeView
    private ImageView mView;
    // frames ID
    private int[] mFrameRes;
    // duration of every frame
    private int[] mFrameDuration;
    // Handler 
    private Handler mHandler;
    // the list of Images
    private List<Integer> list = new ArrayList<Integer>();
    
    public MovieAction(Handler handler, ImageView view, int[] frameRes,
                int[] frameDuration) {
        // 传进来的ImageView
        mView = view;
        // 传进来的资源ID数组
        mFrameRes = frameRes;
        // 传进来的时间数组
        mFrameDuration = frameDuration;
        mHandler = handler;
        //添加第一次
        for (int i = 0; i < frameRes.length; i++) {
			list.add(frameRes[i]);
		}	
        //添加第二次。。。。
        for (int i = 0; i < 1000; i++) {
        	//从第60帧开始循环
			for (int j = 60; j < frameRes.length; j++) {
				list.add(frameRes[j]);
			}
		}
        totalFrame = list.size();
        AbLogUtil.i("GET_APP_NOIFICATION=", "list.size="+ list.size());
        // 默认从第一帧开始
        currentFrame = 0;
        mHandler.postDelayed(this, mFrameDuration[0]);
    }
    
    public void destory(){
    	mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // 设置ImageView背景为当前帧
        mView.setBackgroundResource(list.get(currentFrame));
       
        // 更新当前帧，右移两位
        currentFrame += 2;
        // 未到达总帧数则继续播放，否则停止
        if (currentFrame < totalFrame) {
            mHandler.postDelayed(this, mFrameDuration[0]);
        } else {
            // 停止该线程
            destory();
        }

    }

}
