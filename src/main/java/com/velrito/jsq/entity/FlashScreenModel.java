/*
 * Holds one record with a pic, name, prio and show count. Being Serializable, it can be written
 * out and read back. Equality and hashCode are defined by id alone.
 */
package com.velrito.jsq.entity;

import java.io.Serializable;

public class FlashScreenModel implements Serializable {
	public int id;
	public String appName;
	public String appDownload;
	public int platform;
	public String insertTime;
	public String createTime;
	public String name;
	public int showCount;
	public int pid;
	public String pic;
	public int prio;

	@Override
	public String toString() {
		return "FlashScreenModel [id=" + id + ", appName=" + appName
				+ ", appDownload=" + appDownload + ", platform=" + platform
				+ ", createTime=" + createTime + ", name=" + name
				+ ", showCount=" + showCount + ", pid=" + pid + ", pic=" + pic
				+ ", prio=" + prio + "]";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FlashScreenModel) {
			FlashScreenModel model = (FlashScreenModel) obj;
			// Compares the two ids as decimal strings, which gives the same result as comparing
			// the ints directly.
			return String.valueOf(model.id).equals(String.valueOf(id));
		} else {
			// Any other type falls through to Object.equals, which is identity, so it returns
			// false.
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		// Returns id so that equal models always share a hash code, as equals requires.
		return id;
	}

}
