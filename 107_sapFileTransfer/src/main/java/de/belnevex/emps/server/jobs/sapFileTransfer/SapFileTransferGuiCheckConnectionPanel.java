package de.belnevex.emps.server.jobs.sapFileTransfer;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the entries found when checking the connection, in a scrollable list.
 */
public class SapFileTransferGuiCheckConnectionPanel extends JPanel {

	/**
	 * Exposed through getList so callers fill the list with the entries found.
	 */
	private final JList<Object> list = new JList<>();

	public SapFileTransferGuiCheckConnectionPanel() {
		super(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public JList<Object> getList() {
		return list;
	}
}
