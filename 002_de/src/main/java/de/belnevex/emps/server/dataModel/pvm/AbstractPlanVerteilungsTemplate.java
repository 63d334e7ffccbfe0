package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;

import java.io.Serializable;

/**
 * Base of the distribution templates. A template has no state, so all templates of one class are
 * equal, and it shows its name in lists.
 */
public abstract class AbstractPlanVerteilungsTemplate implements PlanVerteilungsTemplate, Serializable {

	private static final long serialVersionUID = -1425608911362092771L;

	@Override
	public boolean equals(Object obj) {
		// The exact class is compared, so a subclass instance never equals an instance of its
		// parent class. hashCode agrees.
		return obj != null && obj.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public String toString() {
		// String.valueOf turns a null name into "null" instead of throwing.
		return String.valueOf(getName());
	}
}
