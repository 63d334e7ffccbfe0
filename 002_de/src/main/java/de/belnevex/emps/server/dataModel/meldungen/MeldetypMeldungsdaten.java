/*
 * Holds the message settings a message type uses for one data type and direction: text and subject
 * references, active and incoming flags, and the stored data-type name. The default subject and
 * text come from the owning MeldeTyp's StandardDatenMse for this data type and direction, always
 * as an object message. The information flag is delegated to MeldeTyp.getIsInformation. A separate
 * query finds the outgoing row for the same type and data type.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.MeldetypMeldungsdatenBean;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MeldetypMeldungsdaten extends MeldetypMeldungsdatenBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString(
			"Meldungsdaten eines Meldetyps");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the message text, the subject text and the owning message type are all
		// notified.
		return Arrays.asList(new PersistentAdmileoObject[] { this.getTexte(), this.getTexteBetreff(), this.getMeldeTyp() });
	}

	@Override
	public String getName() {
		// The format string is translated into the language from getRealSprache before it is
		// filled in; the shorter form is used when no data type is stored.
		if(this.getMeldungsdatentypEnum() != null){
			return String.format(
					new OnlineTranslator(this.getDataServer(), this.getRealSprache())
							.translate("Meldungsdaten '%s' des Meldetyps '%s'"),
					this.getMeldungsdatentypEnum().getName(), this.getMeldeTyp());
		} else{
			return String.format(
					new OnlineTranslator(this.getDataServer(), this.getRealSprache())
							.translate("Meldungsdaten des Meldetyps '%s'"),
					this.getMeldeTyp());
		}
	}

	@Override
	public Boolean getIsKommend() {
		// An unset direction counts as outgoing (false).
		Boolean isKommend = super.getIsKommend();
		if (isKommend == null) {
			return false;
		}
		return isKommend;
	}

	@Override
	public Boolean getIsAktiv() {
		// An unset active flag counts as inactive.
		Boolean isAktiv = super.getIsAktiv();
		if (isAktiv == null) {
			return false;
		}
		return isAktiv;
	}

	public Texte getTexte() {
		return (Texte) super.getTexteId();
	}

	public void setTexte(Texte meldetext) {
		super.setTexteId(meldetext);
	}

	public Texte getTexteBetreff() {
		return (Texte) super.getTexteIdBetreff();
	}

	public void setTexteBetreff(Texte betreff) {
		super.setTexteIdBetreff(betreff);
	}


	/**
	 * The stored name is converted with Enum.valueOf, so a name without a matching constant throws
	 * IllegalArgumentException; a null name stays null.
	 */
	public Meldungsdatentyp getMeldungsdatentypEnum() {
		if (this.getMeldungsdatentyp() == null) {
			return null;
		}
		return Meldungsdatentyp.valueOf(this.getMeldungsdatentyp());
	}

	public MeldeTyp getMeldeTyp() {
		return (MeldeTyp) super.getAMeldetypId();
	}

	public void setMeldeTyp(MeldeTyp meldeTyp) {
		super.setAMeldetypId(meldeTyp);
	}

	public boolean getIsInfomration() {
		return getMeldeTyp().getIsInformation(getMeldungsdatentypEnum());
	}

	public StandardDatenMse getStandardDatenMse() {
		// Always asks for the object-message variant, using this row's direction.
		return getMeldeTyp().getStandardDatenMse(getMeldungsdatentypEnum(), this.getIsKommend(), true);
	}

	public String getStandardBetreff(Sprachen sprache) {
		// Returns null when there is no standard entry or it has no subject; otherwise it returns
		// the subject text in the requested language.
		if (getStandardDatenMse() != null && getStandardDatenMse().getTexteBetreff() != null) {
			return getStandardDatenMse().getTexteBetreff().getText(sprache);
		}
		return null;
	}

	public String getStandardMeldetext(Sprachen sprache) {
		// Same lookup as the subject, but it reads the standard message text.
		if (getStandardDatenMse() != null && getStandardDatenMse().getTexteMeldetext() != null) {
			return getStandardDatenMse().getTexteMeldetext().getText(sprache);
		}
		return null;
	}

	/**
	 * Filters on the owning type and is_kommend = false. Without a data type, no data-type
	 * condition is added, so any outgoing row of the type qualifies, including this one if it is
	 * outgoing. Returns the first row, or null.
	 */
	public MeldetypMeldungsdaten getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten() {
		String statementOne = "a_meldetyp_id = "+ getMeldeTyp().getId() ;
    	String statmentTwo = "";
    	if (getMeldungsdatentypEnum() != null) {
    		statmentTwo = " AND meldungsdatentyp like '"+ getMeldungsdatentypEnum().name()+"'";
    	}
    	LazyList<MeldetypMeldungsdaten> all = getAll(MeldetypMeldungsdaten.class,
				statementOne + statmentTwo
    			+ " AND is_kommend = false ", null);
    	if (all != null && !all.isEmpty()) {
			return all.get(0);
		}
    	return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry parent) {
		// Deleting the referenced message type is not blocked by this row.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id_betreff");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
