/*
 * Supplies the H2 defaults that HibernateUtil uses: the driver, the parts of the file name, an
 * embedded connection URL and the login.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.hibernate;

import java.io.File;

/**
 * Provides some default-configuration-values for the hibernate H2-database.
 */
public interface HibernateUtilConstants {
	// Datenbanksettings
	String EDB_DRIVER                        = "org.h2.Driver";
	String EDB_NAME                          = "container";
	String EDB_FILENAME_EXTENSION            = ".h2.db";
	String EDB_COMPLETE_FILENAME             = EDB_NAME + EDB_FILENAME_EXTENSION;
	/**
	 * Evaluated once when the interface is initialised, using user.dir at that time; for example,
	 * "/app" gives "jdbc:h2:/app/temp/container;AUTO_SERVER=TRUE", without the ".h2.db" extension
	 * that EDB_COMPLETE_FILENAME carries.
	 */
	String EDB_URL_EMBEDDED_CONNECTION       =   "jdbc:h2:"
																	+ System.getProperties().getProperty("user.dir")
																	+ File.separatorChar
																	+ "temp"
																	+ File.separator
																	+ EDB_NAME
																	+ ";AUTO_SERVER=TRUE";
	String EDB_USER                          = "h2user";
	String EDB_PWD                           = "h2user";
}
