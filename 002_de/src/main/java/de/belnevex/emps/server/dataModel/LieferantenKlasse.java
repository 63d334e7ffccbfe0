/*
 * Supplier class entity whose constants A = 1, B = 2 and C = 3 run from best to worst. Rating code
 * compares them numerically and uses them to look up class objects.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ALieferantenklasseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Lieferantenklasse.
 */
public class LieferantenKlasse extends ALieferantenklasseBean {

	public static final int A = 1;
	public static final int B = 2;
	public static final int C = 3;



	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
