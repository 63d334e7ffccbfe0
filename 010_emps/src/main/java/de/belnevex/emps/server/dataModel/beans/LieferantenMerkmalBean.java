/*
 * Defines the persisted columns and the deletion check of a supplier characteristic record (table
 * lieferanten_merkmal). checkDeletion runs two ForkJoin tasks. Each finds the records of one table
 * that reference this record through lieferanten_merkmal_id, asks each one for a deletion result,
 * attaches the result, and recurses. Column access follows the same scheme as the other beans: a
 * column position cached statically on first read, and writes by column name. The column names are
 * written here as string literals, so a misspelling goes unnoticed until its lookup fails.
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
 * Klasse zur Basis-Bean LieferantenMerkmalBean.
 */
public abstract class LieferantenMerkmalBean extends PersistentAdmileoObject implements LieferantenMerkmalBeanConstants {
	/**
	 * Checks the lieferanten_merkmal records and the x_lieferantenmerkmal_valuation_punkte records
	 * that point at this record, waits for both, then runs the superclass check. Cancellation is
	 * tested before any work and before each referencing record.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		// Two tasks, one per referencing table. They run in parallel and share currentObjectEntry,
		// since both add children to it.
		List<RecursiveAction> actions = new ArrayList<>();

		// Abhängige Objekte vom Typ lieferanten_merkmal überprüfen
		actions.add(new RecursiveAction() {
			// Records of the same table whose lieferanten_merkmal_id points here form a
			// parent/child hierarchy, and the recursion descends through it.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable(
						"lieferanten_merkmal"), getDependancy(getTypeForTable(
								"lieferanten_merkmal"), "lieferanten_merkmal_id").getDependencies());
				for(PersistentAdmileoObject lieferanten_merkmal : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// Asks the referencing record, through its abstract per-column method, what
					// its reference means for deleting this record.
					final DeletionCheckResultEntry child = ((LieferantenMerkmalBean)lieferanten_merkmal).checkDeletionForColumnLieferantenMerkmalId(currentObjectEntry);
					// The child's own dependents are checked only if addChild returns true for the
					// entry.
					if(currentObjectEntry.addChild(child)) {
						lieferanten_merkmal.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Abhängige Objekte vom Typ x_lieferantenmerkmal_valuation_punkte überprüfen
		actions.add(new RecursiveAction() {
			// Same pattern, for x_lieferantenmerkmal_valuation_punkte records referencing this
			// characteristic.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable(
						"x_lieferantenmerkmal_valuation_punkte"), getDependancy(getTypeForTable(
								"x_lieferantenmerkmal_valuation_punkte"), "lieferanten_merkmal_id").getDependencies());
				for(PersistentAdmileoObject x_lieferantenmerkmal_valuation_punkte : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// Records from that table must be XLieferantenmerkmalValuationPunkteBean
					// instances, or the cast throws ClassCastException.
					final DeletionCheckResultEntry child = ((XLieferantenmerkmalValuationPunkteBean)x_lieferantenmerkmal_valuation_punkte).checkDeletionForColumnLieferantenMerkmalId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_lieferantenmerkmal_valuation_punkte.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Blocks until both tasks finish, so the superclass check below sees the full set of
		// children.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	//Getter und Setter für die einzelnen Spalten der Basis-Bean

	private static int bewertbarStrIndex = Integer.MAX_VALUE;
	/**
	 * The first call stores the position of bewertbar_str in getObjectKeys() in a static field
	 * shared by all instances. The Integer.MAX_VALUE sentinel prevents a repeat lookup, and a
	 * missing key stays cached as -1.
	 */
	private int getBewertbarStrIndex() {
		if(bewertbarStrIndex == Integer.MAX_VALUE) {
			bewertbarStrIndex = getObjectKeys().indexOf("bewertbar_str");
		}
		return bewertbarStrIndex;
	}

	/**
	 * Returns the stored String unchanged, including null.
	 */
	public String getBewertbarStr() {
		final int index = getBewertbarStrIndex();
		return (String)getDataElement(index);
	}

	public void setBewertbarStr(String bewertbarStr) {
		setDataElement("bewertbar_str", bewertbarStr);
	}

