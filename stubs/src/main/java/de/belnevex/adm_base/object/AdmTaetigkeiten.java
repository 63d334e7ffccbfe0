// Replacement for the maker's library class de.belnevex.adm_base.object.AdmTaetigkeiten (not available): an activity of the offline time recording.
package de.belnevex.adm_base.object;

import de.belnevex.adm_base.bean.ITaetigkeit;

public class AdmTaetigkeiten implements ITaetigkeit {
	private final long id;
	private final String name;

	public AdmTaetigkeiten(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
