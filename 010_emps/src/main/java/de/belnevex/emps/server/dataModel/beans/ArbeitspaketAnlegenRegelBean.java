/*
 * Holds one row of table arbeitspaket_anlegen_regel as typed getters and setters over the
 * inherited data elements, and walks the row's dependents when a deletion is checked. Each column
 * getter finds the column's position in getObjectKeys() once, keeps it in a static field, and
 * reads getDataElement at that position, while each setter writes by column name through
 * setDataElement. checkDeletion runs one fork-join task per dependent table, adds each dependent's
 * result entry under the current entry and descends into it, and only after all tasks finish hands
 * over to the inherited check. The two reference columns store an id and resolve it through
 * getObject.
 */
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
 * Abstract, so subclasses must supply the two per-column deletion checks declared below;
 * implementing the constants interface puts the table and column names in scope.
 */
public abstract class ArbeitspaketAnlegenRegelBean extends PersistentAdmileoObject implements ArbeitspaketAnlegenRegelBeanConstants {

	/**
	 * Builds the dependency tree below currentObjectEntry for three dependent tables,
	 * mdm_meldungsdaten, x_arbeitspaket_anlegen_regel_person and
	 * x_arbeitspaket_anlegen_regel_team, each reached through its arbeitspaket_anlegen_regel_id
	 * column. The tables are walked in parallel tasks that all add to the same currentObjectEntry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns before any task is built, so neither the dependents nor the
		// inherited check are visited.
		if (this.getAsync().isCancelled())
		{
			return;
		}

		// One task per dependent table; all of them are started together by invokeAll below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				// Loads, through getGreedyList, the mdm_meldungsdaten objects named by the
				// dependency on that table's arbeitspaket_anlegen_regel_id column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "arbeitspaket_anlegen_regel_id").getDependencies());

				for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects)
				{
					// Checked per element, so a cancel during the loop stops this table's walk at
					// the next object and leaves the rest unvisited.
					if (getAsync().isCancelled())
					{
						return;
					}
					// The cast requires every object in this list to be a MdmMeldungsdatenBean;
					// that bean's column check builds the result entry for this link.
					final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
					// Descent continues only when addChild returns true; otherwise this child's
					// own dependents are not checked from here.
					if (currentObjectEntry.addChild(child)){
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				// Same pattern as the first task, for table x_arbeitspaket_anlegen_regel_person
				// and its bean type XArbeitspaketAnlegenRegelPersonBean.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), "arbeitspaket_anlegen_regel_id").getDependencies());

				for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_person : dependedObjects)
				{
					if (getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelPersonBean)x_arbeitspaket_anlegen_regel_person).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)){
						x_arbeitspaket_anlegen_regel_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				// Same pattern again, for table x_arbeitspaket_anlegen_regel_team and its bean
				// type XArbeitspaketAnlegenRegelTeamBean.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_team"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_team"), "arbeitspaket_anlegen_regel_id").getDependencies());

				for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_team : dependedObjects)
				{
					if (getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelTeamBean)x_arbeitspaket_anlegen_regel_team).checkDeletionForColumnArbeitspaketAnlegenRegelId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)){
						x_arbeitspaket_anlegen_regel_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});



		// invokeAll forks the three tasks and waits until each has completed, so every child entry
		// is in place before the next line runs.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs last, after the dependents from all three tables have been
		// walked.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The field is static, so the first
	 * lookup by any instance serves every instance.
	 */
	private static int arbeitspaketBuchungsbeschraenktIndex = Integer.MAX_VALUE;

	/**
	 * Looks up the column's position in getObjectKeys() on first use and reuses it afterwards; an
	 * absent column gives -1 from indexOf, which is kept and never looked up again.
	 */
	private int getArbeitspaketBuchungsbeschraenktIndex() {
		if (arbeitspaketBuchungsbeschraenktIndex == Integer.MAX_VALUE) {
			arbeitspaketBuchungsbeschraenktIndex = getObjectKeys().indexOf("arbeitspaket_buchungsbeschraenkt");
		}
		return arbeitspaketBuchungsbeschraenktIndex;
	}

