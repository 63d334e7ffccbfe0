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
 * Basisklasse für Objekte der Tabelle "sd_beleg" (Server)
 *
 */
public abstract class SdBelegBean extends PersistentAdmileoObject implements SdBelegBeanConstants {

	/**
	 * Überprüft, ob es abhängige Objekte gibt, die
	 * das Löschen dieses Objekts verhindern, oder
	 * abhängige Objekte mit-gelöscht werden sollen.
	 * Der Aufruf dieser Methode sollte im Normalfall
	 * aus den sprechenden Objekten erfolgen.
	 *
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops before any dependent table is read, so the result entry stays
		// without children from this level.
		if(getAsync().isCancelled()) {
			return;
		}
				
		// One task per dependent table (cost_booking, ergaenzende_angabe, project_query,
		// zahlungstermin); the four tables are checked in parallel by invokeAll below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every cost_booking row whose sd_beleg_id points at this object; the
				// dependency is resolved by table type and column name, so renaming the column in
				// the schema requires changing the string here.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "sd_beleg_id").getDependencies());
					
				for(PersistentAdmileoObject cost_booking : dependedObjects) {
					// Cancellation is polled once per dependent object, so a long list stops early
					// instead of finishing the loop.
					if(getAsync().isCancelled()) {
						return;
					}
					
					// The cast assumes every object of type cost_booking is a CostBookingBean; the
					// bean decides for its own column whether it blocks or follows the deletion.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.CostBookingBean) cost_booking).checkDeletionForColumnSdBelegId(currentObjectEntry);
					
					// Recursion only continues when addChild accepts the entry, so a rejected
					// child ends the descent for that branch.
					if(currentObjectEntry.addChild(child)){
						cost_booking.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same pattern as for cost_booking, here for rows of ergaenzende_angabe
				// referencing this object by sd_beleg_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ergaenzende_angabe"), getDependancy(getTypeForTable("ergaenzende_angabe"), "sd_beleg_id").getDependencies());
					
				for(PersistentAdmileoObject ergaenzende_angabe : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					
					// The cast assumes objects of type ergaenzende_angabe are
					// ErgaenzendeAngabeBean instances.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ErgaenzendeAngabeBean) ergaenzende_angabe).checkDeletionForColumnSdBelegId(currentObjectEntry);
					
					if(currentObjectEntry.addChild(child)){
						ergaenzende_angabe.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same pattern, for project_query rows referencing this object by sd_beleg_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "sd_beleg_id").getDependencies());
					
				for(PersistentAdmileoObject project_query : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					
					// The cast assumes objects of type project_query are ProjectQueryBean
					// instances.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjectQueryBean) project_query).checkDeletionForColumnSdBelegId(currentObjectEntry);
					
					if(currentObjectEntry.addChild(child)){
						project_query.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same pattern, for zahlungstermin rows referencing this object by sd_beleg_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zahlungstermin"), getDependancy(getTypeForTable("zahlungstermin"), "sd_beleg_id").getDependencies());
					
				for(PersistentAdmileoObject zahlungstermin : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					
					// The cast assumes objects of type zahlungstermin are ZahlungsterminBean
					// instances.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZahlungsterminBean) zahlungstermin).checkDeletionForColumnSdBelegId(currentObjectEntry);
					
					if(currentObjectEntry.addChild(child)){
						zahlungstermin.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		// Blocks until all four tasks have finished, so every child entry exists before the
		// superclass check runs. The four tasks add children to the same currentObjectEntry
		// concurrently.
		RecursiveAction.invokeAll(actions);
		
		// Runs after the table-specific checks; the forkJoinPool parameter is handed on but the
		// tasks above are started with invokeAll, not submitted to it.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	* Gibt den Index der Spalte "dummy" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int dummyIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The cache is static, so all instances share one
	 * index and must share the same objectKeys order. If the column is missing, indexOf gives -1
	 * and that value is cached.
	 */
	private int getDummyIndex() {
		if(dummyIndex == Integer.MAX_VALUE) {
			dummyIndex = getObjectKeys().indexOf(SPALTE_DUMMY);
		}
		return dummyIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "dummy" zurück
	* 
	* @return Wert von "dummy"
	*/
	public boolean getDummy() {
		int index = getDummyIndex();
		// Casting to primitive boolean unboxes, so a null column value fails here instead of
		// returning null.
		return (boolean)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "dummy".
	*
	* @param dummy Der zu setzende Spalten-Wert
	*/
	public void setDummy(boolean dummy) {
		// Written by column name, while reads go through the cached index.
		setDataElement(SPALTE_DUMMY, dummy);
	}



	/**
	* Gibt den Index der Spalte "a_auftrags_art_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int aAuftragsArtIdIndex = Integer.MAX_VALUE;
	/**
	 * Same static index cache as for "dummy"; MAX_VALUE means not yet looked up.
	 */
	private int getAAuftragsArtIdIndex() {
		if(aAuftragsArtIdIndex == Integer.MAX_VALUE) {
			aAuftragsArtIdIndex = getObjectKeys().indexOf(SPALTE_A_AUFTRAGS_ART_ID);
		}
		return aAuftragsArtIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAuftragsArtId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "a_auftrags_art_id" zurück
	* 
	* @return Wert von "a_auftrags_art_id"
	*/
	protected PersistentEMPSObject getAAuftragsArtId() {
		int index = getAAuftragsArtIdIndex();
		// The column holds only the id; getObject resolves it, and a null id yields null without a
		// lookup.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "a_auftrags_art_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setAAuftragsArtId(PersistentEMPSObject newObj) {
		// A null object clears the reference; otherwise only its id is stored.
		if(newObj == null) {
 			setDataElement(SPALTE_A_AUFTRAGS_ART_ID, null);
		} else {
			setDataElement(SPALTE_A_AUFTRAGS_ART_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "company_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int companyIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "company_id", shared by all instances.
	 */
	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "company_id" zurück
	* 
	* @return Wert von "company_id"
	*/
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		// Stored as id and resolved through getObject; null stays null.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "company_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_COMPANY_ID, null);
		} else {
			setDataElement(SPALTE_COMPANY_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "erloes_konto_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int erloesKontoIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "erloes_konto_id".
	 */
	private int getErloesKontoIdIndex() {
		if(erloesKontoIdIndex == Integer.MAX_VALUE) {
			erloesKontoIdIndex = getObjectKeys().indexOf(SPALTE_ERLOES_KONTO_ID);
		}
		return erloesKontoIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErloesKontoId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "erloes_konto_id" zurück
	* 
	* @return Wert von "erloes_konto_id"
	*/
	protected PersistentEMPSObject getErloesKontoId() {
		int index = getErloesKontoIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "erloes_konto_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setErloesKontoId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_ERLOES_KONTO_ID, null);
		} else {
			setDataElement(SPALTE_ERLOES_KONTO_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "a_filterkriterium1_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int aFilterkriterium1IdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "a_filterkriterium1_id".
	 */
	private int getAFilterkriterium1IdIndex() {
		if(aFilterkriterium1IdIndex == Integer.MAX_VALUE) {
			aFilterkriterium1IdIndex = getObjectKeys().indexOf(SPALTE_A_FILTERKRITERIUM1_ID);
		}
		return aFilterkriterium1IdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "a_filterkriterium1_id" zurück
	* 
	* @return Wert von "a_filterkriterium1_id"
	*/
	protected PersistentEMPSObject getAFilterkriterium1Id() {
		int index = getAFilterkriterium1IdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "a_filterkriterium1_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setAFilterkriterium1Id(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, null);
		} else {
			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "lieferdatum" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int lieferdatumIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "lieferdatum".
	 */
	private int getLieferdatumIndex() {
		if(lieferdatumIndex == Integer.MAX_VALUE) {
			lieferdatumIndex = getObjectKeys().indexOf(SPALTE_LIEFERDATUM);
		}
		return lieferdatumIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "lieferdatum" zurück
	* 
	* @return Wert von "lieferdatum"
	*/
	public DateUtil getLieferdatum() {
		int index = getLieferdatumIndex();
		// Returns the stored DateUtil; the setter has reduced it to the date part.
		return (DateUtil)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "lieferdatum".
	*
	* @param lieferdatum Der zu setzende Spalten-Wert
	*/
	public void setLieferdatum(Date lieferdatum) {
		// The time of day is dropped by getOnlyDate, so two values on the same day compare equal
		// after storing; null clears the column.
		if(lieferdatum != null) {
			setDataElement(SPALTE_LIEFERDATUM, new DateUtil(lieferdatum).getOnlyDate());
		}else {
			setDataElement(SPALTE_LIEFERDATUM, null);
		}
	}



	/**
	* Gibt den Index der Spalte "bezeichnung" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int bezeichnungIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "bezeichnung".
	 */
	private int getBezeichnungIndex() {
		if(bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "bezeichnung" zurück
	* 
	* @return Wert von "bezeichnung"
	*/
	public String getBezeichnung() {
		int index = getBezeichnungIndex();
		return (String)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "bezeichnung".
	*
	* @param bezeichnung Der zu setzende Spalten-Wert
	*/
	public void setBezeichnung(String bezeichnung) {
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung);
	}



	/**
	* Gibt den Index der Spalte "kaufm_kunde_ansprechpartner_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int kaufmKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "kaufm_kunde_ansprechpartner_id".
	 */
	private int getKaufmKundeAnsprechpartnerIdIndex() {
		if(kaufmKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			kaufmKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID);
		}
		return kaufmKundeAnsprechpartnerIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKaufmKundeAnsprechpartnerId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "kaufm_kunde_ansprechpartner_id" zurück
	* 
	* @return Wert von "kaufm_kunde_ansprechpartner_id"
	*/
	protected PersistentEMPSObject getKaufmKundeAnsprechpartnerId() {
		int index = getKaufmKundeAnsprechpartnerIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "kaufm_kunde_ansprechpartner_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setKaufmKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID, null);
		} else {
			setDataElement(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "techn_kunde_ansprechpartner_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int technKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "techn_kunde_ansprechpartner_id".
	 */
	private int getTechnKundeAnsprechpartnerIdIndex() {
		if(technKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			technKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID);
		}
		return technKundeAnsprechpartnerIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTechnKundeAnsprechpartnerId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "techn_kunde_ansprechpartner_id" zurück
	* 
	* @return Wert von "techn_kunde_ansprechpartner_id"
	*/
	protected PersistentEMPSObject getTechnKundeAnsprechpartnerId() {
		int index = getTechnKundeAnsprechpartnerIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "techn_kunde_ansprechpartner_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setTechnKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID, null);
		} else {
			setDataElement(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "proj_kunde_ansprechpartner_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int projKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "proj_kunde_ansprechpartner_id".
	 */
	private int getProjKundeAnsprechpartnerIdIndex() {
		if(projKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			projKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID);
		}
		return projKundeAnsprechpartnerIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjKundeAnsprechpartnerId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "proj_kunde_ansprechpartner_id" zurück
	* 
	* @return Wert von "proj_kunde_ansprechpartner_id"
	*/
	protected PersistentEMPSObject getProjKundeAnsprechpartnerId() {
		int index = getProjKundeAnsprechpartnerIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "proj_kunde_ansprechpartner_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setProjKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID, null);
		} else {
			setDataElement(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "a_vkgruppe_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int aVkgruppeIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "a_vkgruppe_id".
	 */
	private int getAVkgruppeIdIndex() {
		if(aVkgruppeIdIndex == Integer.MAX_VALUE) {
			aVkgruppeIdIndex = getObjectKeys().indexOf(SPALTE_A_VKGRUPPE_ID);
		}
		return aVkgruppeIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAVkgruppeId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "a_vkgruppe_id" zurück
	* 
	* @return Wert von "a_vkgruppe_id"
	*/
	protected PersistentEMPSObject getAVkgruppeId() {
		int index = getAVkgruppeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "a_vkgruppe_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setAVkgruppeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_A_VKGRUPPE_ID, null);
		} else {
			setDataElement(SPALTE_A_VKGRUPPE_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "isrootbeleg" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int isrootbelegIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "isrootbeleg".
	 */
	private int getIsrootbelegIndex() {
		if(isrootbelegIndex == Integer.MAX_VALUE) {
			isrootbelegIndex = getObjectKeys().indexOf(SPALTE_ISROOTBELEG);
		}
		return isrootbelegIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "isrootbeleg" zurück
	* 
	* @return Wert von "isrootbeleg"
	*/
	public Boolean getIsrootbeleg() {
		int index = getIsrootbelegIndex();
		// Boxed Boolean, so unlike getDummy a null value is returned as null.
		return (Boolean)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "isrootbeleg".
	*
	* @param isrootbeleg Der zu setzende Spalten-Wert
	*/
	public void setIsrootbeleg(Boolean isrootbeleg) {
		setDataElement(SPALTE_ISROOTBELEG, isrootbeleg);
	}



	/**
	* Gibt den Index der Spalte "kundenbestellnummer" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int kundenbestellnummerIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "kundenbestellnummer".
	 */
	private int getKundenbestellnummerIndex() {
		if(kundenbestellnummerIndex == Integer.MAX_VALUE) {
			kundenbestellnummerIndex = getObjectKeys().indexOf(SPALTE_KUNDENBESTELLNUMMER);
		}
		return kundenbestellnummerIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "kundenbestellnummer" zurück
	* 
	* @return Wert von "kundenbestellnummer"
	*/
	public String getKundenbestellnummer() {
		int index = getKundenbestellnummerIndex();
		return (String)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "kundenbestellnummer".
	*
	* @param kundenbestellnummer Der zu setzende Spalten-Wert
	*/
	public void setKundenbestellnummer(String kundenbestellnummer) {
		setDataElement(SPALTE_KUNDENBESTELLNUMMER, kundenbestellnummer);
	}



	/**
	* Gibt den Index der Spalte "belegnummer" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int belegnummerIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "belegnummer".
	 */
	private int getBelegnummerIndex() {
		if(belegnummerIndex == Integer.MAX_VALUE) {
			belegnummerIndex = getObjectKeys().indexOf(SPALTE_BELEGNUMMER);
		}
		return belegnummerIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "belegnummer" zurück
	* 
	* @return Wert von "belegnummer"
	*/
	public String getBelegnummer() {
		int index = getBelegnummerIndex();
		return (String)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "belegnummer".
	*
	* @param belegnummer Der zu setzende Spalten-Wert
	*/
	public void setBelegnummer(String belegnummer) {
		setDataElement(SPALTE_BELEGNUMMER, belegnummer);
	}



	/**
	* Gibt den Index der Spalte "a_waehrung_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int aWaehrungIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "a_waehrung_id".
	 */
	private int getAWaehrungIdIndex() {
		if(aWaehrungIdIndex == Integer.MAX_VALUE) {
			aWaehrungIdIndex = getObjectKeys().indexOf(SPALTE_A_WAEHRUNG_ID);
		}
		return aWaehrungIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "a_waehrung_id" zurück
	* 
	* @return Wert von "a_waehrung_id"
	*/
	protected PersistentEMPSObject getAWaehrungId() {
		int index = getAWaehrungIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "a_waehrung_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setAWaehrungId(PersistentEMPSObject newObj) {
		if(newObj == null) {
 			setDataElement(SPALTE_A_WAEHRUNG_ID, null);
		} else {
			setDataElement(SPALTE_A_WAEHRUNG_ID, newObj.getId());
		}
	}



	/**
	* Gibt den Index der Spalte "besvereinbarungen" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int besvereinbarungenIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "besvereinbarungen".
	 */
	private int getBesvereinbarungenIndex() {
		if(besvereinbarungenIndex == Integer.MAX_VALUE) {
			besvereinbarungenIndex = getObjectKeys().indexOf(SPALTE_BESVEREINBARUNGEN);
		}
		return besvereinbarungenIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "besvereinbarungen" zurück
	* 
	* @return Wert von "besvereinbarungen"
	*/
	public String getBesvereinbarungen() {
		int index = getBesvereinbarungenIndex();
		return (String)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "besvereinbarungen".
	*
	* @param besvereinbarungen Der zu setzende Spalten-Wert
	*/
	public void setBesvereinbarungen(String besvereinbarungen) {
		setDataElement(SPALTE_BESVEREINBARUNGEN, besvereinbarungen);
	}



	/**
	* Gibt den Index der Spalte "beschreibung" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int beschreibungIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "beschreibung".
	 */
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "beschreibung" zurück
	* 
	* @return Wert von "beschreibung"
	*/
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "beschreibung".
	*
	* @param beschreibung Der zu setzende Spalten-Wert
	*/
	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}



	/**
	* Gibt den Index der Spalte "kundenbestelldatum" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int kundenbestelldatumIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "kundenbestelldatum".
	 */
	private int getKundenbestelldatumIndex() {
		if(kundenbestelldatumIndex == Integer.MAX_VALUE) {
			kundenbestelldatumIndex = getObjectKeys().indexOf(SPALTE_KUNDENBESTELLDATUM);
		}
		return kundenbestelldatumIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "kundenbestelldatum" zurück
	* 
	* @return Wert von "kundenbestelldatum"
	*/
	public DateUtil getKundenbestelldatum() {
		int index = getKundenbestelldatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "kundenbestelldatum".
	*
	* @param kundenbestelldatum Der zu setzende Spalten-Wert
	*/
	public void setKundenbestelldatum(Date kundenbestelldatum) {
		// Like lieferdatum, only the date part is kept; null clears the column.
		if(kundenbestelldatum != null) {
			setDataElement(SPALTE_KUNDENBESTELLDATUM, new DateUtil(kundenbestelldatum).getOnlyDate());
		}else {
			setDataElement(SPALTE_KUNDENBESTELLDATUM, null);
		}
	}



	/**
	* Gibt den Index der Spalte "nettowert" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int nettowertIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "nettowert".
	 */
	private int getNettowertIndex() {
		if(nettowertIndex == Integer.MAX_VALUE) {
			nettowertIndex = getObjectKeys().indexOf(SPALTE_NETTOWERT);
		}
		return nettowertIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "nettowert" zurück
	* 
	* @return Wert von "nettowert"
	*/
	public Double getNettowert() {
		int index = getNettowertIndex();
		return (Double)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "nettowert".
	*
	* @param nettowert Der zu setzende Spalten-Wert
	*/
	public void setNettowert(Double nettowert) {
		// Unlike the other setters this goes through setDataElementAndLog, with false as third
		// argument.
		setDataElementAndLog(SPALTE_NETTOWERT, nettowert, false);
	}



	/**
	* Gibt den Index der Spalte "timestamp" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int timestampIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "timestamp".
	 */
	private int getTimestampIndex() {
		if(timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
		}
		return timestampIndex;
	}

	/**
	* Gibt den Spalten-Wert von Spalte "timestamp" zurück
	* 
	* @return Wert von "timestamp"
	*/
	public DateUtil getTimestamp() {
		int index = getTimestampIndex();
		// The getter casts to DateUtil, while the setter stores the given Date unchanged with its
		// time, not reduced by getOnlyDate.
		return (DateUtil)getDataElement(index);
	}

	/**
	* Setzt den Wert der Spalte "timestamp".
	*
	* @param timestamp Der zu setzende Spalten-Wert
	*/
	public void setTimestamp(Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp);
	}



	/**
	* Gibt den Index der Spalte "projektelement_id" innerhalb von "objectKeys"
	* zurück.
	* Speichert den bereits einmal ermittelten Wert.
	*
	*/
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	/**
	 * Static index cache for "projektelement_id".
	 */
	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	/**
	 * Füge diese Methode in allen Unterklassen ein, um das Löschen dieses Objekts zu verhindern,
	 * wenn ein bestimmtes Kriterium erfüllt ist. 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	* Gibt den Spalten-Wert von Spalte "projektelement_id" zurück
	* 
	* @return Wert von "projektelement_id"
	*/
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		// Stored as id and resolved through getObject; null stays null.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Setzt den Wert der Spalte "projektelement_id".
	*
	* @param newObj Das zu setzende Spalten-Objekt
	*/
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		// A null object clears the reference; otherwise only its id is stored.
		if(newObj == null) {
 			setDataElement(SPALTE_PROJEKTELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
		}
	}


}
