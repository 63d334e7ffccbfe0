// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types.ZutrittspunktRootBasisTyp (not available): the content type "ZutrittspunktRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZutrittspunktRootBasisTyp extends ContentTypeModel {
}
