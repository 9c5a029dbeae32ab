/*
 * Computes points on a cubic Bezier curve for a ValueAnimator: the two control points are fixed at
 * construction, and the animator's start and end values are the curve's endpoints.
 */
package com.altanex.altanex.view.live.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔估值算法
 *<br/><br/><br/>
 *PointF 对象代表一个二元组(x,y)，表示一个点的坐标。<br/><br/>
 *<h3>三次贝塞尔曲线原理</h3>
 *<li>三次贝塞尔曲线是由两个端点和两个控制点来完成表现的
 *<li>S(t) = P0(1-t)3 + 3P1t(1-t)2 + 3P2t2(1-t) + P3t3
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    

	private PointF controlPoint1;
	private PointF controlPoint2;
	
	public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
	}
	

	@Override
	public PointF evaluate(float t, PointF startValue, PointF endValue) {
		// t runs from 0 to 1; at 0 the result is the start value and at 1 the end value. For
		// example, start (0,0), controls (0,10) and (10,10), and end (10,0) give (5, 7.5) at t =
		// 0.5.
		float timeLeft = 1.0f - t;
		PointF point = new PointF();// 结果

        // 代入公式即可得到结果
		point.x = timeLeft*timeLeft*timeLeft * (startValue.x) 
				+ 3 * timeLeft*timeLeft * t * (controlPoint1.x) 
				+ 3 * timeLeft * t*t * (controlPoint2.x) 
				+ t*t*t * (endValue.x);

		point.y = timeLeft*timeLeft*timeLeft * (startValue.y) 
				+ 3 * timeLeft*timeLeft * t * (controlPoint1.y) 
				+ 3 * timeLeft * t*t * (controlPoint2.y) 
				+ t*t*t * (endValue.y);

		return point;
	}
}
