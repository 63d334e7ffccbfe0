// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.ListenverwaltungTyp (not available): the content type "ListenverwaltungTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ListenverwaltungTyp extends ContentTypeModel {
}
