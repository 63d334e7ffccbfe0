// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.kostenstelle.types.basis.KostenstelleBasisTyp (not available): the content type "KostenstelleBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.kostenstelle.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KostenstelleBasisTyp extends ContentTypeModel {
}
