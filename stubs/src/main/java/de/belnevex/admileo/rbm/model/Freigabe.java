// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Freigabe (not available): the licence and release of a structure element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Freigabe {
	private Long id;
	private String name;
	private Boolean lizenziert;
	private Boolean freigegeben;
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

	public Boolean getLizenziert() {
		return lizenziert;
	}

	public void setLizenziert(Boolean lizenziert) {
		this.lizenziert = lizenziert;
	}

	public Boolean getFreigegeben() {
		return freigegeben;
	}

	public void setFreigegeben(Boolean freigegeben) {
		this.freigegeben = freigegeben;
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
