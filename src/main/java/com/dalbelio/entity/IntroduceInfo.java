/*
 * Plain holder of an introduction entry's title, summary and image path, with a getter and a
 * setter for each; the path is stored exactly as given.
 */
package com.dalbelio.entity;

/**
 * 简介条目：标题、摘要和图片的相对路径（相对 R.string.ip）
 */
public class IntroduceInfo {
	private String title;
	private String summary;
	private String imagePath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
