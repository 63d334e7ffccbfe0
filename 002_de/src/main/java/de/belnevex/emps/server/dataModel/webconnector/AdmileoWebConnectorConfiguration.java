/*
 * Supplies the connection and login settings the factory reads; a non-null database name selects a
 * standalone connector, otherwise a proxy.
 */
package de.belnevex.emps.server.dataModel.webconnector;

public interface AdmileoWebConnectorConfiguration {

	public String getId();

	public String getAddress();

	public Integer getPort();

	public boolean isSSL();

	public String getDatabaseName();

	public String getUsername();

	public String getAdminPassword();

	public String getEnvironment();

	public boolean isMaster();

	public int getMaxDBConnections();

}
