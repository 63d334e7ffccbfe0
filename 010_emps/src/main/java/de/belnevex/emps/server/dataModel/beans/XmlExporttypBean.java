package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Generated base for the xml_exporttyp table, with a deletion check over xml_export and
 * xml_vorlage.
 */
public abstract class XmlExporttypBean extends PersistentAdmileoObject implements XmlExporttypBeanConstants {

@Override
public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		
		// A cancelled check skips all dependents and the superclass check.
		if(getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			
			/** Generiere für alle abhängigen xml_export ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen xml_export-Objekt
			 */
			@Override
			protected void compute() {
				// Loads every xml_export row whose xml_exporttyp_id points at this type.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_export"), getDependancy(getTypeForTable("xml_export"), "xml_exporttyp_id").getDependencies());
				for (final PersistentAdmileoObject xml_export : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					final DeletionCheckResultEntry child = ((XmlExportBean)xml_export).checkDeletionForColumnXmlExporttypId(currentObjectEntry);
					// Recursion happens only for a child that addChild accepts.
					if(currentObjectEntry.addChild(child)) {
						xml_export.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		actions.add(new RecursiveAction() {
				
			/** Generiere für alle abhängigen xml_vorlage ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen xml_vorlage-Objekt
			 */
			@Override
			protected void compute() {
				// Loads every xml_vorlage row whose xml_exporttyp_id points at this type.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_vorlage"), getDependancy(getTypeForTable("xml_vorlage"), "xml_exporttyp_id").getDependencies());
				for (final PersistentAdmileoObject xml_vorlage : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					final DeletionCheckResultEntry child = ((XmlVorlageBean)xml_vorlage).checkDeletionForColumnXmlExporttypId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						xml_vorlage.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		// Both tasks finish before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		
		/* Methode in der Superklasse aufrufen */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**	Zwischenspeicher für SPALTE_JAVA_CONSTANT */
	private static int javaConstantIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_JAVA_CONSTANT}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_JAVA_CONSTANT}
	 */
	private int getJavaConstantIndex() {
		// Integer.MAX_VALUE marks a position that has not been looked up yet.
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	
	/**
	 * Liefert die Spalte java_constant der Tabelle xml_exporttyp<br>
	 *
 	 *
	 * @return IntType
	 */
	public int getJavaConstant()
	{
		int result = 0;
		int index = getJavaConstantIndex();
		// Unboxing throws a NullPointerException when the column holds null.
		result = ((Integer)getDataElement(index)).intValue();
		return result;
	}
	
	/**
	 * Setzt die Spalte java_constant der Tabelle xml_exporttyp<br>
	 *
 	 *
	 * @param javaConstant Integer
	 */
	public void setJavaConstant( int javaConstant)
	{
		setDataElement( SPALTE_JAVA_CONSTANT, Integer.valueOf(javaConstant) );
	}
	
	

	/**	Zwischenspeicher für SPALTE_BESCHREIBUNG */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_BESCHREIBUNG}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_BESCHREIBUNG}
	 */
	private int getBeschreibungIndex() {
		// The position is cached in a static field after the first lookup.
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	
	/**
	 * Liefert die Spalte beschreibung der Tabelle xml_exporttyp<br>
	 *
 	 *
	 * @return StringType
	 */
	@Override
	public String getBeschreibung()
	{
		String result = null;
		int index = getBeschreibungIndex();
		result = (String)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte beschreibung der Tabelle xml_exporttyp<br>
	 *
 	 *
	 * @param beschreibung StringType
	 */
	public void setBeschreibung( String beschreibung)
	{
		setDataElement( SPALTE_BESCHREIBUNG, beschreibung);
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
		// This static field belongs to this class only and is separate from the one in
		// XmlExporteBean.
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	/**
	 * Liefert die Spalte name der Tabelle xml_exporttyp<br>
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
	 * Setzt die Spalte name der Tabelle xml_exporttyp<br>
	 *
 	 *
	 * @param name StringType
	 */
	public void setName( String name)
	{
		setDataElement( SPALTE_NAME, name);
	}
	
	
}
