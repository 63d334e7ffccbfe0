// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Rolle (not available): a role of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Rolle {
	private Long id;
	private String key;
	private String name;
	private String beschreibung;
	private Integer position;
	private Boolean aktiv;
	private Boolean zuweisbar;
	private Boolean fremdsystem;
	private Boolean prioritizeInOrganization;
	private Long bereichId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Boolean getAktiv() {
		return aktiv;
	}

	public void setAktiv(Boolean aktiv) {
		this.aktiv = aktiv;
	}

	public Boolean getZuweisbar() {
		return zuweisbar;
	}

	public void setZuweisbar(Boolean zuweisbar) {
		this.zuweisbar = zuweisbar;
	}

	public Boolean getFremdsystem() {
		return fremdsystem;
	}

	public void setFremdsystem(Boolean fremdsystem) {
		this.fremdsystem = fremdsystem;
	}

	public Boolean getPrioritizeInOrganization() {
		return prioritizeInOrganization;
	}

	public void setPrioritizeInOrganization(Boolean prioritizeInOrganization) {
		this.prioritizeInOrganization = prioritizeInOrganization;
	}

	public Long getBereichId() {
		return bereichId;
	}

	public void setBereichId(Long bereichId) {
		this.bereichId = bereichId;
	}
}
