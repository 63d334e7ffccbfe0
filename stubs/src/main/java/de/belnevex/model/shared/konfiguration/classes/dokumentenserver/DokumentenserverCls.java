// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverCls (not available): the content class "DokumentenserverCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenserver;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenserverCls extends ContentClassModel {
}
