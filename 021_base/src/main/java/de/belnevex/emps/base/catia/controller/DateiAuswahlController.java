/*
 * Lets the user pick one file name from a list: the constructor wraps the names in a
 * DateiAuswahlTableModel, showDialog opens a DateiAuswahlDialog sized 450 by 300 with this
 * controller as listener, and doActionAndDispose stores the selected name. Callers read the result
 * with getDatei after the dialog closes.
 */
package de.belnevex.emps.base.catia.controller;

import de.belnevex.emps.base.catia.dialog.DateiAuswahlDialog;
import de.belnevex.emps.base.catia.tableModel.DateiAuswahlTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser Controller steuert den DateiAuswahlDialog, in dem der Benutzer eine Datei aus der Liste auswaehlt. Die
 * ausgewaehlte Datei kann anschliessend ueber getDatei() abgefragt werden.
 *
 *
 *
 */
public class DateiAuswahlController implements DoActionListener {
	private static final Logger log = LoggerFactory.getLogger(DateiAuswahlController.class);

	private final LauncherInterface launcherInterface;
	private final Window parent;
	private final ModuleInterface moduleInterface;

	private DateiAuswahlDialog dialog;
	private final DateiAuswahlTableModel tableModel;

	private String datei;

	public DateiAuswahlController(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			ArrayList<String> daten) {
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.moduleInterface = moduleInterface;

		this.tableModel = new DateiAuswahlTableModel(launcherInterface, daten);
		this.datei = null;
	}

	public void showDialog() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		this.dialog = new DateiAuswahlDialog(parent, moduleInterface, launcherInterface, tableModel);
		this.dialog.addDoActionListenerList(this);
		// Set after the dialog has already packed itself in its constructor, so this fixed size
		// replaces the packed one.
		this.dialog.setSize(450, 300);
		this.dialog.setVisible(true);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (CommandActions.OK.equals(commandAction)) {
			String selectedObject = dialog.getTable().getSelectedObject();

			this.datei = selectedObject;

			// OK without a selection shows a hint and returns before the dispose calls, so the
			// dialog stays open for another try.
			if (datei == null) {
				JOptionPane.showMessageDialog(parent, launcherInterface.getTranslator().translate("Bitte wählen Sie eine Datei aus."), launcherInterface.getTranslator().translate("Check-Out"), JOptionPane.INFORMATION_MESSAGE);

				return;
			}
		}

		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Only an OK press assigns this field, so after a cancel on a fresh controller it is still
	 * null.
	 */
	public String getDatei() {
		return datei;
	}
}
