/*
 * Plain data holder for one recommended-app entry: nine String fields, each with a matching getter
 * and setter and no validation or logic. Every field, including id and sort, is text, so sorting
 * by sort as strings would place "10" before "9" unless it is parsed first.
 */
package com.velrito.jsq.entity;

public class TuiJianModel {
	private String id;
	private String appclassuid;
	private String appname;
	private String appicon;
	private String appclassname;
	private String applink;
	private String sort;
	private String appcompany;
	private String appdown;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAppclassuid() {
		return appclassuid;
	}
	public void setAppclassuid(String appclassuid) {
		this.appclassuid = appclassuid;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getAppicon() {
		return appicon;
	}
	public void setAppicon(String appicon) {
		this.appicon = appicon;
	}
	public String getAppclassname() {
		return appclassname;
	}
	public void setAppclassname(String appclassname) {
		this.appclassname = appclassname;
	}
	public String getApplink() {
		return applink;
	}
	public void setApplink(String applink) {
		this.applink = applink;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getAppcompany() {
		return appcompany;
	}
	public void setAppcompany(String appcompany) {
		this.appcompany = appcompany;
	}
	public String getAppdown() {
		return appdown;
	}
	public void setAppdown(String appdown) {
		this.appdown = appdown;
	}
	
}
