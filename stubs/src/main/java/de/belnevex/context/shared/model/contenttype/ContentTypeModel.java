// Replacement for the maker's context library interface de.belnevex.context.shared.model.contenttype.ContentTypeModel (not available): marks a type model; its simple name is the content type id.
package de.belnevex.context.shared.model.contenttype;

public interface ContentTypeModel extends de.belnevex.model.context.shared.contenttype.ContentTypeModel {
}
