/*
 * Maps one stored work-contract record onto typed getters and setters. Getters read each column
 * from the inherited data-element storage by position, and setters write it by column name. Each
 * position is looked up once through getObjectKeys().indexOf and kept in a static field, so all
 * instances share it and assume the same key order. Reference columns hold a Long id that getters
 * resolve through getObject and setters take from the given object's getId, while date columns
 * pass through DateUtil.getOnlyDate before storage. Deletion checking stops early once the async
 * handle is cancelled, and each reference column has an abstract per-column check that subclasses
 * supply.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Abstract because each reference column declares a checkDeletionForColumn hook that a concrete
 * subclass has to implement; there are no instance fields, as every value sits in the inherited
 * storage.
 */
public abstract class WorkcontractBean extends PersistentAdmileoObject implements WorkcontractBeanConstants
{
	/**
	 * Static, so it can be asked without an instance, and it answers true for this type
	 * unconditionally.
	 */
	public static boolean isCreationLogged()
	{
		return true;
	}

	/**
	 * When the async handle reports cancellation, returns before anything else runs, so the
	 * inherited deletion check is skipped for this object.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool mainPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		// Passes the same pool and result entry on unchanged, so whatever the superclass records
		// lands in the caller's entry.
		super.checkDeletion(mainPool, currentObjectEntry);
	}

	/**
	 * Nothing to initialise here, since column values live in the inherited storage and the index
	 * caches are static.
	 */
	public WorkcontractBean()
	{
	}


	/**
	 * Cache for the position of "hr_bereich" in getObjectKeys(). Integer.MAX_VALUE marks it as not
	 * yet looked up, and because it is static, one value serves every instance.
	 */
	private static int HR_BEREICH_INDEX = Integer.MAX_VALUE;
	/**
	 * Searches the key list only while the sentinel is still present. For example, with keys [id,
	 * hr_bereich, …] the first call stores 1 and later calls return 1 without searching. A missing
	 * key makes indexOf return -1, which is kept because it differs from the sentinel.
	 */
	private  int getHrBereichIndex()
	{
		if(HR_BEREICH_INDEX == Integer.MAX_VALUE)
		{
			HR_BEREICH_INDEX = getObjectKeys().indexOf("hr_bereich");
		}
		return HR_BEREICH_INDEX;
	}

	/**
	 * Reads by cached position rather than by name, so it relies on this instance's key order
	 * matching the order seen when the position was cached.
	 */
	public String getHrBereich()
	{
		int index = getHrBereichIndex();
		// A null element comes back as null, because the cast to String accepts it.
		String value = (String)  getDataElement(index);
		return value;
	}

	/**
	 * Writes by column name through the logging setter with false as the third argument, the form
	 * every plain value column here uses; reference columns pass true.
	 */
	public void setHrBereich(String hrBereich)
	{
		setDataElementAndLog("hr_bereich", hrBereich, false);
	}

	
	/**
	 * Lazy static position cache for "hr_team_kurzzeichen", filled on first use in the same way as
	 * the others.
	 */
	private static int HR_TEAM_KURZZEICHEN_INDEX = Integer.MAX_VALUE;
	private  int getHrTeamKurzzeichenIndex()
	{
		if(HR_TEAM_KURZZEICHEN_INDEX == Integer.MAX_VALUE)
		{
			HR_TEAM_KURZZEICHEN_INDEX = getObjectKeys().indexOf("hr_team_kurzzeichen");
		}
		return HR_TEAM_KURZZEICHEN_INDEX;
	}

	/**
	 * Returns the stored String unchanged; no trimming or defaulting happens here.
	 */
	public String getHrTeamKurzzeichen()
	{
		int index = getHrTeamKurzzeichenIndex();
		String value = (String)  getDataElement(index);
		return value;
	}

	public void setHrTeamKurzzeichen(String hrTeamKurzzeichen)
	{
		setDataElementAndLog("hr_team_kurzzeichen", hrTeamKurzzeichen, false);
	}

	
	/**
	 * Position cache for "personaleinsatzplan_freigegeben", with Integer.MAX_VALUE meaning not yet
	 * looked up.
	 */
	private static int PERSONALEINSATZPLAN_FREIGEGEBEN_INDEX = Integer.MAX_VALUE;
	private  int getPersonaleinsatzplanFreigegebenIndex()
	{
		if(PERSONALEINSATZPLAN_FREIGEGEBEN_INDEX == Integer.MAX_VALUE)
		{
			PERSONALEINSATZPLAN_FREIGEGEBEN_INDEX = getObjectKeys().indexOf("personaleinsatzplan_freigegeben");
		}
		return PERSONALEINSATZPLAN_FREIGEGEBEN_INDEX;
	}

