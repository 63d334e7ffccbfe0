/*
 * Maps one row of the zukunfts_organisation_team table onto the generic data-element storage of
 * PersistentAdmileoObject, and before deletion walks the tree of rows that reference it.
 * checkDeletion fans out one fork-join action per referencing table and column. Each referencing
 * bean judges its own column, and the walk recurses into every referencing row whose result entry
 * was accepted. The typed getters read through a column position in getObjectKeys that is looked
 * up once and kept in a static field, while the setters address the column by name through
 * setDataElement. Foreign-key columns hold a Long id that is resolved to an object on read.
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
 * Das ist ein Tabellen-Bean für die Tabelle "zukunfts_organisation_team"
 */
public abstract class ZukunftsOrganisationTeamBean extends PersistentAdmileoObject implements ZukunftsOrganisationTeamBeanConstants
{
	/**
	 * Cancellation is checked before any work, so a cancelled run adds no children. The four
	 * actions below are only built here and are started together by invokeAll, and the superclass
	 * check runs only after invokeAll has returned.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) {return;}
		List<RecursiveAction> actions = new ArrayList<>();
		//x_zukunfts_organisation_team_costcentre, zukunfts_organisation_team_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Each action loads the rows listed by the dependency registered for its table and
				// the zukunfts_organisation_team_id column, running the lookup inside the flag
				// handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_costcentre"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_costcentre"), "zukunfts_organisation_team_id").getDependencies());
					for (PersistentAdmileoObject x_zukunfts_organisation_team_costcentre : dependedObjects)
					{
						// This return leaves only the lambda of this one action; sibling actions
						// keep running until they reach their own cancellation check.
						if(getAsync().isCancelled()) {return;}
						// The referencing bean decides what its zukunfts_organisation_team_id
						// column means for this deletion, and its result is offered to the current
						// entry as a child.
						DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamCostcentreBean) x_zukunfts_organisation_team_costcentre).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
						// The walk descends into the referencing row only when addChild returns
						// true, so a rejected child contributes no grandchildren.
						if (currentObjectEntry.addChild(child))
						{
							// Passes the same pool and the new child entry, so the whole reference
							// tree is built under the one entry the caller passed in.
							x_zukunfts_organisation_team_costcentre.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//x_zukunfts_organisation_team_firmenrolle_person, zukunfts_organisation_team_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "zukunfts_organisation_team_id").getDependencies());
					for (PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean) x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//zukunfts_organisation_person, zukunfts_organisation_team_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_person"), getDependancy(getTypeForTable("zukunfts_organisation_person"), "zukunfts_organisation_team_id").getDependencies());
					for (PersistentAdmileoObject zukunfts_organisation_person : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						DeletionCheckResultEntry child = ((ZukunftsOrganisationPersonBean) zukunfts_organisation_person).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							zukunfts_organisation_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//zukunfts_organisation_team, zukunfts_organisation_team_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_team"), getDependancy(getTypeForTable("zukunfts_organisation_team"), "zukunfts_organisation_team_id").getDependencies());
					for (PersistentAdmileoObject zukunfts_organisation_team : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						// Rows of this same table can point to another team through
						// zukunfts_organisation_team_id, so this class's own abstract per-column
						// check is used, and the recursion can pass through several levels of
						// teams.
						DeletionCheckResultEntry child = ((ZukunftsOrganisationTeamBean) zukunfts_organisation_team).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							zukunfts_organisation_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks every action and returns once each of them is done; only then is the
		// filled entry handed to the superclass check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * This column position cache is shared by all instances of the class and its subclasses, and
	 * Integer.MAX_VALUE means not yet looked up. If the column is missing, indexOf yields -1,
	 * which is stored and never looked up again.
	 */
	private static int aktivierungsdatumIndex = Integer.MAX_VALUE;

