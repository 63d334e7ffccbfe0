/*
 * A fixed placeholder panel with a centered, bold "Server is offline" heading; it holds no server
 * entry and never refreshes.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class OfflinePanel extends JPanel {
	public OfflinePanel() {
		setLayout(new FlowLayout(FlowLayout.CENTER));
		add(new JLabel("<html><center><b><h2>Server is<br>offline</h2></b></html>"), BorderLayout.CENTER);
	}
}
