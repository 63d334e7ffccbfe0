// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeRootCls (not available): the content class "ArbeitsgruppeRootCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ArbeitsgruppeRootCls extends ContentClassModel {
}
