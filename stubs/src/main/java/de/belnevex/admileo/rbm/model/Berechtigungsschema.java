// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Berechtigungsschema (not available): a rights scheme of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Berechtigungsschema {
	private Long id;
	private String key;
	private String name;
	private String beschreibung;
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

	public Long getBereichId() {
		return bereichId;
	}

	public void setBereichId(Long bereichId) {
		this.bereichId = bereichId;
	}
}
