/*
 * Base class for tree builders that filters change notifications by content class and offers key
 * and lookup helpers. objectCreated and objectUpdated are final and pass a notification to the
 * overridable onObjectCreated or onObjectUpdated only when the object's content class key id
 * equals the simple name of a class from getContentClasses(); the default hooks, like
 * onP2PMessage, ask the helper to refresh the whole tree. Subclasses supply getRoot, getChildren
 * and getContentClasses. createKey and findPersistentObject need the DataServer set by
 * setDataServer, so injection must have run before they are called.
 */
package de.belnevex.emps.server.admileoweb.navigation.builder.impl;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelUpdateHelper;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public abstract class DefaultTreeModelBuilder implements TreeModelBuilder
{

	private static final String INVALID_CONTENT_CLASS_MODEL_CLASS = "invalid content class model class"; //$NON-NLS-1$

	private final AdmileoKeyFactoryImpl admileoKeyFactory = new AdmileoKeyFactoryImpl();

	private final ContentObjectKeyFactory serverContentObjectKeyFactory = new ContentObjectKeyFactory();

	private DataServer dataServer;

	@Override
	public boolean containsContentClass(ContentClassKey contentClassKey)
	{
		Preconditions.checkNotNull(contentClassKey, "invalid content class key"); //$NON-NLS-1$
		// Only simple class names are compared, not the domain the key was built with. Example: a
		// model class a.b.Foo yields "Foo", which matches any key whose getId() is "Foo".
		return getContentClasses().stream().map(Class::getSimpleName)
				.anyMatch(id -> contentClassKey.getId().equals(id));
	}

	@Override
	public final void objectCreated(ContentObjectKey contentObjectKey,
			TreeModelUpdateHelper treeModelUpdateHelper)
	{
		// A null content class key fails the checkNotNull in containsContentClass with a
		// NullPointerException instead of being ignored.
		if (containsContentClass(contentObjectKey.getContentClassKey()))
		{
			onObjectCreated(contentObjectKey, treeModelUpdateHelper);
		}
	}

	/**
	 * Any creation of a matching class refreshes the whole tree; override to call
	 * structureMaybeChanged on the affected subtree instead.
	 */
	protected void  onObjectCreated(ContentObjectKey contentObjectKey,
			TreeModelUpdateHelper treeModelUpdateHelper)
	{
		treeModelUpdateHelper.wholeStructureMaybeChanged();
	}

	@Override
	public final void objectUpdated(ContentObjectKey contentObjectKey, List<String> attributeNames,
			TreeModelUpdateHelper treeModelUpdateHelper)
	{
		if (containsContentClass(contentObjectKey.getContentClassKey()))
		{
			onObjectUpdated(contentObjectKey, attributeNames, treeModelUpdateHelper);
		}
	}

	/**
	 * attributeNames is not examined here, so a change to any attribute triggers a full refresh.
	 */
	protected void onObjectUpdated(ContentObjectKey contentObjectKey, List<String> attributeNames,
			TreeModelUpdateHelper treeModelUpdateHelper)
	{
		treeModelUpdateHelper.wholeStructureMaybeChanged();
	}

	/**
	 * An empty collection means no create or update notification ever reaches the hooks.
	 */
	protected abstract Collection<Class<? extends ContentClassModel>> getContentClasses();

	protected final ContentObjectKey createKey(IAbstractPersistentEMPSObject object)
	{
		Preconditions.checkNotNull(object, "invalid object"); //$NON-NLS-1$
		try
		{
			// Throws NullPointerException if setDataServer has not run yet; a
			// ServerContentObjectException is rethrown unchecked below.
			final ServerContentObject serverContentObject = getDataServer().createServerContentObject(object);
			return serverContentObject.getKey();
		} catch (ServerContentObjectException e)
		{
			throw new RuntimeException("failed to create key", e); //$NON-NLS-1$
		}
	}

	protected final ContentObjectKey createKey(Domains domainId,
			Class<? extends ContentClassModel> contentClassModelClass, String contentObjectId)
	{
		Preconditions.checkNotNull(domainId, "invalid domain id"); //$NON-NLS-1$
		Preconditions.checkNotNull(contentClassModelClass, INVALID_CONTENT_CLASS_MODEL_CLASS);
		Preconditions.checkNotNull(contentObjectId, "invalid content object id"); //$NON-NLS-1$
		final ContentClassKey contentClassKey =
				admileoKeyFactory.createContentClassKey(domainId, contentClassModelClass);
		return serverContentObjectKeyFactory.createContentObjectKey(contentClassKey, contentObjectId);
	}

	protected final ContentObjectKey createKey(Domains domainId,
			Class<? extends ContentClassModel> contentClassModelClass, long contentObjectId)
	{
		Preconditions.checkNotNull(domainId, "invalid domain id"); //$NON-NLS-1$
		Preconditions.checkNotNull(contentClassModelClass, INVALID_CONTENT_CLASS_MODEL_CLASS);
		Preconditions.checkNotNull(contentObjectId, "invalid content object id"); //$NON-NLS-1$
		final ContentClassKey contentClassKey =
				admileoKeyFactory.createContentClassKey(domainId, contentClassModelClass);
		// The long is written in decimal, e.g. 42 becomes "42", the same form findPersistentObject
		// reads back with Long.parseLong.
		return serverContentObjectKeyFactory.createContentObjectKey(contentClassKey,
				String.valueOf(contentObjectId));
	}

	/**
	 * Returns empty when the id is not a decimal long, when no object exists for it, or when the
	 * object is not an instance of objectClass; the unchecked cast is covered by the
	 * isAssignableFrom check.
	 */
	protected final <T> Optional<T> findPersistentObject(Class<T> objectClass,
			ContentObjectKey contentObjectKey)
	{
		try
		{
			final long idAsLong = Long.parseLong(contentObjectKey.getContentObjectId());
			final PersistentEMPSObject object = dataServer.getObject(idAsLong);
			if ((object != null) && objectClass.isAssignableFrom(object.getClass()))
			{
				return Optional.ofNullable((T) object);
			}
		} catch (NumberFormatException e)
		{
			return Optional.empty();
		}
		return Optional.empty();
	}

	protected final DataServer getDataServer()
	{
		return dataServer;
	}

	/**
	 * Until an injector calls this, getDataServer returns null and the DataServer-based helpers
	 * fail.
	 */
	@Inject
	public void setDataServer(DataServer dataServer)
	{
		this.dataServer = dataServer;
	}

	@Override
	public boolean isOrgaHierarchisch() {
		return false;
	}

	/**
	 * Empty by default, so a subclass that wants P2P messages must override this together with
	 * onP2PMessage.
	 */
	@Override
	public List<String> getP2PDomains() {
		return Collections.emptyList();
	}

	@Override
	public final void sendP2PMessage(String p2pDomain, Object key, Object message,
			TreeModelUpdateHelper treeModelUpdateHelper) {
		onP2PMessage(p2pDomain, key, message, treeModelUpdateHelper);
	}

	/**
	 * Key and message are ignored by default; any message leads to a full refresh.
	 */
	protected void onP2PMessage(String p2pDomain, Object key, Object message,
			TreeModelUpdateHelper treeModelUpdateHelper) {
		treeModelUpdateHelper.wholeStructureMaybeChanged();
	}

}
