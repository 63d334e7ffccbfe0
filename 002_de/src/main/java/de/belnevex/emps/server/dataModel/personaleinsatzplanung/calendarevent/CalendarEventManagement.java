/*
 * Factory and lookup for calendar events. It packs the title, the start and end dates and the
 * colour code into an attribute map, and the inherited createObject builds the event from that
 * map. Events are read back through the data server, either by id or as a full list.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.calendarevent;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarEventManagement extends PersistentAdmileoObject implements Serializable
{
	private static final long serialVersionUID = 4524468580404743692L;
	
	/**
	 * Taken from the data server once, in the constructor. It is transient, so Java serialization
	 * skips it.
	 */
	private final transient ObjectStore objectStore;

	public CalendarEventManagement(final DataServer dataServer_) {
		objectStore = dataServer_.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DataServer[] {});
	}

	/**
     * Erstellt ein neues CalendarEvent und liefert es zurueck
     * @return {@link CalendarEvent}
     */
	public CalendarEvent createCalendarEvent(java.lang.String titel, de.belnevex.base.util.DateUtil datumVon, de.belnevex.base.util.DateUtil datumBis, java.lang.String colorCode) {

	    final Map<String, Object> map = new HashMap<String, Object>();

	    map.put("titel", titel);
	    map.put("datum_von", datumVon);
	    map.put("datum_bis", datumBis);
	    map.put("color_code", colorCode);
	    // createObject makes the stored object from the map, and getObject fetches it. The cast
	    // holds because the class passed in is CalendarEvent.
	    return (CalendarEvent)getObject(createObject(CalendarEvent.class, map));
	}

	public CalendarEvent getCalendarEvent(long id) {
		// The cast throws ClassCastException if the id belongs to an object of another type.
		return (CalendarEvent) getDataServer().getObject(id);
	}
	
	public List<CalendarEvent> getAllCalendarEvent() {
		return getDataServer().getAllEMPSObjects(CalendarEvent.class, null);
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
