/*
 * Modal dialog that generates the nationwide statutory holidays of one year for one country. OK
 * calls generiere, which opens an ImportView log and asks getFeiertage for the year's dates in
 * calendar order. For each date it reuses or creates the country's holiday and links it to every
 * state that has no holiday link on that date. Fixed holidays are given directly; the movable ones
 * are derived from Easter Sunday, computed with Gauss's formula.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Generiert die bundesweiten gesetzlichen Feiertage (feste Feiertage und die von Ostern
 * abhängigen) eines Jahres für ein Land: jeder Feiertag wird im Land angelegt, wenn das Land an
 * dem Tag noch keinen hat, und jedem Bundesland zugeordnet, das an dem Tag noch keinen hat.
 */
public class ImportBankHoliday extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private JxComboBoxPanel<Country> jCBCountry;
	private JxComboBoxPanel<Integer> jCBJahr;

	public ImportBankHoliday(JFrame gui, LauncherInterface lau) {
		super(gui, lau.getTranslator().translate("Feiertage generieren"), true);
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		setContentPane(getJContentPane());
		setSize(300, 230);
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setLocationRelativeTo(gui);
	}

	private JPanel getJContentPane() {
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getHoliday(), new Dimension(260, 70),
				dict.translate("Feiertage generieren"), JxHintergrundPanel.PICTURE_GREEN);
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(jpanel, BorderLayout.NORTH);

		JPanel jP2 = new JPanel();
		double[][] size = { { 3, TableLayout.FILL, 3, 80, 3 }, { 46 } };
		jP2.setLayout(new TableLayout(size));
		jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
		// The year list runs from one year before the server date's year to five years after it,
		// seven entries in all, with the current year preselected.
		int aktuellesJahr = new DateUtil(launcher.getDataserver().getServerDate()).getYear();
		List<Integer> jahre = new ArrayList<Integer>();
		for (int jahr = aktuellesJahr - 1; jahr <= aktuellesJahr + 5; jahr++) {
			jahre.add(jahr);
		}
		jCBJahr = new JxComboBoxPanel<Integer>(launcher, "Jahr", jahre, null);
		jCBJahr.setSelectedItem(aktuellesJahr);
		jP2.add(jCBCountry, "1,0");
		jP2.add(jCBJahr, "3,0");
		jContentPane.add(jP2, BorderLayout.CENTER);

		JPanel jPSouth = new JPanel(new FlowLayout());
		jPSouth.setPreferredSize(new Dimension(100, 33));
		JButton jBOk = new JButton(graphic.getIconsForNavigation().getOk());
		jBOk.setPreferredSize(new Dimension(50, 23));
		jBOk.setToolTipText(dict.translate("Ok"));
		jBOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				Country country = jCBCountry.getSelectedItem();
				Integer jahr = jCBJahr.getSelectedItem();
				// With no country or year chosen, only a message is shown and the dialog stays
				// open.
				if (country == null || jahr == null) {
					JOptionPane.showMessageDialog(ImportBankHoliday.this, dict.translate("Bitte Land und Jahr wählen"),
							dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
				} else {
					generiere(country, jahr);
				}
			}
		});
		JButton jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
		jBCancel.setPreferredSize(new Dimension(50, 23));
		jBCancel.setToolTipText(dict.translate("Abbruch"));
		jBCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		jPSouth.add(jBOk);
		jPSouth.add(jBCancel);
		jContentPane.add(jPSouth, BorderLayout.SOUTH);
		return jContentPane;
	}

	private void generiere(Country country, int jahr) {
		ImportView ibhv = new ImportView(this, dict);
		ibhv.setTitle(dict.translate("Feiertage generieren"));
		ibhv.setVisible(true);
		ibhv.addTextAreaText(String.format(dict.translate("Feiertage %1$s für %2$s"), jahr, country.getName()) + "\n");

		for (Map.Entry<DateUtil, String> eintrag : getFeiertage(jahr).entrySet()) {
			DateUtil datum = eintrag.getKey();
			Bankholiday feiertag = country.getBankHoliday(datum);
			// A holiday already stored on that date is reused under its stored name, so states are
			// linked to it rather than to a second holiday.
			if (feiertag == null) {
				feiertag = country.createBankHoliday(datum, eintrag.getValue());
				ibhv.addTextAreaText(String.format(dict.translate("Feiertag '%1$s' erzeugt"), feiertag.getName()));
			} else {
				ibhv.addTextAreaText(String.format(dict.translate("Feiertag '%1$s' vorhanden"), feiertag.getName()));
			}
			for (State state : country.getStates()) {
				// States that already have a holiday link on that date are left alone, even when
				// that link is to a different holiday.
				if (state.getXBankholidayState2(datum) == null) {
					state.createXBankholidayState(feiertag);
					ibhv.addTextAreaText("   " + String.format(dict.translate("für Bundesland '%1$s' erzeugt"), state.getName()));
				}
			}
		}
		ibhv.addTextAreaText("\n" + dict.translate("Generierung beendet"));
		ibhv.setParentMitSchliessen(this);
		ibhv.setJBOKEnabled(true);
	}

	/**
	 * Die bundesweiten Feiertage des Jahres nach Datum; Ostersonntag nach der Gaußschen
	 * Osterformel.
	 */
	private Map<DateUtil, String> getFeiertage(int jahr) {
		// a, b and c are the year's remainders by 19, 4 and 7; k is the century, and p and q are
		// its lunar and solar corrections, which feed m and n.
		int a = jahr % 19;
		int b = jahr % 4;
		int c = jahr % 7;
		int k = jahr / 100;
		int p = (8 * k + 13) / 25;
		int q = k / 4;
		int m = (15 + k - p - q) % 30;
		int n = (4 + k - q) % 7;
		// d counts the days from 21 March to the Paschal full moon and e the days from there to
		// the following Sunday, so 22 + d + e gives Easter Sunday as a day of March.
		int d = (19 * a + m) % 30;
		int e = (2 * b + 4 * c + 6 * d + n) % 7;
		int ostern = 22 + d + e; // Ostersonntag ist der ostern-te März
		// These are Gauss's two exceptions. d=29 with e=6 would give 57, the 26th of April, so it
		// is moved back a week to 50; d=28 with e=6 and (11m+11) mod 30 below 19 turns 56 into 49.
		if (d == 29 && e == 6) {
			ostern -= 7;
		} else if (d == 28 && e == 6 && (11 * m + 11) % 30 < 19) {
			ostern -= 7;
		}
		// Day ostern of March is reached from the first of March plus ostern-1 days; ostern 35,
		// for instance, adds 34 days and lands on the 4th of April.
		DateUtil ostersonntag = new DateUtil(jahr, 3, 1).addDay(ostern - 1);

		// LinkedHashMap keeps insertion order, so generiere handles and logs the holidays from
		// Neujahr through to the second Christmas day.
		Map<DateUtil, String> feiertage = new LinkedHashMap<DateUtil, String>();
		feiertage.put(new DateUtil(jahr, 1, 1), dict.translate("Neujahr"));
		// The Easter-based entries call addDay on ostersonntag with -2, 1, 39 and 50 days.
		feiertage.put(ostersonntag.addDay(-2), dict.translate("Karfreitag"));
		feiertage.put(ostersonntag.addDay(1), dict.translate("Ostermontag"));
		feiertage.put(new DateUtil(jahr, 5, 1), dict.translate("Tag der Arbeit"));
		feiertage.put(ostersonntag.addDay(39), dict.translate("Christi Himmelfahrt"));
		feiertage.put(ostersonntag.addDay(50), dict.translate("Pfingstmontag"));
		feiertage.put(new DateUtil(jahr, 10, 3), dict.translate("Tag der Deutschen Einheit"));
		feiertage.put(new DateUtil(jahr, 12, 25), dict.translate("1. Weihnachtstag"));
		feiertage.put(new DateUtil(jahr, 12, 26), dict.translate("2. Weihnachtstag"));
		return feiertage;
	}

}
