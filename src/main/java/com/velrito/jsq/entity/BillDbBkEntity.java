/*
 * Record of one local backup file: its name, its already formatted time text and its size in
 * bytes, all fixed by the constructor.
 */
package com.velrito.jsq.entity;

/**
 * 一个本地备份的数据库文件：文件名、备份时间（已格式化）、大小（字节）
 */
public class BillDbBkEntity {

	private String name;
	private String time;
	private long size;

	public BillDbBkEntity(String name, String time, long size) {
		this.name = name;
		this.time = time;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public long getSize() {
		return size;
	}
}
