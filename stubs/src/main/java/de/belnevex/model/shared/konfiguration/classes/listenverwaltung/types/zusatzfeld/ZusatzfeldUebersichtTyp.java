// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.zusatzfeld.ZusatzfeldUebersichtTyp (not available): the content type "ZusatzfeldUebersichtTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.zusatzfeld;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZusatzfeldUebersichtTyp extends ContentTypeModel {
}
