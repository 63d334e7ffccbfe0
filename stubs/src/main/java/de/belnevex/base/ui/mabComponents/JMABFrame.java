// Replacement for the maker's UI library class de.belnevex.base.ui.mabComponents.JMABFrame (not available): a frame that carries a Modulabbild id; it is hidden without read right.
package de.belnevex.base.ui.mabComponents;

import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public class JMABFrame extends JFrame implements MabInterface {
	private static final long serialVersionUID = 1L;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	private ReadWriteState readWriteState;
	/** The frame itself has no rights check; components built with this handler are not restricted. */
	private final RRMHandler rrmHandler = new NullRRMHandler();

	public JMABFrame() {
		super();
	}

	public JMABFrame(String title) {
		super(title);
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.empsModulAbbildId = id;
		this.empsModulAbbildArgs = args;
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
		if (!getReadWriteState().isReadable()) {
			super.setVisible(false);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible && getReadWriteState().isReadable());
	}

	public void setWindowListener(WindowListener windowListener) {
		addWindowListener(windowListener);
	}

	public void setComponentListener(ComponentListener componentListener) {
		addComponentListener(componentListener);
	}
}
