// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.DokumentenVorlageCls (not available): the content class "DokumentenVorlageCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentenVorlageCls extends ContentClassModel {
}
