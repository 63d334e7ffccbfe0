/*
 * Builds a settings panel with two text fields, a file path and a file name, and keeps them in
 * step with a serializable configuration object. Each field is created lazily on first access.
 * Committing a value writes it into the configuration, creating the configuration if needed, and
 * reports the whole object as a serialized string through fireEinstellungChanged. Saved settings
 * return through setEinstellungenAsString, which deserializes them and fills both fields.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.Component;
import java.io.IOException;

public class ImportCominfoZeitenGui extends StmJobGuiAdapter implements UIKonstanten {

	/**
	 * Shared by both commit listeners and the settings loader; null until a value is committed or
	 * settings are loaded.
	 */
	ImportCominfoZeitenKonfig importCominfoZeitenKonfig;
	private AscTextField<String> textFilePath;
	private AscTextField<String> textFileName;

	@Override
	public Component getKonfigurationsGUI() {
		JMABPanel panel = new JMABPanel(getLauncher());

		// The fields are the same lazily built instances that setEinstellungenAsString fills, so
		// earlier loaded values are copied in again here.
		if (importCominfoZeitenKonfig != null) {
			getTextFilepath().setValue(importCominfoZeitenKonfig.getFilepath());
			getTextFilename().setValue(importCominfoZeitenKonfig.getFilename());
		}

		// One filling column and two rows of preferred height; the constraints below address cells
		// as "column,row".
		panel.setLayout(new JxTableLayout(
				new double[][] {
					{ JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
				}));

		panel.add(getTextFilepath(), "0,0");
		panel.add(getTextFilename(), "0,1");

		return panel;
	}

	AscTextField<String> getTextFilepath() {
		if (textFilePath == null) {
			textFilePath = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
					.caption(getLauncher().getTranslator().translate("Dateipfad"))
					.commitListener(new CommitListener<String>() {
						@Override
						public void valueCommited(AscTextField<String> textField) {
							// A commit can come before any settings were loaded, so an empty
							// configuration is created on demand.
							if (importCominfoZeitenKonfig == null) {
								importCominfoZeitenKonfig = new ImportCominfoZeitenKonfig();
							}

							importCominfoZeitenKonfig.setFilepath(textField.getValue());
							try {
								// The whole configuration, including the other field's value, is
								// serialized and reported, not just this field.
								fireEinstellungChanged(ObjectUtils.generateSerializedString(importCominfoZeitenKonfig));
							} catch (IOException e) {
							}

						}
					}).get();
		}

		return textFilePath;
	}

	AscTextField<String> getTextFilename() {
		if (textFileName == null) {
			textFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
					.caption(getLauncher().getTranslator().translate("Dateiname"))
					.commitListener(new CommitListener<String>() {
						@Override
						public void valueCommited(AscTextField<String> textField) {
							if (importCominfoZeitenKonfig == null) {
								importCominfoZeitenKonfig = new ImportCominfoZeitenKonfig();
							}

							importCominfoZeitenKonfig.setFilename(textField.getValue());
							try {
								fireEinstellungChanged(ObjectUtils.generateSerializedString(importCominfoZeitenKonfig));
							} catch (IOException e) {
							}

						}
					}).get();
		}

		return textFileName;
	}

	@Override
	public String getKonfigurationsJobName() {
		return ImportCominfoZeitenStart.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// Null or blank strings leave the configuration and field contents unchanged.
		if (einstellungen != null && !einstellungen.trim().isEmpty()) {
			try {
				importCominfoZeitenKonfig = (ImportCominfoZeitenKonfig)ObjectUtils.fromSerializedString(einstellungen);
				getTextFilepath().setValue(importCominfoZeitenKonfig.getFilepath());
				getTextFilename().setValue(importCominfoZeitenKonfig.getFilename());
			} catch (ClassNotFoundException | IOException e) {
				// An unreadable string replaces the configuration with an empty one, while the
				// fields keep their previous text.
				importCominfoZeitenKonfig = new ImportCominfoZeitenKonfig();
			}
		}

	}
}
