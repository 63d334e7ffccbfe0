// Replacement for the maker's utility library class de.belnevex.base.util.rrm.NullRRMHandler (not available): a handler without rights management, every component is writeable.
package de.belnevex.base.util.rrm;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public class NullRRMHandler implements RRMHandler {
	private Object userSelectedObject;
	private boolean rrmAdjusting;

	@Override
	public boolean handleVisibility(MabInterface mabComponent, String modulAbbildID, ModulabbildArgs... args) {
		mabComponent.setReadWriteState(ReadWriteState.WRITEABLE);
		return true;
	}

	@Override
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) {
		return ReadWriteState.WRITEABLE;
	}

	@Override
	public String translateModulabbildID(String modulAbbildID) {
		return modulAbbildID;
	}

	@Override
	public Object getUserSelectedObject() {
		return userSelectedObject;
	}

	@Override
	public void setUserSelectedObject(Object userSelectedObject) {
		this.userSelectedObject = userSelectedObject;
	}

	@Override
	public boolean isRRMAdjusting() {
		return rrmAdjusting;
	}

	@Override
	public void setRRMAdjusting(boolean rrmAdjusting) {
		this.rrmAdjusting = rrmAdjusting;
	}
}
