/*
 * Three delete states, of which only RECORDED counts as valid.
 */
package de.belnevex.emps.server.base.deletehandler;

public enum DeleteStatus {
	RECORDED,
	DELETION_INITIATED,
	DELETED;

	public boolean isDeleted() {
		return !(this == RECORDED);
	}

	public boolean isValid() {
		return !isDeleted();
	}
}
