/*
 * Value type for path animation: a target point plus, for curves, two control points, built only
 * through the lineTo, curveTo and moveTo factories.
 */
package com.lorvero.hm.card.anim;

public class PathPoint {
	float x, y, ctrl1X, ctrl1Y, ctrl2X, ctrl2Y;
	int type;

	private PathPoint(int type, float x, float y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	/**
	 * c0 becomes ctrl1 and c1 becomes ctrl2; line and move points leave all four control fields at
	 * 0.
	 */
	private PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y) {
		this.ctrl1X = c0x;
		this.ctrl1Y = c0y;
		this.ctrl2X = c1x;
		this.ctrl2Y = c1y;
		this.x = x;
		this.y = y;
		this.type = TYPE_CURVE;
	}

	public static PathPoint lineTo(float x, float y) {
		return new PathPoint(TYPE_LINE, x, y);
	}

	public static PathPoint curveTo(float c0x, float c0y, float c1x, float c1y, float x, float y) {
		return new PathPoint(c0x, c0y, c1x, c1y, x, y);
	}

	public static PathPoint moveTo(float x, float y) {
		return new PathPoint(TYPE_MOVE, x, y);
	}

	public static final int TYPE_MOVE = 0;
	public static final int TYPE_LINE = 1;
	public static final int TYPE_CURVE = 2;
}
