/*
 * Reads a cost change and its related query once, when the delegate is built, and copies the
 * values into a map keyed by column name. It keeps that map together with the status-report record
 * the values belong to. Create and edit subclasses consume the map in persist. A creating subclass
 * starts with a null record and stores the object it made through the protected setter.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung;

import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtKostenaenderungDelegate implements StatusberichtDelegate {

	/**
	 * Null until a creating subclass has persisted a new record.
	 */
	private StatusberichtQcmKostenaenderung statusberichtQcmKostenaenderung;
	private final Kostenaenderung kostenaenderung;
	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtKostenaenderungDelegate(StatusberichtQcmKostenaenderung statusberichtQcmKostenaenderung, Kostenaenderung kostenaenderung) {
		this.statusberichtQcmKostenaenderung = statusberichtQcmKostenaenderung;
		this.kostenaenderung = kostenaenderung;
		this.objectDataExceptParentObject = new HashMap<>();
		// A null cost change leaves the map empty, and no query is read.
		if (kostenaenderung != null) {
			// Every vorgang_ key below is read from this query, which is reached through the cost
			// change.
			final ProjectQuery vorgang = kostenaenderung.getProjectQuery();
			objectDataExceptParentObject.put("kostenaenderung_id", kostenaenderung);
			objectDataExceptParentObject.put("vorgang_nummer", vorgang.getNummer());
			objectDataExceptParentObject.put("vorgang_betreff", vorgang.getBetreff());
			objectDataExceptParentObject.put("vorgang_typ_id", vorgang.getType());
			objectDataExceptParentObject.put("vorgang_angelegt_am", vorgang.getAngelegtAm());
			// The due-date column is filled from the query's completion date.
			objectDataExceptParentObject.put("vorgang_faellig_am", vorgang.getDatumAbschluss());
			objectDataExceptParentObject.put("vorgang_status_id", vorgang.getStatus());
			objectDataExceptParentObject.put("vorgang_wahrscheinlichkeit", vorgang.getWahrscheinlichkeitAsDouble());
			objectDataExceptParentObject.put("kostenaenderung_kosten_absolut", kostenaenderung.getKosten());
			// Hours are stored as the duration's absolute minutes, not as a duration object. The
			// weighted and final hours follow the same rule.
			objectDataExceptParentObject.put("kostenaenderung_stunden_absolut", kostenaenderung.getWertStundenAsDuration().getMinutenAbsolut());
			objectDataExceptParentObject.put("kostenaenderung_kosten_gewichtet", kostenaenderung.getKostenGewichtet());
			objectDataExceptParentObject.put("kostenaenderung_stunden_gewichtet", kostenaenderung.getWertStundenGewichtetAsDuration().getMinutenAbsolut());
			objectDataExceptParentObject.put("kostenaenderung_kosten_final", kostenaenderung.getKostenFinal());
			objectDataExceptParentObject.put("kostenaenderung_stunden_final", kostenaenderung.getWertStundenFinal().getMinutenAbsolut());
			// The release flag, the releasing person and the rejection flag are stored as they
			// are, and they also drive the forecast flag below.
			objectDataExceptParentObject.put("kostenaenderung_freigegeben", kostenaenderung.getIsFreigegeben());
			objectDataExceptParentObject.put("kostenaenderung_freigegeben_person_id", kostenaenderung.getFreigegebenVonPerson());
			objectDataExceptParentObject.put("kostenaenderung_abgelehnt", kostenaenderung.getIsAbgelehnt());
			objectDataExceptParentObject.put("kostenaenderung_uebertragen", kostenaenderung.getIsUebertragen());
			// True only while the change is neither rejected nor released. For example, abgelehnt
			// false and freigegeben false give true, while either flag set gives false.
			objectDataExceptParentObject.put("wird_beruecksichtigt_in_prognose", !(kostenaenderung.getIsAbgelehnt() || kostenaenderung.getIsFreigegeben()));
		}
	}

	public StatusberichtQcmKostenaenderung getStatusberichtQcmKostenaenderung() {
		return statusberichtQcmKostenaenderung;
	}

	protected void setStatusberichtQcmKostenaenderung(StatusberichtQcmKostenaenderung statusberichtQcmKostenaenderung) {
		this.statusberichtQcmKostenaenderung = statusberichtQcmKostenaenderung;
	}

	public Kostenaenderung getKostenaenderung() {
		return kostenaenderung;
	}

	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
