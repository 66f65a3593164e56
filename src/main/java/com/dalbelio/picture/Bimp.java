/*
 * These static lists are shared by the whole process, so the selection outlives any one activity;
 * TestPicActivity adds to drr and bmp together.
 */
package com.dalbelio.picture;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时已选的图片：drr 为图片文件路径，bmp 为对应的缩略图，max 为已载入缩略图的张数。
 * 每次开始发帖前清空。
 */
public class Bimp {
	public static int max = 0;
	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
}
