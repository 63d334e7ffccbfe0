// Replacement for the maker's UI library class de.belnevex.base.ui.FileChoice (not available): a file chooser that asks at once for a file of one extension to open or to save.
package de.belnevex.base.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChoice extends JFileChooser {
	private static final long serialVersionUID = 1L;
	public static final int OEFFNEN = 0;
	public static final int SPEICHERN = 1;

	private String path;

	/**
	 * Shows the dialog at once.
	 *
	 * @param extension the file extension, with or without the leading dot
	 * @param description text of the file filter
	 * @param mode OEFFNEN or SPEICHERN
	 * @param startPath folder or file to start in; may be null
	 */
	public FileChoice(Component parent, String extension, String description, int mode, String title, String startPath) {
		super(startPath);
		String ext = extension.startsWith(".") ? extension.substring(1) : extension;
		setFileFilter(new FileNameExtensionFilter(description, ext));
		setDialogTitle(title);
		int result = mode == SPEICHERN ? showSaveDialog(parent) : showOpenDialog(parent);
		if (result == APPROVE_OPTION && getSelectedFile() != null) {
			File file = getSelectedFile();
			if (mode == SPEICHERN && !file.getName().toLowerCase().endsWith("." + ext.toLowerCase())) {
				file = new File(file.getPath() + "." + ext);
			}
			path = file.getPath();
		}
	}

	/** The chosen file; null if the user cancelled. */
	public String getPath() {
		return path;
	}
}
