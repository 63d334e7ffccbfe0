// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.kostenstelle.KostenstelleCls (not available): the content class "KostenstelleCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.kostenstelle;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface KostenstelleCls extends ContentClassModel {
}
