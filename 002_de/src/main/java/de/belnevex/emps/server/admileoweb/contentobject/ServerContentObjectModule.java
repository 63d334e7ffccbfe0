/*
 * Turns persistent objects or content object keys into ServerContentObjects by delegating to
 * content adapters held in a ContentAdapterRepository. The constructor builds a new Guice injector
 * from the adapter module made with the DataServer and takes the repository from it. Adapters are
 * looked up by object class or by key, and the first one able to build wins. Lookups by key try
 * persistent adapters first and transient adapters second.
 */
package de.belnevex.emps.server.admileoweb.contentobject;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.ContentAdaperGuiceModuleBuilder;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.ContentAdapterRepository;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ServerContentObjectModule {

	private final DataServer dataServer;
	private final Injector injector;
	private final ContentAdapterRepository repository;

	@Inject
	public ServerContentObjectModule(DataServer dataServer) {
		this.dataServer = dataServer;
		Preconditions.checkNotNull(dataServer, "invalid dataServer");

		// Creates a new injector from a Guice module that receives the DataServer.
		injector = Guice.createInjector(
				new ContentAdaperGuiceModuleBuilder(dataServer)
						.build()
		);
		repository = injector.getInstance(ContentAdapterRepository.class);
	}

	public Set<ContentClassKey> getPossibleContentClassKeys(Class<?> persistentObjectClass) {
		List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> contentAdapters =
				repository.findContentAdapters(persistentObjectClass);

		// Collected into a set, so adapters sharing a content class key yield that key once.
		return contentAdapters.stream()
				.map(adapter -> adapter.getContentClassKey())
				.collect(Collectors.toSet());
	}

	public boolean canCreateServerContentObject(IAbstractPersistentEMPSObject object) {
		List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> contentAdapters =
				repository.<IAbstractPersistentEMPSObject>findContentAdapters(object.getClass());

		// True if at least one adapter for the object's runtime class can build it; false when
		// there are none.
		return contentAdapters.stream().anyMatch(adapter -> adapter.canBuild(object));
	}

	public ServerContentObject createServerContentObject(IAbstractPersistentEMPSObject object) throws ServerContentObjectException {
		List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> contentAdapters =
				repository.<IAbstractPersistentEMPSObject>findContentAdapters(object.getClass());

		// Uses the first adapter, in repository order, that accepts the object; with none,
		// orElseThrow raises NoSuchElementException rather than ServerContentObjectException.
		return contentAdapters.stream()
				.filter(adapter -> adapter.canBuild(object))
				.map(adapter -> adapter.build(object))
				.findFirst()
				.orElseThrow();
	}

	public ServerContentObject createServerContentObject(ContentObjectKey contentObjectKey) throws ServerContentObjectException {
		Preconditions.checkNotNull(contentObjectKey, "invalid content object key - null");

		List<AbstractContentAdapter<IAbstractPersistentEMPSObject, ?>> contentAdapters = repository.findContentAdapters(contentObjectKey);

		for (AbstractContentAdapter<IAbstractPersistentEMPSObject, ?> contentAdapter : contentAdapters) {
			try {
				// The id is parsed and the object loaded again for each adapter. A non-numeric id
				// throws ServerContentObjectException at the first adapter, so transient adapters
				// are reached for such a key only when no persistent adapter is found.
				long id = Long.parseLong(contentObjectKey.getContentObjectId());
				PersistentEMPSObject persistentObject = this.dataServer.getObject(id);
				// A ClassCastException or NullPointerException thrown while loading or building is
				// swallowed, and the next adapter is tried.
				return contentAdapter.build(persistentObject);

			} catch (NumberFormatException e) {
				throw new ServerContentObjectException("failed to find content adaper for <" + contentObjectKey + ">", e);
			} catch (ClassCastException | NullPointerException e) {
				// passt nicht, naechsten Adapter versuchen
			}
		}

		List<AbstractTransientContentAdapter<?>> transientContentAdapters =
				repository.findTransientContentAdapters(contentObjectKey);


		// Transient adapters work on the raw id string; the first whose canBuild accepts it builds
		// the object, and if none accepts it the result is a NoSuchElementException.
		return transientContentAdapters.stream()
				.filter(adapter -> adapter.canBuild(contentObjectKey.getContentObjectId()))
				.map(adapter -> adapter.build(contentObjectKey.getContentObjectId()))
				.findFirst()
				.orElseThrow();
	}

}
