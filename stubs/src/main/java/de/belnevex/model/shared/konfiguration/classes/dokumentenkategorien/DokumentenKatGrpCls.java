// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpCls (not available): the content class "DokumentenKatGrpCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenKatGrpCls extends ContentClassModel {
}
