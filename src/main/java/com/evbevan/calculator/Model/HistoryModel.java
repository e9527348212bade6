/*
 * Mutable bean that holds an int id and two strings, jieguo and jisuangongsi, each read and
 * written through a plain getter and setter with no checks.
 */
package com.evbevan.calculator.Model;

public class HistoryModel {
	private int id ;
	private String jieguo;
	private String jisuangongsi ;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJisuangongsi() {
		return jisuangongsi;
	}

	public void setJisuangongsi(String jisuangongsi) {
		this.jisuangongsi = jisuangongsi;
	}

	public String getJieguo() {
		return jieguo;
	}

	public void setJieguo(String jieguo) {
		this.jieguo = jieguo;
	}

}
