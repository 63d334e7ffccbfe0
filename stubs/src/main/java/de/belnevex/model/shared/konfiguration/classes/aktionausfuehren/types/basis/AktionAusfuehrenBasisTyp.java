// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.aktionausfuehren.types.basis.AktionAusfuehrenBasisTyp (not available): the content type "AktionAusfuehrenBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.aktionausfuehren.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AktionAusfuehrenBasisTyp extends ContentTypeModel {
}
