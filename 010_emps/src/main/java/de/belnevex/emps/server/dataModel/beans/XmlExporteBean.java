package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Generated base for the xml_exporte table: each column is read and written through its name from
 * XmlExporteBeanConstants and a position cached once per class.
 */
public abstract class XmlExporteBean extends PersistentAdmileoObject implements XmlExporteBeanConstants {

/**
 * Cancellation is checked before any work and again before each dependent object, so a cancelled
 * check stops early and the result tree is left partly filled.
 */
@Override
public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		
		if(getAsync().isCancelled()) {
			return;
		}
		
		// The two dependent tables are checked as separate fork/join tasks so both branches can
		// run in parallel.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			
			/** Generiere für alle abhängigen x_oberflaechenelement_xmlexport ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen x_oberflaechenelement_xmlexport-Objekt
			 */
			@Override
			protected void compute() {
				// Loads every x_oberflaechenelement_xmlexport row whose xml_exporte_id points at
				// this object.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_oberflaechenelement_xmlexport"), getDependancy(getTypeForTable("x_oberflaechenelement_xmlexport"), "xml_exporte_id").getDependencies());
				for (final PersistentAdmileoObject x_oberflaechenelement_xmlexport : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					// The cast is needed because checkDeletionForColumnXmlExporteId is declared on
					// the concrete bean type, not on PersistentAdmileoObject.
					final DeletionCheckResultEntry child = ((XOberflaechenelementXmlexportBean)x_oberflaechenelement_xmlexport).checkDeletionForColumnXmlExporteId(currentObjectEntry);
					// Recursion happens only when addChild returns true, so a child that is not
					// added is not descended into.
					if(currentObjectEntry.addChild(child)) {
						x_oberflaechenelement_xmlexport.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		actions.add(new RecursiveAction() {
				
			/** Generiere für alle abhängigen xml_export_element ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen xml_export_element-Objekt
			 */
			@Override
			protected void compute() {
				// Loads every xml_export_element row whose xml_exporte_id points at this object.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_export_element"), getDependancy(getTypeForTable("xml_export_element"), "xml_exporte_id").getDependencies());
				for (final PersistentAdmileoObject xml_export_element : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					// The cast is needed because checkDeletionForColumnXmlExporteId is declared on
					// the concrete bean type.
					final DeletionCheckResultEntry child = ((XmlExportElementBean)xml_export_element).checkDeletionForColumnXmlExporteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						xml_export_element.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		// invokeAll blocks until both tasks finish, so the superclass check below runs only after
		// all dependents are entered.
		RecursiveAction.invokeAll(actions);
		
		/* Methode in der Superklasse aufrufen */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**	Zwischenspeicher für SPALTE_ZEITABHAENGIG */
	private static int zeitabhaengigIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_ZEITABHAENGIG}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_ZEITABHAENGIG}
	 */
	private int getZeitabhaengigIndex() {
		// Integer.MAX_VALUE marks a position that has not been looked up yet; indexOf never
		// returns it, and it returns -1 when the key is missing.
		if(zeitabhaengigIndex == Integer.MAX_VALUE) {
			zeitabhaengigIndex = getObjectKeys().indexOf(SPALTE_ZEITABHAENGIG);
		}
		return zeitabhaengigIndex;
	}
	
	/**
	 * Liefert die Spalte zeitabhaengig der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return boolean
	 */
	public boolean getZeitabhaengig()
	{
		// The Boolean is unboxed, so a null column value throws a NullPointerException instead of
		// returning false.
		boolean result = false;
		int index = getZeitabhaengigIndex();
		result = ((Boolean)getDataElement(index)).booleanValue();
		return result;
	}
	
	/**
	 * Setzt die Spalte zeitabhaengig der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param zeitabhaengig TinyIntType
	 */
	public void setZeitabhaengig( boolean zeitabhaengig)
	{
		// The constant column name is passed, not the cached position.
		setDataElement( SPALTE_ZEITABHAENGIG, Boolean.valueOf(zeitabhaengig) );
	}
	
	

	/**	Zwischenspeicher für SPALTE_XMLVON */
	private static int xmlvonIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_XMLVON}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_XMLVON}
	 */
	private int getXmlvonIndex() {
		// The position is looked up on first use and shared by all instances through the static
		// field.
		if(xmlvonIndex == Integer.MAX_VALUE) {
			xmlvonIndex = getObjectKeys().indexOf(SPALTE_XMLVON);
		}
		return xmlvonIndex;
	}
	
	/**
	 * Liefert die Spalte xmlvon der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return DateType
	 */
	public DateUtil getXmlvon()
	{
		DateUtil result = null;
		int index = getXmlvonIndex();
		// The stored value is returned without copying, so the caller gets the same DateUtil
		// instance.
		result = (DateUtil)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte xmlvon der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param xmlvon DateType
	 */
	public void setXmlvon( Date xmlvon)
	{
		// A null argument stores null; any other value is cut to the date part through getOnlyDate
		// before it is stored.
		if( xmlvon != null ) {
		// Only the day is kept, so two Date values on the same day but at different times store
		// the same value.
		setDataElement( SPALTE_XMLVON, new DateUtil( xmlvon ).getOnlyDate()  );
		}
		else
		{
			setDataElement( SPALTE_XMLVON, null );
		}
	}
	
	

	/**	Zwischenspeicher für SPALTE_XMLBIS */
	private static int xmlbisIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_XMLBIS}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_XMLBIS}
	 */
	private int getXmlbisIndex() {
		// Integer.MAX_VALUE means the position is not yet known; -1 is cached when the column is
		// missing.
		if(xmlbisIndex == Integer.MAX_VALUE) {
			xmlbisIndex = getObjectKeys().indexOf(SPALTE_XMLBIS);
		}
		return xmlbisIndex;
	}
	
	/**
	 * Liefert die Spalte xmlbis der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return DateType
	 */
	public DateUtil getXmlbis()
	{
		DateUtil result = null;
		int index = getXmlbisIndex();
		result = (DateUtil)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte xmlbis der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param xmlbis DateType
	 */
	public void setXmlbis( Date xmlbis)
	{
		if( xmlbis != null ) {
		// Only the date part is stored; the time of day is dropped, as in setXmlvon.
		setDataElement( SPALTE_XMLBIS, new DateUtil( xmlbis ).getOnlyDate()  );
		}
		else
		{
			setDataElement( SPALTE_XMLBIS, null );
		}
	}
	
	

	/**	Zwischenspeicher für SPALTE_REIHENFOLGE */
	private static int reihenfolgeIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_REIHENFOLGE}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_REIHENFOLGE}
	 */
	private int getReihenfolgeIndex() {
		// The position is looked up once and kept in a static field for all instances.
		if(reihenfolgeIndex == Integer.MAX_VALUE) {
			reihenfolgeIndex = getObjectKeys().indexOf(SPALTE_REIHENFOLGE);
		}
		return reihenfolgeIndex;
	}
	
	/**
	 * Liefert die Spalte reihenfolge der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return BigintType
	 */
	public long getReihenfolge()
	{
		long result = 0l;
		int index = getReihenfolgeIndex();
		// Unboxing fails with a NullPointerException when the column holds null.
		result = ((Long)getDataElement(index)).longValue();
		return result;
	}
	
	/**
	 * Setzt die Spalte reihenfolge der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param reihenfolge Long
	 */
	public void setReihenfolge( long reihenfolge)
	{
		setDataElement( SPALTE_REIHENFOLGE, Long.valueOf(reihenfolge) );
	}
	
	

	/**	Zwischenspeicher für SPALTE_ADMILEO */
	private static int admileoIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_ADMILEO}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_ADMILEO}
	 */
	private int getAdmileoIndex() {
		// Integer.MAX_VALUE means the position has not been looked up yet.
		if(admileoIndex == Integer.MAX_VALUE) {
			admileoIndex = getObjectKeys().indexOf(SPALTE_ADMILEO);
		}
		return admileoIndex;
	}
	
	/**
	 * Liefert die Spalte admileo der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return boolean
	 */
	public boolean getAdmileo()
	{
		boolean result = false;
		int index = getAdmileoIndex();
		// The column must hold a non-null Boolean, or unboxing throws.
		result = ((Boolean)getDataElement(index)).booleanValue();
		return result;
	}
	
	/**
	 * Setzt die Spalte admileo der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param admileo TinyIntType
	 */
	public void setAdmileo( boolean admileo)
	{
		setDataElement( SPALTE_ADMILEO, Boolean.valueOf(admileo) );
	}
	
	

	/**	Zwischenspeicher für SPALTE_EXTERNES_PROGRAMM */
	private static int externesProgrammIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_EXTERNES_PROGRAMM}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_EXTERNES_PROGRAMM}
	 */
	private int getExternesProgrammIndex() {
		// The position is looked up once on first use and shared by all instances.
		if(externesProgrammIndex == Integer.MAX_VALUE) {
			externesProgrammIndex = getObjectKeys().indexOf(SPALTE_EXTERNES_PROGRAMM);
		}
		return externesProgrammIndex;
	}
	
	/**
	 * Liefert die Spalte externes_programm der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return StringType
	 */
	public String getExternesProgramm()
	{
		String result = null;
		int index = getExternesProgrammIndex();
		result = (String)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte externes_programm der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param externesProgramm StringType
	 */
	public void setExternesProgramm( String externesProgramm)
	{
		setDataElement( SPALTE_EXTERNES_PROGRAMM, externesProgramm);
	}
	
	

	/**	Zwischenspeicher für SPALTE_VOR_KONFIGURATION */
	private static int vorKonfigurationIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_VOR_KONFIGURATION}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_VOR_KONFIGURATION}
	 */
	private int getVorKonfigurationIndex() {
		// The position is cached in a static field after the first lookup.
		if(vorKonfigurationIndex == Integer.MAX_VALUE) {
			vorKonfigurationIndex = getObjectKeys().indexOf(SPALTE_VOR_KONFIGURATION);
		}
		return vorKonfigurationIndex;
	}
	
	/**
	 * Liefert die Spalte vor_konfiguration der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return boolean
	 */
	public boolean getVorKonfiguration()
	{
		boolean result = false;
		int index = getVorKonfigurationIndex();
		// The column must hold a non-null Boolean, or unboxing throws.
		result = ((Boolean)getDataElement(index)).booleanValue();
		return result;
	}
	
	/**
	 * Setzt die Spalte vor_konfiguration der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param vorKonfiguration TinyIntType
	 */
	public void setVorKonfiguration( boolean vorKonfiguration)
	{
		setDataElement( SPALTE_VOR_KONFIGURATION, Boolean.valueOf(vorKonfiguration) );
	}
	
	

	/**	Zwischenspeicher für SPALTE_NAME */
	private static int nameIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_NAME}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_NAME}
	 */
	private int getNameIndex() {
		// The position is found from getObjectKeys on first use and then reused.
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	/**
	 * Liefert die Spalte name der Tabelle xml_exporte<br>
	 *
 	 *
	 * @return StringType
	 */
	@Override
	public String getName()
	{
		String result = null;
		int index = getNameIndex();
		result = (String)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte name der Tabelle xml_exporte<br>
	 *
 	 *
	 * @param name StringType
	 */
	public void setName( String name)
	{
		setDataElement( SPALTE_NAME, name);
	}
	
	
}
