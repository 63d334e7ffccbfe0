/*
 * Gives a Java migration the Flyway configuration, a JDBC connection and the DataServer while it
 * runs.
 */
package de.belnevex.emps.server.dataModel.migration;

import de.belnevex.emps.server.dataModel.DataServer;

import java.sql.Connection;

import org.flywaydb.core.api.configuration.Configuration;

public interface AdmileoContext {

    Configuration getConfiguration();

    Connection getConnection();

    DataServer getDataServer();


}
