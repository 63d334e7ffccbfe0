// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.beruf.BerufCls (not available): the content class "BerufCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.beruf;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BerufCls extends ContentClassModel {
}
