/*
 * Edits one person's manual time bookings for a single day in a dialog, with one BuchungsPanel row
 * per booking inside a scrollable list and a read-only total below it. The constructor resolves
 * the user's override right, sets the title and runs init, which builds the layout, loads the
 * day's bookings, guarantees at least one row, fills the total and shows the dialog. A row creates
 * its ManuelleBuchung on the person as soon as a duration is entered, and later edits go straight
 * into that booking. Deleting a row removes its booking from the system. Closing the dialog, by
 * button or window, runs ok, which creates bookings for rows that have a duration but no booking
 * yet.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxDurationSpinner;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog zum Bearbeiten der manuellen Buchungen einer Person an einem Tag
 */
public class ManuelleBuchungDialog extends ParentModalDialog implements UIKonstanten {
	/**
	 * Column count given to the header grid layout.
	 */
	private static final int SPALTEN = 5;
	private final ModuleInterface moduleInterface;
	/**
	 * Day being edited, wrapped once as DateUtil and used for every booking lookup and creation.
	 */
	private final DateUtil datum;
	private final Translator dict;

	private JPanel jPanel;
	private JPanel jSouth;
	private JxButton jBOk;

	private JPanel center;
	private JScrollPane scrollBuchungen;
	private JPanel panelBuchungen;
	private JPanel panelBuchungenHeader;
	private JPanel panelBuchungenSummen;
	private final Person person;
	private JxDurationSpinnerPanel summeBuchungen;

	private final LauncherInterface launcher;

	private final Window parentWindow;

	/**
	 * Access state for changing bookings whose type forbids changes; any value other than HIDDEN
	 * lets every row be edited.
	 */
	private final ReadWriteState rechtManuelleBuchungAendernTrotzVerbot;

	public ManuelleBuchungDialog(ModuleInterface moduleInterface,
			LauncherInterface launcher, Date datum, Person person, Window parentWindow) {
		super(parentWindow, true);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.parentWindow = parentWindow;

		this.datum = new DateUtil(datum);
		this.person = person;
		this.dict = launcher.getTranslator();

		String mabId = "$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung.A_AendernTrotzVerbot";
		String translateModulabbildID = launcher
				.translateModulabbildID(mabId);

		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher
				.getDataserver().getRollenUndZugriffsrechteManagement();

		// The fixed module-image id is translated by the launcher and lowercased before the
		// lookup, which is made for the current rights user with respect to the edited person.
		this.rechtManuelleBuchungAendernTrotzVerbot = rollenUndZugriffsrechteManagement
				.getRechtForOberflaechenElement(launcher.getRechteUser(),
						translateModulabbildID.toLowerCase(), person);

		DateFormat dateFormat = DateFormat
				.getDateInstance(DateFormat.MEDIUM);

		// The title formats the raw Date in the default locale's medium style rather than going
		// through DateUtil.
		this.setTitle(String.format(
				dict.translate("Manuelle Buchung für den %s"),
				dateFormat.format(datum)));

		init();
	}

