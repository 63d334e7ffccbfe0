// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABMenuItem (not available): a menu item whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JMABMenuItem extends JMenuItem implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;
	private boolean disabledWanted;

	public JMABMenuItem(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABMenuItem(RRMHandler rrmHandler, Icon icon) {
		super(icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text) {
		super(text);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenuItem(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text, Icon icon) {
		super(text, icon);
		this.rrmHandler = rrmHandler;
	}

	public JMABMenuItem(RRMHandler rrmHandler, String text, int mnemonic) {
		super(text, mnemonic);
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

	/** Shows the menu item like a button, e.g. in a tool bar or a panel. */
	public JMABMenuItem makeButtonView() {
		setBorder(UIManager.getBorder("Button.border"));
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(false);
		return this;
	}

	@Override
	protected void configurePropertiesFromAction(Action a) {
		super.configurePropertiesFromAction(a);
		if (a instanceof VisibilityAbstractAction) {
			setVisible(((VisibilityAbstractAction) a).isVisible());
		}
	}

	@Override
	protected void actionPropertyChanged(Action action, String propertyName) {
		super.actionPropertyChanged(action, propertyName);
		if ("visible".equals(propertyName) && action instanceof VisibilityAbstractAction) {
			setVisible(((VisibilityAbstractAction) action).isVisible());
		}
	}
}
