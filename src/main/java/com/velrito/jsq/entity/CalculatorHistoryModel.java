/*
 * Holds one calculator history entry, the process text and its result, optionally with an id.
 */
package com.velrito.jsq.entity;

public class CalculatorHistoryModel {
	private int id;
	private String process;
	private String result;
	
	public CalculatorHistoryModel(int id, String process, String result) {
		this.id = id;
		this.process = process;
		this.result = result;
	}
	
	/**
	 * Leaves id at its default of 0, so get_id cannot tell this entry apart from one whose id is
	 * really 0.
	 */
	public CalculatorHistoryModel(String process, String result) {
		this.process = process;
		this.result = result;
	}
	
	public int get_id(){
		return id;
	}
	
	public String get_process(){
		return process;
	}
	
	public String get_result(){
		return result;
	}
}
