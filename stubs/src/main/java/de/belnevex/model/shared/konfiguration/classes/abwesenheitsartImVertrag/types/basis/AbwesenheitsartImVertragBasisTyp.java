// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.types.basis.AbwesenheitsartImVertragBasisTyp (not available): the content type "AbwesenheitsartImVertragBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitsartImVertragBasisTyp extends ContentTypeModel {
}
