/*
 * Asks for a text file, reads it line by line as UTF-8 and creates Ferien for each federal state,
 * writing one result line per input line into an ImportView. Everything runs in the constructor;
 * cancelling the file chooser ends it with no view shown.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Importiert Ferien aus einer Textdatei, die der Benutzer wählt. Jede Zeile lautet
 * <code>Land;Bundesland;Name;Von;Bis</code>, das Land als ISO-Kürzel (2 Zeichen) oder Name, die
 * Daten als TT.MM.JJJJ; leere Zeilen und Zeilen mit # am Anfang werden übergangen. Ferien, die das
 * Bundesland im Jahr des Beginns unter dem Namen schon hat, werden nicht noch einmal angelegt.
 */
public class ImportHoliday {

	public ImportHoliday(LauncherInterface launcher, Translator dict, JFrame gui) throws IOException {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(dict.translate("Ferien (Import)"));
		chooser.setFileFilter(new FileNameExtensionFilter(dict.translate("Textdatei (Land;Bundesland;Name;Von;Bis)"), "csv", "txt"));
		if (chooser.showOpenDialog(gui) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();

		ImportView ibhv = new ImportView(gui, dict);
		ibhv.setTitle(dict.translate("Ferien (Import)"));
		ibhv.setVisible(true);
		ibhv.addTextAreaText(String.format(dict.translate("Import aus %1$s"), file.getName()) + "\n");

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		// Non-lenient parsing rejects impossible days, such as a 31 in February, instead of
		// rolling them over into the next month.
		sdf.setLenient(false);
		Calendar cal = Calendar.getInstance();
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String zeile;
			while ((zeile = reader.readLine()) != null) {
				zeile = zeile.trim();
				if (zeile.isEmpty() || zeile.startsWith("#")) {
					continue;
				}
				// The limit -1 keeps trailing empty fields, so a line ending in two semicolons
				// still yields five fields. A line with fewer than five fields is treated like an
				// unparsable date and is skipped with a note.
				String[] felder = zeile.split(";", -1);
				Date von;
				Date bis;
				try {
					if (felder.length < 5) {
						throw new ParseException(zeile, 0);
					}
					von = sdf.parse(felder[3].trim());
					bis = sdf.parse(felder[4].trim());
				} catch (ParseException e) {
					ibhv.addTextAreaText(String.format(dict.translate("Zeile übergangen: %1$s"), zeile));
					continue;
				}
				Country country = ImportStates.findeLand(launcher.getDataserver(), felder[0].trim());
				// An unknown country also leaves state null, so both cases end in the same
				// not-found message.
				State state = country == null ? null : ImportStates.findeBundesland(country, felder[1].trim());
				String name = felder[2].trim();
				if (state == null) {
					ibhv.addTextAreaText(String.format(dict.translate("Bundesland '%1$s' (%2$s) nicht gefunden"), felder[1].trim(), felder[0].trim()));
					continue;
				}
				cal.setTime(von);
				// The duplicate check looks only at the name within the year in which the Ferien
				// start, taken from von.
				Holiday vorhanden = state.getHolidayByName(name, cal.get(Calendar.YEAR));
				if (vorhanden != null) {
					ibhv.addTextAreaText(String.format(dict.translate("Ferien '%1$s' für Bundesland '%2$s' vorhanden"), name, state.getName()));
				} else {
					state.createHoliday(name, von, bis);
					ibhv.addTextAreaText(String.format(dict.translate("Ferien '%1$s' für Bundesland '%2$s' erzeugt"), name, state.getName()));
				}
			}
		} finally {
			// This runs in finally, so the closing note and the enabled OK button appear even when
			// reading fails and the IOException goes on to the caller.
			ibhv.addTextAreaText("\n" + dict.translate("Import beendet"));
			ibhv.setJBOKEnabled(true);
		}
	}

}
