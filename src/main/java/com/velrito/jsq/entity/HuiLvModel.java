/*
 * Holds two strings, money and moneyto, both null until their setters are called.
 */
package com.velrito.jsq.entity;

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
