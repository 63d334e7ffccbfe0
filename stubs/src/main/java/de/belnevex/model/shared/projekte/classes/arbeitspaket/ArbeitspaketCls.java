// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls (not available): the content class "ArbeitspaketCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.arbeitspaket;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ArbeitspaketCls extends ContentClassModel {
}
