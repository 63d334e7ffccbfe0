/*
 * Registers ResourceImpl entities as UNTERNEHMEN domain content modelled by ResourceCls. Besides
 * the entity class, content class and content types, it overrides the icon lookup. As a result
 * every resource gets the same fixed icon path, whatever the individual resource holds.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.resourcemanagement;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ResourceImpl;
import de.belnevex.model.shared.unternehmen.classes.resourcemanagement.ResourceCls;
import de.belnevex.model.shared.unternehmen.classes.resourcemanagement.types.resource.ResourceTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ResourceContentAdapter extends AbstractContentAdapter<ResourceImpl, ResourceCls> {

    @Override
    public Domains getDomainId() {
        return Domains.UNTERNEHMEN;
    }

    @Override
    protected Class<ResourceCls> getContentClassModel() {
        return ResourceCls.class;
    }

    @Override
    protected Class<ResourceImpl> getPersistentObject() {
        return ResourceImpl.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(ResourceImpl sourceBean) {
        // Every resource gets a fresh set with the single type ResourceTyp, regardless of the
        // entity's state.
        final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ResourceTyp.class);
        return contentTypeIds;
    }

    @Override
    protected Optional<String> getIconUrl(ResourceImpl sourceBean) {
        // The sourceBean is ignored, so the result is never empty.
        return Optional.of("icons/projects/order.png");
    }
}
