// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnung.APZuordnungCls (not available): the content class "APZuordnungCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnung;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface APZuordnungCls extends ContentClassModel {
}
