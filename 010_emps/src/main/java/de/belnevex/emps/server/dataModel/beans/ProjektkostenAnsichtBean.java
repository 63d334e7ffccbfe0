package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

// autogen Start
//@formatter:off
/**
 * Persistence Bean für die Tabelle Projektkosten_Ansicht.
 * 
 */
//@formatter:on
// autogen Ende
public abstract class ProjektkostenAnsichtBean extends PersistentAdmileoObject implements ProjektkostenAnsichtBeanConstants {



	/**
	 * Checks the two child tables that point at this view through projektkosten_ansicht_id, in
	 * parallel, before the inherited checks run for this object itself.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops here without adding any child entries, so the result tree may be
		// incomplete but is never partly filled by this call.
		if(getAsync().isCancelled()) return;

		// One action per dependent table; both are joined by invokeAll before the method moves on.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// The dependent table name is built from this bean's TABLE_NAME, so
				// "projektkosten_ansicht" plus "_konfiguration" gives
				// "projektkosten_ansicht_konfiguration"; renaming either table breaks this lookup.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TABLE_NAME + "_konfiguration"), getDependancy(getTypeForTable(TABLE_NAME+"_konfiguration"),"projektkosten_ansicht_id").getDependencies());
				for(PersistentAdmileoObject projektkosten_ansicht_konfiguration : dependedObjects) {
					// Cancellation is checked per row, so a long list of dependents stops early
					// instead of finishing the loop.
					if(getAsync().isCancelled()) return;
					// The cast holds only as long as the type registered for the configuration
					// table is a ProjektkostenAnsichtKonfigurationBean subclass.
					DeletionCheckResultEntry child=((ProjektkostenAnsichtKonfigurationBean)projektkosten_ansicht_konfiguration).checkDeletionForColumnProjektkostenAnsichtId(currentObjectEntry);
					// Recursion only happens when addChild accepts the entry, so an entry that is
					// not added is not descended into.
					if(currentObjectEntry.addChild(child))projektkosten_ansicht_konfiguration.checkDeletion(forkJoinPool,child);
				}
			}
		});

		// Same walk as above for the access-right table, "projektkosten_ansicht" plus
		// "_zugriffsrecht".
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TABLE_NAME + "_zugriffsrecht"), getDependancy(getTypeForTable(TABLE_NAME+"_zugriffsrecht"),"projektkosten_ansicht_id").getDependencies());
				for(PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child=((ProjektkostenAnsichtZugriffsrechtBean)projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnProjektkostenAnsichtId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool,child);
				}
			}
		});


		// Blocks until both actions finish, so the inherited check below sees every child entry
		// already attached.
		RecursiveAction.invokeAll(actions);
		// Runs after the children so the inherited check works on the filled result entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * copq Konstanten:
	 */
	// Cache für fieldName -> index
	private static int copqIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds copq
	 * @return	index
	 */
	private int getCopqIndex() {
		// Integer.MAX_VALUE marks "not yet looked up"; the index is static and shared by every
		// instance, so all rows must use the same key order. If the column is missing, indexOf
		// stores -1 and that is cached too.
		if (copqIndex == Integer.MAX_VALUE) {
			copqIndex = getObjectKeys().indexOf(SPALTE_COPQ);
		}
		return copqIndex;
	}

