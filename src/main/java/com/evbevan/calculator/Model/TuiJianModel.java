/*
 * Mutable bean of nine strings describing one row of the tuijianapp table. TuiJiaoAppDao builds
 * one per cursor row through the setters; nothing is checked or converted, so a null column value
 * stays null.
 */
package com.evbevan.calculator.Model;

public class TuiJianModel {
private String id;
private String appclassuid;
private String appname;
private String appicon;
private String appdown;
private String appcompany;
private String appclassname;
private String applink;
/**
 * Filled from the appsort column, the only field whose column name differs from its own.
 */
private String sort;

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
