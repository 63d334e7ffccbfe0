// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.AbwesenheitsartImVertragCls (not available): the content class "AbwesenheitsartImVertragCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AbwesenheitsartImVertragCls extends ContentClassModel {
}
