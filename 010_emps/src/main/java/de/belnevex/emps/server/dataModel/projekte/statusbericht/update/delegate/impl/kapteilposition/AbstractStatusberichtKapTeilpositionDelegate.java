/*
 * Reads a cost-distribution sub-position and its parent position once, when the delegate is built,
 * and copies the values into a map keyed by column name. It keeps that map together with the
 * status-report record the values belong to. Subclasses implement persist: one uses the map to
 * create a new record, the other to overwrite an existing one. Through the protected setter, a
 * creating subclass can store the record it made, and callers can then read it through the public
 * getter.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition;

import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtKapTeilpositionDelegate implements StatusberichtDelegate {

	/**
	 * Not final because a creating subclass passes null here and fills the record in only after
	 * persist has created it.
	 */
	private StatusberichtKapTeilposition statusberichtKapTeilposition;
	private final KvTeilPosition kvTeilPosition;
	/**
	 * Values are copied when the delegate is built, so later changes to the source sub-position
	 * are not picked up. Entities such as the sub-position itself stay objects in the map, and
	 * each subclass decides whether to write them as objects or as ids.
	 */
	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtKapTeilpositionDelegate(StatusberichtKapTeilposition statusberichtKapTeilposition, KvTeilPosition kvTeilPosition) {
		this.statusberichtKapTeilposition = statusberichtKapTeilposition;
		this.kvTeilPosition = kvTeilPosition;
		this.objectDataExceptParentObject = new HashMap<>();
		// With a null sub-position the map stays empty, and a subclass writes no position or
		// sub-position data.
		if (kvTeilPosition != null) {
			objectDataExceptParentObject.put("kostenverteilung_teilposition_id", kvTeilPosition);
			objectDataExceptParentObject.put("position_konto_klasse_id", kvTeilPosition.getPosition().getKontoKlasse());
			objectDataExceptParentObject.put("position_nummer", kvTeilPosition.getPosition().getPositionsNummer());
			objectDataExceptParentObject.put("position_bezeichnung", kvTeilPosition.getPosition().getBezeichnung());
			objectDataExceptParentObject.put("position_beschreibung", kvTeilPosition.getPosition().getBeschreibung());
			objectDataExceptParentObject.put("teilposition_jahr", kvTeilPosition.getJahr());
			objectDataExceptParentObject.put("teilposition_monat", kvTeilPosition.getMonat());
			objectDataExceptParentObject.put("teilposition_is_default", kvTeilPosition.isDefault());
			objectDataExceptParentObject.put("teilposition_plankosten", KvUtils.toDouble(kvTeilPosition.getVerteiltePlankosten()));
			objectDataExceptParentObject.put("teilposition_progn_gesamtkosten", KvUtils.toDouble(kvTeilPosition.getVerteiltePrognGesamtkosten()));
		}
	}

	public StatusberichtKapTeilposition getStatusberichtKapTeilposition() {
		return statusberichtKapTeilposition;
	}

	protected void setStatusberichtKapTeilposition(StatusberichtKapTeilposition statusberichtKapTeilposition) {
		this.statusberichtKapTeilposition = statusberichtKapTeilposition;
	}

	public KvTeilPosition getKvTeilPosition() {
		return kvTeilPosition;
	}

	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
