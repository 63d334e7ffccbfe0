package de.belnevex.emps.server.jobs.fileTransfer;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the entries found when checking the connection, in a scrollable list.
 */
public class FileTransferGuiCheckConnectionPanel extends JPanel {

	private final JList<Object> list = new JList<>();

	public FileTransferGuiCheckConnectionPanel() {
		super(new BorderLayout());
		// The list fills the centre inside a scroll pane. Callers set its contents through
		// getList().
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public JList<Object> getList() {
		return list;
	}
}
