// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.types.ZutrittsgruppeBasisTyp (not available): the content type "ZutrittsgruppeBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZutrittsgruppeBasisTyp extends ContentTypeModel {
}
