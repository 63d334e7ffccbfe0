/*
 * Maps one row of the angebotskalkulation table onto typed getters and setters and runs the
 * deletion check for the rows that depend on it. Each column accessor looks up the column's
 * position in getObjectKeys once, caches it in a static field shared by all instances, and then
 * reads the value through getDataElement. Setters write by column name through setDataElement.
 * Reference columns hold a Long id that the getters resolve with getObject. checkDeletion walks
 * four dependant tables in parallel fork/join tasks, adds a child entry for each linked object and
 * recurses into it, then hands over to the superclass check.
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

public abstract class AngebotskalkulationBean extends PersistentAdmileoObject
implements AngebotskalkulationBeanConstants {







	/**
	 * Builds one RecursiveAction per dependant table and runs them all with invokeAll. The
	 * superclass check is called only after every task has finished, so the inherited part sees
	 * the complete child tree. A cancelled async context stops the check before any task is
	 * created.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();


		// Covers angebotskalkulation rows reached through the kopie_von_id dependency, so the
		// recursion can descend through other calculations of this same table.
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				// The list lookup and the loop run inside the runner returned by withoutAnyFlag,
				// so they execute under whatever flag state that runner sets up, not the caller's.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(AngebotskalkulationBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(AngebotskalkulationBeanConstants.TABLE_NAME),SPALTE_KOPIE_VON_ID).getDependencies());
					for (final PersistentAdmileoObject angebotskalkulation : dependedObjects){
						// Cancellation is checked again for each object. The return leaves only
						// this lambda, so the other tasks stop at their own next check.
						if(getAsync().isCancelled())
							return;

						// The listed object must be an AngebotskalkulationBean or the cast throws
						// ClassCastException. Its column-specific method builds the child entry
						// relative to the current entry.
						final DeletionCheckResultEntry child = ((AngebotskalkulationBean)angebotskalkulation).checkDeletionForColumnKopieVonId(currentObjectEntry);
						// The walk recurses into a child only when addChild returns true. A
						// rejected child is neither attached nor checked further.
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulation.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Covers zentraler-zuschlag rows linked through their angebotskalkulation_id column. Their
		// own checkDeletion has no dependant tables, so the recursion there goes straight to the
		// superclass check.
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(AngebotskalkulationZentralerZuschlagBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(AngebotskalkulationZentralerZuschlagBeanConstants.TABLE_NAME),AngebotskalkulationZentralerZuschlagBeanConstants.SPALTE_ANGEBOTSKALKULATION_ID).getDependencies());
					for (final PersistentAdmileoObject angebotskalkulation_zentraler_zuschlag : dependedObjects){
						if(getAsync().isCancelled())
							return;

						final DeletionCheckResultEntry child = ((AngebotskalkulationZentralerZuschlagBean)angebotskalkulation_zentraler_zuschlag).checkDeletionForColumnAngebotskalkulationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulation_zentraler_zuschlag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Table and column names are literal strings here rather than constants, so
					// they must be kept in step with the schema by hand.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("angebotskalkulationsposition"), getDependancy(getTypeForTable("angebotskalkulationsposition"),"angebotskalkulation_id").getDependencies());
					for (final PersistentAdmileoObject angebotskalkulationsposition : dependedObjects){
						if(getAsync().isCancelled())
							return;

						final DeletionCheckResultEntry child = ((AngebotskalkulationspositionBean)angebotskalkulationsposition).checkDeletionForColumnAngebotskalkulationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulationsposition.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("angebotskalkulationsstrukturelement"), getDependancy(getTypeForTable("angebotskalkulationsstrukturelement"),"angebotskalkulation_id").getDependencies());
					for (final PersistentAdmileoObject angebotskalkulationsstrukturelement : dependedObjects){
						if(getAsync().isCancelled())
							return;

						final DeletionCheckResultEntry child = ((AngebotskalkulationsstrukturelementBean)angebotskalkulationsstrukturelement).checkDeletionForColumnAngebotskalkulationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulationsstrukturelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the tasks and waits for all of them. The four lookups therefore run
		// concurrently, and currentObjectEntry may receive children from several worker threads.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}












	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The first call stores the
	 * position from getObjectKeys, and because the field is static, every instance reuses it,
	 * which relies on all instances sharing one key order.
	 */
	private static int angelegtAmIndex = Integer.MAX_VALUE;
	private int getAngelegtAmIndex() {
		if(angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
		}
		return angelegtAmIndex;
	}

	public DateUtil getAngelegtAm() {
		final int index = getAngelegtAmIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil, and the result of getOnlyDate is stored rather than
	 * the given Date. A null clears the column.
	 */
	public void setAngelegtAm(final Date angelegtAm) {
		if(angelegtAm != null){
			setDataElement(SPALTE_ANGELEGT_AM, new DateUtil(angelegtAm).getOnlyDate(), false);
		}
		else {setDataElement(SPALTE_ANGELEGT_AM, null, false);}
	}




	/**
	 * Counterpart of the column-specific calls made in checkDeletion. Subclasses return this row's
	 * entry when it is reached through angelegt_von_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngelegtVonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same lazy static caching as the other column positions.
	 */
	private static int angelegtVonIdIndex = Integer.MAX_VALUE;
	private int getAngelegtVonIdIndex() {
		if(angelegtVonIdIndex == Integer.MAX_VALUE) {
			angelegtVonIdIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_VON_ID);
		}
		return angelegtVonIdIndex;
	}

	/**
	 * The column stores only the Long id, and getObject resolves the referenced object on each
	 * call. An empty column yields null without any lookup.
	 */
	protected PersistentEMPSObject getAngelegtVonId() {
		final int index = getAngelegtVonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of newObj. Reference setters pass true as the third argument of
	 * setDataElement, whereas plain value setters pass false.
	 */
	protected void setAngelegtVonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ANGELEGT_VON_ID, null, true);
		} else {
			setDataElement(SPALTE_ANGELEGT_VON_ID, newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int faelligBisIndex = Integer.MAX_VALUE;
	private int getFaelligBisIndex() {
		if(faelligBisIndex == Integer.MAX_VALUE) {
			faelligBisIndex = getObjectKeys().indexOf(SPALTE_FAELLIG_BIS);
		}
		return faelligBisIndex;
	}

	public DateUtil getFaelligBis() {
		final int index = getFaelligBisIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same getOnlyDate reduction as setAngelegtAm, with null clearing the column.
	 */
	public void setFaelligBis(final Date faelligBis) {
		if(faelligBis != null){
			setDataElement(SPALTE_FAELLIG_BIS, new DateUtil(faelligBis).getOnlyDate(), false);
		}
		else {setDataElement(SPALTE_FAELLIG_BIS, null, false);}
	}

	private static int gesperrtIndex = Integer.MAX_VALUE;
	private int getGesperrtIndex() {
		if(gesperrtIndex == Integer.MAX_VALUE) {
			gesperrtIndex = getObjectKeys().indexOf(SPALTE_GESPERRT);
		}
		return gesperrtIndex;
	}

	public DateUtil getGesperrt() {
		final int index = getGesperrtIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date unchanged, without the DateUtil getOnlyDate step used by the other date
	 * setters.
	 */
	public void setGesperrt(final Date gesperrt) {
		setDataElement(SPALTE_GESPERRT, gesperrt,false);
	}




	/**
	 * Called from the checkDeletion of the calculation that this row's kopie_von_id refers to, to
	 * build this row's entry in that deletion tree.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKopieVonId(DeletionCheckResultEntry currentObjectEntry);

	private static int kopieVonIdIndex = Integer.MAX_VALUE;
	private int getKopieVonIdIndex() {
		if(kopieVonIdIndex == Integer.MAX_VALUE) {
			kopieVonIdIndex = getObjectKeys().indexOf(SPALTE_KOPIE_VON_ID);
		}
		return kopieVonIdIndex;
	}

	protected PersistentEMPSObject getKopieVonId() {
		final int index = getKopieVonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes newObj's id, or null to drop the copy link. Rows holding an id are picked up by the
	 * first task in checkDeletion.
	 */
	protected void setKopieVonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_KOPIE_VON_ID, null, true);
		} else {
			setDataElement(SPALTE_KOPIE_VON_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}




	/**
	 * Builds this row's deletion entry when it is reached through projekt_kopf_id. It follows the
	 * same pattern as the other abstract column checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry currentObjectEntry);

	private static int projektKopfIdIndex = Integer.MAX_VALUE;
	private int getProjektKopfIdIndex() {
		if(projektKopfIdIndex == Integer.MAX_VALUE) {
			projektKopfIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_KOPF_ID);
		}
		return projektKopfIdIndex;
	}

	/**
	 * Resolves the projekt_kopf_id reference the same way as getAngelegtVonId, returning null when
	 * no id is stored.
	 */
	protected PersistentEMPSObject getProjektKopfId() {
		final int index = getProjektKopfIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektKopfId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKT_KOPF_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_KOPF_ID, newObj.getId(), true);
		}
	}

	private static int projektRabattAbsolutIndex = Integer.MAX_VALUE;
	private int getProjektRabattAbsolutIndex() {
		if(projektRabattAbsolutIndex == Integer.MAX_VALUE) {
			projektRabattAbsolutIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_RABATT_ABSOLUT);
		}
		return projektRabattAbsolutIndex;
	}

	public Double getProjektRabattAbsolut() {
		final int index = getProjektRabattAbsolutIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * The absolute and percentage discounts are separate columns, and neither setter touches the
	 * other one.
	 */
	public void setProjektRabattAbsolut(final Double projektRabattAbsolut) {
		setDataElement(SPALTE_PROJEKT_RABATT_ABSOLUT, projektRabattAbsolut, false);
	}

	private static int projektRabattProzentIndex = Integer.MAX_VALUE;
	private int getProjektRabattProzentIndex() {
		if(projektRabattProzentIndex == Integer.MAX_VALUE) {
			projektRabattProzentIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_RABATT_PROZENT);
		}
		return projektRabattProzentIndex;
	}

	public Double getProjektRabattProzent() {
		final int index = getProjektRabattProzentIndex();
		return (Double) getDataElement(index);
	}

	public void setProjektRabattProzent(final Double projektRabattProzent) {
		setDataElement(SPALTE_PROJEKT_RABATT_PROZENT, projektRabattProzent, false);
	}




	/**
	 * Deletion entry for this row when it is reached through sprachen_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);

	private static int sprachenIdIndex = Integer.MAX_VALUE;
	private int getSprachenIdIndex() {
		if(sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
		}
		return sprachenIdIndex;
	}

	protected PersistentEMPSObject getSprachenId() {
		final int index = getSprachenIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSprachenId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_SPRACHEN_ID, null, true);
		} else {
			setDataElement(SPALTE_SPRACHEN_ID, newObj.getId(), true);
		}
	}




	/**
	 * Deletion entry for this row when it is reached through verantwortlicher_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry currentObjectEntry);

	private static int verantwortlicherIdIndex = Integer.MAX_VALUE;
	private int getVerantwortlicherIdIndex() {
		if(verantwortlicherIdIndex == Integer.MAX_VALUE) {
			verantwortlicherIdIndex = getObjectKeys().indexOf(SPALTE_VERANTWORTLICHER_ID);
		}
		return verantwortlicherIdIndex;
	}

	protected PersistentEMPSObject getVerantwortlicherId() {
		final int index = getVerantwortlicherIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setVerantwortlicherId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_VERANTWORTLICHER_ID, null, true);
		} else {
			setDataElement(SPALTE_VERANTWORTLICHER_ID, newObj.getId(), true);
		}
	}

	private static int versionIndex = Integer.MAX_VALUE;
	private int getVersionIndex() {
		if(versionIndex == Integer.MAX_VALUE) {
			versionIndex = getObjectKeys().indexOf(SPALTE_VERSION);
		}
		return versionIndex;
	}

	/**
	 * The stored Integer is unboxed, so an empty version column makes this throw
	 * NullPointerException.
	 */
	public int getVersion() {
		final int index = getVersionIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * The int is autoboxed to Integer, matching the cast in getVersion.
	 */
	public void setVersion(final int version) {
		setDataElement(SPALTE_VERSION, version, false);
	}

}