	/**
	 * Returns copq
	 * @return the copq
	 */
	public boolean getCopq() {
		int index = getCopqIndex();
		// Unboxing throws if the stored value is null; the column is expected to be non-null.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt copq
	 * @param copq Der neue Wert
	 */
	public void setCopq(boolean copq) {
		// The setter goes by column name, not the cached index, so it does not depend on the index
		// cache.
		setDataElement(SPALTE_COPQ, copq);
	}

	/**
	 * projektwurzel_kosten_minus_extra_ausgewiesen Konstanten:
	 */
	// Cache für fieldName -> index
	private static int projektwurzelKostenMinusExtraAusgewiesenIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds projektwurzelKostenMinusExtraAusgewiesen
	 * @return	index
	 */
	private int getProjektwurzelKostenMinusExtraAusgewiesenIndex() {
		if (projektwurzelKostenMinusExtraAusgewiesenIndex == Integer.MAX_VALUE) {
			projektwurzelKostenMinusExtraAusgewiesenIndex = getObjectKeys().indexOf(SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN);
		}
		return projektwurzelKostenMinusExtraAusgewiesenIndex;
	}

	/**
	 * Returns projektwurzelKostenMinusExtraAusgewiesen
	 * @return the projektwurzelKostenMinusExtraAusgewiesen
	 */
	public boolean getProjektwurzelKostenMinusExtraAusgewiesen() {
		int index = getProjektwurzelKostenMinusExtraAusgewiesenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt projektwurzelKostenMinusExtraAusgewiesen
	 * @param projektwurzelKostenMinusExtraAusgewiesen Der neue Wert
	 */
	public void setProjektwurzelKostenMinusExtraAusgewiesen(boolean projektwurzelKostenMinusExtraAusgewiesen) {
		setDataElement(SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN, projektwurzelKostenMinusExtraAusgewiesen);
	}

	/**
	 * zeige_projektwurzel_kosten Konstanten:
	 */
	// Cache für fieldName -> index
	private static int zeigeProjektwurzelKostenIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds zeigeProjektwurzelKosten
	 * @return	index
	 */
	private int getZeigeProjektwurzelKostenIndex() {
		if (zeigeProjektwurzelKostenIndex == Integer.MAX_VALUE) {
			zeigeProjektwurzelKostenIndex = getObjectKeys().indexOf(SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN);
		}
		return zeigeProjektwurzelKostenIndex;
	}

	/**
	 * Returns zeigeProjektwurzelKosten
	 * @return the zeigeProjektwurzelKosten
	 */
	public boolean getZeigeProjektwurzelKosten() {
		int index = getZeigeProjektwurzelKostenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt zeigeProjektwurzelKosten
	 * @param zeigeProjektwurzelKosten Der neue Wert
	 */
	public void setZeigeProjektwurzelKosten(boolean zeigeProjektwurzelKosten) {
		setDataElement(SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN, zeigeProjektwurzelKosten);
	}

	/**
	 * default_ansicht Konstanten:
	 */
	// Cache für fieldName -> index
	private static int defaultAnsichtIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds defaultAnsicht
	 * @return	index
	 */
	private int getDefaultAnsichtIndex() {
		if (defaultAnsichtIndex == Integer.MAX_VALUE) {
			defaultAnsichtIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_ANSICHT);
		}
		return defaultAnsichtIndex;
	}

	/**
	 * Returns defaultAnsicht
	 * @return the defaultAnsicht
	 */
	public boolean getDefaultAnsicht() {
		int index = getDefaultAnsichtIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt defaultAnsicht
	 * @param defaultAnsicht Der neue Wert
	 */
	public void setDefaultAnsicht(boolean defaultAnsicht) {
		setDataElement(SPALTE_DEFAULT_ANSICHT, defaultAnsicht);
	}

	/**
	 * visible Konstanten:
	 */
	// Cache für fieldName -> index
	private static int visibleIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds visible
	 * @return	index
	 */
	private int getVisibleIndex() {
		if (visibleIndex == Integer.MAX_VALUE) {
			visibleIndex = getObjectKeys().indexOf(SPALTE_VISIBLE);
		}
		return visibleIndex;
	}

	/**
	 * Returns visible
	 * @return the visible
	 */
	public boolean getVisible() {
		int index = getVisibleIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt visible
	 * @param visible Der neue Wert
	 */
	public void setVisible(boolean visible) {
		setDataElement(SPALTE_VISIBLE, visible);
	}

	/**
	 * pos Konstanten:
	 */
	// Cache für fieldName -> index
	private static int posIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds pos
	 * @return	index
	 */
	private int getPosIndex() {
		if (posIndex == Integer.MAX_VALUE) {
			posIndex = getObjectKeys().indexOf(SPALTE_POS);
		}
		return posIndex;
	}

	/**
	 * Returns pos
	 * @return the pos
	 */
	public int getPos() {
		int index = getPosIndex();
		// Cast to Integer and unboxed; a null pos throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt pos
	 * @param pos Der neue Wert
	 */
	public void setPos(int pos) {
		setDataElement(SPALTE_POS, pos);
	}

	/**
	 * kontoelement_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds kontoelementId
	 * @return	index
	 */
	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Kontoelement_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert kontoelementId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getKontoelementId() {
		int index = getKontoelementIdIndex();
		Long id = (Long) getDataElement(index);
		// A null foreign key gives null instead of a lookup; otherwise the referenced object is
		// loaded by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt kontoelementId
	 * @param newObj Der neue Wert
	 */
	protected void setKontoelementId(PersistentEMPSObject newObj) {
		// Passing null clears the reference; otherwise only the id of the object is stored, not
		// the object.
		if(newObj == null){
			setDataElement(SPALTE_KONTOELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId());
		}
	}

	/**
	 * projektansicht Konstanten:
	 */
	// Cache für fieldName -> index
	private static int projektansichtIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds projektansicht
	 * @return	index
	 */
	private int getProjektansichtIndex() {
		if (projektansichtIndex == Integer.MAX_VALUE) {
			projektansichtIndex = getObjectKeys().indexOf(SPALTE_PROJEKTANSICHT);
		}
		return projektansichtIndex;
	}

	/**
	 * Returns projektansicht
	 * @return the projektansicht
	 */
	public boolean getProjektansicht() {
		int index = getProjektansichtIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt projektansicht
	 * @param projektansicht Der neue Wert
	 */
	public void setProjektansicht(boolean projektansicht) {
		setDataElement(SPALTE_PROJEKTANSICHT, projektansicht);
	}
}
