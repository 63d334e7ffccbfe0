/*
 * Maps each audit operation to the one-letter code it is stored under.
 */
package de.belnevex.emps.server.exec.database.audit;

import java.util.Arrays;

public enum DbAuditEntryOperation {
	CREATED("I"),
	CHANGED("U"),
	DELETED("D");

	private String operationStr;

	DbAuditEntryOperation(String operationStr) {
		this.operationStr = operationStr;
	}

	public String getOperationStr() {
		return operationStr;
	}

	/**
	 * Searches the three values in order. An unknown code, null included, makes orElseThrow raise
	 * NoSuchElementException.
	 */
	public static DbAuditEntryOperation getOperation(String operationStr) {
		return Arrays.asList(DbAuditEntryOperation.values()).stream()
				.filter(elem -> elem.getOperationStr().equals(operationStr)).findFirst().orElseThrow();
	}
}
