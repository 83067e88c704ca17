package app.util.types;

import java.io.Serializable;

public final class Lazy<T> implements Serializable {
	public f4.a_2<? extends T> initializer;
	public volatile Object value;
	public final Object lock;

	/**
	 * The first read is unlocked and relies on the volatile field. Inside the lock it re-checks
	 * before running the initializer once.
	 */
	public final T getValue() {
		Object _v = value;
		if (_v != c.a_2.A0) {
			@SuppressWarnings("unchecked") T typedValue = (T) _v;
			return typedValue;
		}
		synchronized (lock) {
			Object _v2 = value;
			if (_v2 != c.a_2.A0) {
				@SuppressWarnings("unchecked") T typedValue = (T) _v2;
				return typedValue;
			}
			f4.a_2<? extends T> f = initializer;
			q1.a_2.b(f);
			_v2 = f.b();
			value = _v2;
			// The initializer is dropped after use. If it throws, value stays unset and the next
			// call retries.
			initializer = null;
			return (T) _v2;
		}
	}

	@Override
	public final String toString() {
		// Reading value directly here keeps toString from triggering initialization.
		return value != c.a_2.A0 ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
	}

	public Lazy(f4.a_2<? extends T> initializer) {
		this.initializer = initializer;
		this.value = c.a_2.A0;
		this.lock = this;
	}

}
