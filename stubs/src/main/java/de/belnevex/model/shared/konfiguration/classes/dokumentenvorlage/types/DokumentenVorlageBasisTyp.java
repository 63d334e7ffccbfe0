// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types.DokumentenVorlageBasisTyp (not available): the content type "DokumentenVorlageBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenVorlageBasisTyp extends ContentTypeModel {
}
