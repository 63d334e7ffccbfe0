// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Berechtigung (not available): a right of a rights scheme on a structure element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Berechtigung {
	private Long id;
	private String name;
	private Boolean berechtigt;
	private Long berechtigungsschemaId;
	private Long bereichId;
	private Long aktionId;
	private Long funktionId;
	private Long objektklasseId;
	private Long objekttypId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getBerechtigt() {
		return berechtigt;
	}

	public void setBerechtigt(Boolean berechtigt) {
		this.berechtigt = berechtigt;
	}

	public Long getBerechtigungsschemaId() {
		return berechtigungsschemaId;
	}

	public void setBerechtigungsschemaId(Long berechtigungsschemaId) {
		this.berechtigungsschemaId = berechtigungsschemaId;
	}

	public Long getBereichId() {
		return bereichId;
	}

	public void setBereichId(Long bereichId) {
		this.bereichId = bereichId;
	}

	public Long getAktionId() {
		return aktionId;
	}

	public void setAktionId(Long aktionId) {
		this.aktionId = aktionId;
	}

	public Long getFunktionId() {
		return funktionId;
	}

	public void setFunktionId(Long funktionId) {
		this.funktionId = funktionId;
	}

	public Long getObjektklasseId() {
		return objektklasseId;
	}

	public void setObjektklasseId(Long objektklasseId) {
		this.objektklasseId = objektklasseId;
	}

	public Long getObjekttypId() {
		return objekttypId;
	}

	public void setObjekttypId(Long objekttypId) {
		this.objekttypId = objekttypId;
	}
}
