/*
 * Modal dialog with one button that marks a message's report action as done. create titles it with
 * the action's name and passes the launcher as the RRMHandler for the button. The constructor
 * packs, centres and shows the dialog itself.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JDialog;

public class TestActionDialog extends JDialog {
	private static final long serialVersionUID = -5775866344170201038L;
	
	private final Meldung actionMessage;
	
	public static void create(final LauncherInterface launcher, final Meldung action, final Frame owner, final Map<Integer, Object> parameters) {

		// The dialog shows itself inside the constructor, so no reference needs to be kept.
		new TestActionDialog(owner, action.getMeldeAktion().getName(), action, launcher);
	}

	public TestActionDialog(final Frame owner, final String title, final Meldung actionMessage, final RRMHandler rrmHandler) {
		super(owner, title, true);
		
		
		this.actionMessage = actionMessage;
		
		// Closing the window disposes the dialog without marking the action done.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				dispose();
			}
		});
		
		JMABButton button = new JMABButton(rrmHandler, "Meldeaktion erledigt");
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				execute();
			}
		});
		
		this.add(button);
		
		pack();
		this.setLocationRelativeTo(owner);
		// Because the dialog is modal, setVisible blocks, so the constructor returns only after
		// the dialog is closed.
		this.setVisible(true);
	}
	
	
	private void execute() {
		actionMessage.setMeldeAktionErledigt();
		dispose();
	}
}
