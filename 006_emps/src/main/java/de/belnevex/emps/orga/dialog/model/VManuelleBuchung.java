/*
 * Adapts a stored manual booking to the ManuelleBuchung base type for a dialog. The constructor
 * copies remark, working time and booking duty into the base fields, and copies the booking type's
 * name and edit-lock flag into final fields. updatePersistentAdmileoObject writes the three
 * editable values back to the stored booking and returns it. The no-argument form stands for a new
 * booking with no type.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.object.ManuelleBuchung;

public class VManuelleBuchung extends ManuelleBuchung {

	private final de.belnevex.emps.server.dataModel.ManuelleBuchung persistentObject;
	private final String typ;
	private final boolean aenderungenVerbieten;

	public VManuelleBuchung(de.belnevex.emps.server.dataModel.ManuelleBuchung persistentObject) {
		this.persistentObject = persistentObject;
		setBemerkung(persistentObject.getBemerkung());
		setArbeitszeit(persistentObject.getArbeitszeit());
		setBuchungspflicht(persistentObject.getBuchungspflicht());
		// A booking without a type gets a null type name, and aenderungenVerbieten is false, so
		// changes stay allowed.
		if (persistentObject.getManuelleBuchungsTyp() != null) {
			typ = persistentObject.getManuelleBuchungsTyp().getName();
			aenderungenVerbieten = persistentObject.getManuelleBuchungsTyp().getAenderungenVerbieten();
		} else {
			typ = null;
			aenderungenVerbieten = false;
		}
	}

	public VManuelleBuchung() {
		this.persistentObject = null;
		this.typ = null;
		this.aenderungenVerbieten = false;
	}

	@Override
	public de.belnevex.emps.server.dataModel.ManuelleBuchung updatePersistentAdmileoObject() {
		this.persistentObject.setArbeitszeit(getArbeitszeit());
		this.persistentObject.setBemerkung(getBemerkung());
		this.persistentObject.setBuchungspflicht(getBuchungspflicht());
		return persistentObject;
	}

	public boolean isNew() {
		return persistentObject == null;
	}

	@Override
	public de.belnevex.emps.server.dataModel.ManuelleBuchung getPersistentAdmileoObject() {
		return persistentObject;
	}

	public String getTyp() {
		return typ;
	}

	@Override
	public boolean isAenderungenVerbieten() {
		return aenderungenVerbieten;
	}
}
