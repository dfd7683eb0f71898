/*
 * Zooms its image with a pinch. Each scale step from the ScaleGestureDetector multiplies the one
 * shared matrix about the gesture's focus point and applies it again, so zoom builds up across
 * gestures. The constructor sets the MATRIX scale type so the view draws through that matrix, and
 * every touch goes only to the detector.
 */
package com.Belvovo.Sexygirls.hd;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// ImageView cuya imagen se amplia o reduce con dos dedos
public class ScaleImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						matrix.postScale(d.getScaleFactor(), d.getScaleFactor(),
								d.getFocusX(), d.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
