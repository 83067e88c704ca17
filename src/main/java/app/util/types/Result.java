/*
 * Marks a failure by wrapping a Throwable in Failure, which compares equal to another Failure by
 * its exception. exceptionOrNull returns the wrapped throwable for a Failure. It returns null for
 * any other value, including null itself.
 */
package app.util.types;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
	public static final class Failure implements Serializable {
		public final Throwable exception;

		@Override
		public final boolean equals(Object other) {
			if (this == other) return true;
			if (!(other instanceof Failure)) return false;
			Failure failure = (Failure) other;
			if (!Intrinsics.areEqual(exception, failure.exception)) return false;
			return true;
		}

		@Override
		public final int hashCode() {
			int result = exception.hashCode();
			return result;
		}

		@Override
		public final String toString() {
			return "Failure(" + exception + ')';
		}

		public Failure(Throwable exception) {
			this.exception = exception;
		}
	}

	public static final Throwable exceptionOrNull(Object value) {
		if (value instanceof Failure) {
			Failure failure = (Failure) value;
			return failure.exception;
		}
		return null;
	}
}
