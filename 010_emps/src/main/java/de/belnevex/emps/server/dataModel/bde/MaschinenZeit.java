/*
 * Records one machine time entry: which machine was in which state, which person is linked to it,
 * when it started and ended, and which Datafox device captured the start and the end. The data
 * itself is held in MaschinenZeitBean. Typed getters cast the bean's stored references back to
 * their concrete classes, and the long setters resolve an id through getObject before storing it.
 * updateAndValidateData checks a proposed state and time range and writes them only when every
 * check passes.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class MaschinenZeit extends MaschinenZeitBean implements IBdeErfassung {

	/**
	 * Hands back both capture devices, end device first, as the objects to notify when this entry
	 * is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DatafoxGeraet[] { getEndErfassungsGeraet(),
				getStartErfassungsGeraet() });
	}

	/**
	 * The bean holds the machine as a generic persistent object, so this cast assumes it was
	 * stored as a Werkzeugmaschine.
	 */
	public Werkzeugmaschine getMaschine() {
		return (Werkzeugmaschine) super.getMaschinenId();
	}

	public void setMaschine(long werkzeugmaschinenId) {
		super.setMaschinenId(getObject(werkzeugmaschinenId));
	}

	public AZustand getZustand() {
		return (AZustand) super.getZustandId();
	}

	public void setZustand(long zustandId) {
		super.setZustandId(getObject(zustandId));
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(long personId) {
		super.setPersonId(getObject(personId));
	}

	public DatafoxGeraet getStartErfassungsGeraet() {
		return (DatafoxGeraet) super.getStartDatafoxGeraetId();
	}

	public void setStartErfassungsGeraet(long geraetId) {
		super.setStartDatafoxGeraetId(getObject(geraetId));
	}

	public DatafoxGeraet getEndErfassungsGeraet() {
		return (DatafoxGeraet) super.getEndeDatafoxGeraetId();
	}

	public void setEndErfassungsGeraet(long geraetId) {
		super.setEndeDatafoxGeraetId(getObject(geraetId));
	}

	public DateUtil getEnde() {
		return super.getEnde();
	}

	public void setEnde(DateUtil zeit) {
		super.setEnde(zeit);
	}
	
	
	/**
	 * The resolved object goes into the person reference. An id that getObject resolves to null
	 * leaves the current person unchanged.
	 */
	@Override
	public void setBezugsobjekt(long bezugsobjektId) {
		PersistentEMPSObject bezugsobjekt = getObject(bezugsobjektId);
		if(bezugsobjekt != null)
			super.setPersonId(bezugsobjekt);
	}

	@Override
	public String getErfassungsobjektStr() {
		return getMaschine().toString();
	}

	@Override
	public String getZustandStr() {
		return getZustand().toString();
	}

	@Override
	public Person getBearbeiter() {
		return getPerson();
	}

	@Override
	public void setBearbeiter(Person person) {
		// Only the id is taken from the given person, and setPerson resolves it again through
		// getObject.
		this.setPerson(person.getId());
	}

	/**
	 * Getter für eine Meldung an den Anwender
	 * @return Ein String mit möglicher Ausgabe an Frontend 
	 */
	public String getMeldung() {
		// An entry with an end yields a space plus the stored message. An entry without an end
		// gets the incomplete marker in front, as in "Unvollständig! " followed by the message.
		String returnString = "";
		if (this.getEnde() == null) {
			returnString = "Unvollst\u00E4ndig!";
		}
		returnString += " " + super.getMeldung();
		return returnString;
	}

	/**
	 * Takes no argument and stores the same fixed error text through the bean's one-argument
	 * setter.
	 */
	public void setMeldung() {
		this.setMeldung("Fehlerhafte Daten!");
	}

	@Override
	public String getBezugsobjektStr() {
		return null;
	}

	@Override
	public IBdeErfassungsobjekt getErfassungsobjekt() {
		return getMaschine();
	}

	@Override
	public IBdeErfassungsobjekt getBezugsobjekt() {
		return null;
	}

	@Override
	public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug,
			IBdeZustand nZustand, Date start, Date ende) {
		// Failed checks only clear this flag, so every check runs before anything is written.
		boolean dataIsCorrect = true;
		if(nZustand!= null){
			// A state passes only as an AZustand whose type is service, maschinengebunden or
			// stillstand.
			if(nZustand instanceof AZustand){
				AZustand zustand = (AZustand) nZustand;
				if(!zustand.getTyp().equals(MsmZustandstyp.service) && !zustand.getTyp().equals(MsmZustandstyp.maschinengebunden) && !zustand.getTyp().equals(MsmZustandstyp.stillstand)){
					dataIsCorrect = false;
				}
			}else{
				dataIsCorrect = false;
			}
		}
		// With both dates, start must be strictly before end, so 08:00 to 08:00 fails. A lone
		// start is checked against the stored end, if one exists. A lone end must lie after the
		// stored start.
		if(start != null){
			if(ende != null){
				if(!start.before(ende)){
					dataIsCorrect = false;
				}
			}else{
				if(this.getEnde() != null && !start.before(this.getEnde())){
					dataIsCorrect = false;	
				}
			}
		}else{
			if(ende != null){
				if(!ende.after(this.getStart())){
					dataIsCorrect = false;
				}
			}
		}
		// Only non-null arguments are written, so a rejected call changes nothing and a null
		// argument keeps its stored value.
		if(dataIsCorrect){
			if(nZustand != null)
				this.setZustand(nZustand.getId());
			if(start != null)
				this.setStart(start);
			if(ende != null)
				this.setEnde(ende);
		}
		return dataIsCorrect;
	}

	/**
	 * Each column check below ignores parent and returns an OK result naming its column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "ende_datafox_geraet_id");
	
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "start_datafox_geraet_id");
	
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "person_id");
	
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZustandId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "zustand_id");
	
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMaschinenId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "maschinen_id");
	
	}
	
}
