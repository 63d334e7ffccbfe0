/*
 * Holds a row of the mdm_meldungskonfigurationsdaten table. Typed getters and setters read and
 * write its columns through the inherited data-element store, and each column's position is cached
 * statically on first use. The deletion check fans out in parallel to the four tables that
 * reference this row through mdm_meldungskonfigurationsdaten_id. For each referencing row it asks
 * for a deletion entry, attaches that entry to the current entry and recurses into the row. All
 * four branches must finish, or be cut short by cancellation, before the inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;

public abstract class MdmMeldungskonfigurationsdatenBean extends PersistentAdmileoObject implements MdmMeldungskonfigurationsdatenBeanConstants {

	/**
	 * The async cancellation flag is checked first and again before each dependent row. A
	 * cancelled check therefore returns early, and any entries already added stay in the result
	 * tree.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		// There is one RecursiveAction per referencing table; the actions run concurrently and all
		// add children to the same currentObjectEntry.
		final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		// First branch: rows of mdm_meldungskonfigurationsdaten_empfaenger.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				// The rows are loaded with no object-store flag active, through the flag handler's
				// withoutAnyFlag runner. getDependancy names the referencing table and its
				// foreign-key column, and getGreedyList loads the matching rows of that type.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), //$NON-NLS-1$
							getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "mdm_meldungskonfigurationsdaten_id").getDependencies()); //$NON-NLS-1$
					// An empty list skips the loop and adds no children.
					for (final PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
						// Returning here ends only this table's lambda; the other actions keep
						// running until they check the flag themselves.
						if(getAsync().isCancelled()) {
							return;
						}
						// The child row builds the entry that describes its reference to this
						// object.
						final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnMdmMeldungskonfigurationsdatenId(currentObjectEntry);
						// The child's own dependents are checked only when addChild accepts the
						// entry; when addChild returns false, that subtree is not visited from
						// here.
						if (currentObjectEntry.addChild(child)) {
							// The child's checkDeletion gets the same pool and its own entry as
							// parent, so the tree grows by one level per recursion.
							mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern as the first action, for rows of mdm_x_meldungskonfigurationsdaten_object.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), //$NON-NLS-1$
							getDependancy(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), "mdm_meldungskonfigurationsdaten_id").getDependencies()); //$NON-NLS-1$
					for (final PersistentAdmileoObject mdm_x_meldungskonfigurationsdaten_object : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((MdmXMeldungskonfigurationsdatenObjectBean) mdm_x_meldungskonfigurationsdaten_object).checkDeletionForColumnMdmMeldungskonfigurationsdatenId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							mdm_x_meldungskonfigurationsdaten_object.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern, for rows of ressourcen_information_person.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ressourcen_information_person"), //$NON-NLS-1$
							getDependancy(getTypeForTable("ressourcen_information_person"), "mdm_meldungskonfigurationsdaten_id").getDependencies()); //$NON-NLS-1$
					for (final PersistentAdmileoObject ressourcen_information_person : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast fixes the element type; a row of any other type in this list
						// would throw ClassCastException.
						final DeletionCheckResultEntry child = ((RessourcenInformationPersonBean) ressourcen_information_person).checkDeletionForColumnMdmMeldungskonfigurationsdatenId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							ressourcen_information_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern, for rows of ressourcen_information_team.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ressourcen_information_team"), //$NON-NLS-1$
							getDependancy(getTypeForTable("ressourcen_information_team"), "mdm_meldungskonfigurationsdaten_id").getDependencies()); //$NON-NLS-1$
					for (final PersistentAdmileoObject ressourcen_information_team : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((RessourcenInformationTeamBean) ressourcen_information_team).checkDeletionForColumnMdmMeldungskonfigurationsdatenId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							ressourcen_information_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the four actions and blocks until each one has completed. If one of them
		// throws, the exception is rethrown here and the inherited check is not reached.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		// This runs only after every dependent branch has returned, so the inherited check sees
		// the children collected above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * As in the other beans, Integer.MAX_VALUE means the index has not been looked up yet. The
	 * static cache is shared by every instance, and a missing key is cached as -1.
	 */
	private static int antwortEmailAdresseIndex = Integer.MAX_VALUE;

	private int getAntwortEmailAdresseIndex() {
		if (antwortEmailAdresseIndex == Integer.MAX_VALUE) {
			antwortEmailAdresseIndex = getObjectKeys().indexOf("antwort_email_adresse");
		}
		return antwortEmailAdresseIndex;
	}

	public String getAntwortEmailAdresse() {
		final int index = getAntwortEmailAdresseIndex();
		return (String)getDataElement(index);
	}

	public void setAntwortEmailAdresse(final String antwortEmailAdresse) {
		// Setters write by column name rather than by cached index, and they pass false as the
		// third argument.
		setDataElement("antwort_email_adresse", antwortEmailAdresse, false);
	}

	private static int anzahlTageIndex = Integer.MAX_VALUE;

	private int getAnzahlTageIndex() {
		if (anzahlTageIndex == Integer.MAX_VALUE) {
			anzahlTageIndex = getObjectKeys().indexOf("anzahl_tage");
		}
		return anzahlTageIndex;
	}

	public int getAnzahlTage() {
		final int index = getAnzahlTageIndex();
		// Casting to int unboxes the stored value, so a null in anzahl_tage throws
		// NullPointerException.
		return (int)getDataElement(index);
	}

	/**
	 * The int is boxed to Integer when stored, which is the type getAnzahlTage casts back from.
	 */
	public void setAnzahlTage(final int anzahlTage) {
		setDataElement("anzahl_tage", anzahlTage, false);
	}

	private static int ausloeserInformierenIndex = Integer.MAX_VALUE;

	private int getAusloeserInformierenIndex() {
		if (ausloeserInformierenIndex == Integer.MAX_VALUE) {
			ausloeserInformierenIndex = getObjectKeys().indexOf("ausloeser_informieren");
		}
		return ausloeserInformierenIndex;
	}

	/**
	 * This value is stored as a string, not a boolean, unlike the is_ and wenn_ columns.
	 */
	public String getAusloeserInformieren() {
		final int index = getAusloeserInformierenIndex();
		return (String)getDataElement(index);
	}

	public void setAusloeserInformieren(final String ausloeserInformieren) {
		setDataElement("ausloeser_informieren", ausloeserInformieren, false);
	}

	private static int bccEmailAdressenIndex = Integer.MAX_VALUE;

	private int getBccEmailAdressenIndex() {
		if (bccEmailAdressenIndex == Integer.MAX_VALUE) {
			bccEmailAdressenIndex = getObjectKeys().indexOf("bcc_email_adressen");
		}
		return bccEmailAdressenIndex;
	}

	public String getBccEmailAdressen() {
		final int index = getBccEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setBccEmailAdressen(final String bccEmailAdressen) {
		setDataElement("bcc_email_adressen", bccEmailAdressen, false);
	}

	private static int betroffenePersonInformierenIndex = Integer.MAX_VALUE;

	private int getBetroffenePersonInformierenIndex() {
		if (betroffenePersonInformierenIndex == Integer.MAX_VALUE) {
			betroffenePersonInformierenIndex = getObjectKeys().indexOf("betroffene_person_informieren");
		}
		return betroffenePersonInformierenIndex;
	}

	public String getBetroffenePersonInformieren() {
		final int index = getBetroffenePersonInformierenIndex();
		return (String)getDataElement(index);
	}

	public void setBetroffenePersonInformieren(final String betroffenePersonInformieren) {
		setDataElement("betroffene_person_informieren", betroffenePersonInformieren, false);
	}

	private static int ccEmailAdressenIndex = Integer.MAX_VALUE;

	private int getCcEmailAdressenIndex() {
		if (ccEmailAdressenIndex == Integer.MAX_VALUE) {
			ccEmailAdressenIndex = getObjectKeys().indexOf("cc_email_adressen");
		}
		return ccEmailAdressenIndex;
	}

	public String getCcEmailAdressen() {
		final int index = getCcEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setCcEmailAdressen(final String ccEmailAdressen) {
		setDataElement("cc_email_adressen", ccEmailAdressen, false);
	}

	private static int empfaengerEmailAdressenIndex = Integer.MAX_VALUE;

	private int getEmpfaengerEmailAdressenIndex() {
		if (empfaengerEmailAdressenIndex == Integer.MAX_VALUE) {
			empfaengerEmailAdressenIndex = getObjectKeys().indexOf("empfaenger_email_adressen");
		}
		return empfaengerEmailAdressenIndex;
	}

	public String getEmpfaengerEmailAdressen() {
		final int index = getEmpfaengerEmailAdressenIndex();
		return (String)getDataElement(index);
	}

	public void setEmpfaengerEmailAdressen(final String empfaengerEmailAdressen) {
		setDataElement("empfaenger_email_adressen", empfaengerEmailAdressen, false);
	}

	private static int isRegistrierungAktiviertIndex = Integer.MAX_VALUE;

	private int getIsRegistrierungAktiviertIndex() {
		if (isRegistrierungAktiviertIndex == Integer.MAX_VALUE) {
			isRegistrierungAktiviertIndex = getObjectKeys().indexOf("is_registrierung_aktiviert");
		}
		return isRegistrierungAktiviertIndex;
	}

	public boolean getIsRegistrierungAktiviert() {
		final int index = getIsRegistrierungAktiviertIndex();
		// A null stored value throws NullPointerException on unboxing instead of yielding false.
		// The same holds for getWennKeinEmpfaengerDannSupportInformieren.
		return (boolean)getDataElement(index);
	}

	public void setIsRegistrierungAktiviert(final boolean isRegistrierungAktiviert) {
		setDataElement("is_registrierung_aktiviert", isRegistrierungAktiviert, false);
	}

	private static int longValueIndex = Integer.MAX_VALUE;

	private int getLongValueIndex() {
		if (longValueIndex == Integer.MAX_VALUE) {
			longValueIndex = getObjectKeys().indexOf("long_value");
		}
		return longValueIndex;
	}

	public Long getLongValue() {
		final int index = getLongValueIndex();
		// Unlike the primitive getters, this returns null when long_value holds no value.
		return (Long)getDataElement(index);
	}

	public void setLongValue(final Long longValue) {
		setDataElement("long_value", longValue, false);
	}

	private static int mdmActionTypeIndex = Integer.MAX_VALUE;

	private int getMdmActionTypeIndex() {
		if (mdmActionTypeIndex == Integer.MAX_VALUE) {
			mdmActionTypeIndex = getObjectKeys().indexOf("mdm_action_type");
		}
		return mdmActionTypeIndex;
	}

	public String getMdmActionType() {
		final int index = getMdmActionTypeIndex();
		return (String)getDataElement(index);
	}

	public void setMdmActionType(final String mdmActionType) {
		setDataElement("mdm_action_type", mdmActionType, false);
	}

	private static int webinterfaceAdresseIndex = Integer.MAX_VALUE;

	private int getWebinterfaceAdresseIndex() {
		if (webinterfaceAdresseIndex == Integer.MAX_VALUE) {
			webinterfaceAdresseIndex = getObjectKeys().indexOf("webinterface_adresse");
		}
		return webinterfaceAdresseIndex;
	}

	public String getWebinterfaceAdresse() {
		final int index = getWebinterfaceAdresseIndex();
		return (String)getDataElement(index);
	}

	public void setWebinterfaceAdresse(final String webinterfaceAdresse) {
		setDataElement("webinterface_adresse", webinterfaceAdresse, false);
	}

	private static int wennKeinEmpfaengerDannSupportInformierenIndex = Integer.MAX_VALUE;

	private int getWennKeinEmpfaengerDannSupportInformierenIndex() {
		if (wennKeinEmpfaengerDannSupportInformierenIndex == Integer.MAX_VALUE) {
			wennKeinEmpfaengerDannSupportInformierenIndex = getObjectKeys().indexOf("wenn_kein_empfaenger_dann_support_informieren");
		}
		return wennKeinEmpfaengerDannSupportInformierenIndex;
	}

	public boolean getWennKeinEmpfaengerDannSupportInformieren() {
		final int index = getWennKeinEmpfaengerDannSupportInformierenIndex();
		return (boolean)getDataElement(index);
	}

	public void setWennKeinEmpfaengerDannSupportInformieren(final boolean wennKeinEmpfaengerDannSupportInformieren) {
		setDataElement("wenn_kein_empfaenger_dann_support_informieren", wennKeinEmpfaengerDannSupportInformieren, false);
	}

}
