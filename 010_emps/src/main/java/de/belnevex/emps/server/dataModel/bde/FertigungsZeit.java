/*
 * Production time record captured by Datafox devices: it links a production, its state, the
 * operator and the start and end devices, and presents them through the capture interface. The
 * setters that take a long id resolve the object first; when no object has that id they return
 * false and leave the field unchanged. Setting the end time recalculates the production's sum for
 * the record's state. updateAndValidateData checks a proposed machine, state and time range
 * together and writes them only when every check passes.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FertigungsZeitBean;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class FertigungsZeit extends FertigungsZeitBean implements IBdeErfassung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the end device and the start device are notified when the record is created.
		return Arrays.asList(new DatafoxGeraet[]{getEndErfassungsGeraet(), getStartErfassungsGeraet()});
	}

	public Fertigung getFertigung() {
		return (Fertigung) super.getFertigungId();
	}

	public boolean setFertigung(long fertigungsId) {
		PersistentEMPSObject fertigung = getObject(fertigungsId);
		if (fertigung != null) {
			super.setFertigungId(fertigung);
			return true;
		} else
			return false;
	}

	@Override
	public AZustand getZustand() {
		return (AZustand) super.getZustandId();
	}

	public boolean setZustand(long zustandId) {
		PersistentEMPSObject zustand = getObject(zustandId);
		if (zustand != null) {
			super.setZustandId(zustand);
			return true;
		} else
			return false;
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public boolean setPerson(long personId) {
		PersistentEMPSObject person = getObject(personId);
		if (person != null) {
			super.setPersonId(person);
			return true;
		} else
			return false;
	}

	@Override
	public DatafoxGeraet getStartErfassungsGeraet() {
		return (DatafoxGeraet) super.getStartDatafoxGeraetId();
	}

	public boolean setStartErfassungsGeraet(long geraetId) {
		PersistentEMPSObject geraet = getObject(geraetId);
		if (geraet != null) {
			super.setStartDatafoxGeraetId(geraet);
			return true;
		} else
			return false;
	}

	@Override
	public DatafoxGeraet getEndErfassungsGeraet() {
		return (DatafoxGeraet) super.getEndeDatafoxGeraetId();
	}

	public boolean setEndErfassungsGeraet(long geraetId) {
		PersistentEMPSObject geraet = getObject(geraetId);
		if (geraet != null) {
			super.setEndeDatafoxGeraetId(geraet);
			return true;
		} else
			return false;
	}

	@Override
	public void setEnde(Date time) {
		super.setEnde(time);
		// The end is stored before the production recalculates its sum for this record's state, so
		// the recalculation sees the new end.
		this.getFertigung().calculateSum(this.getZustand());
	}

	@Override
	public void setBearbeiter(Person person) {
		// Delegates to the id setter, which looks the person up again; its true or false result is
		// dropped.
		this.setPerson(person.getId());
	}

	@Override
	public String getErfassungsobjektStr() {

		return getFertigung().toString();
	}

	@Override
	public String getZustandStr() {
		return getZustand().toString();
	}

	@Override
	public Person getBearbeiter() {
		return getPerson_2();
	}

	@Override
	public String getMeldung() {

		String returnString = "";
		// An open record is prefixed with Unvollständig!; a closed one starts with a single space,
		// e.g. " Fehlerhafte Daten!".
		if (getEnde() == null) {
			returnString = "Unvollständig!";
		}

		returnString = returnString + " " + super.getMeldung();

		return returnString;
	}

	@Override
	public void setMeldung() {
		setMeldung("Fehlerhafte Daten!");
	}

	@Override
	public void setBezugsobjekt(long bezugsobjektId) {

	}

	@Override
	public String getBezugsobjektStr() {
	// The reference object is the machine of this record's production, not a field of the record
	// itself.
	return getFertigung().getWerkzeugmaschine().getName();
	}

	@Override
	public IBdeErfassungsobjekt getErfassungsobjekt() {
		return getFertigung().getPlanungseinheit();
	}

	@Override
	public IBdeErfassungsobjekt getBezugsobjekt() {
		return getFertigung().getWerkzeugmaschine();
	}

	@Override
	public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug, IBdeZustand nZustand, Date start, Date ende) {
		//Prüfen ob Objektbezug plausibel (Fertigungszeiten nur an Maschine)
		boolean dataIsCorrect = true;
		// A null argument means leave unchanged and passes its check; a non-null reference must be
		// a machine.
		if (objektbezug != null && (!(objektbezug instanceof Werkzeugmaschine))) {
			dataIsCorrect = false;
		}
		//Prüfen ob Zustand plausibel (Fertigungszeiten nur an Fertigunsgebundene Zustände)
		if (nZustand != null) {
			if (nZustand instanceof AZustand) {
				AZustand zustand = (AZustand) nZustand;
				// Only states of type betrieb, fertigungsgebunden or stillstand fit a production
				// time, and any state that is not an AZustand is rejected.
				if (!zustand.getTyp().equals(MsmZustandstyp.betrieb) && !zustand.getTyp().equals(MsmZustandstyp.fertigungsgebunden) && !zustand.getTyp().equals(MsmZustandstyp.stillstand)) {
					dataIsCorrect = false;
				}
			} else {
				dataIsCorrect = false;
			}
		}
		//Prüfen ob Uhrzeiten plausibel
		if (start != null) {
			// The new start must be strictly earlier than the new end, or than the stored end when
			// no new end is given; equal times fail.
			if (ende != null) {
				if (!start.before(ende)) {
					dataIsCorrect = false;
				}
			} else {
				if (this.getEnde() != null) {
					if (!start.before(this.getEnde())) {
						dataIsCorrect = false;
					}
				}
			}
		} else {
			// With only a new end, it must be strictly after the stored start: for a stored start
			// of 8:00, a new end of 8:00 fails and 8:30 passes.
			if (ende != null) {
				if (this.getStart() != null) {
					if (!(ende.after(this.getStart()))) {
						dataIsCorrect = false;
					}
				}
			}
		}

		// Changes are applied only when every check passed, so a failed call leaves everything
		// untouched; the machine is set on the shared production, and setEnde also triggers the
		// sum recalculation.
		if (dataIsCorrect) {
			if (objektbezug != null) {
				this.getFertigung().setWerkzeugmaschine((Werkzeugmaschine) objektbezug);
			}
			if (nZustand != null) {
				this.setZustand(nZustand.getId());
			}
			if (start != null) {
				this.setStart(start);
			}
			if (ende != null) {
				this.setEnde(ende);
			}
		}
		return dataIsCorrect;
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry parent){
		// Each column's deletion check returns OK and names its column, so this record never
		// blocks deleting the devices, person, state or production it references.
		return new DeletionCheckResultEntryOK(this, "ende_datafox_geraet_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry parent){
		return new DeletionCheckResultEntryOK(this, "start_datafox_geraet_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "zustand_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFertigungId(DeletionCheckResultEntry parent){
		return new DeletionCheckResultEntryOK(this, "fertigung_id");
	}

}
