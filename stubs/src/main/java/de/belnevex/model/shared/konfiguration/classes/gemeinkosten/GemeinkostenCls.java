// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.gemeinkosten.GemeinkostenCls (not available): the content class "GemeinkostenCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.gemeinkosten;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface GemeinkostenCls extends ContentClassModel {
}
