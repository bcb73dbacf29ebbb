/*
 * Interpolates between two PathPoints, taking the segment shape from the end point's type: a cubic
 * Bezier, a straight line, or a jump.
 */
package com.lorvero.hm.card.anim;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {
	@Override
	public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
		float x, y;
		// Cubic Bezier from the start point through the end point's two control points; at
		// fraction 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8.
		if (endValue.type == PathPoint.TYPE_CURVE) {
			// Bezier 公式
			x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction)
					+ 3 * fraction * (1 - fraction) * (1 - fraction) * endValue.ctrl1X
					+ 3 * fraction * fraction * (1 - fraction) * endValue.ctrl2X
					+ endValue.x * fraction * fraction * fraction;
			y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction)
					+ 3 * fraction * (1 - fraction) * (1 - fraction) * endValue.ctrl1Y
					+ 3 * fraction * fraction * (1 - fraction) * endValue.ctrl2Y
					+ endValue.y * fraction * fraction * fraction;
		} else if (endValue.type == PathPoint.TYPE_LINE) {
			x = startValue.x + (endValue.x - startValue.x) * fraction;
			y = startValue.y + (endValue.y - startValue.y) * fraction;
		} else {
			x = endValue.x;
			y = endValue.y;
		}
		// The result is always a move point, so only endValue's type and control points shape a
		// segment.
		return PathPoint.moveTo(x, y);
	}
}
