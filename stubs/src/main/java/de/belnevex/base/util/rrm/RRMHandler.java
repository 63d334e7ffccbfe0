// Replacement for the maker's utility library interface de.belnevex.base.util.rrm.RRMHandler (not available): decides the rights (visibility, read, write) of UI components by their Modulabbild id.
package de.belnevex.base.util.rrm;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public interface RRMHandler {

	/** Context meaning: the right in any context counts. */
	Object ANY_CONTEXT = new Object() {
		@Override
		public String toString() {
			return "ANY_CONTEXT";
		}
	};

	boolean handleVisibility(MabInterface mabComponent, String modulAbbildID, ModulabbildArgs... args);

	ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context);

	String translateModulabbildID(String modulAbbildID);

	Object getUserSelectedObject();

	void setUserSelectedObject(Object userSelectedObject);

	boolean isRRMAdjusting();

	void setRRMAdjusting(boolean rrmAdjusting);
}
