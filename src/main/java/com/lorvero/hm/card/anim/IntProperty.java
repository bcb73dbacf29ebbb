package com.lorvero.hm.card.anim;

/**
 * Named int property of an object, the int counterpart of Property.
 */
public abstract class IntProperty<T> extends android.util.Property<T, Integer> {

	public IntProperty(String name) {
		super(Integer.class, name);
	}

	public abstract void setValue(T object, int value);

	public abstract Integer getValue(T object);

	@Override
	public final void set(T object, Integer value) {
		// The value is unboxed, so a null Integer throws NullPointerException.
		setValue(object, value);
	}

	@Override
	public final Integer get(T object) {
		return getValue(object);
	}
}