	private int getAktivierungsdatumIndex()
	{
		if (aktivierungsdatumIndex == Integer.MAX_VALUE)
		{
			aktivierungsdatumIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_AKTIVIERUNGSDATUM);
		}
		return aktivierungsdatumIndex;
	}
	/**
	 * Reads the element at the cached position and casts it, so the stored element must be a
	 * DateUtil or null.
	 */
	public DateUtil getAktivierungsdatum()
	{
		int index = getAktivierungsdatumIndex();
		return (DateUtil)(getDataElement(index));
	}
	/**
	 * A non-null date is wrapped in DateUtil, and the value returned by getOnlyDate is stored;
	 * null clears the column. The plain value columns pass false as the last argument, while the
	 * id columns below pass true.
	 */
	public void setAktivierungsdatum(Date aktivierungsdatum)
	{
		if (aktivierungsdatum != null)
		{
			this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_AKTIVIERUNGSDATUM, new DateUtil(aktivierungsdatum).getOnlyDate(), false);
		}
		else
		{
			this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_AKTIVIERUNGSDATUM, null, false);
		}
	}

	/**
	 * Uses the same lazy, static position cache as aktivierungsdatum, with the same
	 * Integer.MAX_VALUE marker.
	 */
	private static int ausfuehrungsdatumIndex = Integer.MAX_VALUE;

	private int getAusfuehrungsdatumIndex()
	{
		if (ausfuehrungsdatumIndex == Integer.MAX_VALUE)
		{
			ausfuehrungsdatumIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_AUSFUEHRUNGSDATUM);
		}
		return ausfuehrungsdatumIndex;
	}
	public DateUtil getAusfuehrungsdatum()
	{
		int index = getAusfuehrungsdatumIndex();
		return (DateUtil)(getDataElement(index));
	}
	/**
	 * Follows the same storing rule as setAktivierungsdatum: non-null dates go through
	 * DateUtil.getOnlyDate, and null clears the column.
	 */
	public void setAusfuehrungsdatum(Date ausfuehrungsdatum)
	{
		if (ausfuehrungsdatum != null)
		{
			this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_AUSFUEHRUNGSDATUM, new DateUtil(ausfuehrungsdatum).getOnlyDate(), false);
		}
		else
		{
			this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_AUSFUEHRUNGSDATUM, null, false);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	/**
	 * Overrides an inherited getBeschreibung, so calls made through the supertype read this
	 * column.
	 */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String)(getDataElement(index));
	}
	public void setBeschreibung(String beschreibung)
	{
		this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex()
	{
		if (kurzzeichenIndex == Integer.MAX_VALUE)
		{
			kurzzeichenIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_KURZZEICHEN);
		}
		return kurzzeichenIndex;
	}
	@Override
	public String getKurzzeichen()
	{
		int index = getKurzzeichenIndex();
		return (String)(getDataElement(index));
	}
	public void setKurzzeichen(String kurzzeichen)
	{
		this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_KURZZEICHEN, kurzzeichen, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Overrides an inherited getName, so callers that work through the supertype get the value of
	 * the name column.
	 */
	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String)(getDataElement(index));
	}
	public void setName(String name)
	{
		this.setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_NAME, name, false);
	}


	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex()
	{
		if (teamIdIndex == Integer.MAX_VALUE)
		{
			teamIdIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_TEAM_ID);
		}
		return teamIdIndex;
	}
	/**
	 * Concrete subclasses implement this to judge the team_id reference during a deletion check;
	 * checkDeletion above does not call it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The column stores a Long id. A null id yields null without calling getObject; any other id
	 * is resolved to its object.
	 */
	protected PersistentEMPSObject getTeamId()
	{
		int index = getTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores only the id of newObj, or null to clear the column, and passes true as the last
	 * argument, unlike the plain value setters.
	 */
	protected void setTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_TEAM_ID, null, true);
		}
		else
		{
			setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_TEAM_ID, newObj.getId(), true);
		}
	}

	private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;

	private int getZukunftsOrganisationTeamIdIndex()
	{
		if (zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE)
		{
			zukunftsOrganisationTeamIdIndex = getObjectKeys().indexOf(ZukunftsOrganisationTeamBeanConstants.SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID);
		}
		return zukunftsOrganisationTeamIdIndex;
	}
	/**
	 * Called from checkDeletion of beans whose rows point here through
	 * zukunfts_organisation_team_id, including the team-to-team action in this class's own
	 * checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getZukunftsOrganisationTeamId()
	{
		int index = getZukunftsOrganisationTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Uses the same id-only storage as setTeamId, with true as the last argument.
	 */
	protected void setZukunftsOrganisationTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, null, true);
		}
		else
		{
			setDataElement(ZukunftsOrganisationTeamBeanConstants.SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, newObj.getId(), true);
		}
	}
}
