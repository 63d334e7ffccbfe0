/*
 * An immutable pair that couples a value with a flag telling whether that value is to be
 * transferred.
 */
package de.belnevex.emps.ogm.model;

public class ValueUebertragen <T> {
	private final boolean uebertragen;
	private final T value;
	
	public ValueUebertragen(boolean uebertragen, T value) {
		this.uebertragen = uebertragen;
		this.value = value;
	}

	public boolean isUebertragen() {
		return uebertragen;
	}

	public T getValue() {
		return value;
	}
}
