// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Objekttyp (not available): an object type of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Objekttyp {
	private Long id;
	private String key;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
