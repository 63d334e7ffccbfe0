package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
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
 * Base for portfolio rows: each column value is read by a cached key index and written by column
 * name, and foreign keys are stored as Long ids and resolved to objects on read.
 */
public abstract class PortfolioBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PortfolioBeanConstants{
	
	
	/**
	 * Collects every row that references this portfolio in one of three tables, nests each as a
	 * child of currentObjectEntry, and recurses into it before the base check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops before any dependent list is loaded, so the result tree stays
		// partial.
		if(getAsync().isCancelled())
		{
			return;
		}
		// One action per referencing table; the three run together through invokeAll.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		// Dependents in table portfolio whose portfolio_id points here, that is, child portfolios
		// of this one.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Loads all matching rows at once, so a portfolio with many children is held in
				// memory during the loop.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "portfolio_id").getDependencies());
			
				for(PersistentAdmileoObject o : dependedObjects) {
					// Checked per element so that cancelling also ends a long list part way
					// through.
					if(getAsync().isCancelled())
					{
						return;
					}
					// The cast holds because the list comes from the portfolio table; a type
					// mismatch there throws ClassCastException.
					DeletionCheckResultEntry child = ((PortfolioBean)o).checkDeletionForColumnPortfolioId(currentObjectEntry);
					// Recursion follows only when addChild accepts the entry; an entry it rejects,
					// for example one already present, is not walked again, which keeps cyclic
					// portfolio_id chains from looping.
					if(currentObjectEntry.addChild(child)){
						o.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		
		// Dependents in x_portfolio_person that reference this portfolio through portfolio_id.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_person"), getDependancy(getTypeForTable("x_portfolio_person"), "portfolio_id").getDependencies());
			
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled())
					{
						return;
					}
					DeletionCheckResultEntry child = ((XPortfolioPersonBean)o).checkDeletionForColumnPortfolioId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						o.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		
		// Dependents in x_portfolio_projektelement that reference this portfolio through
		// portfolio_id.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_projektelement"), getDependancy(getTypeForTable("x_portfolio_projektelement"), "portfolio_id").getDependencies());
			
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled())
					{
						return;
					}
					DeletionCheckResultEntry child = ((XPortfolioProjektelementBean)o).checkDeletionForColumnPortfolioId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						o.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		
		// Blocks until all three actions finish, so the superclass check sees a complete child
		// list.
		RecursiveAction.invokeAll(actions);
		// Runs after the dependent checks, never in parallel with them.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte budget
	 */
	private static int budgetIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für budget
	 * @return int Index der Spalte für budget
	 */
	private int getBudgetIndex() {
		// Integer.MAX_VALUE marks "not looked up yet"; a missing key yields -1, which is cached
		// too and is not looked up again. The cache is static and so shared by all instances,
		// which assumes every instance has the same key order.
		if (budgetIndex == Integer.MAX_VALUE) {
			budgetIndex = getObjectKeys().indexOf("budget");
		}
		return budgetIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte budget zurück
	 *  @return Double 
	 */
	public Double getBudget() {
		int index = getBudgetIndex();
		// A stored null is returned as null here.
		return  (Double) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte budget.
	 * 	@param budget Double
	 */
	public void setBudget(Double budget) {
		setDataElement("budget", budget);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte is_aktiv
	 */
	private static int isAktivIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für is_aktiv
	 * @return int Index der Spalte für is_aktiv
	 */
	private int getIsAktivIndex() {
		if (isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf("is_aktiv");
		}
		return isAktivIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte is_aktiv zurück
	 *  @return boolean 
	 */
	public boolean getIsAktiv() {
		// Unboxing makes this throw NullPointerException when is_aktiv holds null.
		int index = getIsAktivIndex();
		return  (Boolean) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte is_aktiv.
	 * 	@param isAktiv boolean
	 */
	public void setIsAktiv(boolean isAktiv) {
		setDataElement("is_aktiv", isAktiv);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte projekt_untertyp
	 */
	private static int projektUntertypIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Projekt_Untertyp
	 * @return int Index der Spalte für Projekt_Untertyp
	 */
	private int getProjektUntertypIndex() {
		if (projektUntertypIndex == Integer.MAX_VALUE) {
			projektUntertypIndex = getObjectKeys().indexOf("projekt_untertyp");
		}
		return projektUntertypIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "projekt_untertyp" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektUntertyp(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte projekt_untertyp das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getProjektUntertyp() {
		int index = getProjektUntertypIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null without a lookup; otherwise the stored id is resolved through
		// getObject.
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte projekt_untertyp.
	 * 	@param projektUntertyp PersistentEMPSObject
	 */
	protected void setProjektUntertyp(PersistentEMPSObject projektUntertyp) {
		// Null clears the foreign key; otherwise only the id of the given object is stored.
		if(projektUntertyp == null) {
			setDataElement("projekt_untertyp", null);
		} else {
			setDataElement("projekt_untertyp", projektUntertyp.getId());
		}
	}
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte Isarchiv
	 */
	private static int isarchivIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Isarchiv
	 * @return int Index der Spalte für Isarchiv
	 */
	private int getIsarchivIndex() {
		if (isarchivIndex == Integer.MAX_VALUE) {
			isarchivIndex = getObjectKeys().indexOf("isarchiv");
		}
		return isarchivIndex;
	}
	
	/**
	 *  Gibt den Wert der Spalte Isarchiv zurück
	 *  @return boolean 
	 */
	public boolean getIsarchiv() {
		int index = getIsarchivIndex();
		// Unboxing makes this throw NullPointerException when isarchiv holds null.
		return  (Boolean) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte Isarchiv.
	 * 	@param isarchiv boolean
	 */
	public void setIsarchiv(boolean isarchiv) {
		setDataElement("isarchiv", isarchiv);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte portfolio_id
	 */
	private static int portfolioIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Portfolio_ID
	 * @return int Index der Spalte für Portfolio_ID
	 */
	private int getPortfolioIdIndex() {
		if (portfolioIdIndex == Integer.MAX_VALUE) {
			portfolioIdIndex = getObjectKeys().indexOf("portfolio_id");
		}
		return portfolioIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "portfolio_id" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPortfolioId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte portfolio_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getPortfolioId() {
		int index = getPortfolioIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte portfolio_id.
	 * 	@param portfolioId PersistentEMPSObject
	 */
	protected void setPortfolioId(PersistentEMPSObject portfolioId) {
		if(portfolioId == null) {
			setDataElement("portfolio_id", null);
		} else {
			setDataElement("portfolio_id", portfolioId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte Location_ID
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Location_ID
	 * @return int Index der Spalte für Location_ID
	 */
	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "location_id" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte Location_ID das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte Location_ID.
	 * 	@param locationId PersistentEMPSObject
	 */
	protected void setLocationId(PersistentEMPSObject locationId) {
		if(locationId == null) {
			setDataElement("location_id", null);
		} else {
			setDataElement("location_id", locationId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte Timestamp
	 */
	private static int timestampIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Timestamp
	 * @return int Index der Spalte für Timestamp
	 */
	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte Timestamp zurück
	 *  @return TimeUtil 
	 */
	public TimeUtil getTimestamp() {
		int index = getTimestampIndex();
		return  (TimeUtil) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte Timestamp.
	 * 	@param timestamp TimeUtil
	 */
	public void setTimestamp(TimeUtil timestamp) {
		setDataElement("timestamp", timestamp);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte verantwortlicher_id
	 */
	private static int verantwortlicherIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für verantwortlicher_ID
	 * @return int Index der Spalte für verantwortlicher_ID
	 */
	private int getVerantwortlicherIdIndex() {
		if (verantwortlicherIdIndex == Integer.MAX_VALUE) {
			verantwortlicherIdIndex = getObjectKeys().indexOf("verantwortlicher_id");
		}
		return verantwortlicherIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "verantwortlicher_id" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte verantwortlicher_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getVerantwortlicherId() {
		int index = getVerantwortlicherIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte verantwortlicher_id.
	 * 	@param verantwortlicherId PersistentEMPSObject
	 */
	protected void setVerantwortlicherId(PersistentEMPSObject verantwortlicherId) {
		if(verantwortlicherId == null) {
			setDataElement("verantwortlicher_id", null);
		} else {
			setDataElement("verantwortlicher_id", verantwortlicherId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte ersteller_id
	 */
	private static int erstellerIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Ersteller_ID
	 * @return int Index der Spalte für Ersteller_ID
	 */
	private int getErstellerIdIndex() {
		if (erstellerIdIndex == Integer.MAX_VALUE) {
			erstellerIdIndex = getObjectKeys().indexOf("ersteller_id");
		}
		return erstellerIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "ersteller_id" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte ersteller_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getErstellerId() {
		int index = getErstellerIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte ersteller_id.
	 * 	@param erstellerId PersistentEMPSObject
	 */
	protected void setErstellerId(PersistentEMPSObject erstellerId) {
		if(erstellerId == null) {
			setDataElement("ersteller_id", null);
		} else {
			setDataElement("ersteller_id", erstellerId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte ende
	 */
	private static int endeIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für ende
	 * @return int Index der Spalte für ende
	 */
	private int getEndeIndex() {
		if (endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf("ende");
		}
		return endeIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte ende zurück
	 *  @return DateUtil 
	 */
	public DateUtil getEnde() {
		int index = getEndeIndex();
		return  (DateUtil) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte ende.
	 * 	@param ende Date
	 */
	public void setEnde(java.util.Date ende) {
		if(ende !=  null) {
			// Only the date part is stored, so the time of day in the given Date is dropped.
			setDataElement("ende", new DateUtil(ende).getOnlyDate());	
		
		} else setDataElement("ende", null);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte start
	 */
	private static int startIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für start
	 * @return int Index der Spalte für start
	 */
	private int getStartIndex() {
		if (startIndex == Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf("start");
		}
		return startIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte start zurück
	 *  @return DateUtil 
	 */
	public DateUtil getStart() {
		int index = getStartIndex();
		return  (DateUtil) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte start.
	 * 	@param start Date
	 */
	public void setStart(java.util.Date start) {
		if(start !=  null) {
			// As with ende, the time of day is dropped before storing.
			setDataElement("start", new DateUtil(start).getOnlyDate());	
		
		} else setDataElement("start", null);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte portfolionummer
	 */
	private static int portfolionummerIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Portfolionummer
	 * @return int Index der Spalte für Portfolionummer
	 */
	private int getPortfolionummerIndex() {
		if (portfolionummerIndex == Integer.MAX_VALUE) {
			portfolionummerIndex = getObjectKeys().indexOf("portfolionummer");
		}
		return portfolionummerIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte portfolionummer zurück
	 *  @return String 
	 */
	public String getPortfolionummer() {
		int index = getPortfolionummerIndex();
		return  (String) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte portfolionummer.
	 * 	@param portfolionummer String
	 */
	public void setPortfolionummer(String portfolionummer) {
		setDataElement("portfolionummer", portfolionummer);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte geschaeftsbereich_id
	 */
	private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Geschaeftsbereich_ID
	 * @return int Index der Spalte für Geschaeftsbereich_ID
	 */
	private int getGeschaeftsbereichIdIndex() {
		if (geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			geschaeftsbereichIdIndex = getObjectKeys().indexOf("geschaeftsbereich_id");
		}
		return geschaeftsbereichIdIndex;
	}

	/**
	 * 
	 * Prueft auf Beziehungen fuer die Spalte "geschaeftsbereich_id" in der Tabelle "portfolio".
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 * @param currentObjectEntry DeletionCheckResultEntry
	 * @return DeletionCheckResultEntry
	 * @category SRC-METHODE 
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	
	
	
	/**
	 *  Ruft für die Spalte geschaeftsbereich_id das Objekt ab. 
	 *  @return PersistentEMPSObject  
	 */
	protected PersistentEMPSObject getGeschaeftsbereichId() {
		int index = getGeschaeftsbereichIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 *  Setzt die Werte der Spalte geschaeftsbereich_id.
	 * 	@param geschaeftsbereichId PersistentEMPSObject
	 */
	protected void setGeschaeftsbereichId(PersistentEMPSObject geschaeftsbereichId) {
		if(geschaeftsbereichId == null) {
			setDataElement("geschaeftsbereich_id", null);
		} else {
			setDataElement("geschaeftsbereich_id", geschaeftsbereichId.getId());
		}
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte beschreibung
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Beschreibung
	 * @return int Index der Spalte für Beschreibung
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte beschreibung zurück
	 *  @return String 
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return  (String) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte beschreibung.
	 * 	@param beschreibung String
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}
	
	
	
	
	/**
	 * Der Cache für den Spaltenindex für die Spalte name
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Spaltenindex für Name
	 * @return int Index der Spalte für Name
	 */
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	
	
	
	/**
	 *  Gibt den Wert der Spalte name zurück
	 *  @return String 
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return  (String) getDataElement(index);
	}
	
	/**
	 *  Setzt den Wert der Spalte name.
	 * 	@param name String
	 */
	public void setName(String name) {
		setDataElement("name", name);
	}
	

} // Ende der Klasse
