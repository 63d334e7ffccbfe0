// Replacement for the maker's model library interface de.belnevex.model.server.i18n.produkte.ProdSrvConstants (not available): the server's texts of the area "produkte", one method per key.
package de.belnevex.model.server.i18n.produkte;

public interface ProdSrvConstants {
}
