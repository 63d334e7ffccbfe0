// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.einstellungen.EinstellungenCls (not available): the content class "EinstellungenCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.einstellungen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface EinstellungenCls extends ContentClassModel {
}
