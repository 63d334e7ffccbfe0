/*
 * Filters object ids by their flags, and opens scopes in which some or all flags are ignored.
 */
package de.belnevex.emps.server.base.flag;

import de.belnevex.emps.server.base.flag.model.Flag;

import java.util.List;

public interface FlagHandler {
	List<Long> filter(List<Long> dependencies);

	FlagDeactivationHandler withInactiveFlag(Flag flag);

	FlagDeactivationHandler withoutAnyFlag();

}