	/**
	 * The stored Boolean is auto-unboxed on return, so a null element makes this throw
	 * NullPointerException; the column has to hold a value before it is read.
	 */
	public boolean getPersonaleinsatzplanFreigegeben()
	{
		int index = getPersonaleinsatzplanFreigegebenIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	/**
	 * Goes through setDataElement rather than setDataElementAndLog, so this change skips the
	 * logging path that most columns take. The primitive is boxed to Boolean, the type the getter
	 * casts back to.
	 */
	public void setPersonaleinsatzplanFreigegeben(boolean personaleinsatzplanFreigegeben)
	{
		setDataElement("personaleinsatzplan_freigegeben", personaleinsatzplanFreigegeben);
	}

	
	/**
	 * Position cache for "buchungspflicht".
	 */
	private static int BUCHUNGSPFLICHT_INDEX = Integer.MAX_VALUE;
	private  int getBuchungspflichtIndex()
	{
		if(BUCHUNGSPFLICHT_INDEX == Integer.MAX_VALUE)
		{
			BUCHUNGSPFLICHT_INDEX = getObjectKeys().indexOf("buchungspflicht");
		}
		return BUCHUNGSPFLICHT_INDEX;
	}

	/**
	 * Unboxes like the other flag getters, so an unset column throws instead of returning false.
	 */
	public boolean getBuchungspflicht()
	{
		int index = getBuchungspflichtIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	/**
	 * The primitive parameter means this setter can never store null; only an element left unset
	 * can be null.
	 */
	public void setBuchungspflicht(boolean buchungspflicht)
	{
		setDataElementAndLog("buchungspflicht", buchungspflicht, false);
	}

	
	/**
	 * Position cache for "hr_team"; it is a separate cache from the one for "hr_team_kurzzeichen".
	 */
	private static int HR_TEAM_INDEX = Integer.MAX_VALUE;
	private  int getHrTeamIndex()
	{
		if(HR_TEAM_INDEX == Integer.MAX_VALUE)
		{
			HR_TEAM_INDEX = getObjectKeys().indexOf("hr_team");
		}
		return HR_TEAM_INDEX;
	}

	public String getHrTeam()
	{
		int index = getHrTeamIndex();
		String value = (String)  getDataElement(index);
		return value;
	}

	/**
	 * Logged with false, like the other plain text columns.
	 */
	public void setHrTeam(String hrTeam)
	{
		setDataElementAndLog("hr_team", hrTeam, false);
	}

	
	/**
	 * Position cache for "abordnungstyp".
	 */
	private static int ABORDNUNGSTYP_INDEX = Integer.MAX_VALUE;
	private  int getAbordnungstypIndex()
	{
		if(ABORDNUNGSTYP_INDEX == Integer.MAX_VALUE)
		{
			ABORDNUNGSTYP_INDEX = getObjectKeys().indexOf("abordnungstyp");
		}
		return ABORDNUNGSTYP_INDEX;
	}

	public String getAbordnungstyp()
	{
		int index = getAbordnungstypIndex();
		String value = (String)  getDataElement(index);
		return value;
	}

	/**
	 * Written without the logging variant, the same as personaleinsatzplan_freigegeben,
	 * is_verleih_status and stand.
	 */
	public void setAbordnungstyp(String abordnungstyp)
	{
		setDataElement("abordnungstyp", abordnungstyp);
	}

	
	/**
	 * Position cache for "is_verleih_status".
	 */
	private static int IS_VERLEIH_STATUS_INDEX = Integer.MAX_VALUE;
	private  int getIsVerleihStatusIndex()
	{
		if(IS_VERLEIH_STATUS_INDEX == Integer.MAX_VALUE)
		{
			IS_VERLEIH_STATUS_INDEX = getObjectKeys().indexOf("is_verleih_status");
		}
		return IS_VERLEIH_STATUS_INDEX;
	}

	/**
	 * Unboxed on return, so a null element throws NullPointerException.
	 */
	public boolean getIsVerleihStatus()
	{
		int index = getIsVerleihStatusIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	/**
	 * Stored through the non-logging setter, unlike most flags in this type.
	 */
	public void setIsVerleihStatus(boolean isVerleihStatus)
	{
		setDataElement("is_verleih_status", isVerleihStatus);
	}

	
	/**
	 * Position of the Long id that backs the costcentre_id reference.
	 */
	private static int COSTCENTRE_ID_INDEX = Integer.MAX_VALUE;
	private  int getCostcentreIdIndex()
	{
		if(COSTCENTRE_ID_INDEX == Integer.MAX_VALUE)
		{
			COSTCENTRE_ID_INDEX = getObjectKeys().indexOf("costcentre_id");
		}
		return COSTCENTRE_ID_INDEX;
	}

	/**
	 * Per-column deletion hook for costcentre_id that each subclass implements; it receives the
	 * entry being built and returns an entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry currentEntry);

	/**
	 * Returns the referenced object, not the raw id. A null id gives null without calling
	 * getObject; otherwise the id is resolved, so a stored 42L yields getObject(42).
	 */
	protected PersistentEMPSObject getCostcentreId()
	{
		int index = getCostcentreIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores only the id of newObj, never the object, and null clears the reference. Every
	 * reference setter here passes true as the third argument.
	 */
	protected void setCostcentreId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("costcentre_id", null, true);
		}
		else
		{
			setDataElementAndLog("costcentre_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "gleitzeit_aktiv".
	 */
	private static int GLEITZEIT_AKTIV_INDEX = Integer.MAX_VALUE;
	private  int getGleitzeitAktivIndex()
	{
		if(GLEITZEIT_AKTIV_INDEX == Integer.MAX_VALUE)
		{
			GLEITZEIT_AKTIV_INDEX = getObjectKeys().indexOf("gleitzeit_aktiv");
		}
		return GLEITZEIT_AKTIV_INDEX;
	}

	/**
	 * Unboxes the stored Boolean, so the element must be non-null.
	 */
	public boolean getGleitzeitAktiv()
	{
		int index = getGleitzeitAktivIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	/**
	 * Logged with false, as for the other plain flags.
	 */
	public void setGleitzeitAktiv(boolean gleitzeitAktiv)
	{
		setDataElementAndLog("gleitzeit_aktiv", gleitzeitAktiv, false);
	}

	
	/**
	 * Position of the Long id behind the flm_costcentre_id reference, kept apart from
	 * costcentre_id.
	 */
	private static int FLM_COSTCENTRE_ID_INDEX = Integer.MAX_VALUE;
	private  int getFlmCostcentreIdIndex()
	{
		if(FLM_COSTCENTRE_ID_INDEX == Integer.MAX_VALUE)
		{
			FLM_COSTCENTRE_ID_INDEX = getObjectKeys().indexOf("flm_costcentre_id");
		}
		return FLM_COSTCENTRE_ID_INDEX;
	}

	/**
	 * Subclass hook checking the flm_costcentre_id reference during deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFlmCostcentreId(DeletionCheckResultEntry currentEntry);

	/**
	 * Resolves the stored id through getObject, and a null id short-circuits to null.
	 */
	protected PersistentEMPSObject getFlmCostcentreId()
	{
		int index = getFlmCostcentreIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Null clears the column; otherwise only getId() of the argument is written.
	 */
	protected void setFlmCostcentreId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("flm_costcentre_id", null, true);
		}
		else
		{
			setDataElementAndLog("flm_costcentre_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "arbeitszeit_laut_sollzeit".
	 */
	private static int ARBEITSZEIT_LAUT_SOLLZEIT_INDEX = Integer.MAX_VALUE;
	private  int getArbeitszeitLautSollzeitIndex()
	{
		if(ARBEITSZEIT_LAUT_SOLLZEIT_INDEX == Integer.MAX_VALUE)
		{
			ARBEITSZEIT_LAUT_SOLLZEIT_INDEX = getObjectKeys().indexOf("arbeitszeit_laut_sollzeit");
		}
		return ARBEITSZEIT_LAUT_SOLLZEIT_INDEX;
	}

	/**
	 * Unboxes on return, so an unset column throws rather than reading as false.
	 */
	public boolean getArbeitszeitLautSollzeit()
	{
		int index = getArbeitszeitLautSollzeitIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setArbeitszeitLautSollzeit(boolean arbeitszeitLautSollzeit)
	{
		setDataElementAndLog("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit, false);
	}

	
	/**
	 * Position of the Long id behind angestellt_team_id, which is a separate column from team_id.
	 */
	private static int ANGESTELLT_TEAM_ID_INDEX = Integer.MAX_VALUE;
	private  int getAngestelltTeamIdIndex()
	{
		if(ANGESTELLT_TEAM_ID_INDEX == Integer.MAX_VALUE)
		{
			ANGESTELLT_TEAM_ID_INDEX = getObjectKeys().indexOf("angestellt_team_id");
		}
		return ANGESTELLT_TEAM_ID_INDEX;
	}

	/**
	 * Subclass hook for the angestellt_team_id reference during deletion checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngestelltTeamId(DeletionCheckResultEntry currentEntry);

	/**
	 * The id is looked up only when present; absence gives null without a getObject call.
	 */
	protected PersistentEMPSObject getAngestelltTeamId()
	{
		int index = getAngestelltTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Writes the id of newObj, or null to clear, logged with true as for the other references.
	 */
	protected void setAngestelltTeamId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("angestellt_team_id", null, true);
		}
		else
		{
			setDataElementAndLog("angestellt_team_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "externe_zeiterfassung".
	 */
	private static int EXTERNE_ZEITERFASSUNG_INDEX = Integer.MAX_VALUE;
	private  int getExterneZeiterfassungIndex()
	{
		if(EXTERNE_ZEITERFASSUNG_INDEX == Integer.MAX_VALUE)
		{
			EXTERNE_ZEITERFASSUNG_INDEX = getObjectKeys().indexOf("externe_zeiterfassung");
		}
		return EXTERNE_ZEITERFASSUNG_INDEX;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getExterneZeiterfassung()
	{
		int index = getExterneZeiterfassungIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setExterneZeiterfassung(boolean externeZeiterfassung)
	{
		setDataElementAndLog("externe_zeiterfassung", externeZeiterfassung, false);
	}

	
	/**
	 * Position cache for "zeiterfassung", looked up independently of "externe_zeiterfassung".
	 */
	private static int ZEITERFASSUNG_INDEX = Integer.MAX_VALUE;
	private  int getZeiterfassungIndex()
	{
		if(ZEITERFASSUNG_INDEX == Integer.MAX_VALUE)
		{
			ZEITERFASSUNG_INDEX = getObjectKeys().indexOf("zeiterfassung");
		}
		return ZEITERFASSUNG_INDEX;
	}

	/**
	 * Unboxed on return like every boolean getter here.
	 */
	public boolean getZeiterfassung()
	{
		int index = getZeiterfassungIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setZeiterfassung(boolean zeiterfassung)
	{
		setDataElementAndLog("zeiterfassung", zeiterfassung, false);
	}

	
	/**
	 * Position cache for "manuell_buchen_zeit".
	 */
	private static int MANUELL_BUCHEN_ZEIT_INDEX = Integer.MAX_VALUE;
	private  int getManuellBuchenZeitIndex()
	{
		if(MANUELL_BUCHEN_ZEIT_INDEX == Integer.MAX_VALUE)
		{
			MANUELL_BUCHEN_ZEIT_INDEX = getObjectKeys().indexOf("manuell_buchen_zeit");
		}
		return MANUELL_BUCHEN_ZEIT_INDEX;
	}

	/**
	 * Requires a non-null element because of unboxing.
	 */
	public boolean getManuellBuchenZeit()
	{
		int index = getManuellBuchenZeitIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setManuellBuchenZeit(boolean manuellBuchenZeit)
	{
		setDataElementAndLog("manuell_buchen_zeit", manuellBuchenZeit, false);
	}

	
	/**
	 * Position cache for "is_arbeitnehmerueberlassung".
	 */
	private static int IS_ARBEITNEHMERUEBERLASSUNG_INDEX = Integer.MAX_VALUE;
	private  int getIsArbeitnehmerueberlassungIndex()
	{
		if(IS_ARBEITNEHMERUEBERLASSUNG_INDEX == Integer.MAX_VALUE)
		{
			IS_ARBEITNEHMERUEBERLASSUNG_INDEX = getObjectKeys().indexOf("is_arbeitnehmerueberlassung");
		}
		return IS_ARBEITNEHMERUEBERLASSUNG_INDEX;
	}

	/**
	 * Unboxes, so an unset element throws instead of giving false.
	 */
	public boolean getIsArbeitnehmerueberlassung()
	{
		int index = getIsArbeitnehmerueberlassungIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setIsArbeitnehmerueberlassung(boolean isArbeitnehmerueberlassung)
	{
		setDataElementAndLog("is_arbeitnehmerueberlassung", isArbeitnehmerueberlassung, false);
	}

	
	/**
	 * Position of the Long id behind a_personen_status_id.
	 */
	private static int A_PERSONEN_STATUS_ID_INDEX = Integer.MAX_VALUE;
	private  int getAPersonenStatusIdIndex()
	{
		if(A_PERSONEN_STATUS_ID_INDEX == Integer.MAX_VALUE)
		{
			A_PERSONEN_STATUS_ID_INDEX = getObjectKeys().indexOf("a_personen_status_id");
		}
		return A_PERSONEN_STATUS_ID_INDEX;
	}

	/**
	 * Subclass hook for the a_personen_status_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAPersonenStatusId(DeletionCheckResultEntry currentEntry);

	/**
	 * Null id gives null; any other id is resolved with getObject.
	 */
	protected PersistentEMPSObject getAPersonenStatusId()
	{
		int index = getAPersonenStatusIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Only the id is kept, and null clears the reference.
	 */
	protected void setAPersonenStatusId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("a_personen_status_id", null, true);
		}
		else
		{
			setDataElementAndLog("a_personen_status_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "stand".
	 */
	private static int STAND_INDEX = Integer.MAX_VALUE;
	private  int getStandIndex()
	{
		if(STAND_INDEX == Integer.MAX_VALUE)
		{
			STAND_INDEX = getObjectKeys().indexOf("stand");
		}
		return STAND_INDEX;
	}

	/**
	 * Cast to DateUtil, which matches what the setter stores via getOnlyDate.
	 */
	public de.belnevex.base.util.DateUtil getStand()
	{
		int index = getStandIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Wraps the date in DateUtil and stores its getOnlyDate result; null is stored as null without
	 * building a wrapper. It is the only date column written without the logging variant.
	 */
	public void setStand(java.util.Date stand)
	{
		if(stand != null)
		{
			setDataElement("stand", (new de.belnevex.base.util.DateUtil(stand)).getOnlyDate());
		}
		else
		{
			setDataElement("stand", null);
		}
	}

	
	/**
	 * Position of the Long id behind dailymodel_aussendienst_id.
	 */
	private static int DAILYMODEL_AUSSENDIENST_ID_INDEX = Integer.MAX_VALUE;
	private  int getDailymodelAussendienstIdIndex()
	{
		if(DAILYMODEL_AUSSENDIENST_ID_INDEX == Integer.MAX_VALUE)
		{
			DAILYMODEL_AUSSENDIENST_ID_INDEX = getObjectKeys().indexOf("dailymodel_aussendienst_id");
		}
		return DAILYMODEL_AUSSENDIENST_ID_INDEX;
	}

	/**
	 * Subclass hook for the dailymodel_aussendienst_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(DeletionCheckResultEntry currentEntry);

	/**
	 * Resolves the stored id, and a null id yields null.
	 */
	protected PersistentEMPSObject getDailymodelAussendienstId()
	{
		int index = getDailymodelAussendienstIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Writes newObj.getId(), or null to clear, logged with true.
	 */
	protected void setDailymodelAussendienstId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("dailymodel_aussendienst_id", null, true);
		}
		else
		{
			setDataElementAndLog("dailymodel_aussendienst_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "bemerkung".
	 */
	private static int BEMERKUNG_INDEX = Integer.MAX_VALUE;
	private  int getBemerkungIndex()
	{
		if(BEMERKUNG_INDEX == Integer.MAX_VALUE)
		{
			BEMERKUNG_INDEX = getObjectKeys().indexOf("bemerkung");
		}
		return BEMERKUNG_INDEX;
	}

	public String getBemerkung()
	{
		int index = getBemerkungIndex();
		String value = (String)  getDataElement(index);
		return value;
	}

	/**
	 * Logged with false; the text is stored unchanged, with no length or null check here.
	 */
	public void setBemerkung(String bemerkung)
	{
		setDataElementAndLog("bemerkung", bemerkung, false);
	}

	
	/**
	 * Position cache for "aussendienst", which is separate from the dailymodel_aussendienst_id
	 * reference.
	 */
	private static int AUSSENDIENST_INDEX = Integer.MAX_VALUE;
	private  int getAussendienstIndex()
	{
		if(AUSSENDIENST_INDEX == Integer.MAX_VALUE)
		{
			AUSSENDIENST_INDEX = getObjectKeys().indexOf("aussendienst");
		}
		return AUSSENDIENST_INDEX;
	}

	/**
	 * Unboxes on return; a null element throws NullPointerException.
	 */
	public boolean getAussendienst()
	{
		int index = getAussendienstIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setAussendienst(boolean aussendienst)
	{
		setDataElementAndLog("aussendienst", aussendienst, false);
	}

	
	/**
	 * Position cache for "manuell_buchen_stunden".
	 */
	private static int MANUELL_BUCHEN_STUNDEN_INDEX = Integer.MAX_VALUE;
	private  int getManuellBuchenStundenIndex()
	{
		if(MANUELL_BUCHEN_STUNDEN_INDEX == Integer.MAX_VALUE)
		{
			MANUELL_BUCHEN_STUNDEN_INDEX = getObjectKeys().indexOf("manuell_buchen_stunden");
		}
		return MANUELL_BUCHEN_STUNDEN_INDEX;
	}

	/**
	 * Unboxed, so the column must hold a value before it is read.
	 */
	public boolean getManuellBuchenStunden()
	{
		int index = getManuellBuchenStundenIndex();
		Boolean value = (Boolean)  getDataElement(index);
		return value;
	}

	public void setManuellBuchenStunden(boolean manuellBuchenStunden)
	{
		setDataElementAndLog("manuell_buchen_stunden", manuellBuchenStunden, false);
	}

	
	/**
	 * Position of the Long id behind team_id.
	 */
	private static int TEAM_ID_INDEX = Integer.MAX_VALUE;
	private  int getTeamIdIndex()
	{
		if(TEAM_ID_INDEX == Integer.MAX_VALUE)
		{
			TEAM_ID_INDEX = getObjectKeys().indexOf("team_id");
		}
		return TEAM_ID_INDEX;
	}

	/**
	 * Subclass hook for the team_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentEntry);

	/**
	 * Null id short-circuits to null; otherwise getObject resolves it.
	 */
	protected PersistentEMPSObject getTeamId()
	{
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Only the id of newObj is stored, and null clears the reference.
	 */
	protected void setTeamId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("team_id", null, true);
		}
		else
		{
			setDataElementAndLog("team_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position of the Long id behind schichtplan_id.
	 */
	private static int SCHICHTPLAN_ID_INDEX = Integer.MAX_VALUE;
	private  int getSchichtplanIdIndex()
	{
		if(SCHICHTPLAN_ID_INDEX == Integer.MAX_VALUE)
		{
			SCHICHTPLAN_ID_INDEX = getObjectKeys().indexOf("schichtplan_id");
		}
		return SCHICHTPLAN_ID_INDEX;
	}

	/**
	 * Subclass hook for the schichtplan_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentEntry);

	/**
	 * Returns the resolved object, or null when no id is stored.
	 */
	protected PersistentEMPSObject getSchichtplanId()
	{
		int index = getSchichtplanIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores the id, or null to clear, logged with true.
	 */
	protected void setSchichtplanId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("schichtplan_id", null, true);
		}
		else
		{
			setDataElementAndLog("schichtplan_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "valid_to".
	 */
	private static int VALID_TO_INDEX = Integer.MAX_VALUE;
	private  int getValidToIndex()
	{
		if(VALID_TO_INDEX == Integer.MAX_VALUE)
		{
			VALID_TO_INDEX = getObjectKeys().indexOf("valid_to");
		}
		return VALID_TO_INDEX;
	}

	/**
	 * Returns the stored DateUtil; null when nothing has been set.
	 */
	public de.belnevex.base.util.DateUtil getValidTo()
	{
		int index = getValidToIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Stores the getOnlyDate form of the argument and logs with false; null clears. Nothing here
	 * compares it with valid_from.
	 */
	public void setValidTo(java.util.Date validTo)
	{
		if(validTo != null)
		{
			setDataElementAndLog("valid_to", (new de.belnevex.base.util.DateUtil(validTo)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("valid_to", null, false);
		}
	}

	
	/**
	 * Position cache for "valid_from".
	 */
	private static int VALID_FROM_INDEX = Integer.MAX_VALUE;
	private  int getValidFromIndex()
	{
		if(VALID_FROM_INDEX == Integer.MAX_VALUE)
		{
			VALID_FROM_INDEX = getObjectKeys().indexOf("valid_from");
		}
		return VALID_FROM_INDEX;
	}

	public de.belnevex.base.util.DateUtil getValidFrom()
	{
		int index = getValidFromIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Handled the same way as valid_to: a DateUtil wrapper, then getOnlyDate, logged with false,
	 * and null clears.
	 */
	public void setValidFrom(java.util.Date validFrom)
	{
		if(validFrom != null)
		{
			setDataElementAndLog("valid_from", (new de.belnevex.base.util.DateUtil(validFrom)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("valid_from", null, false);
		}
	}

	
	/**
	 * Position of the Long id behind location_id.
	 */
	private static int LOCATION_ID_INDEX = Integer.MAX_VALUE;
	private  int getLocationIdIndex()
	{
		if(LOCATION_ID_INDEX == Integer.MAX_VALUE)
		{
			LOCATION_ID_INDEX = getObjectKeys().indexOf("location_id");
		}
		return LOCATION_ID_INDEX;
	}

	/**
	 * Subclass hook for the location_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentEntry);

	/**
	 * Null id gives null; any other id is looked up with getObject.
	 */
	protected PersistentEMPSObject getLocationId()
	{
		int index = getLocationIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Keeps only the id of newObj, and null clears the column.
	 */
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("location_id", null, true);
		}
		else
		{
			setDataElementAndLog("location_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position of the Long id behind activity_id.
	 */
	private static int ACTIVITY_ID_INDEX = Integer.MAX_VALUE;
	private  int getActivityIdIndex()
	{
		if(ACTIVITY_ID_INDEX == Integer.MAX_VALUE)
		{
			ACTIVITY_ID_INDEX = getObjectKeys().indexOf("activity_id");
		}
		return ACTIVITY_ID_INDEX;
	}

	/**
	 * Subclass hook for the activity_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry currentEntry);

	protected PersistentEMPSObject getActivityId()
	{
		int index = getActivityIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Writes the id or null, with true as the third argument like every reference setter.
	 */
	protected void setActivityId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("activity_id", null, true);
		}
		else
		{
			setDataElementAndLog("activity_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "hr_last_date".
	 */
	private static int HR_LAST_DATE_INDEX = Integer.MAX_VALUE;
	private  int getHrLastDateIndex()
	{
		if(HR_LAST_DATE_INDEX == Integer.MAX_VALUE)
		{
			HR_LAST_DATE_INDEX = getObjectKeys().indexOf("hr_last_date");
		}
		return HR_LAST_DATE_INDEX;
	}

	public de.belnevex.base.util.DateUtil getHrLastDate()
	{
		int index = getHrLastDateIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Normalised via getOnlyDate before a logged write; null is written as null.
	 */
	public void setHrLastDate(java.util.Date hrLastDate)
	{
		if(hrLastDate != null)
		{
			setDataElementAndLog("hr_last_date", (new de.belnevex.base.util.DateUtil(hrLastDate)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("hr_last_date", null, false);
		}
	}

	
	/**
	 * Position of the Long id behind a_abwesenheitsart_im_vertrag_id.
	 */
	private static int A_ABWESENHEITSART_IM_VERTRAG_ID_INDEX = Integer.MAX_VALUE;
	private  int getAAbwesenheitsartImVertragIdIndex()
	{
		if(A_ABWESENHEITSART_IM_VERTRAG_ID_INDEX == Integer.MAX_VALUE)
		{
			A_ABWESENHEITSART_IM_VERTRAG_ID_INDEX = getObjectKeys().indexOf("a_abwesenheitsart_im_vertrag_id");
		}
		return A_ABWESENHEITSART_IM_VERTRAG_ID_INDEX;
	}

	/**
	 * Subclass hook for the a_abwesenheitsart_im_vertrag_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartImVertragId(DeletionCheckResultEntry currentEntry);

	/**
	 * Resolves the stored id, and a missing id gives null.
	 */
	protected PersistentEMPSObject getAAbwesenheitsartImVertragId()
	{
		int index = getAAbwesenheitsartImVertragIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores the id of newObj, or null to clear.
	 */
	protected void setAAbwesenheitsartImVertragId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("a_abwesenheitsart_im_vertrag_id", null, true);
		}
		else
		{
			setDataElementAndLog("a_abwesenheitsart_im_vertrag_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position cache for "hr_first_date".
	 */
	private static int HR_FIRST_DATE_INDEX = Integer.MAX_VALUE;
	private  int getHrFirstDateIndex()
	{
		if(HR_FIRST_DATE_INDEX == Integer.MAX_VALUE)
		{
			HR_FIRST_DATE_INDEX = getObjectKeys().indexOf("hr_first_date");
		}
		return HR_FIRST_DATE_INDEX;
	}

	public de.belnevex.base.util.DateUtil getHrFirstDate()
	{
		int index = getHrFirstDateIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Same normalise-then-log path as hr_last_date; nothing here enforces an order between the two
	 * dates.
	 */
	public void setHrFirstDate(java.util.Date hrFirstDate)
	{
		if(hrFirstDate != null)
		{
			setDataElementAndLog("hr_first_date", (new de.belnevex.base.util.DateUtil(hrFirstDate)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("hr_first_date", null, false);
		}
	}

	
	/**
	 * Position cache for "separationdate".
	 */
	private static int SEPARATIONDATE_INDEX = Integer.MAX_VALUE;
	private  int getSeparationdateIndex()
	{
		if(SEPARATIONDATE_INDEX == Integer.MAX_VALUE)
		{
			SEPARATIONDATE_INDEX = getObjectKeys().indexOf("separationdate");
		}
		return SEPARATIONDATE_INDEX;
	}

	public de.belnevex.base.util.DateUtil getSeparationdate()
	{
		int index = getSeparationdateIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Stores the getOnlyDate result, logged with false; null clears the date.
	 */
	public void setSeparationdate(java.util.Date separationdate)
	{
		if(separationdate != null)
		{
			setDataElementAndLog("separationdate", (new de.belnevex.base.util.DateUtil(separationdate)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("separationdate", null, false);
		}
	}

	
	/**
	 * Position cache for "entrydate".
	 */
	private static int ENTRYDATE_INDEX = Integer.MAX_VALUE;
	private  int getEntrydateIndex()
	{
		if(ENTRYDATE_INDEX == Integer.MAX_VALUE)
		{
			ENTRYDATE_INDEX = getObjectKeys().indexOf("entrydate");
		}
		return ENTRYDATE_INDEX;
	}

	public de.belnevex.base.util.DateUtil getEntrydate()
	{
		int index = getEntrydateIndex();
		de.belnevex.base.util.DateUtil value = (de.belnevex.base.util.DateUtil)  getDataElement(index);
		return value;
	}

	/**
	 * Stored through the same wrapper and getOnlyDate path as the other logged dates; entrydate
	 * and separationdate are not checked against each other.
	 */
	public void setEntrydate(java.util.Date entrydate)
	{
		if(entrydate != null)
		{
			setDataElementAndLog("entrydate", (new de.belnevex.base.util.DateUtil(entrydate)).getOnlyDate(), false);
		}
		else
		{
			setDataElementAndLog("entrydate", null, false);
		}
	}

	
	/**
	 * Position of the Long id behind workingtimemodel_id.
	 */
	private static int WORKINGTIMEMODEL_ID_INDEX = Integer.MAX_VALUE;
	private  int getWorkingtimemodelIdIndex()
	{
		if(WORKINGTIMEMODEL_ID_INDEX == Integer.MAX_VALUE)
		{
			WORKINGTIMEMODEL_ID_INDEX = getObjectKeys().indexOf("workingtimemodel_id");
		}
		return WORKINGTIMEMODEL_ID_INDEX;
	}

	/**
	 * Subclass hook for the workingtimemodel_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkingtimemodelId(DeletionCheckResultEntry currentEntry);

	/**
	 * Returns getObject(id) for a stored id and null otherwise.
	 */
	protected PersistentEMPSObject getWorkingtimemodelId()
	{
		int index = getWorkingtimemodelIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Only the id is written, and null clears the reference.
	 */
	protected void setWorkingtimemodelId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("workingtimemodel_id", null, true);
		}
		else
		{
			setDataElementAndLog("workingtimemodel_id", newObj.getId(), true);
		}
	}

	
	/**
	 * Position of the Long id behind person_id.
	 */
	private static int PERSON_ID_INDEX = Integer.MAX_VALUE;
	private  int getPersonIdIndex()
	{
		if(PERSON_ID_INDEX == Integer.MAX_VALUE)
		{
			PERSON_ID_INDEX = getObjectKeys().indexOf("person_id");
		}
		return PERSON_ID_INDEX;
	}

	/**
	 * Subclass hook for the person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentEntry);

	/**
	 * A null id yields null without a lookup; otherwise the person reference is resolved with
	 * getObject.
	 */
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores newObj.getId(), or null when no object is given, logged with true.
	 */
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElementAndLog("person_id", null, true);
		}
		else
		{
			setDataElementAndLog("person_id", newObj.getId(), true);
		}
	}


}
