/*
 * Shows an ImageView whose image matrix is rebuilt after every layout pass. The matrix is computed
 * by ScaleManager from the drawable's intrinsic size, the view's size inside its padding, and a
 * ScalableType. That type comes from the scalableType XML attribute or from setScalableType.
 */
package com.yqritc.scalableimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

	protected ScalableType mScalableType = ScalableType.NONE;

	public ScalableImageView(Context context) {
		this(context, null);
	}

	public ScalableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * When attrs is null, the type stays NONE and the scale type is left unchanged. So only
	 * XML-inflated views and setScalableType switch the view to matrix scaling.
	 */
	public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs == null ) {
			return;
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scaleStyle, 0, 0);
		if (typedArray == null) {
			return;
		}
		// The attribute value is used as an ordinal into ScalableType.values(). A missing
		// attribute falls back to NONE's ordinal.
		int scalableTypeInt = typedArray.getInt(R.styleable.scaleStyle_scalableType, ScalableType.NONE.ordinal());
		typedArray.recycle();
		mScalableType = ScalableType.values()[scalableTypeInt];
		// ImageView applies setImageMatrix only when its scale type is MATRIX, so this call is
		// needed for scaleImageSize to have any effect.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		scaleImageSize();
	}

	/**
	 * This does not recompute the matrix. The new type takes effect at the next onLayout.
	 */
	public void setScalableType(ScalableType type) {
		setScaleType(ScaleType.MATRIX);
		mScalableType = type;
	}
	
	/**
	 * The method returns early when there is no drawable, when the drawable reports a non-positive
	 * intrinsic size, or when padding leaves no room. In each case the current matrix is kept.
	 */
	private void scaleImageSize() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		int drawableW = drawable.getIntrinsicWidth();
		int drawableH = drawable.getIntrinsicHeight();
		if (drawableW <= 0 || drawableH <= 0) {
			return;
		}
		
		int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
		if (viewW <= 0 || viewH <= 0) {
			return;
		}
		
		Size viewSize = new Size(viewW, viewH);
		Size drawableSize = new Size(drawableW, drawableH);
		ScaleManager scaleManager = new ScaleManager(viewSize, drawableSize);
		Matrix matrix = scaleManager.getScaleMatrix(mScalableType);
		// A null matrix from ScaleManager leaves the previously set matrix in place.
		if (matrix != null) {
			setImageMatrix(matrix);
		}
	}

}
