/*
 * Holder of a hospital's name, scale text and picture; the constructor sets all three once and
 * there are no setters.
 */
package com.dalbelio.entity;

import android.graphics.Bitmap;

/**
 * 医院信息：名称、等级规模和图片
 */
public class HospitalInfo {
	private String name;
	private String scale;
	private Bitmap bmp;

	public HospitalInfo(String name, String scale, Bitmap bmp) {
		this.name = name;
		this.scale = scale;
		this.bmp = bmp;
	}

	public String getName() {
		return name;
	}

	public String getScale() {
		return scale;
	}

	public Bitmap getBmp() {
		return bmp;
	}
}
