package com.yqritc.scalableimageview;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Builds the image matrix that places a drawable of one size in a view of another, as each
 * ScalableType asks. Both sizes must be positive.
 */
public class ScaleManager {

	private final Size mViewSize;
	private final Size mDrawableSize;

	public ScaleManager(Size viewSize, Size drawableSize) {
		mViewSize = viewSize;
		mDrawableSize = drawableSize;
	}

	/**
	 * Null for NONE, which leaves the image as it is.
	 */
	public Matrix getScaleMatrix(ScalableType scalableType) {
		// The float cast avoids integer division: a 300 px view over a 200 px drawable gives 1.5,
		// not 1.
		float widthRatio = (float) mViewSize.getWidth() / mDrawableSize.getWidth();
		float heightRatio = (float) mViewSize.getHeight() / mDrawableSize.getHeight();
		switch (scalableType) {
			case FIT_XY:
				return fit(Matrix.ScaleToFit.FILL);
			case FIT_START:
				return fit(Matrix.ScaleToFit.START);
			case FIT_CENTER:
				return fit(Matrix.ScaleToFit.CENTER);
			case FIT_END:
				return fit(Matrix.ScaleToFit.END);
			case CENTER:
				return centered(1);
			case CENTER_CROP:
				// The larger ratio makes the image cover the view and crops the overflow. A
				// 300x300 view and a 200x100 drawable give a scale of 3, so the image is 600x300,
				// shifted -150 px in x.
				return centered(Math.max(widthRatio, heightRatio));
			case CENTER_INSIDE:
				// Capped at 1, so a small drawable is centred at its own size and never enlarged.
				return centered(Math.min(1, Math.min(widthRatio, heightRatio)));
			default:
				return null;
		}
	}

	private Matrix fit(Matrix.ScaleToFit scaleToFit) {
		RectF src = new RectF(0, 0, mDrawableSize.getWidth(), mDrawableSize.getHeight());
		RectF dst = new RectF(0, 0, mViewSize.getWidth(), mViewSize.getHeight());
		Matrix matrix = new Matrix();
		matrix.setRectToRect(src, dst, scaleToFit);
		return matrix;
	}

	/**
	 * Scales by the given factor and centres the result in the view.
	 */
	private Matrix centered(float scale) {
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The translation comes after the scale, so it centres the scaled size. It is negative
		// when the image is larger than the view.
		matrix.postTranslate((mViewSize.getWidth() - mDrawableSize.getWidth() * scale) / 2,
				(mViewSize.getHeight() - mDrawableSize.getHeight() * scale) / 2);
		return matrix;
	}
}
