/*
 * Shows one month as a table with one row per day, with month and year combo boxes that report the
 * chosen month and day to the Adm singleton. setTab fills the KalenderModell and the per-row
 * background colours in hintFarbe from a KalSchnittstelle and the month's bookings, and getTab
 * writes the model's working time back. The auswAktiv flag keeps programmatic combo changes from
 * reaching Adm. getDatum joins the combo values with the selected row into a date. The day-based
 * accessors take a day number starting at 1, or -2 for the selected row.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.IXmlSystemDaten;
import de.belnevex.adm_base.KalSchnittstelle;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.object.AdmKonfig;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WindowsExec;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.model.KalenderModell;
import de.belnevex.emps.adm.object.TagErfSchnittstelle;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.dialog.AddSollzeitausnahme;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Kalender extends JPanel implements UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(Kalender.class);

	/**
	 * Four or more M letters give the full month name in the default locale; the month combo's
	 * renderer uses this pattern to show names instead of the stored month numbers.
	 */
	public static final DateFormat dfMonatName = new SimpleDateFormat("MMMMM");

	static final long serialVersionUID = 2L;

	private final KalenderModell kalenderModell;
	private final JxTable<Date> table;
	private final JComboBox cbMonat;
	private final JComboBox cbJahr;
	private final JButton bHilfe;
	/**
	 * Background colour per table row, read by the cell renderer. The 32 slots cover any month,
	 * and a null slot leaves the label's default background.
	 */
	private final Color[] hintFarbe;
	private int endTag;
	/**
	 * While false, the combo listeners do not notify Adm; setMonatJahr clears it around its own
	 * selection changes.
	 */
	private boolean auswAktiv;
	/**
	 * Row seen at the last selection event, so Adm is only told about a day when the selected row
	 * actually changes.
	 */
	private int theSelectedRow;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final IXMLHolder xmlHolder;
	private final Hauptfenster hauptfenster;

	public Kalender(Hauptfenster hauptfenster, ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		this.hauptfenster = hauptfenster;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.xmlHolder = xmlHolder;
		DateUtil heute = new DateUtil().getOnlyDate();

		auswAktiv = true;
		hintFarbe = new Color[32];

		setBounds(0, 0, 410, 10);
		setBackground(Color.WHITE);
		setLayout(new BorderLayout());

		JPanel bPanel = new JPanel();
		bPanel.setLayout(new FlowLayout());
		bPanel.setBackground(Color.WHITE);

		cbMonat = new JComboBox();
		DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(heute.getYear());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(ersteTagImJahr);
		// Items are Calendar.MONTH values, which start at 0 for January in the Gregorian calendar,
		// not names; getDatum adds 1 when it builds the date.
		for (int month = calendar.getActualMinimum(Calendar.MONTH) ; month <= calendar.getActualMaximum(Calendar.MONTH) ; month++) {
			cbMonat.addItem(month);
		}
		// A month change reports both the month and the day of the selected row to Adm, each
		// through getDatum.
		cbMonat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (auswAktiv) {
					Adm adm = Adm.getInstance();
					adm.ausgewMonat(getDatum());
					adm.ausgewTag(getDatum());
				}
			}
		});
		cbMonat.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (listCellRendererComponent instanceof JLabel jLabel) {
					// Reuses the constructor's calendar: its month is set to the item value and
					// formatted as a name, so the item stays an Integer while the label shows the
					// name.
					calendar.set(Calendar.MONTH, (int) value);
					Date date = calendar.getTime();
					jLabel.setText(dfMonatName.format(date));
				}
				return listCellRendererComponent;
			}
		});
		bPanel.add(cbMonat);

		cbJahr = new JComboBox();
		// Only the previous, current and next year are offered; setSelectedItem with any other
		// year leaves a non-editable combo's selection unchanged.
		for (int j = heute.getYear() - 1; j <= heute.getYear() + 1; j++)
			cbJahr.addItem(j);
		cbJahr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A year change reports only the month, unlike a month change, which also reports
				// the day.
				if (auswAktiv) {
					Adm zuProg = Adm.getInstance();
					zuProg.ausgewMonat(getDatum());
				}
			}
		});
		bPanel.add(cbJahr);

		bHilfe = new JButton("Hilfe");
		bHilfe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				WindowsExec.exec("ATData\\ATHilfe\\ti0010.htm");
			}
		});

		add(bPanel, BorderLayout.NORTH);

		kalenderModell = new KalenderModell();
		table = new JxTable<Date>(launcher, kalenderModell, false, false, Kalender.class.getCanonicalName())
		{

			@Override
			public Date getObjectAtRow(int row) {
				return kalenderModell.getDate(row);
			}

		};
		table.setColumnWidthAutomaticSetDisable(true);
		table.setManualSelection(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JTableHeader tableheader = table.getTableHeader();
		tableheader.setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				try {
					Adm adm = Adm.getInstance();
					int z = table.getSelectedRow();
					// Only a change to a different row reports its date to Adm; repeated events
					// for the same row are ignored, and errors are shown to the user instead of
					// propagating.
					if (z != theSelectedRow) {
						DateUtil datum = getDatum();
						adm.ausgewTag(datum);
					}
					theSelectedRow = z;
				} catch (Exception ex) {
					log.error("Caught Exception", ex);
					Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
				}
			}
		});
		table.setDefaultRenderer(Object.class, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				try {
					// A new label is built per cell. Selection wins over the row colour from
					// hintFarbe, columns 3 and 4 are red, and columns 2 and 4 are right-aligned.
					String stri = (String) value;
					JLabel aLabel = new JLabel(stri);
					if (isSelected) {
						aLabel.setBackground(Color.LIGHT_GRAY);
					} else if (hintFarbe[row] != null) {
						aLabel.setBackground(hintFarbe[row]);
					}
					if ((column == 3) || (column == 4)) {
						aLabel.setForeground(Color.RED);
					} else {
						aLabel.setForeground(Color.BLACK);
					}
					aLabel.setOpaque(true);
					aLabel.setFont(new Font("Arial", Font.PLAIN, 12));
					if ((column == 2) || (column == 4)) {
						aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					// The remark column carries its full text as a tooltip, so a truncated remark
					// can still be read.
					if (column == 5) {
						if (value instanceof String) {
							aLabel.setToolTipText((String) value);
						}
					}
					return aLabel;
				} catch (Exception ex) {
					log.error("Caught Exception", ex);
					Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
					return null;
				}
			}
		});
        table.setKontextmenue(new AbstractKontextMenueEMPS(hauptfenster, Adm.getInstance(), launcher) {
            @Override
            protected void kontextMenue(final Object obj, int x, int y) {
                // Only date rows get menu entries. Removing is offered when the login person
                // already has a Sollzeitausnahme for that day, and adding otherwise.
                if (obj instanceof DateUtil) {
                	final DateUtil datum = (DateUtil) obj;
                	if (launcher.getLoginPerson().getSollzeitAusnahme(datum) == null) {
                            add(getAddSollzeitausnahme(launcher.getLoginPerson(), datum));
                	} else {
                		add(getRemoveSollzeitausnahme(launcher.getLoginPerson().getSollzeitAusnahme(datum)));
                	}
                }
         }

		private JMenuItem getAddSollzeitausnahme(final IPerson person, final DateUtil datum) {
			final JMenuItem item = new JMABMenuItem(launcher, dict.translate("Sollzeitausnahme"));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new AddSollzeitausnahme(moduleInterface.getFrame(), launcher, person, datum);
				}
			});
			// The entry stays in the menu but is disabled, with an explanatory tooltip, when the
			// launcher forbids changing the time account for that date.
			if (launcher.zeitkontoAendernVerboten(datum)) {
				item.setEnabled(false);
				item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
			} else {
				item.setEnabled(true);
				item.setToolTipText(null);
			}
			return item;
		}

		private JMenuItem getRemoveSollzeitausnahme(final ISollzeitAusnahme sollzeitAusnahme) {
			final JMenuItem item = new JMABMenuItem(launcher, dict.translate("Sollzeitausnahme löschen"));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					sollzeitAusnahme.removeFromSystem();
				}
			});
			// Same rule as for adding, checked against the stored exception's own date.
			if (launcher.zeitkontoAendernVerboten(sollzeitAusnahme.getDatum())) {
				item.setEnabled(false);
				item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
			} else {
				item.setEnabled(true);
				item.setToolTipText(null);
			}
			return item;
		}

        });

		JScrollPane scrollpane = new JScrollPane(table);
		add("Center", scrollpane);
	}

	public void setMonatJahr(DateUtil datum)
	{
		// Suppresses the combo listeners so that restoring month and year does not report back to
		// Adm.
		auswAktiv = false;
		cbMonat.setSelectedItem(datum.getMonth());
		cbJahr.setSelectedItem(datum.getYear());
		auswAktiv = true;
	}

	public void setTab(DateUtil datum, KalSchnittstelle schnittstelle, boolean maki)
	{
		// The previous selection is restored after the reload; with nothing selected, maki is
		// ignored.
		int merkMakiZeile = table.getSelectedRow();
		if (merkMakiZeile == -1) {
			maki = false;
		}

		Adm adm = Adm.getInstance();
		IXmlSystemDaten xmlSystemDaten = adm.getXmlSystemDaten();
		XmlMonat xmlMonat = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);

		DateUtil currentDatum;
		kalenderModell.setMonat(datum);
		DateUtil ersteTagImMonat = datum.getErsteTagImMonat();

		Duration arbeitszeit;
		int nichtVerbucht;
		int tag;
		String af;
		Color c;
		boolean buchungspflicht;
		if (schnittstelle != null) {
			int i;
			// Iterates interface entries until getID returns an empty string; each entry i carries
			// its own day number from getIDZahl.
			for (i = 0; schnittstelle.getID(i).length() > 0; i++) {

				tag = schnittstelle.getIDZahl(i);
				currentDatum = ersteTagImMonat.addDay(tag - 1);
				arbeitszeit = Duration.ZERO_DURATION;
				// Days before today take the stored working time from the interface. Today and
				// later days are summed from the month's bookings, honouring the configuration
				// flag for leaving out manual bookings.
				if (currentDatum.beforeDate(new DateUtil())) { // vergangene Tage: Wert aus der Schnittstelle
					arbeitszeit = new Duration(schnittstelle.getAZZahl(i));
				} else { // sonst aus den Buchungen berechnet
					TagErfSchnittstelle tagErfSchnittstelle = xmlMonat.getTag(currentDatum);
					Duration arbeitszeitDuration = xmlMonat.getSummeAngerechnet(xmlSystemDaten.getKonfigMap().get("balance_day.ohne_manuelle_buchungen").getBool(), currentDatum, tagErfSchnittstelle.getPause(), false);
					if (arbeitszeitDuration != null) {
						arbeitszeit  = arbeitszeitDuration;
					}
				}
				boolean stern = xmlMonat.getErfassiNet(schnittstelle.getNode(i), currentDatum);
				// Unbooked time is the working time minus the current bookings in minutes; for
				// example, 480 worked and 450 booked gives 30.
				nichtVerbucht = (int) arbeitszeit.minus(xmlMonat.getSummeAktuelleBuchungen(currentDatum)).getMinutenAbsolut();
				String bem = getBemerkung(launcher, schnittstelle, xmlMonat, currentDatum);
				// Buchungspflicht is looked up by day index tag-1, while the other interface
				// getters use the entry index i.
				buchungspflicht = schnittstelle.getBuchungspflicht(tag - 1);
				kalenderModell.setZeile(tag, arbeitszeit, stern, nichtVerbucht, bem, buchungspflicht);
				af = schnittstelle.getAF(i);

				c = Color.WHITE;
				// Weekday from the entry index and the model's first weekday; for example, i 4
				// with getWochenTag1 3 gives (4+3-1)%7 = 6. Each later check overrides the colour
				// chosen before it, so a remark with an SAP, Urlaub or Gleitzeit marker turns even
				// a weekend row green.
				int wochentag = (i + kalenderModell.getWochenTag1() - 1) % 7;
				if (wochentag == 0) { // Sonntag
					c = new Color(220, 220, 255);
				} else if (wochentag == 6) { // Samstag
					c = new Color(220, 220, 255);
				}
				if (af.equals("1")) {// Anwesenheitsfeldinhalt
					c = new Color(220, 220, 255);
				}
				if (bem.indexOf("an SAP") != -1) {
					c = new Color(150, 255, 160); // gruenlich
				}
				// An Urlaub remark colours the row green only when the person has no Urlaub
				// exception for that day.
				if (bem.indexOf("Urlaub") != -1 && launcher.getLoginPerson().getUrlaubAusnahme(currentDatum) == null) {
					c = new Color(150, 255, 160); // gruenlich
				}
				if (bem.indexOf("Gleitzeit") != -1) {
					c = new Color(150, 255, 160); // gruenlich
				}
				// The colour is stored by entry index i, which the renderer reads as the row
				// number.
				hintFarbe[i] = c;
			}
		} else { // KeineDaten
			// Without interface data, each day of the month gets an empty row and a white
			// background.
			DateUtil letzte = ersteTagImMonat.getLetzterTagImMonat();
			currentDatum = ersteTagImMonat;
			while (!currentDatum.afterDate(letzte)) {
				tag = currentDatum.getDayOfMonth();
				kalenderModell.setZeile(tag, null, false, 0, null, false);
				hintFarbe[tag - 1] = Color.WHITE;
				currentDatum = currentDatum.addDay(1);
			}
		}

		// Column widths are set after the structure change, which can rebuild the table's columns;
		// the defaults apply only when the user has no saved widths.
		kalenderModell.fireTableStructureChanged();
		List<Integer> anwenderColWidth = table.getAnwenderColWidth();
		if (anwenderColWidth == null) {
			table.setColumnWidth(0, 30);
			table.setColumnWidth(1, 30);
			table.setColumnWidth(2, 45);
			table.setColumnWidth(3, 10);
			table.setColumnWidth(4, 45);
			table.setColumnWidthRest(5);
		}

		if (maki) {
			table.setRowSelectionInterval(merkMakiZeile, merkMakiZeile);
		}
		if (anwenderColWidth != null) {
			table.setSpaltenbreitenAndere(anwenderColWidth);
		}
	}

	public static String getBemerkung(LauncherInterface launcher, KalSchnittstelle schnittstelle, XmlMonat xml, DateUtil currentDatum) {

		// Joins the interface's DD text, its remark (skipped when the person has an Urlaub
		// exception that day) and a translated Sollzeitausnahme label with its note, separated by
		// single spaces. For example, DD "X" plus an exception with note "Y" gives X, the label
		// and Y separated by spaces.
		String bem = "";
		int index = currentDatum.getDayOfMonth() - 1;
		if (schnittstelle.getDD(index) != null && !schnittstelle.getDD(index).isEmpty()) {
			bem = bem + schnittstelle.getDD(index);
		}
		if (schnittstelle.getBem(index) != null && !schnittstelle.getBem(index).isEmpty() && launcher.getLoginPerson().getUrlaubAusnahme(currentDatum) == null) {
			if (!bem.isEmpty()) {
				bem = bem + " ";
			}
			bem = bem + schnittstelle.getBem(index);
		}
		ISollzeitAusnahme sollzeitAusnahme = launcher.getLoginPerson().getSollzeitAusnahme(currentDatum);
		if (sollzeitAusnahme != null) {
			if (!bem.isEmpty()) {
				bem = bem + " ";
			}
			bem = bem + launcher.getTranslator().translate("Sollzeitausnahme");
			if (sollzeitAusnahme.getBemerkung() != null) {
				bem = bem + " " + sollzeitAusnahme.getBemerkung();
			}
		}
		return bem;
	}

	public void selectRow(int row)
	{
		table.setRowSelectionInterval(row, row);
	}

	public void getTab(KalSchnittstelle schnittstelle)
	{
		// Writes the model's working time back for each interface entry, taking entry i as day
		// i+1.
		for (int i = 0; schnittstelle.getID(i).length() > 0; i++) {
			int az = kalenderModell.getArbeitszeit(i + 1);
			schnittstelle.setAZZahl(i, az);
		}
	}

	/**
	 * @param tag
	 *            Bei -2 wird der selektierte Tag genommen.
	 */
	public String getWochentag(int tag)
	{
		// -2 resolves to the selected row's day. With no selection getSelectedRow is -1, giving
		// day 0 and an empty result.
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return "";
		}
		return kalenderModell.getWochentag(tag);
	}

	public DateUtil getDatum()
	{
		Integer jahr = null;

		Object jahrObj = cbJahr.getSelectedItem();

		if (jahrObj instanceof String) {
			String jahrStr = (String) jahrObj;
			jahr = Integer.parseInt(jahrStr);
		} else if (jahrObj instanceof Integer) {
			jahr = (Integer) jahrObj;
		}

		Integer monat = null;

		Object monatObj = cbMonat.getSelectedItem();

		if (monatObj instanceof String) {
			String monatStr = (String) monatObj;
			monat = Integer.parseInt(monatStr);
		} else if (monatObj instanceof Integer) {
			monat = (Integer) monatObj;
		}

		Integer tag = null;
		// Without a selected row, the first row is selected, which fires the selection listener,
		// and day 1 is used.
		if (table.getSelectedRow() > -1)
			tag = table.getSelectedRow() + 1;
		else
			table.getSelectionModel().setSelectionInterval(0, 0);

		if (tag == null) {
			tag = 1;
		}
		return getDatum(jahr, monat, tag);
	}

	public static DateUtil getDatum(Integer jahr, Integer monat, Integer tag)
	{
		if (jahr != null && monat != null && tag != null) {
			// The month from the combo starts at 0, hence the +1. A day beyond the month's end
			// falls back to the first, so month 1 with day 30 yields the first of February,
			// because February has at most 29 days.
			DateUtil ersteTagImMonat = new DateUtil(jahr, monat + 1, 1);
			if (ersteTagImMonat.getLetzterTagImMonat().getDayOfMonth() < tag) {
				return ersteTagImMonat;
			} else {
				return new DateUtil(jahr, monat + 1, tag);
			}
		}
		// Null when a combo holds neither an Integer nor a String.
		return null;
	}

	public int getArbeitszeit(int tag)
	{
		// Same -2 and no-selection handling as getWochentag; 0 is returned when no day is
		// resolved.
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return 0;
		}
		return kalenderModell.getArbeitszeit(tag);
	}

	public void setArbeitszeit(int tag, int wert)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return;
		}
		kalenderModell.setArbeitszeit(tag, wert);
	}

	public boolean getSternchen(int tag)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return false;
		}
		return kalenderModell.getSternchen(tag);
	}

	public void setSternchen(int tag, boolean wert)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return;
		}
		kalenderModell.setSternchen(tag, wert);
	}

	public int getNichtgebucht(int tag)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return 0;
		}

		// A day without an unbooked value counts as 0 minutes.
		return kalenderModell.getNichtgebucht(tag) != null ? (int) kalenderModell.getNichtgebucht(tag).getMinutenAbsolut() : 0;
	}

	public boolean getBuchungspflicht(int tag) {
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return false;
		}

		return kalenderModell.getBuchungspflicht(tag);
	}

	public void setNichtgebucht(int tag, int wert)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return;
		}
		kalenderModell.setNichtgebucht(tag, wert);
	}

	public String getBemerkung(int tag)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return "";
		}
		return kalenderModell.getBemerkung(tag);
	}

	public void setBemerkung(int tag, String wert)
	{
		if (tag == -2) {
			tag = table.getSelectedRow() + 1;
		}
		if (tag == 0) {
			return;
		}
		kalenderModell.setBemerkung(tag, wert);
	}

	public int getAnzahlMonatstage() {
		return kalenderModell.getRowCount();
	}

	public int getWochentag1()
	{
		return kalenderModell.getWochenTag1();
	}

	/**
	 * der selektierte Tag ist abwesend, wenn seine Bemerkung Zeitausgleich, Gleitzeit, Urlaub, Freistellung oder Krank enthaelt
	 */
	public boolean isAbwesend() {
		String bemerkung = getBemerkung(-2);
		// Each term except Krank omits its first letter, so capitalised and lower-case forms both
		// match; Krank must be capitalised.
		if (bemerkung.contains("eitausgleich") || bemerkung.contains("leitzeit") || bemerkung.contains("rlaub") || bemerkung.contains("reistellung") || bemerkung.contains("Krank")) {
			return true;
		} else {
			return false;
		}
	}

}
