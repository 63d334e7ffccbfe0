/*
 * Base for delegates that copy a work package's values into a status-report work-package record.
 * The constructor snapshots the work package into a map keyed by column names. Subclasses then
 * either create a record from that map or overwrite an existing record during persist. The record
 * field is mutable so that a creating subclass can store what it made, and child assignment
 * delegates read it through the getter to link their own records.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket;

import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtArbeitspaketDelegate implements StatusberichtDelegate {

    /**
     * Null in creating subclasses until persist has created the record.
     */
    private StatusberichtArbeitspaket statusberichtArbeitspaket;
    private final Arbeitspaket arbeitspaket;
    private final Map<String, Object> objectDataExceptParentObject;

    public AbstractStatusberichtArbeitspaketDelegate(StatusberichtArbeitspaket statusberichtArbeitspaket, Arbeitspaket arbeitspaket ) {
        this.statusberichtArbeitspaket = statusberichtArbeitspaket;
        this.arbeitspaket = arbeitspaket;

        objectDataExceptParentObject = new HashMap<>();

        // With a null work package, the map stays empty.
        if(arbeitspaket != null) {
            objectDataExceptParentObject.put("arbeitspaket_id", arbeitspaket);
            // The number is stored as text, while nummer_full is taken as returned.
            objectDataExceptParentObject.put("nummer", String.valueOf(arbeitspaket.getNummer()));
            objectDataExceptParentObject.put("nummer_full", arbeitspaket.getNummerFull());
            objectDataExceptParentObject.put("name", arbeitspaket.getName());
            objectDataExceptParentObject.put("icon_key", arbeitspaket.getIconKey());

            objectDataExceptParentObject.put("laufzeit_start", arbeitspaket.getRealDatumStart());
            objectDataExceptParentObject.put("laufzeit_ende", arbeitspaket.getRealDatumEnde());

            objectDataExceptParentObject.put("eigene_dl_plankosten", arbeitspaket.getPlanKostenDL());
            objectDataExceptParentObject.put("eigene_dl_istkosten", arbeitspaket.getIstKostenDL());
            objectDataExceptParentObject.put("eigene_dl_progn_gesamtkosten", arbeitspaket.getPrognostizierterGesamtaufwandDLKosten());

            // The effort entries hold minute counts from getMinutenAbsolut, even though their keys
            // speak of hours.
            objectDataExceptParentObject.put("eigene_dl_planstunden", arbeitspaket.getPlanStunden().getMinutenAbsolut());
            objectDataExceptParentObject.put("eigene_dl_iststunden", arbeitspaket.getIstStunden().getMinutenAbsolut());
            objectDataExceptParentObject.put("eigene_dl_progn_gesamtstunden", arbeitspaket.getPrognostizierterGesamtaufwand().getMinutenAbsolut());

            // Stored inverted, so true marks a manually set forecast.
            objectDataExceptParentObject.put("eigene_dl_manuelle_prognose", !arbeitspaket.isPrognoseLautPlan());
        }
    }

    public StatusberichtArbeitspaket getStatusberichtArbeitspaket() {
        return statusberichtArbeitspaket;
    }

    protected void setStatusberichtArbeitspaket(StatusberichtArbeitspaket statusberichtArbeitspaket) {
        this.statusberichtArbeitspaket = statusberichtArbeitspaket;
    }

    public Arbeitspaket getArbeitspaket() {
        return arbeitspaket;
    }

    protected Map<String, Object> getObjectDataExceptParentObject() {
        return objectDataExceptParentObject;
    }
}
