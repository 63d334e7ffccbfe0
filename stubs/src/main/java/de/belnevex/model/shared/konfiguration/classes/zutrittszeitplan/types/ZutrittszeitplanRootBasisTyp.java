// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.types.ZutrittszeitplanRootBasisTyp (not available): the content type "ZutrittszeitplanRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZutrittszeitplanRootBasisTyp extends ContentTypeModel {
}
