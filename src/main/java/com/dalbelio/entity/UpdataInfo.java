/*
 * Holds the result of a version check: the version string, the package address and a description,
 * each with a getter and a setter.
 */
package com.dalbelio.entity;

/**
 * 版本更新信息（update_url + softInfo.xml）：版本号、安装包地址（相对 update_url）和说明
 */
public class UpdataInfo {
	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Puts all three fields on one line, for example version=2, url=a.apk, description=fixes.
		return "version=" + version + ", url=" + url + ", description=" + description;
	}
}
