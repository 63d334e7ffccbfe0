/*
 * Shows a window for entering a person's working time for a whole month at once. It has a
 * Kommt/Geht tab of clock-in and clock-out rows and a Stunden tab of plain durations; with
 * nurManuell only the Stunden tab appears. The constructor first fills tagesdaten with one
 * Tagesdaten per day, which every day panel reads while it is built, and then builds both tabs,
 * registering their day panels under the same dates. Every edit calls berechneSalden, which sums
 * both tabs of that day. OK runs ok() for validation, then createBuchungenAndClose hands the new
 * entries to the Person.
 */
package de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.JxUhrzeitPanel2;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe.KommtGehtTag.Buchungspaerchen;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe.KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe.StundenTag.Stunden;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe.StundenTag.Stunden.StundenZeile;
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeKommtGehtDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeStundenDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeTagDaten;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Window that owns all state of the month entry; the inner panel classes are inner instances and
 * reach the window's maps, translator, launcher and graphics directly.
 */
public class ZeiterfassungSchnelleingabe extends JMABFrame {
	/**
	 * Column widths in pixels for the shared grid; they are combined in SPALTEN_FORMATIERUNG and
	 * partly reused by the Stunden rows, so changing one shifts header, day rows and sum row
	 * together.
	 */
	private static final int SPALTE_BREITE_TAG = 55;
	private static final int SPALTE_BREITE_KOMMT = 55;
	private static final int SPALTE_BREITE_GEHT = 55;
	private static final int SPALTE_BREITE_TAETIGKEIT = 80;
	private static final int SPALTE_BREITE_AUSSENDIENST = 25;
	final static int SPALTE_BREITE_BUTTON = 23;
	private static final int SPALTE_BREITE_ADM_PAUSCHALE_PAUSE = 65;
	private static final int SPALTE_BREITE_ZEIT = 55;
	
	/**
	 * Column grid for headers and day panels: entries 0 and 12 are 3-pixel margins, 1 Tag, 2
	 * Kommt, 3 Geht, 4 Tätigkeit, 5 the filling Kommentar column, 6 Außendienst, 7 row delete
	 * button, 8 Abw. Pause, 9 Zeit, 10 add button, 11 copy button. Headers and day panels address
	 * cells by these indices, so inserting a column means renumbering every x position.
	 */
	private final double[] SPALTEN_FORMATIERUNG = {3, SPALTE_BREITE_TAG, SPALTE_BREITE_KOMMT, SPALTE_BREITE_GEHT, SPALTE_BREITE_TAETIGKEIT, TableLayout.FILL, SPALTE_BREITE_AUSSENDIENST, SPALTE_BREITE_BUTTON, SPALTE_BREITE_ADM_PAUSCHALE_PAUSE, SPALTE_BREITE_ZEIT, SPALTE_BREITE_BUTTON, SPALTE_BREITE_BUTTON, 3};

	/**
	 * dfTag labels each day row, dfTagVoll starts the day tooltip, dfTagMedium prefixes each day
	 * in the ok() dialogs and dfMonatJahr goes into the window title.
	 */
	private static final DateFormat dfTag = new SimpleDateFormat("dd.MM EE");
	private static final DateFormat dfTagVoll = DateFormat.getDateInstance(DateFormat.FULL);
	private static final DateFormat dfTagMedium = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static final DateFormat dfMonatJahr = new SimpleDateFormat("MMMM yyyy");

	protected final static DurationFormat durationFormat = DurationFormat.getInstance(1);

	private final DataServer dataserver;

	private final Translator dict;

	private final MeisGraphic graphic;

	private JPanel jPanel = null;

	private JxTabbedPane tabbedPane = null;

	private JPanel jPanel2 = null;

	private final LauncherInterface launcher;

	private final Person person;

	private final ModuleInterface moduleInterface;

	private final DateUtil datum;

	private JPanel panelKommtGeht;

	private final Colors colors;

	private JScrollPane kommtGehtScrollPane;

	private final Properties properties;

	/**
	 * Lets setFocusNextDay move the cursor into a day of either tab without knowing which panel
	 * type it holds.
	 */
	interface Focusable {
		void setFocus();
	}

	/**
	 * Column captions for the Kommt/Geht tab, laid out on the same grid as the day panels so each
	 * caption sits over its column.
	 */
	class KommtGehtHeader extends JPanel {
		KommtGehtHeader() {
			setBackground(Color.WHITE);
			// Scroll-Bar Ruecksicht
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			// The extra trailing column gets the width of the vertical scroll bar, because the day
			// panels below sit in a scroll pane whose bar is always shown; without it the captions
			// would be offset from the data by the bar width.
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = { copyOf, { 3, TableLayout.PREFERRED } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			// Row 0 is a 3-pixel spacer, so captions go in row 1; x is pre-incremented, so the
			// first caption lands in column 1 (Tag) after margin column 0.
			int y = 1;
			int x = 0;

			JLabel labelTag = new JLabel(dict.translate("Tag"));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTag, ++x + "," + y + " LEFT,TOP");

			JLabel labelKommt = new JLabel(dict.translate("Kommt"));
			labelKommt.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommt, ++x + "," + y + " LEFT,TOP");

			JLabel labelGeht = new JLabel(dict.translate("Geht"));
			labelGeht.setFont(getFont().deriveFont(Font.BOLD));
			add(labelGeht, ++x + "," + y + " LEFT,TOP");

			JLabel labelTaetigkeit = new JLabel(dict.translate("Tätigkeit"));
			labelTaetigkeit.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTaetigkeit, ++x + "," + y + " LEFT,TOP");

