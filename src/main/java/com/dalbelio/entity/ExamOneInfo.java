/*
 * A serializable holder for one exam-score query: name, ID number, major code, ID type and year,
 * all kept as strings with plain getters and setters.
 */
package com.dalbelio.entity;

import java.io.Serializable;

/**
 * 一次考试成绩查询的条件：姓名、证件号、专业代码、证件类型、年份
 */
public class ExamOneInfo implements Serializable {
	/**
	 * A fixed value, so serialized copies stay readable by this class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String num;
	private String major;
	private String numType;
	private String year;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getNumType() {
		return numType;
	}

	public void setNumType(String numType) {
		this.numType = numType;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
