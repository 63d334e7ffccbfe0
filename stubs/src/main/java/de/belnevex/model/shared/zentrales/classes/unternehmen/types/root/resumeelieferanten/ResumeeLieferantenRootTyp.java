// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten.ResumeeLieferantenRootTyp (not available): the content type "ResumeeLieferantenRootTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ResumeeLieferantenRootTyp extends ContentTypeModel {
}
