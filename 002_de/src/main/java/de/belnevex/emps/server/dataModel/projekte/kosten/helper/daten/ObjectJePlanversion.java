/*
 * Holds one Summable value per plan version, with Optional.empty() as its own key for values
 * without a version, and applies add, sub and negative key by key. Those three return new
 * containers, while setObject and the live map from getMap change this one.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.emps.server.dataModel.Planversion;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Ein Objekt für jede Planversion. Eine Planversion kann auch<br>
 * <code>Empty</code> sein.
 *
 */
public class ObjectJePlanversion<T extends Summable<T>> implements Summable<ObjectJePlanversion<T>> {
	private final Map<Optional<Planversion>, T> map;

	public ObjectJePlanversion() {
		map = new HashMap<>();
	}

	public ObjectJePlanversion(final Map<Optional<Planversion>, T> map) {
		this.map = map;
	}

	public Map<Optional<Planversion>, T> getMap() {
		return map;
	}


	public T getObject(final Optional<Planversion> planversion, final T defaultIfNotPresent) {
		return getMap().getOrDefault(planversion, defaultIfNotPresent);
	}


	public void setObject(final Optional<Planversion> planversion, final T object) {
		getMap().put(planversion, object);
	}

	public Set<Optional<Planversion>> getPlanversionen() {
		return getMap().keySet();
	}


	@Override
	public ObjectJePlanversion<T> add(final ObjectJePlanversion<T> other) {
		// A shallow copy of this map seeds the result, so this object gains no keys, though the
		// stored values are shared.
		final ObjectJePlanversion<T> result = new ObjectJePlanversion<>(getMap() == null ? null : new HashMap<>(getMap()));

		other.getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> {
				final Optional<Planversion> planversion = entry.getKey();
				final T wert1 = result.getObject(planversion, null);
				final T wert2 = entry.getValue();

				// A version absent from the result takes other's value as is; otherwise both
				// values are summed.
				if (wert1 == null) {
					result.setObject(planversion, wert2);
				}
				else {
					result.setObject(planversion, wert1.add(wert2));
				}
			});

		return result;
	}

	@Override
	public ObjectJePlanversion<T> negative() {
		final ObjectJePlanversion<T> result = new ObjectJePlanversion<>();

		// Null values are left out.
		getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> result.setObject(entry.getKey(), entry.getValue().negative()));
		return result;
	}

	@Override
	public ObjectJePlanversion<T> sub(final ObjectJePlanversion<T> other) {
		// Subtracting means adding other's negation, so versions found only in other appear
		// negated.
		return add(other.negative());
	}
}
