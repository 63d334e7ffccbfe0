// Replacement for the maker's model library interface de.belnevex.model.context.shared.contentclass.ContentClassModel (not available): marks a class model (earlier package of the content class models).
package de.belnevex.model.context.shared.contentclass;

public interface ContentClassModel {
}
