// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.ListenverwaltungCls (not available): the content class "ListenverwaltungCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ListenverwaltungCls extends ContentClassModel {
}
