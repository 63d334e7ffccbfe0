// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.resourcemanagement.ResourceCls (not available): the content class "ResourceCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.resourcemanagement;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ResourceCls extends ContentClassModel {
}
