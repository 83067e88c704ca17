/*
 * Holds a value computed by the given initializer on the first getValue call, using double-checked
 * locking on the instance itself. The volatile value field starts as UNINITIALIZED_VALUE. The
 * first caller to take the lock runs the initializer, stores the result and drops the initializer
 * so it can be collected. Later reads return the stored value without locking.
 */
package app.util.types;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Lazy<T> implements Serializable {
	public Function0<? extends T> initializer;
	public volatile Object value;
	public final Object lock;

	public final T getValue() {
		Object _v = value;
		if (_v != UNINITIALIZED_VALUE.INSTANCE) {
			@SuppressWarnings("unchecked") T typedValue = (T) _v;
			return typedValue;
		}
		synchronized (lock) {
			Object _v2 = value;
			if (_v2 != UNINITIALIZED_VALUE.INSTANCE) {
				@SuppressWarnings("unchecked") T typedValue = (T) _v2;
				return typedValue;
			}
			Function0<? extends T> f = initializer;
			Intrinsics.checkNotNull(f);
			_v2 = f.invoke();
			value = _v2;
			initializer = null;
			return (T) _v2;
		}
	}

	@Override
	public final String toString() {
		// toString never triggers initialization; it reports the value only once one exists.
		return value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
	}

	public Lazy(Function0<? extends T> initializer) {
		this.initializer = initializer;
		this.value = UNINITIALIZED_VALUE.INSTANCE;
		this.lock = this;
	}

}
