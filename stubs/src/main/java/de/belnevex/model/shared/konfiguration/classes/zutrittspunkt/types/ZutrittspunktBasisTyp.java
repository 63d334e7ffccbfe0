// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types.ZutrittspunktBasisTyp (not available): the content type "ZutrittspunktBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZutrittspunktBasisTyp extends ContentTypeModel {
}
