/*
 * Ties a date and a Zeitmarke to a VirtualMtaJourfixe and records in memory whether that point in
 * time is finished.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Arrays;
import java.util.List;

public class VirtualMtaJourfixeZeitmarke extends VirtualEMPSObject {
	DateUtil datum;
	VirtualMtaJourfixe virtJourfixe;
	Zeitmarke zeitMarke;
	/**
	 * Starts as false, and only setFinished changes it.
	 */
	boolean isFinished = false;

	public VirtualMtaJourfixeZeitmarke(DateUtil datum, VirtualMtaJourfixe virtJourfixe, Zeitmarke zeitMarke, ObjectStore objectStore) {
		super(objectStore);
		this.datum = datum;
		this.virtJourfixe = virtJourfixe;
		this.zeitMarke = zeitMarke;
	}

	public void setFinished(boolean isfinished) {
		this.isFinished = isfinished;
	}

	public boolean isFinished() {
		return this.isFinished;
	}

	public DateUtil getDatum() {
		return datum;
	}

	public void setDatum(DateUtil datum) {
		this.datum = datum;
	}

	public VirtualMtaJourfixe getVirtJourfixe() {
		return virtJourfixe;
	}

	public void setVirtJourfixe(VirtualMtaJourfixe virtJourfixe) {
		this.virtJourfixe = virtJourfixe;
	}

	public Zeitmarke getZeitMarke() {
		return zeitMarke;
	}

	public void setZeitMarke(Zeitmarke zeitMarke) {
		this.zeitMarke = zeitMarke;
	}

	@Override
	public String toString() {
		// Reads the Zeitmarke's name, so zeitMarke must be non-null or a NullPointerException is
		// thrown. The linked jour fixe is not printed.
		return "VirtualMtaJourfixeZeitmarke [datum=" + datum + ", zeitMarke="
				+ zeitMarke.getName() + "]";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no persistent object is named as a logging target.
		return Arrays.asList();
	}

}
