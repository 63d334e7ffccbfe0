// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.stundenkonto.StundenkontoTyp (not available): the content type "StundenkontoTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.stundenkonto;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface StundenkontoTyp extends ContentTypeModel {
}
