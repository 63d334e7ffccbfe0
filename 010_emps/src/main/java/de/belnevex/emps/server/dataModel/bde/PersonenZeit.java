/*
 * Records one person time entry: which person worked on which order element, when it started and
 * ended, and which Datafox devices captured the start and the end. The data itself is held in
 * PersonenZeitBean. The order element also serves as the entry's state: getZustand and
 * getZustandStr return it, and updateAndValidateData stores an accepted state through setAuftrag.
 * Long setters resolve ids via getObject, and typed getters cast the stored references back.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PersonenZeitBean;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class PersonenZeit extends PersonenZeitBean implements IBdeErfassung {

	@Override
	public DateUtil getEnde() {
		return super.getEnde();
	}

	/**
	 * Person entries keep no reference object, so the id is ignored and both reference getters
	 * return null.
	 */
	@Override
	public void setBezugsobjekt(long id) {
		//NOP
	}
	
	/**
	 * Returns both capture devices, end device first, as the objects to notify on creation.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DatafoxGeraet[] { getEndErfassungsGeraet(),
				getStartErfassungsGeraet() });
	}
	
	public void setAuftrag(long auftragId) {
		super.setMsmWerkzeugProjektelementId(getObject(auftragId));
	}

	/**
	 * The cast assumes the stored order reference is a WerkzeugProjektelement.
	 */
	public WerkzeugProjektelement getAuftrag() {
		return (WerkzeugProjektelement) super
				.getMsmWerkzeugProjektelementId();
	}

	public void setPerson(long personenId) {
		super.setPersonId(getObject(personenId));
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setEndErfassungsGeraet(long geraetId) {
		super.setEndeDatafoxGeraetId(getObject(geraetId));
	}

	public DatafoxGeraet getEndErfassungsGeraet() {
		return (DatafoxGeraet) super.getEndeDatafoxGeraetId();
	}

	public void setStartErfassungsGeraet(long geraetId) {
		super.setStartDatafoxGeraetId(getObject(geraetId));
	}

	public DatafoxGeraet getStartErfassungsGeraet() {
		return (DatafoxGeraet) super.getStartDatafoxGeraetId();
	}
    

	@Override
	public String getErfassungsobjektStr() {
		return getPerson().toString();
	}

	@Override
	public String getZustandStr() {
		return getAuftrag().toString();
	}
 
	@Override
	public Person getBearbeiter() {
		return getPerson();
	}

	/**
	 * Getter für eine Meldung an den Anwender
	 * @return Ein String mit möglicher Ausgabe an Frontend 
	 */
	public String getMeldung() {
		// An entry with an end yields a leading space plus the stored message. An entry without an
		// end is prefixed with the incomplete marker.
		String returnString = "";
		if (this.getEnde() == null) {
			returnString = "Unvollst\u00E4ndig!";
		}
		returnString += " " + super.getMeldung();
		return returnString;
	}

	public void setMeldung() {
		this.setMeldung("Fehlerhafte Daten!");
	}

	@Override
	public String getBezugsobjektStr() {
		return null;
	}

	@Override
	public IBdeErfassungsobjekt getErfassungsobjekt() {
		return getPerson();
	}

	@Override
	public IBdeErfassungsobjekt getBezugsobjekt() {
		return null;
	}

	@Override
	public IBdeZustand getZustand() {
		return getAuftrag();
	}

	@Override
	public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug,
			IBdeZustand nZustand, Date start, Date ende) {
		// Failed checks only clear this flag, and nothing is written until all checks have run.
		boolean dataIsCorrect = true;
		
		// A non-null state must be a WerkzeugProjektelement; any other type makes the call
		// return false.
		if(nZustand!= null){
			if(nZustand instanceof WerkzeugProjektelement){
				// The flag is still true here, because this is the first check.
				dataIsCorrect = true;
			}else{
				dataIsCorrect = false;
			}
		}
		// Both dates given means start must be strictly before end. A lone start must precede the
		// stored end, if one exists. A lone end must follow the stored start, so an end of 07:00
		// against a stored start of 09:00 fails.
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
		
		// The accepted state's id is resolved again through setAuftrag. Null arguments keep their
		// stored values.
		if(dataIsCorrect){
			if(nZustand != null)
				this.setAuftrag(nZustand.getId());
			if(start != null)
				this.setStart(start);
			if(ende != null)
				this.setEnde(ende);
		}
		return dataIsCorrect;
	}

	@Override
	public void setBearbeiter(Person person) {
		// Unlike setPerson, this stores the given Person directly, without an id lookup.
		super.setPersonId(person);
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
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(
			DeletionCheckResultEntry parent) {
	
		return new DeletionCheckResultEntryOK(this, "msm_werkzeug_projektelement_id");
	
	}
	
}