	private void init() {
		// Must run before bookings are loaded: getJPanel reaches getPanelBuchungen, which creates
		// panelBuchungen, and the row methods below dereference that field.
		this.setContentPane(getJPanel());
		// Closing through the window frame also runs ok, so rows with a duration are saved exactly
		// as with the Schließen button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ok();
			}
		});

		List<ManuelleBuchung> buchungen = this.person
				.getManuelleBuchungen(datum);

		if (buchungen != null && !buchungen.isEmpty()) {
			for (ManuelleBuchung buchung : buchungen) {
				createBuchungsPanel(buchung);
			}
		}

		// Rows are counted rather than bookings, so if the person has none for the day an empty
		// row is still offered at position zero.
		Component[] components = panelBuchungen.getComponents();
		if (components.length == 0) {
			addNewBuchungsPanel(null);
		}

		setErfasst();

		pack();

		this.setLocationRelativeTo(parentWindow);
		this.setVisible(true);
	}

	private void setErfasst() {
		// The total comes from the person's own count of hours to book for the day and is not
		// summed from the rows here, so it must be refreshed by calling this after each change.
		Duration angerechnet = person
				.getZuverbuchendeStunden(datum);
		getSummeBuchungen().setDuration(angerechnet);
	}

	private Container getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			jPanel.setLayout(new BorderLayout());
			jPanel.add(getCenter(), BorderLayout.CENTER);
			jPanel.add(getSouth(), BorderLayout.SOUTH);

		}
		return jPanel;
	}

	private Component getSouth() {
		if (jSouth == null) {
			jSouth = new JPanel();
			jSouth.setPreferredSize(new Dimension(100, 33));

			jBOk = new JxButton(launcher, "Schließen", dict, false);
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});
			jSouth.add(jBOk, null);
		}
		return jSouth;
	}

	/**
	 * Legt für Zeilen mit Dauer, die noch keine Buchung haben, eine manuelle
	 * Buchung an und schließt den Dialog
	 */
	private void ok() {
		// Every child of panelBuchungen is a BuchungsPanel, because only addNewBuchungsPanel and
		// createBuchungsPanel add to it, so the cast holds.
		Component[] components = panelBuchungen.getComponents();
		for (int i = 0; i < components.length; i++) {
			BuchungsPanel zeiterfassungsPanel = (BuchungsPanel) components[i];
			Duration dauer = zeiterfassungsPanel.getDauer();
			String bemerkung = zeiterfassungsPanel.getBemerkung();

			// Rows that already own a booking are skipped because their edits went into that
			// booking directly; empty rows, whose duration is null, create nothing; the booking
			// type is left null.
			if (dauer != null
					&& zeiterfassungsPanel.getManuelleBuchung() == null) {
				ManuelleBuchungTyp buchungTyp = null;
				person.createManuelleBuchung(datum, dauer, bemerkung, buchungTyp, true);
			}
		}
		this.setVisible(false);
		this.dispose();
	}

	private Component getCenter() {
		if (center == null) {
			center = new JPanel();
			center.setLayout(new BorderLayout());
			center.add(getPanelBuchungen(), BorderLayout.CENTER);
			center.add(getPanelBuchungenSummen(), BorderLayout.SOUTH);
		}
		return center;
	}

	private Component getPanelBuchungenSummen() {
		if (panelBuchungenSummen == null) {
			panelBuchungenSummen = new JPanel();
			// One padding row and column of 3 pixels, then a preferred-size cell at 1,1 that holds
			// the total.
			double[][] size = { { 3, TableLayout.PREFERRED }, { 3, TableLayout.PREFERRED } };
			panelBuchungenSummen.setLayout(new TableLayout(size));
			panelBuchungenSummen.add(getSummeBuchungen(), "1,1");
		}
		return panelBuchungenSummen;
	}

	private JxDurationSpinnerPanel getSummeBuchungen() {
		if (summeBuchungen == null) {
			summeBuchungen = new JxDurationSpinnerPanel(
					dict.translate("Summe angerechnete Zeit"), launcher, dict,
					null);
			// Read-only: it only mirrors what setErfasst writes.
			summeBuchungen.setEditable(false);
		}
		return summeBuchungen;
	}

	private Component getPanelBuchungen() {
		// The scroll pane is the cache key, but panelBuchungen is created in the same step, so
		// that field stays null until this getter first runs.
		if (scrollBuchungen == null) {
			panelBuchungen = new JPanel();
			// Rows stack vertically under this left-aligned FlowLayout only because
			// getBuchungenPanelDimension sets the panel's preferred width to the width of a single
			// row.
			panelBuchungen.setLayout(new FlowLayout(FlowLayout.LEFT));
			scrollBuchungen = new JScrollPane(panelBuchungen);
			scrollBuchungen
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return scrollBuchungen;
	}

	private void addNewBuchungsPanel(BuchungsPanel panel) {
		// With no anchor, the new row goes to the top; otherwise it goes directly after the
		// anchor. For rows A, B, C with anchor B at index 1, pos becomes 2 and the new row lands
		// between B and C. An anchor that is not found leaves pos at 0.
		int pos = 0;
		if (panel != null) {
			Component[] components = panelBuchungen.getComponents();
			for (int i = 0; i < components.length; i++) {
				Component component = components[i];
				if (panel == component) {
					pos = i + 1;
				}
			}
		}

		BuchungsPanel newPanel = new BuchungsPanel();
		panelBuchungen.add(newPanel, pos);
		setBuchungPanelPreferredSize(newPanel);
	}

	private void createBuchungsPanel(ManuelleBuchung manuelleBuchung) {

		BuchungsPanel newPanel = new BuchungsPanel(manuelleBuchung);
		panelBuchungen.add(newPanel);
		setBuchungPanelPreferredSize(newPanel);
	}

	private void setBuchungPanelPreferredSize(BuchungsPanel panel) {
		// Recomputed after every add and remove; validate and repaint make the changed row set
		// visible at once.
		panelBuchungen.setPreferredSize(getBuchungenPanelDimension(panel));
		panelBuchungen.validate();
		panelBuchungen.repaint();

		// Registered listeners are sent a resize event directly, since setting the preferred size
		// alone fires none.
		ComponentListener[] componentListeners = panelBuchungen
				.getComponentListeners();
		for (int i = 0; i < componentListeners.length; i++) {
			ComponentListener listener = componentListeners[i];
			listener.componentResized(new ComponentEvent(panelBuchungen,
					ComponentEvent.COMPONENT_RESIZED));
		}

	}

	private Dimension getBuchungenPanelDimension(JPanel panel) {
		// The given row's preferred size stands in for the size of every row.
		int breite = panel.getPreferredSize().width;
		int hoehe = panel.getPreferredSize().height;

		int horizontalerAbstannd = ((FlowLayout) panelBuchungen.getLayout())
				.getHgap();

		int components = panelBuchungen.getComponentCount();
		// Height is the row count times the row height plus gap, with a floor of 200. With row
		// height 30 and gap 5, three rows give 105 and so 200, while eight rows give 280. The
		// horizontal gap serves as row spacing here.
		int minHoehe = components * (hoehe + horizontalerAbstannd);

		Dimension dimension = panelBuchungen.getPreferredSize();
		dimension.width = breite;
		dimension.height = Math.max(minHoehe, 200);
		return dimension;
	}

	private void removeNewBuchungsPanel(BuchungsPanel panel) {
		panelBuchungen.remove(panel);
		// The removed row is passed on only as a size template for the rows that remain.
		setBuchungPanelPreferredSize(panel);
	}

	private Component getPanelBuchungenHeader() {
		if (panelBuchungenHeader == null) {
			panelBuchungenHeader = new JPanel();

			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(SPALTEN);
			gridLayout.setHgap(3);

			panelBuchungenHeader.add(new JxLabel(launcher, dict, "Geleistet"));
			panelBuchungenHeader.add(new JxLabel(launcher, dict, "Bemerkung"));
			panelBuchungenHeader.add(new JxLabel(launcher, dict, "Mehrarbeit"));
			panelBuchungenHeader.add(new JxLabel(launcher, dict, "erfasst"));
			panelBuchungenHeader.add(new JxLabel(launcher, dict, "hinzufügen"));
			panelBuchungenHeader.add(new JxLabel(launcher, dict, "entfernen"));
			panelBuchungenHeader.setLayout(gridLayout);
		}
		return panelBuchungenHeader;
	}

	/**
	 * One editable row made of a duration spinner, a remark field, a type label, and buttons that
	 * insert a row after this one or delete this one; manuelleBuchung stays null until the row has
	 * a booking.
	 */
	private class BuchungsPanel extends JPanel {
		private ManuelleBuchung manuelleBuchung;
		private final JxDurationSpinner dauerPanel;
		private final JxTextField bemerkungPanel;
		private final JxButton del;
		private final JxButton add;

		private final JLabel labelTyp;

		public BuchungsPanel() {
			// Dauer
			dauerPanel = new JxDurationSpinner(
					ManuelleBuchungDialog.this.launcher,
					ManuelleBuchungDialog.this.launcher.getTranslator());
			dauerPanel.setToolTipText(dict.translate("Geleistete Zeit"));
			// An existing booking takes the new duration, and a cleared spinner is written as
			// zero. A row without a booking gets one through addBuchungen once a duration is set.
			// The total is then refreshed.
			dauerPanel.addDurationListener(new DurationListener() {

				public void itemGotSelected(Duration duration) {
					if (manuelleBuchung != null) {
						if(duration == null){
							duration = Duration.ZERO_DURATION;
						} 
						manuelleBuchung.setArbeitszeit(duration);
					}
					addBuchungen();
					setErfasst();
				}
			});
			add(dauerPanel);

			// Bemerkung
			bemerkungPanel = new JxTextField(
					ManuelleBuchungDialog.this.launcher, null, dict, -1,
					0);
			bemerkungPanel.setPreferredSize(new Dimension(150, bemerkungPanel
					.getPreferredSize().height));
			bemerkungPanel.setToolTipText(dict.translate("Kommentar"));
			// Remarks reach a booking only if one already exists; for a new row the typed text is
			// picked up when addBuchungen or ok creates the booking.
			bemerkungPanel.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					if (manuelleBuchung != null) {
						manuelleBuchung.setBemerkung(text);
					}
				}
			});
			add(bemerkungPanel);

			// Typ
			labelTyp = new JLabel();
			add(labelTyp);

			// Einfügen
			add = new JxButton(ManuelleBuchungDialog.this.launcher,
					dict.translate("neue Zeile"));
			add.setToolTipText(dict.translate("Manuelle Buchung einfügen"));
			// The current row is saved first, so a duration entered just before pressing neue
			// Zeile is booked; the new empty row is then inserted right after this one.
			add.addClickListener(new ClickListener() {

				public void itemClick() {
					addBuchungen();
					addNewBuchungsPanel(BuchungsPanel.this);
				}
			});
			add(add);

			// Löschen
			del = new JxButton(ManuelleBuchungDialog.this.launcher,
					dict.translate("löschen"));
			del.setToolTipText(dict.translate("Manuelle Buchung löschen"));
			// Deletes the row's booking from the system if there is one and removes the row. If
			// that was the last row, an empty one is re-added. The total is then refreshed.
			del.addClickListener(new ClickListener() {

				public void itemClick() {
					if (manuelleBuchung != null) {
						manuelleBuchung.removeFromSystem();
					}
					removeNewBuchungsPanel(BuchungsPanel.this);
					if (panelBuchungen.getComponentCount() == 0) {
						addNewBuchungsPanel(null);
					}
					setErfasst();
				}
			});
			add(del);
		}

		public BuchungsPanel(ManuelleBuchung manuelleBuchung) {
			// this() builds all controls first; only afterwards are they filled from the booking.
			this();

			this.manuelleBuchung = manuelleBuchung;

			Duration dauer = manuelleBuchung.getArbeitszeit();
			// setDauer also refreshes the dialog's total.
			setDauer(dauer);
			setBemerkung(manuelleBuchung.getBemerkung());
			if (manuelleBuchung.getManuelleBuchungsTyp() != null) {
				setTyp(manuelleBuchung.getManuelleBuchungsTyp().getName());
			}

			// A row is locked only when its type forbids changes and the user's override right is
			// HIDDEN; a forbidding type with any other right state stays editable. The insert
			// button is never disabled.
			boolean mEditierbar = true;

			// Die einzelne Manuelle Buchung sagt NEIN zu Veränderungen
			if (manuelleBuchung != null
					&& manuelleBuchung.getManuelleBuchungsTyp() != null
					&& manuelleBuchung.getManuelleBuchungsTyp()
							.getAenderungenVerbieten()) {
				mEditierbar = false;
			}

			// Ausnahme:
			// Der User hat das Recht das änderungenVerbot der einzelnen Manuellen Buchung aushebeln
			if (rechtManuelleBuchungAendernTrotzVerbot != ReadWriteState.HIDDEN) {
				mEditierbar = true;
			}

			// Es sind durch das Verbot der Änderungen nur Zeilen als nicht
			// Editierbar zu erkennen
			// wo vorher schon Daten erfasst sind.
			// Weil in diesen Fällen ja das Verbot nur greift, wenn das attribut
			// in den Buchungstypen den wert true hat

			dauerPanel.setEnabled(mEditierbar);
			bemerkungPanel.setEditable(mEditierbar);
			del.setEnabled(mEditierbar);
		}

		public Duration getDauer() {
			return dauerPanel.getDuration();
		}

		public String getBemerkung() {
			return bemerkungPanel.getText();
		}

		public void setDauer(Duration duration) {
			dauerPanel.setDuration(duration);
			setErfasst();
		}

		public void setBemerkung(String bemerkung) {
			bemerkungPanel.setText(bemerkung);
		}

		public void setTyp(String typ) {
			labelTyp.setText(typ);
		}

		public ManuelleBuchung getManuelleBuchung() {
			return manuelleBuchung;
		}

		/**
		 * Creates the booking at most once per row, from the current duration and remark, and
		 * keeps it, so later edits update it and ok skips this row.
		 */
		private void addBuchungen() {
			Duration start = getDauer();
			if (start != null
					&& manuelleBuchung == null) {
				ManuelleBuchungTyp buchungTyp = null;
				manuelleBuchung = person.createManuelleBuchung(datum,
						getDauer(), getBemerkung(), buchungTyp, true);
			}
		}
	}
}
