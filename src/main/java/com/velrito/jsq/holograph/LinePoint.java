package com.velrito.jsq.holograph;

/**
 * One point of a Line. LineGraph reads x and y when it draws, so a point may be changed after
 * the line was added to the graph.
 */
public class LinePoint {
	private float x;
	private double y;
	private int color;

	public LinePoint() {

	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
