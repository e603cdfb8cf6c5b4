/*
 * Computes points on a cubic Bézier curve for an animator. The animator supplies the start and end
 * points, and the two control points are fixed in the constructor.
 */
package com.zenvefen.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF point, point1, point2;

    public BezierEvaluator(PointF point1, PointF point2) {
        this.point1 = point1;
        this.point2 = point2;
        point = new PointF();
    }

    @Override
    public PointF evaluate(float t, PointF point0, PointF point3) {
        point.x = point0.x * (1 - t) * (1 - t) * (1 - t) + 3 * t * point1.x * (1 - t) * (1 - t) + 3 * t * t * point2.x * (1 - t) + point3.x * t * t * t;
        point.y = point0.y * (1 - t) * (1 - t) * (1 - t) + 3 * t * point1.y * (1 - t) * (1 - t) + 3 * t * t * point2.y * (1 - t) + point3.y * t * t * t;
        return point;
    }
}
