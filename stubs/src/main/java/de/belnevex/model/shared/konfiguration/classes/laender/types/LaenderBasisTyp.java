// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.laender.types.LaenderBasisTyp (not available): the content type "LaenderBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.laender.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface LaenderBasisTyp extends ContentTypeModel {
}
