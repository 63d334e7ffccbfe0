/*
 * Shows one person's vacations for a given year in a non-resizable dialog and can print them as an
 * HTML report. The constructor builds the title from salutation, first name and surname, then adds
 * a header picture, the table panel and the button panel. getJPanel1 creates a table model limited
 * to that year, along with the table that displays it. generateHTML later reads both to build the
 * report that the print button hands to ReportViewer. Closing the window or pressing the exit
 * button disposes the dialog.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.HTMLTags;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.ReportViewer.ReportViewer;
import de.belnevex.emps.orga.model.TableModelUrlaubsUebersicht;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * 
 * Ansicht aller Ferien fuer eine bestimmte Person fuer ein jeweiliges Jahr
 * 
 */
public class UrlaubsUebersicht extends JDialog {

	private JMABButton jBOk = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private final Translator dict;

	private final MeisGraphic graphic;

	private final LauncherInterface launcher;
	private final Person person;
	/**
	 * Calendar year whose 1 January to 31 December range limits the model; it also appears in the
	 * window title and the report headline.
	 */
	private final int year;
	private final ModuleInterface moduleInterface;

	public UrlaubsUebersicht(final ModuleInterface gui, final LauncherInterface lau, final Person person,
			final int year) {
		super(gui.getFrame());
		this.moduleInterface = gui;
		this.year = year;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		launcher = lau;

		this.person = person;
		final String vollerName = person.getSalutation() + " " + person.getFirstname() + " " + person.getSurname();
		// The year as text fills %1$s and the full name fills %2$s of the translated pattern.
		final String headline = String.format(dict.translate("Urlaub %1$s für %2$s"), "" + year, vollerName);
		setTitle(headline);
		setLayout(new BorderLayout());
		final JxImageIcon icon = graphic.getIconsForPerson().getPerson();
		final JPanel jPanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(600, 70),
				dict.translate("Urlaubsübersicht"), JxHintergrundPanel.PICTURE_GREEN);

		add(jPanel, BorderLayout.NORTH);

		// Adding the center panel runs getJPanel1, which creates model and jxTable; generateHTML
		// depends on both, and the constructor guarantees they exist before the print button can
		// be pressed.
		add(getJPanel1(), BorderLayout.CENTER);
		add(getJSPSouth(), BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				dispose();
			}
		});
		// pack sizes the dialog from preferred sizes, mainly the 600x70 header picture and the
		// 600x120 table scroll pane.
		pack();
		setResizable(false);
		setLocationRelativeTo(gui.getFrame());
	}

	private final double f = TableLayout.FILL;
	private JxTable<Urlaub> jxTable;
	private TableModelUrlaubsUebersicht model;
	private JMABScrollPane jScrollPaneBankHoliday;
	private JMABButton jbPrint;

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 2));

			model = new TableModelUrlaubsUebersicht(launcher);

			// Months are zero-based, so 0 is January and 11 is December; only year, month and day
			// are set, so both dates keep the current time of day of the new calendar.
			final Calendar cal = new GregorianCalendar();
			cal.set(year, 0, 1);
			model.setStartDatum(new DateUtil(cal.getTime()));
			cal.set(year, 11, 31);
			model.setEndDatum(new DateUtil(cal.getTime()));
			model.setParent(person);

			// The last argument joins the module name with a fixed suffix, e.g. a module named ABC
			// gives "ABC.UrlaubsuebersichtDialog".
			jxTable = new JxTable(launcher, model, true, moduleInterface.getModuleName() + ".UrlaubsuebersichtDialog");

			jxTable.automaticTableColumnWidth();

			jxTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jxTable.setSortedColumn(1, 1);
			jScrollPaneBankHoliday = new JMABScrollPane(launcher, jxTable);
			jScrollPaneBankHoliday.setPreferredSize(new Dimension(600, 120));
			// One FILL column and one FILL row, so the scroll pane takes the whole panel.
			final double[][] size = { { f }, { f } };

			jPanel1.setLayout(new TableLayout(size));
			jPanel1.add(jScrollPaneBankHoliday, "0,0");

		}
		return jPanel1;
	}

	private JPanel getJSPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jBOk = new JMABButton(launcher, dict.translate("Beenden"));
			jBOk.setToolTipText(dict.translate("Beenden"));
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});

			jbPrint = new JMABButton(launcher, graphic.getIconsForNavigation().getPrintPreview());
			jbPrint.setToolTipText(dict.translate("Übersicht drucken"));
			jbPrint.setPreferredSize(new Dimension(30, 23));

			jbPrint.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent evt) {
					// An empty list is passed to ReportViewer; nothing in this listener adds files
					// to it or reads it afterwards.
					final ArrayList<File> file2Delete = new ArrayList<File>();
					// The report is generated anew on each click, so it reflects the table's
					// values at that moment.
					final ReportViewer print = new ReportViewer(generateHTML(), moduleInterface.getFrame(), launcher,
							file2Delete);
					print.setVisible(true);
				}
			});

			jPanel2.add(jbPrint, null);
			jPanel2.add(jBOk, null);
		}
		return jPanel2;
	}

	/**
	 * Builds the report as HTML in order: start tags, a headline with a line break between year
	 * and name plus two more breaks, a table from the column names and formatted values of
	 * jxTable, and end tags. It needs model and jxTable from getJPanel1.
	 */
	protected String generateHTML() {
		String html = HTMLTags.getHTMLStart(dict.translate("Urlaub"), null);
		final String vollerName = person.getSalutation() + " " + person.getFirstname() + " " + person.getSurname();
		final String headline = String.format(dict.translate("Urlaub %1$s<br>für %2$s"), "" + year, vollerName);
		html = html + HTMLTags.getHeadLine(headline + "<br><br>");

		final List list = new ArrayList();
		list.add(model.getColumnCount() - 1);

		final List header = jxTable.getColumnName(null);
		final HashMap hashmap = new HashMap();
		// Maps the index of the last column to 150 for the table helper; with five columns the key
		// is 4.
		hashmap.put(model.getColumnCount() - 1, 150);
		html = html + (HTMLTags.getTableHeaderAndContent(header, jxTable.getFormatedValues(null), hashmap, true));

		html = html + HTMLTags.getHTMLEnde();

		return html;
	}
}
