package com.velrito.jsq.holograph;

import android.graphics.Path;
import android.graphics.Region;

/**
 * One slice of a PieGraph: its value, colour and title. PieGraph stores the drawn path and
 * region of the slice on every draw.
 */
public class PieSlice {
	private int color;
	private float value;
	private String title;
	private Path path;
	private Region region;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
