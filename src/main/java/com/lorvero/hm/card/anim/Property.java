package com.lorvero.hm.card.anim;

/**
 * Named float property of an object, for the card animations; an animator reads and writes it
 * through get and set.
 */
public abstract class Property<T> extends android.util.Property<T, Float> {

	public Property(String name) {
		super(Float.class, name);
	}

	public abstract void setValue(T object, float value);

	public abstract Float getValue(T object);

	@Override
	public final void set(T object, Float value) {
		// The value is unboxed, so a null Float throws NullPointerException.
		setValue(object, value);
	}

	@Override
	public final Float get(T object) {
		return getValue(object);
	}
}
