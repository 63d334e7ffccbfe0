/*
 * Holds the persistent base for a project header record and checks what depends on it before
 * deletion. Each column value is read by position from the object's data, using a position looked
 * up once by column key and cached in a static field. Values are written back by column name.
 * Reference columns store a Long id that is resolved to an object on read. checkDeletion runs
 * seven parallel actions, one per referencing table, each attaching and recursing into dependants,
 * before handing over to the superclass; subclasses supply the abstract per-column deletion-check
 * entries.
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
 * Abstract because the per-column checkDeletionForColumn... methods are left to subclasses;
 * everything else here is accessors built on getDataElement and setDataElement plus the
 * dependent-object walk.
 */
public abstract class ProjektKopfBean
	extends PersistentAdmileoObject
	implements ProjektKopfBeanConstants
{

	/**
	 * Reads all references to ProjektKopf
	 * @param forkJoinPool The ForkJoinPool, in which the deletion check is currently executed
	 * @param currentObjectEntry The object entry, connected to that DeletionCheckResultEntry
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
		final DeletionCheckResultEntry currentObjectEntry)
	{
		// If the deletion check was cancelled, return
		if (getAsync().isCancelled())
		{
			// Returning here adds no children and also skips super.checkDeletion, so a cancelled
			// check leaves this entry without any references filled in.
			return;
		}

		// One task per referencing table is collected here; after all seven are added,
		// RecursiveAction.invokeAll forks them and waits, so super.checkDeletion only runs once
		// every table has been walked or has stopped on cancellation.
		List<RecursiveAction> actions = new ArrayList<>();

		// Action 1: Check all Angebotskalkulation with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Each action repeats the same pattern for the angebotskalkulation table: load the
			// rows whose projekt_kopf_id points here, ask each for its result entry, attach it and
			// recurse.
			@Override
			protected void compute()
			{
				// The lookup and the whole recursion into dependants run inside the flag handler's
				// withoutAnyFlag scope, so nested checkDeletion calls made from this loop also run
				// under that setting.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The dependency for column projekt_kopf_id of the angebotskalkulation type
					// supplies the ids, and getGreedyList loads those objects of that type as one
					// list before iteration starts.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("angebotskalkulation"),
						getDependancy(getTypeForTable("angebotskalkulation"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject angebotskalkulation : dependedObjects)
					{
						// Cancellation is polled before every element; the return only leaves this
						// lambda, so this action ends while the other actions stop at their own
						// next check.
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((AngebotskalkulationBean) angebotskalkulation)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							// Recursion only happens when addChild returns true, and the child
							// entry becomes the parent for the next level; when it returns false
							// that object's own dependants are not walked from this branch.
							angebotskalkulation.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 2: Check all ProjektGemeinkostenGeschaeftsjahr with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk as the first action, for projekt_gemeinkosten_geschaeftsjahr rows via
			// their projekt_kopf_id column.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"),
						getDependancy(getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject projekt_gemeinkosten_geschaeftsjahr : dependedObjects)
					{
						// Checked per element so a cancelled run stops this table's loop early
						// without waiting for the remaining rows.
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((ProjektGemeinkostenGeschaeftsjahrBean) projekt_gemeinkosten_geschaeftsjahr)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							// The same forkJoinPool is passed down, so nested checks started here
							// belong to the same run as the top-level call.
							projekt_gemeinkosten_geschaeftsjahr.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 3: Check all ProjektTeam with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk for projekt_team rows; the cast to ProjektTeamBean assumes every object
			// loaded for that table is of that class.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("projekt_team"),
						getDependancy(getTypeForTable("projekt_team"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject projekt_team : dependedObjects)
					{
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((ProjektTeamBean) projekt_team)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							// Recursion runs synchronously inside this task's compute, so a deep
							// chain of team dependants keeps this action busy until it finishes.
							projekt_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 4: Check all ProjektVorgang with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk for projekt_vorgang rows referencing this header.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("projekt_vorgang"),
						getDependancy(getTypeForTable("projekt_vorgang"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject projekt_vorgang : dependedObjects)
					{
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((ProjektVorgangBean) projekt_vorgang)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							// Only reached when addChild accepted the child entry.
							projekt_vorgang.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 5: Check all ProjektplanChangelogEntry with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk for projektplan_changelog_entry rows referencing this header.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("projektplan_changelog_entry"),
						getDependancy(getTypeForTable("projektplan_changelog_entry"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject projektplan_changelog_entry : dependedObjects)
					{
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((ProjektplanChangelogEntryBean) projektplan_changelog_entry)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							projektplan_changelog_entry.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 6: Check all ProjektplanSzenario with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk for projektplan_szenario rows referencing this header.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("projektplan_szenario"),
						getDependancy(getTypeForTable("projektplan_szenario"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject projektplan_szenario : dependedObjects)
					{
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((ProjektplanSzenarioBean) projektplan_szenario)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							projektplan_szenario.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Action 7: Check all XVorgangStatusProjekt with reference to ProjektKopf
		actions.add(new RecursiveAction()
		{
			// Same walk for x_vorgang_status_projekt rows; this is the last of the seven actions
			// added before invokeAll.
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_vorgang_status_projekt"),
						getDependancy(getTypeForTable("x_vorgang_status_projekt"), "projekt_kopf_id").getDependencies()
					);

					// Iterate over all references
					for (PersistentAdmileoObject x_vorgang_status_projekt : dependedObjects)
					{
						if (getAsync().isCancelled())
							return;

						// Collect the entry of the referencing object for the deletion result
						final DeletionCheckResultEntry child = ((XVorgangStatusProjektBean) x_vorgang_status_projekt)
							.checkDeletionForColumnProjektKopfId(currentObjectEntry);
						// Add this entry to the result and recursively continue with the deletion check for
						// this referencing object
						if (currentObjectEntry.addChild(child))
						{
							// Each referencing object decides its own dependants in its
							// checkDeletion override, so the tree grows level by level from here.
							x_vorgang_status_projekt.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Invoke all actions and wait for their completion.
		RecursiveAction.invokeAll(actions);

		// Call the super method to add all other references
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the sentinel for "not yet resolved". Because the field is static, one
	 * resolved position is shared by every instance, which assumes all instances use the same
	 * column-key order.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	/**
	 * Resolves the position on first use via indexOf on getObjectKeys and caches it. A missing key
	 * yields -1, which differs from the sentinel, so -1 is cached and not looked up again.
	 */
	private int getAGeschaeftsbereichIdIndex()
	{
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE)
		{
			aGeschaeftsbereichIdIndex =
				getObjectKeys().indexOf("a_geschaeftsbereich_id");
		}

		return aGeschaeftsbereichIdIndex;
	}

	/**
	 * Subclasses build the deletion-result entry for the case where this header is reached through
	 * its a_geschaeftsbereich_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAGeschaeftsbereichId()
	{
		int index = getAGeschaeftsbereichIdIndex();
		// The column holds a Long id. A null id returns null without a lookup; otherwise getObject
		// resolves the id to the referenced object.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * A null argument clears the column. Otherwise only newObj.getId() is stored, not the object
	 * itself.
	 */
	protected void setAGeschaeftsbereichId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			// Reference columns pass true as the third setDataElement argument, whereas plain
			// value columns such as name or faktor pass false.
			setDataElement("a_geschaeftsbereich_id", null, true);
		}
		else
		{
			setDataElement("a_geschaeftsbereich_id", newObj.getId() , true);
		}
	}

	/**
	 * Same cached-position scheme as the other index fields, for auftraggeber_id.
	 */
	private static int auftraggeberIdIndex = Integer.MAX_VALUE;

	private int getAuftraggeberIdIndex()
	{
		if (auftraggeberIdIndex == Integer.MAX_VALUE)
		{
			auftraggeberIdIndex =
				getObjectKeys().indexOf("auftraggeber_id");
		}

		return auftraggeberIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAuftraggeberId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAuftraggeberId()
	{
		int index = getAuftraggeberIdIndex();
		Long id = (Long)getDataElement(index);
		// Example: a stored id 42L is turned into getObject(42) and returned as the referenced
		// object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAuftraggeberId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("auftraggeber_id", null, true);
		}
		else
		{
			setDataElement("auftraggeber_id", newObj.getId() , true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex =
				getObjectKeys().indexOf("beschreibung");
		}

		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so the description comes straight from the
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
		setDataElement("beschreibung", beschreibung, false);
	}

	/**
	 * Cached position of content_type_agil; the four content_type columns each have their own
	 * field and are read as Boolean, so null is possible.
	 */
	private static int contentTypeAgilIndex = Integer.MAX_VALUE;

	private int getContentTypeAgilIndex()
	{
		if (contentTypeAgilIndex == Integer.MAX_VALUE)
		{
			contentTypeAgilIndex =
				getObjectKeys().indexOf("content_type_agil");
		}

		return contentTypeAgilIndex;
	}

	public Boolean getContentTypeAgil()
	{
		int index = getContentTypeAgilIndex();
		// Returns the raw Boolean, so callers must handle null as well as true and false.
		return (Boolean)getDataElement(index);
	}

	public void setContentTypeAgil(Boolean contentTypeAgil)
	{
		setDataElement("content_type_agil", contentTypeAgil, false);
	}

	private static int contentTypeAngebotskalkulationIndex = Integer.MAX_VALUE;

	private int getContentTypeAngebotskalkulationIndex()
	{
		if (contentTypeAngebotskalkulationIndex == Integer.MAX_VALUE)
		{
			contentTypeAngebotskalkulationIndex =
				getObjectKeys().indexOf("content_type_angebotskalkulation");
		}

		return contentTypeAngebotskalkulationIndex;
	}

	public Boolean getContentTypeAngebotskalkulation()
	{
		int index = getContentTypeAngebotskalkulationIndex();
		return (Boolean)getDataElement(index);
	}

	public void setContentTypeAngebotskalkulation(Boolean contentTypeAngebotskalkulation)
	{
		setDataElement("content_type_angebotskalkulation", contentTypeAngebotskalkulation, false);
	}

	private static int contentTypeKlassischIndex = Integer.MAX_VALUE;

	private int getContentTypeKlassischIndex()
	{
		if (contentTypeKlassischIndex == Integer.MAX_VALUE)
		{
			contentTypeKlassischIndex =
				getObjectKeys().indexOf("content_type_klassisch");
		}

		return contentTypeKlassischIndex;
	}

	public Boolean getContentTypeKlassisch()
	{
		int index = getContentTypeKlassischIndex();
		return (Boolean)getDataElement(index);
	}

	public void setContentTypeKlassisch(Boolean contentTypeKlassisch)
	{
		setDataElement("content_type_klassisch", contentTypeKlassisch, false);
	}

	private static int contentTypeKostenIndex = Integer.MAX_VALUE;

	private int getContentTypeKostenIndex()
	{
		if (contentTypeKostenIndex == Integer.MAX_VALUE)
		{
			contentTypeKostenIndex =
				getObjectKeys().indexOf("content_type_kosten");
		}

		return contentTypeKostenIndex;
	}

	public Boolean getContentTypeKosten()
	{
		int index = getContentTypeKostenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setContentTypeKosten(Boolean contentTypeKosten)
	{
		setDataElement("content_type_kosten", contentTypeKosten, false);
	}

	private static int eroeffnungsDatumIndex = Integer.MAX_VALUE;

	private int getEroeffnungsDatumIndex()
	{
		if (eroeffnungsDatumIndex == Integer.MAX_VALUE)
		{
			eroeffnungsDatumIndex =
				getObjectKeys().indexOf("eroeffnungs_datum");
		}

		return eroeffnungsDatumIndex;
	}

	/**
	 * Reads the stored value as DateUtil, matching what setEroeffnungsDatum writes.
	 */
	public DateUtil getEroeffnungsDatum()
	{
		int index = getEroeffnungsDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setEroeffnungsDatum(Date eroeffnungsDatum)
	{
		if (eroeffnungsDatum != null)
		{
			// The Date is wrapped in DateUtil and only getOnlyDate() is stored. A null argument
			// takes the else branch and clears the column.
			setDataElement("eroeffnungs_datum", new DateUtil(eroeffnungsDatum).getOnlyDate(), false);
		}
		else
		{
			setDataElement("eroeffnungs_datum", null, false);
		}
	}

	/**
	 * Cached position of faelligkeits_datum, resolved on first use like the other columns.
	 */
	private static int faelligkeitsDatumIndex = Integer.MAX_VALUE;

	private int getFaelligkeitsDatumIndex()
	{
		if (faelligkeitsDatumIndex == Integer.MAX_VALUE)
		{
			faelligkeitsDatumIndex =
				getObjectKeys().indexOf("faelligkeits_datum");
		}

		return faelligkeitsDatumIndex;
	}

	public DateUtil getFaelligkeitsDatum()
	{
		int index = getFaelligkeitsDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setFaelligkeitsDatum(Date faelligkeitsDatum)
	{
		if (faelligkeitsDatum != null)
		{
			// Stores only the date part from getOnlyDate(), as the other date setters do.
			setDataElement("faelligkeits_datum", new DateUtil(faelligkeitsDatum).getOnlyDate(), false);
		}
		else
		{
			setDataElement("faelligkeits_datum", null, false);
		}
	}

	private static int faktorIndex = Integer.MAX_VALUE;

	private int getFaktorIndex()
	{
		if (faktorIndex == Integer.MAX_VALUE)
		{
			faktorIndex =
				getObjectKeys().indexOf("faktor");
		}

		return faktorIndex;
	}

	/**
	 * Returns the raw Double, which is null when the column holds no value.
	 */
	public Double getFaktor()
	{
		int index = getFaktorIndex();
		return (Double)getDataElement(index);
	}

	public void setFaktor(Double faktor)
	{
		setDataElement("faktor", faktor, false);
	}

	private static int gesperrtIndex = Integer.MAX_VALUE;

	private int getGesperrtIndex()
	{
		if (gesperrtIndex == Integer.MAX_VALUE)
		{
			gesperrtIndex =
				getObjectKeys().indexOf("gesperrt");
		}

		return gesperrtIndex;
	}

	/**
	 * Reads the gesperrt column with a DateUtil cast, like the other date getters.
	 */
	public DateUtil getGesperrt()
	{
		int index = getGesperrtIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setGesperrt(Date gesperrt)
	{
		// Unlike the other date setters, this passes the Date unchanged, without wrapping it in
		// DateUtil or calling getOnlyDate().
		setDataElement("gesperrt", gesperrt, false);
	}

	private static int initiatorIdIndex = Integer.MAX_VALUE;

	private int getInitiatorIdIndex()
	{
		if (initiatorIdIndex == Integer.MAX_VALUE)
		{
			initiatorIdIndex =
				getObjectKeys().indexOf("initiator_id");
		}

		return initiatorIdIndex;
	}

	/**
	 * Subclasses build the entry used when this header is reached through initiator_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getInitiatorId()
	{
		int index = getInitiatorIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInitiatorId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("initiator_id", null, true);
		}
		else
		{
			// Stores the referenced object's id with the reference flag true, the same as every
			// other id setter here.
			setDataElement("initiator_id", newObj.getId() , true);
		}
	}

	private static int initierungsdatumIndex = Integer.MAX_VALUE;

	private int getInitierungsdatumIndex()
	{
		if (initierungsdatumIndex == Integer.MAX_VALUE)
		{
			initierungsdatumIndex =
				getObjectKeys().indexOf("initierungsdatum");
		}

		return initierungsdatumIndex;
	}

	public DateUtil getInitierungsdatum()
	{
		int index = getInitierungsdatumIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setInitierungsdatum(Date initierungsdatum)
	{
		if (initierungsdatum != null)
		{
			// Stores only the date part from getOnlyDate(), so two calls on the same day store the
			// same value.
			setDataElement("initierungsdatum", new DateUtil(initierungsdatum).getOnlyDate(), false);
		}
		else
		{
			setDataElement("initierungsdatum", null, false);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex =
				getObjectKeys().indexOf("name");
		}

		return nameIndex;
	}

	/**
	 * Overrides the inherited getName and reads the name column directly.
	 */
	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement("name", name, false);
	}

	/**
	 * Cached position of portfolio_knoten_id; the abstract check method below covers the reverse
	 * direction for deletion results.
	 */
	private static int portfolioKnotenIdIndex = Integer.MAX_VALUE;

	private int getPortfolioKnotenIdIndex()
	{
		if (portfolioKnotenIdIndex == Integer.MAX_VALUE)
		{
			portfolioKnotenIdIndex =
				getObjectKeys().indexOf("portfolio_knoten_id");
		}

		return portfolioKnotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPortfolioKnotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPortfolioKnotenId()
	{
		int index = getPortfolioKnotenIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPortfolioKnotenId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("portfolio_knoten_id", null, true);
		}
		else
		{
			setDataElement("portfolio_knoten_id", newObj.getId() , true);
		}
	}

	/**
	 * Plain String column; the setter below passes false because it holds a value, not a
	 * reference.
	 */
	private static int projektNummerIndex = Integer.MAX_VALUE;

	private int getProjektNummerIndex()
	{
		if (projektNummerIndex == Integer.MAX_VALUE)
		{
			projektNummerIndex =
				getObjectKeys().indexOf("projekt_nummer");
		}

		return projektNummerIndex;
	}

	public String getProjektNummer()
	{
		int index = getProjektNummerIndex();
		return (String)getDataElement(index);
	}

	public void setProjektNummer(String projektNummer)
	{
		setDataElement("projekt_nummer", projektNummer, false);
	}

	/**
	 * Cached position of projekt_referenz_nummer, a plain String column.
	 */
	private static int projektReferenzNummerIndex = Integer.MAX_VALUE;

	private int getProjektReferenzNummerIndex()
	{
		if (projektReferenzNummerIndex == Integer.MAX_VALUE)
		{
			projektReferenzNummerIndex =
				getObjectKeys().indexOf("projekt_referenz_nummer");
		}

		return projektReferenzNummerIndex;
	}

	public String getProjektReferenzNummer()
	{
		int index = getProjektReferenzNummerIndex();
		return (String)getDataElement(index);
	}

	public void setProjektReferenzNummer(String projektReferenzNummer)
	{
		setDataElement("projekt_referenz_nummer", projektReferenzNummer, false);
	}

	private static int projektleiterIdIndex = Integer.MAX_VALUE;

	private int getProjektleiterIdIndex()
	{
		if (projektleiterIdIndex == Integer.MAX_VALUE)
		{
			projektleiterIdIndex =
				getObjectKeys().indexOf("projektleiter_id");
		}

		return projektleiterIdIndex;
	}

	/**
	 * Subclasses build the entry used when this header is reached through projektleiter_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektleiterId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektleiterId()
	{
		int index = getProjektleiterIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setProjektleiterId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			// A null project leader clears the stored id rather than leaving the old reference in
			// place.
			setDataElement("projektleiter_id", null, true);
		}
		else
		{
			setDataElement("projektleiter_id", newObj.getId() , true);
		}
	}

	private static int standortIdIndex = Integer.MAX_VALUE;

	private int getStandortIdIndex()
	{
		if (standortIdIndex == Integer.MAX_VALUE)
		{
			standortIdIndex =
				getObjectKeys().indexOf("standort_id");
		}

		return standortIdIndex;
	}

	/**
	 * Subclasses build the entry used when this header is reached through standort_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStandortId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStandortId()
	{
		int index = getStandortIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setStandortId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("standort_id", null, true);
		}
		else
		{
			setDataElement("standort_id", newObj.getId() , true);
		}
	}

	/**
	 * Last cached position, for the currency reference column waehrung_id.
	 */
	private static int waehrungIdIndex = Integer.MAX_VALUE;

	private int getWaehrungIdIndex()
	{
		if (waehrungIdIndex == Integer.MAX_VALUE)
		{
			waehrungIdIndex =
				getObjectKeys().indexOf("waehrung_id");
		}

		return waehrungIdIndex;
	}

	/**
	 * Subclasses build the entry used when this header is reached through waehrung_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWaehrungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWaehrungId()
	{
		int index = getWaehrungIdIndex();
		Long id = (Long)getDataElement(index);
		// A null waehrung_id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * A null argument clears the column; otherwise newObj.getId() is stored with the reference
	 * flag true.
	 */
	protected void setWaehrungId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement("waehrung_id", null, true);
		}
		else
		{
			setDataElement("waehrung_id", newObj.getId() , true);
		}
	}
}
