/*
 * Maps a numeric category type to color, icon and string resource ids, and finds a level drawable
 * by name at run time. The type mappers return 0 for any type other than 1, 2 or 3.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvero.app.R;

public final class ResourceMapper {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;

	public static final class TypeCode {

		public static final int KIND_ONE = 1;
		public static final int KIND_TWO = 2;

	}

	public static int getTypeColor(int type) {
		int color = 0;
		switch (type) {
		case TYPE_ONE:color = R.color.color_y2; break;
		case TYPE_TWO:color = R.color.color_pu2;break;
		case TYPE_THREE:color = R.color.color_gr2;break;
		default: break;
		}
		return color;
	}

	/**
	 * Ignores type and always returns the same color.
	 */
	public static int getDefaultColor(int type) {
		return R.color.color_g6;
	}

	public static int getTypeIcon(int type) {
		int icon = 0;
		switch (type) {
		case TYPE_ONE: icon = R.drawable.mom_infant_icon; break;
		case TYPE_TWO:icon = R.drawable.ic_cosmetic; break;
		case TYPE_THREE:icon = R.drawable.ic_life; break;
		default: break;
		}
		return icon;
	}

	/**
	 * Returns the same drawables as getTypeSelectedIcon.
	 */
	public static int getTypeBadgeIcon(int type) {
		int icon = 0;
		switch (type) {
		case TYPE_ONE: icon = R.drawable.ic_infant_mom_b; break;
		case TYPE_TWO:icon = R.drawable.ic_cosmetic_b; break;
		case TYPE_THREE:icon = R.drawable.ic_life_b; break;
		default: break;
		}
		return icon;
	}

	public static int getTypeSelectedIcon(int type) {
		int icon = 0;
		switch (type) {
		case TYPE_ONE: icon = R.drawable.ic_infant_mom_b; break;
		case TYPE_TWO:icon = R.drawable.ic_cosmetic_b; break;
		case TYPE_THREE:icon = R.drawable.ic_life_b; break;
		default: 
			break;
		}
		return icon;
	}

	/**
	 * Cycles through three colors: position 4 gives color_pu2 and position 5 gives color_gr2. A
	 * negative position that is not a multiple of 3 leaves a negative remainder, matches no case
	 * and keeps color_y2.
	 */
	public static int getRotatingColor(int position) {
		int color = R.color.color_y2;
		switch (position % 3) {
		case 0:
			break;
		case 1:
			color = R.color.color_pu2;
			break;

		case 2:
			color = R.color.color_gr2;
			break;
		}
		return color;
	}

	public static int getCouponUnitStringId(int type) {
		int stringId = 0;
		switch (type) {
		case 1:
			stringId = R.string.coupon_type_unit_discount;
			break;
		case 2:
			stringId = R.string.coupon_type_unit_derate;
			break;
		default:
			break;
		}
		return stringId;
	}

	/**
	 * Types 1 and 2 give the resource text; any other type gives an empty string instead of
	 * looking up id 0.
	 */
	public static String getCouponUnitText(Context context, int type) {
		int stringId = getCouponUnitStringId(type);
		return (stringId > 0 ? context.getString(stringId) : "");
	}

	/**
	 * Negative degrees are clamped to 0, so -2 looks up ic_degree_0. getIdentifier returns 0 when
	 * no drawable has that name, which falls back to ic_degree_9.
	 */
	public static Drawable getDegreeDrawable(final Context context, int degree) {
		if (degree < 0) degree = 0;
		final String dId = "ic_degree_" + degree;
		int drawableId = context.getResources().getIdentifier(dId, "drawable", "com.lorvero.hm");
		if (drawableId == 0) drawableId = R.drawable.ic_degree_9;
		return context.getResources().getDrawable(drawableId);
	}

}
