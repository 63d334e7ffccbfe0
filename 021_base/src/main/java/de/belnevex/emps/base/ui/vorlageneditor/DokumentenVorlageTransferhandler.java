/*
 * Accepts a single file dropped onto a DokumentenVorlage target and hands it to the editor's
 * addFile. Only the Java file-list flavor is offered and accepted, and drags started from the
 * component export as copy only. A wrong file count or file ending is reported to the user in a
 * message dialog.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dragAndDrop.JxTransferHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenVorlageTransferhandler extends JxTransferHandler {
	private static final Logger log = LoggerFactory.getLogger(DokumentenVorlageTransferhandler.class);
	private final VLE vorlagenEditor;
	private final Translator dict;

	public DokumentenVorlageTransferhandler(VLE vorlagenEditor, LauncherInterface launcher) {
		super(launcher);
		this.vorlagenEditor = vorlagenEditor;
		dict = launcher.getTranslator();
	}

	@Override
	public boolean importData(JComponent c, Transferable t) {
		// The target object comes from getZiel; both the transferred data and the target type are
		// checked before any cast.
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				PersistentEMPSObject ziel = getZiel();
				if ((t.getTransferData(DataFlavor.javaFileListFlavor) instanceof List)
						&& (ziel instanceof DokumentenVorlage)) {

					List<File> fileList = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
					DokumentenVorlage vorlage = (DokumentenVorlage) ziel;

					if (fileList.size() == 1) {
						File file = fileList.get(0);
						String name = file.getName();
						// The name must be longer than ".dotx" and end with it, ignoring case.
						// "Brief.DOTX" has 10 characters and its last five equal ".dotx", so it is
						// added; a file named just ".dotx" fails the length test.
						if (((name.length() > ".dotx".length()) && name
								.substring(name.length() - ".dotx".length(), name.length()).equalsIgnoreCase(".dotx"))) {
							vorlagenEditor.addFile(vorlage, new JxFile(file));
						} else {
							JOptionPane.showMessageDialog(vorlagenEditor,
									dict.translate("Die Dateiendung muss .dot lauten!"));
						}
						// True is returned for a single file even when its ending was rejected.
						return true;
					} else {
						JOptionPane.showMessageDialog(vorlagenEditor,
								dict.translate("Es darf nur genau eine Datei ausgewählt werden!"));
						return false;
					}
				}
			} catch (UnsupportedFlavorException ufe) {
				log.warn("importData: unsupported data flavor");
			} catch (IOException ioe) {
				log.warn("importData: I/O exception");
			}
		}
		return false;
	}

	@Override
	public boolean actionSupported(int action) {
		// Accepts the four TransferHandler action constants COPY_OR_MOVE, MOVE, COPY and NONE;
		// LINK is not among them.
		return action == TransferHandler.COPY_OR_MOVE || action == TransferHandler.MOVE
				|| action == TransferHandler.COPY || action == TransferHandler.NONE;
	}

	@Override
	public List<DataFlavor> getAllowedDataFlavors() {
		return Arrays.asList(DataFlavor.javaFileListFlavor);
	}

	@Override
	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY;
	}

	@Override
	public boolean isAllowedTarget(Transferable source, PersistentEMPSObject target) {
		if (source.isDataFlavorSupported(DataFlavor.javaFileListFlavor) && (target instanceof DokumentenVorlage)) {

			return true;
		}
		return false;
	}
}
