// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatZuordnungBasisTyp (not available): the content type "DokumentenKatZuordnungBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentenKatZuordnungBasisTyp extends ContentTypeModel {
}
