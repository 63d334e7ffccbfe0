// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.AbwesenheitsartCls (not available): the content class "AbwesenheitsartCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.abwesenheitsart;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AbwesenheitsartCls extends ContentClassModel {
}
