// Replacement for the maker's model library interface de.belnevex.model.server.i18n.konfiguration.KonfSrvMessages (not available): the server's message patterns of the area "konfiguration", one method per key.
package de.belnevex.model.server.i18n.konfiguration;

public interface KonfSrvMessages {
}
