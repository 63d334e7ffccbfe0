package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Cascaded genutzte Listen:
 * MdmMeldungsdaten (Jeweils spalte://MdmMeldungsdaten.ArbeitspaketAnlegenRegelId)
 * XArbeitspaketAnlegenRegelPerson (Jeweils spalte://XArbeitspaketAnlegenRegelPerson.ArbeitspaketAnlegenRegelId)
 * XArbeitspaketAnlegenRegelTeam (Jeweils spalte://XArbeitspaketAnlegenRegelTeam.ArbeitspaketAnlegenRegelId)
 *
 */
public abstract class ArbeitspaketAnlegenRegelBean extends PersistentAdmileoObject implements ArbeitspaketAnlegenRegelBeanConstants{
	/**
	 * Checks rows in three tables that reference this rule through arbeitspaket_anlegen_regel_id,
	 * then runs the inherited check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run leaves the entry as it is and skips the inherited check as well.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// One action per referencing table; they run in parallel under invokeAll.
		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			// Table and column names are literals here, so they must be kept in step with the
			// other beans by hand.
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "arbeitspaket_anlegen_regel_id").getDependencies());
			// Cancellation is checked per row, so a long list stops early.
			for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) { if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			}
		});}});
		// Same scan for person rows attached to the rule.
		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), "arbeitspaket_anlegen_regel_id").getDependencies());
			for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_person : dependedObjects) { if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelPersonBean) x_arbeitspaket_anlegen_regel_person).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) x_arbeitspaket_anlegen_regel_person.checkDeletion(forkJoinPool, child);
			}
		});}});
		// Same scan for team rows attached to the rule.
		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_team"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_team"), "arbeitspaket_anlegen_regel_id").getDependencies());
			for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_team : dependedObjects) { if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelTeamBean) x_arbeitspaket_anlegen_regel_team).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) x_arbeitspaket_anlegen_regel_team.checkDeletion(forkJoinPool, child);
			}
		});}});

		// Waits for all three scans to finish before the inherited check runs.
		RecursiveAction.invokeAll(actions);

		// Runs after every child is attached so the base check sees the complete result.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE means "not looked up yet"; the result, including -1 for a missing column,
	 * is cached for the whole class.
	 */
	private static int arbeitspaketBezeichnungIndex = Integer.MAX_VALUE;
	private int getArbeitspaketBezeichnungIndex() {
		if(arbeitspaketBezeichnungIndex == Integer.MAX_VALUE)
			arbeitspaketBezeichnungIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_BEZEICHNUNG);
		return arbeitspaketBezeichnungIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_BEZEICHNUNG.
	 * @return Wert der Spalte ARBEITSPAKET_BEZEICHNUNG
	 */
	public java.lang.String getArbeitspaketBezeichnung() {
		int index = getArbeitspaketBezeichnungIndex();
		// Returns null when the column holds no value.
		return ((String)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_BEZEICHNUNG.
	 * @param arbeitspaketBezeichnung Wert der Spalte ARBEITSPAKET_BEZEICHNUNG
	 */
	public void setArbeitspaketBezeichnung(java.lang.String arbeitspaketBezeichnung) {
		setDataElement(SPALTE_ARBEITSPAKET_BEZEICHNUNG, arbeitspaketBezeichnung, false);
	}

	/**
	 * Same lazy, class-wide index cache as the other columns.
	 */
	private static int arbeitspaketBuchungsbeschraenktIndex = Integer.MAX_VALUE;
	private int getArbeitspaketBuchungsbeschraenktIndex() {
		if(arbeitspaketBuchungsbeschraenktIndex == Integer.MAX_VALUE)
			arbeitspaketBuchungsbeschraenktIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_BUCHUNGSBESCHRAENKT);
		return arbeitspaketBuchungsbeschraenktIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_BUCHUNGSBESCHRAENKT.
	 * @return Wert der Spalte ARBEITSPAKET_BUCHUNGSBESCHRAENKT
	 */
	public boolean getArbeitspaketBuchungsbeschraenkt() {
		int index = getArbeitspaketBuchungsbeschraenktIndex();
		// Unboxing to a primitive fails with a NullPointerException when the column value is null.
		return ((Boolean)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_BUCHUNGSBESCHRAENKT.
	 * @param arbeitspaketBuchungsbeschraenkt Wert der Spalte ARBEITSPAKET_BUCHUNGSBESCHRAENKT
	 */
	public void setArbeitspaketBuchungsbeschraenkt(boolean arbeitspaketBuchungsbeschraenkt) {
		setDataElement(SPALTE_ARBEITSPAKET_BUCHUNGSBESCHRAENKT, arbeitspaketBuchungsbeschraenkt, false);
	}

	private static int arbeitspaketNummerIndex = Integer.MAX_VALUE;
	private int getArbeitspaketNummerIndex() {
		if(arbeitspaketNummerIndex == Integer.MAX_VALUE)
			arbeitspaketNummerIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_NUMMER);
		return arbeitspaketNummerIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_NUMMER.
	 * @return Wert der Spalte ARBEITSPAKET_NUMMER
	 */
	public int getArbeitspaketNummer() {
		int index = getArbeitspaketNummerIndex();
		// Unboxing to int fails with a NullPointerException on a null column value.
		return ((Integer)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_NUMMER.
	 * @param arbeitspaketNummer Wert der Spalte ARBEITSPAKET_NUMMER
	 */
	public void setArbeitspaketNummer(int arbeitspaketNummer) {
		setDataElement(SPALTE_ARBEITSPAKET_NUMMER, arbeitspaketNummer, false);
	}

	private static int arbeitspaketPlanstundenIndex = Integer.MAX_VALUE;
	private int getArbeitspaketPlanstundenIndex() {
		if(arbeitspaketPlanstundenIndex == Integer.MAX_VALUE)
			arbeitspaketPlanstundenIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_PLANSTUNDEN);
		return arbeitspaketPlanstundenIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_PLANSTUNDEN.
	 * @return Wert der Spalte ARBEITSPAKET_PLANSTUNDEN
	 */
	public double getArbeitspaketPlanstunden() {
		int index = getArbeitspaketPlanstundenIndex();
		// Unboxing to double fails with a NullPointerException on a null column value.
		return ((Double)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte ARBEITSPAKET_PLANSTUNDEN.
	 * @param arbeitspaketPlanstunden Wert der Spalte ARBEITSPAKET_PLANSTUNDEN
	 */
	public void setArbeitspaketPlanstunden(double arbeitspaketPlanstunden) {
		setDataElement(SPALTE_ARBEITSPAKET_PLANSTUNDEN, arbeitspaketPlanstunden, false);
	}

	/**
	 * Index cache for the column that references the person responsible for the package.
	 */
	private static int arbeitspaketVerantwortlicherIndex = Integer.MAX_VALUE;
	private int getArbeitspaketVerantwortlicherIndex() {
		if(arbeitspaketVerantwortlicherIndex == Integer.MAX_VALUE)
			arbeitspaketVerantwortlicherIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_VERANTWORTLICHER);
		return arbeitspaketVerantwortlicherIndex;
	}


	/**
	 * Gives this rule's entry when the object referenced by arbeitspaket_verantwortlicher is
	 * checked for deletion.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnArbeitspaketVerantwortlicher(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/*** Fremdschlüsselspalte "arbeitspaketVerantwortlicher" aus dem Daten-Array holen.
	 * @return Wert der Spalte "arbeitspaketVerantwortlicher".
	 */
	protected PersistentEMPSObject getArbeitspaketVerantwortlicher() {
		int index = getArbeitspaketVerantwortlicherIndex();
		// The column stores only the id, and an empty column yields null without a lookup.
		Long id = ((Long)getDataElement(index));

		return id != null ? getObject(id) : null;
	}

	/*** Setzt Fremdschlüsselspalte "arbeitspaketVerantwortlicher".
	 * @param Wert der Spalte "arbeitspaketVerantwortlicher".
	 */
	protected void setArbeitspaketVerantwortlicher(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// The third argument is true here, as for every foreign-key column, and false for
			// plain values.
			setDataElement(SPALTE_ARBEITSPAKET_VERANTWORTLICHER, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_VERANTWORTLICHER, newObj.getId(), true);
		}
	}

	/**
	 * Same lazy index cache as the other columns.
	 */
	private static int emailAnIndex = Integer.MAX_VALUE;
	private int getEmailAnIndex() {
		if(emailAnIndex == Integer.MAX_VALUE)
			emailAnIndex = getObjectKeys().indexOf(SPALTE_EMAIL_AN);
		return emailAnIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_AN.
	 * @return Wert der Spalte EMAIL_AN
	 */
	public java.lang.String getEmailAn() {
		int index = getEmailAnIndex();
		return ((String)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_AN.
	 * @param emailAn Wert der Spalte EMAIL_AN
	 */
	public void setEmailAn(java.lang.String emailAn) {
		setDataElement(SPALTE_EMAIL_AN, emailAn, false);
	}

	private static int emailBccIndex = Integer.MAX_VALUE;
	private int getEmailBccIndex() {
		if(emailBccIndex == Integer.MAX_VALUE)
			emailBccIndex = getObjectKeys().indexOf(SPALTE_EMAIL_BCC);
		return emailBccIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_BCC.
	 * @return Wert der Spalte EMAIL_BCC
	 */
	public java.lang.String getEmailBcc() {
		int index = getEmailBccIndex();
		return ((String)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_BCC.
	 * @param emailBcc Wert der Spalte EMAIL_BCC
	 */
	public void setEmailBcc(java.lang.String emailBcc) {
		setDataElement(SPALTE_EMAIL_BCC, emailBcc, false);
	}

	private static int emailCcIndex = Integer.MAX_VALUE;
	private int getEmailCcIndex() {
		if(emailCcIndex == Integer.MAX_VALUE)
			emailCcIndex = getObjectKeys().indexOf(SPALTE_EMAIL_CC);
		return emailCcIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_CC.
	 * @return Wert der Spalte EMAIL_CC
	 */
	public java.lang.String getEmailCc() {
		int index = getEmailCcIndex();
		return ((String)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_CC.
	 * @param emailCc Wert der Spalte EMAIL_CC
	 */
	public void setEmailCc(java.lang.String emailCc) {
		setDataElement(SPALTE_EMAIL_CC, emailCc, false);
	}

	private static int emailEnabledIndex = Integer.MAX_VALUE;
	private int getEmailEnabledIndex() {
		if(emailEnabledIndex == Integer.MAX_VALUE)
			emailEnabledIndex = getObjectKeys().indexOf(SPALTE_EMAIL_ENABLED);
		return emailEnabledIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_ENABLED.
	 * @return Wert der Spalte EMAIL_ENABLED
	 */
	public boolean getEmailEnabled() {
		int index = getEmailEnabledIndex();
		// Unboxing to boolean fails with a NullPointerException when the flag is null.
		return ((Boolean)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte EMAIL_ENABLED.
	 * @param emailEnabled Wert der Spalte EMAIL_ENABLED
	 */
	public void setEmailEnabled(boolean emailEnabled) {
		setDataElement(SPALTE_EMAIL_ENABLED, emailEnabled, false);
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
	private int getOrdnungsknotenIdIndex() {
		if(ordnungsknotenIdIndex == Integer.MAX_VALUE)
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		return ordnungsknotenIdIndex;
	}


	/**
	 * Gives this rule's entry when the referenced Ordnungsknoten is checked for deletion.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/*** Fremdschlüsselspalte "ordnungsknotenId" aus dem Daten-Array holen.
	 * @return Wert der Spalte "ordnungsknotenId".
	 */
	protected PersistentEMPSObject getOrdnungsknotenId() {
		int index = getOrdnungsknotenIdIndex();
		// An empty column yields null instead of a lookup.
		Long id = ((Long)getDataElement(index));

		return id != null ? getObject(id) : null;
	}

	/*** Setzt Fremdschlüsselspalte "ordnungsknotenId".
	 * @param Wert der Spalte "ordnungsknotenId".
	 */
	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference goes through the same foreign-key path as setting it.
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}

	/**
	 * Unlike the id columns, projektelement is stored as a String, not as a foreign key.
	 */
	private static int projektelementIndex = Integer.MAX_VALUE;
	private int getProjektelementIndex() {
		if(projektelementIndex == Integer.MAX_VALUE)
			projektelementIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT);
		return projektelementIndex;
	}

	/*** Getter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte PROJEKTELEMENT.
	 * @return Wert der Spalte PROJEKTELEMENT
	 */
	public java.lang.String getProjektelement() {
		int index = getProjektelementIndex();
		return ((String)getDataElement(index));
	}

	/*** Setter f&uuml;r die ARBEITSPAKET_ANLEGEN_REGEL Spalte PROJEKTELEMENT.
	 * @param projektelement Wert der Spalte PROJEKTELEMENT
	 */
	public void setProjektelement(java.lang.String projektelement) {
		setDataElement(SPALTE_PROJEKTELEMENT, projektelement, false);
	}

}
