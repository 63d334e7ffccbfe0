// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.util.FileErrorHandler (not available): checks a file link before it is opened and tells the user when the file cannot be reached.
package de.belnevex.base.ui.editor.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import de.belnevex.base.multilingual.Translator;

public final class FileErrorHandler {

	private FileErrorHandler() {
	}

	/** 0 when the file or folder exists; otherwise the user is told and 1 is returned. */
	public static int checkFileLink(Component parent, String path, Translator translator) {
		String file = path == null ? "" : path.replaceFirst("^file:(//)?", "");
		if (!file.isEmpty() && new File(file).exists()) {
			return 0;
		}
		String message = translator == null ? "Die Datei wurde nicht gefunden" : translator.translate("Die Datei wurde nicht gefunden");
		JOptionPane.showMessageDialog(parent, message + ":\n" + file, translator == null ? "Information" : translator.translate("Information"), JOptionPane.INFORMATION_MESSAGE);
		return 1;
	}
}
