// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgaben.AufgabenCls (not available): the content class "AufgabenCls" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgaben;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AufgabenCls extends ContentClassModel {
}
