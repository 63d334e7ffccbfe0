// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.ImportDefaultJob (not available): the job that imports the default roles and rights of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class ImportDefaultJob {
	private Boolean force;

	public ImportDefaultJob force(Boolean force) {
		this.force = force;
		return this;
	}

	public Boolean getForce() {
		return force;
	}

	public void setForce(Boolean force) {
		this.force = force;
	}
}
