// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanRootCls (not available): the content class "ZutrittszeitplanRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZutrittszeitplanRootCls extends ContentClassModel {
}
