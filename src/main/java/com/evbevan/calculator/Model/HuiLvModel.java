/*
 * Bean with two strings, money and moneyto, which PullXML fills from the matching tags inside each
 * data element.
 */
package com.evbevan.calculator.Model;

public class HuiLvModel {
	private String money;
	private String moneyto;
	

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneyto() {
		return moneyto;
	}

	public void setMoneyto(String moneyto) {
		this.moneyto = moneyto;
	}



}
