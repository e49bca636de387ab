package com.yqritc.scalableimageview;

/**
 * How ScalableImageView fits its drawable. The XML attribute scalableType holds the ordinal, so
 * the order must not change.
 */
public enum ScalableType {
	/**
	 * Ordinal 0; getScaleMatrix returns null for it.
	 */
	NONE,
	FIT_XY,
	FIT_START,
	FIT_CENTER,
	FIT_END,
	CENTER,
	CENTER_CROP,
	CENTER_INSIDE
}
