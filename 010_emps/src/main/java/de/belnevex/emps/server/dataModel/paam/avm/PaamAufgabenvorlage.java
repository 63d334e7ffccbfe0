/*
 * Task template that decides, for the initiator, the task type and the rating class of a task,
 * where the value comes from. Each choice is stored as an enum constant name in the bean, and the
 * `...TypEnum` accessors convert it with `name()` and `valueOf`. The resolvers `getInitiator`,
 * `getPaamAufgabenart` and `getPaamBewertungsklasse` switch on that mode and then return the
 * stored reference, copy the value from a given source task, use the logged-in person, or return
 * null. Deletion checks on the three reference columns report OK instead of a warning.
 */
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

public class PaamAufgabenvorlage extends PaamAufgabenvorlageBean  {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Aufgabenvorlage");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the three referenced objects and the data server when a template is created.
		return Arrays.asList(getInitiatorId(), getPaamAufgabenartId(), getPaamBewertungsklasseId(), super.getDataServer());
	}

	/**
	 * The initiator mode must be set, because a null enum in the switch throws
	 * NullPointerException. In mode INITIATOR_UEBERNEHMEN a null source task gives null rather
	 * than an error.
	 */
	public Person getInitiator(PaamAufgabe paamAufgabe) {
		switch (getInitiatorTypEnum()) {
			case ANGEMELDETE_PERSON:
				return getDataServer().getRechtePerson();
			case KEINEN_INITIATOR_VORGEBEN:
				return null;
			case INITIATOR_UEBERNEHMEN:
				if (paamAufgabe != null)
					return paamAufgabe.getInitiator();
				else
					return null;
			case PERSON_HINTERLEGEN:
				// The bean stores the reference as a general persistent object, so a value that is
				// not a Person throws ClassCastException here.
				return (Person) super.getInitiatorId();
			default:
				return null;
		}
	}

	public void setInitiator(Person initiator) {
		super.setInitiatorId(initiator);
	}

	/**
	 * Works the same way as getInitiator. The type mode must be set, and only
	 * AUFGABENART_HINTERLEGEN reads the stored reference.
	 */
	public PaamAufgabenart getPaamAufgabenart(PaamAufgabe paamAufgabe) {
		switch (getPaamAufgabenartTypEnum()) {
			case AUFGABENART_VON_URSPRUNGSAUFGABE_UEBERNEHMEN:
				if (paamAufgabe != null)
					return paamAufgabe.getPaamAufgabenart();
				else
					return null;
			case KEINEN_AUFGABENART_VORGEBEN:
				return null;
			case AUFGABENART_HINTERLEGEN:
				return (PaamAufgabenart) super.getPaamAufgabenartId();
			default:
				return null;
		}
	}

	public void setPaamAufgabenart(PaamAufgabenart paamAufgabenart) {
		super.setPaamAufgabenartId(paamAufgabenart);
	}

	/**
	 * When copying from the source task, the task's internal rating class is used, not its
	 * external one.
	 */
	public PaamBewertungsklasse getPaamBewertungsklasse(PaamAufgabe paamAufgabe) {
		switch (getPaamBewertungsklasseTypEnum()) {
			case BEWERTUNGSKLASSE_VON_URSPRUNGSAUFGABE_UEBERNEHMEN:
				if (paamAufgabe != null)
					return paamAufgabe.getInternePaamBewertungsklasse();
				else
					return null;
			case KEINEN_BEWERTUNGSKLASSE_VORGEBEN:
				return null;
			case BEWERTUNGSKLASSE_HINTERLEGEN:
				return (PaamBewertungsklasse) super.getPaamBewertungsklasseId();
			default:
				return null;
		}
	}

	public void setPaamBewertungsklasse(PaamBewertungsklasse paamBewertungsklasse) {
		super.setPaamBewertungsklasseId(paamBewertungsklasse);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored. A reference from this column always yields an OK entry
		// named after the column.
		return new DeletionCheckResultEntryOK(this, "paam_aufgabenart_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInitiatorId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "initiator_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "paam_bewertungsklasse_id");
	}

	/**
	 * Gives null when no mode is stored. A stored string that matches no constant name makes
	 * valueOf throw IllegalArgumentException.
	 */
	public InitiatorTyp getInitiatorTypEnum() {
		String initiatorTypString = super.getInitiatorTyp();

		if (initiatorTypString != null){
			return InitiatorTyp.valueOf(initiatorTypString);
		}
		return null;
	}

	public void setInitiatorTypEnum(InitiatorTyp initiatorTyp) {
		// Stores the constant name. Passing null throws NullPointerException, so the mode cannot
		// be cleared through this method.
		super.setInitiatorTyp(initiatorTyp.name());
	}

	public PaamAufgabenartTyp getPaamAufgabenartTypEnum() {
		String paamAufgabenartTypString = super.getPaamAufgabenartTyp();

		if (paamAufgabenartTypString != null){
			return PaamAufgabenartTyp.valueOf(paamAufgabenartTypString);
		}
		return null;
	}

	public void setPaamAufgabenartTypEnum(PaamAufgabenartTyp paamAufgabenartTyp) {
		super.setPaamAufgabenartTyp(paamAufgabenartTyp.name());
	}

	public PaamBewertungsklasseTyp getPaamBewertungsklasseTypEnum() {
		String paamBewertungsklasseTypString = super.getPaamBewertungsklasseTyp();

		if (paamBewertungsklasseTypString != null){
			return PaamBewertungsklasseTyp.valueOf(paamBewertungsklasseTypString);
		}
		return null;
	}

	public void setPaamBewertungsklasseTypEnum(PaamBewertungsklasseTyp paamBewertungsklasseTyp) {
		super.setPaamBewertungsklasseTyp(paamBewertungsklasseTyp.name());
	}

}
