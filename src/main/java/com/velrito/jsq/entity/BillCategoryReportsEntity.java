/*
 * Pairs a category with a value and a total for reports, and derives from them the category's
 * share of the total as a percentage.
 */
package com.velrito.jsq.entity;

public class BillCategoryReportsEntity {
	private String category;
	private double value;
	private double total; // 总计

	public BillCategoryReportsEntity() {

	}
	
	public BillCategoryReportsEntity(String _category,double _value, double _total) {
		category = _category;
		value = _value;
		total = _total;
	}

	public String get_category() {
		return category;
	}

	public void set_category(String category) {
		this.category = category;
	}

	public double get_value() {
		return value;
	}

	/**
	 * Takes an int, so a fractional value can only be set through the constructor; the same holds
	 * for set_total.
	 */
	public void set_value(int value) {
		this.value = value;
	}

	public double get_total() {
		return total;
	}

	public void set_total(int total) {
		this.total = total;
	}

	/**
	 * Gives the percentage value is of total, e.g. value 25 and total 200 give 25 * 100 / 200 =
	 * 12.5. A zero total returns 0 instead of the Infinity or NaN a double division would give.
	 */
	public double get_rate() {
		return total != 0 ? value * 100 / total : 0;
	}

}
