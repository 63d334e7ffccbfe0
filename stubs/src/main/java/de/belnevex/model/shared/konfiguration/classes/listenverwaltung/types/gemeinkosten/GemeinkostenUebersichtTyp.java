// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.gemeinkosten.GemeinkostenUebersichtTyp (not available): the content type "GemeinkostenUebersichtTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.gemeinkosten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface GemeinkostenUebersichtTyp extends ContentTypeModel {
}
