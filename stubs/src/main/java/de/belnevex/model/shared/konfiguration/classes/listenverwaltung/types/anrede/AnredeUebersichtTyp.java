// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.anrede.AnredeUebersichtTyp (not available): the content type "AnredeUebersichtTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.anrede;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AnredeUebersichtTyp extends ContentTypeModel {
}
