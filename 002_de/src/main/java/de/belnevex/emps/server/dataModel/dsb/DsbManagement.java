/*
 * Gives access to dashboards: the ObjectStore is taken from the DataServer passed to the
 * constructor, DsbDashboard objects are created for a person, and a person's dashboards are looked
 * up, with one created on lookup when none exists.
 */
package de.belnevex.emps.server.dataModel.dsb;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Serverseitige Klasse zur Verwaltung von - mit der Klasse Dsb assoziierten - Dashboards.
**/
public class DsbManagement extends PersistentAdmileoObject implements Serializable
{
	private static final long serialVersionUID = -3071116311044895202L;
	/**
	 * Marked transient, so it is not serialized; it is set only in the constructor and handed out
	 * by getObjectStore.
	 */
	private transient ObjectStore objectStore;
	private static final Logger log = LoggerFactory.getLogger(DsbManagement.class);

    /**
    * Erzeugt ein neues DsbManagement.
    * @param dataServer
    */
    public DsbManagement(DataServer dataServer)
    {
        this.objectStore = dataServer.getObjectStore();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        return Arrays.asList();
    }

    @Override
    public ObjectStore getObjectStore()
    {
        return objectStore;
    }

    @Override
    public boolean isMetaObject() {
        return true;
    }

    /**
     * Creates a dashboard owned by the given person; a null person throws NullPointerException.
     */
    public DsbDashboard createDsbDashboard(Person person) {
    	Preconditions.checkNotNull(person, "Person ist null");
    	
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("person_id", person);
		return (DsbDashboard) getObject(createObject(DsbDashboard.class, map));
	}
    

    public List<DsbDashboard> getDsbDashboardsForPersonId(long personId) {
    	// The filter puts the id straight into the clause; since it is a long, only digits and
    	// possibly a minus sign are added.
    	List<DsbDashboard> dsbList  = getAll(DsbDashboard.class, "person_id = "+personId, null);
    	// If the person has no dashboard yet, one is created and added, so the first call for
    	// person 42 returns a list with one element. The id must refer to a Person, or the cast
    	// fails.
    	if(dsbList.isEmpty()) {
    		Person person = (Person) getObject(personId);
    		dsbList.add(createDsbDashboard(person));
    	}
    	// A list with more than one dashboard is returned unchanged; its size is only logged at
    	// debug level.
    	if(dsbList.size() != 1 ) {
    		log.debug("Die größe der Liste war ungleich 1. Size: {}", dsbList.size());
    	}
		return dsbList;
	}

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
