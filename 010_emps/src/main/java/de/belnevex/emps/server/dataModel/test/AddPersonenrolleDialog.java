/*
 * Dialog that adds one company role to a person. The list shows all company roles from the
 * server's role management. OK becomes active only while exactly one entry is selected, adds that
 * role to the person and closes the dialog. Cancel closes it without a change.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AddPersonenrolleDialog extends JDialog
{
	/**
	 * Assigned later in the constructor than the OK action is created; the action reads it only
	 * when clicked, by which time it is set.
	 */
	JList list;
	public AddPersonenrolleDialog(final DataServer srv, final Person person, JDialog parent)
	{
		super(parent);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		final JButton ok = new JButton(new AbstractAction("OK"){
			public void actionPerformed(ActionEvent e)
			{
				Firmenrolle fr = (Firmenrolle)list.getSelectedValue();
				person.addPersonenrolle(fr);
				AddPersonenrolleDialog.this.dispose();
			}
		});
		buttonPanel.add(ok);
		// Disabled at first, so OK cannot run before a selection exists and pass a null role.
		ok.setEnabled(false);
		
		JButton cancel = new JButton(new AbstractAction("Abbruch")
		{
			public void actionPerformed(ActionEvent e)
			{
				AddPersonenrolleDialog.this.dispose();
			}
		});
		buttonPanel.add(cancel);
		
		getContentPane().setLayout(new BorderLayout());
		
		list = new JList(srv.getRollenUndZugriffsrechteManagement().getAllFirmenrollen().toArray());
		list.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				ok.setEnabled(list.getSelectedIndices().length == 1);
			}
		});
		getContentPane().add(list, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// The dialog is only sized here; showing it is left to the caller.
		pack();
	}
}
