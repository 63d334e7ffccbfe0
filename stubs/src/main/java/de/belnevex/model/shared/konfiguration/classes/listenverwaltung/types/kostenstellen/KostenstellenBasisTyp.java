// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.kostenstellen.KostenstellenBasisTyp (not available): the content type "KostenstellenBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.kostenstellen;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KostenstellenBasisTyp extends ContentTypeModel {
}
