// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.einstellungen.types.EinstellungenTyp (not available): the content type "EinstellungenTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.einstellungen.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface EinstellungenTyp extends ContentTypeModel {
}
