// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgabe.AufgabeCls (not available): the content class "AufgabeCls" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgabe;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AufgabeCls extends ContentClassModel {
}
