/*
 * Exports the current category to an XML file chosen by the user. setObject sets the label,
 * tooltip and enabled state from whether the category allows XML creation. actionPerformed asks
 * for a target file through a reused file chooser and builds the XML string on the calling thread.
 * It then writes the string on a separate worker thread driven by a waiting dialog, and reports
 * write failures in an error dialog.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MleXmlExportAction extends AbstractMleAction {
	private static final Logger log = LoggerFactory.getLogger(MleXmlExportAction.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getFileChooser and kept afterwards, so chooser state such as its current
	 * directory carries over between exports.
	 */
	private JFileChooser fileChooser;

	public MleXmlExportAction(final LauncherInterface launcherInterface, final MleController mleController) {
		super(launcherInterface, mleController);
		putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForNavigation().getXml());
		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_XmlExportAction");
	}

	@Override
	public void setObject(final PersistentEMPSObject object) {
		super.setObject(object);

		if (super.getCategory() != null
				&& super.getCategory().isCreationOfXmlAllowed()) {
			// The name is inserted after translation, so each translated text must keep the %1s
			// placeholder.
			putValue(Action.NAME, String.format(getLauncherInterface().getTranslator().translate("%1s nach XML exportieren"), super.getCategory().getName()));
			putValue(Action.SHORT_DESCRIPTION, String.format(getLauncherInterface().getTranslator().translate("Exportiert die Kategorie %1s in eine XML-Datei."), super.getCategory().getName()));
			setEnabled(true);
		} else {
			putValue(Action.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (XML-Export)"));
			putValue(Action.SHORT_DESCRIPTION,	getLauncherInterface().getTranslator().translate("Aktion nicht möglich (XML-Export)"));
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// No category means nothing to export, so the action does nothing instead of relying on
		// the disabled state set in setObject.
		if (super.getCategory() == null) { return; }
		if (super.getCategory().isCreationOfXmlAllowed()) {
			final JFileChooser fc = getFileChooser();

			// Suggests the category name with characters unfit for file names replaced, plus the
			// .xml extension.
			fc.setSelectedFile(new File(StringUtils.replaceBadFilenameCharacter(super.getCategory().getName())
					+ ".xml"));

			final int ret = fc.showSaveDialog(super.getMleController().getFrame());

			final File selectedFile = fc.getSelectedFile();

			// Parent directory and file name are passed separately to the writer, so both must be
			// present.
			if (ret == JFileChooser.CANCEL_OPTION || selectedFile == null
					|| selectedFile.getParent() == null
					|| selectedFile.getParent().isEmpty()
					|| selectedFile.getName() == null
					|| selectedFile.getName().isEmpty()) {
				return;
			}

			final String createXmlFileAsString = super.getCategory()
					.createXmlFileAsString();
			// A null XML string ends the action without writing anything or showing a message.
			if (createXmlFileAsString != null) {
				String filename = selectedFile.getName();
				// The check is case-sensitive, so "data" becomes "data.xml" but "data.XML" becomes
				// "data.XML.xml".
				if (!filename.endsWith(".xml")) {
					filename += ".xml";
				}

				// Copied into a final local so the anonymous Runnable can capture it.
				final String name = filename;
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							XmlUtils.schreibeXML(createXmlFileAsString,
									selectedFile.getParent(), name);
						} catch (Exception e1) {
							log.error("Caught Exception", e1);
							// The exception is caught on the worker thread, so the message dialog
							// is posted to the Swing event thread.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									JOptionPane.showMessageDialog(getMleController().getFrame(),
											translate("Die XML-Datei konnte nicht geschrieben werden."),
											translate("XML-Export"),
											JOptionPane.ERROR_MESSAGE);
								}
							});
						}
					}
				}, "XML-Export im MLE erstellen");
				final String transString = super.getLauncherInterface().getTranslator().translate("Die XML-Datei wird generiert");
				// The worker thread is not started here but handed to the waiting dialog, whose
				// message is padded with leading spaces.
				WaitingDialogThread wd = new WaitingDialogThread(super.getMleController().getFrame(), super.getLauncherInterface().getTranslator(), thread, "    " + transString);
				wd.start();
			}
		}
	}

	private JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			// Removing the accept-all filter leaves the xml filter as the only choice.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("xml"), super.getLauncherInterface().getTranslator().translate("Gültige Formate: ")));
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		return fileChooser;
	}

	@Override
	protected String getMabId() {
		return "A_MLE_XmlExportAction";
	}
}
