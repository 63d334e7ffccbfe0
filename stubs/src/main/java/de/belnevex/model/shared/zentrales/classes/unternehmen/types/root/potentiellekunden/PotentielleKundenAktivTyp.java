// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenAktivTyp (not available): the content type "PotentielleKundenAktivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PotentielleKundenAktivTyp extends ContentTypeModel {
}
