// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten.ResumeeLieferantenAktivTyp (not available): the content type "ResumeeLieferantenAktivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ResumeeLieferantenAktivTyp extends ContentTypeModel {
}
