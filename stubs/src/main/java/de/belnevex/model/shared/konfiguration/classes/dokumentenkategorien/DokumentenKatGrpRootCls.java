// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpRootCls (not available): the content class "DokumentenKatGrpRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenKatGrpRootCls extends ContentClassModel {
}
