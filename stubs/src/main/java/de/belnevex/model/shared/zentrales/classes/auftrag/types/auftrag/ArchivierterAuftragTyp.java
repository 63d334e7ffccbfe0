// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.ArchivierterAuftragTyp (not available): the content type "ArchivierterAuftragTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ArchivierterAuftragTyp extends ContentTypeModel {
}
