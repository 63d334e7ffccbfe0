// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.ZugriffsrechtResult (not available): the access right a person has of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class ZugriffsrechtResult {
	private Zugriffsrecht zugriffsrecht;

	public Zugriffsrecht getZugriffsrecht() {
		return zugriffsrecht;
	}

	public void setZugriffsrecht(Zugriffsrecht zugriffsrecht) {
		this.zugriffsrecht = zugriffsrecht;
	}
}
