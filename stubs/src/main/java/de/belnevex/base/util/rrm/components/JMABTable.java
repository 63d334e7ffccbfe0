// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABTable (not available): a table whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JMABTable extends JTable implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;
	private JMABButton doubleClickComponent;

	public JMABTable(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm) {
		super(dm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, int numRows, int numColumns) {
		super(numRows, numColumns);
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
		return state.isReadable();
	}

	@Override
	public void setVisible(boolean visible) {
		hiddenWanted = !visible;
		super.setVisible(visible && isShown(getReadWriteState()));
	}

	/** The element whose right decides whether a double click on a row does anything. */
	public JMABButton getDoubleClickComponent() {
		if (doubleClickComponent == null) {
			doubleClickComponent = new JMABButton(rrmHandler);
		}
		return doubleClickComponent;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getClickCount() >= 2 && doubleClickComponent != null && doubleClickComponent.getEMPSModulAbbildId() != null
				&& !doubleClickComponent.getReadWriteState().isWriteable()) {
			return;
		}
		super.processMouseEvent(e);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return getReadWriteState().isWriteable() && super.isCellEditable(row, column);
	}

}
