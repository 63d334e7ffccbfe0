/*
 * Dialog that shows one person's roles in two read-only tables. The upper table lists the person's
 * own roles with company role and system role; the lower lists project roles with their project
 * element. A right click on the upper scroll pane opens a menu whose entry starts a modal dialog
 * for adding a person role. main connects to a server and shows the dialog for the logged-on user.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UnsupportedLookAndFeelException;

public class PersonenRollen extends JDialog {

	private final Person person;
	private final DataServer srv;

	public PersonenRollen(DataServer server, Person p) throws HeadlessException {

		setTitle("Personen Rollen (" + p + ")");
		person = p;
		srv = server;
		// Two rows and one column, so the tables stack in the order they are added, person roles
		// first.
		getContentPane().setLayout(new GridLayout(2, 1));
		JTable table = new JTable(new RollenModel(person, true));
		JScrollPane sp = new JScrollPane(table);
		getContentPane().add(sp, BorderLayout.CENTER);

		sp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				if (SwingUtilities.isRightMouseButton(e)) {
					JPopupMenu menue = new JPopupMenu();
					menue.add(new AbstractAction("Hinzufügen") {
						@Override
						public void actionPerformed(ActionEvent e) {
							JDialog dlg = new AddPersonenrolleDialog(srv, person, PersonenRollen.this);
							dlg.setLocationRelativeTo(PersonenRollen.this);
							dlg.setModal(true);
							dlg.setVisible(true);
						}

					});
					// The event's coordinates are relative to the scroll pane, which is also the
					// component the popup is shown on.
					menue.show(sp, e.getX(), e.getY());
				}
			}
		});

		JTable table2 = new JTable(new RollenModel(person, false));
		getContentPane().add(new JScrollPane(table2), BorderLayout.SOUTH);
		pack();

	}

	public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException,
	        UnsupportedLookAndFeelException, IOException, MeisException {

		DataServer srv = DataServer.getClientInstance("db-host.example", 1659, "1111", "PASSWORD");
		JDialog dlg = new PersonenRollen(srv, srv.getLoggedOnUser());
		dlg.setModal(true);
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
		// Runs only after the modal dialog is closed, because setVisible blocks for a modal
		// dialog.
		srv.close();
		System.exit(0);
	}
}
