/*
 * Holds the outcome of an operation: a success flag that starts as true, an optional message, and
 * a set of objects related to the outcome.
 */
package de.belnevex.emps.server.base;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class Result {

	private boolean positive = true;
	private String message;
	/**
	 * Null entries are never stored, and duplicates collapse according to the equals and hashCode
	 * of the objects.
	 */
	private final Set<PersistentEMPSObject> observables = new HashSet<>();

	public Result() {
	}

	public boolean isPositive() {
		return positive;
	}

	public void setPositive(final boolean success) {
		this.positive = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void addObservable(final PersistentEMPSObject observable) {
		if (observable != null) {
			observables.add(observable);
		}
	}

	public void addAllObservables(final Collection<? extends PersistentEMPSObject> observables) {
		if (observables != null) {
			this.observables.addAll(observables.stream().filter(Objects::nonNull).collect(Collectors.toList()));
		}
	}

	public Set<PersistentEMPSObject> getObservables() {
		// Returns a copy, so callers cannot change the stored set.
		return new HashSet<>(observables);
	}
}
