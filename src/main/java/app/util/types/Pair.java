/*
 * Holds two final values and compares them with null-tolerant equality. hashCode is 31 ×
 * hash(first) + hash(second), with null counting as 0, so Pair(null, null) hashes to 0 and equal
 * pairs hash alike.
 */
package app.util.types;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
	public final A first;
	public final B second;

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Pair)) return false;
		Pair<?, ?> pair = (Pair<?, ?>) other;
		if (!Intrinsics.areEqual(first, pair.first)) return false;
		if (!Intrinsics.areEqual(second, pair.second)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = first == null ? 0 : first.hashCode();
		result = prime * result + (second == null ? 0 : second.hashCode());
		return result;
	}

	@Override
	public final String toString() {
		return "(" + first + ", " + second + ")";
	}

	public Pair(A a, B b) {
		first = a;
		second = b;
	}

}
