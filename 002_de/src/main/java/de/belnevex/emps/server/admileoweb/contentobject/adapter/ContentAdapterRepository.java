package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.inject.Inject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.List;
import java.util.Set;

/**
 * Hält eine Liste von Content-Adaptern und bietet eine Schnittstelle, um diese Content-Adapter zu identifizieren.
 */
public class ContentAdapterRepository {

    // Tablemodels-Adapter
    private Set<AbstractContentAdapter<?, ?>> contentAdapterSet;

    // Für Nicht-Tablemodels, wie z.B. Inbox, Benachrichtigungsliste etc. Inhalt, der keine persistenten Objekte benötigt.
    private Set<AbstractTransientContentAdapter<?>> transientContentAdapterSet;

    /**
     * Guice supplies both sets, typically from multibinder registrations; each adapter appears at
     * most once, and the order of the returned lists follows set iteration order, not registration
     * order.
     */
    @Inject
    public ContentAdapterRepository(final Set<AbstractContentAdapter<?, ?>> contentAdapterSet, final Set<AbstractTransientContentAdapter<?>> transientContentAdapterSet) {
        this.contentAdapterSet = contentAdapterSet;
        this.transientContentAdapterSet = transientContentAdapterSet;
    }

    /**
     * @param persistentObjectClass
     *            Der Klasse, deren ContentObjekte gesucht werden sollen.
     * @return Eine Liste aller geladenen und gefüllten Content-Adapter, die diese Klasse bereitstellen können.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> findContentAdapters(final Class<?> persistentObjectClass) {
        // ungeprüfter Cast über den Raw-Type
        return (List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>>) (List) contentAdapterSet.stream().filter(contentAdapter -> contentAdapter.getPersistentObject().isAssignableFrom(persistentObjectClass)).toList();
    }

    /**
     * @param contentObjectKey
     *            Der Schlüssel des Inhaltstyps, der gesucht wird.
     * @return Einen Liste aller geladenen und gefüllten Content-Adapter, die diesen Inhaltstyp bereitstellen können.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> findContentAdapters(final ContentObjectKey contentObjectKey) {
        // Matches by simple class name only, so two content classes with the same simple name in
        // different packages both match the same key.
        return (List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>>) (List) contentAdapterSet.stream().filter(contentAdapter -> contentAdapter.getContentClassModel().getSimpleName().equals(contentObjectKey.getContentClassKey().getId())).toList();
    }

    /**
     * Same simple-name match as above, but for adapters that need no persistent object; an unknown
     * key gives an empty list, not an exception.
     */
    public List<AbstractTransientContentAdapter<?>> findTransientContentAdapters(final ContentObjectKey contentObjectKey) {
        return transientContentAdapterSet.stream().filter(transientContentAdapter -> transientContentAdapter.getContentClassModel().getSimpleName().equals(contentObjectKey.getContentClassKey().getId())).toList();
    }

}
