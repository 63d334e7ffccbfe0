// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.types.dokumentversionbasis.DokumentVersionBasisTyp (not available): the content type "DokumentVersionBasisTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.types.dokumentversionbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface DokumentVersionBasisTyp extends ContentTypeModel {
}
