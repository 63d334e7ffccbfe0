/*
 * Immutable set of flags that say why a project is visible: by assignment, by work package
 * responsibility or by AEM responsibility, packed into one byte. Values combine by bitwise OR, and
 * equality and hash use only that byte.
 */
package de.belnevex.emps.server.dataModel.projekte;

import java.io.Serializable;

public class ProjectVisibility implements  Serializable {
	public final static int VISIBLE_WEGEN_ZUWEISUNG_FLAG = 0x01;
	public final static int VISIBLE_WEGEN_APV_FLAG = 0x02;
	public final static int VISIBLE_WEGEN_AEM_FLAG = 0x04;

	public final static ProjectVisibility VISIBILITY_ZUWEISUNG = new ProjectVisibility(VISIBLE_WEGEN_ZUWEISUNG_FLAG);
	public final static ProjectVisibility VISIBILITY_APV = new ProjectVisibility(VISIBLE_WEGEN_APV_FLAG);
	public final static ProjectVisibility VISIBILITY_AEM = new ProjectVisibility(VISIBLE_WEGEN_AEM_FLAG);

	public final static ProjectVisibility VISIBILITY_DEFAULT = new ProjectVisibility(0);

	private static final long serialVersionUID = 3451558085103520566L;

	private final byte value;

	/**
	 * The cast keeps only the lowest eight bits of the database value, so any higher bits are
	 * dropped.
	 */
	public ProjectVisibility(long valueFromDB)  {
		this.value = (byte)valueFromDB;
	}

	public ProjectVisibility(byte valueFromDB) {
		this.value = valueFromDB;
	}

	public boolean isVisibleWegenZuweisung() {
		return (value & VISIBLE_WEGEN_ZUWEISUNG_FLAG)!=0;
	}

	public boolean isVisibleWegenAEMVerantwortlich() {
		return (value & VISIBLE_WEGEN_AEM_FLAG)!=0;
	}

	public long getValue() {
		return value;
	}

	public boolean isVisibleWegenAPVerantwortung() {
		return (value & VISIBLE_WEGEN_APV_FLAG)!=0;
	}

	/**
	 * If either side has no flags, the other is returned unchanged; otherwise a new object holds
	 * both flag sets. For example, VISIBILITY_ZUWEISUNG (1) combined with VISIBILITY_AEM (4) gives
	 * 5, for which isVisibleWegenZuweisung and isVisibleWegenAEMVerantwortlich are both true.
	 */
	public ProjectVisibility combineWith(final ProjectVisibility other) {
		if(other == null || other.getValue()==0x00) {
			return this;
		} else if (this.getValue()==0x00) {
			return other;
		}
		return new ProjectVisibility( (value | other.getValue()) );
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + value;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ProjectVisibility other = (ProjectVisibility) obj;
		if (value != other.value) {
			return false;
		}
		return true;
	}
}
