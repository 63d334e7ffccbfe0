// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenRootTyp (not available): the content type "PotentielleKundenRootTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PotentielleKundenRootTyp extends ContentTypeModel {
}
