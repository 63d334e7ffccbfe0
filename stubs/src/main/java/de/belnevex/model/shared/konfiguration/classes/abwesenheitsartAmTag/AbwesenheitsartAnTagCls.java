// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.AbwesenheitsartAnTagCls (not available): the content class "AbwesenheitsartAnTagCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AbwesenheitsartAnTagCls extends ContentClassModel {
}
