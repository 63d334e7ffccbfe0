package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stellt eine Verbindung zur PostgreSQL-Datenbank her und liest
 * Spaltenwerte aus Tabellen.
 */
public class SqlMethodenName {
	private static final Logger log = LoggerFactory.getLogger(SqlMethodenName.class);
	/** Datenbankverbindung ...**/
	private final Connection dbhandle;
	/**
	 * Baut die Verbindung zur Datenbank auf.
	 * 
	 * @param zugangsdaten Zugangsdaten der Datenbank ...
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public SqlMethodenName(ZugangsdatenDB zugangsdaten) throws ClassNotFoundException, SQLException {
		// Only PostgreSQL is supported; host, port and database name are put directly into the
		// JDBC URL.
		String url = "jdbc:postgresql://"+zugangsdaten.getHostname()+":"+zugangsdaten.getPgport()+"/"+zugangsdaten.getDatabase();

		Properties props = new Properties();
		props.setProperty("user",zugangsdaten.getUsername());
		props.setProperty("password",zugangsdaten.getPassword());

		// Loads the driver class explicitly; a missing driver causes a ClassNotFoundException.
		Class.forName("org.postgresql.Driver");
		dbhandle = DriverManager.getConnection(url,props);
	}

	/** Gibt den Datenbankhandle raus...**/
	public Connection getdbHandle() {
		return dbhandle;
	}

	/**
	 * Liest alle von null verschiedenen Werte der Spalte aus der Tabelle.
	 * 
	 * @param tabelle
	 * @param spaltenName
	 * @return die gelesenen Werte, bei einem Fehler die bis dahin gelesenen
	 */
	public List<String> getNamen(String tabelle, String spaltenName) {
		List<String> namen = new LinkedList<String>();

	
		try {
			Statement st = getdbHandle().createStatement();
			// Table and column names are joined into the SQL unchanged, so they must be valid
			// identifiers.
			ResultSet rs = st.executeQuery("select " + spaltenName + " from " + tabelle);
			while (rs.next()) {
				// NULL values are skipped, so the number of results can be less than the number of
				// rows.
				Object object = rs.getObject(1);
				if(object != null) {
					// The column must contain text; any other type causes a ClassCastException,
					// which is logged, and only the values read so far are returned.
					String string = (String) object;
					namen.add(string);
				}
			}
			return namen;
		} catch (Exception ex) {
			log.error("Kann nicht verbinden in spaltenname:",  ex);
			return namen;
		}

	
	}

}
