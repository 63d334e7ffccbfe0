/*
 * Persistent supplier class whose constants A, B and C rank classes, where a higher constant means
 * a worse class.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ALieferantenklasseBean;

import java.util.Collection;

public class LieferantenKlasse extends ALieferantenklasseBean {
	/**
	 * Ratings compare and add to these numbers, so they must rise in steps of one.
	 */
	public static final int A = 1;
	public static final int B = 2;
	public static final int C = 3;
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

}
