/*
 * Abstract persistent bean that keeps its column values in positional data elements, exposes them
 * through typed getters and setters, and checks dependent rows before deletion. checkDeletion
 * finds every meldungsdaten_container object that depends on this object through its
 * x_meldestrategie_meldetyp_id column. It attaches an entry for each one, recurses into the
 * entries that are accepted, and only then runs the inherited check. Each column accessor looks up
 * its position by name once and caches it in a static field. Reference columns store a Long id and
 * resolve it through getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement the four checkDeletionForColumn methods, one for each reference
 * column: a_meldeprioritaet_id_geht, a_meldeprioritaet_id_kommt, a_meldetyp_id and
 * meldestrategie_id.
 */
public abstract class XMeldestrategieMeldetypBean extends PersistentAdmileoObject implements XMeldestrategieMeldetypBeanConstants 
{@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Returns before any work if the async context is already cancelled, so in that case the
		// inherited check is skipped as well.
		if(getAsync().isCancelled()) {
			return;
		}

		// The scan of the dependent table is wrapped in a list of fork/join actions so it can run
		// through invokeAll; only one dependent table is scanned here, so the list holds a single
		// action.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// The lookup and the traversal both run inside the runner returned by
				// withoutAnyFlag() on the object store's flag handler, so every container fetch
				// and every nested check happens in that scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the meldungsdaten_container objects listed as dependent on this object
					// through their x_meldestrategie_meldetyp_id column; an empty list leaves the
					// loop with nothing to do.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("meldungsdaten_container"),
							getDependancy(getTypeForTable("meldungsdaten_container"), "x_meldestrategie_meldetyp_id").getDependencies()
							);

					for (PersistentAdmileoObject meldungsdaten_container : dependedObjects) {
						// Cancellation is checked again for each container so a long list can stop
						// partway; entries already added before the break stay attached to the
						// current entry.
						if(getAsync().isCancelled()) {
							break;
						}
						// The cast expects each element to be a MeldungsdatenContainerBean and
						// would throw ClassCastException for any other type; the container builds
						// the child entry for the column that points back to this object.
						DeletionCheckResultEntry child = ((MeldungsdatenContainerBean) meldungsdaten_container).checkDeletionForColumnXMeldestrategieMeldetypId(currentObjectEntry);
						// The return value of addChild decides whether the container's own
						// dependents are checked; if the child is not added, the walk does not
						// descend into it.
						if (currentObjectEntry.addChild(child)) {
							// Passes the same pool and the new child entry down, so results from
							// deeper levels nest under this container's entry.
							meldungsdaten_container.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the actions and returns once each has completed, rethrowing any
		// exception raised inside compute, so the dependent entries are in place before the next
		// step.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs last on the same entry, after the dependents of this class have
		// been recorded.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. Because the field is
	 * static, one lookup serves every instance of every subclass, so all of them must share the
	 * same key order.
	 */
	private static int aMeldeprioritaetIdGehtIndex = Integer.MAX_VALUE;

	/**
	 * Resolves the position on the first call with indexOf over getObjectKeys(); a missing key
	 * gives -1, and that value is cached like any other.
	 */
	private int getAMeldeprioritaetIdGehtIndex() {
		if (aMeldeprioritaetIdGehtIndex == Integer.MAX_VALUE) {
		    aMeldeprioritaetIdGehtIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_geht");
	    }
		return aMeldeprioritaetIdGehtIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for this object's a_meldeprioritaet_id_geht
	 * column, given the entry of the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGeht(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAMeldeprioritaetIdGeht() {
		int index = getAMeldeprioritaetIdGehtIndex();
	    // The element holds the referenced object's id as a Long; a null id returns null without
	    // calling getObject.
	    Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the column. Reference setters pass
	 * true as the third argument, while the plain value setters below pass false.
	 */
	protected void setAMeldeprioritaetIdGeht(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_geht", null, true);
		} else {
			setDataElement("a_meldeprioritaet_id_geht", newObj.getId(), true);
		}
	}

	/**
	 * Uses the same lazy static position cache as the other columns, here for
	 * a_meldeprioritaet_id_kommt.
	 */
	private static int aMeldeprioritaetIdKommtIndex = Integer.MAX_VALUE;

	private int getAMeldeprioritaetIdKommtIndex() {
		if (aMeldeprioritaetIdKommtIndex == Integer.MAX_VALUE) {
		    aMeldeprioritaetIdKommtIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_kommt");
	    }
		return aMeldeprioritaetIdKommtIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for the a_meldeprioritaet_id_kommt column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommt(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the id stored in a_meldeprioritaet_id_kommt to an object, or returns null when the
	 * column is empty.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetIdKommt() {
		int index = getAMeldeprioritaetIdKommtIndex();
	    Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Passing null clears the reference instead of failing; otherwise only newObj.getId() is
	 * written.
	 */
	protected void setAMeldeprioritaetIdKommt(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_kommt", null, true);
		} else {
			setDataElement("a_meldeprioritaet_id_kommt", newObj.getId(), true);
		}
	}

	private static int aMeldetypIdIndex = Integer.MAX_VALUE;

	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
		    aMeldetypIdIndex = getObjectKeys().indexOf("a_meldetyp_id");
	    }
		return aMeldetypIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for the a_meldetyp_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The getter is protected, like the other reference getters, so only subclasses and the
	 * package decide how the referenced object is exposed.
	 */
	protected PersistentEMPSObject getAMeldetypId() {
		int index = getAMeldetypIdIndex();
	    Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes the id of newObj, or null, into a_meldetyp_id with the reference flag set to true.
	 */
	protected void setAMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldetyp_id", null, true);
		} else {
			setDataElement("a_meldetyp_id", newObj.getId(), true);
		}
	}

	private static int anzahlMeldungenIndex = Integer.MAX_VALUE;

	private int getAnzahlMeldungenIndex() {
		if (anzahlMeldungenIndex == Integer.MAX_VALUE) {
		    anzahlMeldungenIndex = getObjectKeys().indexOf("anzahl_meldungen");
	    }
		return anzahlMeldungenIndex;
	}

	/**
	 * The element is unboxed to int, so a null stored value throws NullPointerException; the
	 * column must be filled before this is read.
	 */
	public int getAnzahlMeldungen() {
		int index = getAnzahlMeldungenIndex();
	    return (int) getDataElement(index);
	}

	/**
	 * The int is autoboxed before storing, so this setter can never write null.
	 */
	public void setAnzahlMeldungen(int anzahlMeldungen) {
		setDataElement("anzahl_meldungen", anzahlMeldungen, false);
	}

	private static int beDritteErinnerungIndex = Integer.MAX_VALUE;

	private int getBeDritteErinnerungIndex() {
		if (beDritteErinnerungIndex == Integer.MAX_VALUE) {
		    beDritteErinnerungIndex = getObjectKeys().indexOf("be_dritte_erinnerung");
	    }
		return beDritteErinnerungIndex;
	}

	/**
	 * The return type is Integer rather than int, so an unset value comes back as null instead of
	 * throwing.
	 */
	public Integer getBeDritteErinnerung() {
		int index = getBeDritteErinnerungIndex();
	    return (Integer) getDataElement(index);
	}

	public void setBeDritteErinnerung(Integer beDritteErinnerung) {
		setDataElement("be_dritte_erinnerung", beDritteErinnerung, false);
	}

	private static int beErinnerungWiederholtIndex = Integer.MAX_VALUE;

	private int getBeErinnerungWiederholtIndex() {
		if (beErinnerungWiederholtIndex == Integer.MAX_VALUE) {
		    beErinnerungWiederholtIndex = getObjectKeys().indexOf("be_erinnerung_wiederholt");
	    }
		return beErinnerungWiederholtIndex;
	}

	/**
	 * Same nullable Integer read as the other reminder columns, taken from
	 * be_erinnerung_wiederholt.
	 */
	public Integer getBeErinnerungWiederholt() {
		int index = getBeErinnerungWiederholtIndex();
	    return (Integer) getDataElement(index);
	}

	public void setBeErinnerungWiederholt(Integer beErinnerungWiederholt) {
		setDataElement("be_erinnerung_wiederholt", beErinnerungWiederholt, false);
	}

	private static int beErsteErinnerungIndex = Integer.MAX_VALUE;

	private int getBeErsteErinnerungIndex() {
		if (beErsteErinnerungIndex == Integer.MAX_VALUE) {
		    beErsteErinnerungIndex = getObjectKeys().indexOf("be_erste_erinnerung");
	    }
		return beErsteErinnerungIndex;
	}

	/**
	 * A null result means no value is stored in be_erste_erinnerung; no unboxing happens here.
	 */
	public Integer getBeErsteErinnerung() {
		int index = getBeErsteErinnerungIndex();
	    return (Integer) getDataElement(index);
	}

	public void setBeErsteErinnerung(Integer beErsteErinnerung) {
		setDataElement("be_erste_erinnerung", beErsteErinnerung, false);
	}

	private static int beZweiteErinnerungIndex = Integer.MAX_VALUE;

	private int getBeZweiteErinnerungIndex() {
		if (beZweiteErinnerungIndex == Integer.MAX_VALUE) {
		    beZweiteErinnerungIndex = getObjectKeys().indexOf("be_zweite_erinnerung");
	    }
		return beZweiteErinnerungIndex;
	}

	/**
	 * Returns the be_zweite_erinnerung value as stored, and it may be null.
	 */
	public Integer getBeZweiteErinnerung() {
		int index = getBeZweiteErinnerungIndex();
	    return (Integer) getDataElement(index);
	}

	public void setBeZweiteErinnerung(Integer beZweiteErinnerung) {
		setDataElement("be_zweite_erinnerung", beZweiteErinnerung, false);
	}

	private static int ccEmailAdresseIndex = Integer.MAX_VALUE;

	private int getCcEmailAdresseIndex() {
		if (ccEmailAdresseIndex == Integer.MAX_VALUE) {
		    ccEmailAdresseIndex = getObjectKeys().indexOf("cc_email_adresse");
	    }
		return ccEmailAdresseIndex;
	}

	/**
	 * The string comes back exactly as stored, and no format check happens on either read or
	 * write.
	 */
	public String getCcEmailAdresse() {
		int index = getCcEmailAdresseIndex();
	    return (String) getDataElement(index);
	}

	/**
	 * Accepts null, which clears the address in cc_email_adresse.
	 */
	public void setCcEmailAdresse(String ccEmailAdresse) {
		setDataElement("cc_email_adresse", ccEmailAdresse, false);
	}

	private static int emailWiederholungAnCcSendenIndex = Integer.MAX_VALUE;

	private int getEmailWiederholungAnCcSendenIndex() {
		if (emailWiederholungAnCcSendenIndex == Integer.MAX_VALUE) {
		    emailWiederholungAnCcSendenIndex = getObjectKeys().indexOf("email_wiederholung_an_cc_senden");
	    }
		return emailWiederholungAnCcSendenIndex;
	}

	/**
	 * Boolean rather than boolean, so three states are possible: true, false or null when the
	 * value is unset.
	 */
	public Boolean getEmailWiederholungAnCcSenden() {
		int index = getEmailWiederholungAnCcSendenIndex();
	    return (Boolean) getDataElement(index);
	}

	public void setEmailWiederholungAnCcSenden(Boolean emailWiederholungAnCcSenden) {
		setDataElement("email_wiederholung_an_cc_senden", emailWiederholungAnCcSenden, false);
	}

	private static int faelligkeitsdatumImVorausSendenTageIndex = Integer.MAX_VALUE;

	private int getFaelligkeitsdatumImVorausSendenTageIndex() {
		if (faelligkeitsdatumImVorausSendenTageIndex == Integer.MAX_VALUE) {
		    faelligkeitsdatumImVorausSendenTageIndex = getObjectKeys().indexOf("faelligkeitsdatum_im_voraus_senden_tage");
	    }
		return faelligkeitsdatumImVorausSendenTageIndex;
	}

	/**
	 * Unboxes to int, so a null value in faelligkeitsdatum_im_voraus_senden_tage throws
	 * NullPointerException.
	 */
	public int getFaelligkeitsdatumImVorausSendenTage() {
		int index = getFaelligkeitsdatumImVorausSendenTageIndex();
	    return (int) getDataElement(index);
	}

	public void setFaelligkeitsdatumImVorausSendenTage(int faelligkeitsdatumImVorausSendenTage) {
		setDataElement("faelligkeitsdatum_im_voraus_senden_tage", faelligkeitsdatumImVorausSendenTage, false);
	}

	private static int isFaelligkeitsdatumImVorausSendenIndex = Integer.MAX_VALUE;

	private int getIsFaelligkeitsdatumImVorausSendenIndex() {
		if (isFaelligkeitsdatumImVorausSendenIndex == Integer.MAX_VALUE) {
		    isFaelligkeitsdatumImVorausSendenIndex = getObjectKeys().indexOf("is_faelligkeitsdatum_im_voraus_senden");
	    }
		return isFaelligkeitsdatumImVorausSendenIndex;
	}

	/**
	 * Unboxes to boolean, so the column needs a non-null value or the read fails.
	 */
	public boolean getIsFaelligkeitsdatumImVorausSenden() {
		int index = getIsFaelligkeitsdatumImVorausSendenIndex();
	    return (boolean) getDataElement(index);
	}

	public void setIsFaelligkeitsdatumImVorausSenden(boolean isFaelligkeitsdatumImVorausSenden) {
		setDataElement("is_faelligkeitsdatum_im_voraus_senden", isFaelligkeitsdatumImVorausSenden, false);
	}

	private static int isGeschaeftsemailImmerSendenIndex = Integer.MAX_VALUE;

	private int getIsGeschaeftsemailImmerSendenIndex() {
		if (isGeschaeftsemailImmerSendenIndex == Integer.MAX_VALUE) {
		    isGeschaeftsemailImmerSendenIndex = getObjectKeys().indexOf("is_geschaeftsemail_immer_senden");
	    }
		return isGeschaeftsemailImmerSendenIndex;
	}

	/**
	 * Nullable Boolean; callers comparing the result must handle null themselves.
	 */
	public Boolean getIsGeschaeftsemailImmerSenden() {
		int index = getIsGeschaeftsemailImmerSendenIndex();
	    return (Boolean) getDataElement(index);
	}

	public void setIsGeschaeftsemailImmerSenden(Boolean isGeschaeftsemailImmerSenden) {
		setDataElement("is_geschaeftsemail_immer_senden", isGeschaeftsemailImmerSenden, false);
	}

	private static int isKernzeitverletzungKommenZeitverzoegertSendenIndex = Integer.MAX_VALUE;

	private int getIsKernzeitverletzungKommenZeitverzoegertSendenIndex() {
		if (isKernzeitverletzungKommenZeitverzoegertSendenIndex == Integer.MAX_VALUE) {
		    isKernzeitverletzungKommenZeitverzoegertSendenIndex = getObjectKeys().indexOf("is_kernzeitverletzung_kommen_zeitverzoegert_senden");
	    }
		return isKernzeitverletzungKommenZeitverzoegertSendenIndex;
	}

	/**
	 * Primitive boolean read; a null element throws on unboxing.
	 */
	public boolean getIsKernzeitverletzungKommenZeitverzoegertSenden() {
		int index = getIsKernzeitverletzungKommenZeitverzoegertSendenIndex();
	    return (boolean) getDataElement(index);
	}

	/**
	 * The boolean is autoboxed, so this setter always stores a non-null value.
	 */
	public void setIsKernzeitverletzungKommenZeitverzoegertSenden(boolean isKernzeitverletzungKommenZeitverzoegertSenden) {
		setDataElement("is_kernzeitverletzung_kommen_zeitverzoegert_senden", isKernzeitverletzungKommenZeitverzoegertSenden, false);
	}

	private static int isMeldungAnBetroffenePersonSendenIndex = Integer.MAX_VALUE;

	private int getIsMeldungAnBetroffenePersonSendenIndex() {
		if (isMeldungAnBetroffenePersonSendenIndex == Integer.MAX_VALUE) {
		    isMeldungAnBetroffenePersonSendenIndex = getObjectKeys().indexOf("is_meldung_an_betroffene_person_senden");
	    }
		return isMeldungAnBetroffenePersonSendenIndex;
	}

	/**
	 * Returns a Boolean, which stays null when is_meldung_an_betroffene_person_senden was never
	 * set.
	 */
	public Boolean getIsMeldungAnBetroffenePersonSenden() {
		int index = getIsMeldungAnBetroffenePersonSendenIndex();
	    return (Boolean) getDataElement(index);
	}

	public void setIsMeldungAnBetroffenePersonSenden(Boolean isMeldungAnBetroffenePersonSenden) {
		setDataElement("is_meldung_an_betroffene_person_senden", isMeldungAnBetroffenePersonSenden, false);
	}

	private static int isMengenbasiertIndex = Integer.MAX_VALUE;

	private int getIsMengenbasiertIndex() {
		if (isMengenbasiertIndex == Integer.MAX_VALUE) {
		    isMengenbasiertIndex = getObjectKeys().indexOf("is_mengenbasiert");
	    }
		return isMengenbasiertIndex;
	}

	/**
	 * Unboxes to boolean, so a null stored value throws NullPointerException.
	 */
	public boolean getIsMengenbasiert() {
		int index = getIsMengenbasiertIndex();
	    return (boolean) getDataElement(index);
	}

	public void setIsMengenbasiert(boolean isMengenbasiert) {
		setDataElement("is_mengenbasiert", isMengenbasiert, false);
	}

	private static int isSammelmeldungIndex = Integer.MAX_VALUE;

	private int getIsSammelmeldungIndex() {
		if (isSammelmeldungIndex == Integer.MAX_VALUE) {
		    isSammelmeldungIndex = getObjectKeys().indexOf("is_sammelmeldung");
	    }
		return isSammelmeldungIndex;
	}

	/**
	 * Primitive read of is_sammelmeldung; it needs a stored value or the unboxing throws.
	 */
	public boolean getIsSammelmeldung() {
		int index = getIsSammelmeldungIndex();
	    return (boolean) getDataElement(index);
	}

	public void setIsSammelmeldung(boolean isSammelmeldung) {
		setDataElement("is_sammelmeldung", isSammelmeldung, false);
	}

	private static int isZeitbasiertIndex = Integer.MAX_VALUE;

	private int getIsZeitbasiertIndex() {
		if (isZeitbasiertIndex == Integer.MAX_VALUE) {
		    isZeitbasiertIndex = getObjectKeys().indexOf("is_zeitbasiert");
	    }
		return isZeitbasiertIndex;
	}

	/**
	 * Primitive read of is_zeitbasiert, with the same null rule as the other boolean columns.
	 */
	public boolean getIsZeitbasiert() {
		int index = getIsZeitbasiertIndex();
	    return (boolean) getDataElement(index);
	}

	public void setIsZeitbasiert(boolean isZeitbasiert) {
		setDataElement("is_zeitbasiert", isZeitbasiert, false);
	}

	private static int kernzeitverletzungKommenZeitverzoegerungIndex = Integer.MAX_VALUE;

	private int getKernzeitverletzungKommenZeitverzoegerungIndex() {
		if (kernzeitverletzungKommenZeitverzoegerungIndex == Integer.MAX_VALUE) {
		    kernzeitverletzungKommenZeitverzoegerungIndex = getObjectKeys().indexOf("kernzeitverletzung_kommen_zeitverzoegerung");
	    }
		return kernzeitverletzungKommenZeitverzoegerungIndex;
	}

	/**
	 * Unboxes to int, so a missing value in kernzeitverletzung_kommen_zeitverzoegerung throws
	 * instead of returning zero.
	 */
	public int getKernzeitverletzungKommenZeitverzoegerung() {
		int index = getKernzeitverletzungKommenZeitverzoegerungIndex();
	    return (int) getDataElement(index);
	}

	public void setKernzeitverletzungKommenZeitverzoegerung(int kernzeitverletzungKommenZeitverzoegerung) {
		setDataElement("kernzeitverletzung_kommen_zeitverzoegerung", kernzeitverletzungKommenZeitverzoegerung, false);
	}

	private static int meldestrategieIdIndex = Integer.MAX_VALUE;

	private int getMeldestrategieIdIndex() {
		if (meldestrategieIdIndex == Integer.MAX_VALUE) {
		    meldestrategieIdIndex = getObjectKeys().indexOf("meldestrategie_id");
	    }
		return meldestrategieIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for the meldestrategie_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when meldestrategie_id is empty; otherwise it resolves the stored Long id
	 * through getObject.
	 */
	protected PersistentEMPSObject getMeldestrategieId() {
		int index = getMeldestrategieIdIndex();
	    Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes newObj.getId(), or null, into meldestrategie_id with the reference flag set to true.
	 */
	protected void setMeldestrategieId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("meldestrategie_id", null, true);
		} else {
			setDataElement("meldestrategie_id", newObj.getId(), true);
		}
	}

	private static int nurEinzelmeldungenIndex = Integer.MAX_VALUE;

	private int getNurEinzelmeldungenIndex() {
		if (nurEinzelmeldungenIndex == Integer.MAX_VALUE) {
		    nurEinzelmeldungenIndex = getObjectKeys().indexOf("nur_einzelmeldungen");
	    }
		return nurEinzelmeldungenIndex;
	}

	/**
	 * Nullable Boolean, so an unset value reads as null rather than false.
	 */
	public Boolean getNurEinzelmeldungen() {
		int index = getNurEinzelmeldungenIndex();
	    return (Boolean) getDataElement(index);
	}

	public void setNurEinzelmeldungen(Boolean nurEinzelmeldungen) {
		setDataElement("nur_einzelmeldungen", nurEinzelmeldungen, false);
	}

	private static int zeitDienstagIndex = Integer.MAX_VALUE;

	private int getZeitDienstagIndex() {
		if (zeitDienstagIndex == Integer.MAX_VALUE) {
		    zeitDienstagIndex = getObjectKeys().indexOf("zeit_dienstag");
	    }
		return zeitDienstagIndex;
	}

	/**
	 * The element is cast straight to TimeUtil, so whatever is stored under zeit_dienstag must be
	 * a TimeUtil or null.
	 */
	public TimeUtil getZeitDienstag() {
		int index = getZeitDienstagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	/**
	 * Accepts null to clear the time for this day.
	 */
	public void setZeitDienstag(TimeUtil zeitDienstag) {
		setDataElement("zeit_dienstag", zeitDienstag, false);
	}

	private static int zeitDonnerstagIndex = Integer.MAX_VALUE;

	private int getZeitDonnerstagIndex() {
		if (zeitDonnerstagIndex == Integer.MAX_VALUE) {
		    zeitDonnerstagIndex = getObjectKeys().indexOf("zeit_donnerstag");
	    }
		return zeitDonnerstagIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_donnerstag, or null.
	 */
	public TimeUtil getZeitDonnerstag() {
		int index = getZeitDonnerstagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitDonnerstag(TimeUtil zeitDonnerstag) {
		setDataElement("zeit_donnerstag", zeitDonnerstag, false);
	}

	private static int zeitEinheitlichIndex = Integer.MAX_VALUE;

	private int getZeitEinheitlichIndex() {
		if (zeitEinheitlichIndex == Integer.MAX_VALUE) {
		    zeitEinheitlichIndex = getObjectKeys().indexOf("zeit_einheitlich");
	    }
		return zeitEinheitlichIndex;
	}

	/**
	 * Reads zeit_einheitlich with the same cast as the per-day time columns.
	 */
	public TimeUtil getZeitEinheitlich() {
		int index = getZeitEinheitlichIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitEinheitlich(TimeUtil zeitEinheitlich) {
		setDataElement("zeit_einheitlich", zeitEinheitlich, false);
	}

	private static int zeitFreitagIndex = Integer.MAX_VALUE;

	private int getZeitFreitagIndex() {
		if (zeitFreitagIndex == Integer.MAX_VALUE) {
		    zeitFreitagIndex = getObjectKeys().indexOf("zeit_freitag");
	    }
		return zeitFreitagIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_freitag, or null when it is unset.
	 */
	public TimeUtil getZeitFreitag() {
		int index = getZeitFreitagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitFreitag(TimeUtil zeitFreitag) {
		setDataElement("zeit_freitag", zeitFreitag, false);
	}

	private static int zeitMittwochIndex = Integer.MAX_VALUE;

	private int getZeitMittwochIndex() {
		if (zeitMittwochIndex == Integer.MAX_VALUE) {
		    zeitMittwochIndex = getObjectKeys().indexOf("zeit_mittwoch");
	    }
		return zeitMittwochIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_mittwoch, cast from the element.
	 */
	public TimeUtil getZeitMittwoch() {
		int index = getZeitMittwochIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitMittwoch(TimeUtil zeitMittwoch) {
		setDataElement("zeit_mittwoch", zeitMittwoch, false);
	}

	private static int zeitMontagIndex = Integer.MAX_VALUE;

	private int getZeitMontagIndex() {
		if (zeitMontagIndex == Integer.MAX_VALUE) {
		    zeitMontagIndex = getObjectKeys().indexOf("zeit_montag");
	    }
		return zeitMontagIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_montag, or null.
	 */
	public TimeUtil getZeitMontag() {
		int index = getZeitMontagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitMontag(TimeUtil zeitMontag) {
		setDataElement("zeit_montag", zeitMontag, false);
	}

	private static int zeitSamstagIndex = Integer.MAX_VALUE;

	private int getZeitSamstagIndex() {
		if (zeitSamstagIndex == Integer.MAX_VALUE) {
		    zeitSamstagIndex = getObjectKeys().indexOf("zeit_samstag");
	    }
		return zeitSamstagIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_samstag, or null.
	 */
	public TimeUtil getZeitSamstag() {
		int index = getZeitSamstagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	public void setZeitSamstag(TimeUtil zeitSamstag) {
		setDataElement("zeit_samstag", zeitSamstag, false);
	}

	private static int zeitSonntagIndex = Integer.MAX_VALUE;

	private int getZeitSonntagIndex() {
		if (zeitSonntagIndex == Integer.MAX_VALUE) {
		    zeitSonntagIndex = getObjectKeys().indexOf("zeit_sonntag");
	    }
		return zeitSonntagIndex;
	}

	/**
	 * Returns the TimeUtil stored under zeit_sonntag, or null.
	 */
	public TimeUtil getZeitSonntag() {
		int index = getZeitSonntagIndex();
	    return (TimeUtil) getDataElement(index);
	}

	/**
	 * Stores the value with the flag set to false, like every non-reference setter in this class.
	 */
	public void setZeitSonntag(TimeUtil zeitSonntag) {
		setDataElement("zeit_sonntag", zeitSonntag, false);
	}
	
}
