// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatZuordnungCls (not available): the content class "DokumentenKatZuordnungCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenKatZuordnungCls extends ContentClassModel {
}
