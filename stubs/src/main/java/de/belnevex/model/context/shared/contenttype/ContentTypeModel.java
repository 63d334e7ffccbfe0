// Replacement for the maker's model library interface de.belnevex.model.context.shared.contenttype.ContentTypeModel (not available): marks a type model (earlier package of the content type models).
package de.belnevex.model.context.shared.contenttype;

public interface ContentTypeModel {
}
