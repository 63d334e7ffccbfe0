/*
 * A bean-backed navigation element that rebuilds its ContentObjectKey from two stored strings.
 * When the content object id parses as a long, it is also used as the id of a persistent object.
 * That object is then notified of the element's creation, and its search index is updated on
 * server-side create, change and delete events.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.element.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl.NavigationTreeElementImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.RbmNavigationselementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NavigationElementImpl 
	extends RbmNavigationselementBean 
	implements NavigationElement {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Optional.map turns a null lookup result into empty, so the data server is notified
        // whenever the id is not numeric or no object was found.
        return Arrays.asList(getPersistentContentObject().orElse(getDataServer()));
    }
    
	@Override
	public String getName() {
		// The name is the key's string representation, so it changes whenever either stored key
		// column changes.
		return getContentObjectKey().getStringRepresentation();
	}

	@Override
	public ContentObjectKey getContentObjectKey() {
		// A new key is built from the stored columns on every call; nothing is cached.
		ContentClassKey contentClassKey = new AdmileoKeyFactoryImpl()
					.createContentClassKey(getContentObjectContentClassKeyStr());			
		String contentObjectId = getContentObjectId();					
		return new ContentObjectKeyFactory().createContentObjectKey(contentClassKey, contentObjectId);
	}
	
	@Override
	public Optional<PersistentEMPSObject> getPersistentContentObject() {
		// For example, id "123" looks up object 123, while "abc" gives empty without any lookup.
		return getContentObjectIdAsLong().map(this::getObject);
	}
	
	@Override
	public Set<NavigationTreeElement> getAllNavigationTreeElements() {
		// The dependant ids are resolved lazily as NavigationTreeElementImpl objects and then
		// copied into a HashSet.
		return new HashSet<>(getLazyList(NavigationTreeElementImpl.class, getDependants(NavigationTreeElementImpl.class)));				
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so the element names no logging targets.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Navigationselement");
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		super.fireObjectChange(attribute, newValue);
        // The index update runs only when isServer() is true, and only after the superclass has
        // fired the change.
        if(isServer()) {
        	getContentObjectIdAsLong().ifPresent(objectId -> updateSearchIndex(objectId));
        }
	}
	
    @Override
    protected void fireObjectCreate() {
        super.fireObjectCreate();
        if(isServer()) {
        	getContentObjectIdAsLong().ifPresent(objectId -> updateSearchIndex(objectId));
        }
    }

    @Override
    protected void fireObjectDelete(final Set<Long> objectsToInformOfDelete) {
        super.fireObjectDelete(objectsToInformOfDelete);
        if(isServer()) {
        	getContentObjectIdAsLong().ifPresent(objectId -> updateSearchIndex(objectId));
        }
    }
    
    /**
     * Long.parseLong also throws NumberFormatException for null, so a missing id yields empty as
     * well.
     */
    private Optional<Long> getContentObjectIdAsLong() {
        Long persistentEmpsObjectId = null;
        try {
            persistentEmpsObjectId = Long.parseLong(getContentObjectId());
        } catch (NumberFormatException e) {
            // content object id is not a persistent object id
        }
        return Optional.ofNullable(persistentEmpsObjectId);
    }
}
