/*
 * Swing action that lets the user pick a PDF file from disk, reads its bytes and stores them on
 * the info window the panel currently shows. The file chooser is built on first use and then
 * reused, so it keeps its last directory between invocations. Open or read errors are logged and
 * return early, which leaves the stored PDF unchanged.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PdfAddAction extends AbstractAction
{
	private static final Logger log = LoggerFactory.getLogger(PdfAddAction.class);

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final InfoFensterPanel infoFensterPanel;

	private JFileChooser fileChooser;


	public PdfAddAction(LauncherInterface launcherInterface, InfoFensterPanel infoFensterPanel)
	{
		this.launcherInterface = launcherInterface;
		this.infoFensterPanel = infoFensterPanel;

		// Label and tooltip are translated once, at construction, through the launcher's
		// translator.
		putValue(AbstractAction.NAME, launcherInterface.getTranslator().translate("PDF-Dokument hinzufügen"));
		putValue(AbstractAction.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Fügt ein PDF-Dokument der Information hinzu"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final JFileChooser chooser = getFileChooser();

		int result = chooser.showOpenDialog(infoFensterPanel);
		File selectedFile = chooser.getSelectedFile();

		// Cancelling, or closing the dialog with no file chosen, returns before anything is read,
		// so the existing PDF is kept.
		if (result == JFileChooser.CANCEL_OPTION || selectedFile == null)
		{
			return;
		}

		// The buffer is sized from the file length at the moment of reading; a 2,000-byte file
		// gives a 2,000-byte array.
		byte[] pdfContent = new byte[(int)selectedFile.length()];
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(selectedFile)))
		{
			in.read(pdfContent);
		}
		catch (FileNotFoundException ex)
		{
			log.error("Caught Exception", ex);
			return;
		}
		catch (IOException ex)
		{
			log.error("Caught Exception", ex);
			return;
		}

		// Only reached after the read succeeded, because both catch blocks return.
		infoFensterPanel.getInfoFenster().setPdf(pdfContent);
	}

	protected JFileChooser getFileChooser()
	{
		if(fileChooser == null)
		{
			fileChooser = new JFileChooser();
			// With the all-files filter turned off, the pdf extension filter below is the only one
			// offered.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("pdf"), launcherInterface.getTranslator().translate("PDF-Dokument"), true));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}

}
