/*
 * Holds a status report, its root project element and the acting person, and prepares audit
 * attributes for writing. The constructor tells create from edit by whether a status report is
 * passed. Without one, it adds the creation date, creator and creator's team. In both cases it
 * adds the update date and updater. If either the root element or the person is null, the map
 * stays empty.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtDelegate implements StatusberichtDelegate {

	/**
	 * Not final, because the create subclass starts with null and sets the created report after
	 * persisting.
	 */
	private Statusbericht statusbericht;
	private final ProjektElement rootProjektElement;
	private final Person person;

	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtDelegate(Statusbericht statusbericht, ProjektElement rootProjektElement, Person person) {
		this.statusbericht = statusbericht;
		this.rootProjektElement = rootProjektElement;
		this.person = person;

		objectDataExceptParentObject = new HashMap<>();


		if(rootProjektElement != null && person != null) {
			if(statusbericht == null) {
				objectDataExceptParentObject.put("angelegt_datum", 		new DateUtil());
				objectDataExceptParentObject.put("angelegt_person_id", 	person);
				// The outer check has already excluded a null person, so this always stores
				// person.getTeam().
				objectDataExceptParentObject.put("angelegt_person_team_id", person == null ? null : person.getTeam());
			}

			// The timestamp is taken at construction, not when persist runs.
			objectDataExceptParentObject.put("update_datum", 		new DateUtil());
			objectDataExceptParentObject.put("update_person_id", 	 person);
		}
	}

	public Statusbericht getStatusbericht() {
		return statusbericht;
	}

	protected void setStatusbericht(Statusbericht statusbericht) {
		this.statusbericht = statusbericht;
	}

	public ProjektElement getRootProjektElement() {
		return rootProjektElement;
	}

	public Person getPerson() {
		return person;
	}

	/**
	 * Returns the live map, so changes made through it affect what persist writes.
	 */
	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
