// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatGrpRootBasisTyp (not available): the content type "DokumentenKatGrpRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenKatGrpRootBasisTyp extends ContentTypeModel {
}
