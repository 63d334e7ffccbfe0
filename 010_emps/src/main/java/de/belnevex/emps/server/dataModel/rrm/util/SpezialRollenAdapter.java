/*
 * Supplies the personal (FLM-dependent), APV and AemVerantwortlicher system roles that
 * RRMCalculator adds on top of a user's own roles.
 */
package de.belnevex.emps.server.dataModel.rrm.util;

import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;

public interface SpezialRollenAdapter {		
	ISystemrolle getSystemRollePersoenlich(boolean isFLM);
	ISystemrolle getSystemRolleAPV();
	ISystemrolle getSystemRolleAemVerantwortlicher();		
}
