/*
 * Holds two values fixed at construction and compares pairs by both values, in order.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two objects that belong together, e.g. a coming and the matching going time booking; either may
 * be null.
 */
public class Pair<A, B> implements Serializable {

	private static final long serialVersionUID = -2768215400373561089L;

	private final A firstObject;
	private final B secondObject;

	public Pair(A firstObject, B secondObject) {
		this.firstObject = firstObject;
		this.secondObject = secondObject;
	}

	public A getFirstObject() {
		return firstObject;
	}

	public B getSecondObject() {
		return secondObject;
	}

	@Override
	public boolean equals(Object obj) {
		// Nulls match nulls through Objects.equals, and the type arguments are not checked, so a
		// Pair<String, Long> equals a Pair<Object, Object> holding the same two values.
		return obj instanceof Pair && Objects.equals(((Pair<?, ?>) obj).firstObject, firstObject)
				&& Objects.equals(((Pair<?, ?>) obj).secondObject, secondObject);
	}

	@Override
	public int hashCode() {
		// Matches equals; (a, b) and (b, a) usually hash differently.
		return Objects.hash(firstObject, secondObject);
	}

	@Override
	public String toString() {
		return "(" + firstObject + ", " + secondObject + ")";
	}
}
