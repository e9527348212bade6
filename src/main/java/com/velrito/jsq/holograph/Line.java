package com.velrito.jsq.holograph;

import java.util.ArrayList;

/**
 * A line of points drawn by LineGraph, in the order they were added.
 */
public class Line {
	private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	private int color;

	public Line() {

	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public LinePoint getPoint(int index) {
		return points.get(index);
	}

	public int getSize() {
		return points.size();
	}
}
