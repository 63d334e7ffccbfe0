/*
 * Turns a persisted model object into a ServerContentObject keyed by its content class key plus
 * its id. build gathers the name, icon URL, content class and content type classes through hooks
 * that subclasses supply or override, checks them, and maps each type class to its simple name.
 * The content class key depends only on getDomainId and getContentClassModel, so every object
 * built by one adapter shares it.
 */
package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Adapter, um ein Model-Objekt in ein {@link ServerContentObject} zu konvertieren.
 *
 * @param <T>
 *            Typ des Model-Objects
 */
public abstract class AbstractContentAdapter<T extends IAbstractPersistentEMPSObject, U extends ContentClassModel> {

    /**
     * The base version accepts every bean; a subclass that handles only some beans of its model
     * type has to override this.
     */
    public boolean canBuild(final T sourceBean) {
        return true;
    }

    public ServerContentObject build(final T sourceBean) {
        Preconditions.checkNotNull(sourceBean, "invalid source bean");

        // The id is rendered as text for the object part of the key, e.g. an id of 42 becomes
        // "42".
        final String id = String.valueOf(sourceBean.getId());
        final String name = getName(sourceBean);
        final Optional<String> iconUrl = getIconUrl(sourceBean);

        // A null name becomes the empty string, so the name check below never fails here; a bean
        // whose getName returns null yields an object named "".
        final String actualName = (name == null) ? "" : name;
        final Class<? extends ContentClassModel> contentClassModel = getContentClassModel();
        final Set<Class<? extends ContentTypeModel>> contentTypeModels = getContentTypes(sourceBean);

        Preconditions.checkNotNull(sourceBean.getId(), "invalid id");
        Preconditions.checkNotNull(actualName, "invalid name");
        Preconditions.checkNotNull(contentClassModel, "invalid content class");
        Preconditions.checkNotNull(contentTypeModels, "invalid content types");

        // Type ids are simple class names, so two type classes with the same simple name in
        // different packages collapse into one entry of the set.
        final Set<String> contentTypeIds = contentTypeModels.stream().map(Class::getSimpleName).collect(Collectors.toSet());
        final ContentClassKey contentClassKey = getContentClassKey();
        final ContentObjectKeyFactory contentObjectKeyFactory = new ContentObjectKeyFactory();
        final ContentObjectKey contentObjectKey = contentObjectKeyFactory.createContentObjectKey(contentClassKey, id);

        return new ServerContentObject(contentObjectKey, actualName, iconUrl, contentTypeIds);
    }

    public abstract Domains getDomainId();

    /**
     * A new AdmileoKeyFactoryImpl is created on each call, and the key is derived from the domain
     * and the content class model alone.
     */
    public ContentClassKey getContentClassKey() {
        return new AdmileoKeyFactoryImpl().createContentClassKey(getDomainId(), getContentClassModel());
    }

    // abstract methods

    protected abstract Class<T> getPersistentObject();

    protected abstract Class<U> getContentClassModel();

    protected abstract Set<Class<? extends ContentTypeModel>> getContentTypes(T sourceBean);

    // overridable methods

    protected String getName(T sourceBean) {
        // Default name is the bean's own name; override when the shown name must come from
        // elsewhere.
        return sourceBean.getName();
    }

    protected Optional<String> getIconUrl(T sourceBean) {
        // By default no icon is supplied, so the content object carries an empty Optional.
        return Optional.empty();
    }

}
