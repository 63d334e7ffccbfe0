// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.AdmileoKey (not available): a key of an admileo element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class AdmileoKey {
	private String stringRepresentation;

	public String getStringRepresentation() {
		return stringRepresentation;
	}

	public void setStringRepresentation(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}
}
