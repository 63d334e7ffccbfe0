// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.berufe.BerufeBasisTyp (not available): the content type "BerufeBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.berufe;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BerufeBasisTyp extends ContentTypeModel {
}
