package de.belnevex.emps.skm.configLoader;

import java.util.Date;

/**
 * One stored system configuration: the database that holds it, plus the name, description and
 * dates kept for it in the preferences.
 */
public class SystemConfiguration {

	/**
	 * dbName and created never change. Name and description do change, and each change stamps
	 * lastModified.
	 */
	private final String dbName;
	private String name;
	private String desc;
	private Date lastModified;
	private final Date created;

	public SystemConfiguration(String dbName, String name, String desc, Date lastModified, Date created) {
		this.dbName = dbName;
		this.name = name;
		this.desc = desc;
		this.lastModified = lastModified;
		this.created = created;
	}

	public String getDbName() {
		return dbName;
	}

	public String getName() {
		return name;
	}

	/** Changing the name counts as a modification. */
	public void setName(String name) {
		this.name = name;
		this.lastModified = new Date();
	}

	public String getDesc() {
		return desc;
	}

	/** Changing the description counts as a modification. */
	public void setDesc(String desc) {
		this.desc = desc;
		this.lastModified = new Date();
	}

	public Date getLastModified() {
		return lastModified;
	}

	public Date getCreated() {
		return created;
	}

	@Override
	public String toString() {
		return name;
	}
}
