// Replacement for the maker's library class de.belnevex.adm_base.object.AdmTagesMerkmal (not available): a day mark of the offline time recording.
package de.belnevex.adm_base.object;

import de.belnevex.adm_base.bean.ITagesMerkmal;

public class AdmTagesMerkmal implements ITagesMerkmal {
	private final long id;
	private final String name;

	public AdmTagesMerkmal(Long id, String name) {
		this.id = id;
		this.name = name;
	}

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
