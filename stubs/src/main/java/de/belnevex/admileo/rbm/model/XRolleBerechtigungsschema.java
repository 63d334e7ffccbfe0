// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.XRolleBerechtigungsschema (not available): the link of a role and a rights scheme of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class XRolleBerechtigungsschema {
	private Long id;
	private Long rolleId;
	private Long berechtigungsschemaId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRolleId() {
		return rolleId;
	}

	public void setRolleId(Long rolleId) {
		this.rolleId = rolleId;
	}

	public Long getBerechtigungsschemaId() {
		return berechtigungsschemaId;
	}

	public void setBerechtigungsschemaId(Long berechtigungsschemaId) {
		this.berechtigungsschemaId = berechtigungsschemaId;
	}
}
