/*
 * Maps one MeldestrategieMeldetyp record onto typed accessors over the generic data-element row
 * held by PersistentAdmileoObject. It also extends the deletion check to the
 * meldungsdaten_container rows that point at this record. Each column has a static cached position
 * in getObjectKeys(), found by name on the first read and reused by every instance afterwards.
 * Getters read by that position and cast the value, while setters write by column name. The four
 * reference columns hold a Long id that getters resolve with getObject and setters fill from the
 * passed object's getId, and concrete subclasses must supply the per-column deletion checks
 * declared abstract here.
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
 * das ist ein SuperBean für das Objekt
 * MeldestrategieMeldetyp
 * gedacht für das Vererben an ein anderes MeldestrategieMeldetypBean
 *
 */
public abstract class XMeldestrategieMeldetypBean extends PersistentAdmileoObject implements XMeldestrategieMeldetypBeanConstants {

	/**
	 * Fills currentObjectEntry with one child per meldungsdaten_container row whose
	 * x_meldestrategie_meldetyp_id refers to this object, expanding each child recursively, and
	 * then lets the superclass add its own checks. If the async job is already cancelled on entry,
	 * nothing is done at all, not even the superclass step.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		// Dependent tables are wrapped as RecursiveActions so they run through the fork/join
		// framework; this class contributes exactly one action, for the meldungsdaten_container
		// table.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Gets the dependency description for column x_meldestrategie_meldetyp_id of the
				// meldungsdaten_container type and loads the matching rows in one go with
				// getGreedyList.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten_container"), getDependancy(getTypeForTable("meldungsdaten_container"), "x_meldestrategie_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject meldungsdaten_container : dependedObjects) {
					// Cancellation is checked before each row, so a long list stops part way;
					// children attached for earlier rows stay in currentObjectEntry.
					if(getAsync().isCancelled()) {
						return;
					}

					// The cast requires every row in this list to be a MeldungsdatenContainerBean;
					// the container itself builds the child entry for its column that references
					// this object.
					final DeletionCheckResultEntry child = ((MeldungsdatenContainerBean)meldungsdaten_container).checkDeletionForColumnXMeldestrategieMeldetypId(currentObjectEntry);
					// The container's own dependants are checked only when addChild returns true,
					// so a child that the entry does not accept is not expanded further.
					if(currentObjectEntry.addChild(child)) {
						meldungsdaten_container.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the actions and returns only after all of them have finished, so every
		// child is attached before the superclass check runs; a cancellation seen inside the loop
		// still reaches the superclass call below.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column position, shared by all instances of every subclass, with
	 * Integer.MAX_VALUE meaning not yet looked up. A static cache relies on getObjectKeys()
	 * listing columns in the same order for every instance. If the key is absent, indexOf returns
	 * -1, and -1 is kept and not looked up again because it differs from the marker.
	 */
	private static int faelligkeitsdatumImVorausSendenTageIndex = Integer.MAX_VALUE;
	private int getFaelligkeitsdatumImVorausSendenTageIndex() {
		if (faelligkeitsdatumImVorausSendenTageIndex == Integer.MAX_VALUE) {
			faelligkeitsdatumImVorausSendenTageIndex = getObjectKeys().indexOf("faelligkeitsdatum_im_voraus_senden_tage");
		}
		return faelligkeitsdatumImVorausSendenTageIndex;
	}
	/**
	 * The stored Integer is unboxed into an int, so a null element throws NullPointerException
	 * here; the Integer-returning getters further down pass null through instead.
	 */
	public int getFaelligkeitsdatumImVorausSendenTage() {
		final int index = getFaelligkeitsdatumImVorausSendenTageIndex();
		return (Integer)getDataElement(index);
	}
	/**
	 * Writes by column name rather than by the cached index, so a setter works whether or not the
	 * matching getter has resolved the position yet; the int is autoboxed to Integer.
	 */
	public void setFaelligkeitsdatumImVorausSendenTage(int faelligkeitsdatumImVorausSendenTage) {
		setDataElement("faelligkeitsdatum_im_voraus_senden_tage",  faelligkeitsdatumImVorausSendenTage);
	}

