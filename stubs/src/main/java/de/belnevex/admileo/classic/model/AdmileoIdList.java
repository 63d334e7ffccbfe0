// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoIdList (not available): a list of object ids of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;

public class AdmileoIdList {
	private List<Long> ids;

	public AdmileoIdList ids(List<Long> ids) {
		this.ids = ids;
		return this;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
