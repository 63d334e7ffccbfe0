/*
 * Base for delegates that write a status-report copy of a work-package assignment. The constructor
 * snapshots the assignment's values into an attribute map keyed by column names. Subclasses then
 * either create a new report record from that map or copy the map onto an existing record during
 * persist. The report record sits in a mutable field so that a creating subclass can store the
 * record it made, and child delegates can read it through the getter.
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
     * Not final: creating subclasses pass null here and fill it in only when their persist has
     * made the record.
     */
    private StatusberichtApZuordnung statusberichtApZuordnung;
    private final IAbstractAPZuordnung apZuordnung;
    /**
     * Built once in the constructor and left without the link to the parent report item, which
     * creating subclasses add themselves; it stays empty when the assignment is null.
     */
    private final Map<String, Object> objectDataExceptParentObject;

    public AbstractStatusberichtApZuordnungDelegate(StatusberichtApZuordnung statusberichtApZuordnung, IAbstractAPZuordnung apZuordnung) {
        this.statusberichtApZuordnung = statusberichtApZuordnung;
        this.apZuordnung = apZuordnung;

        objectDataExceptParentObject = new HashMap<>();

        if(apZuordnung != null) {
            // The id key and the name source depend on the concrete assignment type: a person
            // assignment takes the person's name, a team assignment the team's name, and a skills
            // assignment its own name. Any other type gets neither key, only the shared values
            // below.
            if(apZuordnung instanceof APZuordnungPerson) {
                APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) apZuordnung;
                objectDataExceptParentObject.put("apzuordnung_person_id", apZuordnung);

                objectDataExceptParentObject.put("name", apZuordnungPerson.getPerson_2().getName());
            } else if(apZuordnung instanceof APZuordnungTeam) {
                APZuordnungTeam zuordnungTeam = (APZuordnungTeam) apZuordnung;
                objectDataExceptParentObject.put("apzuordnung_team_id", apZuordnung);

                objectDataExceptParentObject.put("name", zuordnungTeam.getTeam().getName());
            } else if(apZuordnung instanceof APZuordnungSkills) {
                objectDataExceptParentObject.put("apzuordnung_skills_id", apZuordnung);

                objectDataExceptParentObject.put("name", apZuordnung.getName());
            }

            objectDataExceptParentObject.put("icon_key", apZuordnung.getIconKey());

            objectDataExceptParentObject.put("laufzeit_start", apZuordnung.getRealDatumStart());
            objectDataExceptParentObject.put("laufzeit_ende", apZuordnung.getRealDatumEnde());

            objectDataExceptParentObject.put("eigene_dl_plankosten", apZuordnung.getPlanKostenDL());
            objectDataExceptParentObject.put("eigene_dl_istkosten", apZuordnung.getIstKostenDL());
            objectDataExceptParentObject.put("eigene_dl_progn_gesamtkosten", apZuordnung.getPrognostizierterGesamtaufwandDLKosten());

            // These three effort entries hold the minute counts from getMinutenAbsolut, even
            // though their keys speak of hours.
            objectDataExceptParentObject.put("eigene_dl_planstunden", apZuordnung.getPlanStunden().getMinutenAbsolut());
            objectDataExceptParentObject.put("eigene_dl_iststunden", apZuordnung.getIstStunden().getMinutenAbsolut());
            objectDataExceptParentObject.put("eigene_dl_progn_gesamtstunden", apZuordnung.getPrognostizierterGesamtaufwand().getMinutenAbsolut());

            // Stored inverted, so true means the forecast was set manually instead of following
            // the plan.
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
