/*
 * Imports accounts from an Excel workbook through a small window with a log pane. Picking a file
 * opens a stream, loads the workbook and only then enables OK. OK starts a background thread that
 * maps all existing accounts by number, walks the rows of the second sheet, creates an account for
 * each number not yet present and closes the stream. Every step is appended to the text pane, with
 * errors prefixed in red and new accounts shown in blue.
 */
package de.belnevex.emps.projectbase.importer;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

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
import java.text.DateFormat;
import java.util.HashMap;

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

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportKonten extends JFrame
{
	private static final Logger log = LoggerFactory.getLogger(ImportKonten.class);

	/**
	 * Account number to account, filled when an import starts and extended with each created
	 * account, so a number repeated further down the sheet is skipped rather than created twice.
	 */
	private HashMap<String, KontoElement> kontoMap;
	private final JTextPane textpane;

	private File selectedFile;
	private FileInputStream fis;
	private final OkAbbrButtonPanel buttonPanel;

	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	private LineParser lineparser;
	private final Style schwarz;
	private final Style rot;
	private final StyledDocument styledDoc;
	private final Style blau;

	private XSSFWorkbook workbook;
	protected XSSFSheet sheet;
	protected XSSFRow currentRow;
	/**
	 * Static, so a later window opens its file chooser at the last chosen file.
	 */
	public static String lastpath = null;

	/**
	 * Constant order gives the column index through ordinal(): NUMBER is 0, TYPE 2, NAME 3 and
	 * HOURBASED 5.
	 */
	enum Pos {
		NUMBER, COMPANY, TYPE, NAME, NIX, HOURBASED
	};

	class LoadFileAction extends AbstractAction
	{
		LoadFileAction()
		{
			super.putValue(AbstractAction.NAME, "Datei wählen");
		}

		public void actionPerformed(ActionEvent e)
		{
			initExcelWorkbook();
		}
	}

	private final LauncherInterface launcher;

	public ImportKonten(final LauncherInterface launcher, Window owner)
	{
		super("Konto Import");
		this.launcher = launcher;

		this.textpane = new JTextPane();
		styledDoc = textpane.getStyledDocument();
		schwarz = styledDoc.addStyle("black", null);
		StyleConstants.setForeground(schwarz, Color.black);
		rot = styledDoc.addStyle("gray", null);
		StyleConstants.setForeground(rot, Color.red.darker());
		blau = styledDoc.addStyle("blau", null);
		StyleConstants.setForeground(blau, Color.blue.brighter());

		log.info("edt? {}", SwingUtilities.isEventDispatchThread());
		buttonPanel = new OkAbbrButtonPanel(true);

		// OK stays disabled until initExcelWorkbook has loaded a workbook.
		buttonPanel.getOKButton().setEnabled(false);
		buttonPanel.getOKButton().setToolTipText("Keine Datei gewählt oder Datei bereits importiert.");

		buttonPanel.addOKButtonListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				importFromFile();
				// Disabled again as soon as the run starts, so the same workbook is not imported a
				// second time unless a file is chosen anew.
				buttonPanel.getOKButton().setEnabled(false);
				buttonPanel.getOKButton().setToolTipText("Keine Datei gewählt oder Datei bereits importiert.");
			}
		});
		JMABPanel p = new JMABPanel(launcher, new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		p.add(new JButton(new LoadFileAction()), "0,0");
		setLayout(new BorderLayout());
		add(p, BorderLayout.NORTH);
		add(new JScrollPane(textpane), BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		setSize(new Dimension(800, 600));
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private void importFromFile()
	{
		// The import runs on its own thread, so importFromFile returns at once while this thread
		// writes the map, sheet and currentRow fields.
		new Thread(new Runnable()
		{

			public void run()
			{
				append("Initialisiere vorhandene Konten...", false, false);
				kontoMap = new HashMap<String, KontoElement>();
				for (KontoElement kto : launcher.getDataserver().getAllKontenDieGerechnetWerden())
				{
					kontoMap.put(kto.getNummer(), kto);
				}
				append(kontoMap.keySet().size() + " Konten gefunden...", false, false);
				append("Datei wird eingelesen: " + selectedFile.getAbsolutePath(), false, false);
				append("Starte Import...", false, false);

				// Index 1 is the second sheet. Rows are read from index 0 up to the first row that
				// does not exist, so a gap in the sheet ends the import.
				sheet = workbook.getSheetAt(1);
				int rowCount = 0;

				while ((currentRow = sheet.getRow(rowCount++)) != null)
				{
					processRow(currentRow);
				}
				cleanUp();
				append("Fertig.", false, false);
			}
		}).start();

	}

	protected void processRow(XSSFRow currentRow)
	{
		XSSFCell cell = currentRow.getCell(Pos.NUMBER.ordinal());
		String nummer = cellText(cell);
		// Rows without a number cell are skipped, numbers are trimmed before lookup, and numbers
		// already known are left untouched.
		if (nummer != null)
		{
			nummer = nummer.trim();
			KontoElement kontoElement = kontoMap.get(nummer);
			if (kontoElement == null)
			{
				// A type value of exactly 11 marks a revenue account; any other number does not.
				boolean isErloeskonto = currentRow.getCell(Pos.TYPE.ordinal()).getNumericCellValue() == 11.;
				String hourBased = cellText(currentRow.getCell(Pos.HOURBASED.ordinal()));
				// Text containing "hour" in any case, such as "Hourly", marks the account as
				// hour-based; an empty cell does not.
				boolean isStrundentraeger = hourBased != null && hourBased.toLowerCase().contains("hour");
				String name = currentRow.getCell(Pos.NAME.ordinal()).getStringCellValue();

				// The root group decides whether the number may be created; a refusal is reported
				// as an error line instead.
				KontoElement rootKontoGruppe = ProjektUtils.getKontoRootUser(launcher.getDataserver());
				if (rootKontoGruppe.canCreateKontoElement(nummer))
				{
					KontoElement konto = rootKontoGruppe.createKonto(nummer, name);
					konto.setIsErloesKonto(isErloeskonto);
					konto.setIsStundentraeger(isStrundentraeger);
					kontoMap.put(nummer, konto);
					append("Neues Konto angelegt: " + konto.getNummer() + " " + konto.getName(), false, true);
				}
				else
				{
					append("Die Kontonummer '" + nummer + "' ist nicht gültig. Sie hat ein falsches Format oder existiert bereits.", true, false);
				}
			}
		}

	}

	private static String cellText(XSSFCell cell)
	{
		// Text cells use their string value; other cells use the raw value so numeric account
		// numbers keep their stored text form rather than a formatted double. A missing cell, or a
		// blank cell without a raw value, gives null.
		if (cell == null)
		{
			return null;
		}
		if (cell.getCellType() == CellType.STRING)
		{
			return cell.getStringCellValue();
		}
		return cell.getRawValue();
	}

	/**
	 * Writes one log line: a red "ERR" prefix for errors, then the text in blue for a created
	 * account or in black otherwise, then a newline. It scrolls to the end, logs the text and
	 * returns true.
	 */
	private boolean append(String string, boolean error, boolean created)
	{
		if (textpane != null)
		{
			try
			{
				if (error)
				{
					styledDoc.insertString(Math.max(0, styledDoc.getLength()), "ERR", rot);
				}
				styledDoc.insertString(Math.max(0, styledDoc.getLength()), string, created ? blau : schwarz);
				styledDoc.insertString(Math.max(0, styledDoc.getLength()), "\n", schwarz);
			}
			catch (BadLocationException e)
			{
				log.error("Caught Exception", e);
			}

			// A one-pixel rectangle at the bottom edge of the pane scrolls the view to the newest
			// line.
			textpane.scrollRectToVisible(new Rectangle(0, textpane.getBounds().height - 1, 0, 1));
			textpane.repaint();
			log.info(string);
		}
		return true;
	}

	private void initExcelWorkbook()
	{
		final JFileChooser fileChooser = new JFileChooser(lastpath);
		fileChooser.setFileFilter(new FileFilter()
		{
			public String getDescription()
			{
				return "Nur Excel Files zugelassen";
			}

			public boolean accept(File f)
			{
				// Directories pass so the user can navigate; files are matched on the lower-cased
				// ending of their name.
				return f.getName().toLowerCase().endsWith("xls") || f.getName().toLowerCase().endsWith("xlsx") || f.isDirectory();
			}
		});
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			selectedFile = fileChooser.getSelectedFile();
			lastpath = selectedFile.getPath();
			append("Datei gewählt: " + selectedFile.getName(), false, false);
			try
			{
				fis = new FileInputStream(selectedFile);
				try
				{
					// Any parse failure leaves OK disabled and returns, so no import can start
					// until a workbook has loaded.
					workbook = new XSSFWorkbook(fis);
				}
				catch (Exception e)
				{
					log.error("Caught Exception", e);
					append("Datei konnte nicht gelesen werden", true, false);
					buttonPanel.getOKButton().setEnabled(false);
					buttonPanel.getOKButton().setToolTipText("Keine Datei gewählt oder Datei bereits importiert.");
					return;
				}
				// The OK button is enabled only if the workbook loaded.
				buttonPanel.getOKButton().setEnabled(true);
				buttonPanel.getOKButton().setToolTipText("Starte Import");
			}
			catch (FileNotFoundException e1)
			{
				log.error("Caught Exception", e1);
				append("Datei nicht gefunden", true, false);
			}
		}
		else
		{
			append("Dateiauswahl abgebrochen", false, false);
		}
	}

	private void cleanUp()
	{
		try
		{
			fis.close();
		}
		catch (IOException e)
		{
			log.error("Caught Exception", e);
		}
	}
}
