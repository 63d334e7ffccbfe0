/*
 * Builds a ServerContentObject for an item known only by a string id rather than a loaded bean.
 * Both @Inject setters must have run before build: createContentClassKey uses the injected key
 * factory and the default getName uses the titles repository. build gathers content class, type
 * classes, name and icon through hooks, checks them, and keys the object by the content class key
 * plus the given id.
 */
package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Adapter, um ein transientes Objekt anhand seiner Id in ein {@link ServerContentObject} zu konvertieren.
 *
 * @param <U>
 *            Typ des ContentClass-Models
 */
@Named
public abstract class AbstractTransientContentAdapter<U extends ContentClassModel> {

    /**
     * Set by setter injection; stays null if the instance is not created through the injector.
     */
    private SrvTitlesRepository srvTitlesRepository;
    private AdmileoKeyFactory admileoKeyFactory;

    @Inject
    public void setSrvTitlesModule(final SrvTitlesRepository srvTitlesRepository) {
        this.srvTitlesRepository = srvTitlesRepository;
    }

    @Inject
    public void setAdmileoKeyFactory(final AdmileoKeyFactory admileoKeyFactory) {
        this.admileoKeyFactory = admileoKeyFactory;
    }

    public boolean canBuild(final String id) {
        return true;
    }

    /**
     * Unlike the persisted-object adapter, a null name is not replaced by an empty string: a null
     * from getName makes the name check throw NullPointerException with "invalid name".
     */
    public ServerContentObject build(final String id) {
        /* Pflichtangaben */
        Preconditions.checkNotNull(id, "invalid id");

        final Class<? extends ContentClassModel> contentClassModel = getContentClassModel();
        final Set<Class<? extends ContentTypeModel>> contentTypeModels = getContentTypes(id);
        final String name = getName(id);
        final Optional<String> iconUrl = getIconUrl(id);

        Preconditions.checkNotNull(contentClassModel, "invalid content class");
        Preconditions.checkNotNull(contentTypeModels, "invalid content types");
        Preconditions.checkNotNull(name, "invalid name");

        final Set<String> contentTypeIds = contentTypeModels.stream().map(Class::getSimpleName).collect(Collectors.toSet());
        final ContentClassKey contentClassKey = createContentClassKey();
        final ContentObjectKeyFactory contentObjectKeyFactory = new ContentObjectKeyFactory();
        final ContentObjectKey contentObjectKey = contentObjectKeyFactory.createContentObjectKey(contentClassKey, id);

        return new ServerContentObject(contentObjectKey, name, iconUrl, contentTypeIds);
    }

    // abstract methods

    public abstract Domains getDomainId();

    /**
     * Uses the injected factory, whereas the persisted-object adapter creates its own
     * AdmileoKeyFactoryImpl; the result depends only on getDomainId and getContentClassModel.
     */
    public ContentClassKey createContentClassKey() {
        return admileoKeyFactory.createContentClassKey(getDomainId(), getContentClassModel());
    }

    protected abstract Class<U> getContentClassModel();

    protected abstract Set<Class<? extends ContentTypeModel>> getContentTypes(String id);

    // overridable methods

    protected String getName(final String id) {
        // The id is ignored: every item of one adapter gets the title stored for its content class
        // key, e.g. ids "a" and "b" receive the same name.
        return srvTitlesRepository.getTitle(createContentClassKey());
    }

    protected Optional<String> getIconUrl(final String id) {
        return Optional.empty();
    }

}
