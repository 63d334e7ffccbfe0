// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgabenbereich.AufgabenbereichCls (not available): the content class "AufgabenbereichCls" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgabenbereich;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AufgabenbereichCls extends ContentClassModel {
}
