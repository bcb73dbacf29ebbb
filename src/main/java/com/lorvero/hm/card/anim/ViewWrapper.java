/*
 * Thin adapter over a View that exposes each transform value as a getter and setter pair, so card
 * animations can drive a view through named properties. Every call reads or writes the wrapped
 * view directly, and the wrapper keeps no state of its own.
 */
package com.lorvero.hm.card.anim;

import android.os.Build;
import android.view.View;

/**
 * Reads and writes the transform properties of a view for the card animations. Elevation exists
 * from API 21 on; below that it reads as 0 and setting it does nothing.
 */
public final class ViewWrapper {
	private final View view;

	/**
	 * The constructor is private, so instances come only from wrap.
	 */
	private ViewWrapper(View view) {
		this.view = view;
	}

	public static ViewWrapper wrap(View view) {
		return new ViewWrapper(view);
	}

	public float getAlpha() {
		return view.getAlpha();
	}

	public void setAlpha(float alpha) {
		view.setAlpha(alpha);
	}

	public float getRotation() {
		return view.getRotation();
	}

	public void setRotation(float rotation) {
		view.setRotation(rotation);
	}

	/**
	 * Rotation and scaling turn and stretch the view around the pivot point, given in the view's
	 * own pixels.
	 */
	public float getPivotX() {
		return view.getPivotX();
	}

	public void setPivotX(float pivotX) {
		view.setPivotX(pivotX);
	}

	public float getPivotY() {
		return view.getPivotY();
	}

	public void setPivotY(float pivotY) {
		view.setPivotY(pivotY);
	}

	public float getScaleX() {
		return view.getScaleX();
	}

	public void setScaleX(float scaleX) {
		view.setScaleX(scaleX);
	}

	public float getScaleY() {
		return view.getScaleY();
	}

	public void setScaleY(float scaleY) {
		view.setScaleY(scaleY);
	}

	public float getTranslationX() {
		return view.getTranslationX();
	}

	public void setTranslationX(float translationX) {
		view.setTranslationX(translationX);
	}

	public float getTranslationY() {
		return view.getTranslationY();
	}

	public void setTranslationY(float translationY) {
		view.setTranslationY(translationY);
	}

	public float getElevation() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getElevation() : 0;
	}

	public void setElevation(float elevation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.setElevation(elevation);
		}
	}

	public int getLeft() {
		return view.getLeft();
	}

	/**
	 * This moves the left edge without requesting a layout, and the parent's next layout pass sets
	 * the edge again.
	 */
	public void setLeft(int left) {
		view.setLeft(left);
	}

	public int getTop() {
		return view.getTop();
	}

	public void setTop(int top) {
		view.setTop(top);
	}
}
