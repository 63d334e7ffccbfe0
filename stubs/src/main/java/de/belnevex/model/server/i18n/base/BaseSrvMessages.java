// Replacement for the maker's model library interface de.belnevex.model.server.i18n.base.BaseSrvMessages (not available): the server's message patterns of the area "base", one method per key.
package de.belnevex.model.server.i18n.base;

public interface BaseSrvMessages {

	/** A MessageFormat pattern with one argument. */
	String dateiendung();

	/** A MessageFormat pattern with one argument. */
	String dokumentenkategorie();

	/** A MessageFormat pattern with one argument. */
	String Dokumentenkategoriegruppe();

	/** A MessageFormat pattern with one argument. */
	String pfad();

	/** A MessageFormat pattern with one argument. */
	String version();
}