	/**
	 * @category Getter
	 * @return (boolean) Arbeitspaket buchungsbeschraenkt
	 */
	public boolean getArbeitspaketBuchungsbeschraenkt() {
		int index = getArbeitspaketBuchungsbeschraenktIndex();
		// The stored element is cast to Boolean and unboxed, so a null element throws
		// NullPointerException here.
		return (Boolean)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param arbeitspaketBuchungsbeschraenkt (boolean) neuer Wert
	 */
	public void setArbeitspaketBuchungsbeschraenkt(boolean arbeitspaketBuchungsbeschraenkt) {
		// Writes by column name rather than through the cached position.
		setDataElement("arbeitspaket_buchungsbeschraenkt", arbeitspaketBuchungsbeschraenkt);
	}

	/**
	 * Same lazily filled static position cache, here for column arbeitspaket_planstunden.
	 */
	private static int arbeitspaketPlanstundenIndex = Integer.MAX_VALUE;

	private int getArbeitspaketPlanstundenIndex() {
		if (arbeitspaketPlanstundenIndex == Integer.MAX_VALUE) {
			arbeitspaketPlanstundenIndex = getObjectKeys().indexOf("arbeitspaket_planstunden");
		}
		return arbeitspaketPlanstundenIndex;
	}

	/**
	 * @category Getter
	 * @return (double) Arbeitspaket planstunden
	 */
	public double getArbeitspaketPlanstunden() {
		int index = getArbeitspaketPlanstundenIndex();
		// Unboxed from Double; a null element throws NullPointerException.
		return (Double)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param arbeitspaketPlanstunden (double) neuer Wert
	 */
	public void setArbeitspaketPlanstunden(double arbeitspaketPlanstunden) {
		setDataElement("arbeitspaket_planstunden", arbeitspaketPlanstunden);
	}

	private static int emailEnabledIndex = Integer.MAX_VALUE;

	private int getEmailEnabledIndex() {
		if (emailEnabledIndex == Integer.MAX_VALUE) {
			emailEnabledIndex = getObjectKeys().indexOf("email_enabled");
		}
		return emailEnabledIndex;
	}

	/**
	 * @category Getter
	 * @return (boolean) Email enabled
	 */
	public boolean getEmailEnabled() {
		int index = getEmailEnabledIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param emailEnabled (boolean) neuer Wert
	 */
	public void setEmailEnabled(boolean emailEnabled) {
		setDataElement("email_enabled", emailEnabled);
	}

	private static int emailBccIndex = Integer.MAX_VALUE;

	private int getEmailBccIndex() {
		if (emailBccIndex == Integer.MAX_VALUE) {
			emailBccIndex = getObjectKeys().indexOf("email_bcc");
		}
		return emailBccIndex;
	}

	/**
	 * @category Getter
	 * @return (String) Email bcc
	 */
	public String getEmailBcc() {
		int index = getEmailBccIndex();
		// String getters pass a null element through unchanged, unlike the primitive getters
		// above.
		return (String)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param emailBcc (String) neuer Wert
	 */
	public void setEmailBcc(String emailBcc) {
		setDataElement("email_bcc", emailBcc);
	}

	private static int emailCcIndex = Integer.MAX_VALUE;

	private int getEmailCcIndex() {
		if (emailCcIndex == Integer.MAX_VALUE) {
			emailCcIndex = getObjectKeys().indexOf("email_cc");
		}
		return emailCcIndex;
	}

	/**
	 * @category Getter
	 * @return (String) Email cc
	 */
	public String getEmailCc() {
		int index = getEmailCcIndex();
		return (String)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param emailCc (String) neuer Wert
	 */
	public void setEmailCc(String emailCc) {
		setDataElement("email_cc", emailCc);
	}

	private static int emailAnIndex = Integer.MAX_VALUE;

	private int getEmailAnIndex() {
		if (emailAnIndex == Integer.MAX_VALUE) {
			emailAnIndex = getObjectKeys().indexOf("email_an");
		}
		return emailAnIndex;
	}

	/**
	 * @category Getter
	 * @return (String) Email an
	 */
	public String getEmailAn() {
		int index = getEmailAnIndex();
		return (String)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param emailAn (String) neuer Wert
	 */
	public void setEmailAn(String emailAn) {
		setDataElement("email_an", emailAn);
	}

	private static int arbeitspaketVerantwortlicherIndex = Integer.MAX_VALUE;

	private int getArbeitspaketVerantwortlicherIndex() {
		if (arbeitspaketVerantwortlicherIndex == Integer.MAX_VALUE) {
			arbeitspaketVerantwortlicherIndex = getObjectKeys().indexOf("arbeitspaket_verantwortlicher");
		}
		return arbeitspaketVerantwortlicherIndex;
	}
	/**
	 * Subclasses supply the deletion-check entry for the arbeitspaket_verantwortlicher reference
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketVerantwortlicher(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @category Getter
	 * @return (PersistentEMPSObject) Arbeitspaket verantwortlicher
	 */
	protected PersistentEMPSObject getArbeitspaketVerantwortlicher()  {
		int index = getArbeitspaketVerantwortlicherIndex();
		// The column holds the referenced object's id as a Long; null means no reference, and a
		// present id is resolved by getObject.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * @category Setter
	 * @param newObj (PersistentEMPSObject) Neues Objekt
	 */
	protected void setArbeitspaketVerantwortlicher(PersistentEMPSObject newObj) {
		// null clears the reference; otherwise only newObj.getId() is stored, not the object
		// itself.
		if (newObj == null) {
			setDataElement("arbeitspaket_verantwortlicher", null);
		}
		else {
			setDataElement("arbeitspaket_verantwortlicher", newObj.getId());
		}
	}

	private static int arbeitspaketBezeichnungIndex = Integer.MAX_VALUE;

	private int getArbeitspaketBezeichnungIndex() {
		if (arbeitspaketBezeichnungIndex == Integer.MAX_VALUE) {
			arbeitspaketBezeichnungIndex = getObjectKeys().indexOf("arbeitspaket_bezeichnung");
		}
		return arbeitspaketBezeichnungIndex;
	}

	/**
	 * @category Getter
	 * @return (String) Arbeitspaket bezeichnung
	 */
	public String getArbeitspaketBezeichnung() {
		int index = getArbeitspaketBezeichnungIndex();
		return (String)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param arbeitspaketBezeichnung (String) neuer Wert
	 */
	public void setArbeitspaketBezeichnung(String arbeitspaketBezeichnung) {
		setDataElement("arbeitspaket_bezeichnung", arbeitspaketBezeichnung);
	}

	private static int arbeitspaketNummerIndex = Integer.MAX_VALUE;

	private int getArbeitspaketNummerIndex() {
		if (arbeitspaketNummerIndex == Integer.MAX_VALUE) {
			arbeitspaketNummerIndex = getObjectKeys().indexOf("arbeitspaket_nummer");
		}
		return arbeitspaketNummerIndex;
	}

	/**
	 * @category Getter
	 * @return (int) Arbeitspaket nummer
	 */
	public int getArbeitspaketNummer() {
		int index = getArbeitspaketNummerIndex();
		// Unboxed from Integer; a null element throws NullPointerException.
		return (Integer)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param arbeitspaketNummer (int) neuer Wert
	 */
	public void setArbeitspaketNummer(int arbeitspaketNummer) {
		setDataElement("arbeitspaket_nummer", arbeitspaketNummer);
	}

	private static int projektelementIndex = Integer.MAX_VALUE;

	private int getProjektelementIndex() {
		if (projektelementIndex == Integer.MAX_VALUE) {
			projektelementIndex = getObjectKeys().indexOf("projektelement");
		}
		return projektelementIndex;
	}

	/**
	 * @category Getter
	 * @return (String) Projektelement
	 */
	public String getProjektelement() {
		int index = getProjektelementIndex();
		return (String)getDataElement(index);
	}

	/**
	 * @category Setter
	 * @param projektelement (String) neuer Wert
	 */
	public void setProjektelement(String projektelement) {
		setDataElement("projektelement", projektelement);
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
		}
		return ordnungsknotenIdIndex;
	}
	/**
	 * As for arbeitspaket_verantwortlicher, subclasses supply the deletion-check entry for
	 * ordnungsknoten_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @category Getter
	 * @return (PersistentEMPSObject) Ordnungsknoten id
	 */
	protected PersistentEMPSObject getOrdnungsknotenId()  {
		int index = getOrdnungsknotenIdIndex();
		Long id = (Long)getDataElement(index);
		// Resolves like getArbeitspaketVerantwortlicher: a null id gives null, otherwise
		// getObject(id).
		return id != null ? getObject(id) : null;
	}

	/**
	 * @category Setter
	 * @param newObj (PersistentEMPSObject) Neues Objekt
	 */
	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("ordnungsknoten_id", null);
		}
		else {
			// Stores only the id of newObj; passing null clears the column.
			setDataElement("ordnungsknoten_id", newObj.getId());
		}
	}
}
