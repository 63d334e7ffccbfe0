/*
 * Walks every person's hour bookings within a fixed date window and works out, for each booking,
 * the activity its bookable item reports as valid for that person at the booking time. It writes
 * one spreadsheet row per booking comparing the stored activity with the valid one. Where the two
 * differ, the booking is switched to the valid activity unless it was already transferred.
 * Imported bookings get no row, and neither do bookings whose valid activity cannot be resolved;
 * the latter are printed instead. The workbook is written to a fixed file path once all persons
 * are done.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class SetzeLeistungsartInAlleBuchungen {

	public static DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Expects server, port, user and password in that order; extra arguments are ignored.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		if ( (args != null) && (args.length >= 4) ) {
			DataServer dataserver = null;
			try {
				final String server = args[0];
				final int port = Integer.parseInt(args[1]);
				final String user = args[2];
				final String pwd = args[3];

				dataserver = DataServer.getClientInstance(server, port, user, pwd);
			}

			catch (Exception e) {
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}

			// dataserver stays null when the port does not parse or the connection fails, and then
			// nothing is processed.
			if (dataserver != null) {

				doIt(dataserver);
				dataserver.close();
			}
		}
		else {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

	}

	private static void doIt(final DataServer dataServer) throws IOException {
		final DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
		final Collection<Person> allPersons = dataServer.getAllPersons();
		final int size = allPersons.size();
		int counter = 1;
		// Both bounds are passed unchanged to every person's booking query.
		final DateUtil start = new DateUtil(2016, 1, 1);
		final DateUtil end = new DateUtil(2016, 8, 1);

		// SXSSFWorkbook streams rows out to temporary storage, so a large number of booking rows
		// does not have to sit in memory at once.
		final Workbook wb = new SXSSFWorkbook();
		final CreationHelper createHelper = wb.getCreationHelper();
		int rowCount = 0;

		final Sheet sheet = wb.createSheet("Stundenbuchungen");

		// rowCount starts at 0 for the header, so the first booking lands in row 1.
		final Row headerRow = sheet.createRow((short)rowCount++);
		final CellStyle cellStyle = wb.createCellStyle();
		// Shared by both date columns so that they display as dates instead of raw numbers.
		cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("m/d/yy"));

		headerRow.createCell(0).setCellValue(createHelper.createRichTextString("Person"));
		headerRow.createCell(1).setCellValue(createHelper.createRichTextString("Stunden"));
		headerRow.createCell(2).setCellValue(createHelper.createRichTextString("Datum"));
		headerRow.createCell(3).setCellValue(createHelper.createRichTextString("gebucht am"));
		headerRow.createCell(4).setCellValue(createHelper.createRichTextString("AP Nummer"));
		headerRow.createCell(5).setCellValue(createHelper.createRichTextString("AP Name"));
		headerRow.createCell(6).setCellValue(createHelper.createRichTextString("Projekttyp"));
		headerRow.createCell(7).setCellValue(createHelper.createRichTextString("LA alt"));
		headerRow.createCell(8).setCellValue(createHelper.createRichTextString("LA neu"));
		headerRow.createCell(9).setCellValue(createHelper.createRichTextString("geändert"));

		for (final Person person : allPersons) {
			final List<Stundenbuchung> allStundenbuchung = person.getStundenbuchungen(start, end, true, true);
			final int size1 = allStundenbuchung.size();
			int counter1 = 1;
			for (final Stundenbuchung stundenbuchung : allStundenbuchung) {
				// Imported bookings are skipped before the progress counter is bumped, so the
				// per-person progress figure counts only bookings that were not imported.
				if (stundenbuchung.getWurdeImportiert() != null) {
					continue;
				}
				final DateUtil buchungszeit = stundenbuchung.getBuchungszeit();
				final IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();
				Activity gueltigeLeistungsart = null;
				// Any exception from the lookup is swallowed and treated like a missing result, so
				// such bookings end up in the log line below rather than in the sheet.
				try {
					gueltigeLeistungsart = abstractBuchbar.getGueltigeLeistungsart(person, buchungszeit);
				}
				catch (final Exception e) {
				}
				if (gueltigeLeistungsart == null) {
					final String message = "Leistunsgart null " + person + " " + df.format(buchungszeit);
					System.out.println(message);
				}
				else {
					final Activity activity = stundenbuchung.getActivity();

					final Row row = sheet.createRow(rowCount++);
					row.createCell(0).setCellValue(createHelper.createRichTextString(person.getName()));
					row.createCell(1).setCellValue(stundenbuchung.getArbeitszeit().getStundenDezimal());
					final Cell createCell2 = row.createCell(2);
					createCell2.setCellValue(stundenbuchung.getBuchungszeit());
					createCell2.setCellStyle(cellStyle);

					// The booking's recorded timestamp goes into column 3 through a Calendar and
					// uses the same date style as column 2.
					final Calendar calendar = Calendar.getInstance();
					calendar.setTime(stundenbuchung.getStandGeleistet());
					final Cell createCell3 = row.createCell(3);
					createCell3.setCellValue(calendar);
					createCell3.setCellStyle(cellStyle);

					final Arbeitspaket arbeitspaket = stundenbuchung.getArbeitspaket();
					if (arbeitspaket != null) {
						final ProjektElement projektElement = arbeitspaket.getProjektElement();
						row.createCell(4).setCellValue(createHelper.createRichTextString(projektElement.getProjektNummerFull() + "." + arbeitspaket.getProjektKnotenNummer()));
						row.createCell(5).setCellValue(createHelper.createRichTextString(arbeitspaket.getName()));
						row.createCell(6).setCellValue(createHelper.createRichTextString(projektElement.getRootElement().getProjektTyp().getName()));
					}
					// Checked after the work package, so when a booking has both, the virtual
					// package's group and name overwrite columns 4 and 5 while column 6 keeps the
					// project type.
					final VirtuellesArbeitspaket virtuellesArbeitspaket = stundenbuchung.getVirtuellesArbeitspaket();
					if (virtuellesArbeitspaket != null) {
						row.createCell(4).setCellValue(createHelper.createRichTextString(virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe().getName()));
						row.createCell(5).setCellValue(createHelper.createRichTextString(virtuellesArbeitspaket.getName()));
					}
					row.createCell(7).setCellValue(createHelper.createRichTextString(activity != null ? activity.getName() : ""));
					row.createCell(8).setCellValue(createHelper.createRichTextString(gueltigeLeistungsart != null ? gueltigeLeistungsart.getName() : ""));
					// gueltigeLeistungsart is non-null in this branch; the null-safe compare also
					// covers a booking without an activity, which then shows an empty 'LA alt' and
					// 'ja'.
					row.createCell(9).setCellValue(createHelper.createRichTextString((!ObjectUtils.equals(gueltigeLeistungsart, activity)) ? "ja" : "nein"));

					// Uses the same comparison as column 9, so every row marked 'ja' is an
					// attempted change; an already transferred booking or a failing setActivity
					// leaves the stored activity as it was.
					if (!gueltigeLeistungsart.equals(activity)) {
						System.out.println("Leistunsgart ändern " + person + " " + activity + " -> " + gueltigeLeistungsart + " " + df.format(buchungszeit));
						if (stundenbuchung.getWurdeUebertragen()) {
							System.out.println("Stundenbuchung bereits uebertragen: " + person + " " + df.format(buchungszeit));
						}
						else {
							try {
								stundenbuchung.setActivity(gueltigeLeistungsart);
							}
							catch (final Exception e) {
								e.printStackTrace();
							}
						}

					}
				}
				// Prints after every hundredth counted booking, for example at 100 and 200 for a
				// person with 250.
				if (counter1 % 100 == 0) {
					System.out.println("Stundenbuchung " + person + " " + counter1 + "/" + size1 + " erledigt");
				}
				counter1++;
			}
			if (counter % 100 == 0) {
				System.out.println("Person " + counter + "/" + size + " erledigt");
			}
			counter++;
		}

		// Written only after the loop over all persons finishes, so an exception earlier leaves no
		// file.
		final FileOutputStream fileOut = new FileOutputStream("/tmp/stundenbuchungen.xlsx");
		wb.write(fileOut);
		fileOut.close();

	}

}
