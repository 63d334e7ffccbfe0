// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartAmTag.AbwesenheitsartenAnTagBasisTyp (not available): the content type "AbwesenheitsartenAnTagBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartAmTag;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitsartenAnTagBasisTyp extends ContentTypeModel {
}
