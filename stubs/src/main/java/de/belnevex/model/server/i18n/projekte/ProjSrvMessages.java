// Replacement for the maker's model library interface de.belnevex.model.server.i18n.projekte.ProjSrvMessages (not available): the server's message patterns of the area "projekte", one method per key.
package de.belnevex.model.server.i18n.projekte;

public interface ProjSrvMessages {
}