	private static int isMerkmalsKlasseIndex = Integer.MAX_VALUE;
	private int getIsMerkmalsKlasseIndex() {
		if(isMerkmalsKlasseIndex == Integer.MAX_VALUE) {
			isMerkmalsKlasseIndex = getObjectKeys().indexOf("is_merkmals_klasse");
		}
		return isMerkmalsKlasseIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null column value throws NullPointerException.
	 */
	public boolean getIsMerkmalsKlasse() {
		final int index = getIsMerkmalsKlasseIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsMerkmalsKlasse(boolean isMerkmalsKlasse) {
		setDataElement("is_merkmals_klasse", Boolean.valueOf(isMerkmalsKlasse));
	}

	private static int maxBenotungsPunkteIndex = Integer.MAX_VALUE;
	private int getMaxBenotungsPunkteIndex() {
		if(maxBenotungsPunkteIndex == Integer.MAX_VALUE) {
			maxBenotungsPunkteIndex = getObjectKeys().indexOf("max_benotungs_punkte");
		}
		return maxBenotungsPunkteIndex;
	}

	/**
	 * Unboxes to int, so a null value throws. Use getKOKriteriumMinPunkte-style boxed access where
	 * nulls are possible.
	 */
	public int getMaxBenotungsPunkte() {
		final int index = getMaxBenotungsPunkteIndex();
		return (Integer)getDataElement(index);
	}

	public void setMaxBenotungsPunkte(int maxBenotungsPunkte) {
		setDataElement("max_benotungs_punkte", Integer.valueOf(maxBenotungsPunkte));
	}

	private static int gueltigAbIndex = Integer.MAX_VALUE;
	private int getGueltigAbIndex() {
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab");
		}
		return gueltigAbIndex;
	}

	/**
	 * Returns whatever object the setter stored, cast to DateUtil.
	 */
	public DateUtil getGueltigAb() {
		final int index = getGueltigAbIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil, and the result of getOnlyDate() is what gets stored.
	 * Null clears the column.
	 */
	public void setGueltigAb(Date gueltigAb) {
		if(gueltigAb != null) {
			setDataElement("gueltig_ab", new DateUtil(gueltigAb).getOnlyDate());
		}else {
			setDataElement("gueltig_ab", null);
		}
	}

	private static int gewichtungsFaktorFixIndex = Integer.MAX_VALUE;
	private int getGewichtungsFaktorFixIndex() {
		if(gewichtungsFaktorFixIndex == Integer.MAX_VALUE) {
			gewichtungsFaktorFixIndex = getObjectKeys().indexOf("gewichtungs_faktor_fix");
		}
		return gewichtungsFaktorFixIndex;
	}

	public boolean getGewichtungsFaktorFix() {
		final int index = getGewichtungsFaktorFixIndex();
		return (Boolean)getDataElement(index);
	}

	public void setGewichtungsFaktorFix(boolean gewichtungsFaktorFix) {
		setDataElement("gewichtungs_faktor_fix", Boolean.valueOf(gewichtungsFaktorFix));
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}

	private static int gewichtungsFaktorIndex = Integer.MAX_VALUE;
	private int getGewichtungsFaktorIndex() {
		if(gewichtungsFaktorIndex == Integer.MAX_VALUE) {
			gewichtungsFaktorIndex = getObjectKeys().indexOf("gewichtungs_faktor");
		}
		return gewichtungsFaktorIndex;
	}

	/**
	 * Unboxed like the other primitive getters, so the column must not be null.
	 */
	public double getGewichtungsFaktor() {
		final int index = getGewichtungsFaktorIndex();
		return (Double)getDataElement(index);
	}

	public void setGewichtungsFaktor(double gewichtungsFaktor) {
		setDataElement("gewichtungs_faktor", Double.valueOf(gewichtungsFaktor));
	}

	private static int kOKriteriumKlasseIdIndex = Integer.MAX_VALUE;
	private int getKOKriteriumKlasseIdIndex() {
		if(kOKriteriumKlasseIdIndex == Integer.MAX_VALUE) {
			kOKriteriumKlasseIdIndex = getObjectKeys().indexOf("k_o_kriterium_klasse_id");
		}
		return kOKriteriumKlasseIdIndex;
	}

	/**
	 * Prüft bei der Löschprüfung, ob eine Merkmalsklasse gelöscht werden darf.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKOKriteriumKlasseId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced characteristic class by its stored Long id. A null id gives null
	 * instead of calling getObject.
	 */
	protected PersistentEMPSObject getKOKriteriumKlasseId() {
		final int index = getKOKriteriumKlasseIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Keeps only the id of newObj. Passing null removes the reference.
	 */
	protected void setKOKriteriumKlasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("k_o_kriterium_klasse_id", null);
		}else {
			setDataElement("k_o_kriterium_klasse_id", newObj.getId());
		}
	}

	private static int kOKriteriumMinPunkteIndex = Integer.MAX_VALUE;
	private int getKOKriteriumMinPunkteIndex() {
		if(kOKriteriumMinPunkteIndex == Integer.MAX_VALUE) {
			kOKriteriumMinPunkteIndex = getObjectKeys().indexOf("k_o_kriterium_min_punkte");
		}
		return kOKriteriumMinPunkteIndex;
	}

	/**
	 * Boxed Integer, so an unset minimum comes back as null rather than throwing.
	 */
	public Integer getKOKriteriumMinPunkte() {
		final int index = getKOKriteriumMinPunkteIndex();
		return (Integer)getDataElement(index);
	}

	public void setKOKriteriumMinPunkte(Integer kOKriteriumMinPunkte) {
		setDataElement("k_o_kriterium_min_punkte", kOKriteriumMinPunkte);
	}

	private static int isKOKriteriumIndex = Integer.MAX_VALUE;
	private int getIsKOKriteriumIndex() {
		if(isKOKriteriumIndex == Integer.MAX_VALUE) {
			isKOKriteriumIndex = getObjectKeys().indexOf("is_k_o_kriterium");
		}
		return isKOKriteriumIndex;
	}

	public boolean getIsKOKriterium() {
		final int index = getIsKOKriteriumIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsKOKriterium(boolean isKOKriterium) {
		setDataElement("is_k_o_kriterium", Boolean.valueOf(isKOKriterium));
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name);
	}

	/**
	 * The self-reference column. checkDeletion looks up this same column name in both referencing
	 * tables.
	 */
	private static int lieferantenMerkmalIdIndex = Integer.MAX_VALUE;
	private int getLieferantenMerkmalIdIndex() {
		if(lieferantenMerkmalIdIndex == Integer.MAX_VALUE) {
			lieferantenMerkmalIdIndex = getObjectKeys().indexOf("lieferanten_merkmal_id");
		}
		return lieferantenMerkmalIdIndex;
	}

	/**
	 * Prüft bei der Löschprüfung, ob ein Lieferanten-Merkmal gelöscht werden darf
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the parent characteristic from the stored id, or returns null when none is set.
	 */
	protected PersistentEMPSObject getLieferantenMerkmalId() {
		final int index = getLieferantenMerkmalIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the parent's id, or null to detach this characteristic from its parent.
	 */
	protected void setLieferantenMerkmalId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("lieferanten_merkmal_id", null);
		}else {
			setDataElement("lieferanten_merkmal_id", newObj.getId());
		}
	}

}
