/*
 * Budget-change reason records, with four Java constants whose persisted instances answer the is*
 * checks; creation notifies the DataServer of the object store, and there are no logging targets
 * or tooltip.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ABudgetaenderungsgrundBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ABudgetAenderungsGrund extends ABudgetaenderungsgrundBean  {
	/**
	 * Only the "grund" field is listed as translatable.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList("grund"));
	
	/**
	 * Java constant values used by the is* methods to fetch the stored reason record that carries
	 * each constant.
	 */
	public static final int ANGELEGT = 1;
	public static final int MEHRUNG = 2;
	public static final int MINDERUNG = 3;
	public static final int KORREKTUR = 4;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}


	public boolean isAngelegt() {
		// Compared by reference (==), not with equals, against the record found for the constant.
		ABudgetAenderungsGrund cmp = getObjectsByJavaConstant(ABudgetAenderungsGrund.class, ANGELEGT);
		return this == cmp;
	}

	public boolean isMehrung() {
		ABudgetAenderungsGrund cmp = getObjectsByJavaConstant(ABudgetAenderungsGrund.class, MEHRUNG);
		return this == cmp;
	}

	public boolean isMinderung() {
		ABudgetAenderungsGrund cmp = getObjectsByJavaConstant(ABudgetAenderungsGrund.class, MINDERUNG);
		return this == cmp;
	}

	public boolean isKorrektur() {
		ABudgetAenderungsGrund cmp = getObjectsByJavaConstant(ABudgetAenderungsGrund.class, KORREKTUR);
		return this == cmp;
	}

	@Override
	public String getToolTipText() {
		return null;
	}

	@Override
	public String getName() {
		// The display name is the grund field.
		return super.getGrund();
	}
	
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so no further objects are named as logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
