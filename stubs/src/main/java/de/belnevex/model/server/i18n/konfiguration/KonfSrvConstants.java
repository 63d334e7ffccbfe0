// Replacement for the maker's model library interface de.belnevex.model.server.i18n.konfiguration.KonfSrvConstants (not available): the server's texts of the area "konfiguration", one method per key.
package de.belnevex.model.server.i18n.konfiguration;

public interface KonfSrvConstants {

	String version();
}
