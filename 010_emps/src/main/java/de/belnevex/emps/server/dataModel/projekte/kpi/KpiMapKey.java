package de.belnevex.emps.server.dataModel.projekte.kpi;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of the KPI counters of one object (by id), with the number of child objects counted
 * for it. Keys are equal when their ids are.
 */
public class KpiMapKey implements Serializable {

	private static final long serialVersionUID = -2936705848206146217L;

	private final Long id;
	/**
	 * The count is not part of equals or hashCode. Raising it while the key sits in a map keeps
	 * the key findable.
	 */
	private int count;

	public KpiMapKey(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	/** Counts one more child object. */
	public void raiseCount() {
		count++;
	}

	@Override
	public boolean equals(Object obj) {
		// Two keys with a null id are equal.
		return obj instanceof KpiMapKey && Objects.equals(((KpiMapKey) obj).id, id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
