// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABMenu (not available): a menu whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JMABMenu extends JMenu implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;

	public JMABMenu(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABMenu(RRMHandler rrmHandler, String s) {
		super(s);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenu(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenu(RRMHandler rrmHandler, String s, boolean b) {
		super(s, b);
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
	}

	/** Whether the component shows at all with the given right. */
	protected boolean isShown(ReadWriteState state) {
		return alwaysVisible || state.isReadable();
	}

	@Override
	public void setVisible(boolean visible) {
		hiddenWanted = !visible;
		super.setVisible(visible && isShown(getReadWriteState()));
	}

	private boolean alwaysVisible;

	/** The menu shows whatever the right on its Modulabbild id. */
	public void setAlwaysVisible(boolean alwaysVisible) {
		this.alwaysVisible = alwaysVisible;
		setReadWriteState(getReadWriteState());
	}


	/** A menu item of the action whose rights follow the same handler. */
	@Override
	public JMABMenuItem add(Action a) {
		JMABMenuItem item = new JMABMenuItem(rrmHandler, a);
		add(item);
		return item;
	}

	/** Shows the menu like a button, e.g. in a tool bar or a panel. */
	public JMABMenu makeButtonView() {
		setBorder(UIManager.getBorder("Button.border"));
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(false);
		return this;
	}
}
