/*
 * Builds a ServerContentObject from a persistent bean. Subclasses supply the content class model
 * and the content type model classes for a bean, and build adds the bean's id and name. Class and
 * type ids are the simple names of those model classes. A null name becomes empty, while a null id
 * or a null or empty type set throws.
 */
package de.belnevex.emps.server.admileoweb.contentobject;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.model.context.shared.contentclass.ContentClassModel;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;

import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Named;

@Named
public abstract class AbstractContentAdapter<T extends IAbstractPersistentEMPSObject, U extends ContentClassModel> {

    protected abstract Class<U> getContentClassModel();
    protected abstract Set<Class<? extends ContentTypeModel>> getContentTypes(T sourceBean);

    /**
     * The default takes the bean's own name, which may be null; subclasses can override to derive
     * a different name.
     */
    protected String getName(final T sourceBean) {
        return sourceBean.getName();
    }

    public ServerContentObject build(final T sourceBean) {
        Preconditions.checkNotNull(sourceBean, "invalid source bean");
        // name can be null
        String name = getName(sourceBean);
        // The empty-string fallback means the name check below can never fail on a null name.
        if(name == null) {
            name = "";
        }
        final Class<? extends ContentClassModel> contentClassModel = getContentClassModel();
        final Set<Class<? extends ContentTypeModel>> contentTypeModels = getContentTypes(sourceBean);

        Preconditions.checkNotNull(sourceBean.getId(), "invalid id");
        Preconditions.checkNotNull(name, "invalid name");
        Preconditions.checkNotNull(contentClassModel, "invalid content class");
        Preconditions.checkNotNull(contentTypeModels, "invalid content types");
        // The ServerContentObject constructor also rejects an empty set, so this only fails
        // earlier with the same message.
        Preconditions.checkArgument(!contentTypeModels.isEmpty(), "empty content types");

        // Only simple names are kept, so two type classes sharing a simple name collapse into one
        // id in the resulting set.
        final Set<String> contentTypeIds = contentTypeModels.stream().map(Class::getSimpleName).collect(Collectors.toSet());
        return new ServerContentObject(contentClassModel.getSimpleName(), sourceBean.getId(), name, contentTypeIds);
    }
}
