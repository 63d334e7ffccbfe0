// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatCls (not available): the content class "DokumentenKatCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenKatCls extends ContentClassModel {
}
