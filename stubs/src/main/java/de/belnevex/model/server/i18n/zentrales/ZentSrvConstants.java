// Replacement for the maker's model library interface de.belnevex.model.server.i18n.zentrales.ZentSrvConstants (not available): the server's texts of the area "zentrales", one method per key.
package de.belnevex.model.server.i18n.zentrales;

public interface ZentSrvConstants {

	String aktiv();

	String aktiveAuftraege();

	String archiviert();

	String archivierteAuftraege();

	String kundennummer();

	String lieferantennummer();
}
