// Replacement for the maker's model library interface de.belnevex.model.server.i18n.projekte.ProjSrvConstants (not available): the server's texts of the area "projekte", one method per key.
package de.belnevex.model.server.i18n.projekte;

public interface ProjSrvConstants {

	String add();

	String edit();

	String link();

	String portfolio();

	String remove();

	String ressource();

	String scrumPrioHigh();

	String scrumPrioLow();

	String scrumPrioMedium();

	String vorgang();
}
