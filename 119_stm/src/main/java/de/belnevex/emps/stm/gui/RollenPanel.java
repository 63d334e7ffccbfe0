/*
 * A panel that builds a scrollable table of role assignments in the centre and a row of three
 * buttons above it. The buttons get no text or action here, so whoever uses the panel must set
 * them up through the getters.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with the table of the role assignments of a job (company role and person who get the
 * job's messages) and the buttons to add, edit and delete assignments.
 */
public class RollenPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;

	private final AscTable<XStmJobFirmenrollePerson> rollenTable;
	private final JButton buttonAddRole;
	private final JButton buttonEditRole;
	private final JButton buttonDeleteRole;

	public RollenPanel() {
		super(SteElementFactory.theLauncher);
		// The gaps of 5 pixels keep the button row apart from the table below it.
		setLayout(new BorderLayout(5, 5));

		rollenTable = SteElementFactory.createRollenTable();
		add(SteElementFactory.createJScrollPane(rollenTable), BorderLayout.CENTER);

		buttonAddRole = SteElementFactory.createButton();
		buttonEditRole = SteElementFactory.createButton();
		buttonDeleteRole = SteElementFactory.createButton();
		// A left-aligned flow with a 5 pixel horizontal gap and no vertical gap keeps the three
		// buttons in one row at the left edge.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		buttonPanel.add(buttonAddRole);
		buttonPanel.add(buttonEditRole);
		buttonPanel.add(buttonDeleteRole);
		add(buttonPanel, BorderLayout.NORTH);
	}

	public AscTable<XStmJobFirmenrollePerson> getRollenTable() {
		return rollenTable;
	}

	public JButton getButtonAddRole() {
		return buttonAddRole;
	}

	public JButton getButtonEditRole() {
		return buttonEditRole;
	}

	public JButton getButtonDeleteRole() {
		return buttonDeleteRole;
	}
}
