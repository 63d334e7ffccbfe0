// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenArchivTyp (not available): the content type "PotentielleKundenArchivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PotentielleKundenArchivTyp extends ContentTypeModel {
}
