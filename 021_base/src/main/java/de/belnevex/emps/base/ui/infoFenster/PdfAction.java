/*
 * Writes the PDF bytes of the info returned by the InfoFensterGetterInterface into a temp file
 * from the launcher, then hands that file to the system for opening. The label and tooltip are
 * translated once in the constructor. Every caught write failure shows the same error dialog, and
 * an info without a PDF only shows a notice.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action-Klasse f\u00fcr den PDF-Button, die das PDF des Infofensters als Datei abspeichert und \u00f6ffnet
 */
class PdfAction extends AbstractAction {
	private final Window window;
	private final InfoFensterGetterInterface infoFensterGetterInterface;
	private final LauncherInterface launcherInterface;
	public PdfAction(Window window, InfoFensterGetterInterface infoFensterGetterInterface, LauncherInterface launcherInterface) {
		this.window = window;
		this.infoFensterGetterInterface = infoFensterGetterInterface;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, launcherInterface.getTranslator().translate("PDF"));
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("\u00d6ffnet ein PDF-Dokument mit dem Inhalt der aktuell ge\u00f6ffneten Registerkarte"));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The info is fetched at click time, not at construction, so the button follows whatever
		// the getter returns now.
		InfoFenster infoFenster = infoFensterGetterInterface.getInfoFenster();
		if(infoFenster.getPdf() != null) {
			byte[] pdfBytes = infoFenster.getPdf();

			// Every click writes to the same temp name, so an earlier PDF is overwritten; the
			// error text points out that another open info can block this file.
			File file = launcherInterface.getTempFile("Information.pdf");

			try {
				if(!file.exists()) {
					file.createNewFile();
				}

				// The whole byte array is written and flushed before closing, so the file is
				// complete when it is opened.
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
				bufferedOutputStream.write(pdfBytes);
				bufferedOutputStream.flush();
				bufferedOutputStream.close();
			}
			catch (FileNotFoundException e) {
				// A missing file, any other IO error and a null value all end in this same
				// translated message, shown with the window as parent.
				JOptionPane.showMessageDialog(
						window,
						launcherInterface.getTranslator().translate("Beim Schreiben/\u00d6ffnen des PDF-Dokuments ist ein Fehler aufgetreten.") + "\n" + launcherInterface.getTranslator().translate("Bitte pr\u00fcfen Sie, ob noch eine andere Information ge\u00f6ffnet ist."),
						launcherInterface.getTranslator().translate("Fehler"),
						JOptionPane.ERROR_MESSAGE);
			}
			catch (IOException e) {
				JOptionPane.showMessageDialog(
						window,
						launcherInterface.getTranslator().translate("Beim Schreiben/\u00d6ffnen des PDF-Dokuments ist ein Fehler aufgetreten.") + "\n" + launcherInterface.getTranslator().translate("Bitte pr\u00fcfen Sie, ob noch eine andere Information ge\u00f6ffnet ist."),
						launcherInterface.getTranslator().translate("Fehler"),
						JOptionPane.ERROR_MESSAGE);
			}
			catch (NullPointerException e){
				JOptionPane.showMessageDialog(
						window,
						launcherInterface.getTranslator().translate("Beim Schreiben/\u00d6ffnen des PDF-Dokuments ist ein Fehler aufgetreten.") + "\n" + launcherInterface.getTranslator().translate("Bitte pr\u00fcfen Sie, ob noch eine andere Information ge\u00f6ffnet ist."),
						launcherInterface.getTranslator().translate("Fehler"),
						JOptionPane.ERROR_MESSAGE);
			}

			// Opening runs after the try block whenever the file exists, which includes a file
			// that was already there when the write failed.
			if(file != null && file.exists()) {
				FileOpenerWithSystem.openURL(file.getAbsolutePath());
			}
		}
		else {
			// Reached when the info has no PDF bytes; nothing is written or opened.
			JOptionPane.showMessageDialog(
					window,
					launcherInterface.getTranslator().translate("Es ist kein PDF-Dokument hinterlegt."),
					launcherInterface.getTranslator().translate("Hinweis"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
