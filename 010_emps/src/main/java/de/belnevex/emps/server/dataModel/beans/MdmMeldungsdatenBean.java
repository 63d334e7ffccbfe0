/*
 * Abstract base for a persistent record whose column values live in data elements, giving typed
 * getters and setters per column plus a deletion check over two dependent tables. Each getter
 * finds its column's position once through getObjectKeys and caches it in a static field, so every
 * instance of the class shares that cached position; each setter instead writes by column name
 * through setDataElement. Columns holding another object's id come as a protected getter that
 * resolves the stored Long through getObject, a protected setter that stores the given object's
 * getId, and an abstract checkDeletionForColumn hook that a subclass must supply. checkDeletion
 * scans the two dependent tables in parallel, waits for both scans, and only then hands over to
 * the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Concrete subclasses must implement one checkDeletionForColumn method per id-holding column
 * declared below, since each is abstract here.
 */
public abstract class MdmMeldungsdatenBean extends PersistentAdmileoObject implements MdmMeldungsdatenBeanConstants
{

	/**
	 * Builds the deletion-check tree below currentObjectEntry: every row of
	 * mdm_meldungsdaten_empfaenger and of mdm_meldungsdaten_platzhalter that points at this record
	 * via mdm_meldungsdaten_id becomes a child entry, and each accepted child is checked
	 * recursively. The fjp argument does not schedule the two actions created here; it is only
	 * passed down to the children's own checkDeletion calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool fjp, final DeletionCheckResultEntry currentObjectEntry)
	{
		// If the async job is already cancelled, nothing is added and super.checkDeletion is
		// skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		// Holds the two independent scans so they can be forked together by invokeAll instead of
		// running one after the other.
		List<RecursiveAction> actions = new ArrayList<>();

		// Scan of mdm_meldungsdaten_empfaenger rows; it runs concurrently with the platzhalter
		// scan and both add children to the same currentObjectEntry.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// Looks up the dependency that mdm_meldungsdaten_empfaenger has on its
				// mdm_meldungsdaten_id column and loads the matching rows greedily into a
				// LazyList, so the loop below works on the fetched rows.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("mdm_meldungsdaten_empfaenger"), getDependancy(
								getTypeForTable("mdm_meldungsdaten_empfaenger"), "mdm_meldungsdaten_id").getDependencies());
				for (PersistentAdmileoObject mdm_meldungsdaten_empfaenger : dependedObjects)
				{

					// Checked per row so that a cancellation stops this scan between rows;
					// returning here ends only this action, and the other action and
					// super.checkDeletion still run once invokeAll returns.
					if (getAsync().isCancelled()) {
						return;
					}

					// The cast relies on every row from the mdm_meldungsdaten_empfaenger type
					// being an MdmMeldungsdatenEmpfaengerBean; the row itself decides, via its
					// column-specific hook, what entry it contributes for the reference to this
					// record.
					DeletionCheckResultEntry child = ((MdmMeldungsdatenEmpfaengerBean) mdm_meldungsdaten_empfaenger)
							.checkDeletionForColumnMdmMeldungsdatenId(currentObjectEntry);
					// The recursion into the row's own dependents happens only when addChild
					// returns true; a child that addChild rejects is neither descended into nor
					// checked further here.
					if (currentObjectEntry.addChild(child))
					{
						mdm_meldungsdaten_empfaenger.checkDeletion(fjp, child);
					}
				}
			}
		});

		// Same pattern as the empfaenger scan, applied to mdm_meldungsdaten_platzhalter rows that
		// reference this record through mdm_meldungsdaten_id, with rows cast to
		// MdmMeldungsdatenPlatzhalterBean.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("mdm_meldungsdaten_platzhalter"), getDependancy(
								getTypeForTable("mdm_meldungsdaten_platzhalter"), "mdm_meldungsdaten_id").getDependencies());
				for (PersistentAdmileoObject mdm_meldungsdaten_platzhalter : dependedObjects)
				{
					if (getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((MdmMeldungsdatenPlatzhalterBean) mdm_meldungsdaten_platzhalter)
							.checkDeletionForColumnMdmMeldungsdatenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
					{
						mdm_meldungsdaten_platzhalter.checkDeletion(fjp, child);
					}
				}
			}
		});
		// Forks both actions and blocks until both have finished, so every child entry from the
		// two tables is in place before the next line runs.
		RecursiveAction.invokeAll(actions);
		// Called after the dependent scans, so the inherited check sees currentObjectEntry with
		// both tables' children already attached.
		super.checkDeletion(fjp, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; being static, the cached position
	 * is shared by every instance, so the code relies on getObjectKeys giving the same key order
	 * for all of them.
	 */
	private static int projectQueryIdIndex = Integer.MAX_VALUE;

