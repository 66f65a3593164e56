/*
 * Plain mutable record for one doctor's name, job, specialty and introduction, plus an optional
 * icon location, all read and written through getters and setters.
 */
package com.dalbelio.entity;

public class DoctorInfo {
	
	private String name;
	private String job;
	private String skilled;		//擅长
	private String introduce;	//简介
	private String iconPath;	//是图标存放的地址
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public DoctorInfo() {
		
	}
	
	/**
	 * Leaves iconPath null; use the five-argument form or setIconPath when an icon is known.
	 */
	public DoctorInfo(String _name, String _job, String _skilled, String _introduce) {
		this.name = _name;
		this.job = _job;
		this.skilled = _skilled;
		this.introduce = _introduce;
	}
	
	public DoctorInfo(String _name, String _job, String _skilled, String _introduce, String _iconPath) {
		this.name = _name;
		this.job = _job;
		this.skilled = _skilled;
		this.introduce = _introduce;
		this.iconPath = _iconPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSkilled() {
		return skilled;
	}

	public void setSkilled(String skilled) {
		this.skilled = skilled;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	
	public String getIconPath() {
		return iconPath;
	}
	
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

}
