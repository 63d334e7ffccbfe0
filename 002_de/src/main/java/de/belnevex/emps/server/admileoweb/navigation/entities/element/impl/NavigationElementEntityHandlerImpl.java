/*
 * Queries and changes navigation elements through an injected DataServer. The key-based finders
 * build an SQL condition over the two stored key columns and pass every value through
 * escapeSqlLiteral. create writes those same two columns, and delete runs the object's own
 * deletion check before it removes the element.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.element.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NavigationElementEntityHandlerImpl implements NavigationElementEntityHandler {

	private final DataServer dataServer;

	@Inject
	public NavigationElementEntityHandlerImpl(DataServer dataServer) {
		Preconditions.checkNotNull(dataServer, "dataServer is null");
		this.dataServer = dataServer;
	}
	
	@Override
	public Set<NavigationElement> getAll() {
		// Copies the list returned for NavigationElementImpl into a new HashSet, so callers can
		// change the set without touching the returned list.
		return new HashSet<>(dataServer.getAllEMPSObjects(NavigationElementImpl.class, null));
	}

	@Override
	public Optional<NavigationElement> findById(long id) {
		PersistentEMPSObject object = dataServer.getObject(id);
		// instanceof is false for null, so a missing id and an object of another type both yield
		// empty.
		if (object instanceof NavigationElement) {
			return Optional.ofNullable((NavigationElement) object);
		}
		return Optional.empty();
	}

	@Override
	public Optional<NavigationElement> findByContentObjectKey(ContentObjectKey contentObjectKey) {
		Preconditions.checkNotNull(contentObjectKey, "invalid content object key");
		String contentClassKeyColumn = "content_object_content_class_key_str";
		String contentClassKeyValue = contentObjectKey
				.getContentClassKey()
				.getStringRepresentation();		
		String contentObjectIdColumn = "content_object_id";
		String contentObjectIdValue = contentObjectKey.getContentObjectId();
		// With class key "a.b.Person" and id "42" the condition reads
		// content_object_content_class_key_str='a.b.Person' AND content_object_id='42'.
		String condition = String.format("%s='%s' AND %s='%s'", 
			contentClassKeyColumn, escapeSqlLiteral(contentClassKeyValue),
			contentObjectIdColumn, escapeSqlLiteral(contentObjectIdValue));
		List<NavigationElementImpl> result = dataServer.getAllEMPSObjects(NavigationElementImpl.class, condition, null);
		if (!result.isEmpty()) {
			// Only the first match is returned; if several rows share a key, the rest are ignored.
			return Optional.of(result.get(0));
		}
		return Optional.empty();
	}

	@Override
	public Optional<NavigationElement> findByContentObjectKey(String contentClassId, String contentObjectId) {
		Preconditions.checkNotNull(contentClassId, "invalid content class id");
		Preconditions.checkNotNull(contentObjectId, "invalid content object id");
		String contentClassKeyColumn = "content_object_content_class_key_str";
		String contentObjectIdColumn = "content_object_id";
		// In the format string, %% is a literal percent sign, so class id "Person" gives LIKE
		// '%Person' and matches any stored class key that ends with it, for example "a.b.Person".
		String condition = String.format("%s LIKE '%%%s' AND %s='%s'", 
			contentClassKeyColumn, escapeSqlLiteral(contentClassId),
			contentObjectIdColumn, escapeSqlLiteral(contentObjectId));
		List<NavigationElementImpl> result = dataServer.getAllEMPSObjects(NavigationElementImpl.class, condition, null);
		if (!result.isEmpty()) {
			return Optional.of(result.get(0));
		}
		return Optional.empty();
	}

	@Override
	public NavigationElement create(ContentObjectKey contentObjectKey) {
		Preconditions.checkNotNull(contentObjectKey, "invalid content object key");
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("content_object_content_class_key_str", 
			contentObjectKey
				.getContentClassKey()
				.getStringRepresentation());
		attributes.put("content_object_id", 
			contentObjectKey.getContentObjectId());
		// The value returned by createObject is looked up again with getObject, and the fetched
		// object is cast to the interface.
		return (NavigationElement) dataServer.getObject(dataServer.createObject(NavigationElementImpl.class, attributes));
	}
	
	@Override
	public void delete(NavigationElement navigationsElement) {
		Preconditions.checkNotNull(navigationsElement, "navigationsElement is null");
		// Only NavigationElementImpl instances can be deleted; any other implementation throws
		// ClassCastException here.
		NavigationElementImpl empsObject = (NavigationElementImpl)navigationsElement;
		// If checkDeletion does not report OK, an IllegalStateException is thrown and nothing is
		// deleted.
		Preconditions.checkState(empsObject.checkDeletion().isStatusOK(), "failed to delete navigation element ");
		empsObject.deleteIncludingDependants();		
	}

	// doubles single quotes so the value stays inside the SQL string literal
	private static String escapeSqlLiteral(String value) {
		// "O'Brien" becomes "O''Brien". A null value stays null, which String.format then prints
		// as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
