/*
 * Base for delegates that write a work-package assignment into a StatusberichtApZuordnung record.
 * The constructor reads the assignment's values once and stores them in a map under string keys,
 * and subclasses write these entries in persist. Because the values are read at construction,
 * changes made to the assignment afterwards do not reach the map.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung;

import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtApZuordnungDelegate implements StatusberichtDelegate {

	/**
	 * Not final, because subclasses can swap the target record through the protected setter, while
	 * the assignment itself stays fixed.
	 */
	private StatusberichtApZuordnung statusberichtApZuordnung;
	private final IAbstractAPZuordnung apZuordnung;
	/**
	 * Keyed by field names. It stays empty when the assignment is null.
	 */
	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtApZuordnungDelegate(StatusberichtApZuordnung statusberichtApZuordnung, IAbstractAPZuordnung apZuordnung) {
		this.statusberichtApZuordnung = statusberichtApZuordnung;
		this.apZuordnung = apZuordnung;
		this.objectDataExceptParentObject = new HashMap<>();
		if (apZuordnung != null) {
			// The type decides which id key is used and where the name comes from. The id entry
			// holds the assignment object itself rather than an id. An assignment of none of the
			// three types gets no id or name entry, but it still gets the common fields.
			if (apZuordnung instanceof APZuordnungPerson apZuordnungPerson) {
				objectDataExceptParentObject.put("apzuordnung_person_id", apZuordnung);
				objectDataExceptParentObject.put("name", apZuordnungPerson.getPerson_2().getName());
			} else if (apZuordnung instanceof APZuordnungTeam zuordnungTeam) {
				objectDataExceptParentObject.put("apzuordnung_team_id", apZuordnung);
				objectDataExceptParentObject.put("name", zuordnungTeam.getTeam().getName());
			} else if (apZuordnung instanceof APZuordnungSkills) {
				objectDataExceptParentObject.put("apzuordnung_skills_id", apZuordnung);
				objectDataExceptParentObject.put("name", apZuordnung.getName());
			}
			objectDataExceptParentObject.put("icon_key", apZuordnung.getIconKey());
			objectDataExceptParentObject.put("laufzeit_start", apZuordnung.getRealDatumStart());
			objectDataExceptParentObject.put("laufzeit_ende", apZuordnung.getRealDatumEnde());
			objectDataExceptParentObject.put("eigene_dl_plankosten", apZuordnung.getPlanKostenDL());
			objectDataExceptParentObject.put("eigene_dl_istkosten", apZuordnung.getIstKostenDL());
			objectDataExceptParentObject.put("eigene_dl_progn_gesamtkosten", apZuordnung.getPrognostizierterGesamtaufwandDLKosten());
			// Hours are stored as absolute minutes, so a planned effort of 2.5 hours is stored as
			// 150.
			objectDataExceptParentObject.put("eigene_dl_planstunden", apZuordnung.getPlanStunden().getMinutenAbsolut());
			objectDataExceptParentObject.put("eigene_dl_iststunden", apZuordnung.getIstStunden().getMinutenAbsolut());
			objectDataExceptParentObject.put("eigene_dl_progn_gesamtstunden", apZuordnung.getPrognostizierterGesamtaufwand().getMinutenAbsolut());
			// Stores the negation of isPrognoseLautPlan under the manual-forecast key.
			objectDataExceptParentObject.put("eigene_dl_manuelle_prognose", !apZuordnung.isPrognoseLautPlan());
		}
	}

	public StatusberichtApZuordnung getStatusberichtApZuordnung() {
		return statusberichtApZuordnung;
	}

	protected void setStatusberichtApZuordnung(StatusberichtApZuordnung statusberichtApZuordnung) {
		this.statusberichtApZuordnung = statusberichtApZuordnung;
	}

	public IAbstractAPZuordnung getApZuordnung() {
		return apZuordnung;
	}

	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
