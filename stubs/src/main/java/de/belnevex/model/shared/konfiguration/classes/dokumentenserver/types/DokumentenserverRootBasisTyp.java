// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types.DokumentenserverRootBasisTyp (not available): the content type "DokumentenserverRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenserverRootBasisTyp extends ContentTypeModel {
}
