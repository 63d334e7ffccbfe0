/*
 * Immutable value for one audit record. It holds the record's id, time and operation, plus the
 * affected object id, table, attribute, a free-form parameter and optional change data.
 */
package de.belnevex.emps.server.exec.database.audit;

import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;

import java.time.Instant;

public class DbAuditEntry {

	/**
	 * Audit record id. DbAuditCheckRunnable and DbAuditHandler store the highest id of a batch
	 * they read as the checkpoint.
	 */
	private final long id;
	private final Instant auditTimestamp;
	private final DbAuditEntryOperation operation;

	private final long objectId;
	private final String tableName;
	/**
	 * Read only for CHANGED entries, where it names the attribute whose new value is sent.
	 */
	private final String updatedAttribute;
	/**
	 * For DELETED entries, a comma-separated list of ids that becomes the set passed to
	 * sendObjectDeleted; may be null or empty.
	 */
	private final String parameter;
	/**
	 * May be null; CHANGED handling then reads the value from the object itself.
	 */
	private final ObjectChangeData changeData;

	public DbAuditEntry(long id, Instant auditTimestamp, DbAuditEntryOperation operation, long objectId,
			String tableName, String updatedAttribute, String parameter, ObjectChangeData changeData) {
		this.id = id;
		this.auditTimestamp = auditTimestamp;
		this.operation = operation;
		this.objectId = objectId;
		this.tableName = tableName;
		this.updatedAttribute = updatedAttribute;
		this.parameter = parameter;
		this.changeData = changeData;
	}

	public long getId() {
		return id;
	}

	public Instant getAuditTimestamp() {
		return auditTimestamp;
	}

	public DbAuditEntryOperation getOperation() {
		return operation;
	}

	public ObjectChangeData getChangeData() {
		return changeData;
	}

	public long getObjectId() {
		return objectId;
	}

	public String getTableName() {
		return tableName;
	}

	public String getUpdatedAttribute() {
		return updatedAttribute;
	}

	public String getParameter() {
		return parameter;
	}

	@Override
	public String toString() {
		return "DbAuditEntry [id=" + id + ", auditTimestamp=" + auditTimestamp + ", operation=" + operation
				+ ", objectId=" + objectId + ", tableName=" + tableName + ", updatedAttribute=" + updatedAttribute
				+ ", parameter=" + parameter + ", changeData=" + changeData + "]";
	}

}
