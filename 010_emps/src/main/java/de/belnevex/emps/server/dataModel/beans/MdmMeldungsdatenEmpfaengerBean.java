/*
 * Server-side row of the mdm_meldungsdaten_empfaenger table, with typed getters and setters over
 * the generic column data of PersistentAdmileoObject. Getters find their column position once
 * through getObjectKeys and then read by index, while setters write by column name. The deletion
 * check first walks the linked mdm_x_meldungsdaten_empfaenger_person rows and only then hands over
 * to the superclass. Subclasses must supply the per-column deletion entry for
 * mdm_meldungsdaten_id.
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
 * Die abstrakte Klasse für {@link MdmMeldungsdatenEmpfaenger} auf Serverseite.
 *
 */
public abstract class MdmMeldungsdatenEmpfaengerBean extends PersistentAdmileoObject implements MdmMeldungsdatenEmpfaengerBeanConstants {

	/**
	 * Returns at once when the async job is cancelled. Otherwise it runs a single RecursiveAction
	 * over the dependent person-link rows and then calls super, so the links are checked before
	 * this object itself.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every mdm_x_meldungsdaten_empfaenger_person row whose
				// mdm_meldungsdaten_empfaenger_id column refers to this object, resolved through
				// the dependency registered for that table and column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), getDependancy(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), "mdm_meldungsdaten_empfaenger_id").getDependencies());
				for(PersistentAdmileoObject mdm_x_meldungsdaten_empfaenger_person : dependedObjects) {
					// Cancellation is checked again for each row, so a long list stops partway
					// instead of finishing.
					if(getAsync().isCancelled()) {
						return;
					}
						DeletionCheckResultEntry child = ((MdmXMeldungsdatenEmpfaengerPersonBean)mdm_x_meldungsdaten_empfaenger_person).checkDeletionForColumnMdmMeldungsdatenEmpfaengerId(currentObjectEntry);
						// Recursion into a row happens only when addChild returns true. A false
						// return keeps that row from being checked deeper.
						if(currentObjectEntry.addChild(child)) {
							mdm_x_meldungsdaten_empfaenger_person.checkDeletion(forkJoinPool, child);
						}
				}
			}
		});
		// invokeAll waits until the action has finished, so super.checkDeletion always sees the
		// completed child entries.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * A static cache shared by all instances, with Integer.MAX_VALUE meaning "not looked up yet".
	 * If the key is missing, indexOf gives -1, and that -1 is cached and never looked up again.
	 * The same pattern holds for every index field below.
	 */
	private static int empfaengerEmailAdressenIndex = Integer.MAX_VALUE;
	private int getEmpfaengerEmailAdressenIndex() {
		if(empfaengerEmailAdressenIndex == Integer.MAX_VALUE) {
			empfaengerEmailAdressenIndex = getObjectKeys().indexOf("empfaenger_email_adressen");
		}
		return empfaengerEmailAdressenIndex;
	}

	/**
	 * The value is cast to String, so whatever is stored under this column must be a String or
	 * null.
	 */
	public String getEmpfaengerEmailAdressen() {
		final int index = getEmpfaengerEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setEmpfaengerEmailAdressen(String empfaengerEmailAdressen) {
		setDataElement("empfaenger_email_adressen", empfaengerEmailAdressen);
	}
	private static int bccEmailAdressenIndex = Integer.MAX_VALUE;
	private int getBccEmailAdressenIndex() {
		if(bccEmailAdressenIndex == Integer.MAX_VALUE) {
			bccEmailAdressenIndex = getObjectKeys().indexOf("bcc_email_adressen");
		}
		return bccEmailAdressenIndex;
	}

	public String getBccEmailAdressen() {
		final int index = getBccEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setBccEmailAdressen(String bccEmailAdressen) {
		setDataElement("bcc_email_adressen", bccEmailAdressen);
	}
	private static int ccEmailAdressenIndex = Integer.MAX_VALUE;
	private int getCcEmailAdressenIndex() {
		if(ccEmailAdressenIndex == Integer.MAX_VALUE) {
			ccEmailAdressenIndex = getObjectKeys().indexOf("cc_email_adressen");
		}
		return ccEmailAdressenIndex;
	}

	public String getCcEmailAdressen() {
		final int index = getCcEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setCcEmailAdressen(String ccEmailAdressen) {
		setDataElement("cc_email_adressen", ccEmailAdressen);
	}
	private static int isEmailErfolgreichVersendetIndex = Integer.MAX_VALUE;
	private int getIsEmailErfolgreichVersendetIndex() {
		if(isEmailErfolgreichVersendetIndex == Integer.MAX_VALUE) {
			isEmailErfolgreichVersendetIndex = getObjectKeys().indexOf("is_email_erfolgreich_versendet");
		}
		return isEmailErfolgreichVersendetIndex;
	}

	/**
	 * Wahrheitswert, ob die E-Mail Nachricht vereolgreich verschickt wurde.
	 */
	public Boolean getIsEmailErfolgreichVersendet() {
		final int index = getIsEmailErfolgreichVersendetIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsEmailErfolgreichVersendet(Boolean isEmailErfolgreichVersendet) {
		setDataElement("is_email_erfolgreich_versendet", isEmailErfolgreichVersendet);
	}
	private static int isEmailSendenIndex = Integer.MAX_VALUE;
	private int getIsEmailSendenIndex() {
		if(isEmailSendenIndex == Integer.MAX_VALUE) {
			isEmailSendenIndex = getObjectKeys().indexOf("is_email_senden");
		}
		return isEmailSendenIndex;
	}

	/**
	 * Wahrheitswert, ob an die Empfänger-E-Mail-Adressen eine Nachricht verschickt werden sollen.
	 */
	public boolean getIsEmailSenden() {
		// The primitive return type unboxes the stored Boolean, so a null in is_email_senden
		// throws a NullPointerException here.
		final int index = getIsEmailSendenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsEmailSenden(boolean isEmailSenden) {
		setDataElement("is_email_senden", isEmailSenden);
	}
	private static int mdmMeldungsdatenIdIndex = Integer.MAX_VALUE;
	private int getMdmMeldungsdatenIdIndex() {
		if(mdmMeldungsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungsdaten_id");
		}
		return mdmMeldungsdatenIdIndex;
	}

	/**
	 * Implemented by subclasses to build the deletion entry that describes this row's reference
	 * through mdm_meldungsdaten_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMdmMeldungsdatenId() {
		final int index = getMdmMeldungsdatenIdIndex();
		// The column holds only the referenced id as a Long. A null id returns null without
		// calling getObject, and any other value is resolved to the object, for example 42 becomes
		// getObject(42).
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setMdmMeldungsdatenId(PersistentEMPSObject newObj) {
		// Passing null clears the reference. Otherwise only the id of newObj is stored, not the
		// object itself.
		if(newObj == null) {
			setDataElement("mdm_meldungsdaten_id", null);
		} else {
			setDataElement("mdm_meldungsdaten_id", newObj.getId());
		}
	}

}
