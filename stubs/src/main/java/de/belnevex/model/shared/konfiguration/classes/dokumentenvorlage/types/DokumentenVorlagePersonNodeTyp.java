// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types.DokumentenVorlagePersonNodeTyp (not available): the content type "DokumentenVorlagePersonNodeTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenVorlagePersonNodeTyp extends ContentTypeModel {
}
