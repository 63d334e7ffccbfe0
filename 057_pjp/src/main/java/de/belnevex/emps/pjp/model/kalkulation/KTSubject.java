/*
 * Heading row of the calculation table that carries no values and whose visibility also depends on
 * an access state set through setReadWriteState. The RRM handler decides in setEMPSModulAbbildId
 * whether an id and its args are stored. Both setReadWriteState and the inherited setVisible
 * notify row listeners only when the combined isVisible result changes.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.util.Collections;
import java.util.List;

class KTSubject extends AbstractKTRow implements MabInterface {
	
	private final String name;
	private final boolean defaultOpen;
	private final RRMHandler handler;

	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulabbildId;
	private ModulabbildArgs[] empsModulabbildIdArgs;
	

	public KTSubject(RRMHandler handler, String name, boolean defaultOpen) {
		this.handler = handler;
		this.name = name;
		this.defaultOpen = defaultOpen;
	}

	public KTSubject(RRMHandler handler, String name) {
		this(handler, name, false);
	}

	@Override
	public boolean isDefaultOpen() {
		return defaultOpen;
	}

	public String getName() {
		return name;
	}

	public boolean isUeberschrift() {
		return true;
	}
	
	/**
	 * Hash and equality use only name, so two subjects with the same name but a different handler,
	 * defaultOpen or state are equal; two null names also count as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KTSubject other = (KTSubject) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
	@Override
	public List<KTValue> getValues() {
		return Collections.emptyList();
	}

	@Override
	public boolean isSubEntry() {
		return false;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id and args are kept only when the handler returns true; otherwise the previous
		// values stay.
		if(handler.handleVisibility(this, id, args)) {
			this.empsModulabbildId = id;
			this.empsModulabbildIdArgs = args;
		}
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// Compares effective visibility, so switching between two readable states fires nothing,
		// while going from readable to unreadable on a visible row fires changed.
		boolean oldVisible = isVisible();
		this.rwState = state;
		if(oldVisible != isVisible()) {
			changed();
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulabbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return empsModulabbildIdArgs;
	}
	
	public RRMHandler getRRMHandler() {
		return handler;
	}

	@Override
	public boolean isVisible() {
		// The inherited setVisible also calls this override, so toggling the flag while the state
		// is not readable leaves isVisible false and notifies no listener.
		return super.isVisible() && rwState.isReadable();
	}
	
	public boolean isEditable() {
		return rwState.isWriteable();
	}
}
