// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.aktionausfuehren.AktionAusfuehrenCls (not available): the content class "AktionAusfuehrenCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.aktionausfuehren;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AktionAusfuehrenCls extends ContentClassModel {
}
