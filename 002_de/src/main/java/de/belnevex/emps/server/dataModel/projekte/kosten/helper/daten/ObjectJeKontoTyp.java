/*
 * Holds one Summable value per KontoTyp and applies add, sub and negative key by key. Those three
 * return new containers while setObject changes this one; the constructor's map is kept as passed,
 * not copied.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Ein Objekt für jeden KontoTyp
 *
 */
public class ObjectJeKontoTyp<T extends Summable<T>> implements Summable<ObjectJeKontoTyp<T>> {
	private final Map<KontoTyp, T> map;

	public ObjectJeKontoTyp() {
		map = new HashMap<>();
	}

	public ObjectJeKontoTyp(final Map<KontoTyp, T> map) {
		this.map = map;
	}

	private Map<KontoTyp, T> getMap() {
		return map;
	}

	public T getObject(final KontoTyp typ, final T defaultIfNotPresent) {
		return getMap().getOrDefault(typ, defaultIfNotPresent);
	}

	public void setObject(final KontoTyp typ, final T object) {
		getMap().put(typ, object);
	}

	public Set<KontoTyp> getKontoTypen() {
		return getMap().keySet();
	}


	@Override
	public ObjectJeKontoTyp<T> add(final ObjectJeKontoTyp<T> other) {
		// The result starts as a shallow copy of this map, so this object gains no keys, though
		// the values are shared.
		final ObjectJeKontoTyp<T> result = new ObjectJeKontoTyp<>(getMap() == null ? null : new HashMap<>(getMap()));

		other.getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> {
				final KontoTyp kontoTyp = entry.getKey();
				final T wert1 = result.getObject(kontoTyp, null);
				final T wert2 = entry.getValue();

				// A type absent from the result takes other's value as is; otherwise both are
				// summed, e.g. {ALLE_DL: 3} plus {ALLE_DL: 2, NICHT_DL: 1} gives {ALLE_DL: 5,
				// NICHT_DL: 1}.
				if (wert1 == null) {
					result.setObject(kontoTyp, wert2);
				}
				else {
					 result.setObject(kontoTyp, wert1.add(wert2));
				}
			});
		return result;
	}

	@Override
	public ObjectJeKontoTyp<T> negative() {
		final ObjectJeKontoTyp<T> result = new ObjectJeKontoTyp<>();

		getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> result.setObject(entry.getKey(), entry.getValue().negative()));

		return result;
	}

	@Override
	public ObjectJeKontoTyp<T> sub(final ObjectJeKontoTyp<T> other) {
		return add(other.negative());
	}
}
