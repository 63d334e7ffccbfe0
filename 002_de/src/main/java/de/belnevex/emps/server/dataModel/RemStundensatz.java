/*
 * Dated rate record of a person (RemStundensatz). getStatus places the record in the future, past
 * or current period by comparing it with the server date and with the person's current record.
 * getPrevious and getNext find the record's neighbours in the person's list. There are four cost
 * groups: AnAbReise, Flugkosten, Uebernachtungskosten and Spesen. In each group the setters keep
 * at most one of the modes Pauschal, NachAufwand and Anteil set. A null or false argument clears
 * all three modes of that group through the matching GarNicht method.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RemStundensatzBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RemStundensatz extends RemStundensatzBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Resümee-Personen-Stundensatz", new Object[] {});
    }

    /**
     * The three results that getStatus can return.
     */
    public enum STATUS {
        VERGANGENHEIT, ZUKUNFT, GUELTIG
    }
    /**
     * Creation is reported to the owning person.
     */
    @Override protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() { return Arrays.asList(getPerson_2()); }


    public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
    
    public STATUS getStatus () {
    	// Only a date strictly after the server date counts as ZUKUNFT. A record dated now moves
    	// on to the checks below.
    	if(this.getDatum().after(getServerDate())) {
    		return STATUS.ZUKUNFT;
    	}
    	
    	RemStundensatz currentRemStundensatz = this.getPerson_2().getCurrentRemStundensatz();
    	if(currentRemStundensatz == null) {
    		// A record that is not in the future needs the person to have a current record.
    		// Without one, a RuntimeException is thrown.
    		throw new RuntimeException("Der aktuelle RemStundensatz kann dann nicht in der Zukunft liegen");
    	}

    	// The person's current record is GUELTIG. Every other non-future record is VERGANGENHEIT.
    	if(currentRemStundensatz.equals(this)) {
    		return STATUS.GUELTIG;
    	}
    
    	
    	return STATUS.VERGANGENHEIT;
	}
    
    /**
     * Walks the person's list in its own order and returns the element just before this record.
     * For the list [A, B, C], B gives A. If this is the first element, or is not in the list, the
     * result is null.
     */
    public RemStundensatz getPrevious() {
    	RemStundensatz previous = null;
    	List<RemStundensatz> allRemStundensatz = this.getPerson_2().getAllRemStundensatz();
    	for (RemStundensatz remStundensatz: allRemStundensatz) {
    		if(this.equals(remStundensatz)) {
    			return previous;
    		}
    		
    		previous = remStundensatz;
    	}
    	return null;
    }
    
   
    

    
    /**
     * Returns the element just after this record in the person's list. For the list [A, B, C], A
     * gives B. If this is the last element, or is not in the list, the result is null.
     */
    public RemStundensatz getNext() {
    	RemStundensatz previous = null;
    	List<RemStundensatz> allRemStundensatz = this.getPerson_2().getAllRemStundensatz();
    	for (RemStundensatz remStundensatz: allRemStundensatz) {
    		if((previous!= null) && (previous.equals(this))) {
    			return remStundensatz;
    		}
    		
    		previous = remStundensatz;
    	}
    	return null;
    }
   
    @Override
    public void setAnAbReisePauschal(Double anAbReisePauschal) {
    	// A non-null amount becomes the only mode set. For example, 50.0 sets Pauschal to 50.0,
    	// sets NachAufwand to false and sets Anteil to null.
    	if(anAbReisePauschal != null) {
    		super.setAnAbReisePauschal(anAbReisePauschal);
        	super.setAnAbReiseNachAufwand(false);
        	super.setAnAbReiseAnteil(null);
    	}
    	else {
    		setAnAbReiseGarNicht();
    	}
    }
    
    @Override
        public void setAnAbReiseNachAufwand(boolean anAbReiseNachAufwand) {
    	// Passing false clears the whole group, including any Pauschal or Anteil value that was
    	// set before.
    	if(anAbReiseNachAufwand) {
    		super.setAnAbReisePauschal(null);
        	super.setAnAbReiseNachAufwand(anAbReiseNachAufwand);
        	super.setAnAbReiseAnteil(null);
    	}else {
    		setAnAbReiseGarNicht();
    	}
    }
    
    @Override
        public void setAnAbReiseAnteil(Double anAbReiseAnteil) {
    	// A non-null share becomes the only mode set. Null clears all three modes of the group.
    	if(anAbReiseAnteil != null) {
    		super.setAnAbReisePauschal(null);
        	super.setAnAbReiseNachAufwand(false);
        	super.setAnAbReiseAnteil(anAbReiseAnteil);
    	}else {
    		setAnAbReiseGarNicht();
    	}
    }

    /**
     * Writes through super because the overriding setters call back into this method on null or
     * false. Going through them would recurse.
     */
    public void setAnAbReiseGarNicht() {
    	super.setAnAbReisePauschal(null);
    	super.setAnAbReiseNachAufwand(false);
    	super.setAnAbReiseAnteil(null);
    }

    
    @Override
        public void setFlugkostenPauschal(Double FlugkostenPauschal) {
    	// Same rule as AnAbReise: a non-null amount is the only mode kept, and null clears the
    	// group.
    	if(FlugkostenPauschal != null) {
    		super.setFlugkostenPauschal(FlugkostenPauschal);
        	super.setFlugkostenNachAufwand(false);
        	super.setFlugkostenAnteil(null);
    	}else {
    		setFlugkostenGarNicht();
    	}
    }
    
    @Override
        public void setFlugkostenNachAufwand(boolean FlugkostenNachAufwand) {
    	// Passing false clears all three flight modes, not just this flag.
    	if(FlugkostenNachAufwand) {
    		super.setFlugkostenPauschal(null);
        	super.setFlugkostenNachAufwand(FlugkostenNachAufwand);
        	super.setFlugkostenAnteil(null);
    	}else {
    		setFlugkostenGarNicht();
    	}
    }
    
    @Override
        public void setFlugkostenAnteil(Double FlugkostenAnteil) {
    	// A non-null share becomes the only flight mode set.
    	if(FlugkostenAnteil != null) {
    		super.setFlugkostenPauschal(null);
        	super.setFlugkostenNachAufwand(false);
        	super.setFlugkostenAnteil(FlugkostenAnteil);
    	}else {
    		setFlugkostenGarNicht();
    	}
    }
    
    /**
     * Uses super for the same reason as setAnAbReiseGarNicht: it avoids calling back into the
     * overriding setters.
     */
    public void setFlugkostenGarNicht() {
    	super.setFlugkostenPauschal(null);
    	super.setFlugkostenNachAufwand(false);
    	super.setFlugkostenAnteil(null);
    }
    
    
    @Override
        public void setUebernachtungskostenPauschal(Double UebernachtungskostenPauschal) {
    	// Same one-mode rule as the other groups, for overnight costs.
    	if(UebernachtungskostenPauschal != null) {
    		super.setUebernachtungskostenPauschal(UebernachtungskostenPauschal);
        	super.setUebernachtungskostenNachAufwand(false);
        	super.setUebernachtungskostenAnteil(null);
    	}else {
    		setUebernachtungskostenGarNicht();
    	}
    }
    
    @Override
        public void setUebernachtungskostenNachAufwand(boolean UebernachtungskostenNachAufwand) {
    	// Passing false clears all three overnight modes.
    	if(UebernachtungskostenNachAufwand) {
    		super.setUebernachtungskostenPauschal(null);
        	super.setUebernachtungskostenNachAufwand(UebernachtungskostenNachAufwand);
        	super.setUebernachtungskostenAnteil(null);
    	}else {
    		setUebernachtungskostenGarNicht();
    	}
    }
    
    @Override
        public void setUebernachtungskostenAnteil(Double UebernachtungskostenAnteil) {
    	// A non-null share becomes the only overnight mode set.
    	if(UebernachtungskostenAnteil != null) {
    		super.setUebernachtungskostenPauschal(null);
        	super.setUebernachtungskostenNachAufwand(false);
        	super.setUebernachtungskostenAnteil(UebernachtungskostenAnteil);
    	}else {
    		setUebernachtungskostenGarNicht();
    	}
    }
    
    /**
     * Uses super so the overriding overnight setters are not re-entered.
     */
    public void setUebernachtungskostenGarNicht() {
    	super.setUebernachtungskostenPauschal(null);
    	super.setUebernachtungskostenNachAufwand(false);
    	super.setUebernachtungskostenAnteil(null);
    }
    
    
    
    @Override
        public void setSpesenPauschal(Double SpesenPauschal) {
    	// Same one-mode rule, for Spesen.
    	if(SpesenPauschal != null) {
    		super.setSpesenPauschal(SpesenPauschal);
        	super.setSpesenNachAufwand(false);
        	super.setSpesenAnteil(null);
    	}else {
    		setSpesenGarNicht();
    	}
    }
    
    @Override
        public void setSpesenNachAufwand(boolean SpesenNachAufwand) {
    	// Passing false clears all three Spesen modes.
    	if(SpesenNachAufwand) {
    		super.setSpesenPauschal(null);
        	super.setSpesenNachAufwand(SpesenNachAufwand);
        	super.setSpesenAnteil(null);
    	}else {
    		setSpesenGarNicht();
    	}
    }
    
    @Override
        public void setSpesenAnteil(Double SpesenAnteil) {
    	// A non-null share becomes the only Spesen mode set.
    	if(SpesenAnteil != null) {
    		super.setSpesenPauschal(null);
        	super.setSpesenNachAufwand(false);
        	super.setSpesenAnteil(SpesenAnteil);
    	}else {
    		setSpesenGarNicht();
    	}
    }
    
    /**
     * Uses super so the overriding Spesen setters are not re-entered.
     */
    public void setSpesenGarNicht() {
    	super.setSpesenPauschal(null);
    	super.setSpesenNachAufwand(false);
    	super.setSpesenAnteil(null);
    }
    
    

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// The person reference raises no objection to deletion.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
