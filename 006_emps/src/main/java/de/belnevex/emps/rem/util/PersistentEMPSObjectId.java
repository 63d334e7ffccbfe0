/*
 * A serializable holder for nothing but a persistent object's long id.
 */
package de.belnevex.emps.rem.util;

import java.io.Serializable;

public class PersistentEMPSObjectId implements Serializable {
	private static final long serialVersionUID = 8140550719609100835L;
	private final long id;

	public PersistentEMPSObjectId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
