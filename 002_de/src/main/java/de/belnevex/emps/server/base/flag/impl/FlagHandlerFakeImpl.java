/*
 * Flag handling that does nothing: filter returns the given list, the hooks are empty, and run
 * scopes simply execute their task.
 */
package de.belnevex.emps.server.base.flag.impl;

import de.belnevex.emps.server.base.flag.model.Flag;

import java.util.List;
import java.util.Set;

public class FlagHandlerFakeImpl extends AbstractFlagHandler {
	@Override
	public List<Long> filter(final List<Long> dependencies) {
		return dependencies;
	}

	@Override
	protected void deactivateFlag(final Set<Flag> flag) {
		// leere Methode
	}

	@Override
	protected void deactivateAllFlags() {
		// leere Methode
	}

	@Override
	protected void reactivateAll() {
		// leere Methode
	}

}
