// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.types.basis.AbwesenheitsartAnTagBasisTyp (not available): the content type "AbwesenheitsartAnTagBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitsartAnTagBasisTyp extends ContentTypeModel {
}
