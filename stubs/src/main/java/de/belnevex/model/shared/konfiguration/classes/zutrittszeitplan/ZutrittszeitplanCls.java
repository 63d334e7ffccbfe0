// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanCls (not available): the content class "ZutrittszeitplanCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZutrittszeitplanCls extends ContentClassModel {
}
