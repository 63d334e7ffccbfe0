// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverRootCls (not available): the content class "DokumentenserverRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenserver;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenserverRootCls extends ContentClassModel {
}
