/*
 * Abstract base for statusbericht_projektelement rows, whose column values live in an indexed data
 * array read through getDataElement and written through setDataElement. Each column accessor finds
 * its position in getObjectKeys() once, caches it in a static field shared by every instance, then
 * casts the stored element to the column's Java type. Foreign-key columns store a Long id, which
 * getObject turns back into an object. checkDeletion walks five dependent tables in parallel. It
 * collects one child entry per referencing row under the caller's DeletionCheckResultEntry and
 * recurses into each accepted child before handing over to the superclass check.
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
 * Subclasses must implement the three abstract checkDeletionForColumn methods. The SPALTE
 * constants come in through the implemented constants interface.
 */
public abstract class StatusberichtProjektelementBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBeanConstants
{


	/**
	 * Builds the deletion-check tree below currentObjectEntry. There is one task per dependent
	 * table: statusbericht_arbeitspaket, statusbericht_kv_daten_kontoklasse,
	 * statusbericht_kv_teilposition, statusbericht_projektelement and
	 * statusbericht_qcm_kostenaenderung. Each task finds rows whose
	 * statusbericht_projektelement_id column points here, asks each row for its own entry and
	 * recurses into it. All five tasks write into the same currentObjectEntry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{

		// A cancelled check stops before any lookup, so neither the dependent tables nor
		// super.checkDeletion are visited.
		if (getAsync().isCancelled()) {
			return;
		}

		// The five tasks differ only in table name and bean class, and each follows the same
		// lookup, cast, addChild and recurse steps.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// The dependency for column statusbericht_projektelement_id of the target table
				// gives the referencing rows, which getGreedyList turns into a LazyList. The whole
				// lookup runs inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_arbeitspaket"), getDependancy(getTypeForTable("statusbericht_arbeitspaket"), "statusbericht_projektelement_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_arbeitspaket : dependedObjects) {

						// This return leaves only the lambda, so a cancel in mid-loop skips the
						// remaining rows of this table. The other tasks check the flag themselves.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every row of statusbericht_arbeitspaket is a
						// StatusberichtArbeitspaketBean. The child builds its entry from the
						// column that links it to this object.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtArbeitspaketBean)statusbericht_arbeitspaket).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);

						// Recursion into the child happens only when addChild returns true. A
						// child it rejects is not descended into.
						if (currentObjectEntry.addChild(child)) {
							statusbericht_arbeitspaket.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_kv_daten_kontoklasse"), getDependancy(getTypeForTable("statusbericht_kv_daten_kontoklasse"), "statusbericht_projektelement_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_kv_daten_kontoklasse : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtKvDatenKontoklasseBean)statusbericht_kv_daten_kontoklasse).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							statusbericht_kv_daten_kontoklasse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_kv_teilposition"), getDependancy(getTypeForTable("statusbericht_kv_teilposition"), "statusbericht_projektelement_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_kv_teilposition : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtKvTeilpositionBean)statusbericht_kv_teilposition).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							statusbericht_kv_teilposition.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This table references itself: child statusbericht_projektelement rows point
					// here through the same column. Each accepted child therefore runs this same
					// checkDeletion, and the walk descends the whole subtree with a fresh set of
					// tasks at each level.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_projektelement"), getDependancy(getTypeForTable("statusbericht_projektelement"), "statusbericht_projektelement_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_projektelement : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBean)statusbericht_projektelement).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							statusbericht_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "statusbericht_projektelement_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtQcmKostenaenderungBean)statusbericht_qcm_kostenaenderung).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the tasks and blocks until all five finish, so every child entry exists
		// before the superclass check runs. An exception thrown by one task is rethrown here.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs last, after all dependents have been added. It also runs when
		// a task stopped early on cancellation.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE marks the index as not yet resolved, and the first getter call stores the
	 * column's position in getObjectKeys(). The field is static, so every instance shares it: if
	 * the key sits at position 3, the first call stores 3 and all later calls skip indexOf. An
	 * absent key caches -1, which is never looked up again.
	 */
	private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIstkostenIndex() {
		if(eigeneDlIstkostenIndex == Integer.MAX_VALUE) {
			eigeneDlIstkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTKOSTEN);
		}
		return eigeneDlIstkostenIndex;
	}
	public double getEigeneDlIstkosten() {
		int index = getEigeneDlIstkostenIndex();
		// The element must be a non-null Double. Casting Object to double unboxes through Double,
		// so null throws NullPointerException and any other boxed type throws ClassCastException.
		return(double) getDataElement(index);
	}

	public void setEigeneDlIstkosten(double eigeneDlIstkosten) {
		// Writes by column name rather than by cached index. Plain columns pass false as the third
		// argument, while the foreign-key setters below pass true.
		setDataElement(SPALTE_EIGENE_DL_ISTKOSTEN, eigeneDlIstkosten, false);
	}

	private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIststundenIndex() {
		if(eigeneDlIststundenIndex == Integer.MAX_VALUE) {
			eigeneDlIststundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTSTUNDEN);
		}
		return eigeneDlIststundenIndex;
	}
	public long getEigeneDlIststunden() {
		int index = getEigeneDlIststundenIndex();
		// Requires a Long in the element. The long setter autoboxes to Long, so values it wrote
		// read back, but an Integer in that slot would throw ClassCastException.
		return(long) getDataElement(index);
	}

	public void setEigeneDlIststunden(long eigeneDlIststunden) {
		setDataElement(SPALTE_EIGENE_DL_ISTSTUNDEN, eigeneDlIststunden, false);
	}

	private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;
	private int getEigeneDlManuellePrognoseIndex() {
		if(eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE) {
			eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE);
		}
		return eigeneDlManuellePrognoseIndex;
	}
	public boolean getEigeneDlManuellePrognose() {
		int index = getEigeneDlManuellePrognoseIndex();
		return(boolean) getDataElement(index);
	}

	public void setEigeneDlManuellePrognose(boolean eigeneDlManuellePrognose) {
		setDataElement(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE, eigeneDlManuellePrognose, false);
	}

	private static int eigeneDlObligoIndex = Integer.MAX_VALUE;
	private int getEigeneDlObligoIndex() {
		if(eigeneDlObligoIndex == Integer.MAX_VALUE) {
			eigeneDlObligoIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_OBLIGO);
		}
		return eigeneDlObligoIndex;
	}
	public double getEigeneDlObligo() {
		int index = getEigeneDlObligoIndex();
		return(double) getDataElement(index);
	}

	public void setEigeneDlObligo(double eigeneDlObligo) {
		setDataElement(SPALTE_EIGENE_DL_OBLIGO, eigeneDlObligo, false);
	}

	private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlankostenIndex() {
		if(eigeneDlPlankostenIndex == Integer.MAX_VALUE) {
			eigeneDlPlankostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANKOSTEN);
		}
		return eigeneDlPlankostenIndex;
	}
	public double getEigeneDlPlankosten() {
		int index = getEigeneDlPlankostenIndex();
		return(double) getDataElement(index);
	}

	public void setEigeneDlPlankosten(double eigeneDlPlankosten) {
		setDataElement(SPALTE_EIGENE_DL_PLANKOSTEN, eigeneDlPlankosten, false);
	}

	private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlanstundenIndex() {
		if(eigeneDlPlanstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPlanstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANSTUNDEN);
		}
		return eigeneDlPlanstundenIndex;
	}
	public long getEigeneDlPlanstunden() {
		int index = getEigeneDlPlanstundenIndex();
		return(long) getDataElement(index);
	}

	public void setEigeneDlPlanstunden(long eigeneDlPlanstunden) {
		setDataElement(SPALTE_EIGENE_DL_PLANSTUNDEN, eigeneDlPlanstunden, false);
	}

	private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtkostenIndex() {
		if(eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN);
		}
		return eigeneDlPrognGesamtkostenIndex;
	}
	public double getEigeneDlPrognGesamtkosten() {
		int index = getEigeneDlPrognGesamtkostenIndex();
		return(double) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtkosten(double eigeneDlPrognGesamtkosten) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN, eigeneDlPrognGesamtkosten, false);
	}

	private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtstundenIndex() {
		if(eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN);
		}
		return eigeneDlPrognGesamtstundenIndex;
	}
	public long getEigeneDlPrognGesamtstunden() {
		int index = getEigeneDlPrognGesamtstundenIndex();
		return(long) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtstunden(long eigeneDlPrognGesamtstunden) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN, eigeneDlPrognGesamtstunden, false);
	}

	private static int iconKeyIndex = Integer.MAX_VALUE;
	private int getIconKeyIndex() {
		if(iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = getObjectKeys().indexOf(SPALTE_ICON_KEY);
		}
		return iconKeyIndex;
	}
	public String getIconKey() {
		int index = getIconKeyIndex();
		// This is a reference cast, so a null element comes back as null, unlike the primitive
		// getters above.
		return(String) getDataElement(index);
	}

	public void setIconKey(String iconKey) {
		setDataElement(SPALTE_ICON_KEY, iconKey, false);
	}

	private static int kvPlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getKvPlankostenVerteilungIndex() {
		if(kvPlankostenVerteilungIndex == Integer.MAX_VALUE) {
			kvPlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_KV_PLANKOSTEN_VERTEILUNG);
		}
		return kvPlankostenVerteilungIndex;
	}
	public boolean getKvPlankostenVerteilung() {
		int index = getKvPlankostenVerteilungIndex();
		return(boolean) getDataElement(index);
	}

	public void setKvPlankostenVerteilung(boolean kvPlankostenVerteilung) {
		setDataElement(SPALTE_KV_PLANKOSTEN_VERTEILUNG, kvPlankostenVerteilung, false);
	}

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if(laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}
	public DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		return(DateUtil) getDataElement(index);
	}

	public void setLaufzeitEnde(Date laufzeitEnde) {
		setDataElement(SPALTE_LAUFZEIT_ENDE, laufzeitEnde, false);
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if(laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}
	public DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return(DateUtil) getDataElement(index);
	}

	public void setLaufzeitStart(Date laufzeitStart) {
		setDataElement(SPALTE_LAUFZEIT_START, laufzeitStart, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Overrides the superclass getName with the value of the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return(String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if(nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;
	}
	public String getNummer() {
		int index = getNummerIndex();
		return(String) getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElement(SPALTE_NUMMER, nummer, false);
	}

	private static int nummerFullIndex = Integer.MAX_VALUE;
	private int getNummerFullIndex() {
		if(nummerFullIndex == Integer.MAX_VALUE) {
			nummerFullIndex = getObjectKeys().indexOf(SPALTE_NUMMER_FULL);
		}
		return nummerFullIndex;
	}
	public String getNummerFull() {
		int index = getNummerFullIndex();
		return(String) getDataElement(index);
	}

	public void setNummerFull(String nummerFull) {
		setDataElement(SPALTE_NUMMER_FULL, nummerFull, false);
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}
	/**
	 * Subclasses implement this to build the deletion entry for a row whose projektelement_id
	 * column links it to the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		// A null id means there is no reference and yields null. Otherwise getObject resolves the
		// id on every call.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject newObj) {
		// Clearing the reference stores null. Otherwise only the id of newObj is kept, and the
		// getter resolves it back to an object when read.
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int statusberichtIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtIdIndex() {
		if(statusberichtIdIndex == Integer.MAX_VALUE) {
			statusberichtIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_ID);
		}
		return statusberichtIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getStatusberichtId() {
		int index = getStatusberichtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setStatusberichtId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_ID, null, true);
		} else {
			setDataElement(SPALTE_STATUSBERICHT_ID, newObj.getId(), true);
		}
	}

	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtProjektelementIdIndex() {
		if(statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);
		}
		return statusberichtProjektelementIdIndex;
	}
	/**
	 * checkDeletion calls this variant on child statusbericht_projektelement rows to build their
	 * entry under the parent being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getStatusberichtProjektelementId() {
		int index = getStatusberichtProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setStatusberichtProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

}
