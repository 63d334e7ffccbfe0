// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.StrukturElement (not available): a structure element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class StrukturElement {
	private String joinedKey;

	public String getJoinedKey() {
		return joinedKey;
	}

	public void setJoinedKey(String joinedKey) {
		this.joinedKey = joinedKey;
	}
}
