/*
 * Lets the user pick a ZIP file and passes it to the data server's report-management import, off
 * the calling thread, while a waiting dialog is shown. A non-null answer from the import is shown
 * to the user as an error message. An IOException is only logged. The file chooser is created on
 * first use and then reused. setObject enables the action only for a Bericht or a
 * BweVirtualEMPSObject.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.bwe.gui.navigation.BerichtsNavigationsPanel;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportAction extends DefaultMabAction{
	private final static String CAUGHT_EXCEPTION = "Caught Exception";
	private final static Logger log = LoggerFactory.getLogger(ImportAction.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Lazily created by getFileChooser, so the last directory and selection carry over between
	 * imports.
	 */
	private JFileChooser fileChooser;

	public ImportAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(SMALL_ICON, getGraphic().getIconsForBerichtswesen().getBericht().getAddImage(getGraphic().getIconsForAnything().getImport()));
		putValue(NAME, translate("Import"));
		putValue(SHORT_DESCRIPTION, translate("Erstellt einen Bericht aus einer entsprechenden ZIP-Datei. Die ggf. enthaltene Berichtvorlage wird auch erezugt."));

		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		JFileChooser fc = getFileChooser();
		int result = fc.showOpenDialog(getParentWindow());
		File selectedFile = fc.getSelectedFile();

		// The chooser is reused, so a cancelled dialog can still report an earlier selection. The
		// result check below is therefore still needed.
		if(selectedFile == null)
			return;

		// 0 is JFileChooser.APPROVE_OPTION, so a cancel or an error ends here.
		if (result == 0 ) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
						try {
							//TODO sicherstellen, dass die berechtigungen vorliegen!?
							String answer = getDataServer().getBerichtswesenManagement().importBerichtZipFile(selectedFile);
							if (answer != null) {
								JOptionPane.showMessageDialog(getParentWindow(), answer, translate("Ungültige Datei"), JOptionPane.ERROR_MESSAGE);
							}
						} catch (IOException e) {
							log.error(CAUGHT_EXCEPTION, e);
						}
				}
			});
			thread.setName("Bericht Import -> ZIP-Datei einlesen");
			String transString = translate("Die ZIP-Datei wird eingelesen");
			// The worker thread is not started here; it is handed to WaitingDialogThread together
			// with the translated message.
			WaitingDialogThread wd = new WaitingDialogThread(getParentWindow(), getTranslator(), thread, " " + transString);
			wd.start();
		}
	}

	/**
	 * With the accept-all filter turned off, only the ZIP filter is offered.
	 */
	protected JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter( new DateiFormatFilter(Arrays.asList("zip"), translate("ZIP-Dateien")) );
		}
		return fileChooser;
	}

	public void setObject(Object object) {
		// Any other object, including null, disables the action.
		if(object instanceof Bericht || object instanceof BerichtsNavigationsPanel.BweVirtualEMPSObject){
			setEnabled(true);
		}else{
			setEnabled(false);
		}
	}
}
