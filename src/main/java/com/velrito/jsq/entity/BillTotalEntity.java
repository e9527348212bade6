package com.velrito.jsq.entity;

/**
 * Group header of the bill list: one day or one month with its income and expense totals.
 * text1/2/3 are the header labels, e.g. "5","日","星期一" or "03","月","01-31日".
 */
public class BillTotalEntity {
	private int level;
	private double pay;
	private double receive;
	private String text1;
	private String text2;
	private String text3;

	public BillTotalEntity() {

	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getPay() {
		return pay;
	}

	public void setPay(double pay) {
		this.pay = pay;
	}

	public double getReceive() {
		return receive;
	}

	public void setReceive(double receive) {
		this.receive = receive;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}
}
