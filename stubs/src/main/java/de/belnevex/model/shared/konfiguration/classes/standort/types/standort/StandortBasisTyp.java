// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.types.standort.StandortBasisTyp (not available): the content type "StandortBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort.types.standort;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface StandortBasisTyp extends ContentTypeModel {
}