	private int getProjectQueryIdIndex()
	{
		// The first call replaces the marker with the key's position, e.g. keys [id,
		// project_query_id] give 1, and later calls skip indexOf; if the key is missing, indexOf
		// yields -1 and that -1 is cached, so the search is never repeated.
		if (projectQueryIdIndex == Integer.MAX_VALUE) projectQueryIdIndex = getObjectKeys().indexOf("project_query_id");
		return projectQueryIdIndex;
	}

	/**
	 * Subclass hook producing the deletion-check entry for the project_query_id reference, in the
	 * same way the dependent beans' checkDeletionForColumnMdmMeldungsdatenId hooks are used in
	 * checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id by cached position and resolves it through getObject, e.g. a stored
	 * 42 yields getObject(42); a null id returns null without any lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjectQueryId()
	{
		int index = getProjectQueryIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of the given object, e.g. an object whose getId is 42 stores 42; passing
	 * null clears the column.
	 */
	protected void setProjectQueryId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("project_query_id", null);
		}
		else
		{
			setDataElement("project_query_id", newObj.getId());
		}
	}

	/**
	 * Same cached-position scheme as project_query_id, for workflow_element_id.
	 */
	private static int workflowElementIdIndex = Integer.MAX_VALUE;

	private int getWorkflowElementIdIndex()
	{
		if (workflowElementIdIndex == Integer.MAX_VALUE) workflowElementIdIndex = getObjectKeys().indexOf("workflow_element_id");
		return workflowElementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored workflow_element_id through getObject, or returns null when no id is
	 * stored.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowElementId()
	{
		int index = getWorkflowElementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWorkflowElementId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("workflow_element_id", null);
		}
		else
		{
			setDataElement("workflow_element_id", newObj.getId());
		}
	}

	/**
	 * Cached position of buchbare_zuordnung_id, filled on the first getter call.
	 */
	private static int buchbareZuordnungIdIndex = Integer.MAX_VALUE;

	private int getBuchbareZuordnungIdIndex()
	{
		if (buchbareZuordnungIdIndex == Integer.MAX_VALUE) buchbareZuordnungIdIndex = getObjectKeys().indexOf("buchbare_zuordnung_id");
		return buchbareZuordnungIdIndex;
	}

	/**
	 * Unlike the resolved references, buchbare_zuordnung_id is returned as the raw Long, and no
	 * checkDeletionForColumn hook exists for it, so it takes no part in the deletion check through
	 * this class.
	 */
	public Long getBuchbareZuordnungId()
	{
		int index = getBuchbareZuordnungIdIndex();
		return (Long) getDataElement(index);
	}

	public void setBuchbareZuordnungId( Long buchbareZuordnungId)
	{
		setDataElement("buchbare_zuordnung_id", buchbareZuordnungId);
	}

	/**
	 * Cached position of the cc column, shared across instances like the other position fields.
	 */
	private static int ccIndex = Integer.MAX_VALUE;

	private int getCcIndex()
	{
		if (ccIndex == Integer.MAX_VALUE) ccIndex = getObjectKeys().indexOf("cc");
		return ccIndex;
	}

	/**
	 * Returns the stored value cast to String; a value of another type would make the cast throw
	 * ClassCastException.
	 */
	public String getCc()
	{
		int index = getCcIndex();
		return (String) getDataElement(index);
	}

	public void setCc( String cc)
	{
		setDataElement("cc", cc);
	}

	/**
	 * Cached position of endedatum, looked up on the first getEndedatum call.
	 */
	private static int endedatumIndex = Integer.MAX_VALUE;

	private int getEndedatumIndex()
	{
		if (endedatumIndex == Integer.MAX_VALUE) endedatumIndex = getObjectKeys().indexOf("endedatum");
		return endedatumIndex;
	}

	public de.belnevex.base.util.DateUtil getEndedatum()
	{
		int index = getEndedatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Writes the given Date under the endedatum key; null is passed through to setDataElement as
	 * is.
	 */
	public void setEndedatum( java.util.Date endedatum)
	{
		setDataElement("endedatum", endedatum);
	}

	/**
	 * Cached position of startdatum, filled lazily like the other position fields.
	 */
	private static int startdatumIndex = Integer.MAX_VALUE;

	private int getStartdatumIndex()
	{
		if (startdatumIndex == Integer.MAX_VALUE) startdatumIndex = getObjectKeys().indexOf("startdatum");
		return startdatumIndex;
	}

	public de.belnevex.base.util.DateUtil getStartdatum()
	{
		int index = getStartdatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setStartdatum( java.util.Date startdatum)
	{
		setDataElement("startdatum", startdatum);
	}

	/**
	 * Cached position of planstunden_in_minuten; the value is kept as a Long and never converted
	 * here.
	 */
	private static int planstundenInMinutenIndex = Integer.MAX_VALUE;

	private int getPlanstundenInMinutenIndex()
	{
		if (planstundenInMinutenIndex == Integer.MAX_VALUE) planstundenInMinutenIndex = getObjectKeys().indexOf("planstunden_in_minuten");
		return planstundenInMinutenIndex;
	}

	public Long getPlanstundenInMinuten()
	{
		int index = getPlanstundenInMinutenIndex();
		return (Long) getDataElement(index);
	}

	public void setPlanstundenInMinuten( Long planstundenInMinuten)
	{
		setDataElement("planstunden_in_minuten", planstundenInMinuten);
	}

	/**
	 * Cached position of arbeitspaket_name; reading and writing it touch only this record's data,
	 * not any referenced object.
	 */
	private static int arbeitspaketNameIndex = Integer.MAX_VALUE;

	private int getArbeitspaketNameIndex()
	{
		if (arbeitspaketNameIndex == Integer.MAX_VALUE) arbeitspaketNameIndex = getObjectKeys().indexOf("arbeitspaket_name");
		return arbeitspaketNameIndex;
	}

	public String getArbeitspaketName()
	{
		int index = getArbeitspaketNameIndex();
		return (String) getDataElement(index);
	}

	public void setArbeitspaketName( String arbeitspaketName)
	{
		setDataElement("arbeitspaket_name", arbeitspaketName);
	}

	/**
	 * Cached position of arbeitspaket_nummer, a String column separate from the arbeitspaket_id
	 * reference further below.
	 */
	private static int arbeitspaketNummerIndex = Integer.MAX_VALUE;

	private int getArbeitspaketNummerIndex()
	{
		if (arbeitspaketNummerIndex == Integer.MAX_VALUE) arbeitspaketNummerIndex = getObjectKeys().indexOf("arbeitspaket_nummer");
		return arbeitspaketNummerIndex;
	}

	public String getArbeitspaketNummer()
	{
		int index = getArbeitspaketNummerIndex();
		return (String) getDataElement(index);
	}

	public void setArbeitspaketNummer( String arbeitspaketNummer)
	{
		setDataElement("arbeitspaket_nummer", arbeitspaketNummer);
	}

	/**
	 * Cached position of psp_nummer, looked up once and then reused.
	 */
	private static int pspNummerIndex = Integer.MAX_VALUE;

	private int getPspNummerIndex()
	{
		if (pspNummerIndex == Integer.MAX_VALUE) pspNummerIndex = getObjectKeys().indexOf("psp_nummer");
		return pspNummerIndex;
	}

	public String getPspNummer()
	{
		int index = getPspNummerIndex();
		return (String) getDataElement(index);
	}

	public void setPspNummer( String pspNummer)
	{
		setDataElement("psp_nummer", pspNummer);
	}

	/**
	 * Cached position of is_wahr; its getter returns a Boolean object, so a null stored value
	 * comes back as null.
	 */
	private static int isWahrIndex = Integer.MAX_VALUE;

	private int getIsWahrIndex()
	{
		if (isWahrIndex == Integer.MAX_VALUE) isWahrIndex = getObjectKeys().indexOf("is_wahr");
		return isWahrIndex;
	}

	public Boolean getIsWahr()
	{
		int index = getIsWahrIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsWahr( Boolean isWahr)
	{
		setDataElement("is_wahr", isWahr);
	}

	/**
	 * Cached position of the kommentar text column.
	 */
	private static int kommentarIndex = Integer.MAX_VALUE;

	private int getKommentarIndex()
	{
		if (kommentarIndex == Integer.MAX_VALUE) kommentarIndex = getObjectKeys().indexOf("kommentar");
		return kommentarIndex;
	}

	public String getKommentar()
	{
		int index = getKommentarIndex();
		return (String) getDataElement(index);
	}

	public void setKommentar( String kommentar)
	{
		setDataElement("kommentar", kommentar);
	}

	/**
	 * Cached position of person_id, which is resolved to an object by getPersonId rather than
	 * returned as a number.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE) personIdIndex = getObjectKeys().indexOf("person_id");
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored person_id through getObject; an empty column yields null.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores newObj's id under person_id, or clears the column when newObj is null.
	 */
	protected void setPersonId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("person_id", null);
		}
		else
		{
			setDataElement("person_id", newObj.getId());
		}
	}

	/**
	 * Cached position of datum, a date column like startdatum and endedatum.
	 */
	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex()
	{
		if (datumIndex == Integer.MAX_VALUE) datumIndex = getObjectKeys().indexOf("datum");
		return datumIndex;
	}

	public de.belnevex.base.util.DateUtil getDatum()
	{
		int index = getDatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setDatum( java.util.Date datum)
	{
		setDataElement("datum", datum);
	}

	/**
	 * Cached position of team_id; the column takes part in the deletion check through
	 * checkDeletionForColumnTeamId.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex()
	{
		if (teamIdIndex == Integer.MAX_VALUE) teamIdIndex = getObjectKeys().indexOf("team_id");
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getTeamId()
	{
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setTeamId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("team_id", null);
		}
		else
		{
			setDataElement("team_id", newObj.getId());
		}
	}

	/**
	 * Cached position of personaleinsatz_id, a reference column with its own deletion hook.
	 */
	private static int personaleinsatzIdIndex = Integer.MAX_VALUE;

	private int getPersonaleinsatzIdIndex()
	{
		if (personaleinsatzIdIndex == Integer.MAX_VALUE) personaleinsatzIdIndex = getObjectKeys().indexOf("personaleinsatz_id");
		return personaleinsatzIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonaleinsatzId()
	{
		int index = getPersonaleinsatzIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonaleinsatzId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("personaleinsatz_id", null);
		}
		else
		{
			setDataElement("personaleinsatz_id", newObj.getId());
		}
	}

	/**
	 * Cached position of anhaenge_pfade, which is stored and returned as a single String.
	 */
	private static int anhaengePfadeIndex = Integer.MAX_VALUE;

	private int getAnhaengePfadeIndex()
	{
		if (anhaengePfadeIndex == Integer.MAX_VALUE) anhaengePfadeIndex = getObjectKeys().indexOf("anhaenge_pfade");
		return anhaengePfadeIndex;
	}

	public String getAnhaengePfade()
	{
		int index = getAnhaengePfadeIndex();
		return (String) getDataElement(index);
	}

	public void setAnhaengePfade( String anhaengePfade)
	{
		setDataElement("anhaenge_pfade", anhaengePfade);
	}

	/**
	 * Cached position of mdm_action_type, kept as a String with no check on its value.
	 */
	private static int mdmActionTypeIndex = Integer.MAX_VALUE;

	private int getMdmActionTypeIndex()
	{
		if (mdmActionTypeIndex == Integer.MAX_VALUE) mdmActionTypeIndex = getObjectKeys().indexOf("mdm_action_type");
		return mdmActionTypeIndex;
	}

	public String getMdmActionType()
	{
		int index = getMdmActionTypeIndex();
		return (String) getDataElement(index);
	}

	public void setMdmActionType( String mdmActionType)
	{
		setDataElement("mdm_action_type", mdmActionType);
	}

	/**
	 * Cached position of arbeitspaket_id, resolved to an object by getArbeitspaketId.
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;

	private int getArbeitspaketIdIndex()
	{
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
		return arbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketId()
	{
		int index = getArbeitspaketIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setArbeitspaketId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("arbeitspaket_id", null);
		}
		else
		{
			setDataElement("arbeitspaket_id", newObj.getId());
		}
	}

	/**
	 * Cached position of projektelement_id, handled by the same get, set and deletion-hook pattern
	 * as the other references.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex()
	{
		if (projektelementIdIndex == Integer.MAX_VALUE) projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektelementId()
	{
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setProjektelementId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("projektelement_id", null);
		}
		else
		{
			setDataElement("projektelement_id", newObj.getId());
		}
	}

	/**
	 * Cached position of firmenrolle_anlegen_regel_id.
	 */
	private static int firmenrolleAnlegenRegelIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleAnlegenRegelIdIndex()
	{
		if (firmenrolleAnlegenRegelIdIndex == Integer.MAX_VALUE) firmenrolleAnlegenRegelIdIndex = getObjectKeys().indexOf("firmenrolle_anlegen_regel_id");
		return firmenrolleAnlegenRegelIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAnlegenRegelId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getFirmenrolleAnlegenRegelId()
	{
		int index = getFirmenrolleAnlegenRegelIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setFirmenrolleAnlegenRegelId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("firmenrolle_anlegen_regel_id", null);
		}
		else
		{
			setDataElement("firmenrolle_anlegen_regel_id", newObj.getId());
		}
	}

	/**
	 * Cached position of arbeitspaket_anlegen_regel_id.
	 */
	private static int arbeitspaketAnlegenRegelIdIndex = Integer.MAX_VALUE;

	private int getArbeitspaketAnlegenRegelIdIndex()
	{
		if (arbeitspaketAnlegenRegelIdIndex == Integer.MAX_VALUE) arbeitspaketAnlegenRegelIdIndex = getObjectKeys().indexOf("arbeitspaket_anlegen_regel_id");
		return arbeitspaketAnlegenRegelIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketAnlegenRegelId()
	{
		int index = getArbeitspaketAnlegenRegelIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setArbeitspaketAnlegenRegelId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("arbeitspaket_anlegen_regel_id", null);
		}
		else
		{
			setDataElement("arbeitspaket_anlegen_regel_id", newObj.getId());
		}
	}

	/**
	 * Cached position of stellenausschreibung_id.
	 */
	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	private int getStellenausschreibungIdIndex()
	{
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) stellenausschreibungIdIndex = getObjectKeys().indexOf("stellenausschreibung_id");
		return stellenausschreibungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getStellenausschreibungId()
	{
		int index = getStellenausschreibungIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setStellenausschreibungId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("stellenausschreibung_id", null);
		}
		else
		{
			setDataElement("stellenausschreibung_id", newObj.getId());
		}
	}

	/**
	 * Cached position of wiedervorlage_id.
	 */
	private static int wiedervorlageIdIndex = Integer.MAX_VALUE;

	private int getWiedervorlageIdIndex()
	{
		if (wiedervorlageIdIndex == Integer.MAX_VALUE) wiedervorlageIdIndex = getObjectKeys().indexOf("wiedervorlage_id");
		return wiedervorlageIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getWiedervorlageId()
	{
		int index = getWiedervorlageIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWiedervorlageId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("wiedervorlage_id", null);
		}
		else
		{
			setDataElement("wiedervorlage_id", newObj.getId());
		}
	}

	/**
	 * Cached position of ste_job_id, one more reference column resolved through getObject.
	 */
	private static int steJobIdIndex = Integer.MAX_VALUE;

	private int getSteJobIdIndex()
	{
		if (steJobIdIndex == Integer.MAX_VALUE) steJobIdIndex = getObjectKeys().indexOf("ste_job_id");
		return steJobIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSteJobId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSteJobId()
	{
		int index = getSteJobIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setSteJobId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("ste_job_id", null);
		}
		else
		{
			setDataElement("ste_job_id", newObj.getId());
		}
	}

	/**
	 * Cached position of sprache_betreff_meldetext_string, a plain String column with no reference
	 * resolution.
	 */
	private static int spracheBetreffMeldetextStringIndex = Integer.MAX_VALUE;

	private int getSpracheBetreffMeldetextStringIndex()
	{
		if (spracheBetreffMeldetextStringIndex == Integer.MAX_VALUE) spracheBetreffMeldetextStringIndex = getObjectKeys().indexOf("sprache_betreff_meldetext_string");
		return spracheBetreffMeldetextStringIndex;
	}

	public String getSpracheBetreffMeldetextString()
	{
		int index = getSpracheBetreffMeldetextStringIndex();
		return (String) getDataElement(index);
	}

	public void setSpracheBetreffMeldetextString( String spracheBetreffMeldetextString)
	{
		setDataElement("sprache_betreff_meldetext_string", spracheBetreffMeldetextString);
	}

	/**
	 * Cached position of zeitstempel, a date column written from a java.util.Date.
	 */
	private static int zeitstempelIndex = Integer.MAX_VALUE;

	private int getZeitstempelIndex()
	{
		if (zeitstempelIndex == Integer.MAX_VALUE) zeitstempelIndex = getObjectKeys().indexOf("zeitstempel");
		return zeitstempelIndex;
	}

	public de.belnevex.base.util.DateUtil getZeitstempel()
	{
		int index = getZeitstempelIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setZeitstempel( java.util.Date zeitstempel)
	{
		setDataElement("zeitstempel", zeitstempel);
	}

	/**
	 * Cached position of paam_mailing_workflow_folgezustand_id, a reference column.
	 */
	private static int paamMailingWorkflowFolgezustandIdIndex = Integer.MAX_VALUE;

	private int getPaamMailingWorkflowFolgezustandIdIndex()
	{
		if (paamMailingWorkflowFolgezustandIdIndex == Integer.MAX_VALUE) paamMailingWorkflowFolgezustandIdIndex = getObjectKeys().indexOf("paam_mailing_workflow_folgezustand_id");
		return paamMailingWorkflowFolgezustandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamMailingWorkflowFolgezustandId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPaamMailingWorkflowFolgezustandId()
	{
		int index = getPaamMailingWorkflowFolgezustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamMailingWorkflowFolgezustandId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("paam_mailing_workflow_folgezustand_id", null);
		}
		else
		{
			setDataElement("paam_mailing_workflow_folgezustand_id", newObj.getId());
		}
	}

	/**
	 * This reference column's key is bearbeiter_nach_der_aktion, without an _id suffix, yet it is
	 * still read as a Long id and resolved through getObject.
	 */
	private static int bearbeiterNachDerAktionIndex = Integer.MAX_VALUE;

	private int getBearbeiterNachDerAktionIndex()
	{
		if (bearbeiterNachDerAktionIndex == Integer.MAX_VALUE) bearbeiterNachDerAktionIndex = getObjectKeys().indexOf("bearbeiter_nach_der_aktion");
		return bearbeiterNachDerAktionIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterNachDerAktion(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getBearbeiterNachDerAktion()
	{
		int index = getBearbeiterNachDerAktionIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setBearbeiterNachDerAktion( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("bearbeiter_nach_der_aktion", null);
		}
		else
		{
			setDataElement("bearbeiter_nach_der_aktion", newObj.getId());
		}
	}

	/**
	 * Cached position of ausloeser, another reference column whose key carries no _id suffix.
	 */
	private static int ausloeserIndex = Integer.MAX_VALUE;

	private int getAusloeserIndex()
	{
		if (ausloeserIndex == Integer.MAX_VALUE) ausloeserIndex = getObjectKeys().indexOf("ausloeser");
		return ausloeserIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAusloeser(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAusloeser()
	{
		int index = getAusloeserIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAusloeser( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("ausloeser", null);
		}
		else
		{
			setDataElement("ausloeser", newObj.getId());
		}
	}

	/**
	 * Cached position of is_vom_system_ausgeloest.
	 */
	private static int isVomSystemAusgeloestIndex = Integer.MAX_VALUE;

	private int getIsVomSystemAusgeloestIndex()
	{
		if (isVomSystemAusgeloestIndex == Integer.MAX_VALUE) isVomSystemAusgeloestIndex = getObjectKeys().indexOf("is_vom_system_ausgeloest");
		return isVomSystemAusgeloestIndex;
	}

	/**
	 * Declared with a primitive boolean, so the stored Boolean is unboxed on return, unlike
	 * getIsWahr which hands back the Boolean object.
	 */
	public boolean getIsVomSystemAusgeloest()
	{
		int index = getIsVomSystemAusgeloestIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * The primitive argument is autoboxed before storing, so this setter cannot write null into
	 * the column.
	 */
	public void setIsVomSystemAusgeloest( boolean isVomSystemAusgeloest)
	{
		setDataElement("is_vom_system_ausgeloest", isVomSystemAusgeloest);
	}

	/**
	 * Cached position of neuer_paam_workflow_zustand_id, paired with the
	 * alter_paam_workflow_zustand_id column below.
	 */
	private static int neuerPaamWorkflowZustandIdIndex = Integer.MAX_VALUE;

	private int getNeuerPaamWorkflowZustandIdIndex()
	{
		if (neuerPaamWorkflowZustandIdIndex == Integer.MAX_VALUE) neuerPaamWorkflowZustandIdIndex = getObjectKeys().indexOf("neuer_paam_workflow_zustand_id");
		return neuerPaamWorkflowZustandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnNeuerPaamWorkflowZustandId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getNeuerPaamWorkflowZustandId()
	{
		int index = getNeuerPaamWorkflowZustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setNeuerPaamWorkflowZustandId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("neuer_paam_workflow_zustand_id", null);
		}
		else
		{
			setDataElement("neuer_paam_workflow_zustand_id", newObj.getId());
		}
	}

	/**
	 * Cached position of alter_paam_workflow_zustand_id; it has its own deletion hook, separate
	 * from the one for neuer_paam_workflow_zustand_id.
	 */
	private static int alterPaamWorkflowZustandIdIndex = Integer.MAX_VALUE;

	private int getAlterPaamWorkflowZustandIdIndex()
	{
		if (alterPaamWorkflowZustandIdIndex == Integer.MAX_VALUE) alterPaamWorkflowZustandIdIndex = getObjectKeys().indexOf("alter_paam_workflow_zustand_id");
		return alterPaamWorkflowZustandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAlterPaamWorkflowZustandId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAlterPaamWorkflowZustandId()
	{
		int index = getAlterPaamWorkflowZustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAlterPaamWorkflowZustandId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("alter_paam_workflow_zustand_id", null);
		}
		else
		{
			setDataElement("alter_paam_workflow_zustand_id", newObj.getId());
		}
	}

	/**
	 * Cached position of paam_aufgabe_id, the last reference column, resolved and stored by id in
	 * the same way as all the others.
	 */
	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;

	private int getPaamAufgabeIdIndex()
	{
		if (paamAufgabeIdIndex == Integer.MAX_VALUE) paamAufgabeIdIndex = getObjectKeys().indexOf("paam_aufgabe_id");
		return paamAufgabeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPaamAufgabeId()
	{
		int index = getPaamAufgabeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamAufgabeId( PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("paam_aufgabe_id", null);
		}
		else
		{
			setDataElement("paam_aufgabe_id", newObj.getId());
		}
	}

}
