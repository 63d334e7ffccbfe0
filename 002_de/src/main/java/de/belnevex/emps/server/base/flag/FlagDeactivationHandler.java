/*
 * Collects flags to switch off, then runs a task while they are inactive.
 */
package de.belnevex.emps.server.base.flag;

import de.belnevex.emps.server.base.flag.model.Flag;

public interface FlagDeactivationHandler {

	FlagDeactivationHandler and(Flag flag);

	void run(Runnable toBeRun);

}
