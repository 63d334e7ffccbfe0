/*
 * Reads a semicolon-separated text file of activities, accounts, cost centres, expiry dates and
 * hourly rates, then creates or updates the matching objects through the launcher's data server
 * and reports each step in a coloured text pane. Choosing a file opens a reader and enables the OK
 * button. Pressing OK starts a separate thread that loads existing activities, accounts and
 * assignments into maps, passes each line through row validation and then row processing, and
 * finally closes the file. Two checkboxes change processing: one ignores the cost centre column
 * and works with assignments that have no cost centre, the other lets a rate that starts on or
 * after an assignment's expiry clear that expiry. The maps, the reader and a flag carried from the
 * date check to the end of a row are instance state shared by these methods.
 */
package de.belnevex.emps.lae.importabb;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportLeistungsarten extends JFrame
{
	private static final Logger log = LoggerFactory.getLogger(ImportLeistungsarten.class);

	/**
	 * Short date format of the default locale, shared by validation, by parsing the two date
	 * columns and by formatting dates in messages.
	 */
	private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	/**
	 * Used only to validate the rate column; the rate itself is parsed with a new instance of the
	 * same kind.
	 */
	private final NumberFormat numberFormat = NumberFormat.getNumberInstance();

	/**
	 * Opened by initializeFile, read line by line on the import thread and closed by cleanUp, so
	 * it must be set before an import starts.
	 */
	private LineNumberReader reader;
	private final LauncherInterface launcher;
	/**
	 * System currency, read at the start of each import and given to every hourly rate created
	 * during it.
	 */
	private Waehrung waehrung;

	/**
	 * Keyed by activity name; rebuilt at each import start and extended by getActivity when a row
	 * creates an activity.
	 */
	private HashMap<String, Activity> activityMap;
	/**
	 * Keyed by account number of the accounts returned by getAllKontenDieGerechnetWerden;
	 * getKontoElement adds the accounts it creates, so a later row with the same number reuses
	 * them.
	 */
	private HashMap<String, KontoElement> kontoMap;
	/**
	 * Keyed by cost centre number alone, so assignments of different activities to the same cost
	 * centre share one entry; here only its size is reported.
	 */
	private HashMap<String, XLeistungsartKostenstelle> xlekoMap;

	private final JTextPane textpane;
	private File selectedFile;
	private FileInputStream fis;
	private final OkAbbrButtonPanel buttonPanel;
	private LineParser lineparser;
	private final Style schwarz;
	private final Style rot;

	private final StyledDocument styledDoc;
	private final Style blau;
	private final JxCheckBox erzeugeKostestellenloseZuordnungenCheckbox;
	private final JxCheckBox oeffneAbgelaufeneKostestellenloseZuordnungenCheckbox;

	/**
	 * Column order of a row; each constant's ordinal is the index into the split line, e.g. KST
	 * reads split[2] and STDSATZGUELTIGAB reads split[5].
	 */
	enum POS
	{
		LA,
		KONTO,
		KST,
		XLEKOGUELTIGBIS,
		STDSATZ,
		STDSATZGUELTIGAB
	};

	/**
	 * Button action that opens the file chooser; a successful choice enables the OK button.
	 */
	class LoadFileAction extends AbstractAction
	{
		LoadFileAction()
		{
			super.putValue(NAME, "Datei wählen");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			initializeFile();
		}
	}

	/**
	 * Builds the frame, its three text styles and the controls, and shows the frame at once.
	 */
	public ImportLeistungsarten(LauncherInterface launcher, Window parent)
	{
		super("Leistungsarten Import");
		this.launcher = launcher;
		textpane = new JTextPane();
		styledDoc = textpane.getStyledDocument();
		schwarz = styledDoc.addStyle("black", null);
		StyleConstants.setForeground(schwarz, Color.black);
		rot = styledDoc.addStyle("gray", null);
		StyleConstants.setForeground(rot, Color.red.darker());
		blau = styledDoc.addStyle("blau", null);
		StyleConstants.setForeground(blau, Color.blue.brighter());
		log.info("edt? {}", SwingUtilities.isEventDispatchThread());

		buttonPanel = new OkAbbrButtonPanel(true);
		// The OK button stays disabled until initializeFile has opened a reader.
		buttonPanel.getOKButton().setEnabled(false);
		buttonPanel.getOKButton().setToolTipText("Keine Datei gewählt oder Datei bereits importiert.");
		buttonPanel.addOKButtonListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// importFromFile returns right after starting its thread; the button is disabled
				// because that thread reads the reader to its end and closes it, so another import
				// needs the file to be chosen again.
				importFromFile();
				buttonPanel.getOKButton().setEnabled(false);
				buttonPanel.getOKButton().setToolTipText("Keine Datei gewählt oder Datei bereits importiert.");
			}
		});

		erzeugeKostestellenloseZuordnungenCheckbox = new JxCheckBox(launcher, "Erstelle kostenstellenlose Leistungsarten", launcher.getTranslator());
		erzeugeKostestellenloseZuordnungenCheckbox.setToolTipText("Erstelle kostenlose Leistungsarten",
				"Ist der Wert gesetzt, werden Leistungsarten immer ohne Kostenstellenzuordnung angelegt und etwaig gelieferte Kostenstellen nicht beachtet. Ist der Wert nicht gesetzt, werden immer kostenstellenbehaftete Zuordnungen angelegt und der Import wirft einen Fehler, wenn keine Kostenstelle angegeben ist.");

		oeffneAbgelaufeneKostestellenloseZuordnungenCheckbox = new JxCheckBox(launcher, "Öffne abgelaufene Kst Zuordnungen", launcher.getTranslator());
		oeffneAbgelaufeneKostestellenloseZuordnungenCheckbox.setToolTipText("Öffne abgelaufene Kst Zuordnungen",
				"Ist der Wert gesetzt, wird das Ablaufdatum aus abgelaufene Kostenstellenzuordnungen genullt, wenn Stundensätze angelegt werden, deren Startdatum jünger ist, als das Ablaufdatum. Ist der Wert nicht gesetzt, werden die Stundensätze nicht angelegt und der Import wirft einen Fehler.");

		JMABPanel p = new JMABPanel(launcher,new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
		p.add(new JButton(new LoadFileAction()), "0,0");
		p.add(erzeugeKostestellenloseZuordnungenCheckbox, "0,1");
		p.add(oeffneAbgelaufeneKostestellenloseZuordnungenCheckbox, "1,1");

		setLayout(new BorderLayout());
		add(p, BorderLayout.NORTH);
		add(new JScrollPane(textpane), BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		setSize(new Dimension(800, 600));
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Importiert Leistungsarten aus der gewählten Text- bzw. CSV-Datei.
	 *
	 * Jede Zeile enthält, durch ';' getrennt, die Spalten in der Reihenfolge von {@link POS}.
	 */
	private void importFromFile()
	{
		// Runs on a separate thread, so the data server calls and the line loop do not block the
		// event dispatch thread while append writes progress.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if (reader == null)
				{
					append("Keine Datei gewählt", null, null, true, false);
					return;
				} else
				{
					append("Anmerkungen:" + Arrays.toString(POS.values()), null, null, false, false);
					append("Reihenfolge in der Datei in Debugausgaben: " + Arrays.toString(POS.values()), null, null, false, false);
					append("Tauchen Kostenstellen  als -1 auf, handelt es  sich um kostenstellenlose Zuordnungen", null, null, false, false);
				}

				waehrung = ProjektUtils.getSystemWaehrung(launcher.getDataserver());

				append("Initialisiere vorhandene Leistungsarten...", null, null, false, false);
				// Rebuilt from the data server at every import; within one import, objects created
				// by earlier rows are added to these maps so later rows find them.
				activityMap = new HashMap<>();
				for (Activity act : launcher.getDataserver().getAllActivities())
				{
					activityMap.put(act.getName(), act);
				}
				append(activityMap.keySet().size() + " Leistungsarten gefunden", null, null, false, false);

				append("Initialisiere vorhandene Konten...", null, null, false, false);
				kontoMap = new HashMap<>();
				for (KontoElement kto : launcher.getDataserver().getAllKontenDieGerechnetWerden())
				{
					kontoMap.put(kto.getNummer(), kto);
				}
				append(kontoMap.keySet().size() + " Konten gefunden", null, null, false, false);

				append("Initialisiere vorhandene Kostenstellenzuordnungen...", null, null, false, false);
				xlekoMap = new HashMap<>();
				for (Activity act : activityMap.values())
				{
					List<XLeistungsartKostenstelle> xLeistungsartKostenstellen = act.getXLeistungsartKostenstellen();

					for (XLeistungsartKostenstelle xleko : xLeistungsartKostenstellen)
					{
						Costcentre kostenstelle = xleko.getKostenstelle();
						// Assignments without a cost centre are left out of the map and so out of
						// the reported count.
						if(kostenstelle!=null) xlekoMap.put(getKostenstellenStringForLog(kostenstelle), xleko);
					}
				}

				append("Datei wird eingelesen: " + selectedFile.getAbsolutePath(), null, null, false, false);
				append(xlekoMap.keySet().size() + " Kostenstellenzuordnungen gefunden", null, null, false, false);

				append("Starte Import...", null, null, false, false);
				lineparser = new LineParser();
				String line = null;
				try
				{
					// After readLine, getLineNumber is the 1-based number of the line just read,
					// e.g. 1 for the first line; it appears in error prefixes.
					while ((line = reader.readLine()) != null)
					{
						/* Leerzeichen anhängen, damit eine leere letzte Spalte beim Split erhalten bleibt */
						line=line + " ";
						// For example "A1;K1;100;;;" becomes "A1;K1;100;;; " and splits into six
						// columns, the last a blank that trims to empty; without the space, split
						// drops the trailing empty strings and yields three.
						String[] split = line.split(";");
						processLine(split, reader.getLineNumber(), line);
					}

					// Runs once every line has been processed; an IOException from readLine skips
					// it and is only logged.
					cleanUp();

					append("================================", null, null, false, false);
					append("================================", null, null, false, false);
					append("", null, null, false, false);
				} catch (IOException e)
				{
					log.error("Caught Exception", e);
				}
			}
		}).start();
	}

	private boolean isValidLeistungsart(String name)
	{
		// Requires at least one letter, digit, underscore or hyphen and nothing else, so an empty
		// or blank name fails.
		return name.matches("^[a-zA-Z0-9\\_\\-]+$");
	}

	private boolean isValidKontoElement(String nummer)
	{
		// Same rule as for activity names, so an empty account number fails.
		return nummer.matches("^[a-zA-Z0-9\\_\\-]+$");
	}

	private boolean isValidKostenstelle(String nummer)
	{
		// Only letters and digits are allowed, so unlike names and accounts an underscore or
		// hyphen makes the cost centre invalid.
		return nummer.matches("^[a-zA-Z0-9]+$");
	}

	private boolean isValidDate(String datum)
	{
		try
		{
			// DateFormat.parse(String) succeeds when the beginning of the text parses, so text
			// after a valid date is not checked, and the default lenient format also accepts day
			// or month values out of range.
			dateFormat.parse(datum);
			return true;
		}
		catch (ParseException e)
		{
			return false;
		}
	}

	private boolean isValidStundensatz(String stundensatz)
	{
		try
		{
			// As with dates, only the beginning of the text must parse as a number in the default
			// locale.
			numberFormat.parse(stundensatz);
			return true;

		}
		catch (ParseException e)
		{
			return false;
		}
	}

	private boolean isValidRow(List<String> columns, int lineNumber, String line)
	{
		// Exactly six columns are required; a seventh column, or too few from a short line, skips
		// the row with a single error.
		if (columns.size() != 6)
		{
			append("Ungültige Anzahl der Spalten (" + (columns.size()) + ") - Zeile wird übersprungen.", lineNumber, line, true, false);
			return false;
		}

		// Every column is checked before returning, so all problems of a row are reported,
		// followed by one summary error.
		boolean validRow = true;

		String leistungsart = columns.get(POS.LA.ordinal()).trim();

		if (!isValidLeistungsart(leistungsart)) {
			append("Ungültige Bezeichnung - Leistungsart: '" + leistungsart + "'", lineNumber, line, false, false);
			validRow = false;

		}

		String konto = columns.get(POS.KONTO.ordinal()).trim();
		if (!isValidKontoElement(konto)) {
			append("Ungültige Nummer - Konto: '" + konto + "'", lineNumber, line, false, false);
			validRow = false;
		}

		String kostenstelle = columns.get(POS.KST.ordinal()).trim();
		// The cost centre must be alphanumeric unless cost-centre-less assignments are
		// requested, in which case the column is ignored.
		if (!erzeugeKostestellenloseZuordnungenCheckbox.getValue() && !isValidKostenstelle(kostenstelle))
		{
			append("Ungültige Nummer - Kostenstelle: '" + kostenstelle + "'", lineNumber,line, false, false);


			validRow = false;
		}

		// An empty rate or empty dates pass here; whether rate and start date come as a pair is
		// checked later in processLine.
		String stundensatz = columns.get(POS.STDSATZ.ordinal()).trim();
		if (!stundensatz.isEmpty() && !isValidStundensatz(stundensatz)) {
			append("Ungültiger Wert - Stundensatz: '" + stundensatz + "'", lineNumber,line, false, false);

			validRow = false;
		}

		String guelitigBis = columns.get(POS.XLEKOGUELTIGBIS.ordinal()).trim();
		if (!guelitigBis.isEmpty() && !isValidDate(guelitigBis)) {
			append("Ungültiges Datum - Gültig bis: '" + guelitigBis + "'", lineNumber,line, false, false);

			validRow = false;
		}

		String stundensatzGuelitigAb = columns.get(POS.STDSATZGUELTIGAB.ordinal()).trim();
		if (!stundensatzGuelitigAb.isEmpty() && !isValidDate(stundensatzGuelitigAb)) {
			append("Ungültiges Datum - Stundensatz gültig ab: '" + stundensatzGuelitigAb + "'", lineNumber,line, false, false);

			validRow = false;
		}

		if (!validRow) {
			append("Mindestens ein ungültiger Wert - Zeile wird übersprungen.", lineNumber,line, true, false);
		}

		return validRow;
	}


	/**
	 * Set by the expiry check in processLine when a rate starts on or after the assignment's
	 * expiry and reopening is enabled; read and cleared at the end of that row after the rate is
	 * stored.
	 */
	private boolean oeffneKstZuordnung = false;
	/**
	 * Applies one validated row in fixed order: activity, account, cost centre, assignment, its
	 * expiry, then the hourly rate, each step using the result of the one before. Exceptions from
	 * any step are logged and shown as a row error, and changes made by earlier steps stay in
	 * place.
	 */
	private void processLine(String[] split, int lineNumber, String line)
	{
		if (!isValidRow(Arrays.asList(split), lineNumber, line)) {
			return;
		}

		try
		{
			// The expiry, rate and rate start columns below are read through the LineParser from
			// this array.
			lineparser.setLineArray(split);

			/* Leistungsart */
			Activity activity = getActivity(split[POS.LA.ordinal()]);
			if (activity == null) {
				return;
				}

			/* Konto */
			String kontoNummer = split[POS.KONTO.ordinal()].trim();
			KontoElement kontoElement = getKontoElement(kontoNummer);
			// An account that cannot be found or created is reported but does not stop the row;
			// the activity keeps its previous account.
			if (kontoElement == null)
			{
				append("Das Konto mit der Nummer '" + kontoNummer + "' konnte nicht gefunden oder angelegt werden", lineNumber, line, false, false);
			}
			else
			{
				KontoElement prevKontoElement = activity.getKontoElement();
				// The account is set and logged only when it differs, so importing the same file
				// again reports no account change.
				if (!Objects.equals(prevKontoElement, kontoElement))
				{
					activity.setKontoElement(kontoElement);
					append("Setze Konto für '" + activity.getName() + "':  '" + kontoNummer + "'", lineNumber, line, false, true);
				}
			}

			/* Kostenstelle */
			String kstkurz = split[POS.KST.ordinal()];
			if (kstkurz != null  && !kstkurz.isEmpty())
			{
				kstkurz = kstkurz.trim();
			}
			Costcentre kostenstelle = null;

			// With the checkbox set the column is ignored and kostenstelle stays null, which
			// selects or creates the assignment without a cost centre below.
			if(!erzeugeKostestellenloseZuordnungenCheckbox.getValue())
			{
				kostenstelle = launcher.getDataserver().getCostcentre(StringUtils.entferneFuehrendeNullen(kstkurz));
				if (kostenstelle == null)
				{
					append("Kostenstelle '" + kstkurz + "' konnte nicht gefunden werden", lineNumber, line, true, false);
					return;
				}
			}

			/* Kostenstellenzuordnung */
			XLeistungsartKostenstelle passendeKostenstellenzuordnung = null;
			List<XLeistungsartKostenstelle> existierendexLeistungsartKostenstellen = activity.getXLeistungsartKostenstellen();
			boolean createXleKo = true;
			// The first existing assignment whose cost centre equals the row's is reused; with a
			// null cost centre this matches the activity's assignment that has no cost centre.
			for(XLeistungsartKostenstelle xLeistungsartKostenstelle : existierendexLeistungsartKostenstellen)
			{
				if(Objects.equals(xLeistungsartKostenstelle.getKostenstelle(), kostenstelle))
				{
					createXleKo = false;
					passendeKostenstellenzuordnung = xLeistungsartKostenstelle;
					break;
				}
			}
			if(createXleKo)
			{
				passendeKostenstellenzuordnung = activity.createXLeistungsartKostenstelle(kostenstelle);
			}

			if (passendeKostenstellenzuordnung == null)
			{
				append(String.format("Kostenstellenzuordnung '%s' konnte nicht erstellt werden", getKostenstellenStringForLog(kostenstelle)), lineNumber, line, true, false);
				return;
			}


			/* Gültig bis der KST */
			DateUtil altGueltigBis = passendeKostenstellenzuordnung.getGueltigBis();
			DateUtil kstGueltigbis = null;
			try
			{
				// A parse failure is reported as an error, but the row goes on as if no expiry
				// were given.
				kstGueltigbis = lineparser.getDateUtil(POS.XLEKOGUELTIGBIS, dateFormat);
			}
			catch (LineParser.LineParseException e)
			{
				append(String.format("Gültig bis der Kostenstellenzuordnung konnte nicht geparst werden"), lineNumber, line, true, false);
			}

			if (kstGueltigbis != null ) {
				// Equal dates are only logged; a different or first date replaces the expiry.
				// Afterwards altGueltigBis holds the effective expiry for the rate check below.
				if (altGueltigBis != null && altGueltigBis.equals(kstGueltigbis))
				{
					append(String.format("Behalte Ablaufdatum für '%s' | '%s' bei (%s)", activity.getName(), getKostenstellenStringForLog(kostenstelle), dateFormat.format(kstGueltigbis)), lineNumber, line,
							false, false);
				}
				else
				{
					passendeKostenstellenzuordnung.setGueltigBis(kstGueltigbis);

					append(String.format("Setze Ablaufdatum für '%s' | '%s' auf %s", activity.getName(), getKostenstellenStringForLog(kostenstelle), dateFormat.format(kstGueltigbis)), lineNumber, line,
							false, true);
				}

				altGueltigBis = kstGueltigbis;
			}

			/* Stundensatz */
			Double stundensatz = null;
			try
			{
				// Parse failures of the rate or its start date leave the value null and are judged
				// together by the check below.
				stundensatz = lineparser.getDouble(POS.STDSATZ, NumberFormat.getNumberInstance());
			}
			catch (LineParser.LineParseException e)
			{
			}

			/* Datum, ab dem der Stundensatz gilt */
			Date stdGueltigab = null;
			try
			{
				stdGueltigab = lineparser.getDateUtil(POS.STDSATZGUELTIGAB, dateFormat);
			}
			catch (Exception e)
			{
			}

			// Exactly one of rate and start date present is an error, e.g. a rate of 85 with an
			// empty start column; with neither, the row ends after the assignment step.
			if((stundensatz==null) ^ (stdGueltigab==null))
			{
				append("Stundensatz oder Gültig ab Datum des Stundensatzes konnte nicht ermittelt werden", lineNumber, line, true, false);
				return;
			}

			/* Weder Stundensatz noch Gültig ab angegeben: kein Stundensatz anzulegen */
			if (stundensatz == null)
			{
				return;
			}

			// altGueltigBis is the row's new expiry, or the existing expiry if the row gives
			// none; a rate starting on or after it would begin after the assignment ends, e.g.
			// expiry 31.12. and rate from 31.12. is rejected unless the reopen checkbox is set.
			if (altGueltigBis != null && stdGueltigab!=null && !altGueltigBis.after(stdGueltigab))
			{
				// With reopening enabled the rate is still stored, and the expiry is cleared after
				// it.
				if(oeffneAbgelaufeneKostestellenloseZuordnungenCheckbox.getValue())
				{
					oeffneKstZuordnung = true;
				}
				else
				{
					append(String.format("Gültigkeitsdatum der Kostenstellenzuordnung %1s ist nicht älter als Gültig ab des Stundensatzes %2s, lege keinen Stundensatz an",
							dateFormat.format(altGueltigBis),
							dateFormat.format(stdGueltigab)), lineNumber, line, true, false);
					return;
				}

			}


			Stundensatz passenderStundensatz = null;
			// A rate is matched by an equal start date; without a match a new rate is created on
			// the assignment.
			List<Stundensatz> stundensaetze = passendeKostenstellenzuordnung.getStundensaetze(true);
			for(Stundensatz ss: stundensaetze)
			{
				if(ss.getValidFrom()!=null && ss.getValidFrom().equals(stdGueltigab))
				{
					passenderStundensatz = ss;
					break;
				}
			}

			if (passenderStundensatz!=null)
			{
				// The amount is written in both branches; only a changed amount is logged in blue
				// as a change.
				if(!passenderStundensatz.getStundensatzNetto().equals(stundensatz))
				{
					passenderStundensatz.setStundensatz(stundensatz);
					append(String.format("Stundensatz für '%s', gueltig ab: %s gefunden, passe Betrag an: %s", passendeKostenstellenzuordnung.getName(), dateFormat.format(stdGueltigab), stundensatz),
							lineNumber, line, false, true);
				}
				else
				{
					passenderStundensatz.setStundensatz(stundensatz);
					append(String.format("Stundensatz für '%s', gueltig ab: %s gefunden, Betrag muss nicht angepasst werden (%s)", passendeKostenstellenzuordnung.getName(), dateFormat.format(stdGueltigab), stundensatz.toString()),
							lineNumber, line, false, false);
				}
			}
			else
			{
				// Created with the parsed amount, the row's start date and the system currency
				// read at import start.
				passendeKostenstellenzuordnung.createStundensatz(stundensatz, 1.0, stdGueltigab, waehrung);
				append(String.format("Erzeuge Stundensatz für '%s': %s, gueltig ab: %s, ", passendeKostenstellenzuordnung.getName(), stundensatz.toString(), dateFormat.format(stdGueltigab)),
						lineNumber, line, false, true);
			}

			// The expiry is cleared only after the rate is stored, and the message still shows the
			// old expiry because it is formatted first.
			if(oeffneKstZuordnung)
			{
				append(String.format("Nulle Endgültigkeitsdatum für Kostenstellenzuordnung (%s), weil Stundensatzdatum (%S) aktueller ist",  dateFormat.format(passendeKostenstellenzuordnung.getGueltigBis()), dateFormat.format(stdGueltigab)),
						lineNumber, line, false, false);
				passendeKostenstellenzuordnung.setGueltigBis(null);
				oeffneKstZuordnung = false;
			}
		}

		catch (Exception e)
		{
			log.error("Caught Exception", e);
			append(e.toString(), lineNumber, line, true, false);
		}

	}

	/**
	 * Gives "-1" for a null cost centre, matching the note printed at import start.
	 */
	private String getKostenstellenStringForLog(Costcentre kostenstelle)
	{
		return kostenstelle!=null ? kostenstelle.getNummer() : "-1";
	}

	/**
	 * Adds one line to the text pane: for errors a red prefix with the row number (printed as null
	 * for messages without a row), the message in blue when something was created or changed and
	 * black otherwise, and for errors the raw row; then scrolls to the end and logs the message.
	 * The result is always true.
	 */
	private boolean append(String string, Integer lineNumber, String line, boolean error, boolean created)
	{
		if (textpane != null)
		{
			try
			{
				if (error)
				{
					styledDoc.insertString(Math.max(0,styledDoc.getLength()), String.format("ERR (%s) ", lineNumber), rot);
				}
				styledDoc.insertString(Math.max(0,styledDoc.getLength()), string, created ? blau : schwarz);
				if (error)
				{
					styledDoc.insertString(Math.max(0,styledDoc.getLength()), String.format("(Zeile: '%s')", line), schwarz);
				}

				styledDoc.insertString(Math.max(0,styledDoc.getLength()), "\n", schwarz);
			}
			catch (BadLocationException e)
			{
				log.error("Caught Exception", e);
			}

			// Scrolls to a one-pixel rectangle at the bottom of the pane so the newest message
			// stays in view.
			textpane.scrollRectToVisible(new Rectangle(0, ((textpane.getBounds().height - 1)), 0, 1));
			textpane.repaint();
			log.info(string);
		}

		return true;
	}

	/**
	 * Returns the account with the trimmed number, creating it under the root account group when
	 * absent and the group allows it; null only when the group refuses the number. Every account
	 * returned has the Stundentraeger flag set.
	 */
	private KontoElement getKontoElement(String string)
	{
		/* Auf Flag achten , ob Konto ein stundentraeger ist */
		String kontoNummer = (string == null ? "" : string.trim());
		KontoElement kontoElement = kontoMap.get(kontoNummer);
		if(kontoElement == null)
		{
			KontoElement rootKontoGruppe = ProjektUtils.getKontoRootUser(launcher.getDataserver());
			if(!rootKontoGruppe.canCreateKontoElement(kontoNummer))
			{
				return null;
			}
			else
			{
				kontoElement = rootKontoGruppe.createKonto(kontoNummer, "Angelegt vom LA Import");
				// New accounts are marked as imported and as Stundentraeger and cached, so later
				// rows with this number find them in the map.
				kontoElement.setIsImportiert(true);
				kontoElement.setIsStundentraeger(true);
				kontoMap.put(kontoNummer, kontoElement);
				append(String.format("Konto angelegt: %1s", kontoNummer), null,null, false, true);

			}
		}
		else if(!kontoElement.getIsStundentraeger())
		{
			kontoElement.setIsStundentraeger(true);
			append(String.format("Konto bearbeitet: %1s - Setze Flag Strundenträger", string), null,null, false, true);
		}

		return kontoElement;
	}

	private Activity getActivity(String string)
	{
		// The lookup uses the trimmed column text and then any name that differs only in case,
		// since new activities are stored upper-case and existing ones may be in any case.
		String name = string.trim();
		Activity activity = activityMap.get(name);
		if (activity == null)
		{
			// There is no break: if several names differ only in case, the one the HashMap
			// iterates last wins, and that order is not defined.
			for (String key : activityMap.keySet())
			{
				if (name.equalsIgnoreCase(key))
				{
					activity = activityMap.get(key);
				}
			}
		}
		if (activity == null)
		{
			// Keyed by the created activity's name, so the upper-cased name is the key and later
			// rows in any case find it through the fallback above.
			activity = launcher.getDataserver().createActivity(name.toUpperCase(), null);
			activityMap.put(activity.getName(), activity);
			append("Erzeuge Leistungsart '" + string + "'", null, null, false, true);
		}
		return activity;
	}

	/**
	 * Static, so the chooser of every instance starts at the path of the last chosen file.
	 */
	public static String lastpath = null;

	private void initializeFile()
	{
		JFileChooser fileChooser = new JFileChooser(lastpath);
		fileChooser.setFileFilter(new FileFilter()
		{
			@Override
			public String getDescription()
			{
				return "Nur Textfiles und csv Dateien zugelassen";
			}

			@Override
			public boolean accept(File f)
			{
				// Matching is on the lower-cased name ending without a dot, so a name like
				// "notes.mytxt" also passes; directories are accepted so the user can navigate.
				return f.getName().toLowerCase().endsWith("txt") || f.getName().toLowerCase().endsWith("csv") || f.isDirectory();
			}
		});

		if (fileChooser.showOpenDialog(ImportLeistungsarten.this) == JFileChooser.APPROVE_OPTION)
		{
			selectedFile = fileChooser.getSelectedFile();
			lastpath = selectedFile.getPath();
			append("Datei gewählt: " + selectedFile.getName(), null, null, false, false);
			try
			{
				fis = new FileInputStream(selectedFile);
				// The file is always decoded as windows-1252, whatever encoding it was written in.
				reader = new LineNumberReader(new InputStreamReader(fis, "windows-1252"));
				buttonPanel.getOKButton().setEnabled(true);
				buttonPanel.getOKButton().setToolTipText("Starte Import");
			}
			catch (FileNotFoundException e1)
			{
				log.error("Caught Exception", e1);
				append("Datei nicht gefunden", null, null, true, false);
			}
			catch (UnsupportedEncodingException e)
			{
				log.error("Caught Exception", e);
				append("Kodierung der Datei wird nicht unterstützt", null, null, true, false);
			}
		}
		else
		{
			append("Dateiauswahl abgebrochen", null, null, false, false);
		}
	}

	/**
	 * Closes the reader and then the file stream after an import; errors are only logged.
	 */
	private void cleanUp()
	{
		try
		{
			reader.close();
			fis.close();
		}
		catch (IOException e)
		{
			log.error("Caught Exception", e);
		}
	}
}
