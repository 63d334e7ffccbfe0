// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABDialog (not available): a dialog whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import java.awt.Dialog.ModalityType;

public class JMABDialog extends JDialog implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;

	public JMABDialog(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Frame owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Frame owner, boolean modal) {
		super(owner, modal);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Frame owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Dialog owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Dialog owner, boolean modal) {
		super(owner, modal);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Dialog owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Window owner) {
		super(owner);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Window owner, String title) {
		super(owner, title);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		this.rrmHandler = rrmHandler;
	}

	public JMABDialog(RRMHandler rrmHandler, Window owner, String title, ModalityType modalityType) {
		super(owner, title, modalityType);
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
		// a window is only closed by a missing right, never opened by it
		if (!isShown(getReadWriteState()) && isVisible()) {
			super.setVisible(false);
		}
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

}
