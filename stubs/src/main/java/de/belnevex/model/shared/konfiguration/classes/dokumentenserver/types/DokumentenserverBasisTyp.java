// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types.DokumentenserverBasisTyp (not available): the content type "DokumentenserverBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenserverBasisTyp extends ContentTypeModel {
}
