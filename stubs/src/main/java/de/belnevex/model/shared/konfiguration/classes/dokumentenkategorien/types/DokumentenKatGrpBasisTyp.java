// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatGrpBasisTyp (not available): the content type "DokumentenKatGrpBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenKatGrpBasisTyp extends ContentTypeModel {
}
