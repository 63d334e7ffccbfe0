/*
 * Persistent history entry of a PaamAufgabe, such as a comment, an assignee change or a state
 * change. The kind is stored as a string and mapped to PaamVerarbeitungstyp, which drives the
 * isKommentar, isBearbeiterwechsel and isZustandswechsel checks. The previous assignee and
 * previous state are not stored: they are found by scanning all history entries of the same task
 * for the latest earlier change of that kind. Creating or deleting an entry on the server, and
 * changing its description, resets the task's read status through intiGelesenStatusZuruecksetzen.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAufgabenverarbeitungBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamAufgabenverarbeitung extends PaamAufgabenverarbeitungBean{

	private static final TranslatableString KLASSENNAME = new TranslatableString("Verlaufselement einer Aufgabe");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Six referenced objects are notified on creation: the task, the source task, the created
		// copy, the workflow state, the creator and the assignee.
		return Arrays.asList(getPaamAufgabe(), getErstelltAusPaamAufgabeId(), getErstellteKopiePaamAufgabeId(), getPaamWorkflowZustandId(), getErstellerId(), getBearbeiterId());
	}

	@Override
	public String getName() {
		// Needs a linked task. The translated pattern is filled with the creator, the creation
		// date, then the task's number and subject.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Verlauf erstellt von '%s' am %s für die Aufgabe '%s - %s'"), getErsteller(), getErstelltAm(), getPaamAufgabe().getNummer(), getPaamAufgabe().getBetreff());
	}

	@Override
	protected void fireObjectCreate() {
		// The read status is reset only on the server side, and before super fires the creation
		// event.
		if (this.isServer()) {
			this.getPaamAufgabe().intiGelesenStatusZuruecksetzen(this);
		}
		
		super.fireObjectCreate();
	}
	
	@Override
	protected void fireObjectDelete() {
		// Same reset as on creation, also done before the deletion event is fired by super.
		if (this.isServer()) {
			this.getPaamAufgabe().intiGelesenStatusZuruecksetzen(this);
		}
		
		super.fireObjectDelete();
	}
	
	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Returns a new list holding only the inherited dependencies; nothing is added here.
		List<Dependency> inlineDependencies = new ArrayList<Dependency>(super.getInlineDependencies());
		return inlineDependencies;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> inlineObjects = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		// Four objects are added after the inherited ones. getBearbeiterVorher scans the whole
		// history of the task, and any of the four may be null.
		inlineObjects.add(getErsteller());
		inlineObjects.add(getBearbeiter());
		inlineObjects.add(getBearbeiterVorher());
		inlineObjects.add(getPaamWorkflowZustand());
		return inlineObjects;
	}

	public PaamAufgabe getPaamAufgabe() {
		return (PaamAufgabe)super.getPaamAufgabeId();
	}

	public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setPaamAufgabeId(paamAufgabe);
	}	
	
	@Override
	public void setBeschreibung(String beschreibung) {
		// The read status is reset only when the new text differs from the stored one (null-aware
		// via ObjectUtils.equals), and before the value is written.
		if (!ObjectUtils.equals(beschreibung, super.getBeschreibung())) {
			this.getPaamAufgabe().intiGelesenStatusZuruecksetzen(this);
		}
		super.setBeschreibung(beschreibung);
	}	
	
	public PaamKommentartyp getPaamKommentartypEnum() {
		if (super.getPaamKommentartyp() != null) {
			// valueOf throws IllegalArgumentException if the stored string matches no constant; a
			// null column yields null.
			return PaamKommentartyp.valueOf(super.getPaamKommentartyp());
		}
		return null;
	}
	
	public PaamVerarbeitungstyp getPaamVerarbeitungstypEnum() {
		if (super.getPaamVerarbeitungstyp() != null) {
			return PaamVerarbeitungstyp.valueOf(super.getPaamVerarbeitungstyp());
		}
		return null;
	}

	public boolean isKommentar() {
		// Both relation types count as comments here, as does the combined state, assignee and
		// comment change.
		return PaamVerarbeitungstyp.AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE.equals(getPaamVerarbeitungstypEnum());
	}
	
	public boolean isBearbeiterwechsel() {
		// True for a plain assignee change and for both combined types that include one.
		return PaamVerarbeitungstyp.BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isZustandswechsel() {
		// True for a plain state change and for both combined types that include one.
		return PaamVerarbeitungstyp.ZUSTANDSWECHSEL.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum()) ||
			   PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isBeziehungZurUrsprungsaufgabe() {
		return PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isBeziehungZurKopie() {
		return PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE.equals(getPaamVerarbeitungstypEnum());
	}
	
	public Person getBearbeiter() {
		return (Person) super.getBearbeiterId();
	}
	
	public Person getBearbeiterVorher() {
		PaamAufgabenverarbeitung paamAufgabenverarbeitungReturn = null;
		// Keeps the latest entry that is an assignee change and was created strictly before this
		// one. For example, with changes at 10:00 to A and 12:00 to B, a comment at 11:00, and
		// this entry at 13:00, the result is B. Entries with the same timestamp, including this
		// entry itself, are skipped.
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getPaamAufgabe().getAllPaamAufgabenverarbeitung();
		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverarbeitung.isBearbeiterwechsel() && 
					paamAufgabenverarbeitung.getErstelltAm().before(this.getErstelltAm()) &&
					(paamAufgabenverarbeitungReturn == null ||
					paamAufgabenverarbeitungReturn.getErstelltAm().before(paamAufgabenverarbeitung.getErstelltAm()))) {
				paamAufgabenverarbeitungReturn = paamAufgabenverarbeitung;
			}
		}
		
		// With no earlier assignee change the result is null.
		if (paamAufgabenverarbeitungReturn != null) {
			return paamAufgabenverarbeitungReturn.getBearbeiter();
		} else {
			return null;
		}
	}


	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getPaamWorkflowZustandId();
	}

	public void setPaamWorkflowZustand(PaamWorkflowZustand paamWorkflowZustand) {
		super.setPaamWorkflowZustandId(paamWorkflowZustand);
	}
	
	public PaamZustand getPaamZustandExtern() {
		// Returns the external state of this entry's PaamZustand, or null if either the state or
		// its external state is missing.
		if (getPaamZustand() != null) {
			if (getPaamZustand().getExternerZustand() != null) {
				return getPaamZustand().getExternerZustand();
			}
		} 
		return null;
	}
	
	public PaamZustand getPaamZustand() {
		// Follows the workflow state to its PaamZustand, with null when no workflow state is set.
		if (getPaamWorkflowZustand() != null) {
			if (getPaamWorkflowZustand().getPaamZustand() != null) {
				return this.getPaamWorkflowZustand().getPaamZustand();
			}
		} 
		return null;
	}
	
	public PaamZustand getPaamZustandVorher() {
		PaamAufgabenverarbeitung paamAufgabenverarbeitungReturn = null;
		// Same scan as getBearbeiterVorher, but over state changes. It returns the state reached
		// by the latest state change created strictly before this entry, or null if there is none.
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getPaamAufgabe().getAllPaamAufgabenverarbeitung();
		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverarbeitung.isZustandswechsel() &&
					paamAufgabenverarbeitung.getErstelltAm().before(this.getErstelltAm()) &&
					(paamAufgabenverarbeitungReturn == null ||
					paamAufgabenverarbeitungReturn.getErstelltAm().before(paamAufgabenverarbeitung.getErstelltAm()))) {
				paamAufgabenverarbeitungReturn = paamAufgabenverarbeitung;
			}
		}
		
		if (paamAufgabenverarbeitungReturn != null) {
			return paamAufgabenverarbeitungReturn.getPaamZustand();
		} else {
			return null;
		}
	}

	public Person getErsteller() {
		return (Person)super.getErstellerId();
	}

	public void setErsteller(Person person) {
		super.setErstellerId(person);
	}

	public PaamAufgabe getErstelltAusPaamAufgabe() {
		return (PaamAufgabe) super.getErstelltAusPaamAufgabeId();
	}

	public void setErstelltAusPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setErstelltAusPaamAufgabeId(paamAufgabe);
	}
	
	public PaamAufgabe getErstellteKopiePaamAufgabe() {
		return (PaamAufgabe) super.getErstellteKopiePaamAufgabeId();
	}

	public void setErstellteKopiePaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setErstellteKopiePaamAufgabeId(paamAufgabe);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellerId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced creator or assignee gives an in-use warning naming the column.
		return new DeletionCheckResultEntryWarning(this, "ersteller_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "bearbeiter_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(
			DeletionCheckResultEntry parent) {
		// This warning carries no column name, unlike the creator and assignee checks.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(
			DeletionCheckResultEntry parent) {
		// Deleting the owning task, the source task or the copy is not blocked by this entry.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstelltAusPaamAufgabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "erstellt_aus_paam_aufgabe_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellteKopiePaamAufgabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
