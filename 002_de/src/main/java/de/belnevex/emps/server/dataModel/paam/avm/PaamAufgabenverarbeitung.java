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

/**
 * One entry in the history of a task: a comment, a change of state or editor, or a link to the
 * source task or to a copy. Adding, deleting or changing the description of an entry resets the
 * read status of its task.
 */
public class PaamAufgabenverarbeitung extends PaamAufgabenverarbeitungBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Verlaufselement einer Aufgabe");

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null entries, so any unset optional link (source task, copy, state,
		// editor) is passed on as null.
		return Arrays.asList(getPaamAufgabe(), getErstelltAusPaamAufgabeId(), getErstellteKopiePaamAufgabeId(), getPaamWorkflowZustandId(), getErstellerId(), getBearbeiterId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// The format string is translated first and then filled in. Its three %s placeholders and
		// one further placeholder must stay in the order creator, date, number, subject.
		// getPaamAufgabe() must not be null here.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Verlauf erstellt von '%s' am %s für die Aufgabe '%s - %s'"),
				getErsteller(), getErstelltAm(), getPaamAufgabe().getNummer(), getPaamAufgabe().getBetreff());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void fireObjectCreate() {
		// The read status of the task is reset before the creation event is fired, and only on the
		// server.
		if (isServer()) {
			getPaamAufgabe().intiGelesenStatusZuruecksetzen();
		}
		super.fireObjectCreate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void delete() {
		// The task is read before super.delete() because the link may not be available once the
		// entry is deleted, and onDelete still needs it to reset the read status.
		PaamAufgabe paamAufgabe = getPaamAufgabe();

		super.delete();

		onDelete(paamAufgabe);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeFromSystem() {
		// The task is captured before super.removeFromSystem() for the same reason as in delete().
		PaamAufgabe paamAufgabe = getPaamAufgabe();

		super.removeFromSystem();

		onDelete(paamAufgabe);
	}

	/**
	 * Resets the read status only on the server. On the client nothing happens, so a deletion made
	 * there takes effect through the server copy.
	 */
	private void onDelete(PaamAufgabe paamAufgabe) {
		if (isServer()) {
			paamAufgabe.intiGelesenStatusZuruecksetzen();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> inlineDependencies = new ArrayList<>(super.getInlineDependencies());

		return inlineDependencies;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> inlineObjects = new ArrayList<>(super.getInlineObjects());

		// These lookups may add null entries. getBearbeiterVorher also scans every entry of the
		// task.
		inlineObjects.add(getErsteller());
		inlineObjects.add(getBearbeiter());
		inlineObjects.add(getBearbeiterVorher());
		inlineObjects.add(getPaamWorkflowZustand());

		return inlineObjects;
	}

	/**
	 * get Methode für den Fremdschlüssel paam_aufgabe_id
	 * @return PaamAufgabe
	 */
	public PaamAufgabe getPaamAufgabe() {
		return (PaamAufgabe) super.getPaamAufgabeId();
	}

	/**
	 * set Methode für den Fremdschlüssel paam_aufgabe_id
	 * @param PaamAufgabe paamAufgabe
	 */
	public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setPaamAufgabeId(paamAufgabe);
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		// The read status is reset only when the text really changes. ObjectUtils.equals treats
		// two nulls as equal, so setting null over null resets nothing.
		if (!ObjectUtils.equals(beschreibung, super.getBeschreibung())) {
			getPaamAufgabe().intiGelesenStatusZuruecksetzen();
		}

		super.setBeschreibung(beschreibung);
	}

	public PaamKommentartyp getPaamKommentartypEnum() {
		if(super.getPaamKommentartyp() != null) {
			// valueOf throws IllegalArgumentException if the stored string matches no constant
			// name exactly. A null column yields null instead.
			return PaamKommentartyp.valueOf(super.getPaamKommentartyp());
		}

		return null;
	}

	public PaamVerarbeitungstyp getPaamVerarbeitungstypEnum() {
		if(super.getPaamVerarbeitungstyp() != null){
			return PaamVerarbeitungstyp.valueOf(super.getPaamVerarbeitungstyp());
		}

		return null;
	}

	public boolean isKommentar(){
		// The two relation types also count as comments, and so does the combined state, editor
		// and comment type. A null type matches none of the checks, so the method returns false.
		return PaamVerarbeitungstyp.AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isBearbeiterwechsel(){
		return PaamVerarbeitungstyp.BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isZustandswechsel(){
		return PaamVerarbeitungstyp.ZUSTANDSWECHSEL.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.equals(getPaamVerarbeitungstypEnum())
				||PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isBeziehungZurUrsprungsaufgabe() {
		return PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE.equals(getPaamVerarbeitungstypEnum());
	}

	public boolean isBeziehungZurKopie() {
		return PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE.equals(getPaamVerarbeitungstypEnum());
	}

	/**
	 * get Methode für den Fremdschlüssel bearbeiter_id
	 * @return Person
	 */
	public Person getBearbeiter() {
		return (Person) super.getBearbeiterId();
	}

	/**
	 * liefert den vorherigen Bearbeiter
	 */
	public Person getBearbeiterVorher() {
		// Looks for the latest editor change dated strictly before this entry. An entry with the
		// same timestamp does not count, and neither does this entry itself. Among earlier changes
		// with equal timestamps, the first in list order wins, because only a strictly later date
		// replaces the current pick. If there is no earlier change, the result is null.
		PaamAufgabenverarbeitung paamAufgabenverarbeitungReturn = null;
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung =
				getPaamAufgabe().getAllPaamAufgabenverarbeitung();
		for(PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung){
			// getErstelltAm() must not be null on this entry or on any editor change, or before()
			// throws.
			if(paamAufgabenverarbeitung.isBearbeiterwechsel() &&
					paamAufgabenverarbeitung.getErstelltAm().before(getErstelltAm()) &&
					(paamAufgabenverarbeitungReturn == null ||
					paamAufgabenverarbeitungReturn.getErstelltAm().before(paamAufgabenverarbeitung.getErstelltAm()))){
				paamAufgabenverarbeitungReturn = paamAufgabenverarbeitung;
			}
		}
		if(paamAufgabenverarbeitungReturn != null){
			return paamAufgabenverarbeitungReturn.getBearbeiter();
		}
		return null;
	}

	/**
	 * get Methode für den Fremdschlüssel paam_workflow_zustand_id
	 * @return PaamWorkflowZustand
	 */
	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getPaamWorkflowZustandId();
	}

	/**
	 * set Methode für den Fremdschlüssel paam_workflow_zustand_id
	 * @param PaamWorkflowZustand paamWorkflowZustand
	 */
	public void setPaamWorkflowZustand(PaamWorkflowZustand paamWorkflowZustand) {
		super.setPaamWorkflowZustandId(paamWorkflowZustand);
	}

	/**
	 * liefert den externen Zustand
	 */
	public PaamZustand getPaamZustandExtern(){
		// Returns null if there is no workflow state, no state, or no external state.
		if(getPaamZustand()!= null){
			if(getPaamZustand().getExternerZustand() != null){
				return getPaamZustand().getExternerZustand();
			}
		}
		return null;
	}

	/**
	 * liefert den Zustand (Hilfsfunktion)
	 */
	public PaamZustand getPaamZustand(){
		if(getPaamWorkflowZustand() != null){
			if(getPaamWorkflowZustand().getPaamZustand()!= null) {
				return getPaamWorkflowZustand().getPaamZustand();
			}
		}
		return null;
	}

	/**
	 * Liefert den vorherigen Zustand
	 */
	public PaamZustand getPaamZustandVorher(){
		// Same search as getBearbeiterVorher, but over state changes. It returns the state of the
		// latest earlier change, or null if there is none.
		PaamAufgabenverarbeitung paamAufgabenverarbeitungReturn = null;
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung =
				getPaamAufgabe().getAllPaamAufgabenverarbeitung();
		for(PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung){
			if(paamAufgabenverarbeitung.isZustandswechsel() &&
					paamAufgabenverarbeitung.getErstelltAm().before(getErstelltAm()) &&
					(paamAufgabenverarbeitungReturn == null ||
							paamAufgabenverarbeitungReturn.getErstelltAm().before(paamAufgabenverarbeitung.getErstelltAm()))){
				paamAufgabenverarbeitungReturn = paamAufgabenverarbeitung;
			}
		}
		if(paamAufgabenverarbeitungReturn != null){
			return paamAufgabenverarbeitungReturn.getPaamZustand();
		}
		return null;
	}

	/**
	 * get Methode für den Fremdschlüssel ersteller_id
	 * @return Person
	 */
	public Person getErsteller() {
		return (Person) super.getErstellerId();
	}

	/**
	 * set Methode für den Fremdschlüssel ersteller_id
	 * @param Person person
	 */
	public void setErsteller(Person person) {
		super.setErstellerId(person);
	}

	/**
	 * get Methode für den Fremdschlüssel erstellt_aus_paam_aufgabe_id
	 * @return PaamAufgabe
	 */
	public PaamAufgabe getErstelltAusPaamAufgabe() {
		return (PaamAufgabe) super.getErstelltAusPaamAufgabeId();
	}

	/**
	 * set Methode für den Fremdschlüssel erstellt_aus_paam_aufgabe_id
	 * @param PaamAufgabe paamAufgabe
	 */
	public void setErstelltAusPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setErstelltAusPaamAufgabeId(paamAufgabe);
	}

	/**
	 * get Methode für den Fremdschlüssel erstellte_kopie_paam_aufgabe_id
	 * @return PaamAufgabe
	 */
	public PaamAufgabe getErstellteKopiePaamAufgabe() {
		return (PaamAufgabe) super.getErstellteKopiePaamAufgabeId();
	}

	/**
	 * set Methode für den Fremdschlüssel erstellte_kopie_paam_aufgabe_id
	 * @param PaamAufgabe paamAufgabe
	 */
	public void setErstellteKopiePaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setErstellteKopiePaamAufgabeId(paamAufgabe);
	}

	/**
	 * Standardwert für Löschvorgänge auf der Spalte ersteller_id
	 * Das Löschen des Mitarbeiters des Objektes liefert eine Warnung --> <code>DeletionCheckResultEntryWarning</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellerId(DeletionCheckResultEntry parent) {
		// Deleting the creator or the editor produces only a warning, not a block.
		return new DeletionCheckResultEntryWarning(this, "ersteller_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Standardwert für Löschvorgänge auf der Spalte bearbeiter_id
	 * Das Löschen des Mitarbeiters des Objektes liefert eine Warnung --> <code>DeletionCheckResultEntryWarning</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "bearbeiter_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	/**
	 * Standardwert für Löschvorgänge auf der Spalte paam_workflow_zustand_id
	 * Das Löschen des Workflow-Zustands des Objektes liefert eine Warnung --> <code>DeletionCheckResultEntryWarning</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(DeletionCheckResultEntry parent) {
		// Unlike the person columns, this warning is created without naming the column.
		return new DeletionCheckResultEntryWarning(this,  DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Standardwert für Löschvorgänge auf der Spalte paam_aufgabe_id
	 * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Standardwert für Löschvorgänge auf der Spalte erstellt_aus_paam_aufgabe_id
	 * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstelltAusPaamAufgabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "erstellt_aus_paam_aufgabe_id");
	}

	/**
	 * Standardwert für Löschvorgänge auf der Spalte erstellte_kopie_paam_aufgabe_id
	 * Löschvorgänge sind erlaubt --> <code>DeletionCheckResultEntryOK</code>.
	 * @param parent Der Eltern-Knoten
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellteKopiePaamAufgabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets are reported.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
