// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer (not available): a text field for the URL (or path) of a file transfer folder; a double click picks a local folder or file.
package de.belnevex.base.fileTransfer.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFileChooser;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public class AscTextFieldFileTransfer extends AscTextField<String> {

	/** isLoad: a file to read is picked, else a folder. */
	public AscTextFieldFileTransfer(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, final boolean isLoad) {
		super(rrmHandler, translator, new Converter<String>() {
			@Override
			public String parse(String text) {
				return text == null || text.trim().isEmpty() ? null : text.trim();
			}

			@Override
			public String format(String value) {
				return value == null ? "" : value;
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && isEditable() && isEnabled()) {
					JFileChooser chooser = new JFileChooser(getValue());
					chooser.setFileSelectionMode(isLoad ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);
					if (chooser.showOpenDialog(AscTextFieldFileTransfer.this) == JFileChooser.APPROVE_OPTION) {
						setValue(chooser.getSelectedFile().getAbsolutePath());
						commit();
					}
				}
			}
		});
	}

	public String getURL() {
		return getValue();
	}

	public void setURL(String url) {
		setValue(url);
	}

	public void setVisibleColumns(int columns) {
		setColumns(columns);
	}
}
