// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.types.AbwesenheitsartBasisTyp (not available): the content type "AbwesenheitsartBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitsartBasisTyp extends ContentTypeModel {
}
