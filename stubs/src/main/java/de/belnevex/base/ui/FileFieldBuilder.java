// Replacement for the maker's UI library class de.belnevex.base.ui.FileFieldBuilder (not available): builds a FileField step by step.
package de.belnevex.base.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class FileFieldBuilder {
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final de.belnevex.images.ui.MeisGraphic graphic;
	private String caption;
	private boolean mandatory;
	private boolean nullAllowed = true;
	private File fileChooserPath;
	private FileFilter fileFilter;

	public FileFieldBuilder(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
	}

	public FileFieldBuilder caption(String caption) {
		this.caption = caption;
		return this;
	}

	public FileFieldBuilder mandatory() {
		this.mandatory = true;
		return this;
	}

	public FileFieldBuilder nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		return this;
	}

	public FileFieldBuilder fileChooserPath(File fileChooserPath) {
		this.fileChooserPath = fileChooserPath;
		return this;
	}

	public FileFieldBuilder fileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
		return this;
	}

	public FileField get() {
		FileField field = new FileField(rrmHandler, translator, graphic);
		field.setNullAllowed(nullAllowed);
		field.setFileChooserPath(fileChooserPath);
		field.setFileFilter(fileFilter);
		if (caption != null) {
			field.setCaption(caption);
		}
		if (mandatory) {
			field.setIsPflichtFeld(true);
		}
		return field;
	}
}
