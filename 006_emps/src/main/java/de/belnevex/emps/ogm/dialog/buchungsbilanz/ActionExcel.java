package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aktion die geöffneten Dialog nach Excel exportiert.
 *
 * @see TableModelBuchungsbilanz
 */
class ActionExcel extends AbstractAction {

	final private static Logger log = LoggerFactory.getLogger(ActionExcel.class);
	final private LauncherInterface launcher;
	private final Window windowParent;
	final private TableModelBuchungsbilanz tableModelBuchungsbilanz;

	/**
	 * Initialisiert die Aktionen und übernimmt die Referenzen auf das Fenster, den Launcher und das TableModel des geöffneten Buchungsbilanzdialogs
	 *
	 * @param windowParent Referenz auf des Fenster des geöffneten Buchungsbilanzdialogs
	 * @param launcher Standard-Launcher von EMPS.
	 * @param tableModelBuchungsbilanz Referenz auf das {@link TableModelBuchungsbilanz} des geöffneten Buchungsbilanzdialogs
	 */
	ActionExcel(Window windowParent, LauncherInterface launcher, TableModelBuchungsbilanz tableModelBuchungsbilanz) {
		this.windowParent = windowParent;
		this.launcher = launcher;
		this.tableModelBuchungsbilanz = tableModelBuchungsbilanz;

		putValue(NAME, launcher.getTranslator().translate("Excel"));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getExcel());
		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Export nach Excel"));
	}

	/**
	 * Erstellt und öffnet eine Excel-Datei des geöffneten Buchungsbilanzdialogs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The export data are collected on the calling thread. Only writing the file and opening
		// it run in the worker thread.
		final ExcelExport excelExport = new ExcelExport("Buchungsbilanz.xls", launcher, tableModelBuchungsbilanz);
		excelExport.fill();

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If writing fails, the error is logged and shown, and openDocument does not
					// run.
					excelExport.writeDatei();
				} catch (IOException e) {
					log.error("Caught Exception", e);
					final String message = launcher.getTranslator().translate("Export nach Excel") + ":\n" + e.getLocalizedMessage();
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							JOptionPane.showMessageDialog(windowParent, message, launcher.getTranslator().translate("Excel"),
									JOptionPane.ERROR_MESSAGE);
						}
					});
					return;
				}
				excelExport.openDocument();
			}
		});
		// The waiting dialog starts the worker thread and stays visible while it runs.
		WaitingDialogThread wd = new WaitingDialogThread(windowParent, launcher.getTranslator(), thread, "    "
				+ launcher.getTranslator().translate("Die Daten werden geladen und Excel wird geöffnet") + " ");
		wd.setStringPainted(true);
		wd.start();
    }
}
