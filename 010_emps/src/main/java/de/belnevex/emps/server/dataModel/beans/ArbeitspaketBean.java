/*
 * Maps one work-package row onto typed accessors over the keyed data storage inherited from
 * PersistentAdmileoObject, and checks whether the row can be deleted. Each column has a static
 * index cache that fills on first use; getters read by that position, while setters write by key
 * name, either plainly or through setDataElementAndLog. Reference columns hold a Long id, which
 * getters turn back into an object with getObject. checkDeletion runs one parallel action per
 * referencing table column, attaches each referencing row's entry under the current one and
 * recurses into it, and only then calls the superclass check.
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
 * Subclasses must implement the abstract checkDeletionForColumn methods below, one for each
 * reference column this row holds, besides whatever PersistentAdmileoObject and the constants
 * interface require.
 */
public abstract class ArbeitspaketBean extends PersistentAdmileoObject implements ArbeitspaketBeanConstants {
	/**
	 * Static and constant, so the answer is the same for every instance and needs no object to
	 * ask.
	 */
	public static boolean isCreationLogged() {
        return true;
    }

	/**
	 * Builds the deletion-check tree under currentObjectEntry by scanning every table whose rows
	 * point at this object, then defers to the superclass for its own part of the check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any dependent table is loaded, and the superclass check
		// is skipped too because the return comes before it.
		if(getAsync().isCancelled()) {
			return;
		}

		// Each action added here covers exactly one table and one reference column; none runs
		// until invokeAll below.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the apzuordnung_person rows whose arbeitspaket_id refers to this object,
				// as described by getDependancy; an empty list leaves this action with nothing to
				// add.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject apzuordnung_person : dependedObjects) {
					// Cancellation is rechecked before each row, so a long list can stop partway;
					// entries already added as children stay attached.
					if(getAsync().isCancelled()) {
						return;
					}

					// The dependent bean builds the entry for its own arbeitspaket_id reference,
					// with this object's entry handed in as the parent.
					final DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					// Recursion into the dependent row happens only when addChild returns true;
					// these calls come from several actions running at the same time on the same
					// parent entry.
					if(currentObjectEntry.addChild(child)) {
						// The same pool is passed down, so the dependent row's own checkDeletion
						// fans out in the same way one level deeper.
						apzuordnung_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan as the first action, for apzuordnung_skills rows referring through
		// arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"), getDependancy(getTypeForTable("apzuordnung_skills"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						apzuordnung_skills.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for apzuordnung_team rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject apzuordnung_team : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						apzuordnung_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for externesapwerkvertrag rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						externesapwerkvertrag.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for mdm_meldungsdaten rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for netzplan_ablaufelement rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("netzplan_ablaufelement"), getDependancy(getTypeForTable("netzplan_ablaufelement"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject netzplan_ablaufelement : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((NetzplanAblaufelementBean)netzplan_ablaufelement).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						netzplan_ablaufelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for personaleinsatz rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"), getDependancy(getTypeForTable("personaleinsatz"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject personaleinsatz : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						personaleinsatz.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for planwert rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), getDependancy(getTypeForTable("planwert"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject planwert : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((PlanwertBean)planwert).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						planwert.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for statusbericht_arbeitspaket rows referring through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_arbeitspaket"), getDependancy(getTypeForTable("statusbericht_arbeitspaket"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject statusbericht_arbeitspaket : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((StatusberichtArbeitspaketBean)statusbericht_arbeitspaket).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						statusbericht_arbeitspaket.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// terminverkettung_arbeitspaket is scanned twice: here by vorgaenger_id and in the next
		// action by nachfolger_id. A link row that names this object in both columns therefore
		// yields two entries, each built by the matching column check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminverkettung_arbeitspaket"), getDependancy(getTypeForTable("terminverkettung_arbeitspaket"), "vorgaenger_id").getDependencies());

				for (final PersistentAdmileoObject terminverkettung_arbeitspaket : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					// Uses the vorgaenger-specific check, so the entry records which of the two
					// reference columns caused the dependency.
					final DeletionCheckResultEntry child = ((TerminverkettungArbeitspaketBean)terminverkettung_arbeitspaket).checkDeletionForColumnVorgaengerId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						terminverkettung_arbeitspaket.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Second pass over terminverkettung_arbeitspaket, this time for rows whose nachfolger_id
		// refers to this object.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminverkettung_arbeitspaket"), getDependancy(getTypeForTable("terminverkettung_arbeitspaket"), "nachfolger_id").getDependencies());

				for (final PersistentAdmileoObject terminverkettung_arbeitspaket : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((TerminverkettungArbeitspaketBean)terminverkettung_arbeitspaket).checkDeletionForColumnNachfolgerId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						terminverkettung_arbeitspaket.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Same scan, for workflow rows referring through arbeitspaket_id; twelve actions exist in
		// total, covering eleven tables.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "arbeitspaket_id").getDependencies());

				for (final PersistentAdmileoObject workflow : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnArbeitspaketId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						workflow.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks the twelve actions and blocks until all have finished, so every
		// dependent entry is attached before the superclass check begins; an exception thrown
		// inside an action is rethrown here, and the superclass call is then not reached.
		RecursiveAction.invokeAll(actions);
		// Runs after the dependent scan even when cancellation ended some actions early, since
		// each action simply returns.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. Because the field is static,
	 * the cached position is shared by every instance of every subclass, so all of them must
	 * report the same key order from getObjectKeys.
	 */
	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;
	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == Integer.MAX_VALUE) {
			// indexOf gives -1 for an absent key; -1 is cached like any other result, so the
			// lookup is never repeated for that key.
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf("stundensatz_fuer_prognose");
		}
		return stundensatzFuerPrognoseIndex;
	}

	public Double getStundensatzFuerPrognose() {
		final int index = getStundensatzFuerPrognoseIndex();
		// Positional read through the cached index; a null cell comes back as a null Double.
		return (Double)getDataElement(index);
	}

	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
		// Setters address the column by its key name, so they do not depend on the index cache
		// being filled.
		setDataElement("stundensatz_fuer_prognose", stundensatzFuerPrognose);
	}
	private static int dueDateIndex = Integer.MAX_VALUE;
	private int getDueDateIndex() {
		if (dueDateIndex == Integer.MAX_VALUE) {
			dueDateIndex = getObjectKeys().indexOf("due_date");
		}
		return dueDateIndex;
	}

	/**
	 * Returns the stored value cast to DateUtil; null when the column is empty.
	 */
	public DateUtil getDueDate() {
		final int index = getDueDateIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setDueDate(Date dueDate) {
		// A non-null date is reduced through DateUtil.getOnlyDate before it is stored; null clears
		// the column. The same split appears in every date setter in this class.
		if(dueDate != null) {
			setDataElement("due_date", new DateUtil(dueDate).getOnlyDate());
		}
		else {
			setDataElement("due_date", null);
		}
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass accessor with the value of the beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}
	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * Unboxing the cast Long to long throws NullPointerException if the column holds null, unlike
	 * the Double and Boolean getters, which pass null through.
	 */
	public long getEndZeitmarkePufferzeit() {
		final int index = getEndZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * The primitive is boxed to Long on store, which matches the cast in the getter above.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit);
	}

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		}
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Same unboxing rule as the end marker: a null cell throws instead of returning a value.
	 */
	public long getStartZeitmarkePufferzeit() {
		final int index = getStartZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit);
	}

	private static int isUmbuchungserinnerungsWiederholungIndex = Integer.MAX_VALUE;
	private int getIsUmbuchungserinnerungsWiederholungIndex() {
		if (isUmbuchungserinnerungsWiederholungIndex == Integer.MAX_VALUE) {
			isUmbuchungserinnerungsWiederholungIndex = getObjectKeys().indexOf("is_umbuchungserinnerungs_wiederholung");
		}
		return isUmbuchungserinnerungsWiederholungIndex;
	}

	/**
	 * Returns a Boolean that may be null; callers that need a plain boolean must handle that case.
	 */
	public Boolean getIsUmbuchungserinnerungsWiederholung() {
		final int index = getIsUmbuchungserinnerungsWiederholungIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsUmbuchungserinnerungsWiederholung(Boolean isUmbuchungserinnerungsWiederholung) {
		setDataElement("is_umbuchungserinnerungs_wiederholung", isUmbuchungserinnerungsWiederholung);
	}

	private static int umbuchungserinnerungDatumIndex = Integer.MAX_VALUE;
	private int getUmbuchungserinnerungDatumIndex() {
		if (umbuchungserinnerungDatumIndex == Integer.MAX_VALUE) {
			umbuchungserinnerungDatumIndex = getObjectKeys().indexOf("umbuchungserinnerung_datum");
		}
		return umbuchungserinnerungDatumIndex;
	}

	public DateUtil getUmbuchungserinnerungDatum() {
		final int index = getUmbuchungserinnerungDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Date stored after getOnlyDate, or null, without logging, like due_date and the anfangstermin
	 * columns.
	 */
	public void setUmbuchungserinnerungDatum(Date umbuchungserinnerungDatum) {
		if(umbuchungserinnerungDatum != null) {
			setDataElement("umbuchungserinnerung_datum", new DateUtil(umbuchungserinnerungDatum).getOnlyDate());
		}
		else {
			setDataElement("umbuchungserinnerung_datum", null);
		}
	}

	//ProjektKnotenStatusId
	private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;
	/**
	 * Same lazy static index pattern as the value columns; the cell itself holds the referenced
	 * object's Long id.
	 */
	private int getProjektKnotenStatusIdIndex() {
		if (projektKnotenStatusIdIndex == Integer.MAX_VALUE) {
			projektKnotenStatusIdIndex = getObjectKeys().indexOf("projekt_knoten_status_id");
		}
		return projektKnotenStatusIdIndex;
	}

	/**
	 * Abstract per-column hook with the same signature as the dependent-bean methods that
	 * checkDeletion calls above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id through getObject; a null id returns null without any lookup.
	 */
	protected PersistentEMPSObject getProjektKnotenStatusId() {
		final int index = getProjektKnotenStatusIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj.getId() is stored, never the object itself; passing null clears the column.
	 */
	protected void setProjektKnotenStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projekt_knoten_status_id", null);
		}
		else {
			setDataElement("projekt_knoten_status_id", newObj.getId());
		}
	}

	//ProjektSettingsId
	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
		}
		return projektSettingsIdIndex;
	}

	/**
	 * Abstract hook for the projekt_settings_id column, to be supplied by subclasses.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getProjektKnotenStatusId.
	 */
	protected PersistentEMPSObject getProjektSettingsId() {
		final int index = getProjektSettingsIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stored without logging, like projekt_knoten_status_id and projektelement_id.
	 */
	protected void setProjektSettingsId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projekt_settings_id", null);
		}
		else {
			setDataElement("projekt_settings_id", newObj.getId());
		}
	}
	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;
	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == Integer.MAX_VALUE) {
			anfangsterminEndeIndex = getObjectKeys().indexOf("anfangstermin_ende");
		}
		return anfangsterminEndeIndex;
	}

	public DateUtil getAnfangsterminEnde() {
		final int index = getAnfangsterminEndeIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same date normalization and null handling as setDueDate.
	 */
	public void setAnfangsterminEnde(Date anfangsterminEnde) {
		if(anfangsterminEnde != null) {
			setDataElement("anfangstermin_ende", new DateUtil(anfangsterminEnde).getOnlyDate());
		}
		else {
			setDataElement("anfangstermin_ende", null);
		}
	}
	private static int anfangsterminStartIndex = Integer.MAX_VALUE;
	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == Integer.MAX_VALUE) {
			anfangsterminStartIndex = getObjectKeys().indexOf("anfangstermin_start");
		}
		return anfangsterminStartIndex;
	}

	public DateUtil getAnfangsterminStart() {
		final int index = getAnfangsterminStartIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same date normalization and null handling as setDueDate.
	 */
	public void setAnfangsterminStart(Date anfangsterminStart) {
		if(anfangsterminStart != null) {
			setDataElement("anfangstermin_start", new DateUtil(anfangsterminStart).getOnlyDate());
		}
		else {
			setDataElement("anfangstermin_start", null);
		}
	}
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");
		}
		return endZeitmarkeIdIndex;
	}

	/**
	 * Abstract hook for the end_zeitmarke_id column, to be supplied by subclasses.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getEndZeitmarkeId() {
		final int index = getEndZeitmarkeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Unlike the plain reference setters, this one writes through setDataElementAndLog with flag
	 * true. The same holds for start_zeitmarke_id, aptyp_id, a_apstatus_id and person_id; what the
	 * flag does is decided by the superclass.
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {

			setDataElementAndLog("end_zeitmarke_id", null, true);
		}
		else {

			setDataElementAndLog("end_zeitmarke_id", newObj.getId(), true);
		}
	}
	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");
		}
		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStartZeitmarkeId() {
		final int index = getStartZeitmarkeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Written with flag true, like setEndZeitmarkeId.
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {

			setDataElementAndLog("start_zeitmarke_id", null, true);
		}
		else {

			setDataElementAndLog("start_zeitmarke_id", newObj.getId(), true);
		}
	}
	private static int aptypIdIndex = Integer.MAX_VALUE;
	private int getAptypIdIndex() {
		if (aptypIdIndex == Integer.MAX_VALUE) {
			aptypIdIndex = getObjectKeys().indexOf("aptyp_id");
		}
		return aptypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAptypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAptypId() {
		final int index = getAptypIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Written with flag true, like setEndZeitmarkeId.
	 */
	protected void setAptypId(PersistentEMPSObject newObj) {
		if(newObj == null) {

			setDataElementAndLog("aptyp_id", null, true);
		}
		else {

			setDataElementAndLog("aptyp_id", newObj.getId(), true);
		}
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stored through plain setDataElement, like projekt_knoten_status_id and projekt_settings_id.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projektelement_id", null);
		}
		else {
			setDataElement("projektelement_id", newObj.getId());
		}
	}
	private static int geleistetErpIndex = Integer.MAX_VALUE;
	private int getGeleistetErpIndex() {
		if (geleistetErpIndex == Integer.MAX_VALUE) {
			geleistetErpIndex = getObjectKeys().indexOf("geleistet_erp");
		}
		return geleistetErpIndex;
	}

	/**
	 * Returns a nullable Integer, so an empty cell does not throw here, unlike getNummer.
	 */
	public Integer getGeleistetErp() {
		final int index = getGeleistetErpIndex();
		return (Integer)getDataElement(index);
	}

	public void setGeleistetErp(Integer geleistetErp) {
		setDataElement("geleistet_erp", geleistetErp);
	}
	private static int aApstatusIdIndex = Integer.MAX_VALUE;
	private int getAApstatusIdIndex() {
		if (aApstatusIdIndex == Integer.MAX_VALUE) {
			aApstatusIdIndex = getObjectKeys().indexOf("a_apstatus_id");
		}
		return aApstatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAApstatusId() {
		final int index = getAApstatusIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Written with flag true, like setEndZeitmarkeId.
	 */
	protected void setAApstatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {

			setDataElementAndLog("a_apstatus_id", null, true);
		}
		else {

			setDataElementAndLog("a_apstatus_id", newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Written with flag true, like setEndZeitmarkeId.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {

			setDataElementAndLog("person_id", null, true);
		}
		else {

			setDataElementAndLog("person_id", newObj.getId(), true);
		}
	}
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf("laufzeit_ende");
		}
		return laufzeitEndeIndex;
	}

	public DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * The date is normalized as in setDueDate, but it is stored through setDataElementAndLog with
	 * flag false, as are laufzeit_start, name and nummer.
	 */
	public void setLaufzeitEnde(Date laufzeitEnde) {
		if(laufzeitEnde != null) {

			setDataElementAndLog("laufzeit_ende", new DateUtil(laufzeitEnde).getOnlyDate(), false);
		}
		else {

			setDataElementAndLog("laufzeit_ende", null, false);
		}
	}
	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf("laufzeit_start");
		}
		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same normalization and flag false as setLaufzeitEnde.
	 */
	public void setLaufzeitStart(Date laufzeitStart) {
		if(laufzeitStart != null) {

			setDataElementAndLog("laufzeit_start", new DateUtil(laufzeitStart).getOnlyDate(), false);
		}
		else {

			setDataElementAndLog("laufzeit_start", null, false);
		}
	}
	private static int nameIndex = Integer.MAX_VALUE;
	/**
	 * Example: if getObjectKeys returned id, name, nummer in that order, the first call would
	 * store 1 and every later call from any instance would return 1 without searching again.
	 */
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass accessor with the value of the name column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		// Written with flag false, the same flag used for the laufzeit columns and nummer.
		setDataElementAndLog("name", name, false);
	}
	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * The cell is cast to Integer and unboxed to int, so a null nummer throws
	 * NullPointerException.
	 */
	public int getNummer() {
		final int index = getNummerIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * The int is autoboxed to Integer, which the getter's cast expects, and written with flag
	 * false.
	 */
	public void setNummer(int nummer) {
		setDataElementAndLog("nummer", nummer, false);
	}
}
