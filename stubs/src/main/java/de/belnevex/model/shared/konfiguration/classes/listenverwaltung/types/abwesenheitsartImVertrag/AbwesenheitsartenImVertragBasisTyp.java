// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartImVertrag.AbwesenheitsartenImVertragBasisTyp (not available): the content type "AbwesenheitsartenImVertragBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartImVertrag;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitsartenImVertragBasisTyp extends ContentTypeModel {
}