	/**
	 * Same lazy, static position cache as the other columns, keyed by
	 * is_faelligkeitsdatum_im_voraus_senden.
	 */
	private static int isFaelligkeitsdatumImVorausSendenIndex = Integer.MAX_VALUE;
	private int getIsFaelligkeitsdatumImVorausSendenIndex() {
		if (isFaelligkeitsdatumImVorausSendenIndex == Integer.MAX_VALUE) {
			isFaelligkeitsdatumImVorausSendenIndex = getObjectKeys().indexOf("is_faelligkeitsdatum_im_voraus_senden");
		}
		return isFaelligkeitsdatumImVorausSendenIndex;
	}
	/**
	 * Unboxes the stored Boolean into a primitive, so this column must not hold null when read.
	 */
	public boolean getIsFaelligkeitsdatumImVorausSenden() {
		final int index = getIsFaelligkeitsdatumImVorausSendenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsFaelligkeitsdatumImVorausSenden(boolean isFaelligkeitsdatumImVorausSenden) {
		setDataElement("is_faelligkeitsdatum_im_voraus_senden",  isFaelligkeitsdatumImVorausSenden);
	}

	/**
	 * Position cache for kernzeitverletzung_kommen_zeitverzoegerung, resolved on the first call of
	 * its getter.
	 */
	private static int kernzeitverletzungKommenZeitverzoegerungIndex = Integer.MAX_VALUE;
	private int getKernzeitverletzungKommenZeitverzoegerungIndex() {
		if (kernzeitverletzungKommenZeitverzoegerungIndex == Integer.MAX_VALUE) {
			kernzeitverletzungKommenZeitverzoegerungIndex = getObjectKeys().indexOf("kernzeitverletzung_kommen_zeitverzoegerung");
		}
		return kernzeitverletzungKommenZeitverzoegerungIndex;
	}
	/**
	 * Unboxes into an int, so a null value fails on read just as in the other primitive getters.
	 */
	public int getKernzeitverletzungKommenZeitverzoegerung() {
		final int index = getKernzeitverletzungKommenZeitverzoegerungIndex();
		return (Integer)getDataElement(index);
	}
	public void setKernzeitverletzungKommenZeitverzoegerung(int kernzeitverletzungKommenZeitverzoegerung) {
		setDataElement("kernzeitverletzung_kommen_zeitverzoegerung",  kernzeitverletzungKommenZeitverzoegerung);
	}

	private static int isKernzeitverletzungKommenZeitverzoegertSendenIndex = Integer.MAX_VALUE;
	private int getIsKernzeitverletzungKommenZeitverzoegertSendenIndex() {
		if (isKernzeitverletzungKommenZeitverzoegertSendenIndex == Integer.MAX_VALUE) {
			isKernzeitverletzungKommenZeitverzoegertSendenIndex = getObjectKeys().indexOf("is_kernzeitverletzung_kommen_zeitverzoegert_senden");
		}
		return isKernzeitverletzungKommenZeitverzoegertSendenIndex;
	}
	/**
	 * Primitive boolean result: a null stored value throws NullPointerException during unboxing.
	 */
	public boolean getIsKernzeitverletzungKommenZeitverzoegertSenden() {
		final int index = getIsKernzeitverletzungKommenZeitverzoegertSendenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsKernzeitverletzungKommenZeitverzoegertSenden(boolean isKernzeitverletzungKommenZeitverzoegertSenden) {
		setDataElement("is_kernzeitverletzung_kommen_zeitverzoegert_senden",  isKernzeitverletzungKommenZeitverzoegertSenden);
	}

	private static int emailWiederholungAnCcSendenIndex = Integer.MAX_VALUE;
	private int getEmailWiederholungAnCcSendenIndex() {
		if (emailWiederholungAnCcSendenIndex == Integer.MAX_VALUE) {
			emailWiederholungAnCcSendenIndex = getObjectKeys().indexOf("email_wiederholung_an_cc_senden");
		}
		return emailWiederholungAnCcSendenIndex;
	}
	/**
	 * Returns the wrapper Boolean, so a null column value reaches the caller unchanged; the setter
	 * likewise accepts null.
	 */
	public Boolean getEmailWiederholungAnCcSenden() {
		final int index = getEmailWiederholungAnCcSendenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setEmailWiederholungAnCcSenden(Boolean emailWiederholungAnCcSenden) {
		setDataElement("email_wiederholung_an_cc_senden",  emailWiederholungAnCcSenden);
	}

	private static int ccEmailAdresseIndex = Integer.MAX_VALUE;
	private int getCcEmailAdresseIndex() {
		if (ccEmailAdresseIndex == Integer.MAX_VALUE) {
			ccEmailAdresseIndex = getObjectKeys().indexOf("cc_email_adresse");
		}
		return ccEmailAdresseIndex;
	}
	/**
	 * Casts the stored element to String; null is returned as is.
	 */
	public String getCcEmailAdresse() {
		final int index = getCcEmailAdresseIndex();
		return (String)getDataElement(index);
	}
	public void setCcEmailAdresse(String ccEmailAdresse) {
		setDataElement("cc_email_adresse",  ccEmailAdresse);
	}

	private static int isMeldungAnBetroffenePersonSendenIndex = Integer.MAX_VALUE;
	private int getIsMeldungAnBetroffenePersonSendenIndex() {
		if (isMeldungAnBetroffenePersonSendenIndex == Integer.MAX_VALUE) {
			isMeldungAnBetroffenePersonSendenIndex = getObjectKeys().indexOf("is_meldung_an_betroffene_person_senden");
		}
		return isMeldungAnBetroffenePersonSendenIndex;
	}
	/**
	 * Wrapper return type, so null means the flag is unset rather than false.
	 */
	public Boolean getIsMeldungAnBetroffenePersonSenden() {
		final int index = getIsMeldungAnBetroffenePersonSendenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsMeldungAnBetroffenePersonSenden(Boolean isMeldungAnBetroffenePersonSenden) {
		setDataElement("is_meldung_an_betroffene_person_senden",  isMeldungAnBetroffenePersonSenden);
	}

	private static int isGeschaeftsemailImmerSendenIndex = Integer.MAX_VALUE;
	private int getIsGeschaeftsemailImmerSendenIndex() {
		if (isGeschaeftsemailImmerSendenIndex == Integer.MAX_VALUE) {
			isGeschaeftsemailImmerSendenIndex = getObjectKeys().indexOf("is_geschaeftsemail_immer_senden");
		}
		return isGeschaeftsemailImmerSendenIndex;
	}
	/**
	 * Like the other Boolean getters, passes a stored null through without unboxing.
	 */
	public Boolean getIsGeschaeftsemailImmerSenden() {
		final int index = getIsGeschaeftsemailImmerSendenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsGeschaeftsemailImmerSenden(Boolean isGeschaeftsemailImmerSenden) {
		setDataElement("is_geschaeftsemail_immer_senden",  isGeschaeftsemailImmerSenden);
	}

	private static int beErinnerungWiederholtIndex = Integer.MAX_VALUE;
	private int getBeErinnerungWiederholtIndex() {
		if (beErinnerungWiederholtIndex == Integer.MAX_VALUE) {
			beErinnerungWiederholtIndex = getObjectKeys().indexOf("be_erinnerung_wiederholt");
		}
		return beErinnerungWiederholtIndex;
	}
	/**
	 * Integer wrapper, so this reminder column may be read and written as null, unlike the
	 * int-typed columns.
	 */
	public Integer getBeErinnerungWiederholt() {
		final int index = getBeErinnerungWiederholtIndex();
		return (Integer)getDataElement(index);
	}
	public void setBeErinnerungWiederholt(Integer beErinnerungWiederholt) {
		setDataElement("be_erinnerung_wiederholt",  beErinnerungWiederholt);
	}

	private static int beDritteErinnerungIndex = Integer.MAX_VALUE;
	private int getBeDritteErinnerungIndex() {
		if (beDritteErinnerungIndex == Integer.MAX_VALUE) {
			beDritteErinnerungIndex = getObjectKeys().indexOf("be_dritte_erinnerung");
		}
		return beDritteErinnerungIndex;
	}
	/**
	 * Null-tolerant like the other Integer getters for the reminder columns.
	 */
	public Integer getBeDritteErinnerung() {
		final int index = getBeDritteErinnerungIndex();
		return (Integer)getDataElement(index);
	}
	public void setBeDritteErinnerung(Integer beDritteErinnerung) {
		setDataElement("be_dritte_erinnerung",  beDritteErinnerung);
	}

	private static int beZweiteErinnerungIndex = Integer.MAX_VALUE;
	private int getBeZweiteErinnerungIndex() {
		if (beZweiteErinnerungIndex == Integer.MAX_VALUE) {
			beZweiteErinnerungIndex = getObjectKeys().indexOf("be_zweite_erinnerung");
		}
		return beZweiteErinnerungIndex;
	}
	public Integer getBeZweiteErinnerung() {
		final int index = getBeZweiteErinnerungIndex();
		return (Integer)getDataElement(index);
	}
	public void setBeZweiteErinnerung(Integer beZweiteErinnerung) {
		setDataElement("be_zweite_erinnerung",  beZweiteErinnerung);
	}

	private static int beErsteErinnerungIndex = Integer.MAX_VALUE;
	private int getBeErsteErinnerungIndex() {
		if (beErsteErinnerungIndex == Integer.MAX_VALUE) {
			beErsteErinnerungIndex = getObjectKeys().indexOf("be_erste_erinnerung");
		}
		return beErsteErinnerungIndex;
	}
	public Integer getBeErsteErinnerung() {
		final int index = getBeErsteErinnerungIndex();
		return (Integer)getDataElement(index);
	}
	public void setBeErsteErinnerung(Integer beErsteErinnerung) {
		setDataElement("be_erste_erinnerung",  beErsteErinnerung);
	}

	private static int nurEinzelmeldungenIndex = Integer.MAX_VALUE;
	private int getNurEinzelmeldungenIndex() {
		if (nurEinzelmeldungenIndex == Integer.MAX_VALUE) {
			nurEinzelmeldungenIndex = getObjectKeys().indexOf("nur_einzelmeldungen");
		}
		return nurEinzelmeldungenIndex;
	}
	/**
	 * Boolean wrapper; null is returned when the column has no value.
	 */
	public Boolean getNurEinzelmeldungen() {
		final int index = getNurEinzelmeldungenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setNurEinzelmeldungen(Boolean nurEinzelmeldungen) {
		setDataElement("nur_einzelmeldungen",  nurEinzelmeldungen);
	}

	/**
	 * Position cache for the reference column a_meldeprioritaet_id_geht, whose element holds a
	 * Long id.
	 */
	private static int aMeldeprioritaetIdGehtIndex = Integer.MAX_VALUE;
	private int getAMeldeprioritaetIdGehtIndex() {
		if (aMeldeprioritaetIdGehtIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdGehtIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_geht");
		}
		return aMeldeprioritaetIdGehtIndex;
	}

	/**
	 * Subclasses build the deletion entry for this reference column, in the same way that
	 * checkDeletion above asks MeldungsdatenContainerBean for its column's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGeht(DeletionCheckResultEntry entry);

	/**
	 * Resolves the stored Long id into the referenced object with getObject; a null id returns
	 * null without any lookup. The method is protected, so subclasses choose which typed accessor
	 * to expose.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetIdGeht() {
		final int index = getAMeldeprioritaetIdGehtIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Stores only the id of newObj, not the object itself, and passing null clears the reference.
	 */
	protected void setAMeldeprioritaetIdGeht(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_geht",  null);
		} else {
			setDataElement("a_meldeprioritaet_id_geht",  newObj.getId());
		}
	}

	/**
	 * Position cache for zeit_einheitlich; the seven weekday columns below follow the same pattern
	 * with TimeUtil values.
	 */
	private static int zeitEinheitlichIndex = Integer.MAX_VALUE;
	private int getZeitEinheitlichIndex() {
		if (zeitEinheitlichIndex == Integer.MAX_VALUE) {
			zeitEinheitlichIndex = getObjectKeys().indexOf("zeit_einheitlich");
		}
		return zeitEinheitlichIndex;
	}
	/**
	 * Casts the stored element to de.belnevex.base.util.TimeUtil, so the column must hold that
	 * type or null.
	 */
	public de.belnevex.base.util.TimeUtil getZeitEinheitlich() {
		final int index = getZeitEinheitlichIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitEinheitlich(de.belnevex.base.util.TimeUtil zeitEinheitlich) {
		setDataElement("zeit_einheitlich",  zeitEinheitlich);
	}

	private static int zeitSonntagIndex = Integer.MAX_VALUE;
	private int getZeitSonntagIndex() {
		if (zeitSonntagIndex == Integer.MAX_VALUE) {
			zeitSonntagIndex = getObjectKeys().indexOf("zeit_sonntag");
		}
		return zeitSonntagIndex;
	}
	/**
	 * TimeUtil value for Sunday, read by cached position and returned without conversion.
	 */
	public de.belnevex.base.util.TimeUtil getZeitSonntag() {
		final int index = getZeitSonntagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitSonntag(de.belnevex.base.util.TimeUtil zeitSonntag) {
		setDataElement("zeit_sonntag",  zeitSonntag);
	}

	private static int zeitSamstagIndex = Integer.MAX_VALUE;
	private int getZeitSamstagIndex() {
		if (zeitSamstagIndex == Integer.MAX_VALUE) {
			zeitSamstagIndex = getObjectKeys().indexOf("zeit_samstag");
		}
		return zeitSamstagIndex;
	}
	/**
	 * Same TimeUtil cast for the Saturday column; a null value passes through.
	 */
	public de.belnevex.base.util.TimeUtil getZeitSamstag() {
		final int index = getZeitSamstagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitSamstag(de.belnevex.base.util.TimeUtil zeitSamstag) {
		setDataElement("zeit_samstag",  zeitSamstag);
	}

	private static int zeitFreitagIndex = Integer.MAX_VALUE;
	private int getZeitFreitagIndex() {
		if (zeitFreitagIndex == Integer.MAX_VALUE) {
			zeitFreitagIndex = getObjectKeys().indexOf("zeit_freitag");
		}
		return zeitFreitagIndex;
	}
	/**
	 * Reads the Friday column by its cached position; the matching setter writes by name.
	 */
	public de.belnevex.base.util.TimeUtil getZeitFreitag() {
		final int index = getZeitFreitagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitFreitag(de.belnevex.base.util.TimeUtil zeitFreitag) {
		setDataElement("zeit_freitag",  zeitFreitag);
	}

	private static int zeitDonnerstagIndex = Integer.MAX_VALUE;
	private int getZeitDonnerstagIndex() {
		if (zeitDonnerstagIndex == Integer.MAX_VALUE) {
			zeitDonnerstagIndex = getObjectKeys().indexOf("zeit_donnerstag");
		}
		return zeitDonnerstagIndex;
	}
	/**
	 * Thursday column, read and cast like the other weekday columns.
	 */
	public de.belnevex.base.util.TimeUtil getZeitDonnerstag() {
		final int index = getZeitDonnerstagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitDonnerstag(de.belnevex.base.util.TimeUtil zeitDonnerstag) {
		setDataElement("zeit_donnerstag",  zeitDonnerstag);
	}

	private static int zeitMittwochIndex = Integer.MAX_VALUE;
	private int getZeitMittwochIndex() {
		if (zeitMittwochIndex == Integer.MAX_VALUE) {
			zeitMittwochIndex = getObjectKeys().indexOf("zeit_mittwoch");
		}
		return zeitMittwochIndex;
	}
	/**
	 * Wednesday column, read and cast like the other weekday columns.
	 */
	public de.belnevex.base.util.TimeUtil getZeitMittwoch() {
		final int index = getZeitMittwochIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitMittwoch(de.belnevex.base.util.TimeUtil zeitMittwoch) {
		setDataElement("zeit_mittwoch",  zeitMittwoch);
	}

	private static int zeitDienstagIndex = Integer.MAX_VALUE;
	private int getZeitDienstagIndex() {
		if (zeitDienstagIndex == Integer.MAX_VALUE) {
			zeitDienstagIndex = getObjectKeys().indexOf("zeit_dienstag");
		}
		return zeitDienstagIndex;
	}
	/**
	 * Tuesday column, read and cast like the other weekday columns.
	 */
	public de.belnevex.base.util.TimeUtil getZeitDienstag() {
		final int index = getZeitDienstagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitDienstag(de.belnevex.base.util.TimeUtil zeitDienstag) {
		setDataElement("zeit_dienstag",  zeitDienstag);
	}

	private static int zeitMontagIndex = Integer.MAX_VALUE;
	private int getZeitMontagIndex() {
		if (zeitMontagIndex == Integer.MAX_VALUE) {
			zeitMontagIndex = getObjectKeys().indexOf("zeit_montag");
		}
		return zeitMontagIndex;
	}
	/**
	 * Monday column, read and cast like the other weekday columns.
	 */
	public de.belnevex.base.util.TimeUtil getZeitMontag() {
		final int index = getZeitMontagIndex();
		return (de.belnevex.base.util.TimeUtil)getDataElement(index);
	}
	public void setZeitMontag(de.belnevex.base.util.TimeUtil zeitMontag) {
		setDataElement("zeit_montag",  zeitMontag);
	}

	private static int anzahlMeldungenIndex = Integer.MAX_VALUE;
	private int getAnzahlMeldungenIndex() {
		if (anzahlMeldungenIndex == Integer.MAX_VALUE) {
			anzahlMeldungenIndex = getObjectKeys().indexOf("anzahl_meldungen");
		}
		return anzahlMeldungenIndex;
	}
	/**
	 * Primitive int result, so anzahl_meldungen must be non-null when read.
	 */
	public int getAnzahlMeldungen() {
		final int index = getAnzahlMeldungenIndex();
		return (Integer)getDataElement(index);
	}
	public void setAnzahlMeldungen(int anzahlMeldungen) {
		setDataElement("anzahl_meldungen",  anzahlMeldungen);
	}

	private static int isZeitbasiertIndex = Integer.MAX_VALUE;
	private int getIsZeitbasiertIndex() {
		if (isZeitbasiertIndex == Integer.MAX_VALUE) {
			isZeitbasiertIndex = getObjectKeys().indexOf("is_zeitbasiert");
		}
		return isZeitbasiertIndex;
	}
	/**
	 * Unboxes into a boolean, so is_zeitbasiert must be set before it is read.
	 */
	public boolean getIsZeitbasiert() {
		final int index = getIsZeitbasiertIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsZeitbasiert(boolean isZeitbasiert) {
		setDataElement("is_zeitbasiert",  isZeitbasiert);
	}

	private static int isMengenbasiertIndex = Integer.MAX_VALUE;
	private int getIsMengenbasiertIndex() {
		if (isMengenbasiertIndex == Integer.MAX_VALUE) {
			isMengenbasiertIndex = getObjectKeys().indexOf("is_mengenbasiert");
		}
		return isMengenbasiertIndex;
	}
	/**
	 * Unboxes into a boolean, so is_mengenbasiert must be set before it is read.
	 */
	public boolean getIsMengenbasiert() {
		final int index = getIsMengenbasiertIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsMengenbasiert(boolean isMengenbasiert) {
		setDataElement("is_mengenbasiert",  isMengenbasiert);
	}

	private static int isSammelmeldungIndex = Integer.MAX_VALUE;
	private int getIsSammelmeldungIndex() {
		if (isSammelmeldungIndex == Integer.MAX_VALUE) {
			isSammelmeldungIndex = getObjectKeys().indexOf("is_sammelmeldung");
		}
		return isSammelmeldungIndex;
	}
	/**
	 * Unboxes into a boolean, so is_sammelmeldung must be set before it is read.
	 */
	public boolean getIsSammelmeldung() {
		final int index = getIsSammelmeldungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsSammelmeldung(boolean isSammelmeldung) {
		setDataElement("is_sammelmeldung",  isSammelmeldung);
	}

	/**
	 * Position cache for the reference column a_meldeprioritaet_id_kommt.
	 */
	private static int aMeldeprioritaetIdKommtIndex = Integer.MAX_VALUE;
	private int getAMeldeprioritaetIdKommtIndex() {
		if (aMeldeprioritaetIdKommtIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdKommtIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_kommt");
		}
		return aMeldeprioritaetIdKommtIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the a_meldeprioritaet_id_kommt reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommt(DeletionCheckResultEntry entry);

	/**
	 * Turns the stored Long id into an object through getObject, or returns null when no id is
	 * set.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetIdKommt() {
		final int index = getAMeldeprioritaetIdKommtIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Writes newObj.getId(), or null to clear the link.
	 */
	protected void setAMeldeprioritaetIdKommt(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_kommt",  null);
		} else {
			setDataElement("a_meldeprioritaet_id_kommt",  newObj.getId());
		}
	}

	/**
	 * Position cache for meldestrategie_id, the reference to the owning strategy record.
	 */
	private static int meldestrategieIdIndex = Integer.MAX_VALUE;
	private int getMeldestrategieIdIndex() {
		if (meldestrategieIdIndex == Integer.MAX_VALUE) {
			meldestrategieIdIndex = getObjectKeys().indexOf("meldestrategie_id");
		}
		return meldestrategieIdIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the meldestrategie_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry entry);

	/**
	 * Resolves meldestrategie_id through getObject and returns null for a missing id.
	 */
	protected PersistentEMPSObject getMeldestrategieId() {
		final int index = getMeldestrategieIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Stores the strategy's id, or null when newObj is null.
	 */
	protected void setMeldestrategieId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("meldestrategie_id",  null);
		} else {
			setDataElement("meldestrategie_id",  newObj.getId());
		}
	}

	/**
	 * Position cache for the reference column a_meldetyp_id.
	 */
	private static int aMeldetypIdIndex = Integer.MAX_VALUE;
	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
			aMeldetypIdIndex = getObjectKeys().indexOf("a_meldetyp_id");
		}
		return aMeldetypIdIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the a_meldetyp_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry entry);

	/**
	 * Returns the object for the stored a_meldetyp_id, or null when the column is empty.
	 */
	protected PersistentEMPSObject getAMeldetypId() {
		final int index = getAMeldetypIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Saves only newObj.getId() in a_meldetyp_id, and a null argument clears the column.
	 */
	protected void setAMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldetyp_id",  null);
		} else {
			setDataElement("a_meldetyp_id",  newObj.getId());
		}
	}

}
