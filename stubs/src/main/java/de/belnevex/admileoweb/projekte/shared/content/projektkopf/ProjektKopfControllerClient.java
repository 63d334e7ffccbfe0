// Replacement for the maker's web library type de.belnevex.admileoweb.projekte.shared.content.projektkopf.ProjektKopfControllerClient (not available): the parameters the web client sends when a project head is copied.
package de.belnevex.admileoweb.projekte.shared.content.projektkopf;

public enum ProjektKopfControllerClient {
	FAKTOR("faktor"), NAME("name");

	private final String id;

	ProjektKopfControllerClient(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
