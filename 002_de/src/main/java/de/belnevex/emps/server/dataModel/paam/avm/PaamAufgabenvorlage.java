package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAufgabenvorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A template that decides initiator, task type and rating class for a new task. Each is decided by
 * a stored rule type: take it from the source task, use a stored value, or set none.
 */
public class PaamAufgabenvorlage extends PaamAufgabenvorlageBean  {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Aufgabenvorlage");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// super.getDataServer() is notified as well, so lists held by the server learn of new
		// templates.
		return Arrays.asList(getInitiatorId(), getPaamAufgabenartId(), getPaamBewertungsklasseId(), super.getDataServer());
	}

	/**
	 * liefert den Initiator laut Regel
	 * @param paamAufgabe
	 */
	public Person getInitiator(PaamAufgabe paamAufgabe){
		// If no initiator rule type is stored, the enum getter returns null and no initiator is
		// set. The same holds for the other two rules.
		if(getInitiatorTypEnum() == null) return null;
		switch (getInitiatorTypEnum()) {
		case ANGEMELDETE_PERSON: 
			// Uses the person whose rights apply to the current session, not a stored value.
			return getDataServer().getRechtePerson();	
		case KEINEN_INITIATOR_VORGEBEN:
			return null;		
		case INITIATOR_UEBERNEHMEN:
			// If there is no source task, the result is null rather than an error.
			if(paamAufgabe != null){
				return paamAufgabe.getInitiator();
			}
			return null;
		case PERSON_HINTERLEGEN:
			return (Person) super.getInitiatorId();
		}
		return null;
	}

	/**
	 * set Methode für den Fremdschlüssel initiator_id
	 * @param Person person
	 */
	public void setInitiator(Person person) {
		super.setInitiatorId(person);
	}

	/**
	 * liefert die Aufgabenart laut Regel
	 * @param paamAufgabe
	 */
	public PaamAufgabenart getPaamAufgabenart(PaamAufgabe paamAufgabe){
		if(getPaamAufgabenartTypEnum() == null) return null;
		switch (getPaamAufgabenartTypEnum()) {
		case AUFGABENART_VON_URSPRUNGSAUFGABE_UEBERNEHMEN:
			// With a null source task, execution falls through into the next case and returns
			// null.
			if(paamAufgabe != null){
				return paamAufgabe.getPaamAufgabenart();
			}
		case KEINEN_AUFGABENART_VORGEBEN:
			return null;
		case AUFGABENART_HINTERLEGEN:
			return (PaamAufgabenart) super.getPaamAufgabenartId();
		}
		return null;
	}

	/**
	 * set Methode für den Fremdschlüssel paam_aufgabenart_id
	 * @param PaamAufgabenart paamAufgabenart
	 */
	public void setPaamAufgabenart(PaamAufgabenart paamAufgabenart) {
		super.setPaamAufgabenartId(paamAufgabenart);
	}

	/**
	 * liefert die Bewertungsklasse laut Regel
	 * @param paamAufgabe
	 */
	public PaamBewertungsklasse getPaamBewertungsklasse(PaamAufgabe paamAufgabe){
		if(getPaamBewertungsklasseTypEnum() == null) return null;
		switch (getPaamBewertungsklasseTypEnum()) {
			case BEWERTUNGSKLASSE_VON_URSPRUNGSAUFGABE_UEBERNEHMEN:
				// Falls through to return null when there is no source task. Only the internal
				// rating class of the source task is taken over.
				if(paamAufgabe != null){
					return paamAufgabe.getInternePaamBewertungsklasse();
				}
			case KEINEN_BEWERTUNGSKLASSE_VORGEBEN:
				return null;
			case BEWERTUNGSKLASSE_HINTERLEGEN:
				return (PaamBewertungsklasse) super.getPaamBewertungsklasseId();
		}
		return null;
	}

	/**
	 * set Methode für den Fremdschlüssel paam_bewertungsklasse_id
	 * @param PaamBewertungsklasse paamBewertungsklasse
	 */
	public void setPaamBewertungsklasse(PaamBewertungsklasse paamBewertungsklasse) {
		super.setPaamBewertungsklasseId(paamBewertungsklasse);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBeschreibung() {
        return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

	/**
     * Standardwert für Löschvorgänge auf der Spalte paam_aufgabenart_id
     * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
     * @param parent Der Eltern-Knoten
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "paam_aufgabenart_id");
    }

	/**
     * Standardwert für Löschvorgänge auf der Spalte initiator_id
     * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
     * @param parent Der Eltern-Knoten
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnInitiatorId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "initiator_id");
    }

	/**
     * Standardwert für Löschvorgänge auf der Spalte paam_bewertungsklasse_id
     * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
     * @param parent Der Eltern-Knoten
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "paam_bewertungsklasse_id");
    }

	public InitiatorTyp getInitiatorTypEnum() {
		String initiatorTyp = super.getInitiatorTyp();
		if(initiatorTyp != null){
			// valueOf throws for an unknown stored name. A null column gives null.
			return InitiatorTyp.valueOf(initiatorTyp);
		}

		return null;
	}

	public void setInitiatorTypEnum(final InitiatorTyp initiatorTyp) {
		// A null argument throws a NullPointerException, so the rule type cannot be cleared
		// through these setters.
		super.setInitiatorTyp(initiatorTyp.name());
	}

	public PaamAufgabenartTyp getPaamAufgabenartTypEnum() {
		String paamAufgabenartTyp = super.getPaamAufgabenartTyp();
		if(paamAufgabenartTyp != null){
			return PaamAufgabenartTyp.valueOf(paamAufgabenartTyp);
		}

		return null;
	}

	public void setPaamAufgabenartTypEnum(final PaamAufgabenartTyp paamAufgabenartTyp) {
		super.setPaamAufgabenartTyp(paamAufgabenartTyp.name());
	}

	public PaamBewertungsklasseTyp getPaamBewertungsklasseTypEnum() {
		String paamBewertungsklasseTyp = super.getPaamBewertungsklasseTyp();
		if(paamBewertungsklasseTyp != null){
			return PaamBewertungsklasseTyp.valueOf(paamBewertungsklasseTyp);
		}

		return null;
	}

	public void setPaamBewertungsklasseTypEnum(final PaamBewertungsklasseTyp paamBewertungsklasseTyp) {
		super.setPaamBewertungsklasseTyp(paamBewertungsklasseTyp.name());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
