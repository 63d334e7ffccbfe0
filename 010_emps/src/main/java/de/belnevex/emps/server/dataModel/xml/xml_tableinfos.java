/*
 * Queries PostgreSQL system catalogs through the DataServer's object store to describe a table:
 * which columns are foreign keys and which table each one points to, and which columns the table
 * has. Each method builds select terms, FROM entries and a WHERE clause as strings, passes them to
 * evaluate and reads the result rows by their aliases.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class xml_tableinfos {

	private final DataServer server;
	
	public xml_tableinfos(DataServer server) {
		this.server = server;
	}
	
	/**
	 * Maps each foreign-key column of the named table, except id, to the name of the table it
	 * references. The inner query matches only the constraint's first key column and keeps rows
	 * with a nonzero referenced table, and the outer join turns that table's oid into its name
	 * through pg_class. A column that appears in several constraints keeps the table from the last
	 * row.
	 */
	public HashMap<String,String> getSchluesselTabellen(String name) {
		HashMap<String, String> keyTable = new HashMap<String, String>();
		List<String> attributes = Arrays.asList("attname as schluessel", "relname as tabelle");
		List<String> tables = Arrays.asList("(select a.attname,confrelid from pg_class classe, pg_attribute a, pg_constraint constrain where classe.relname = '" + escapeSqlLiteral(name) + "' AND a.attname <> 'id' and a.attrelid = classe.oid AND a.attnum > 0 AND a.attnum = constrain.conkey[1]  AND constrain.conrelid = classe.oid and confrelid  <> 0) as temp", "pg_class");
		String whereClause = "confrelid =  pg_class.oid";
		
		List<Map> vectorMap = server.getObjectStore().evaluate(attributes, tables, whereClause);
		for(Map map : vectorMap){
			keyTable.put((String) map.get("schluessel"), (String) map.get("tabelle"));
		}
		return keyTable;
	}
	
	/**
	 * bestimmt die spalten fuer eine tabelle 
	 * @param tabelle
	 * @return Die Spalten der Tabelle
	 */
	public List<String> getSpaltenForTable(String tabelle) {
		// Lists the table's user columns (attnum > 0), skipping iconkey and columns that were
		// dropped, which PostgreSQL keeps under a renamed pg.dropped name.
		List<String> spalten = new LinkedList<String>();
		List<String> attributes = Arrays.asList("attname as spalte");
		List<String> tables = Arrays.asList("pg_attribute", "pg_class");
		String whereClause = "relname = '"+escapeSqlLiteral(tabelle)+"' and attname <> 'iconkey' and attnum > 0" +
				" and attrelid = pg_class.oid and attname not like '%pg.dropped.%'";
		List<Map> vectorMap = server.getObjectStore().evaluate(attributes, tables, whereClause);
		for(Map map : vectorMap){
			spalten.add((String) map.get("spalte"));
		}
		
		return spalten;
	}

	// Hochkommata fuer die Verwendung in einem SQL-String-Literal verdoppeln
	private static String escapeSqlLiteral(String value) {
		// Null stays null; for example, O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

}
