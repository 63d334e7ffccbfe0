// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.religion.ReligionUebersichtTyp (not available): the content type "ReligionUebersichtTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.religion;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ReligionUebersichtTyp extends ContentTypeModel {
}
