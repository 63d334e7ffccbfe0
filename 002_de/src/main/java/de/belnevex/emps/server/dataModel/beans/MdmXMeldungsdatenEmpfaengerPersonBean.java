/*
 * Holds one row of the mdm_x_meldungsdaten_empfaenger_person table as an abstract persistent
 * object. Plain columns such as empfaenger_email_adresse, informieren, the is_ flags and surname
 * are read and written as values. Three id columns are stored as Long ids and handed out as
 * resolved PersistentEMPSObject instances. Each getter finds its column position once through
 * getObjectKeys, caches it in a static field and then reads by position, while each setter writes
 * by column name. The deletion check first honours cancellation, queues no dependent checks of its
 * own and then runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.RecursiveAction;

public abstract class MdmXMeldungsdatenEmpfaengerPersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MdmXMeldungsdatenEmpfaengerPersonBeanConstants {



	  @Override
  		@SuppressWarnings("restriction")
  		public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
  			// Returns before any work once the asynchronous operation is cancelled, so neither
  			// this class's checks nor the inherited check run.
  			if (getAsync().isCancelled()) {
  				return;
  			}

  			// Nothing is added to this list, so invokeAll returns at once; MeldeaktionBean fills
  			// the same list with one action per dependent table before waiting on them.
  			final java.util.List<RecursiveAction> actions = new java.util.ArrayList<>();
  			RecursiveAction.invokeAll(actions);

  			super.checkDeletion(forkJoinPool, currentObjectEntry);
  		}


	/* #### Methoden für Spalte SPALTE_EMPFAENGER_EMAIL_ADRESSE #### */
	

	private static int empfaengerEmailAdresseIndex = Integer.MAX_VALUE;

	/**
	 * Looks the column position up in getObjectKeys on first use and caches it in the static
	 * field. That field is shared by all instances, so the cache assumes every instance lists its
	 * keys in the same order. Integer.MAX_VALUE means "not looked up yet". A missing key makes
	 * indexOf return -1, which differs from that marker, so -1 is cached and never looked up
	 * again. The same scheme repeats for every column below.
	 */
	private int getEmpfaengerEmailAdresseIndex() {
		if (empfaengerEmailAdresseIndex == Integer.MAX_VALUE) {
			empfaengerEmailAdresseIndex = getObjectKeys().indexOf("empfaenger_email_adresse");
		}
		return empfaengerEmailAdresseIndex;
	}
	public String getEmpfaengerEmailAdresse() {
		int index = getEmpfaengerEmailAdresseIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Writes by column name, not by the cached position; plain value columns pass false as the
	 * last argument, and the id columns further down pass true.
	 */
	public void setEmpfaengerEmailAdresse(String empfaengerEmailAdresse) {
		setDataElement("empfaenger_email_adresse", empfaengerEmailAdresse, false);
	}

	/* #### Methoden für Spalte SPALTE_INFORMIEREN #### */
	

	private static int informierenIndex = Integer.MAX_VALUE;

	private int getInformierenIndex() {
		if (informierenIndex == Integer.MAX_VALUE) {
			informierenIndex = getObjectKeys().indexOf("informieren");
		}
		return informierenIndex;
	}
	public String getInformieren() {
		int index = getInformierenIndex();
		return (String)getDataElement(index);
	}
	public void setInformieren(String informieren) {
		setDataElement("informieren", informieren, false);
	}

	/* #### Methoden für Spalte SPALTE_IS_AUSLOESER #### */
	

	private static int isAusloeserIndex = Integer.MAX_VALUE;

	private int getIsAusloeserIndex() {
		if (isAusloeserIndex == Integer.MAX_VALUE) {
			isAusloeserIndex = getObjectKeys().indexOf("is_ausloeser");
		}
		return isAusloeserIndex;
	}
	/**
	 * The stored value is cast to Boolean and unboxed to boolean, so a null in is_ausloeser throws
	 * NullPointerException here; getIsMale returns Boolean and passes null through.
	 */
	public boolean getIsAusloeser() {
		int index = getIsAusloeserIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsAusloeser(boolean isAusloeser) {
		setDataElement("is_ausloeser", isAusloeser, false);
	}

	/* #### Methoden für Spalte SPALTE_IS_BETROFFENE_PERSON #### */
	

	private static int isBetroffenePersonIndex = Integer.MAX_VALUE;

	private int getIsBetroffenePersonIndex() {
		if (isBetroffenePersonIndex == Integer.MAX_VALUE) {
			isBetroffenePersonIndex = getObjectKeys().indexOf("is_betroffene_person");
		}
		return isBetroffenePersonIndex;
	}
	public boolean getIsBetroffenePerson() {
		int index = getIsBetroffenePersonIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsBetroffenePerson(boolean isBetroffenePerson) {
		setDataElement("is_betroffene_person", isBetroffenePerson, false);
	}

	/* #### Methoden für Spalte SPALTE_IS_MALE #### */
	

	private static int isMaleIndex = Integer.MAX_VALUE;

	private int getIsMaleIndex() {
		if (isMaleIndex == Integer.MAX_VALUE) {
			isMaleIndex = getObjectKeys().indexOf("is_male");
		}
		return isMaleIndex;
	}
	public Boolean getIsMale() {
		int index = getIsMaleIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsMale(Boolean isMale) {
		setDataElement("is_male", isMale, false);
	}

	/* #### Methoden für Spalte SPALTE_MDM_MELDUNGSDATEN_EMPFAENGER_ID #### */
	

	private static int mdmMeldungsdatenEmpfaengerIdIndex = Integer.MAX_VALUE;

	private int getMdmMeldungsdatenEmpfaengerIdIndex() {
		if (mdmMeldungsdatenEmpfaengerIdIndex == Integer.MAX_VALUE) {
			mdmMeldungsdatenEmpfaengerIdIndex = getObjectKeys().indexOf("mdm_meldungsdaten_empfaenger_id");
		}
		return mdmMeldungsdatenEmpfaengerIdIndex;
	}
	
	/**
	 * Abstract hook that subclasses implement. MeldeaktionBean.checkDeletion shows the pattern:
	 * the referenced object's check passes its own entry in, adds the returned entry as a child
	 * and recurses when the child is accepted.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenEmpfaengerId(DeletionCheckResultEntry resultEntry);


	/**
	 * The column holds the referenced object's Long id; a null id gives null, and any other id is
	 * resolved through getObject.
	 */
	protected PersistentEMPSObject getMdmMeldungsdatenEmpfaengerId() {
		int index = getMdmMeldungsdatenEmpfaengerIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores only newObj.getId(), not the object itself, and stores null to clear the reference;
	 * the getter turns the id back into an object.
	 */
	protected void setMdmMeldungsdatenEmpfaengerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("mdm_meldungsdaten_empfaenger_id", null, true);
		} else {
			setDataElement("mdm_meldungsdaten_empfaenger_id", newObj.getId(), true);
		}
	}

	/* #### Methoden für Spalte SPALTE_PERSON_ID #### */
	

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry resultEntry);


	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	/* #### Methoden für Spalte SPALTE_SPRACHEN_ID #### */
	

	private static int sprachenIdIndex = Integer.MAX_VALUE;

	private int getSprachenIdIndex() {
		if (sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
		}
		return sprachenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry resultEntry);


	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Same scheme as the other reference setters: null clears sprachen_id, and otherwise the id of
	 * newObj is written with true as the last argument.
	 */
	protected void setSprachenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("sprachen_id", null, true);
		} else {
			setDataElement("sprachen_id", newObj.getId(), true);
		}
	}

	/* #### Methoden für Spalte SPALTE_SURNAME #### */
	

	private static int surnameIndex = Integer.MAX_VALUE;

	private int getSurnameIndex() {
		if (surnameIndex == Integer.MAX_VALUE) {
			surnameIndex = getObjectKeys().indexOf("surname");
		}
		return surnameIndex;
	}
	public String getSurname() {
		int index = getSurnameIndex();
		return (String)getDataElement(index);
	}
	public void setSurname(String surname) {
		setDataElement("surname", surname, false);
	}

}
