// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatBasisTyp (not available): the content type "DokumentenKatBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenKatBasisTyp extends ContentTypeModel {
}
