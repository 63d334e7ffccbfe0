/*
 * Records a span of time a production run spent in a given state, captured by Datafox devices at
 * its start and its end. Each id-based setter looks the object up first; if it does not exist, the
 * setter returns false and leaves the field unchanged. Setting the end recalculates the
 * production's sum for the current state, so the order in which state and end are changed matters.
 * updateAndValidateData checks a proposed machine, state and time span together and writes them
 * only if every check passes.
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
import java.util.List;

public class FertigungsZeit extends FertigungsZeitBean implements IBdeErfassung{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Returns both the end device and the start device as targets.
		return Arrays.asList(getEndErfassungsGeraet(), getStartErfassungsGeraet());
	}
	
	/**
	 * Liefert die Fertigung, die der Zeit zugewiesen ist.
	 */
	public Fertigung getFertigung()
	{
		return (Fertigung)super.getFertigungId();
	}
	
	public boolean  setFertigung(long fertigungsId)
	{
		PersistentEMPSObject fertigung = getObject(fertigungsId);
		if(fertigung != null)
		{
			super.setFertigungId(fertigung);
			return true;
		}
		else
			return false;
	}
	
	@Override
	public AZustand getZustand()
	{
		return (AZustand)super.getZustandId();
	}
	
	public boolean  setZustand(long zustandId)
	{
		PersistentEMPSObject zustand = getObject(zustandId);
		if(zustand != null)
		{
			super.setZustandId(zustand);
			return true;
		}
		else
			return false;
	}

	public Person getPerson_2()
	{
		return (Person)super.getPersonId();
	}
	
	public boolean  setPerson(long personId)
	{
		PersistentEMPSObject person = getObject(personId);
		if(person != null)
		{
			super.setPersonId(person);
			return true;
		}
		else
			return false;
	}

	
	@Override
	public DatafoxGeraet getStartErfassungsGeraet()
	{
		return (DatafoxGeraet)super.getStartDatafoxGeraetId();
	}
	
	public boolean  setStartErfassungsGeraet(long geraetId)
	{
		PersistentEMPSObject geraet = getObject(geraetId);
		if(geraet != null)
		{
			super.setStartDatafoxGeraetId(geraet);
			return true;
		}
		else
			return false;
	}

	@Override
	public DatafoxGeraet getEndErfassungsGeraet()
	{
		return (DatafoxGeraet)super.getEndeDatafoxGeraetId();
	}
	
	public boolean  setEndErfassungsGeraet(long geraetId)
	{
		PersistentEMPSObject geraet = getObject(geraetId);
		if(geraet != null)
		{
			super.setEndeDatafoxGeraetId(geraet);
			return true;
		}
		else
			return false;
	}

	
	
	@Override
	public void setEnde(Date time)
	{
		super.setEnde(time);
		// Runs after the end is stored, so calculateSum sees the new end together with whatever
		// state is set at that moment.
		getFertigung().calculateSum(getZustand());
		
	}


	@Override
	public void setBearbeiter(Person person)
	{
		// Goes through the id-based setter, whose boolean result is dropped here.
		setPerson(person.getId());
	}

	@Override
	public String getErfassungsobjektStr()
	{
		return getFertigung().toString();
	}


	@Override
	public String getZustandStr()
	{
		return getZustand().toString();
	}

	@Override
	public Person getBearbeiter()
	{
		return getPerson_2();
	}

	@Override
    public String getMeldung()
	{
		// With no end yet and a stored message "X", this yields "Unvollständig! X".
		String returnString = "";
		
		if(getEnde() == null)
			returnString += "Unvollständig!";
		
		returnString += " "+ super.getMeldung();
		return returnString;
	}

	@Override
	public void setMeldung()
	{
		setMeldung("Fehlerhafte Daten!");		
	}

	@Override
	public String getBezugsobjektStr()
	{
		// The reference object comes from the production's machine. setBezugsobjekt ignores its
		// argument, so the machine changes only through updateAndValidateData.
		return getFertigung().getWerkzeugmaschine().getName();
	}
	
	@Override
	public void setBezugsobjekt(long bezugsobjektId){
		
	}

	@Override
	public IBdeErfassungsobjekt getErfassungsobjekt()
	{
		return getFertigung().getPlanungseinheit();
	}

	@Override
	public IBdeErfassungsobjekt getBezugsobjekt()
	{
		return getFertigung().getWerkzeugmaschine();
	}

	@Override
	public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug, IBdeZustand nZustand, Date start, Date ende)
	{
		boolean dataIsCorrect = true;
		
		// A null argument here and below means "leave unchanged"; only a non-null value of the
		// wrong kind fails the check.
		if(objektbezug != null && !(objektbezug instanceof Werkzeugmaschine))dataIsCorrect = false;

		if(nZustand != null){
			if(nZustand instanceof AZustand)
			{
				AZustand zustand = (AZustand)nZustand;
				// Only the states betrieb, fertigungsgebunden and stillstand are accepted, and any
				// state that is not an AZustand fails as well.
				if(!zustand.getTyp().equals(MsmZustandstyp.betrieb) 
						&& !zustand.getTyp().equals(MsmZustandstyp.fertigungsgebunden)
						&& !zustand.getTyp().equals(MsmZustandstyp.stillstand)){
					dataIsCorrect = false;
				}
			}else{
				dataIsCorrect = false;
			}
		}

		// The span is checked against the new end if one is given, otherwise against the stored
		// end. For example, a new start of 10:00 with no new end and a stored end of 09:00 fails,
		// because start is not before end. Equal times fail too.
		if(start != null)
		{
			if(ende != null)
			{
				if(!start.before(ende)) dataIsCorrect = false;
			}
			else if(getEnde() != null)
			{
				if(!start.before(getEnde())) dataIsCorrect = false;
			}

		}
		else
		{
			// With only a new end, it must lie strictly after the stored start.
			if(ende != null && getStart() != null)
			{
				if(!ende.after(getStart())) dataIsCorrect = false;
			}
		}
		
		
		if(dataIsCorrect)
		{
			if(objektbezug != null) getFertigung().setWerkzeugmaschine((Werkzeugmaschine)objektbezug);
			// The state is written before the end so that setEnde's sum recalculation uses the new
			// state.
			if(nZustand != null) setZustand(nZustand.getId());
			if(start != null)
				setStart(start);
			if(ende != null)
				setEnde(ende);
		}
		
		return dataIsCorrect;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry parent) {
		// None of the referencing columns block deletion; each check returns an OK entry that
		// names its column.
		return new DeletionCheckResultEntryOK(this, "ende_datafox_geraet_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry parent) {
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
	public DeletionCheckResultEntry checkDeletionForColumnFertigungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "fertigung_id");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
