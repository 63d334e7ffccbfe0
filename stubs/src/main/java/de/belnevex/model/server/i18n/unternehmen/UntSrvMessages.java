// Replacement for the maker's model library interface de.belnevex.model.server.i18n.unternehmen.UntSrvMessages (not available): the server's message patterns of the area "unternehmen", one method per key.
package de.belnevex.model.server.i18n.unternehmen;

public interface UntSrvMessages {

	/** A MessageFormat pattern with one argument. */
	String gehoertZurFirma();

	/** A MessageFormat pattern with one argument. */
	String istInEinsatzteam();
}
