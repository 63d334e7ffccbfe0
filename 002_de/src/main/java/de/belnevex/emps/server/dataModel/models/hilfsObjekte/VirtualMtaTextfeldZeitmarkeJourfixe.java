/*
 * Holds the text content of one MtaTextfeld for one jour-fixe Zeitmarke entry, in memory only. All
 * three values come from the constructor and can be replaced through setters.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;

import java.util.Arrays;
import java.util.List;

public class VirtualMtaTextfeldZeitmarkeJourfixe extends VirtualEMPSObject {
	private String inhalt;
	private VirtualMtaJourfixeZeitmarke	virtJourfixeZeitmarke;
	private MtaTextfeld mtaTextfeld;

	public VirtualMtaTextfeldZeitmarkeJourfixe(String inhalt, VirtualMtaJourfixeZeitmarke virtJourfixeZeitmarke, MtaTextfeld mtaTextfeld, ObjectStore objectStore) {
		super(objectStore);
		this.inhalt = inhalt;
		this.virtJourfixeZeitmarke = virtJourfixeZeitmarke;
		this.mtaTextfeld = mtaTextfeld;
	}

	public String getInhalt() {
		return inhalt;
	}
	public void setInhalt(String inhalt) {
		this.inhalt = inhalt;
	}
	public VirtualMtaJourfixeZeitmarke getZeitmarke() {
		return virtJourfixeZeitmarke;
	}
	/**
	 * Replaces the same reference that getZeitmarke returns.
	 */
	public void setMilestone(VirtualMtaJourfixeZeitmarke virtJourfixeZeitmarke) {
		this.virtJourfixeZeitmarke = virtJourfixeZeitmarke;
	}
	public MtaTextfeld getMtaTextfeld() {
		return mtaTextfeld;
	}
	public void setMtaTextfeld(MtaTextfeld mtaTextfeld) {
		this.mtaTextfeld = mtaTextfeld;
	}

	@Override
	public String toString() {
		// Needs a non-null mtaTextfeld for getName. A non-null Zeitmarke entry is printed through
		// that object's toString, which in turn reads its own Zeitmarke's name.
		return "VirtualMtaTextfeldZeitmarkeJourfixe [mtaTextfeld="
				+ mtaTextfeld.getName() + ", inhalt="
				+ inhalt + ", virtJourfixeZeitmarke=" + virtJourfixeZeitmarke
				+ "]";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no persistent object is named as a logging target for this
		// entry.
		return Arrays.asList();
	}

}
