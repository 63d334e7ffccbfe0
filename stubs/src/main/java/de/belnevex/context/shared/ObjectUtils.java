// Replacement for the maker's context library class de.belnevex.context.shared.ObjectUtils (not available): null-safe object helpers.
package de.belnevex.context.shared;

import java.util.Objects;

public final class ObjectUtils {

	private ObjectUtils() {
	}

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
