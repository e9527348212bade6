package com.velrito.jsq.holograph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart of one or more lines. The values are read at draw time, so points changed after
 * addLine show on the next draw. The x axis is labelled x + 1 for each point of the first line
 * (the share board puts months 0..11 on it); y runs from 0 to the largest value.
 */
public class LineGraph extends View {
	private ArrayList<Line> lines = new ArrayList<Line>();
	private Paint paint = new Paint();
	private Path path = new Path();
	private float textSize = 20;
	// index of the line whose area is filled, -1 for none
	private int lineToFill = -1;
	// index of the highlighted point, -1 for none
	private int indexSelected = -1;

	public LineGraph(Context context) {
		super(context);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addLine(Line line) {
		lines.add(line);
		postInvalidate();
	}

	public Line getLine(int index) {
		return lines.get(index);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		postInvalidate();
	}

	public void setLineToFill(int lineIndex) {
		this.lineToFill = lineIndex;
		postInvalidate();
	}

	public void setIndexSelected(int pointIndex) {
		this.indexSelected = pointIndex;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lines.isEmpty()) {
			return;
		}
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		double maxY = 0;
		for (Line line : lines) {
			for (int i = 0; i < line.getSize(); i++) {
				LinePoint p = line.getPoint(i);
				minX = Math.min(minX, p.getX());
				maxX = Math.max(maxX, p.getX());
				maxY = Math.max(maxY, p.getY());
			}
		}
		if (minX > maxX) {
			return;
		}
		if (maxX == minX) {
			maxX = minX + 1;
		}
		if (maxY <= 0) {
			maxY = 1;
		}
		// room for the value label above and the axis labels below
		float left = getPaddingLeft() + textSize;
		float right = getWidth() - getPaddingRight() - textSize;
		float top = getPaddingTop() + textSize * 2;
		float bottom = getHeight() - getPaddingBottom() - textSize * 2;
		if (right <= left || bottom <= top) {
			return;
		}
		float stroke = Math.max(2, textSize / 6);

		paint.reset();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left, bottom, right, bottom, paint);

		for (int l = 0; l < lines.size(); l++) {
			Line line = lines.get(l);
			if (line.getSize() == 0) {
				continue;
			}
			if (l == lineToFill) {
				path.reset();
				path.moveTo(toX(line.getPoint(0).getX(), minX, maxX, left, right), bottom);
				for (int i = 0; i < line.getSize(); i++) {
					LinePoint p = line.getPoint(i);
					path.lineTo(toX(p.getX(), minX, maxX, left, right), toY(p.getY(), maxY, top, bottom));
				}
				path.lineTo(toX(line.getPoint(line.getSize() - 1).getX(), minX, maxX, left, right), bottom);
				path.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(line.getColor());
				paint.setAlpha(0x50);
				canvas.drawPath(path, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(line.getColor());
			for (int i = 1; i < line.getSize(); i++) {
				LinePoint a = line.getPoint(i - 1);
				LinePoint b = line.getPoint(i);
				canvas.drawLine(toX(a.getX(), minX, maxX, left, right), toY(a.getY(), maxY, top, bottom),
						toX(b.getX(), minX, maxX, left, right), toY(b.getY(), maxY, top, bottom), paint);
			}
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < line.getSize(); i++) {
				LinePoint p = line.getPoint(i);
				float x = toX(p.getX(), minX, maxX, left, right);
				float y = toY(p.getY(), maxY, top, bottom);
				paint.setColor(p.getColor());
				canvas.drawCircle(x, y, i == indexSelected ? stroke * 3 : stroke * 1.5f, paint);
				if (i == indexSelected) {
					paint.setColor(Color.DKGRAY);
					paint.setTextSize(textSize);
					paint.setTextAlign(Paint.Align.CENTER);
					String label = String.format("%.2f", p.getY());
					// keep the label inside the view at the first and last points
					float half = paint.measureText(label) / 2;
					float labelX = Math.max(half, Math.min(getWidth() - half, x));
					canvas.drawText(label, labelX, y - stroke * 4, paint);
				}
			}
		}

		// axis labels under the points of the first line
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		Line first = lines.get(0);
		for (int i = 0; i < first.getSize(); i++) {
			LinePoint p = first.getPoint(i);
			canvas.drawText(String.valueOf((int) p.getX() + 1), toX(p.getX(), minX, maxX, left, right),
					bottom + textSize * 1.5f, paint);
		}
	}

	private float toX(float x, float minX, float maxX, float left, float right) {
		return left + (x - minX) * (right - left) / (maxX - minX);
	}

	private float toY(double y, double maxY, float top, float bottom) {
		return (float) (bottom - y * (bottom - top) / maxY);
	}
}
