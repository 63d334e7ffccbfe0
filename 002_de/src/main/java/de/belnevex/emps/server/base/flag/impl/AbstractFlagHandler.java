/*
 * withInactiveFlag and withoutAnyFlag each return a fresh handler that collects flags. Its run
 * method calls the subclass hooks to switch the flags off, runs the task, then reactivates
 * everything. Subclasses only supply the three hooks and filter.
 */
package de.belnevex.emps.server.base.flag.impl;

import de.belnevex.emps.server.base.flag.FlagDeactivationHandler;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.flag.model.Flag;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractFlagHandler implements FlagHandler {

	protected abstract void deactivateFlag(Set<Flag> flag);

	protected abstract void deactivateAllFlags();

	protected abstract void reactivateAll();

	@Override
	public FlagDeactivationHandler withInactiveFlag(final Flag flag) {
		return new DefaultFlagDeactivationHandler().and(flag);
	}

	@Override
	public FlagDeactivationHandler withoutAnyFlag() {
		return new DefaultFlagDeactivationHandler().all();
	}

	private class DefaultFlagDeactivationHandler implements FlagDeactivationHandler {

		/**
		 * Owned by one handler instance. The set drops flags that compare equal.
		 */
		private final Set<Flag> flags = new HashSet<>();
		private boolean all = false;

		@Override
		public FlagDeactivationHandler and(final Flag flag) {
			flags.add(flag);
			return this;
		}

		public FlagDeactivationHandler all() {
			all = true;
			return this;
		}

		@Override
		public void run(final Runnable toBeRun) {
			try {
				// Once all is set, the collected flags are ignored and every flag is switched off
				// instead.
				if (!all) {
					deactivateFlag(flags);
				} else {
					deactivateAllFlags();
				}
				toBeRun.run();
			} finally {
				// Reactivation happens in finally, so a task that throws cannot leave flags
				// switched off.
				reactivateAll();
			}
		}

	}
}
