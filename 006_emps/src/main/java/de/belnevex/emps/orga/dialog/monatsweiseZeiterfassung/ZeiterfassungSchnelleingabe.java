/*
 * Shows one person's working days for a month as rows on two tabs and turns new entries into
 * bookings when confirmed. One tab holds start/end time pairs and the other holds plain hour
 * entries. The constructor first builds a Tagesdaten for each calendar day, then the panels, whose
 * per-day row classes read that map for colour, editability and contract flags, and finally
 * computes each day's totals. Every edit in a row calls berechneSalden, which reads both tabs for
 * that day and writes recorded and credited time into both. The copy and focus helpers walk
 * forward from a day to the month's end, looking for the next day with positive target time. ok
 * validates new pairs, and createBuchungenAndClose hands new data to the person, updates or
 * removes existing manual bookings, and closes.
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
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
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
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.zeit.TimeBooking;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeKommtGehtDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeStundenDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeTagDaten;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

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
import javax.swing.ScrollPaneConstants;

public class ZeiterfassungSchnelleingabe extends JMABFrame {
	/**
	 * Pixel widths of the table columns. SPALTE_BREITE_ZEIT reuses the day column width, so the
	 * totals column is as wide as the day column.
	 */
	private static final int SPALTE_BREITE_TAG = 55;
	private static final int SPALTE_BREITE_KOMMT = 55;
	private static final int SPALTE_BREITE_GEHT = 55;
	private static final int SPALTE_BREITE_TAETIGKEIT = 80;
	private static final int SPALTE_BREITE_AUSSENDIENST = 25;
	static final int SPALTE_BREITE_BUTTON = 23;
	private static final int SPALTE_BREITE_ADM_PAUSCHALE_PAUSE = 65;
	private static final int SPALTE_BREITE_ZEIT = SPALTE_BREITE_TAG;
	
	/**
	 * Column layout shared by the headers, the sum row and every day row, so that entries line up.
	 * Indices 0 and 12 are 3-pixel margins, 1 is the day, 2 to 4 are start, end and activity, and
	 * 5 fills the rest with the comment. Then come 6 field service, 7 delete button, 8 pause, 9
	 * times, and 10 and 11 the add and copy buttons.
	 */
	private final double[] SPALTEN_FORMATIERUNG = {3, SPALTE_BREITE_TAG, SPALTE_BREITE_KOMMT, SPALTE_BREITE_GEHT, SPALTE_BREITE_TAETIGKEIT, TableLayout.FILL, SPALTE_BREITE_AUSSENDIENST, SPALTE_BREITE_BUTTON, SPALTE_BREITE_ADM_PAUSCHALE_PAUSE, SPALTE_BREITE_ZEIT, SPALTE_BREITE_BUTTON, SPALTE_BREITE_BUTTON, 3};
	/**
	 * Short day label of day, month and weekday abbreviation, shown in the first column of each
	 * day row.
	 */
	private static final DateFormat dfTag = new SimpleDateFormat("dd.MM EE");
	private static final DateFormat dfTagVoll = DateFormat.getDateInstance(DateFormat.FULL);
	private static final DateFormat dfTagMedium = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static final DateFormat dfMonatJahr = new SimpleDateFormat("MMMM yyyy");
	
	/**
	 * Shared formatter for every duration shown in the time labels and tooltips.
	 */
	final protected static DurationFormat durationFormat = DurationFormat.getInstance(1);
	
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
	 * One entry per day of the month in each of these maps, sorted by date, so iterating keySet
	 * walks the month in order. Helpers find a day's panels and data by looking up its date in all
	 * three.
	 */
	private final TreeMap<DateUtil, KommtGehtTag> kommtGehtTage = new TreeMap<DateUtil, KommtGehtTag>();
	private final TreeMap<DateUtil, StundenTag> stundenTage = new TreeMap<DateUtil, StundenTag>();
	private final TreeMap<DateUtil, Tagesdaten> tagesdaten = new TreeMap<DateUtil, Tagesdaten>();
	/**
	 * Created lazily by getKommtGehtSumme.
	 */
	private KommtGehtSumme kommtGehtSumme;
	private JScrollPane stundenScrollPane;
	private JPanel panelStunden;
	/**
	 * When true, the Kommt/Geht tab is not added, and the stored tab index is neither restored nor
	 * saved.
	 */
	private final boolean nurManuell;
	
	/**
	 * Read once in the constructor. Any value other than HIDDEN lets StundenZeile edit manual
	 * bookings whose type forbids changes.
	 */
	private final ReadWriteState rechtManuelleBuchungAendernTrotzVerbot;

	public ZeiterfassungSchnelleingabe(ModuleInterface moduleInterface, final LauncherInterface launcher, final Person person, final DateUtil datum, final Window owner, final boolean nurManuell) {
		super();
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.datum = datum;
		this.nurManuell = nurManuell;
		dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.person = person;
		graphic = launcher.getGraphic();
		this.colors = launcher.getColors();
		properties = launcher.getPropertiesForModule(ZeiterfassungSchnelleingabe.this.getClass().getCanonicalName());

		{
			// Element id of the right. The launcher translates it, and it is lowercased before the
			// lookup for the person shown.
			String mabId = "$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung.A_AendernTrotzVerbot";
			final String translateModulabbildID = launcher.translateModulabbildID(mabId);
			
			RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher.getDataserver().getRollenUndZugriffsrechteManagement();
			rechtManuelleBuchungAendernTrotzVerbot = rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(launcher.getRechteUser(), translateModulabbildID.toLowerCase(), person);
		}
		
		// Loops from the first to the last day of the month. With the first day at day 1, addDay(i
		// - 1) returns the first day itself on the first pass; in a 30-day month, i runs 1 to 30
		// and the last day is the first day plus 29.
		final DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
		for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
			final DateUtil currentDatum = ersteTagImMonat.addDay(i - 1);
			// Must be filled before setContentPane, because the row panels built through getJPanel
			// read tagesdaten in their constructors.
			final Tagesdaten tag = new Tagesdaten(currentDatum);
			tagesdaten.put(currentDatum, tag);
		}

    	setIconImage(graphic.getIconsForPerson().getTimeBooking().getImage());
    	// Builds both tabs, and with them every KommtGehtTag and StundenTag, filling kommtGehtTage
    	// and stundenTage.
    	setContentPane(getJPanel());
		// Default size. The next lines override it with a saved window state when the module
		// properties hold one.
		setSize(1000, 940);
        this.setLocationRelativeTo(owner);
        
        WindowState windowState = WindowState.create(properties);
        if (windowState != null) {
        	windowState.apply(this);
        }
        
        // Closing through the window frame goes through close, so the tab and window state are
        // stored just as with the cancel button.
        addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent evt) {
        		close();
        	}
        });
        
        // The saved tab is restored only when both tabs exist. In nurManuell mode the single
        // Stunden tab sits at index 0.
        if (!nurManuell) {
            int tab = Integer.parseInt(properties.getProperty("Tab", "0"));
            this.getTabbedPane().setSelectedIndex(tab);
		}
		
		// Totals are computed only after both maps of day panels exist, because berechneSalden
		// looks up the KommtGehtTag and StundenTag for the date and reads their rows.
		for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
			final DateUtil currentDatum = ersteTagImMonat.addDay(i - 1);
			final Tagesdaten tag = tagesdaten.get(currentDatum);
			berechneSalden(tag.tageszeitbuchung);
		}
		
		setVisible(true); 
	}

	/**
	 * Stores the selected tab (unless nurManuell) and the window geometry into the module
	 * properties, then disposes. Nothing entered is saved here, so cancel discards all edits.
	 */
	private void close() {
        if (!nurManuell) {
            properties.setProperty("Tab", String.valueOf(getTabbedPane().getSelectedIndex()));
		}
        WindowState.create(this).save(properties);
        dispose();
	}


	/**
	 * Implemented by both day row types, so setFocusNextDay can move the cursor to a day on either
	 * tab through one call.
	 */
	interface Focusable {
		void setFocus();
	}
	
	/**
	 * Per-day data read once when the dialog opens: the day's booking record, its contract, target
	 * times, background colour, tooltip and whether the day may be edited. Every row component of
	 * a day reads these fields through tagesdaten.get(tag). Only angerechnet and tooltip change
	 * later, and berechneSalden writes both.
	 */
	class Tagesdaten {
		final Duration sollZeit;
		final Duration sollZeitBrutto;
		final java.awt.Color backgroundColor;
		final Tageszeitbuchung tageszeitbuchung;
		final boolean editierbar;
		Duration angerechnet;
		private final String nameFeiertag;
		private final String tooltipPanelTag;
		private final Workcontract workcontract;
		public String tooltip;
		private final boolean manuellerBucherStunden;

		public Tagesdaten(final DateUtil datum) {
			super();
			tageszeitbuchung = person.getTageszeitbuchung(datum);
			workcontract = tageszeitbuchung.getWorkcontract();
			// A day counts as hours-only when its contract has time recording and manual hour
			// booking. On such days the start/end controls are disabled, and focus and copy on the
			// Kommt/Geht tab skip the day.
			manuellerBucherStunden = workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden();
			List<de.belnevex.emps.server.dataModel.TimeBooking> allTimeBookings = tageszeitbuchung.getAllTimeBookings();
			
			
			// Configured lock date: days before it are not editable. A null date means no lock
			// applies.
			final Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = dataserver.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
			
			final DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
			
			final boolean orgaZeitkontoAendernVerbotenVorDatum;
			if (konfigDatum == null) {
				orgaZeitkontoAendernVerbotenVorDatum = false;
			} else {
				orgaZeitkontoAendernVerbotenVorDatum = tageszeitbuchung.getDate().beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
			}
			
			// Developer mode makes every day editable. Otherwise a day needs a contract with
			// internal (not external) time recording, no stored time bookings, and a date not
			// before the lock date.
			if (launcher.getDeveloperMode()) {
				editierbar = true;
			} else {
				editierbar = workcontract != null
						&& (allTimeBookings == null || tageszeitbuchung.getAllTimeBookings().isEmpty())
						&& orgaZeitkontoAendernVerbotenVorDatum == false
						&& workcontract.getZeiterfassung()
						&& workcontract.getExterneZeiterfassung() == false
				;
			}
			// Calendar colour of the day, or white when the renderer gives none. All panels and
			// controls of the day use this colour.
			Color backgroundColorTmp = KalenderRenderer.getBackgroundColor(ZeiterfassungSchnelleingabe.this.colors, tageszeitbuchung, true);
			
			if (backgroundColorTmp == null) {
				backgroundColorTmp = Color.WHITE;
			}
			backgroundColor = backgroundColorTmp;
			// The tooltip starts with the full date, followed by the holiday name on a new line
			// when the day is a holiday.
			String tooltipPanelTagTmp = dfTagVoll.format(datum);
			String nameFeiertagTmp = null;
			if(tageszeitbuchung.getFeiertag() != null) {
				nameFeiertagTmp = tageszeitbuchung.getFeiertag().getBankHoliday().getName();
				tooltipPanelTagTmp += "<br>" + nameFeiertagTmp;
			}
			nameFeiertag = nameFeiertagTmp;
			
			sollZeit = tageszeitbuchung.getSollZeit();
			sollZeitBrutto = tageszeitbuchung.getSollZeitBrutto();
			
			// Absences are listed only on days with positive gross target and no absence
			// exception. A horizontal rule separates them from the date part, and each adds its
			// name and its remark when present, each followed by a line break.
			if (sollZeitBrutto != null && sollZeitBrutto.greaterThan(Duration.ZERO_DURATION)) {
				List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
				if (urlaube != null && !urlaube.isEmpty() && tageszeitbuchung.getUrlaubAusnahme() == null) {
					tooltipPanelTagTmp += "<hr>";
					for (Urlaub urlaub : urlaube) {
						tooltipPanelTagTmp += urlaub.getName() + "<br>";
						if (urlaub.getBemerkung() != null) { 
							tooltipPanelTagTmp += urlaub.getBemerkung() + "<br>";
						}
					}
				}
			}
			// Drops the one trailing "<br>" left by the last absence line. For example,
			// "date<hr>Leave<br>" becomes "date<hr>Leave", while "date<br>Holiday" stays
			// unchanged.
			if (tooltipPanelTagTmp.endsWith("<br>")) {
				tooltipPanelTagTmp = tooltipPanelTagTmp.substring(0, tooltipPanelTagTmp.length() - "<br>".length());
			}
			tooltipPanelTag = "<html>" + tooltipPanelTagTmp + "</html>";
		}
	}

	/**
	 * Header row of the Stunden tab, built on the same columns as the day rows.
	 */
	class StundenHeader extends JPanel {
		StundenHeader() {
			
			setBackground(Color.WHITE);
			
			// Appends one extra column as wide as the vertical scroll bar. The header sits outside
			// the scroll pane, and the rows inside it always show the bar, so this keeps the
			// column positions equal. The width is taken from the Kommt/Geht scroll pane, and both
			// panes use the same scroll bar policy.
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = {copyOf, {3, TableLayout.FILL}};
			TableLayout tableLayout = new TableLayout(size) ;
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			JLabel labelTag = new JLabel(dict.translate("Tag"));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTag, "1,1 LEFT,TOP");
			JLabel labelKommt = new JLabel(dict.translate("Zeitdauer"));
			labelKommt.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommt, "2,1 LEFT,TOP");
			JLabel labelKommentar = new JLabel(dict.translate("Bemerkung"));
			labelKommentar.setFont(getFont().deriveFont(Font.BOLD));
			// The comment heading spans columns 3 to 5, over the comment field that follows the
			// duration field in a Stunden row.
			add(labelKommentar, "3,1 5,1 LEFT,TOP");
			
			JLabel labelTyp = new JLabel(dict.translate("Typ"));
			labelTyp.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTyp, "7,1 8,1 LEFT,TOP");
			
			JLabel labelZeit = new JLabel(dict.translate("Zeit"));
			labelZeit.setFont(getFont().deriveFont(Font.BOLD));
			labelZeit.setToolTipText(dict.translate("Erfasste und Angerechnete Zeit"));
			add(labelZeit, "9,1 CENTER,TOP");
		}
	}
	
	/**
	 * Header row of the Kommt/Geht tab. Each label sits in the SPALTEN_FORMATIERUNG column of the
	 * control it names.
	 */
	class KommtGehtHeader extends JPanel {
		KommtGehtHeader() {
			
			setBackground(Color.WHITE);
			
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = {copyOf, {3, TableLayout.FILL}};
			TableLayout tableLayout = new TableLayout(size) ;
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			JLabel labelTag = new JLabel(dict.translate("Tag"));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTag, "1,1 LEFT,TOP");
			JLabel labelKommt = new JLabel(dict.translate("Kommt"));
			labelKommt.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommt, "2,1 LEFT,TOP");
			JLabel labelGeht = new JLabel(dict.translate("Geht"));
			labelGeht.setFont(getFont().deriveFont(Font.BOLD));
			add(labelGeht, "3,1 LEFT,TOP");
			JLabel labelTaetigkeit = new JLabel(dict.translate("Tätigkeit"));
			labelTaetigkeit.setFont(getFont().deriveFont(Font.BOLD));
			add(labelTaetigkeit, "4,1 LEFT,TOP");
			JLabel labelKommentar = new JLabel(dict.translate("Kommentar"));
			labelKommentar.setFont(getFont().deriveFont(Font.BOLD));
			add(labelKommentar, "5,1 LEFT,TOP");
			
			JLabel labelAussendienst = new JLabel(dict.translate("AD"));
			labelAussendienst.setFont(getFont().deriveFont(Font.BOLD));
			labelAussendienst.setToolTipText(dict.translate("Außendienst"));
			add(labelAussendienst, "6,1 CENTER,TOP");
			
			JLabel labelAbweichendePause = new JLabel(dict.translate("Abw. Pause"));
			labelAbweichendePause.setFont(getFont().deriveFont(Font.BOLD));
			labelAbweichendePause.setToolTipText(dict.translate("Abweichende Pause"));
			add(labelAbweichendePause, "8,1 CENTER,TOP");
			
			JLabel labelZeit = new JLabel(dict.translate("Zeit"));
			labelZeit.setFont(getFont().deriveFont(Font.BOLD));
			labelZeit.setToolTipText(dict.translate("Erfasste und Angerechnete Zeit"));
			add(labelZeit, "9,1 CENTER,TOP");
		}
	}
	
	/**
	 * Sum row on the same columns, with a single label in the time column 9.
	 */
	class KommtGehtSumme extends JPanel {
		private JLabel labelZeit;
		KommtGehtSumme() {
			
			setBackground(Color.WHITE);
			
			double[] copyOf = Arrays.copyOf(SPALTEN_FORMATIERUNG, SPALTEN_FORMATIERUNG.length + 1);
			copyOf[copyOf.length - 1] = getKommtGehtScrollPane().getVerticalScrollBar().getPreferredSize().getWidth();
			double[][] size = {copyOf, {3, TableLayout.FILL}};
			TableLayout tableLayout = new TableLayout(size) ;
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			
			add(getLabelZeit(), "9,1 CENTER,TOP");
		}
		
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
	 * One day on the Kommt/Geht tab: day label, a stack of start/end pair rows, the flat pause
	 * spinner, recorded and credited labels, and add and copy buttons. Everything except the day
	 * label is added only if the day's contract has time recording.
	 */
	class KommtGehtTag extends JPanel implements Focusable {
		/**
		 * Vertical stack of pair rows. buchungspaerchenZeilen also keeps rows that were deleted,
		 * only marked, while the panel shows just the rows not deleted.
		 */
		class Buchungspaerchen extends JPanel {
			/**
			 * One start/end pair with activity, comment and field service flag. kommen and gehen
			 * are the stored bookings the row was loaded from. When both are null, the row was
			 * entered in this dialog, and only such rows are validated and saved.
			 */
			class BuchungspaerchenZeile extends JPanel {
				final JxUhrzeitPanel2 uhrzeitBeginn;
				final JxUhrzeitPanel2 uhrzeitEnde;
				final JxComboBoxPanel<Taetigkeit> comboTaetigkeitArt;
				final JxTextField textKommentar;
				final JxCheckBox checkAussendienst;
				final de.belnevex.emps.server.dataModel.TimeBooking kommen;
				final de.belnevex.emps.server.dataModel.TimeBooking gehen;
				private boolean geloescht;

				public BuchungspaerchenZeile(de.belnevex.emps.server.dataModel.TimeBooking kommen, de.belnevex.emps.server.dataModel.TimeBooking gehen) {
					super();
					this.kommen = kommen;
					this.gehen = gehen;
					
					// tag here is the enclosing KommtGehtTag's date, so every lookup in this row
					// reads that day's Tagesdaten.
					setBackground(tagesdaten.get(tag).backgroundColor);
					
					uhrzeitBeginn = new JxUhrzeitPanel2(launcher, null, dict, graphic);
					// Every pair control is editable only on an editable day that is not an
					// hours-only day.
					uhrzeitBeginn.setEditable(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					if (kommen != null) {
						uhrzeitBeginn.setTimeUtil(new TimeUtil(kommen.getStempelzeit()));
					}
					
					// Replaces the spinner's own key handling with the row's navigation: the enter
					// callback of the start field moves to the end field.
					uhrzeitBeginn.removeUebernehmenKeyListener();
					uhrzeitBeginn.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
						
						@Override
						void enter() {
							uhrzeitEnde.requestFocusInWindow();
						}
						
						@Override
						void altEnter() {
						}

						@Override
						void shiftEnter() {
						}
					});
					// Any change of start or end time recomputes the day's totals.
					uhrzeitBeginn.addDurationListener(new DurationListener() {
						
						@Override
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
					// In the end field, the enter callback moves to the next workable day,
					// altEnter copies this day's pairs to the next suitable day, and shiftEnter
					// adds an empty pair row.
					uhrzeitEnde.getSpinner().getTextField().addKeyListener(new KeyAdpaterEnter() {
						
						@Override
						void enter() {
							setFocusNextDay(tagesdaten.get(tag).tageszeitbuchung);
						}
						
						@Override
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}
					});
					uhrzeitEnde.addDurationListener(new DurationListener() {
						
						@Override
						public void itemGotSelected(Duration duration) {
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
						}
					});
					// Activity choices, sorted for the language of the logged-in person.
					comboTaetigkeitArt = new JxComboBoxPanel<Taetigkeit>(launcher, null, Taetigkeit.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),false));
					comboTaetigkeitArt.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					// Activity, comment and field service flag come from the start booking, or
					// from the end booking when there is no start.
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
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}
					});
					checkAussendienst = new JxCheckBox(launcher, null);
					// Field service can be ticked only if the contract allows field service, on
					// top of the usual edit conditions.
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
					// Toggling field service re-evaluates the day's pause spinner, which is usable
					// only while some row has field service, and recomputes the totals.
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
						void altEnter() {
							copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}
					});

					final Button buttonLoeschen = new Button(launcher, graphic.getIconsForNavigation().getDelete());
					buttonLoeschen.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
					buttonLoeschen.setToolTipText(dict.translate("Buchungspärchen löschen"));
					// Deleting only marks the row. setZeilen gets a copy because it clears
					// buchungspaerchenZeilen before iterating its argument, so passing the field
					// itself would iterate an empty list. If this was the last visible row, an
					// empty one replaces it. Focus moves to the day's label because the focused
					// control is gone.
					buttonLoeschen.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							setGeloescht();
							setZeilen(new LinkedList<BuchungspaerchenZeile>(buchungspaerchenZeilen));
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
							labelErfasst.requestFocusInWindow();
						}
					});
					
					// The pair row uses columns 2 to 7 of SPALTEN_FORMATIERUNG: start, end,
					// activity, comment fill, field service and delete. It therefore lines up
					// under the header when placed across columns 2 to 7 of the day row.
					double[][] size = {Arrays.copyOfRange(SPALTEN_FORMATIERUNG, 2, 8), {TableLayout.PREFERRED}};
					TableLayout tableLayout = new TableLayout(size) ;
					tableLayout.setVGap(1);
					tableLayout.setHGap(3);
					setLayout(tableLayout );

					add(uhrzeitBeginn, "0,0");
					add(uhrzeitEnde, "1,0");
					add(comboTaetigkeitArt, "2,0");
					add(textKommentar, "3,0");
					add(checkAussendienst, "4,0");
					add(buttonLoeschen, "5,0");
				}

				/**
				 * Marked rows stay in the stack's list so that later passes can still see which
				 * stored bookings they held.
				 */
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
				 * Recorded time of the pair, or null until both times are set. berechneSalden adds
				 * these values up for the day.
				 */
				public Duration getErfasst() {
					if (uhrzeitBeginn.getTimeUtil() != null && uhrzeitEnde.getTimeUtil() != null) {
						return new Duration(uhrzeitBeginn.getTimeUtil(), uhrzeitEnde.getTimeUtil());
					}
					return null;
				}
			}
			
			List<BuchungspaerchenZeile> buchungspaerchenZeilen = new ArrayList<Buchungspaerchen.BuchungspaerchenZeile>();
			
			Buchungspaerchen() {
				
				
				setBackground(tagesdaten.get(tag).backgroundColor);
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			}
			
			/**
			 * Rebuilds the stack from list. Every row, deleted or not, goes back into
			 * buchungspaerchenZeilen, but only visible rows are added to the panel. When no
			 * visible row remains, a fresh empty row is appended so the day keeps one input line.
			 * A null list leaves the stack empty.
			 */
			public void setZeilen(List<BuchungspaerchenZeile> list) {
				buchungspaerchenZeilen.clear();
				removeAll();
				int countSichtbar = 0;
				if (list != null) {
					for (BuchungspaerchenZeile zeile : list) {
						if (zeile.isGeloescht() == false) {
							countSichtbar++;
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
			 * With update true, the panel revalidates right away for a single addition. setZeilen
			 * passes false and revalidates once after all rows.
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
		
		
		Buchungspaerchen buchungspaerchen;
		/**
		 * Flat pause for field service days. It is enabled only through checkPause and counted
		 * only through isPauschalePause.
		 */
		final JxDurationSpinnerPanel durationSpinnerPauschalePause;
		private final JLabel labelErfasst;
		private final JLabel labelAngerechnet;
		private final JPanel panelZeit;
		private final Button buttonKopieren;
		/**
		 * Date of this row. It is the key into tagesdaten for every control of the day.
		 */
		private final DateUtil tag;

		KommtGehtTag(final DateUtil tag) {
			super();
			this.tag = tag;
			
			setBackground(tagesdaten.get(tag).backgroundColor);
			
			JPanel panelTag = new JPanel();
			panelTag.setBackground(tagesdaten.get(tag).backgroundColor);
			
			JLabel labelTag = new JLabel(dfTag.format(tag));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			JLabel labelTag2 = new JLabel();
			labelTag2.setText(tagesdaten.get(tag).nameFeiertag);
			
			double[][] panelTagSize = {{TableLayout.FILL}, {10, TableLayout.FILL}};
			TableLayout tableLayoutPanelTag = new TableLayout(panelTagSize);
			tableLayoutPanelTag.setHGap(0);
			tableLayoutPanelTag.setVGap(1);
			panelTag.setLayout(tableLayoutPanelTag);
			panelTag.add(labelTag, "0,0 LEFT,TOP");
			panelTag.add(labelTag2, "0,1 LEFT,TOP");
			
			panelTag.setToolTipText(tagesdaten.get(tag).tooltipPanelTag);

			// The flat pause can be set from zero up to 23:59.
			durationSpinnerPauschalePause = new JxDurationSpinnerPanel(null, launcher, ZeiterfassungSchnelleingabe.this.dict, graphic);
			durationSpinnerPauschalePause.setStart(Duration.ZERO_DURATION);
			durationSpinnerPauschalePause.setEnd(new Duration(23L,59));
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
			// Changing the flat pause recomputes the day's totals, because berechneSalden passes
			// it into the credit calculation.
			durationSpinnerPauschalePause.addDurationListener(new DurationListener() {
				
				@Override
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
			
			double[][] panelZeitSize = {{TableLayout.FILL}, {10, TableLayout.FILL}};
			TableLayout tableLayoutPanelZeit = new TableLayout(panelZeitSize);
			tableLayoutPanelZeit.setHGap(0);
			tableLayoutPanelZeit.setVGap(1);
			panelZeit.setLayout(tableLayoutPanelZeit);
			panelZeit.add(labelErfasst, "0,0 LEFT,TOP");
			panelZeit.add(labelAngerechnet, "0,1 LEFT,TOP");

			Button buttonAdd = new Button(launcher, graphic.getIconsForNavigation().getAdd());
			buttonAdd.setEnabled(tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false);
			buttonAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					createNewZeile();
				}
			});
			buttonAdd.setToolTipText(dict.translate("Buchungspärchen hinzufügen"));
			
			buttonKopieren = new Button(launcher, graphic.getIconsForEditor().getIEditorCopy());
			buttonKopieren.setToolTipText(dict.translate("Daten kopieren in nächsten Arbeitstag"));
			// Enabled once at construction if some later day in the month is a valid Kommt/Geht
			// copy target. It is not re-evaluated later.
			buttonKopieren.setEnabled(pruefeCopyKommtGeht(tagesdaten.get(tag).tageszeitbuchung));
			buttonKopieren.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					copyDayKommtGeht(tagesdaten.get(tag).tageszeitbuchung);
				}
			});

			// Besides setting the spinner state, this call creates buchungspaerchen through
			// hasAussendienst. The field is therefore set even on days without time recording, and
			// copyDayKommtGeht and setFocus read it directly.
			checkPause();

			double[][] size = {SPALTEN_FORMATIERUNG, {1, TableLayout.FILL, 1}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(1);
			tableLayout.setHGap(3);
			setLayout(tableLayout );
			
			add(panelTag, "1,1 LEFT,TOP");
			// Days whose contract has no time recording show only the day label; their rows still
			// exist and are read by berechneSalden, ok and createBuchungenAndClose.
			if (tagesdaten.get(tag).workcontract != null && tagesdaten.get(tag).workcontract.getZeiterfassung()) {
				add(getBuchungspaerchen(), "2,1 7,1 FULL,CENTER");
				add(durationSpinnerPauschalePause, "8,1 CENTER,BOTTOM");
				add(panelZeit, "9,1 CENTER,BOTTOM");
				add(buttonAdd, "10,1 CENTER,BOTTOM");
				add(buttonKopieren, "11,1 CENTER,BOTTOM");
			}
		}

		/**
		 * The pause spinner is usable only while some row has field service, on editable days that
		 * are not hours-only.
		 */
		protected void checkPause() {
			durationSpinnerPauschalePause.setEnabled(hasAussendienst() && tagesdaten.get(tag).editierbar && tagesdaten.get(tag).manuellerBucherStunden == false );
		}

		/**
		 * Lazily builds one row per index, up to the longer of the start and end booking lists,
		 * pairing the i-th start with the i-th end. A missing partner stays null. For example,
		 * three starts and two ends give three rows, the last one with only a start time.
		 */
		private Buchungspaerchen getBuchungspaerchen() {
			if (buchungspaerchen == null) {
				buchungspaerchen = new Buchungspaerchen();
				List<Buchungspaerchen.BuchungspaerchenZeile> buchungspaerchenZeilenTmp = new LinkedList<Buchungspaerchen.BuchungspaerchenZeile>();
				int size = Math.max(tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().size(), tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().size());
				for (int i = 0; i < size; i++) {
					de.belnevex.emps.server.dataModel.TimeBooking kommen = null;
					if (tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().size() > i) {
						kommen = (de.belnevex.emps.server.dataModel.TimeBooking) tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingKommen().get(i);
					}
					de.belnevex.emps.server.dataModel.TimeBooking gehen = null;
					if (tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().size() > i) {
						gehen = (de.belnevex.emps.server.dataModel.TimeBooking) tagesdaten.get(tag).tageszeitbuchung.getAllTimeBookingGehen().get(i);
					}
					Buchungspaerchen.BuchungspaerchenZeile zeile = buchungspaerchen.new BuchungspaerchenZeile(kommen, gehen);
					buchungspaerchenZeilenTmp.add(zeile);
				}
				buchungspaerchen.setZeilen(buchungspaerchenZeilenTmp);
			}
			return buchungspaerchen;
		}

		/**
		 * The flat pause counts only while some row has field service and the spinner holds a
		 * value. Otherwise berechneSalden and createBuchungenAndClose ignore the spinner.
		 */
		boolean isPauschalePause() {
			return hasAussendienst() && durationSpinnerPauschalePause.getDuration() != null;
		}

		/**
		 * Checks every row in the list, including rows marked deleted.
		 */
		boolean hasAussendienst() {
			for (Buchungspaerchen.BuchungspaerchenZeile buchungspaerchenZeile : getBuchungspaerchen().buchungspaerchenZeilen) {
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
		 * Adds an empty pair row and puts the cursor into its start field. The add button and the
		 * shiftEnter callbacks of this day's rows use it.
		 */
		void createNewZeile() {
			Buchungspaerchen.BuchungspaerchenZeile neueBuchungspaerchenZeile = getBuchungspaerchen().new BuchungspaerchenZeile(null, null);
			getBuchungspaerchen().zeileHinzufuegen(neueBuchungspaerchenZeile, true);
			neueBuchungspaerchenZeile.uhrzeitBeginn.requestFocusInWindow();
		}

		@Override
		public void setFocus() {
			Buchungspaerchen.BuchungspaerchenZeile currentBuchungspaerchenZeile = buchungspaerchen.buchungspaerchenZeilen.get(0);
			currentBuchungspaerchenZeile.uhrzeitBeginn.requestFocusInWindow();
		}
	}
	
	/**
	 * One day on the Stunden tab: day label, a stack of hour rows for manual bookings, recorded
	 * and credited labels, and add and copy buttons. As on the Kommt/Geht tab, everything but the
	 * day label is shown only when the contract has time recording.
	 */
	class StundenTag extends JPanel implements Focusable {
		/**
		 * Vertical stack of hour rows. Deleted rows are kept in stundenZeilen, marked, but are not
		 * shown.
		 */
		class Stunden extends JPanel {
			
			class StundenZeile extends JPanel {
				final JxDurationSpinnerPanel durationSpinner;
				final JxTextField textKommentar;
				final ManuelleBuchung manuelleBuchung;
				final JLabel labelTyp;
				private boolean geloescht;

				/**
				 * One manual hours entry. manuelleBuchung is the stored booking the row shows, or
				 * null for a new entry. On save, a stored booking is updated or removed, and a new
				 * entry is passed on as hour data.
				 */
				public StundenZeile(ManuelleBuchung manuelleBuchung) {
					super();
					this.manuelleBuchung = manuelleBuchung;

					// The row starts editable. A booking type that forbids changes locks it, but
					// any right other than HIDDEN unlocks it again. The day's own editability
					// applies on top.
					boolean mEditierbar = true;
					if (manuelleBuchung != null && manuelleBuchung.getManuelleBuchungsTyp() != null
							&& manuelleBuchung.getManuelleBuchungsTyp().getAenderungenVerbieten() == true) {
						mEditierbar = false;
					}

					if (rechtManuelleBuchungAendernTrotzVerbot != ReadWriteState.HIDDEN) {
						mEditierbar = true;
					}

					setBackground(tagesdaten.get(tag).backgroundColor);
					
					durationSpinner = new JxDurationSpinnerPanel(null, launcher, ZeiterfassungSchnelleingabe.this.dict, graphic);
					durationSpinner.setEditable(mEditierbar && tagesdaten.get(tag).editierbar);
					if (manuelleBuchung != null) {
						durationSpinner.setDuration(manuelleBuchung.getArbeitszeit());
					}
					
					durationSpinner.removeUebernehmenKeyListener();
					// In the duration field, the enter callback moves to the next workable day,
					// shiftEnter adds a row, and altEnter copies this day's hours onward.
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
					// Changing a duration recomputes the day's totals.
					durationSpinner.addDurationListener(new DurationListener() {
						
						@Override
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
						void altEnter() {
							copyDayStunden(tagesdaten.get(tag).tageszeitbuchung);
						}

						@Override
						void shiftEnter() {
							createNewZeile();
						}
					});

					labelTyp = new JLabel();
					// The type column stays empty for new rows and for bookings without a type.
					if (manuelleBuchung != null && manuelleBuchung.getManuelleBuchungsTyp() != null) {
						labelTyp.setText(manuelleBuchung.getManuelleBuchungsTyp().getName());
					}
					
					final Button buttonLoeschen = new Button(launcher, graphic.getIconsForNavigation().getDelete());
					buttonLoeschen.setEnabled(mEditierbar && tagesdaten.get(tag).editierbar);
					buttonLoeschen.setToolTipText(dict.translate("Korrekturbuchung löschen"));
					// Same delete steps as a pair row. The list copy is needed because setZeilen
					// clears stundenZeilen before reading its argument.
					buttonLoeschen.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							setGeloescht();
							setZeilen(new LinkedList<StundenZeile>(stundenZeilen), tagesdaten.get(tag).editierbar);
							berechneSalden(tagesdaten.get(tag).tageszeitbuchung);
							labelErfasst.requestFocusInWindow();
						}
					});
					
					// Four columns: duration at the time column width, a filling comment, the type
					// at the pause column width, and the delete button.
					double[][] size = {{SPALTE_BREITE_ZEIT, TableLayout.FILL, SPALTE_BREITE_ADM_PAUSCHALE_PAUSE, SPALTE_BREITE_BUTTON}, {TableLayout.PREFERRED}};
					TableLayout tableLayout = new TableLayout(size) ;
					tableLayout.setVGap(1);
					tableLayout.setHGap(3);
					setLayout(tableLayout );

					add(durationSpinner, "0,0");
					add(textKommentar, "1,0");
					add(labelTyp, "2,0");
					add(buttonLoeschen, "3,0");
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
				 * Entered duration or null. berechneSalden adds it to the day's recorded time.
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
			 * Same rules as the pair stack: deleted rows stay in stundenZeilen but are not shown,
			 * and an empty row is added when none is visible.
			 */
			public void setZeilen(List<StundenZeile> list, boolean editierbar) {
				stundenZeilen.clear();
				removeAll();
				int countSichtbar = 0;
				if (list != null) {
					for (StundenZeile zeile : list) {
						if (zeile.isGeloescht() == false) {
							countSichtbar++;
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
		
		
		Stunden stunden;
		private final JLabel labelErfasst;
		private final JLabel labelAngerechnet;
		private final JPanel panelZeit;
		private final Button buttonKopieren;
		private final DateUtil tag;

		StundenTag(final DateUtil tag) {
			super();
			this.tag = tag;
			
			setBackground(tagesdaten.get(tag).backgroundColor);
			
			JPanel panelTag = new JPanel();
			panelTag.setBackground(tagesdaten.get(tag).backgroundColor);
			
			JLabel labelTag = new JLabel(dfTag.format(tag));
			labelTag.setFont(getFont().deriveFont(Font.BOLD));
			JLabel labelTag2 = new JLabel();
			labelTag2.setText(tagesdaten.get(tag).nameFeiertag);
			
			double[][] panelTagSize = {{TableLayout.FILL}, {10, TableLayout.FILL}};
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
			
			double[][] panelZeitSize = {{TableLayout.FILL}, {10, TableLayout.FILL}};
			TableLayout tableLayoutPanelZeit = new TableLayout(panelZeitSize);
			tableLayoutPanelZeit.setHGap(0);
			tableLayoutPanelZeit.setVGap(1);
			panelZeit.setLayout(tableLayoutPanelZeit);
			panelZeit.add(labelErfasst, "0,0 LEFT,TOP");
			panelZeit.add(labelAngerechnet, "0,1 LEFT,TOP");

			Button buttonAdd = new Button(launcher, graphic.getIconsForNavigation().getAdd());
			// Adding hours is allowed on editable days. In nurManuell mode it is allowed only on
			// hours-only days.
			buttonAdd.setEnabled(tagesdaten.get(tag).editierbar && (nurManuell == false || tagesdaten.get(tag).manuellerBucherStunden));
			buttonAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					createNewZeile();
				}
			});
			buttonAdd.setToolTipText(dict.translate("Korrekturbuchung hinzufügen"));
			
			buttonKopieren = new Button(launcher, graphic.getIconsForEditor().getIEditorCopy());
			buttonKopieren.setToolTipText(dict.translate("Daten kopieren in nächsten Arbeitstag"));
			// Enabled once at construction if a later day of the month can take copied hours.
			buttonKopieren.setEnabled(pruefeCopyStunden(tagesdaten.get(tag).tageszeitbuchung));
			buttonKopieren.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					copyDayStunden(tagesdaten.get(tag).tageszeitbuchung);
				}
			});

			double[][] size = {SPALTEN_FORMATIERUNG, {1, TableLayout.FILL, 1}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(1);
			tableLayout.setHGap(3);
			setLayout(tableLayout);
			
			add(panelTag, "1,1 LEFT,TOP");
			if (tagesdaten.get(tag).workcontract != null && tagesdaten.get(tag).workcontract.getZeiterfassung()) {
				add(getStunden(), "2,1 8,1 FULL,CENTER");
				add(panelZeit, "9,1 CENTER,BOTTOM");
				add(buttonAdd, "10,1 CENTER,BOTTOM");
				add(buttonKopieren, "11,1 CENTER,BOTTOM");
			}
		}

		/**
		 * Lazily builds rows only for manual bookings whose getBuchungspflicht is true. Other
		 * manual bookings of the day get no row and are left untouched on save.
		 */
		private Stunden getStunden() {
			if (stunden == null) {
				stunden = new Stunden();
				List<Stunden.StundenZeile> buchungspaerchenZeilenTmp = new LinkedList<Stunden.StundenZeile>();
				List<ManuelleBuchung> manuelleBuchungen = tagesdaten.get(tag).tageszeitbuchung.getManuelleBuchungen();
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					if (manuelleBuchung.getBuchungspflicht()) {
						Stunden.StundenZeile zeile = stunden.new StundenZeile(manuelleBuchung);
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
		 * Adds an empty hour row and focuses its duration field. The add button and the shiftEnter
		 * callbacks use it.
		 */
		void createNewZeile() {
			Stunden.StundenZeile neueBuchungspaerchenZeile = getStunden().new StundenZeile(null);
			getStunden().zeileHinzufuegen(neueBuchungspaerchenZeile, true);
			neueBuchungspaerchenZeile.durationSpinner.requestFocusInWindow();
		}

		@Override
		public void setFocus() {
			// Focuses the duration field of the first row in the list.
			Stunden.StundenZeile currentStundenZeile = stunden.stundenZeilen.get(0);
			currentStundenZeile.durationSpinner.requestFocusInWindow();
		}
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Lazily builds the content: the tabs in the centre and the OK/cancel bar at the bottom.
		// The window title names the person and the month.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			
			final String title = dict.translate(String.format("Monatsweise Arbeitszeiterfassung für %s im Monat %s", person, dfMonatJahr.format(datum)));
			final JxImageIcon icon = graphic.getIconsForPerson().getPerson();

			graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100, 70), title, JxHintergrundPanel.PICTURE_GREEN);
			setTitle(title);
			
			jPanel.add(getTabbedPane(),  BorderLayout.CENTER);
			jPanel.add(getJPSouth(),  BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return JxTabbedPane	
	 */
	private JxTabbedPane getTabbedPane() {
		// Both tab panels, and thus all day rows, are built even in nurManuell mode.
		// berechneSalden, ok and createBuchungenAndClose look up the KommtGehtTag of every day, so
		// only the tab itself is left out.
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);
			
			final JPanel kommtGehtPanel = new JPanel();
			kommtGehtPanel.setLayout(new BorderLayout());
			kommtGehtPanel.add(new KommtGehtHeader(), BorderLayout.NORTH);
			
			final JScrollPane kommtGehtScrollPane = getKommtGehtScrollPane();
			kommtGehtScrollPane.setViewportView(getPanelKommtGeht());
			kommtGehtPanel.add(kommtGehtScrollPane, BorderLayout.CENTER);

			final JPanel stundenPanel = new JPanel();
			stundenPanel.setLayout(new BorderLayout());
			stundenPanel.add(new StundenHeader(), BorderLayout.NORTH);

			final JScrollPane stundenScrollPane = getStundenScrollPane();
			stundenScrollPane.setViewportView(getPanelStunden());
			stundenPanel.add(stundenScrollPane, BorderLayout.CENTER);
			
			if (nurManuell == false) {
				tabbedPane.addTab(dict.translate("Kommt / Geht"), null, kommtGehtPanel, null);
			}
			tabbedPane.addTab(dict.translate("Stunden"), null, stundenPanel, null);
		}
		return tabbedPane;
	}
	
	/**
	 * This method initializes kommtGehtSumme	
	 * 	
	 * @return KommtGehtSumme	
	 */
	KommtGehtSumme getKommtGehtSumme() {
		// Lazily creates the sum row on first request.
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
		// OK runs the validation in ok. Cancel calls close and discards all edits.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(200,33));
			
			final JMABButton jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50,23));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});
			
			final JMABButton jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50,23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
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
	 * Creates one KommtGehtTag per day of the month, stacked vertically and registered in
	 * kommtGehtTage by date. The loop's datum shadows the field of the same name.
	 */
	private Component getPanelKommtGeht() {
		if (panelKommtGeht == null) {
			panelKommtGeht = new JPanel();
			panelKommtGeht.setBackground(Color.WHITE);
			panelKommtGeht.setLayout(new BoxLayout(panelKommtGeht, BoxLayout.Y_AXIS));

			final DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
			for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
				final DateUtil datum = ersteTagImMonat.addDay(i - 1);
				final KommtGehtTag tag = new KommtGehtTag(datum);
				panelKommtGeht.add(tag);
				kommtGehtTage.put(datum, tag);
			}
		}
		return panelKommtGeht;
	}
	/**
	 * Same as getPanelKommtGeht for the Stunden tab, filling stundenTage.
	 */
	private Component getPanelStunden() {
		if (panelStunden == null) {
			panelStunden = new JPanel();
			panelStunden.setBackground(Color.WHITE);
			panelStunden.setLayout(new BoxLayout(panelStunden, BoxLayout.Y_AXIS));

			final DateUtil ersteTagImMonat = datum.getErsteTagImMonat();
			for (int i = ersteTagImMonat.getDayOfMonth(); i <= datum.getLetzterTagImMonat().getDayOfMonth(); i++) {
				final DateUtil datum = ersteTagImMonat.addDay(i - 1);
				final StundenTag tag = new StundenTag(datum);
				panelStunden.add(tag);
				stundenTage.put(datum, tag);
			}
		}
		return panelStunden;
	}

	/**
	 * The scroll bar is always shown, so the rows keep a width that matches the header's extra
	 * scroll bar column.
	 */
	JScrollPane getKommtGehtScrollPane() {
		if (kommtGehtScrollPane == null) {
			kommtGehtScrollPane = new JScrollPane();
			kommtGehtScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return kommtGehtScrollPane;
	}

	JScrollPane getStundenScrollPane() {
		if (stundenScrollPane == null) {
			stundenScrollPane = new JScrollPane();
			stundenScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return stundenScrollPane;
	}
	/**
	 * Moves the cursor to the next day of the same month with positive target time that is
	 * editable, on the currently selected tab. On the Kommt/Geht tab, hours-only days are skipped.
	 * If no day qualifies, the focus stays where it is.
	 */
	void setFocusNextDay(final Tageszeitbuchung tageszeitbuchung) {
		
		for (DateUtil current = tageszeitbuchung.getDate().addDay(1);
			     !current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat());
			     current = current.addDay(1)) {
			
			final Focusable focus;
			boolean beruecksichtigeManuellerBucherStunden = false;
			
			final JxTabbedPane tabbed = getTabbedPane();
			// In nurManuell mode the only tab, Stunden, is at index 0, so adding one maps it onto
			// case 1.
			int selectedIndex = nurManuell ? tabbed.getSelectedIndex() + 1 : tabbed.getSelectedIndex();
			
			// Index 0 is read as Kommt/Geht and 1 as Stunden, following the order tabs are
			// added in getTabbedPane. In nurManuell mode the only tab is Stunden.
			switch (selectedIndex) {
			case 0:
				beruecksichtigeManuellerBucherStunden = true;
				focus = kommtGehtTage.get(current); 
				break;
			case 1:
				focus = stundenTage.get(current); 
				break;
			default:
				focus = null;
				break;
			}
			
			Tagesdaten currentTagesdaten = tagesdaten.get(current);
			Workcontract workcontract = currentTagesdaten.workcontract;
			boolean manuellerBucherStunden = workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden();
			
			// Days without target time, with zero target or locked are passed over. The loop keeps
			// walking until a day takes the focus or the month ends.
			if (focus != null && currentTagesdaten != null && currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar) {
				if (beruecksichtigeManuellerBucherStunden == false) {
					focus.setFocus();
					return;
				} else {
					if (manuellerBucherStunden == false) {
						focus.setFocus();
						return;
					}
				}
			}
		}
	}

	/**
	 * True when some later day of the month has positive target, is editable and is not
	 * hours-only. copyDayKommtGeht applies the same filter before its absence check.
	 */
	boolean pruefeCopyKommtGeht(final Tageszeitbuchung tageszeitbuchung) {
		
		for (DateUtil current = tageszeitbuchung.getDate().addDay(1);
							     !current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat());
							     current = current.addDay(1)) {
			final Tagesdaten currentTagesdaten = tagesdaten.get(current);
			
			if (currentTagesdaten != null) {
				Workcontract workcontract = currentTagesdaten.workcontract;
				boolean manuellerBucherStunden = workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden();
			
				if (currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar && manuellerBucherStunden == false) {
					return true;
					
				}
			}
		}
		return false;
	}

	/**
	 * Same search for the Stunden tab, where hours-only days are valid targets.
	 */
	boolean pruefeCopyStunden(final Tageszeitbuchung tageszeitbuchung) {
		for (DateUtil current = tageszeitbuchung.getDate().addDay(1);
			     !current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat());
			     current = current.addDay(1)) {
			if (tagesdaten.get(current) != null && tagesdaten.get(current).sollZeit != null && tagesdaten.get(current).sollZeit.greaterThan(Duration.ZERO_DURATION) && tagesdaten.get(current).editierbar) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the day's complete pairs (both times set, not deleted) with activity, comment and
	 * field service, plus the flat pause value. The target is the first later day of the month
	 * that passes the pruefeCopyKommtGeht filter and is not fully covered by absences that need no
	 * booking. Outside developer mode an editable day has no stored time bookings, so the target's
	 * replaced rows are only rows entered here.
	 */
	void copyDayKommtGeht(final Tageszeitbuchung tageszeitbuchung) {
		for (DateUtil current = tageszeitbuchung.getDate().addDay(1);
					     !current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat());
					     current = current.addDay(1)) {
			final KommtGehtTag zielTag = kommtGehtTage.get(current);
			final Tagesdaten currentTagesdaten = tagesdaten.get(current);
			
			if (zielTag != null && currentTagesdaten != null) {
				Workcontract workcontract = currentTagesdaten.workcontract;
				boolean manuellerBucherStunden = workcontract != null && workcontract.getZeiterfassung() && workcontract.getManuellBuchenStunden();
				
				if (currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar && manuellerBucherStunden == false) {
					// Sums the share of the day covered by valid absences that need no booking, as
					// factor times rating percent. For example, factor 0.5 with rating 100 adds
					// 0.5, so the day still takes the copy, while factor 1 with rating 100 reaches
					// 1.0 and the search moves on. With an absence exception the share stays 0.
					double nichtBuchungspflichteAbwesenheitsanteil = 0.0;
					final List<Urlaub> abwesenheitAnTag = tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaube();
					if (tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : abwesenheitAnTag) {
							if (urlaub.isGueltig()) {
								final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
								if (abwesenheitsartAnTag.getBuchungspflicht() == false) {
									nichtBuchungspflichteAbwesenheitsanteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
								}
							}
						}
					}
					
					
					
					if (nichtBuchungspflichteAbwesenheitsanteil < 1.0) {
						// Old rows are marked and then left out of the list given to setZeilen, so
						// they disappear from the target entirely.
						for (KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile currentBuchungspaerchenZeile : zielTag.buchungspaerchen.buchungspaerchenZeilen) {
							currentBuchungspaerchenZeile.setGeloescht();
						}
						
						// The source pause is copied even when no source row has field service. It
						// takes effect only once a target row gets field service.
						KommtGehtTag quelleTag = kommtGehtTage.get(tageszeitbuchung.getDate());
						Duration pauschalePause = quelleTag.durationSpinnerPauschalePause.getDuration();
						zielTag.durationSpinnerPauschalePause.setDuration(pauschalePause);

						LinkedList<KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile> buchungspaerchenZeileNeu = new LinkedList<KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile>();
						for (KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile currentBuchungspaerchenZeile : quelleTag.buchungspaerchen.buchungspaerchenZeilen) {
							if (currentBuchungspaerchenZeile.isGeloescht() == false && currentBuchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && currentBuchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
								TimeUtil dateKommen = currentBuchungspaerchenZeile.uhrzeitBeginn.getTimeUtil();
								TimeUtil dateGehen = currentBuchungspaerchenZeile.uhrzeitEnde.getTimeUtil();
								boolean aussendienst = currentBuchungspaerchenZeile.checkAussendienst.getValue();
								String kommentar = currentBuchungspaerchenZeile.textKommentar.getText();
								Taetigkeit taetigkeit = (Taetigkeit) currentBuchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem();

								KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile neueBuchungspaerchenZeile = zielTag.getBuchungspaerchen().new BuchungspaerchenZeile(null, null);
								neueBuchungspaerchenZeile.uhrzeitBeginn.setTimeUtil(dateKommen);
								neueBuchungspaerchenZeile.uhrzeitEnde.setTimeUtil(dateGehen);
								neueBuchungspaerchenZeile.checkAussendienst.setValue(aussendienst);
								neueBuchungspaerchenZeile.textKommentar.setText(kommentar);
								neueBuchungspaerchenZeile.comboTaetigkeitArt.setSelectedItem(taetigkeit);
								buchungspaerchenZeileNeu.add(neueBuchungspaerchenZeile);
							}
						}
						// If no source row was complete, setZeilen adds one empty row, so get(0)
						// below finds a row.
						zielTag.getBuchungspaerchen().setZeilen(buchungspaerchenZeileNeu);
						
						berechneSalden(currentTagesdaten.tageszeitbuchung);
						KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile currentBuchungspaerchenZeile = zielTag.buchungspaerchen.buchungspaerchenZeilen.get(0);
						currentBuchungspaerchenZeile.textKommentar.requestFocusInWindow();
						// Only the first matching day receives the copy.
						return;
					}
				}
			}
		}
	}
	

	/**
	 * Copies the day's non-deleted hour rows that have a duration, with their comments, to the
	 * first later eligible day. Eligibility uses the pruefeCopyStunden filter plus the same
	 * absence-share check as copyDayKommtGeht. The type is not copied, because the new rows have
	 * no stored booking.
	 */
	void copyDayStunden(final Tageszeitbuchung tageszeitbuchung) {
		for (DateUtil current = tageszeitbuchung.getDate().addDay(1);
					     !current.afterDate(tageszeitbuchung.getDate().getLetzterTagImMonat());
					     current = current.addDay(1)) {
			final StundenTag zielTag = stundenTage.get(current);
			final Tagesdaten currentTagesdaten = tagesdaten.get(current);
			
			if (zielTag != null && currentTagesdaten != null && currentTagesdaten.sollZeit != null && currentTagesdaten.sollZeit.greaterThan(Duration.ZERO_DURATION) && currentTagesdaten.editierbar) {
				double nichtBuchungspflichteAbwesenheitsanteil = 0.0;
				final List<Urlaub> abwesenheitAnTag = tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaube();
				if (tagesdaten.get(zielTag.tag).tageszeitbuchung.getUrlaubAusnahme() == null) {
					for (Urlaub urlaub : abwesenheitAnTag) {
						if (urlaub.isGueltig()) {
							final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
							if (abwesenheitsartAnTag.getBuchungspflicht() == false) {
								nichtBuchungspflichteAbwesenheitsanteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
							}
						}
					}
				}
				
				if (nichtBuchungspflichteAbwesenheitsanteil < 1.0) {
					for (StundenTag.Stunden.StundenZeile zeile : zielTag.stunden.stundenZeilen) {
						zeile.setGeloescht();
					}
					
					StundenTag quelleTag = stundenTage.get(tageszeitbuchung.getDate());
					
					LinkedList<StundenTag.Stunden.StundenZeile> stundenZeileNeu = new LinkedList<StundenTag.Stunden.StundenZeile>();
					for (StundenTag.Stunden.StundenZeile currentStundenZeile : quelleTag.stunden.stundenZeilen) {
						if (currentStundenZeile.isGeloescht() == false) {
							Duration duration = currentStundenZeile.durationSpinner.getDuration();
							if (duration != null) {
								String kommentar = currentStundenZeile.textKommentar.getText();
								StundenTag.Stunden.StundenZeile neueBuchungspaerchenZeile = zielTag.getStunden().new StundenZeile(null);
								neueBuchungspaerchenZeile.durationSpinner.setDuration(duration);
								neueBuchungspaerchenZeile.textKommentar.setText(kommentar);
								stundenZeileNeu.add(neueBuchungspaerchenZeile);
							}
						}
					}
					// The target's old rows, all marked deleted, are kept after the copied ones.
					// createBuchungenAndClose still finds their stored manual bookings there and
					// removes them.
					stundenZeileNeu.addAll(zielTag.stunden.stundenZeilen);
					zielTag.getStunden().setZeilen(stundenZeileNeu, currentTagesdaten.editierbar);
					
					berechneSalden(currentTagesdaten.tageszeitbuchung);
					// Focus goes to the comment of the first visible row, which is the first
					// copied row when any were copied.
					for (StundenTag.Stunden.StundenZeile currentStundenZeile : zielTag.stunden.stundenZeilen) {
						if (currentStundenZeile.isGeloescht() == false) {
							currentStundenZeile.textKommentar.requestFocusInWindow();
							break;
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Checks only pair rows entered in this dialog, collecting errors and warnings per day. The
	 * result decides between saving, asking or refusing.
	 */
	private void ok() {
		TreeMap<DateUtil, List<String>> errorMap = new TreeMap<DateUtil, List<String>>();
		TreeMap<DateUtil, List<String>> warningMap = new TreeMap<DateUtil, List<String>>();
		for (DateUtil datum : kommtGehtTage.keySet()) {
			final KommtGehtTag tag = kommtGehtTage.get(datum);
			final KommtGehtTag.Buchungspaerchen buchungspaerchen = tag.getBuchungspaerchen();
			
			// i counts visible rows only, so the messages number rows as the user sees them.
			int i = 1;
			for (KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile buchungspaerchenZeile : buchungspaerchen.buchungspaerchenZeilen) {
				if (buchungspaerchenZeile.isGeloescht() == false) {
					// Rows loaded from stored bookings are not checked.
					if (buchungspaerchenZeile.kommen == null && buchungspaerchenZeile.gehen == null) {
						if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() == null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
							String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Kommt-Zeit"), i);
							addErrorString(errorMap, datum, string);
						} else if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() == null) {
							String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Geht-Zeit"), i);
							addErrorString(errorMap, datum, string);
						} else if (buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() == null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() == null) {
							// A row with neither time is not saved, so an activity or comment in
							// it only draws a warning.
							if (buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem() != null) {
								String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile steht eine Tätigkeit, die nicht übernommen wird, da keine Kommt und Geht-Zeit eingetragen ist"), i);
								addErrorString(warningMap, datum, string);
							}
							if (buchungspaerchenZeile.textKommentar.getText() != null) {
								String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile steht ein Kommentar, der nicht übernommen wird, da keine Kommt und Geht-Zeit eingetragen ist"), i);
								addErrorString(warningMap, datum, string);
							}
						} else if (buchungspaerchenZeile.checkAussendienst.isVisible() && buchungspaerchenZeile.checkAussendienst.isEnabled() && buchungspaerchenZeile.checkAussendienst.getValue() == true && buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem() == null) {
							// Reached only when both times are set. A field service pair needs an
							// activity, but only if the check box is visible and enabled.
							String string = String.format(dict.translate("In der %s. Buchungspärchen-Zeile fehlt die Tätigkeit"), i);
							addErrorString(errorMap, datum, string);
						}
					}
					i++;
				}
			}
		}
		
		// No findings saves directly. Warnings alone ask whether to save anyway. Any error shows
		// errors and warnings together, saves nothing and leaves the dialog open.
		if (errorMap.isEmpty() && warningMap.isEmpty()) {
			createBuchungenAndClose();
			return;
		} else if (errorMap.isEmpty() == true) {
			String str = dict.translate("Es wurden folgende Warnungen gefunden:");
			str += "<ul>";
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
			// Walks the month day by day, so each day's errors and then warnings appear in date
			// order under one entry.
			for (DateUtil current = datum.getErsteTagImMonat(); !current.after(datum.getLetzterTagImMonat()); current = current.addDay(1)) {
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
			}
			
			str += "</ul>";
			
			str = "<html>" + str + "</html>";
			
			String title = dict.translate("Fehler");

			JOptionPane.showMessageDialog(this, str, title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Collects one ZeiterfassungSchnelleingabeTagDaten per day that has new complete pairs or new
	 * hour entries, created when first needed. Pair rows loaded from stored bookings are not
	 * passed on.
	 */
	private void createBuchungenAndClose() {
		List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens = new LinkedList<ZeiterfassungSchnelleingabeTagDaten>();
		for (DateUtil datum : tagesdaten.keySet()) {
			ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten = null;
			
			final KommtGehtTag tag = kommtGehtTage.get(datum);
			// kommtGehtTage and stundenTage hold the same days as tagesdaten, so both lookups find
			// a panel for every key.
			final KommtGehtTag.Buchungspaerchen buchungspaerchen = tag.getBuchungspaerchen();
			
			for (KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile buchungspaerchenZeile : buchungspaerchen.buchungspaerchenZeilen) {
				if (buchungspaerchenZeile.isGeloescht() == false && buchungspaerchenZeile.kommen == null && buchungspaerchenZeile.gehen == null && buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil() != null && buchungspaerchenZeile.uhrzeitEnde.getTimeUtil() != null) {
					if (zeiterfassungSchnelleingabeTagDaten == null) {
						Duration pauschalePause = null;
						// The pause goes into the day data only if a row has field service and the
						// spinner holds a value. A day created only by hour rows gets no pause.
						if (tag.isPauschalePause()) {
							pauschalePause = tag.durationSpinnerPauschalePause.getDuration();
						}
						
						zeiterfassungSchnelleingabeTagDaten = new ZeiterfassungSchnelleingabeTagDaten(datum, pauschalePause);
						zeiterfassungSchnelleingabeTagDatens.add(zeiterfassungSchnelleingabeTagDaten);
					}
					
					// Each stamp time is the day's date with the row's time of day.
					DateUtil stempelZeitKommen = new DateUtil(datum);
					stempelZeitKommen.setTimeKeepDate(buchungspaerchenZeile.uhrzeitBeginn.getTimeUtil());
					
					DateUtil stempelZeitGehen = new DateUtil(datum);
					stempelZeitGehen.setTimeKeepDate(buchungspaerchenZeile.uhrzeitEnde.getTimeUtil());
					
					Boolean aussendiensttool = buchungspaerchenZeile.checkAussendienst.getValue();
					
					Taetigkeit taetigkeit = (Taetigkeit) buchungspaerchenZeile.comboTaetigkeitArt.getSelectedItem();
					Long taetigkeitId = null;
					if (taetigkeit != null) {
						taetigkeitId = taetigkeit.getId();
					}
					String kommentar = buchungspaerchenZeile.textKommentar.getText();
					
					ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten = new ZeiterfassungSchnelleingabeKommtGehtDaten(stempelZeitKommen, stempelZeitGehen, aussendiensttool, taetigkeitId, kommentar);
					zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeKommtGehtDatens().add(zeiterfassungSchnelleingabeKommtGehtDaten);
				}
			}
			
			final StundenTag stundenTag = stundenTage.get(datum);
			final StundenTag.Stunden stunden = stundenTag.getStunden();
			
			for (StundenTag.Stunden.StundenZeile buchungspaerchenZeile : stunden.stundenZeilen) {
				if (buchungspaerchenZeile.isGeloescht() == false) {
					// New hour rows with a duration become hour data. Stored manual bookings are
					// changed directly: they get the new duration and comment, or are removed from
					// the system when the duration was cleared.
					if (buchungspaerchenZeile.manuelleBuchung == null) {
						Duration duration = buchungspaerchenZeile.durationSpinner.getDuration();
						if (duration != null) {
							if (zeiterfassungSchnelleingabeTagDaten == null) {
								zeiterfassungSchnelleingabeTagDaten = new ZeiterfassungSchnelleingabeTagDaten(datum, null);
								zeiterfassungSchnelleingabeTagDatens.add(zeiterfassungSchnelleingabeTagDaten);
							}
							
							String kommentar = buchungspaerchenZeile.textKommentar.getText();
							
							ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten = new ZeiterfassungSchnelleingabeStundenDaten(duration, true, kommentar);
							zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens().add(zeiterfassungSchnelleingabeStundenDaten);
						}
					} else {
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
					// A deleted row removes its stored booking. Deleted new rows are simply
					// dropped.
					ManuelleBuchung manuelleBuchung = buchungspaerchenZeile.manuelleBuchung;
					if (manuelleBuchung != null) {
						manuelleBuchung.removeFromSystem();
					}
				}
			}

		}
		// All new data for the month goes to the person in one call, after the stored manual
		// bookings were changed above. The dialog then closes and stores its state.
		person.zeiterfassungSchnelleingabe(zeiterfassungSchnelleingabeTagDatens);
		close();
	}

	/**
	 * Appends the message under its date, creating the list on the first message. It is used for
	 * both the error and the warning map.
	 */
	private void addErrorString(
			TreeMap<DateUtil, List<String>> errorMap, DateUtil datum, String string) {
		List<String> list = errorMap.get(datum);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add(string);
		errorMap.put(datum, list);
	}

	/**
	 * Recomputes one day's recorded and credited time from the current, unsaved contents of both
	 * tabs. It writes the results into the labels and tooltips of both day rows and into
	 * Tagesdaten.angerechnet.
	 */
	private void berechneSalden(final Tageszeitbuchung tageszeitbuchung) {
		final DateUtil date = tageszeitbuchung.getDate();
		Tagesdaten tagesdaten = this.tagesdaten.get(date);
		KommtGehtTag kommtGehtTag = kommtGehtTage.get(date);
		
		StundenTag stundenTag = stundenTage.get(date);
		Duration thePause = null;
		if (kommtGehtTag.isPauschalePause()) {
			thePause = kommtGehtTag.durationSpinnerPauschalePause.getDuration();
		}
		
		List<ITimeBooking> timeBookings = new LinkedList<ITimeBooking>();
		
		Duration erfasstGesamt = Duration.ZERO_DURATION;
		// Recorded time sums every complete pair. Each entered time, even without its partner,
		// also becomes a TimeBooking for the credit calculation. For example, 08:00 to 12:00 and
		// 12:30 to 16:30 give 8:00 recorded from four stamps.
		for (KommtGehtTag.Buchungspaerchen.BuchungspaerchenZeile zeile : kommtGehtTag.getBuchungspaerchen().buchungspaerchenZeilen) {
			if (zeile.isGeloescht() == false) {
				if (zeile.getErfasst() != null) {
					erfasstGesamt = erfasstGesamt.plus(zeile.getErfasst());
				}
				if (zeile.uhrzeitBeginn.getTimeUtil() != null) {
					timeBookings.add(new TimeBooking(2, zeile.uhrzeitBeginn.getTimeUtil().getDate(date), zeile.checkAussendienst.getValue()));
				}
				if (zeile.uhrzeitEnde.getTimeUtil() != null) {
					timeBookings.add(new TimeBooking(2, zeile.uhrzeitEnde.getTimeUtil().getDate(date), zeile.checkAussendienst.getValue()));
				}
			}
		}
		
		List<IManuelleBuchung> manuelleBuchungen = new LinkedList<IManuelleBuchung>();
		// Hour rows add their duration to recorded time and go into the calculation as manual
		// bookings.
		for (StundenTag.Stunden.StundenZeile zeile : stundenTag.getStunden().stundenZeilen) {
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
		// For contracts with external time recording, the stamps entered here are not used. The
		// credited amount starts from the balance day's credited value instead.
		if (tagesdaten.workcontract != null && tagesdaten.workcontract.getZeiterfassung() && tagesdaten.workcontract.getExterneZeiterfassung()) {
			if (theBalanceDay != null && theBalanceDay.getAngerechnetAsDuration() != null){
				angerechnet = angerechnet.plus(theBalanceDay.getAngerechnetAsDuration());
			}
			timeBookingsNochNichtAngerechnet = Collections.emptyList();
		} else {
			timeBookingsNochNichtAngerechnet = timeBookings;
		}
		
		boolean theNurAdRechnen = false;

		// Manual bookings are counted only when the balance day already has a credited value.
		boolean manuelleBuchungenRechnen = theBalanceDay != null && theBalanceDay.getAngerechnetAsDuration() != null;
		
		List<? extends IUrlaub> urlaube = null;
		
		// Absences count unless the person has an absence exception for the date.
		if (person.getUrlaubAusnahme(date) == null) {
			urlaube = person.getUrlaube(date);
		}
				
		// Calculation over the day's models, stamps, manual entries, today's date and the flat
		// pause. Its result is added to the externally credited part.
		Duration angerechneteStundenBerechnen = angerechnet.plus(IPerson2.PersonUtil.angerechneteStundenBerechnen(
				date, tageszeitbuchung.getDailyModel(), tageszeitbuchung.getDailyModelAD(), 
				timeBookingsNochNichtAngerechnet, manuelleBuchungen,
				new DateUtil().getOnlyDate(), 
				null, 
				false, thePause, theNurAdRechnen, manuelleBuchungenRechnen,
				false, urlaube, person
				));
		
		String txtPause = null;
		String txtErfasst = null;
		String txtAngerechnet = null;
		// A zero or missing value shows as empty text rather than a formatted zero.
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
		// The pause is the flat pause when it counts, otherwise recorded minus credited. For
		// example, 8:00 recorded and 7:30 credited gives 0:30.
		Duration pause = null;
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
		
		// Both tabs show the same totals, since they share this one calculation for the day.
		kommtGehtTag.labelErfasst.setText(txtErfasst);
		kommtGehtTag.labelAngerechnet.setText(txtAngerechnet);
		stundenTag.labelErfasst.setText(txtErfasst);
		stundenTag.labelAngerechnet.setText(txtAngerechnet);
		
		// The tooltip lists target time (or "--" when there is none), recorded and credited time.
		String tooltip = ""; 
		
		String txtSoll = "--";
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
		// Keeps the credited time in the day's data.
		tagesdaten.angerechnet = angerechneteStundenBerechnen;
		
		berechneSaldenMonat();
	}

	public void berechneSaldenMonat() {
	}
	
}
