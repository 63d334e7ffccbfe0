// Replacement for the maker's model library interface de.belnevex.model.server.i18n.zentrales.ZentSrvMessages (not available): the server's message patterns of the area "zentrales", one method per key.
package de.belnevex.model.server.i18n.zentrales;

public interface ZentSrvMessages {
}
