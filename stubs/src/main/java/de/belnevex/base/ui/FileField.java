// Replacement for the maker's UI library class de.belnevex.base.ui.FileField (not available): a text field for a file path with a button that opens a file chooser.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.RRMHandler;

public class FileField extends AscTextField<File> {
	private static final long serialVersionUID = 1L;
	private final JButton chooseButton;
	private File fileChooserPath;
	private FileFilter fileFilter;

	public FileField(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(rrmHandler, translator, new Converter<File>() {
			@Override
			public File parse(String text) {
				return new File(text.trim());
			}

			@Override
			public String format(File value) {
				return value.getPath();
			}
		});
		setLayout(new BorderLayout());
		chooseButton = new JButton(graphic.getIconsForAnything().getFolderOpen());
		chooseButton.setFocusable(false);
		chooseButton.setMargin(new Insets(0, 0, 0, 0));
		chooseButton.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		chooseButton.addActionListener(e -> choose());
		add(chooseButton, BorderLayout.EAST);
		setMargin(new Insets(0, 0, 0, chooseButton.getPreferredSize().width + 2));
	}

	/** Folder (or file) the chooser starts in when the field is empty. */
	public void setFileChooserPath(File fileChooserPath) {
		this.fileChooserPath = fileChooserPath;
	}

	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	private void choose() {
		if (!isEditable() || !isEnabled()) {
			return;
		}
		File start = getValue() != null ? getValue() : fileChooserPath;
		JFileChooser chooser = new JFileChooser(start);
		if (start != null && start.isFile()) {
			chooser.setSelectedFile(start);
		}
		if (fileFilter != null) {
			chooser.setFileFilter(fileFilter);
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setText(chooser.getSelectedFile().getPath());
			commit();
		}
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (chooseButton != null) {
			chooseButton.setEnabled(isEditable());
		}
	}
}
