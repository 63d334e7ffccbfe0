package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.State;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Importiert Bundesländer aus einer Textdatei, die der Benutzer wählt. Jede Zeile lautet
 * <code>Land;Bundesland;Kurzzeichen</code>, das Land als ISO-Kürzel (2 Zeichen) oder Name; leere
 * Zeilen und Zeilen mit # am Anfang werden übergangen. Ein Bundesland, das das Land schon hat,
 * wird nicht noch einmal angelegt. Der Verlauf steht in einem ImportView.
 */
public class ImportStates {

	public ImportStates(LauncherInterface launcher, Translator dict, JFrame gui) throws IOException {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(dict.translate("Bundesländer (Import)"));
		chooser.setFileFilter(new FileNameExtensionFilter(dict.translate("Textdatei (Land;Bundesland;Kurzzeichen)"), "csv", "txt"));
		if (chooser.showOpenDialog(gui) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();

		ImportView ibhv = new ImportView(gui, dict);
		ibhv.setTitle(dict.translate("Bundesländer (Import)"));
		ibhv.setVisible(true);
		ibhv.addTextAreaText(String.format(dict.translate("Import aus %1$s"), file.getName()) + "\n");

		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// The finally block still enables OK when reading throws. The IOException goes on to
			// the caller.
			importiere(launcher.getDataserver(), reader, dict, ibhv::addTextAreaText);
		} finally {
			ibhv.addTextAreaText("\n" + dict.translate("Import beendet"));
			ibhv.setJBOKEnabled(true);
		}
	}

	/**
	 * Legt die Bundesländer der Zeilen an. Ein eben erzeugtes Bundesland steht noch nicht in
	 * Country.getStates(), darum merkt sich der Import die schon angelegten.
	 */
	static void importiere(DataServer dataServer, BufferedReader reader, Translator dict, Consumer<String> ausgabe) throws IOException {
		Set<String> erzeugt = new HashSet<>();
		String zeile;
		while ((zeile = reader.readLine()) != null) {
			zeile = zeile.trim();
			if (zeile.isEmpty() || zeile.startsWith("#")) {
				continue;
			}
			String[] felder = zeile.split(";", -1);
			// Only country and state are required. A missing third field gives a null token.
			if (felder.length < 2) {
				ausgabe.accept(String.format(dict.translate("Zeile übergangen: %1$s"), zeile));
				continue;
			}
			Country country = findeLand(dataServer, felder[0].trim());
			String name = felder[1].trim();
			String token = felder.length > 2 ? felder[2].trim() : null;
			if (country == null) {
				ausgabe.accept(String.format(dict.translate("Land '%1$s' nicht gefunden"), felder[0].trim()));
			} else if (findeBundesland(country, name) != null || !erzeugt.add(country.getId() + ";" + name.toLowerCase())) {
				ausgabe.accept(String.format(dict.translate("Bundesland '%1$s' für Land '%2$s' vorhanden"), name, country.getName()));
			} else {
				country.createAndGetState(name, token, null);
				ausgabe.accept(String.format(dict.translate("Bundesland '%1$s' für Land '%2$s' erzeugt"), name, country.getName()));
			}
		}
	}

	/**
	 * Sucht das Land über das ISO-Kürzel mit 2 Zeichen, sonst über den Namen.
	 */
	static Country findeLand(DataServer dataServer, String land) {
		// Two-character input is tried as an ISO code first, upper-cased, so "de" works. If no
		// code matches, it falls back to the name, so a country whose name is two letters is still
		// found.
		if (land.length() == 2) {
			Country country = dataServer.getCountryByToken2(land.toUpperCase());
			if (country != null) {
				return country;
			}
		}
		for (Country country : dataServer.getAllCountries()) {
			// Case-insensitive; the first country with a matching name wins. Returns null if none
			// matches.
			if (land.equalsIgnoreCase(country.getName())) {
				return country;
			}
		}
		return null;
	}

	/**
	 * Case-insensitive; the first matching state wins, null if none. ImportHoliday and XMLImport
	 * use this too.
	 */
	static State findeBundesland(Country country, String name) {
		for (State state : country.getStates()) {
			if (name.equalsIgnoreCase(state.getName())) {
				return state;
			}
		}
		return null;
	}

}
