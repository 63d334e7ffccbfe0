/*
 * Provides a heading row with no values for the calculation table. Its visibility combines the
 * inherited visibility with a read/write state. setEMPSModulAbbildId registers the row with the
 * RRMHandler and keeps the id only if the handler accepts it. setReadWriteState notifies listeners
 * through changed() only when the combined visibility actually flips.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class KTSubject extends AbstractKTRow implements MabInterface {

	private final static Logger log = LoggerFactory.getLogger(KTSubject.class);

	private final String name;
	private final boolean defaultOpen;
	private final RRMHandler handler;

	/**
	 * The state starts as WRITEABLE, so the row is visible and editable until something sets a
	 * different state.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;

	private String empsModulabbildId;
	private ModulabbildArgs[] empsModulabbildIdArgs;

	public KTSubject(final RRMHandler handler, String name, boolean defaultOpen) {
		this.handler = handler;
		this.name = name;
		this.defaultOpen = defaultOpen;
	}

	public KTSubject(final RRMHandler handler, String name) {
		this(handler, name, false);
	}

	@Override
	public boolean isDefaultOpen() {
		return defaultOpen;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isUeberschrift() {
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

	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id and args are stored only when handleVisibility returns true; otherwise the
		// previous values stay.
		if (handler.handleVisibility(this, id, args)) {
			this.empsModulabbildId = id;
			this.empsModulabbildIdArgs = args;
		}
	}

	@Override
	public String toString() {
		return "KTSubject [name=" + name + ", rwState=" + rwState + "]";
	}

	public void setReadWriteState(ReadWriteState state) {
		// Visibility is sampled before and after the change, so switching between two states that
		// are both readable, or both unreadable, fires no changed().
		boolean oldVisible = isVisible();
		this.rwState = state;
		if (oldVisible != isVisible()) {
			this.changed();
		}
	}

	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	public String getEMPSModulAbbildId() {
		return this.empsModulabbildId;
	}

	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return this.empsModulabbildIdArgs;
	}

	public RRMHandler getRRMHandler() {
		return this.handler;
	}

	@Override
	public boolean isVisible() {
		// The row is visible only when the inherited check passes and the current state is
		// readable.
		return super.isVisible() && rwState.isReadable();
	}

	/**
	 * Editability depends on the read/write state alone, not on visibility.
	 */
	public boolean isEditable() {
		return rwState.isWriteable();
	}
}