			JLabel labelKommentar = new JLabel(dict.translate("Kommentar"));
			labelKommentar.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommentar, ++x + "," + y + " LEFT,TOP");

			JLabel labelAussendienst = new JLabel(dict.translate("AD"));
			labelAussendienst.setFont(getFont().deriveFont(Font.BOLD));
			labelAussendienst.setToolTipText(dict.translate("Außendienst"));
			add(labelAussendienst, ++x + "," + y + " CENTER,TOP");

			// Skips column 7, which holds each row's delete button and has no caption.
			++x;

			JLabel labelAbweichendePause = new JLabel(dict.translate("Abw. Pause"));
			labelAbweichendePause.setFont(getFont().deriveFont(Font.BOLD));
			labelAbweichendePause.setToolTipText(dict.translate("Abweichende Pause"));
			add(labelAbweichendePause, ++x + "," + y + " CENTER,TOP");

			JLabel labelZeit = new JLabel(dict.translate("Zeit"));
			labelZeit.setFont(getFont().deriveFont(Font.BOLD));
			labelZeit.setToolTipText(dict.translate("Erfasste und Angerechnete Zeit"));
			add(labelZeit, ++x + "," + y + " CENTER,TOP");
		}
	}

	/**
	 * Column captions for the Stunden tab on the same widened grid, so the Tag and Zeit captions
	 * stand where the Kommt/Geht header has them.
	 */
	class StundenHeader extends JPanel {
		StundenHeader() {
			setBackground(Color.WHITE);
			// Scroll-Bar Ruecksicht
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = { copyOf, { 3, TableLayout.PREFERRED } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			int y = 1;
			int x = 0;

			JLabel labelTag = new JLabel(dict.translate("Tag"));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTag, ++x + "," + y + " LEFT,TOP");

			JLabel labelKommt = new JLabel(dict.translate("Zeitdauer"));
			labelKommt.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommt, ++x + "," + y + " LEFT,TOP");

			JLabel labelKommentar = new JLabel(dict.translate("Bemerkung"));
			labelKommentar.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommentar, ++x + "," + y + " 5," + y + " LEFT,TOP");

			// Bemerkung spans columns 3 to 5. After x is reset to 6, ++x gives 7 for Typ spanning
			// 7 to 8, the bare ++x moves to 8 and the next ++x puts Zeit in column 9, the same
			// column as in the Kommt/Geht header.
			x = 6;
			JLabel labelTyp = new JLabel(dict.translate("Typ"));
			labelTyp.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTyp, ++x + "," + y + " 8," + y + " LEFT,TOP");

			++x;
			JLabel labelZeit = new JLabel(dict.translate("Zeit"));
			labelZeit.setFont(getFont().deriveFont(Font.BOLD));
			labelZeit.setToolTipText(dict.translate("Erfasste und Angerechnete Zeit"));
			add(labelZeit, ++x + "," + y + " CENTER,TOP");
		}
	}

	/**
	 * Single-row panel on the widened grid with one bold label in the Zeit column: x starts at 8,
	 * so ++x places it in column 9.
	 */
	class KommtGehtSumme extends JPanel {
		KommtGehtSumme() {
			setBackground(Color.WHITE);
			// Scroll-Bar Ruecksicht
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = { copyOf, { 3, TableLayout.PREFERRED } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			int y = 1;
			int x = 8;

			add(getLabelZeit(), ++x + "," + y + " CENTER,TOP");
		}

		private JLabel labelZeit;

		/**
		 * Creates the label on first call and returns the same instance afterwards, so callers can
		 * change its text later.
		 */
		JLabel getLabelZeit() {
			if (labelZeit == null) {
				labelZeit = new JLabel(dict.translate("Zeit"));
				labelZeit.setFont(getFont().deriveFont(Font.BOLD));
				labelZeit.setToolTipText(dict.translate("Summe Angerechnete Zeit"));
			}
			return labelZeit;
		}
	}

	/**
	 * One calendar day in the Kommt/Geht tab: day label, a Buchungspaerchen list of Kommt/Geht
	 * rows, the flat pause spinner, recorded and credited time labels and add and copy buttons.
	 * All day facts come from tagesdaten.get(tag), so that map must be filled before the panel is
	 * created.
	 */
	class KommtGehtTag extends JPanel implements Focusable {
		/**
		 * Filled lazily by getBuchungspaerchen; the constructor's checkPause call already triggers
		 * that, so it is set once construction finishes, which setFocus and copyDayKommtGeht read
		 * directly.
		 */
		Buchungspaerchen buchungspaerchen;

		class Buchungspaerchen extends JPanel {
			/**
			 * One Kommt/Geht pair. kommen and gehen are the stored bookings the row was built
			 * from, or null for a row typed in this window; only rows with both null are checked
			 * in ok() and saved in createBuchungenAndClose.
			 */
			class BuchungspaerchenZeile extends JPanel {
				final JxUhrzeitPanel2 uhrzeitBeginn;

				final JxUhrzeitPanel2 uhrzeitEnde;

				final JxComboBoxPanel<Taetigkeit> comboTaetigkeitArt;

				final JxTextField textKommentar;

				final JxCheckBox checkAussendienst;

				final TimeBooking kommen;

				final TimeBooking gehen;

				/**
				 * Deleted rows stay in buchungspaerchenZeilen but are not shown and are skipped by
				 * validation, saving and the day sums.
				 */
				private boolean geloescht;

				public BuchungspaerchenZeile(TimeBooking kommen, TimeBooking gehen) {
					this.kommen = kommen;
					this.gehen = gehen;
					setBackground(tagesdaten.get(tag).backgroundColor);
					int y = 0;
					int x = -1;

					uhrzeitBeginn = new JxUhrzeitPanel2(launcher, null, dict, graphic);
					// Each input of the row is editable only when the day is editable and its
					// contract does not book hours manually; the same condition guards the combo,
					// comment and delete button, and with more terms the Außendienst box.
					uhrzeitBeginn.setEditable(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					if (kommen != null) {
						uhrzeitBeginn.setTimeUtil(new TimeUtil(kommen.getStempelzeit()));
					}
					// The panel's own Uebernehmen key listener is removed before the row's
					// callbacks are attached. In the Kommt field enter only moves to the Geht
					// field of the same row; shiftEnter and altEnter do nothing here.
					uhrzeitBeginn.removeUebernehmenKeyListener();
					uhrzeitBeginn.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							uhrzeitEnde.requestFocusInWindow();
						}

						@Override
						void shiftEnter() {
						}

						@Override
						void altEnter() {
						}
					});
					// Any change of the time recalculates the day at once, so both tabs show the
					// new recorded and credited time.
					uhrzeitBeginn.addDurationListener(new DurationListener() {
						public void itemGotSelected(Duration duration) {
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					uhrzeitEnde = new JxUhrzeitPanel2(launcher, null, dict, graphic);
					uhrzeitEnde.setEditable(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					if (gehen != null) {
						uhrzeitEnde.setTimeUtil(new TimeUtil(gehen.getStempelzeit()));
					}
					uhrzeitEnde.removeUebernehmenKeyListener();
					// From the Geht field, and likewise from the Tätigkeit, comment and
					// Außendienst inputs, enter jumps to the next day that can take input,
					// shiftEnter appends an empty row to this day and altEnter copies this day's
					// rows into the next eligible day.
					uhrzeitEnde.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}
					});
					uhrzeitEnde.addDurationListener(new DurationListener() {
						public void itemGotSelected(Duration duration) {
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					comboTaetigkeitArt = new JxComboBoxPanel<Taetigkeit>(launcher, null, Taetigkeit.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
					comboTaetigkeitArt.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					// Tätigkeit, comment and the Außendienst flag are taken from the Kommt booking
					// and fall back to the Geht booking when only that exists; a fresh row with
					// both null starts empty and unchecked.
					Taetigkeit taetigkeit = null;
					if (kommen != null) {
						taetigkeit = kommen.getTaetigkeit();
					} else if (gehen != null) {
						taetigkeit = gehen.getTaetigkeit();
					}
					comboTaetigkeitArt.setSelectedItem(taetigkeit);
					comboTaetigkeitArt.setBackground(tagesdaten.get(tag).backgroundColor);

					JxComboBox<Taetigkeit> jComboBox = comboTaetigkeitArt.getComponent();
					jComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					textKommentar = new JxTextField(launcher, null, dict, 100, 0);
					textKommentar.setEditable(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					String kommentar = null;
					if (kommen != null) {
						kommentar = kommen.getBeschreibung();
					} else if (gehen != null) {
						kommentar = gehen.getBeschreibung();
					}
					textKommentar.setText(kommentar);
					textKommentar.getTextField().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					checkAussendienst = new JxCheckBox(launcher, null);
					// The Außendienst box also needs a contract that allows field service; with no
					// contract it stays disabled even on an editable day.
					checkAussendienst.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).workcontract != null && tagesdaten.get(tag).workcontract.getAussendienst() && tagesdaten.get(tag).manuellerBucherStunden == false);
					checkAussendienst.makeButtonView();
					boolean aussendienst = false;
					if (kommen != null) {
						aussendienst = kommen.getAussendiensttool();
					} else if (gehen != null) {
						aussendienst = gehen.getAussendiensttool();
					}
					checkAussendienst.setValue(aussendienst);
					checkAussendienst.setBackground(tagesdaten.get(tag).backgroundColor);
					// Toggling Außendienst first re-evaluates whether the day's pause spinner may
					// be used and then recalculates, because the flat pause only counts when a row
					// has Außendienst set.
					checkAussendienst.addChangeListener(new JxCheckBox.ChangeListener() {
						@Override
						public void change(Boolean value) {
							checkPause();
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					checkAussendienst.addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					Button buttonLoeschen = new Button(launcher, graphic.getIconsForNavigation().getDelete());
					buttonLoeschen.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					buttonLoeschen.setToolTipText(dict.translate("Buchungspärchen löschen"));
					// Marks the row deleted and rebuilds from a copy of the list, because
					// setZeilen clears buchungspaerchenZeilen before walking its argument; passing
					// the field itself would leave the list empty. The deleted row stays in the
					// list, hidden. Focus moves to the day's recorded-time label since the focused
					// component has just been removed.
					buttonLoeschen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setGeloescht();
							setZeilen(new LinkedList<BuchungspaerchenZeile>(buchungspaerchenZeilen));
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
							labelErfasst.requestFocusInWindow();
						}
					});

					// Takes entries 2 to 7 of SPALTEN_FORMATIERUNG (Kommt 55, Geht 55, Tätigkeit
					// 80, fill, Außendienst 25, button 23). The row is placed across columns 2 to
					// 7 of the day panel and both grids use a horizontal gap of 3, so the row's
					// cells line up with the header captions.
					double[][] size = { Arrays.copyOfRange(SPALTEN_FORMATIERUNG, 2, 2 + 6), { TableLayout.PREFERRED } };

					TableLayout tableLayout = new TableLayout(size);
					tableLayout.setVGap(1);
					tableLayout.setHGap(3);
					setLayout(tableLayout);
					add(uhrzeitBeginn, ++x + "," + y);
					add(uhrzeitEnde, ++x + "," + y);
					add(comboTaetigkeitArt, ++x + "," + y);
					add(textKommentar, ++x + "," + y);
					add(checkAussendienst, ++x + "," + y);
					add(buttonLoeschen, ++x + "," + y);
				}

				protected void setGeloescht() {
					geloescht = true;
				}

				public boolean isGeloescht() {
					return geloescht;
				}

				Tageszeitbuchung getTageszeitbuchung() {
					return tagesdaten.get(tag).tageszeitbuchung;
				}

				/**
				 * Recorded span of the row from Kommt to Geht; null while either time is empty, in
				 * which case berechneSalden adds nothing for this row.
				 */
				public Duration getErfasst() {
					if (uhrzeitBeginn.getTimeUtil() != null && uhrzeitEnde.getTimeUtil() != null) {
						return new Duration(uhrzeitBeginn.getTimeUtil(), uhrzeitEnde.getTimeUtil());
					}
					return null;
				}
			}

			/**
			 * All rows in display order, including deleted ones; ok() numbers the visible rows
			 * from this order.
			 */
			List<BuchungspaerchenZeile> buchungspaerchenZeilen = new ArrayList<BuchungspaerchenZeile>();

			Buchungspaerchen() {
				setBackground(tagesdaten.get(tag).backgroundColor);
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			}

			/**
			 * Replaces rows and components with the given list. Deleted entries are kept in the
			 * list but not added to the panel. If no visible row remains, an empty row is appended
			 * so the day still offers a place to type and setFocus can use index 0. A null list
			 * leaves panel and list empty. Layout is refreshed once at the end.
			 */
			public void setZeilen(List<BuchungspaerchenZeile> list) {
				buchungspaerchenZeilen.clear();
				removeAll();
				int countSichtbar = 0;
				if (list != null) {
					for (BuchungspaerchenZeile zeile : list) {
						if (zeile.isGeloescht() == false) {
							++countSichtbar;
						}
						zeileHinzufuegen(zeile, false);
					}
					if (countSichtbar == 0) {
						zeileHinzufuegen(new BuchungspaerchenZeile(null, null), false);
					}
				}
				revalidate();
				repaint();
			}

			/**
			 * Records the row and shows it unless it is deleted; update asks for an immediate
			 * revalidate, which single additions need and setZeilen skips because it revalidates
			 * once after its loop.
			 */
			public void zeileHinzufuegen(BuchungspaerchenZeile zeile, boolean update) {
				buchungspaerchenZeilen.add(zeile);
				if (zeile.isGeloescht() == false) {
					add(zeile);
					if (update) {
						revalidate();
					}
				}
			}
		}

		/**
		 * Flat pause for the day, limited to 0:00 through 23:59; it only enters the calculation
		 * and the saved data when isPauschalePause is true.
		 */
		final JxDurationSpinnerPanel durationSpinnerPauschalePause;

		private final JLabel labelErfasst;

		private final JLabel labelAngerechnet;

		private final JPanel panelZeit;

		private final Button buttonKopieren;

		private final DateUtil tag;

		/**
		 * Builds the day label with the holiday name below it and the tooltip from Tagesdaten, the
		 * pause spinner, the time labels and the buttons, then lays them out.
		 */
		KommtGehtTag(DateUtil tag) {
			this.tag = tag;
			setBackground(tagesdaten.get(tag).backgroundColor);
			JPanel panelTag = new JPanel();
			panelTag.setBackground(tagesdaten.get(tag).backgroundColor);
			JLabel labelTag = new JLabel(dfTag.format(tag));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));

			JLabel labelTag2 = new JLabel();
			labelTag2.setText(tagesdaten.get(tag).nameFeiertag);

			double[][] panelTagSize = { { TableLayout.FILL }, { 10, TableLayout.FILL } };
			TableLayout tableLayoutPanelTag = new TableLayout(panelTagSize);
			tableLayoutPanelTag.setHGap(0);
			tableLayoutPanelTag.setVGap(1);
			panelTag.setLayout(tableLayoutPanelTag);
			panelTag.add(labelTag, "0,0 LEFT,TOP");
			panelTag.add(labelTag2, "0,1 LEFT,TOP");

			panelTag.setToolTipText(tagesdaten.get(tag).tooltipPanelTag);
			durationSpinnerPauschalePause = new JxDurationSpinnerPanel(null, launcher, dict, graphic);
			durationSpinnerPauschalePause.setStart(Duration.ZERO_DURATION);
			durationSpinnerPauschalePause.setEnd(new Duration(23L, 59));
			durationSpinnerPauschalePause.removeUebernehmenKeyListener();
			durationSpinnerPauschalePause.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
				@Override
				void enter() {
					setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
				}

				@Override
				void shiftEnter() {
					createNewZeile();
				}

				@Override
				void altEnter() {
					copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
				}
			});
			durationSpinnerPauschalePause.addDurationListener(new DurationListener() {
				public void itemGotSelected(Duration duration) {
					berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
				}
			});

			panelZeit = new JPanel();
			panelZeit.setBackground(tagesdaten.get(tag).backgroundColor);
			labelErfasst = new JLabel();
			labelAngerechnet = new JLabel();
			Font font = labelAngerechnet.getFont();
			font = font.deriveFont(Font.BOLD);
			labelAngerechnet.setFont(font);

			double[][] panelZeitSize = { { TableLayout.FILL }, { 10, TableLayout.FILL } };
			TableLayout tableLayoutPanelZeit = new TableLayout(panelZeitSize);
			tableLayoutPanelZeit.setHGap(0);
			tableLayoutPanelZeit.setVGap(1);
			panelZeit.setLayout(tableLayoutPanelZeit);
			panelZeit.add(labelErfasst, "0,0 LEFT,TOP");
			panelZeit.add(labelAngerechnet, "0,1 LEFT,TOP");

			Button buttonAdd = new Button(launcher, graphic.getIconsForNavigation().getAdd());
			buttonAdd.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createNewZeile();
				}
			});
			buttonAdd.setToolTipText(dict.translate("Buchungspärchen hinzufügen"));

			buttonKopieren = new Button(launcher, graphic.getIconsForEditor().getIEditorCopy());
			buttonKopieren.setToolTipText(dict.translate("Daten kopieren in nächsten Arbeitstag"));
			// The copy button is enabled only if a later day of the month can receive the rows,
			// checked once here with pruefeCopyKommtGeht and not re-evaluated after edits.
			buttonKopieren.setEnabled(pruefeCopyKommtGeht(tagesdaten.get(tag).tageszeitbuchung));
			buttonKopieren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
				}
			});

			int x = 0;
			int y = 1;
			// Called before the layout is set; besides enabling or disabling the pause spinner,
			// its hasAussendienst call creates the Buchungspaerchen list through
			// getBuchungspaerchen.
			checkPause();
			double[][] size = { SPALTEN_FORMATIERUNG, { 1, TableLayout.FILL, 1 } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(1);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			add(panelTag, ++x + "," + y + " LEFT,TOP");

			// Days without a contract or without time recording show only the day label; nothing
			// after this return is added.
			if (tagesdaten.get(tag).workcontract == null || tagesdaten.get(tag).workcontract.getZeiterfassung() == false) {
				return;
			}

			add(getBuchungspaerchen(), ++x + "," + y + " 7," + y + " FULL,CENTER");
			// Rows span columns 2 to 7; x is reset to 7 so the pause spinner lands in column 8,
			// the time labels in 9, add in 10 and copy in 11, matching the header. Grid row 1 is
			// the filling row between two 1-pixel rows.
			x = 7;
			add(durationSpinnerPauschalePause, ++x + "," + y + " CENTER,BOTTOM");
			add(panelZeit, ++x + "," + y + " CENTER,BOTTOM");
			add(buttonAdd, ++x + "," + y + " CENTER,BOTTOM");
			add(buttonKopieren, ++x + "," + y + " CENTER,BOTTOM");
		}

		/**
		 * The pause spinner is usable only while some row of the day has Außendienst set, the day
		 * is editable and hours are not booked manually.
		 */
		protected void checkPause() {
			durationSpinnerPauschalePause.setEnabled(hasAussendienst() && tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
		}

		/**
		 * Builds the list once from the stored bookings, pairing the i-th Kommt with the i-th
		 * Geht. Lists of different length leave one side null: three Kommt and two Geht bookings
		 * give three rows, the last with an empty Geht field.
		 */
		private Buchungspaerchen getBuchungspaerchen() {
			if (buchungspaerchen == null) {
				buchungspaerchen = new Buchungspaerchen();
				List<BuchungspaerchenZeile> buchungspaerchenZeilenTmp = new LinkedList<Buchungspaerchen.BuchungspaerchenZeile>();
				int size = Math.max(tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().size(), tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().size());
				for (int i = 0; i < size; i++) {
					TimeBooking kommen = null;
					if (tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().size() > i) {
						kommen = tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().get(i);
					}
					TimeBooking gehen = null;
					if (tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().size() > i) {
						gehen = tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().get(i);
					}
					BuchungspaerchenZeile zeile = buchungspaerchen.new BuchungspaerchenZeile(kommen, gehen);
					buchungspaerchenZeilenTmp.add(zeile);
				}
				buchungspaerchen.setZeilen(buchungspaerchenZeilenTmp);
			}
			return buchungspaerchen;
		}

		/**
		 * True only when some row has Außendienst set and the spinner holds a value;
		 * berechneSalden and createBuchungenAndClose both use this to decide whether the spinner
		 * value counts.
		 */
		boolean isPauschalePause() {
			return (hasAussendienst() && durationSpinnerPauschalePause.getDuration() != null);
		}

		boolean hasAussendienst() {
			for (BuchungspaerchenZeile buchungspaerchenZeile : getBuchungspaerchen().buchungspaerchenZeilen) {
				if (buchungspaerchenZeile.checkAussendienst.getValue()) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return tagesdaten.get(tag).tageszeitbuchung.toString();
		}

		/**
		 * Appends an empty row with immediate revalidation and puts the cursor into its Kommt
		 * field; used by the add button and by shiftEnter.
		 */
		void createNewZeile() {
			BuchungspaerchenZeile neueBuchungspaerchenZeile = getBuchungspaerchen().new BuchungspaerchenZeile(null, null);
			getBuchungspaerchen().zeileHinzufuegen(neueBuchungspaerchenZeile, true);
			neueBuchungspaerchenZeile.uhrzeitBeginn.requestFocusInWindow();
		}

		/**
		 * Focuses the Kommt field of the first row in the list, which setZeilen leaves in place
		 * for a non-null list.
		 */
		@Override
		public void setFocus() {
			BuchungspaerchenZeile currentBuchungspaerchenZeile = buchungspaerchen.buchungspaerchenZeilen.get(0);
			currentBuchungspaerchenZeile.uhrzeitBeginn.requestFocusInWindow();
		}
	}

	/**
	 * One calendar day in the Stunden tab: day label, a Stunden list of duration rows backed by
	 * manual bookings, recorded and credited time labels and add and copy buttons. berechneSalden
	 * writes the same figures here as into the Kommt/Geht day of the same date.
	 */
	class StundenTag extends JPanel implements Focusable {
		/**
		 * Set lazily by getStunden; berechneSalden calls getStunden for every day while the window
		 * is built, so it exists for all days afterwards, also where the constructor returned
		 * early.
		 */
		Stunden stunden;

		class Stunden extends JPanel {
			/**
			 * One duration row. manuelleBuchung is the stored booking it shows, or null for a new
			 * row; createBuchungenAndClose updates or removes stored bookings and sends new rows
			 * to the Person.
			 */
			class StundenZeile extends JPanel {
				final JxDurationSpinnerPanel durationSpinner;

				final JxTextField textKommentar;

				final ManuelleBuchung manuelleBuchung;

				final JLabel labelTyp;

				private boolean geloescht;

				public StundenZeile(ManuelleBuchung manuelleBuchung) {
					this.manuelleBuchung = manuelleBuchung;
					// A booking whose type forbids changes is read-only, unless the permission
					// checked below lifts the ban.
					boolean mEditierbar = true;
					if (manuelleBuchung != null) {
						if (manuelleBuchung.getManuelleBuchungsTyp() != null) {
							if (manuelleBuchung.getManuelleBuchungsTyp().getAenderungenVerbieten()) {
								mEditierbar = false;
							}
						}
					}
					// The write right lifts the edit ban of the booking type, so the
					// booking becomes editable again.
					if (rechtManuelleBuchungAendernTrotzVerbot == ReadWriteState.WRITEABLE) {
						mEditierbar = true;
					}
					setBackground(tagesdaten.get(tag).backgroundColor);
					int y = 0;
					int x = -1;
					durationSpinner = new JxDurationSpinnerPanel(null, launcher, dict, graphic);
					// Inputs and the delete button are editable only when both the booking and the
					// day allow it; unlike the Kommt/Geht rows, manual hour booking does not lock
					// them.
					durationSpinner.setEditable(mEditierbar && tagesdaten.get(tag).editierbar);
					if (manuelleBuchung != null) {
						durationSpinner.setDuration(manuelleBuchung.getArbeitszeit());
					}
					durationSpinner.removeUebernehmenKeyListener();
					// enter jumps to the next eligible day, shiftEnter appends a row to this day
					// and altEnter copies this day's durations into the next eligible day, as in
					// the Kommt/Geht rows but through copyDayStunden.
					durationSpinner.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayStunden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});
					durationSpinner.addDurationListener(new DurationListener() {
						public void itemGotSelected(Duration duration) {
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					textKommentar = new JxTextField(launcher, null, dict, 100, 0);
					textKommentar.setEditable(mEditierbar && tagesdaten.get(tag).editierbar);
					if (manuelleBuchung != null) {
						textKommentar.setText(manuelleBuchung.getBemerkung());
					} else {
						textKommentar.setText(null);
					}
					textKommentar.getTextField().addKeyListener(new KeyAdpaterEnter() {
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}

						@Override
						void altEnter() {
							copyDayStunden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});

					labelTyp = new JLabel();
					// Shows the booking type's name; new rows and bookings without a type leave it
					// empty.
					if (manuelleBuchung != null) {
						if (manuelleBuchung.getManuelleBuchungsTyp() != null) {
							labelTyp.setText(manuelleBuchung.getManuelleBuchungsTyp().getName());
						}
					}

					Button buttonLoeschen = new Button(launcher, graphic.getIconsForNavigation().getDelete());
					buttonLoeschen.setEnabled(mEditierbar && tagesdaten.get(tag).editierbar);
					buttonLoeschen.setToolTipText(dict.translate("Korrekturbuchung löschen"));
					// Same rebuild from a copy as in the Kommt/Geht rows. The deleted row stays in
					// stundenZeilen, which matters: createBuchungenAndClose removes its stored
					// booking from the system on save.
					buttonLoeschen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setGeloescht();
							setZeilen(new LinkedList<StundenZeile>(stundenZeilen), tagesdaten.get(tag).editierbar);
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
							labelErfasst.requestFocusInWindow();
						}
					});

					// Four columns: duration 55, filling comment, type 65 and delete button 23;
					// the row spans grid columns 2 to 8 of the day panel.
					double[][] size = { { SPALTE_BREITE_ZEIT, TableLayout.FILL, SPALTE_BREITE_ADM_PAUSCHALE_PAUSE, SPALTE_BREITE_BUTTON }, { TableLayout.PREFERRED } };

					TableLayout tableLayout = new TableLayout(size);
					tableLayout.setVGap(1);
					tableLayout.setHGap(3);
					setLayout(tableLayout);
					add(durationSpinner, ++x + "," + y);
					add(textKommentar, ++x + "," + y);
					add(labelTyp, ++x + "," + y);
					add(buttonLoeschen, ++x + "," + y);
				}

				protected void setGeloescht() {
					geloescht = true;
				}

				public boolean isGeloescht() {
					return geloescht;
				}

				Tageszeitbuchung getTageszeitbuchung() {
					return tagesdaten.get(tag).tageszeitbuchung;
				}

				/**
				 * The spinner value, or null when empty; berechneSalden adds it to the day's
				 * recorded time.
				 */
				public Duration getErfasst() {
					return durationSpinner.getDuration();
				}
			}

			List<StundenZeile> stundenZeilen = new ArrayList<StundenZeile>();

			Stunden() {
				setBackground(tagesdaten.get(tag).backgroundColor);
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			}

			/**
			 * Same contract as the Kommt/Geht list: deleted rows kept but hidden, one empty row
			 * appended when none is visible, a null list leaves it empty.
			 */
			public void setZeilen(List<StundenZeile> list, boolean editierbar) {
				stundenZeilen.clear();
				removeAll();
				int countSichtbar = 0;
				if (list != null) {
					for (StundenZeile zeile : list) {
						if (zeile.isGeloescht() == false) {
							++countSichtbar;
						}
						zeileHinzufuegen(zeile, false);
					}
					if (countSichtbar == 0) {
						zeileHinzufuegen(new StundenZeile(null), false);
					}
				}
				revalidate();
				repaint();
			}

			public void zeileHinzufuegen(StundenZeile zeile, boolean update) {
				stundenZeilen.add(zeile);
				if (zeile.isGeloescht() == false) {
					add(zeile);
					if (update) {
						revalidate();
					}
				}
			}
		}

		private final JLabel labelErfasst;

		private final JLabel labelAngerechnet;

		private final JPanel panelZeit;

		private final Button buttonKopieren;

		private final DateUtil tag;

		StundenTag(DateUtil tag) {
			this.tag = tag;
			setBackground(tagesdaten.get(tag).backgroundColor);
			JPanel panelTag = new JPanel();
			panelTag.setBackground(tagesdaten.get(tag).backgroundColor);
			JLabel labelTag = new JLabel(dfTag.format(tag));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));

			JLabel labelTag2 = new JLabel();
			labelTag2.setText(tagesdaten.get(tag).nameFeiertag);
			
			double[][] panelTagSize = { { TableLayout.FILL }, { 10, TableLayout.FILL } };
			TableLayout tableLayoutPanelTag = new TableLayout(panelTagSize);
			tableLayoutPanelTag.setHGap(0);
			tableLayoutPanelTag.setVGap(1);
			panelTag.setLayout(tableLayoutPanelTag);
			panelTag.add(labelTag, "0,0 LEFT,TOP");
			panelTag.add(labelTag2, "0,1 LEFT,TOP");

			panelTag.setToolTipText(tagesdaten.get(tag).tooltipPanelTag);

			panelZeit = new JPanel();
			panelZeit.setBackground(tagesdaten.get(tag).backgroundColor);
			labelErfasst = new JLabel();
			labelAngerechnet = new JLabel();
			Font font = labelAngerechnet.getFont();
			font = font.deriveFont(Font.BOLD);
			labelAngerechnet.setFont(font);


			double[][] panelZeitSize = { { TableLayout.FILL }, { 10, TableLayout.FILL } };
			TableLayout tableLayoutPanelZeit = new TableLayout(panelZeitSize);
			tableLayoutPanelZeit.setHGap(0);
			tableLayoutPanelZeit.setVGap(1);
			panelZeit.setLayout(tableLayoutPanelZeit);
			panelZeit.add(labelErfasst, "0,0 LEFT,TOP");
			panelZeit.add(labelAngerechnet, "0,1 LEFT,TOP");


			Button buttonAdd = new Button(launcher, graphic.getIconsForNavigation().getAdd());
			// The add button also needs either the full dialog or a contract with manual hour
			// booking, so with nurManuell set days without manual hour booking cannot get new
			// rows.
			buttonAdd.setEnabled(tagesdaten.get(tag).editierbar && (nurManuell == false || tagesdaten.get(tag).manuellerBucherStunden));
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createNewZeile();
				}
			});
			buttonAdd.setToolTipText(dict.translate("Korrekturbuchung hinzufügen"));

			buttonKopieren = new Button(launcher, graphic.getIconsForEditor().getIEditorCopy());
			buttonKopieren.setToolTipText(dict.translate("Daten kopieren in nächsten Arbeitstag"));
			// Enabled once at construction if a later day qualifies per pruefeCopyStunden.
			buttonKopieren.setEnabled(pruefeCopyStunden(tagesdaten.get(tag).tageszeitbuchung));
			buttonKopieren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					copyDayStunden(tagesdaten.get(tag).tageszeitbuchung);
				}
			});

			int x = 0;
			int y = 1;
			double[][] size = { SPALTEN_FORMATIERUNG, { 1, TableLayout.FILL, 1 } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(1);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			add(panelTag, ++x + "," + y + " LEFT,TOP");

			if (tagesdaten.get(tag).workcontract == null || tagesdaten.get(tag).workcontract.getZeiterfassung() == false) {
				return;
			}

			// Stunden rows span columns 2 to 8, then x is reset to 8 so the time labels go to 9,
			// add to 10 and copy to 11, the same columns as in the Kommt/Geht tab.
			add(getStunden(), ++x + "," + y + " 8," + y + " FULL,CENTER");
			x = 8;
			add(panelZeit, ++x + "," + y + " CENTER,BOTTOM");
			add(buttonAdd, ++x + "," + y + " CENTER,BOTTOM");
			add(buttonKopieren, ++x + "," + y + " CENTER,BOTTOM");
		}

		/**
		 * Builds the list once from the day's manual bookings, keeping only those with
		 * getBuchungspflicht set; the others get no row and are neither shown nor changed by this
		 * window.
		 */
		private Stunden getStunden() {
			if (stunden == null) {
				stunden = new Stunden();
				List<StundenZeile> buchungspaerchenZeilenTmp = new LinkedList<StundenZeile>();
				List<ManuelleBuchung> manuelleBuchungen = tagesdaten.get(tag).tageszeitbuchung.getManuelleBuchungen();
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					if (manuelleBuchung.getBuchungspflicht()) {
						StundenZeile zeile = stunden.new StundenZeile(manuelleBuchung);
						buchungspaerchenZeilenTmp.add(zeile);
					}
				}
				stunden.setZeilen(buchungspaerchenZeilenTmp, tagesdaten.get(tag).editierbar);
			}
			return stunden;
		}

		@Override
		public String toString() {
			return tagesdaten.get(tag).tageszeitbuchung.toString();
		}

		/**
		 * Appends an empty row and puts the cursor into its duration field.
		 */
		void createNewZeile() {
			StundenZeile neueBuchungspaerchenZeile = getStunden().new StundenZeile(null);
			getStunden().zeileHinzufuegen(neueBuchungspaerchenZeile, true);
			neueBuchungspaerchenZeile.durationSpinner.requestFocusInWindow();
		}

		/**
		 * Focuses the duration field of the first row, which setZeilen leaves in place for a
		 * non-null list.
		 */
		@Override
		public void setFocus() {
			StundenZeile currentStundenZeile = stunden.stundenZeilen.get(0);
			currentStundenZeile.durationSpinner.requestFocusInWindow();
		}
	}

	/**
	 * Per-day facts computed once in the window constructor: the day's Tageszeitbuchung and
	 * contract, target times, background colour, editability and tooltip texts. Only angerechnet
	 * and tooltip change later, both written by berechneSalden.
	 */
	class Tagesdaten {
		final Duration sollZeit;

		final Duration sollZeitBrutto;

		final Color backgroundColor;

		final Tageszeitbuchung tageszeitbuchung;

		final boolean editierbar;

		Duration angerechnet;

		private final String nameFeiertag;

		private final String tooltipPanelTag;

		private final Workcontract workcontract;

		public String tooltip;

		private final boolean manuellerBucherStunden;

		public Tagesdaten(DateUtil datum) {
			tageszeitbuchung = person.getTageszeitbuchung(datum);
			workcontract = tageszeitbuchung.getWorkcontract();
			// True when the contract records time and books hours manually; such days lock the
			// Kommt/Geht inputs and are skipped by Kommt/Geht focus moves and copies.
			manuellerBucherStunden = (workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden());
			List<TimeBooking> allTimeBookings = tageszeitbuchung.getAllTimeBookings();

			// A configured date locks the time account: a day that is not after that date is not
			// editable. With no date configured this rule locks nothing.
			Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = dataserver.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
			DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
			boolean orgaZeitkontoAendernVerbotenVorDatum;
			if (konfigDatum == null) {
				orgaZeitkontoAendernVerbotenVorDatum = false;
			} else {
				orgaZeitkontoAendernVerbotenVorDatum = tageszeitbuchung.getDate().afterDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit()) == false;
			}
			// Developer mode makes every day editable. Otherwise a day needs a contract with time
			// recording that is not external, no stored time booking yet, and must not be locked
			// by the configured date.
			if (launcher.getDeveloperMode()) {
				editierbar = true;
			} else {
				editierbar = workcontract != null && (allTimeBookings == null || tageszeitbuchung.getAllTimeBookings().isEmpty()) && orgaZeitkontoAendernVerbotenVorDatum == false && workcontract.getZeiterfassung() && workcontract.getExterneZeiterfassung() == false;
			}

			// Falls back to white if the calendar renderer yields no colour for the day.
			Color backgroundColorTmp = KalenderRenderer.getBackgroundColor(colors, tageszeitbuchung, true);
			if (backgroundColorTmp == null) {
				backgroundColorTmp = Color.WHITE;
			}
			backgroundColor = backgroundColorTmp;

			// Tooltip HTML: full date, then the holiday name after a line break, then, only on
			// days with a positive gross target and no vacation exception, a rule followed by each
			// vacation's name and optional remark, one per line.
			String tooltipPanelTagTmp = dfTagVoll.format(datum);
			String nameFeiertagTmp = null;
			if (tageszeitbuchung.getFeiertag() != null) {
				nameFeiertagTmp = tageszeitbuchung.getFeiertag().getBankHoliday().getName();
				tooltipPanelTagTmp += "<br>" + nameFeiertagTmp;
			}
			nameFeiertag = nameFeiertagTmp;
			
			sollZeit = tageszeitbuchung.getSollZeit();
			sollZeitBrutto = tageszeitbuchung.getSollZeitBrutto();
			if (sollZeitBrutto != null && sollZeitBrutto.greaterThan(Duration.ZERO_DURATION)) {
				List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
				if (urlaube != null && urlaube.isEmpty() == false) {
					if (tageszeitbuchung.getUrlaubAusnahme() == null) {
						tooltipPanelTagTmp += "<hr>";
						for (Urlaub urlaub : urlaube) {
							tooltipPanelTagTmp += urlaub.getName() + "<br>";
							if (urlaub.getBemerkung() != null) {
								tooltipPanelTagTmp += urlaub.getBemerkung() + "<br>";
							}
						}
					}
				}
			}

			// Drops the trailing line break left by the last vacation line, so the tooltip does
			// not end with an empty line.
			if (tooltipPanelTagTmp.endsWith("<br>")) {
				tooltipPanelTagTmp = tooltipPanelTagTmp.substring(0, tooltipPanelTagTmp.length() - "<br>".length());
			}
			tooltipPanelTag = "<html>" + tooltipPanelTagTmp + "</html>";
		}
	}

	private JScrollPane stundenScrollPane;

	/**
	 * Day panels of each tab keyed and sorted by date; filled by getPanelKommtGeht and
	 * getPanelStunden and looked up by the navigation, copy, calculation and save methods.
	 */
	private final TreeMap<DateUtil, KommtGehtTag> kommtGehtTage = new TreeMap<>();

	private final TreeMap<DateUtil, StundenTag> stundenTage = new TreeMap<>();

	/**
	 * Tagesdaten per date of the displayed month; must be filled before any day panel is built.
	 */
	private final TreeMap<DateUtil, Tagesdaten> tagesdaten = new TreeMap<>();

	private KommtGehtSumme kommtGehtSumme;

	private JPanel panelStunden;

	/**
	 * When true only the Stunden tab is shown; the Kommt/Geht panels are still built because
	 * berechneSalden and saving read them for every day.
	 */
	private final boolean nurManuell;

	/**
	 * Permission of the user for this person; WRITEABLE lets StundenZeile edit bookings whose type
	 * forbids changes.
	 */
	private final ReadWriteState rechtManuelleBuchungAendernTrotzVerbot;

	/**
	 * Builds the window for the month containing datum and shows it. Order matters: tagesdaten is
	 * filled first because the day panels read it in their constructors, the panels are built
	 * through setContentPane and getJPanel, and only then are the sums computed, since
	 * berechneSalden needs both the Kommt/Geht and the Stunden panel of each day.
	 */
	public ZeiterfassungSchnelleingabe(ModuleInterface moduleInterface, LauncherInterface launcher, Person person, DateUtil datum, Window parentWindow, boolean nurManuell) {
		super();
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.datum = datum;
		this.nurManuell = nurManuell;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.person = person;
		this.graphic = launcher.getGraphic();
		this.colors = launcher.getColors();
		properties = launcher.getPropertiesForModule(getClass().getCanonicalName());

		// The element id is passed through translateModulabbildID and lower-cased before the right
		// is looked up for the login user and this person.
		String mabId = "$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung.A_AendernTrotzVerbot";
		String translateModulabbildID = launcher.translateModulabbildID(mabId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher.getDataserver().getRollenUndZugriffsrechteManagement();
		rechtManuelleBuchungAendernTrotzVerbot = rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(launcher.getRechteUser(), translateModulabbildID.toLowerCase(), person);

		DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
		// Walks day-of-month numbers from first to last and derives each date by adding i - 1 days
		// to the first day; in a 30-day month i runs 1 to 30 and the dates are first plus 0 to
		// first plus 29.
		for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
			DateUtil currentDatum = ersteTagImMonat.addDay(i - 1);
			Tagesdaten tag = new Tagesdaten(currentDatum);
			tagesdaten.put(currentDatum, tag);
		}

		setIconImage(graphic.getIconsForPerson().getTimeBooking().getImage());
		setContentPane(getJPanel());
		setSize(1000, 940);
		setLocationRelativeTo(parentWindow);
		// A stored window state, if any, overrides the default size and position set just before.
		WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(this);
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				close();
			}
		});

		// Restores the last selected tab; with nurManuell there is only one tab, so the stored
		// index is neither read nor written.
		if (nurManuell == false) {
			int tab = Integer.parseInt(properties.getProperty("Tab", "0"));
			getTabbedPane().setSelectedIndex(tab);
		}

		// Fills the time labels and tooltips of every day now that all panels of both tabs exist.
		for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
			DateUtil currentDatum = ersteTagImMonat.addDay(i - 1);
			Tagesdaten tag = tagesdaten.get(currentDatum);
			berechneSalden(tag.tageszeitbuchung);
		}

		setVisible(true);
	}

	/**
	 * Saves the selected tab and the window state into the module properties and disposes the
	 * window; used by Cancel, the window's close button and after saving, so Cancel discards all
	 * edits.
	 */
	private void close() {
		if (nurManuell == false) {
			// Stored as text, because the value is read back with getProperty.
			properties.setProperty("Tab", String.valueOf(getTabbedPane().getSelectedIndex()));
		}
		WindowState.create(this).save(properties);
		dispose();
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// The title names the person and the month and is shown in the window bar.
			String title = this.dict.translate(String.format("Monatsweise Arbeitszeiterfassung für %s im Monat %s", person, dfMonatJahr.format(datum)));
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100, 70), title, JxHintergrundPanel.PICTURE_GREEN);
			setTitle(title);

			jPanel.add(getTabbedPane(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return JxTabbedPane
	 */
	private JxTabbedPane getTabbedPane() {
		// Builds both tab panels each time, each a header above a scroll pane holding the day
		// panels; the Kommt/Geht panel is only added as a tab when nurManuell is false, so with
		// nurManuell the Stunden tab has index 0.
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);

			JPanel kommtGehtPanel = new JPanel();

			kommtGehtPanel.setLayout(new BorderLayout());
			// KommtGehtHeader reads the scroll bar width through getKommtGehtScrollPane, which
			// creates the pane on demand, so the header can be built before the pane gets its
			// content.
			kommtGehtPanel.add(new KommtGehtHeader(), BorderLayout.NORTH);
			JScrollPane kommtGehtScrollPane = getKommtGehtScrollPane();
			kommtGehtScrollPane.setViewportView(getPanelKommtGeht());
			kommtGehtPanel.add(kommtGehtScrollPane, BorderLayout.CENTER);

			JPanel stundenPanel = new JPanel();

			stundenPanel.setLayout(new BorderLayout());
			StundenHeader stundenHeader = new StundenHeader();
			stundenPanel.add(stundenHeader, BorderLayout.NORTH);
			JScrollPane stundenScrollPane = getStundenScrollPane();
			stundenScrollPane.setViewportView(getPanelStunden());
			stundenPanel.add(stundenScrollPane, BorderLayout.CENTER);

			if (nurManuell == false) {
				tabbedPane.addTab(dict.translate("Kommt / Geht"), null, kommtGehtPanel, null);
			}
			tabbedPane.addTab(dict.translate("Stunden"), null, stundenPanel, null);
		}

		return tabbedPane;
	}


	KommtGehtSumme getKommtGehtSumme() {
		if (kommtGehtSumme == null) {
			kommtGehtSumme = new KommtGehtSumme();
		}
		return kommtGehtSumme;
	}



	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		// OK runs ok(), which may save and close; Cancel closes without saving.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(200, 33));
			JMABButton jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});
			JMABButton jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					close();
				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	/**
	 * Creates one KommtGehtTag per day of the month, stacks them vertically and registers each
	 * under its date in kommtGehtTage.
	 */
	private Component getPanelKommtGeht() {
		if (panelKommtGeht == null) {
			panelKommtGeht = new JPanel();
			panelKommtGeht.setBackground(Color.WHITE);
			panelKommtGeht.setLayout(new BoxLayout(panelKommtGeht, BoxLayout.Y_AXIS));
			DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
			for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
				DateUtil datum = ersteTagImMonat.addDay(i - 1);
				KommtGehtTag tag = new KommtGehtTag(datum);
				panelKommtGeht.add(tag);
				kommtGehtTage.put(datum, tag);
			}
		}
		return panelKommtGeht;
	}

	private Component getPanelStunden() {
		if (panelStunden == null) {
			panelStunden = new JPanel();
			panelStunden.setBackground(Color.WHITE);
			panelStunden.setLayout(new BoxLayout(panelStunden, BoxLayout.Y_AXIS));
			DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
			for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
				DateUtil datum = ersteTagImMonat.addDay(i - 1);
				StundenTag tag = new StundenTag(datum);
				panelStunden.add(tag);
				stundenTage.put(datum, tag);
			}
		}
		return panelStunden;
	}

	/**
	 * This method initializes kommtGehtScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	JScrollPane getKommtGehtScrollPane() {
		// The vertical bar is always shown, so the width the headers reserve for it is present
		// whether or not the content needs scrolling.
		if (kommtGehtScrollPane == null) {
			kommtGehtScrollPane = new JScrollPane();
			kommtGehtScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return kommtGehtScrollPane;
	}

	JScrollPane getStundenScrollPane() {
		if (stundenScrollPane == null) {
			stundenScrollPane = new JScrollPane();
			stundenScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return stundenScrollPane;
	}

	/**
	 * Moves the cursor to the first later day of the same month in the current tab that has a
	 * positive target time and is editable; on the Kommt/Geht tab days with manual hour booking
	 * are skipped too. Days are probed one by one up to the month's last day; if none qualifies
	 * the focus stays. Example: leaving a Friday whose Saturday and Sunday have no target time
	 * jumps to Monday.
	 */
	void setFocusNextDay(Tageszeitbuchung tageszeitbuchung) {
		DateUtil current = tageszeitbuchung.getDate().addDay(1);
		JxTabbedPane tabbed = getTabbedPane();
		int selectedIndex = nurManuell ? tabbed.getSelectedIndex() + 1 : tabbed.getSelectedIndex();
		while (current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat()) == false) {
			Focusable focus = null;
			boolean beruecksichtigeManuellerBucherStunden;
			// The tab index follows the order of the tabs. When nurManuell is set, only the
			// Stunden tab exists at index 0, so the index is shifted by one to read as Stunden.
			switch (selectedIndex) {
				case 0:
					beruecksichtigeManuellerBucherStunden = true;
					focus = kommtGehtTage.get(current);
					break;
				case 1:
					beruecksichtigeManuellerBucherStunden = false;
					focus = stundenTage.get(current);
					break;
				default:
					beruecksichtigeManuellerBucherStunden = false;
					break;
			}
			// The manual-hours flag is derived from the contract the same way as in Tagesdaten; it
			// only decides anything on the Kommt/Geht tab.
			Tagesdaten currentTagesdaten = tagesdaten.get(current);
				Workcontract workcontract = currentTagesdaten.workcontract;
				boolean manuellerBucherStunden = (workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden());
			if (focus != null && currentTagesdaten != null && currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar) {
				if (beruecksichtigeManuellerBucherStunden == false) {
					focus.setFocus();
					return;
				} else if (manuellerBucherStunden == false) {
					focus.setFocus();
					return;
				}
			}
			current = current.addDay(1);
		}
	}

	/**
	 * Tells whether copyDayKommtGeht could find a target: a later day of the month with positive
	 * target time, editable and without manual hour booking. Unlike the copy itself, absences are
	 * not considered here.
	 */
	boolean pruefeCopyKommtGeht(Tageszeitbuchung tageszeitbuchung) {
		DateUtil current = tageszeitbuchung.getDate().addDay(1);
		while (current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat()) == false) {
			Tagesdaten currentTagesdaten = tagesdaten.get(current);
			if (currentTagesdaten != null) {
				Workcontract workcontract = currentTagesdaten.workcontract;
				boolean manuellerBucherStunden = (workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden());
				if (currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar && manuellerBucherStunden == false) {
					return true;
				}
			}
			current = current.addDay(1);
		}
		return false;
	}

	/**
	 * Same search for the Stunden copy, where manual hour booking does not exclude a day.
	 */
	boolean pruefeCopyStunden(Tageszeitbuchung tageszeitbuchung) {
		DateUtil current = tageszeitbuchung.getDate().addDay(1);
		while (current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat()) == false) {
			if (tagesdaten.get(current) != null && tagesdaten.get(current).sollZeit != null && tagesdaten.get(current).sollZeit.greaterThan(Duration.ZERO_DURATION) && tagesdaten.get(current).editierbar) {
				return true;
			}
			current = current.addDay(1);
		}
		return false;
	}

	/**
	 * Copies the source day's Kommt/Geht rows into the next later day that has positive target
	 * time, is editable, does not book hours manually and is not fully covered by absences needing
	 * no booking. Only the first qualifying day receives the copy; the search ends at the month's
	 * last day.
	 */
	void copyDayKommtGeht(Tageszeitbuchung tageszeitbuchung) {
		DateUtil current = tageszeitbuchung.getDate().addDay(1);
		while (current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat()) == false) {
			KommtGehtTag zielTag = kommtGehtTage.get(current);
			Tagesdaten currentTagesdaten = tagesdaten.get(current);
			if (zielTag != null && currentTagesdaten != null) {
				Workcontract workcontract = currentTagesdaten.workcontract;
				boolean manuellerBucherStunden = (workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden());
				if (currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar && manuellerBucherStunden == false) {
					// Sums the share of the day taken by valid absences whose type needs no
					// booking, as faktor times rating divided by 100, unless the day has a
					// vacation exception. A share of 1 or more means the day is fully off: one
					// absence with faktor 1 and rating 100 gives 1, so that day is skipped and the
					// search goes on.
					double nichtBuchungspflichteAbwesenheitsanteil = 0;
					List<Urlaub> abwesenheitAnTag = tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaube();
					if (tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : abwesenheitAnTag) {
							if (urlaub.isGueltig()) {
								IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
								if (abwesenheitsartAnTag.getBuchungspflicht() == false) {
									nichtBuchungspflichteAbwesenheitsanteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100);
								}
							}
						}
					}
					if (nichtBuchungspflichteAbwesenheitsanteil < 1) {
						// The target's old rows are marked deleted, but setZeilen below replaces
						// the list with the new rows only, so they do not remain in it.
						for (BuchungspaerchenZeile currentBuchungspaerchenZeile : zielTag.buchungspaerchen.buchungspaerchenZeilen) {
							currentBuchungspaerchenZeile.setGeloescht();
						}
		
						KommtGehtTag quelleTag = kommtGehtTage.get(tageszeitbuchung.getDate());
						Duration pauschalePause = quelleTag.durationSpinnerPauschalePause.getDuration();
						zielTag.durationSpinnerPauschalePause.setDuration(pauschalePause);
						LinkedList<BuchungspaerchenZeile> buchungspaerchenZeileNeu = new LinkedList<Buchungspaerchen.BuchungspaerchenZeile>();
						// Only visible source rows with both times are copied, each into a fresh
						// row with the same times, Außendienst flag, comment and Tätigkeit; the
						// pause value was copied just before. If no source row qualifies,
						// setZeilen leaves one empty row.
						for (BuchungspaerchenZeile currentBuchungspaerchenZeile : quelleTag.buchungspaerchen.buchungspaerchenZeilen) {
							if (currentBuchungspaerchenZeile.isGeloescht() == false && currentBuchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && currentBuchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
								TimeUtil dateKommen = currentBuchungspaerchenZeile.uhrzeitBeginn.getTimeUtil();
								TimeUtil dateGehen = currentBuchungspaerchenZeile.uhrzeitEnde.getTimeUtil();
								boolean aussendienst = currentBuchungspaerchenZeile.checkAussendienst.getValue();
								String kommentar = currentBuchungspaerchenZeile.textKommentar.getText();
								Taetigkeit taetigkeit = currentBuchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem();
		
								BuchungspaerchenZeile neueBuchungspaerchenZeile = zielTag.getBuchungspaerchen().new BuchungspaerchenZeile(null, null);
								neueBuchungspaerchenZeile.uhrzeitBeginn.setTimeUtil(dateKommen);
								neueBuchungspaerchenZeile.uhrzeitEnde.setTimeUtil(dateGehen);
								neueBuchungspaerchenZeile.checkAussendienst.setValue(aussendienst);
								neueBuchungspaerchenZeile.textKommentar.setText(kommentar);
								neueBuchungspaerchenZeile.comboTaetigkeitArt.setSelectedItem(taetigkeit);
								buchungspaerchenZeileNeu.add(neueBuchungspaerchenZeile);
							}
						}
						zielTag.getBuchungspaerchen().setZeilen(buchungspaerchenZeileNeu);
						berechneSalden(currentTagesdaten.tageszeitbuchung);
		
						// Index 0 exists because setZeilen leaves at least one row for a non-null
						// list; the cursor goes to its comment field.
						BuchungspaerchenZeile currentBuchungspaerchenZeile = zielTag.buchungspaerchen.buchungspaerchenZeilen.get(0);
						currentBuchungspaerchenZeile.textKommentar.requestFocusInWindow();
						return;
					}
				}
			}
			current = current.addDay(1);
		}
	}

	/**
	 * Copies the source day's durations and comments into the next later day with positive target
	 * time, editable and not fully covered by absences needing no booking, using the same share
	 * calculation as copyDayKommtGeht. Manual hour booking does not exclude a target day here.
	 */
	void copyDayStunden(Tageszeitbuchung tageszeitbuchung) {
		DateUtil current = tageszeitbuchung.getDate().addDay(1);
		while (current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat()) == false) {
			StundenTag zielTag = stundenTage.get(current);
			Tagesdaten currentTagesdaten = tagesdaten.get(current);
			if (zielTag != null && currentTagesdaten != null && currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar) {
				double nichtBuchungspflichteAbwesenheitsanteil = 0;
				List<Urlaub> abwesenheitAnTag = tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaube();
				if (tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaubAusnahme() == null) {
					for (Urlaub urlaub : abwesenheitAnTag) {
						if (urlaub.isGueltig()) {
							IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
							if (abwesenheitsartAnTag.getBuchungspflicht() == false) {
								nichtBuchungspflichteAbwesenheitsanteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100);
							}
						}
					}
				}
				if (nichtBuchungspflichteAbwesenheitsanteil < 1) {
					for (StundenZeile zeile : zielTag.stunden.stundenZeilen) {
						zeile.setGeloescht();
					}
	
					StundenTag quelleTag = stundenTage.get(tageszeitbuchung.getDate());
					LinkedList<StundenZeile> stundenZeileNeu = new LinkedList<StundenZeile>();
					for (StundenZeile currentStundenZeile : quelleTag.stunden.stundenZeilen) {
						if (currentStundenZeile.isGeloescht() == false) {
							Duration duration = currentStundenZeile.durationSpinner.getDuration();
							if (duration != null) {
								String kommentar = currentStundenZeile.textKommentar.getText();
								StundenZeile neueBuchungspaerchenZeile = zielTag.getStunden().new StundenZeile(null);
								neueBuchungspaerchenZeile.durationSpinner.setDuration(duration);
								neueBuchungspaerchenZeile.textKommentar.setText(kommentar);
								stundenZeileNeu.add(neueBuchungspaerchenZeile);
							}
						}
					}
					// The old target rows, all marked deleted, are appended after the new ones and
					// stay in the list, so saving removes the stored bookings behind them. Copied
					// rows carry no booking type.
					stundenZeileNeu.addAll(zielTag.stunden.stundenZeilen);
					zielTag.getStunden().setZeilen(stundenZeileNeu, currentTagesdaten.editierbar);
					berechneSalden(currentTagesdaten.tageszeitbuchung);
	
					// Focuses the first visible row, which is the first copied row or, when
					// nothing was copied, the empty row setZeilen adds.
					for (StundenZeile currentStundenZeile : zielTag.stunden.stundenZeilen) {
						if (currentStundenZeile.isGeloescht() == false) {
							currentStundenZeile.textKommentar.requestFocusInWindow();
							break;
						}
					}
					return;
				}
			}
			current = current.addDay(1);
		}
	}


	/**
	 * Validates only rows typed in this window; rows built from stored bookings just advance the
	 * counter. i numbers a day's visible rows from 1, so with one stored pair and a new row
	 * lacking its Geht time the message names the 2nd row. One time without the other is an error;
	 * no times but a Tätigkeit or comment is a warning; a set, enabled Außendienst box with both
	 * times but no Tätigkeit is an error.
	 */
	private void ok() {
		TreeMap<DateUtil, List<String>> errorMap = new TreeMap<>();
		TreeMap<DateUtil, List<String>> warningMap = new TreeMap<>();
		for (DateUtil datum : kommtGehtTage.keySet()) {
			KommtGehtTag tag = kommtGehtTage.get(datum);
			Buchungspaerchen buchungspaerchen = tag.getBuchungspaerchen();
			int i = 1;
			for (BuchungspaerchenZeile buchungspaerchenZeile : buchungspaerchen.buchungspaerchenZeilen) {
				if (buchungspaerchenZeile.isGeloescht()) {
					continue;
				}
				if (buchungspaerchenZeile.kommen != null || buchungspaerchenZeile.gehen != null) {
					++i;
					continue;
				}
				if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() == null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
					String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Kommt-Zeit"), i);
					addErrorString(errorMap, datum, string);
				} else if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() == null) {
					String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Geht-Zeit"), i);
					addErrorString(errorMap, datum, string);
				} else if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() == null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() == null) {
					if (buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem() != null) {
						String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile steht eine Tätigkeit, die nicht übernommen wird, da keine Kommt und Geht-Zeit eingetragen ist"), i);
						addErrorString(warningMap, datum, string);
					}
					if (buchungspaerchenZeile.textKommentar.getText() != null) {
						String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile steht ein Kommentar, der nicht übernommen wird, da keine Kommt und Geht-Zeit eingetragen ist"), i);
						addErrorString(warningMap, datum, string);
					}
				} else {
					if (buchungspaerchenZeile.checkAussendienst.isVisible() && buchungspaerchenZeile.checkAussendienst.isEnabled() && buchungspaerchenZeile.checkAussendienst.getValue()) {
						if (buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem() == null) {
							String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Tätigkeit"), i);
							addErrorString(errorMap, datum, string);
						}
					}
				}
				++i;
			}
		}
		// No findings saves directly; warnings only ask for confirmation and save on yes; any
		// error shows all findings, saves nothing and leaves the window open.
		if (errorMap.isEmpty() == true && warningMap.isEmpty() == true) {
			createBuchungenAndClose();
		} else if (errorMap.isEmpty() == true) {
			String str = dict.translate("Es wurden folgende Warnungen gefunden:");
			str += "<ul>";
			// Warnings are listed per day in date order, since warningMap is a TreeMap keyed by
			// date.
			for (DateUtil datum : warningMap.keySet()) {
				str += "<li>";
				str += dfTagMedium.format(datum);
				str += "<ul>";
				List<String> list = warningMap.get(datum);
				for (String string : list) {
					str += "<li>";
					str += string;
					str += "</li>";
				}
				str += "</ul>";
				str += "</li>";
			}
			str += "</ul>";
			str += "<br>";
			str += dict.translate("Sollen die Daten trotzdem übernommen werden?");
			str = "<html>" + str + "</html>";
			String title = dict.translate("Warnung");
			int answer = JOptionPane.showConfirmDialog(this, str, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			switch (answer) {
				case JOptionPane.YES_OPTION:
					createBuchungenAndClose();
					break;
				default:
					break;
			}
		} else {
			String str = dict.translate("Es wurden folgende Fehler gefunden:");
			str += "<ul>";
			// The error list walks every calendar day of the month and shows, per affected day,
			// its errors first and then its warnings.
			DateUtil current = datum.getErsteTagImMonat();
			while (current.after(datum.getLetzterTagImMonat()) == false) {
				if (errorMap.containsKey(current) || warningMap.containsKey(current)) {
					str += "<li>";
					str += dfTagMedium.format(current);
					str += "<ul>";
					List<String> listError = errorMap.get(current);
					if (listError != null) {
						for (String string : listError) {
							str += "<li>";
							str += string;
							str += "</li>";
						}
					}
					List<String> listWarning = warningMap.get(current);
					if (listWarning != null) {
						for (String string : listWarning) {
							str += "<li>";
							str += string;
							str += "</li>";
						}
					}
					str += "</ul>";
					str += "</li>";
				}
				current = current.addDay(1);
			}
			str += "</ul>";
			str = "<html>" + str + "</html>";
			String title = dict.translate("Fehler");
			JOptionPane.showMessageDialog(this, str, title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Collects per day the new Kommt/Geht pairs and new Stunden durations into one
	 * ZeiterfassungSchnelleingabeTagDaten, created only when the day has something new, and passes
	 * the whole list to the Person in one call before closing. Stored manual bookings are changed
	 * directly on their objects: updated when their row keeps a duration, removed when the row is
	 * deleted or its duration cleared.
	 */
	private void createBuchungenAndClose() {
		List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens = new LinkedList<>();
		for (DateUtil datum : tagesdaten.keySet()) {
			ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten = null;
			KommtGehtTag tag = kommtGehtTage.get(datum);
			Buchungspaerchen buchungspaerchen = tag.getBuchungspaerchen();
			for (BuchungspaerchenZeile buchungspaerchenZeile : buchungspaerchen.buchungspaerchenZeilen) {
				// Only visible new rows with both times are saved; half-filled rows were reported
				// by ok() and rows with no times are dropped.
				if (buchungspaerchenZeile.isGeloescht() == false && buchungspaerchenZeile.kommen == null && buchungspaerchenZeile.gehen == null && buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
					if (zeiterfassungSchnelleingabeTagDaten == null) {
						// The flat pause goes into the day data only when isPauschalePause holds,
						// otherwise null.
						Duration pauschalePause = null;
						if (tag.isPauschalePause()) {
							pauschalePause = tag.durationSpinnerPauschalePause.getDuration();
						}
						zeiterfassungSchnelleingabeTagDaten = new ZeiterfassungSchnelleingabeTagDaten(datum, pauschalePause);
						zeiterfassungSchnelleingabeTagDatens.add(zeiterfassungSchnelleingabeTagDaten);
					}
					// Each stamp is a copy of the day's date with the row's time of day set on it,
					// so Kommen is that date at the typed Kommt time.
					DateUtil stempelZeitKommen = new DateUtil(datum);
					stempelZeitKommen.setTimeKeepDate(buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil());
					DateUtil stempelZeitGehen = new DateUtil(datum);
					stempelZeitGehen.setTimeKeepDate(buchungspaerchenZeile.uhrzeitEnde.getTimeUtil());
					Boolean aussendiensttool = buchungspaerchenZeile.checkAussendienst.getValue();
					Taetigkeit taetigkeit = buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem();
					Long taetigkeitId = null;
					if (taetigkeit != null) {
						taetigkeitId = taetigkeit.getId();
					}
					String kommentar = buchungspaerchenZeile.textKommentar.getText();
					ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten = new ZeiterfassungSchnelleingabeKommtGehtDaten(stempelZeitKommen, stempelZeitGehen, aussendiensttool, taetigkeitId, kommentar);
					zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeKommtGehtDatens().add(zeiterfassungSchnelleingabeKommtGehtDaten);
				}
			}
			StundenTag stundenTag = stundenTage.get(datum);
			Stunden stunden = stundenTag.getStunden();
			for (StundenZeile buchungspaerchenZeile : stunden.stundenZeilen) {
				if (buchungspaerchenZeile.isGeloescht() == false) {
					if (buchungspaerchenZeile.manuelleBuchung == null) {
						Duration duration = buchungspaerchenZeile.durationSpinner.getDuration();
						if (duration != null) {
							// A day with only Stunden entries gets its day data here, without a
							// pause.
							if (zeiterfassungSchnelleingabeTagDaten == null) {
								zeiterfassungSchnelleingabeTagDaten = new ZeiterfassungSchnelleingabeTagDaten(datum, null);
								zeiterfassungSchnelleingabeTagDatens.add(zeiterfassungSchnelleingabeTagDaten);
							}
							String kommentar = buchungspaerchenZeile.textKommentar.getText();
							ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten = new ZeiterfassungSchnelleingabeStundenDaten(duration, true, kommentar);
							zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens().add(zeiterfassungSchnelleingabeStundenDaten);
						}
					} else {
						// An emptied duration removes the stored booking instead of saving a
						// missing working time.
						if (buchungspaerchenZeile.durationSpinner.getDuration() != null) {
							buchungspaerchenZeile.manuelleBuchung.setArbeitszeit(buchungspaerchenZeile.durationSpinner.getDuration());
							buchungspaerchenZeile.manuelleBuchung.setBemerkung(buchungspaerchenZeile.textKommentar.getText());
						} else {
							ManuelleBuchung manuelleBuchung = buchungspaerchenZeile.manuelleBuchung;
							if (manuelleBuchung != null) {
								manuelleBuchung.removeFromSystem();
							}
						}
					}
				} else {
					// Deleted rows, including those marked by copyDayStunden, remove their stored
					// booking.
					ManuelleBuchung manuelleBuchung = buchungspaerchenZeile.manuelleBuchung;
					if (manuelleBuchung != null) {
						manuelleBuchung.removeFromSystem();
					}
				}
			}
		}
		person.zeiterfassungSchnelleingabe(zeiterfassungSchnelleingabeTagDatens);
		close();
	}

	/**
	 * Appends the message to the list for that date, creating the list on first use; messages keep
	 * their insertion order.
	 */
	private void addErrorString(TreeMap<DateUtil, List<String>> errorMap, DateUtil datum, String string) {
		List<String> list = errorMap.get(datum);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add(string);
		errorMap.put(datum, list);
	}


	/**
	 * Recomputes one day from the current, unsaved inputs of both tabs and writes the results into
	 * both day panels. Recorded time is the sum of all visible complete Kommt/Geht spans plus all
	 * visible Stunden durations: 08:00 to 12:00, 12:30 to 16:30 and a 1:00 duration give 9:00.
	 * Credited time comes from IPerson2.PersonUtil.angerechneteStundenBerechnen, fed with
	 * temporary booking objects built from the inputs rather than the stored bookings.
	 */
	private void berechneSalden(Tageszeitbuchung tageszeitbuchung) {
		DateUtil date = tageszeitbuchung.getDate();
		Tagesdaten tagesdaten = this.tagesdaten.get(date);
		KommtGehtTag kommtGehtTag = kommtGehtTage.get(date);
		StundenTag stundenTag = stundenTage.get(date);
		Duration thePause = null;
		if (kommtGehtTag.isPauschalePause()) {
			thePause = kommtGehtTag.durationSpinnerPauschalePause.getDuration();
		}
		List<ITimeBooking> timeBookings = new LinkedList<>();
		Duration erfasstGesamt = Duration.ZERO_DURATION;
		// Each filled time becomes a temporary time booking on this date with the row's
		// Außendienst flag, also when its partner time is still empty; the span only adds to
		// recorded time when both are set.
		for (BuchungspaerchenZeile zeile : kommtGehtTag.getBuchungspaerchen().buchungspaerchenZeilen) {
			if (zeile.isGeloescht() == false) {
				if (zeile.getErfasst() != null) {
					erfasstGesamt = erfasstGesamt.plus(zeile.getErfasst());
				}
				if (zeile.uhrzeitBeginn.getTimeUtil() != null) {
					timeBookings.add(new de.belnevex.emps.server.dataModel.organisation.zeit.TimeBooking(2, zeile.uhrzeitBeginn.getTimeUtil().getDate(date), zeile.checkAussendienst.getValue()));
				}
				if (zeile.uhrzeitEnde.getTimeUtil() != null) {
					timeBookings.add(new de.belnevex.emps.server.dataModel.organisation.zeit.TimeBooking(2, zeile.uhrzeitEnde.getTimeUtil().getDate(date), zeile.checkAussendienst.getValue()));
				}
			}
		}
		List<IManuelleBuchung> manuelleBuchungen = new LinkedList<IManuelleBuchung>();
		for (StundenZeile zeile : stundenTag.getStunden().stundenZeilen) {
			if (zeile.isGeloescht() == false) {
				if (zeile.getErfasst() != null) {
					erfasstGesamt = erfasstGesamt.plus(zeile.getErfasst());
				}
				if (zeile.durationSpinner.getDuration() != null) {
					manuelleBuchungen.add(new de.belnevex.adm_base.object.ManuelleBuchung(zeile.durationSpinner.getDuration(), true));
				}
			}
		}

		IBalanceDay theBalanceDay = tageszeitbuchung.getBalanceDay();
		Duration angerechnet = Duration.ZERO_DURATION;
		List<ITimeBooking> timeBookingsNochNichtAngerechnet;
		// For external time recording the credited time is taken from the day's balance and the
		// typed bookings are not passed on, so they do not add to it.
		if (tagesdaten.workcontract != null && tagesdaten.workcontract.getZeiterfassung() && tagesdaten.workcontract.getExterneZeiterfassung()) {
			if (theBalanceDay != null && theBalanceDay.getAngerechnetAsDuration() != null) {
				angerechnet = angerechnet.plus(theBalanceDay.getAngerechnetAsDuration());
			}
			timeBookingsNochNichtAngerechnet = Collections.emptyList();
		} else {
			timeBookingsNochNichtAngerechnet = timeBookings;
		}

		boolean theNurAdRechnen = false;
		// Manual bookings are only taken into account when the day's balance already holds a
		// credited time.
		boolean manuelleBuchungenRechnen = theBalanceDay != null && theBalanceDay.getAngerechnetAsDuration() != null;
		List<? extends IUrlaub> urlaube = null;
		// Absences are passed only when the person has no vacation exception for the day.
		if (person.getUrlaubAusnahme(date) == null) {
			urlaube = person.getUrlaube(date);
		}
		Duration angerechneteStundenBerechnen = angerechnet.plus(IPerson2.PersonUtil.angerechneteStundenBerechnen(date, tageszeitbuchung.getDailyModel(), tageszeitbuchung.getDailyModelAD(), timeBookingsNochNichtAngerechnet, manuelleBuchungen, false, thePause, theNurAdRechnen, manuelleBuchungenRechnen, false, urlaube, person));

		String txtSoll = null;
		String txtErfasst = null;
		String txtAngerechnet = null;
		String txtPause = null;
		Duration pause;
		// A zero or null total is shown as an empty label rather than as a zero value.
		if (erfasstGesamt != null && erfasstGesamt.equals(Duration.ZERO_DURATION) == false) {
			txtErfasst = durationFormat.format(erfasstGesamt);
		} else {
			txtErfasst = "";
		}

		if (angerechneteStundenBerechnen != null && angerechneteStundenBerechnen.equals(Duration.ZERO_DURATION) == false) {
			txtAngerechnet = durationFormat.format(angerechneteStundenBerechnen);
		} else {
			txtAngerechnet = "";
		}
		
		pause = null;
		if (kommtGehtTag.isPauschalePause()) {
			pause = kommtGehtTag.durationSpinnerPauschalePause.getDuration();
		} else if (erfasstGesamt != null) {
			pause = erfasstGesamt.minus(angerechneteStundenBerechnen);
		}
		if (pause != null && pause.equals(Duration.ZERO_DURATION) == false) {
			txtPause = durationFormat.format(pause);
		} else {
			txtPause = "";
		}

		// Both tabs show the same figures for the day.
		kommtGehtTag.labelErfasst.setText(txtErfasst);
		kommtGehtTag.labelAngerechnet.setText(txtAngerechnet);
		stundenTag.labelErfasst.setText(txtErfasst);
		stundenTag.labelAngerechnet.setText(txtAngerechnet);
		
		// Tagestooltip
		String tooltip = "";
		// The tooltip of the time labels lists target time, or "--" without one, then recorded and
		// credited time.
		txtSoll = "--";
		if (tagesdaten.sollZeit != null) {
			txtSoll = durationFormat.format(tagesdaten.sollZeit);
		}
		tooltip += dict.translate("Soll") + ": " + txtSoll + "<br>";
		tooltip += dict.translate("Erfasst") + ": " + txtErfasst + "<br>";
		tooltip += dict.translate("Angerechnet") + ": " + txtAngerechnet + "<br>";
		tooltip = "<html>" + tooltip + "</html>";
		tagesdaten.tooltip = tooltip;
		kommtGehtTag.panelZeit.setToolTipText(tagesdaten.tooltip);
		stundenTag.panelZeit.setToolTipText(tagesdaten.tooltip);

		// Keeps the day's credited time in its Tagesdaten.
		tagesdaten.angerechnet = angerechneteStundenBerechnen;
		berechneSaldenMonat();
	}

	public void berechneSaldenMonat() {
	}
}
