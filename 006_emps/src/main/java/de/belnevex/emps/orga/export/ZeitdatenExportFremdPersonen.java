package de.belnevex.emps.orga.export;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exports the time data of a person working as external staff (FLM) to an Excel file and opens
 * it: one row per day of an FLM work contract with first clock-in, last clock-out, recorded and
 * credited time.
 */
public class ZeitdatenExportFremdPersonen {

	private static final Logger log = LoggerFactory.getLogger(ZeitdatenExportFremdPersonen.class);

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator dict;

	public ZeitdatenExportFremdPersonen(LauncherInterface launcher, ModuleInterface moduleInterface) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
	}

	/**
	 * Exports the days from von to bis; without von from the start of the first work contract,
	 * without bis up to today.
	 */
	public void export(Person person, DateUtil von, DateUtil bis) {
		DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();
		if (bis == null) {
			bis = heute;
		}
		if (von == null) {
			Workcontract ersterVertrag = person.getFirstWorkcontract();
			von = ersterVertrag != null && ersterVertrag.getValidFrom() != null ? ersterVertrag.getValidFrom() : DateUtil.getErsteTagImJahr(heute.getYear());
		}
		if (bis.beforeDate(von)) {
			return;
		}

		DateFormat datumFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat zeitFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		File datei = new File(System.getProperty("java.io.tmpdir"), dict.translate("Zeitdaten") + "_" + person.getName().replaceAll("[^\\w\\-]+", "_") + ".xls");
		Excel excel = new Excel(datei.getPath());
		excel.createSheet(dict.translate("Zeitdaten"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setAlignment(HorizontalAlignment.CENTER);
		HSSFCellStyle schriftfett = excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		HSSFCellStyle schriftnormal = excel.createStyle();

		excel.writeCelle(0, 0, person.getName(), schriftfett);
		String[] spalten = { "Datum", "Kommen", "Gehen", "Erfasste Zeit", "Angerechnete Zeit" };
		for (int spalte = 0; spalte < spalten.length; spalte++) {
			excel.writeCelle(1, spalte, dict.translate(spalten[spalte]), schriftfett);
		}

		int zeile = 2;
		List<Tageszeitbuchung> tage = person.getTageszeitBuchungen(von, bis);
		for (Tageszeitbuchung tag : tage) {
			Workcontract vertrag = tag.getWorkcontract();
			if (vertrag == null || !vertrag.isFLM()) {
				continue;
			}
			List<TimeBooking> kommen = tag.getAllTimeBookingKommen();
			List<TimeBooking> gehen = tag.getAllTimeBookingGehen();
			excel.writeCelle(zeile, 0, datumFormat.format(tag.getDate()), schriftnormal);
			excel.writeCelle(zeile, 1, kommen.isEmpty() ? "" : zeitFormat.format(kommen.get(0).getStempelzeit()), schriftnormal);
			excel.writeCelle(zeile, 2, gehen.isEmpty() ? "" : zeitFormat.format(gehen.get(gehen.size() - 1).getStempelzeit()), schriftnormal);
			excel.writeCelle(zeile, 3, text(tag.getErfassteZeit()), schriftnormal);
			excel.writeCelle(zeile, 4, text(tag.getAngerechneteZeit()), schriftnormal);
			zeile++;
		}

		try {
			excel.writeDocument();
			Desktop.getDesktop().open(datei);
		} catch (IOException | UnsupportedOperationException e) {
			log.error("Caught Exception", e);
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), String.format(dict.translate("Die Datei %1$s konnte nicht erstellt oder geöffnet werden."), datei.getPath()),
					dict.translate("Export Zeitdaten Fremdleistung"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private static String text(Duration duration) {
		return duration == null ? "" : duration.toString();
	}
}
