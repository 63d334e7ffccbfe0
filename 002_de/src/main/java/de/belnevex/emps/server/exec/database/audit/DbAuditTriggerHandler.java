/*
 * Contract for installing update audit triggers for given attribute names, using a
 * JDBCConnectionHandler supplied through a setter.
 */
package de.belnevex.emps.server.exec.database.audit;

import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;

import java.util.Set;

public interface DbAuditTriggerHandler {
	
	public void setConnectionHandler(JDBCConnectionHandler connectionHandler);
	
	public void addUpdateAuditTriggers(Set<String> updateAttributeNames);

}
