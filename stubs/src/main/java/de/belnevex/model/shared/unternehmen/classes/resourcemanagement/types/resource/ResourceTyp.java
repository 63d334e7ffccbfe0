// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.resourcemanagement.types.resource.ResourceTyp (not available): the content type "ResourceTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.resourcemanagement.types.resource;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ResourceTyp extends ContentTypeModel {
}
