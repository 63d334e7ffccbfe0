/*
 * Gives typed access to the columns of a firmenrolle_anlegen_regel row, plus a deletion check that
 * walks the dependent mdm_meldungsdaten rows. Plain columns (the email addresses, the email flag,
 * projektelement) are read and written as values, while firmenrolle_id, ordnungsknoten_id and
 * person_id hold Long ids resolved to objects through getObject, each with an abstract per-column
 * deletion check left to subclasses. Column positions are looked up once in getObjectKeys() and
 * cached in static fields shared by all instances. checkDeletion fans the dependents out as a
 * fork-join action, waits for it, then hands over to the superclass.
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

public abstract class FirmenrolleAnlegenRegelBean extends PersistentAdmileoObject implements FirmenrolleAnlegenRegelBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The list holds one action for the single dependent table; invokeAll forks the actions
		// and waits for each to finish before the superclass check runs.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// Loads every mdm_meldungsdaten row whose firmenrolle_anlegen_regel_id refers
					// to this object, as found through the dependency registered for that column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"),
							getDependancy(getTypeForTable("mdm_meldungsdaten"), "firmenrolle_anlegen_regel_id")
						.getDependencies()
					);

					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						// Checked per row so a cancel stops the loop early; only this action ends,
						// and checkDeletion still calls the superclass afterwards.
						if (getAsync().isCancelled()) {
							return;
						}

						// The cast holds because the rows come from the mdm_meldungsdaten type;
						// the dependent bean builds the entry for its referencing column from the
						// current entry.
						DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnFirmenrolleAnlegenRegelId(currentObjectEntry);
						// Recursion into the dependent's own dependents happens only when addChild
						// returns true, so a child that is not added is not walked any further.
						if (currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The same caching scheme is used by every index field here: MAX_VALUE means not looked up
	 * yet, and a missing column would cache -1 from indexOf.
	 */
	private static int emailAnIndex = Integer.MAX_VALUE;

	private int getEmailAnIndex() {
		if (emailAnIndex == Integer.MAX_VALUE) {
			emailAnIndex = getObjectKeys().indexOf(SPALTE_EMAIL_AN);
		}
		return emailAnIndex;
	}

	public String getEmailAn() {
		final int index = getEmailAnIndex();
		return (String) getDataElement(index);
	}

	public void setEmailAn(final String email_an) {
		setDataElement(SPALTE_EMAIL_AN, email_an, false);
	}

	private static int emailBccIndex = Integer.MAX_VALUE;

	private int getEmailBccIndex() {
		if (emailBccIndex == Integer.MAX_VALUE) {
			emailBccIndex = getObjectKeys().indexOf(SPALTE_EMAIL_BCC);
		}
		return emailBccIndex;
	}

	public String getEmailBcc() {
		final int index = getEmailBccIndex();
		return (String) getDataElement(index);
	}

	public void setEmailBcc(final String email_bcc) {
		setDataElement(SPALTE_EMAIL_BCC, email_bcc, false);
	}

	private static int emailCcIndex = Integer.MAX_VALUE;

	private int getEmailCcIndex() {
		if (emailCcIndex == Integer.MAX_VALUE) {
			emailCcIndex = getObjectKeys().indexOf(SPALTE_EMAIL_CC);
		}
		return emailCcIndex;
	}

	public String getEmailCc() {
		final int index = getEmailCcIndex();
		return (String) getDataElement(index);
	}

	public void setEmailCc(final String email_cc) {
		setDataElement(SPALTE_EMAIL_CC, email_cc, false);
	}

	private static int emailEnabledIndex = Integer.MAX_VALUE;

	private int getEmailEnabledIndex() {
		if (emailEnabledIndex == Integer.MAX_VALUE) {
			emailEnabledIndex = getObjectKeys().indexOf(SPALTE_EMAIL_ENABLED);
		}
		return emailEnabledIndex;
	}

	public boolean getEmailEnabled() {
		final int index = getEmailEnabledIndex();
		// Unboxing the stored Boolean throws NullPointerException if the column holds null.
		return (Boolean) getDataElement(index);
	}

	public void setEmailEnabled(final boolean email_enabled) {
		setDataElement(SPALTE_EMAIL_ENABLED, email_enabled, false);
	}

	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFirmenrolleId() {
		final int index = getFirmenrolleIdIndex();
		// The stored value is the referenced object's id; null means no reference and returns null
		// without a lookup.
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setFirmenrolleId(final PersistentEMPSObject newObj) {
		// Clearing stores null, otherwise only the object's id is kept; these reference columns
		// pass true as the third setDataElement argument where plain columns pass false.
		if (newObj == null) {
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}
		return ordnungsknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenId() {
		final int index = getOrdnungsknotenIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setOrdnungsknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int projektelementIndex = Integer.MAX_VALUE;

	private int getProjektelementIndex() {
		if (projektelementIndex == Integer.MAX_VALUE) {
			projektelementIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT);
		}
		return projektelementIndex;
	}

	public String getProjektelement() {
		final int index = getProjektelementIndex();
		return (String) getDataElement(index);
	}

	public void setProjektelement(final String projektelement) {
		setDataElement(SPALTE_PROJEKTELEMENT, projektelement, false);
	}
}
