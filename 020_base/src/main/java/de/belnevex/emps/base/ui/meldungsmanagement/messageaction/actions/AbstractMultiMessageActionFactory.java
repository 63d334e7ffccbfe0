/*
 * Base for multi-message action factories: another factory is compatible only if its exact runtime
 * class is in the list the subclass supplies.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions;

import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MultiMessageActionFactoryInterface;

import java.util.List;

public abstract class AbstractMultiMessageActionFactory
		implements
			MultiMessageActionFactoryInterface {

	@Override
	public boolean isCompatibleWith(MultiMessageActionFactoryInterface hordeAction) {
		// This is an exact class match, so a subclass of a listed class is not compatible.
		return getCompatibleClasses().contains(hordeAction.getClass());
	}

	@Override
	public abstract List<Class> getCompatibleClasses();
}
