// Replacement for the maker's context library interface de.belnevex.context.shared.model.contentclass.ContentClassModel (not available): marks a class model; its simple name is the content class id.
package de.belnevex.context.shared.model.contentclass;

public interface ContentClassModel extends de.belnevex.model.context.shared.contentclass.ContentClassModel {
}
