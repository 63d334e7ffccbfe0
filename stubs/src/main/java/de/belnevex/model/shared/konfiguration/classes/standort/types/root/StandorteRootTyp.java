// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.types.root.StandorteRootTyp (not available): the content type "StandorteRootTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort.types.root;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface StandorteRootTyp extends ContentTypeModel {
}
