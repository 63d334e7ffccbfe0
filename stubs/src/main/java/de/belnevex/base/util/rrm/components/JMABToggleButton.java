// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABToggleButton (not available): a toggle button whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JMABToggleButton extends JToggleButton implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;
	private boolean disabledWanted;
	private boolean processMouseEventsWhenDisabled;

	public JMABToggleButton(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, Icon icon, boolean selected) {
		super(icon, selected);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text, boolean selected) {
		super(text, selected);
		this.rrmHandler = rrmHandler;
	}

	public JMABToggleButton(RRMHandler rrmHandler, String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		this.rrmHandler = rrmHandler;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.empsModulAbbildId = id;
		this.empsModulAbbildArgs = args;
		if (rrmHandler != null) {
			rrmHandler.handleVisibility(this, id, args);
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return empsModulAbbildArgs;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return readWriteState == null ? ReadWriteState.WRITEABLE : readWriteState;
	}

	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		this.readWriteState = readWriteState;
		super.setVisible(!hiddenWanted && isShown(getReadWriteState()));
		super.setEnabled(!disabledWanted && getReadWriteState().isWriteable());
	}

	/** Whether the component shows at all with the given right. */
	protected boolean isShown(ReadWriteState state) {
		return state.isReadable();
	}

	@Override
	public void setVisible(boolean visible) {
		hiddenWanted = !visible;
		super.setVisible(visible && isShown(getReadWriteState()));
	}

	@Override
	public void setEnabled(boolean enabled) {
		disabledWanted = !enabled;
		super.setEnabled(enabled && getReadWriteState().isWriteable());
	}

	/** Whether mouse events (its listeners, the tooltip) still reach the button while it is disabled. */
	public void setProcessMouseEventsWhenDisabled(boolean processMouseEventsWhenDisabled) {
		this.processMouseEventsWhenDisabled = processMouseEventsWhenDisabled;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (isEnabled() || processMouseEventsWhenDisabled) {
			super.processMouseEvent(e);
		}
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (isEnabled() || processMouseEventsWhenDisabled) {
			super.processMouseMotionEvent(e);
		}
	}
}
