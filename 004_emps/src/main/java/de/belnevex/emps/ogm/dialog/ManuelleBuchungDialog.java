/*
 * Shows a modal dialog that lists a person's manual bookings for one day, one row panel per
 * booking, and keeps the person's bookings in step with the edits. The constructor looks up
 * whether the user may edit bookings whose type forbids changes. Then init builds the layout,
 * fills the rows from person.getManuelleBuchungen and shows the dialog. A row creates its booking
 * as soon as a duration is entered, updates it on later edits and removes it on delete, and each
 * change refreshes the read-only sum. Closing by button or window frame runs ok, which creates
 * bookings for rows that still have a duration but no booking, then disposes the dialog.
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
 * Dialog zum Erfassen der manuellen Buchungen einer Person an einem Tag.
 */
public class ManuelleBuchungDialog extends ParentModalDialog implements
		UIKonstanten {

	/**
	 * Column count given to the header's GridLayout; because the row count is fixed at 1, the
	 * layout derives the real column count from the number of labels added.
	 */
	private static final int SPALTEN = 5;

	private final ModuleInterface moduleInterface;
	/**
	 * The dialog's day, wrapped once so that every booking lookup, creation and sum uses the same
	 * DateUtil.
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
	/**
	 * Owner of the bookings; every read, creation and sum goes through this person for datum.
	 */
	private final Person person;
	private JxDurationSpinnerPanel summeBuchungen;

	private final LauncherInterface launcher;

	private final Window parentWindow;

	/**
	 * Resolved once in the constructor; when WRITEABLE, rows whose booking type forbids changes
	 * stay editable.
	 */
	private final ReadWriteState rechtManuelleBuchungAendernTrotzVerbot;

	public ManuelleBuchungDialog(ModuleInterface moduleInterface,
			LauncherInterface launcher, Date datum, Person person,
			final Window parentWindow) {
		super(parentWindow, true);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.parentWindow = parentWindow;
		this.datum = new DateUtil(datum);
		this.person = person;

		this.dict = launcher.getTranslator();

		final String mabId = "$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung.A_AendernTrotzVerbot";
		// The module image id is translated and lower-cased before the right is looked up for the
		// current rights user and this person.
		final String translateModulabbildID = launcher
				.translateModulabbildID(mabId);
		final RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher
				.getDataserver().getRollenUndZugriffsrechteManagement();
		rechtManuelleBuchungAendernTrotzVerbot = rollenUndZugriffsrechteManagement
				.getRechtForOberflaechenElement(launcher.getRechteUser(),
						translateModulabbildID.toLowerCase(), person);

		// The date is formatted in the default locale's medium style and inserted into the
		// translated title pattern.
		DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM);
		setTitle(String.format(dict.translate("Manuelle Buchung für den %s"),
				f.format(datum)));

		// init runs last because the rows it builds read dict, datum and the resolved right, which
		// must already be set.
		init();
	}

	private void init() {
		setContentPane(getJPanel());

		// Closing through the window frame also goes through ok, so rows with pending durations
		// are still saved.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ok();
			}
		});

		List<ManuelleBuchung> buchungen = person.getManuelleBuchungen(datum);
		if (buchungen != null && !buchungen.isEmpty()) {
			for (ManuelleBuchung buchung : buchungen) {
				createBuchungsPanel(buchung);
			}
		}
		// Checked on the panel rather than on the list, so a null or empty list leaves one blank
		// row for entry.
		Component[] components = panelBuchungen.getComponents();
		if (components.length == 0) {
			addNewBuchungsPanel(null);
		}
		// The sum is set before pack so that the window is sized with it filled in.
		setErfasst();
		pack();

		setLocationRelativeTo(parentWindow);
		setVisible(true);
	}

	private void setErfasst() {
		// The total comes from Person rather than from adding up the row spinners here.
		Duration angerechnet = person.getZuverbuchendeStunden(datum);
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
			// Under BorderLayout.SOUTH only the 33-pixel height takes effect; the width is
			// stretched to the dialog.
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

	private void ok() {
		// Every child of panelBuchungen is a BuchungsPanel, because only addNewBuchungsPanel and
		// createBuchungsPanel add to it, so the cast below holds.
		Component[] components = panelBuchungen.getComponents();

		for (int i = 0; i < components.length; i++) {
			BuchungsPanel zeiterfassungsPanel = (BuchungsPanel) components[i];
			Duration dauer = zeiterfassungsPanel.getDauer();
			String bemerkung = zeiterfassungsPanel.getBemerkung();
			// Rows without a duration are skipped, and so are rows that already hold a booking
			// from init or addBuchungen; this keeps a row from getting a second booking.
			if (dauer == null || zeiterfassungsPanel.getManuelleBuchung() != null) {
				continue;
			}
			// Bookings created here never get a type, so no type-based lock applies to them.
			ManuelleBuchungTyp buchungTyp = null;
			person.createManuelleBuchung(datum, dauer, bemerkung, buchungTyp, true, false);
		}

		setVisible(false);
		dispose();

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
			// A 3-pixel margin column and row, then a preferred-size cell; "1,1" places the sum in
			// that cell.
			panelBuchungenSummen.setLayout(new TableLayout(new double[][] {
					{ 3d, TableLayout.PREFERRED }, { 3d, TableLayout.PREFERRED } }));
			panelBuchungenSummen.add(getSummeBuchungen(), "1,1");
		}

		return panelBuchungenSummen;
	}

	private JxDurationSpinnerPanel getSummeBuchungen() {
		if (summeBuchungen == null) {
			summeBuchungen = new JxDurationSpinnerPanel(
					dict.translate("Summe angerechnete Zeit"), launcher, dict,
					null);
			// Read-only because it only shows the total computed by Person.
			summeBuchungen.setEditable(false);
		}
		return summeBuchungen;
	}

	private Component getPanelBuchungen() {
		if (scrollBuchungen == null) {
			// panelBuchungen is created only inside this check, so getJPanel must run (as init
			// does first) before any row is added.
			panelBuchungen = new JPanel();
			panelBuchungen.setLayout(new FlowLayout(FlowLayout.LEFT));

			scrollBuchungen = new JScrollPane(panelBuchungen);
			// An always-visible vertical bar keeps the viewport width the same when the rows
			// outgrow the view.
			scrollBuchungen
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}

		return scrollBuchungen;
	}

	/**
	 * Inserts an empty row right after panel, or at the top when panel is null or not found. For
	 * example, with three rows and panel at index 1, pos becomes 2 and the new row lands between
	 * the second and third.
	 */
	private void addNewBuchungsPanel(BuchungsPanel panel) {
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

		// The list is resized after the insert so the scroll pane sees the extra row.
		setBuchungPanelPreferredSize(newPanel);

	}

	private void createBuchungsPanel(ManuelleBuchung manuelleBuchung) {
		// Existing bookings are appended in the order the person returns them.
		BuchungsPanel newPanel = new BuchungsPanel(manuelleBuchung);
		panelBuchungen.add(newPanel);
		setBuchungPanelPreferredSize(newPanel);
	}

	/**
	 * setPreferredSize fires no resize event, so after validate and repaint each registered
	 * ComponentListener is sent componentResized by hand.
	 */
	private void setBuchungPanelPreferredSize(BuchungsPanel panel) {
		panelBuchungen.setPreferredSize(getBuchungenPanelDimension(panel));

		panelBuchungen.validate();
		panelBuchungen.repaint();

		ComponentListener[] componentListeners = panelBuchungen
				.getComponentListeners();
		for (int i = 0; i < componentListeners.length; i++) {
			ComponentListener listener = componentListeners[i];
			listener.componentResized(new ComponentEvent(panelBuchungen,
					ComponentEvent.COMPONENT_RESIZED));
		}
	}

	private Dimension getBuchungenPanelDimension(JPanel panel) {
		// Width is set to one row's preferred width, so FlowLayout fits only one row per line and
		// stacks the rows vertically. Height is the row count times (row height plus the
		// horizontal gap), with a minimum of 200. With the default gap of 5, eight rows 30 high
		// give 8*35=280, while three rows give 105, which is raised to 200.
		int breite = panel.getPreferredSize().width;
		int hoehe = panel.getPreferredSize().height;
		int horizontalerAbstannd = ((FlowLayout) panelBuchungen.getLayout())
				.getHgap();

		int components = panelBuchungen.getComponentCount();

		int minHoehe = components * (hoehe + horizontalerAbstannd);

		Dimension dimension = panelBuchungen.getPreferredSize();
		dimension.width = breite;
		dimension.height = Math.max(minHoehe, 200);

		return dimension;
	}

	private void removeNewBuchungsPanel(BuchungsPanel panel) {
		// The removed panel still serves as the size sample; getComponentCount already excludes
		// it, so the height shrinks by one row.
		panelBuchungen.remove(panel);
		setBuchungPanelPreferredSize(panel);
	}

	private Component getPanelBuchungenHeader() {
		if (panelBuchungenHeader == null) {
			panelBuchungenHeader = new JPanel();
			GridLayout gridLayout = new GridLayout();
			// With the row count set to 1, GridLayout ignores the column setting and uses one
			// column per label, so the six labels below get six columns.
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
	 * Ein Panel für ein Zeiterfassungselement
	 */
	private class BuchungsPanel extends JPanel {

		/**
		 * Null until a duration is entered or the row is built from an existing booking; once set,
		 * edits write straight through to it.
		 */
		private ManuelleBuchung manuelleBuchung;
		private final JxDurationSpinner dauerPanel;
		private final JxTextField bemerkungPanel;
		private final JxButton del;
		private final JxButton add;
		private final JLabel labelTyp;

		public BuchungsPanel() {
			super();

			dauerPanel = new JxDurationSpinner(launcher,
					launcher.getTranslator());
			dauerPanel.setToolTipText(dict.translate("Geleistete Zeit"));
			dauerPanel.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration duration) {
					// Only an existing booking is updated here, and a cleared spinner stores zero
					// rather than null; for a new row, addBuchungen then creates the booking if a
					// duration is present.
					if (manuelleBuchung != null) {
						if (duration == null) {
							duration = Duration.ZERO_DURATION;
						}
						manuelleBuchung.setArbeitszeit(duration);
					}

					addBuchungen();
					setErfasst();
				}

			});

			add(dauerPanel);
			bemerkungPanel = new JxTextField(launcher, null, dict, -1, 0);

			// The comment field gets a fixed width of 150 and keeps its own preferred height.
			bemerkungPanel.setPreferredSize(new Dimension(150, bemerkungPanel
					.getPreferredSize().height));

			bemerkungPanel.setToolTipText(dict.translate("Kommentar"));
			bemerkungPanel.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					// Text typed before a booking exists is not stored here; it is picked up
					// through getBemerkung when addBuchungen or ok creates the booking.
					if (manuelleBuchung != null) {
						manuelleBuchung.setBemerkung(str);
					}
				}
			});
			add(bemerkungPanel);
			labelTyp = new JLabel();
			add(labelTyp);

			add = new JxButton(launcher, dict.translate("neue Zeile"));
			add.setToolTipText(dict.translate("Manuelle Buchung einfügen"));
			add.addClickListener(new ClickListener() {
				public void itemClick() {
					// This row is saved first, so its duration becomes a booking before a new
					// empty row is inserted below it.
					addBuchungen();
					addNewBuchungsPanel(BuchungsPanel.this);
				}
			});

			add(add);

			del = new JxButton(launcher, dict.translate("löschen"));
			del.setToolTipText(dict.translate("Manuelle Buchung löschen"));
			del.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {

					// A row without a booking is only removed from the view.
					if (manuelleBuchung != null) {
						manuelleBuchung.removeFromSystem();
					}

					removeNewBuchungsPanel(BuchungsPanel.this);

					// At least one row always remains, so the user can still enter a booking.
					if (panelBuchungen.getComponentCount() == 0) {
						addNewBuchungsPanel(null);
					}

					setErfasst();
				}
			});

			add(del);
		}

		public BuchungsPanel(ManuelleBuchung manuelleBuchung) {
			// this() runs first so that all widgets exist before they are filled from the booking.
			this();
			this.manuelleBuchung = manuelleBuchung;
			Duration dauer = manuelleBuchung.getArbeitszeit();
			// setDauer also refreshes the sum field.
			setDauer(dauer);
			setBemerkung(manuelleBuchung.getBemerkung());

			if (manuelleBuchung.getManuelleBuchungsTyp() != null) {
				setTyp(manuelleBuchung.getManuelleBuchungsTyp().getName());
			}

			boolean mEditierbar = true;
			// A booking whose type forbids changes starts read-only; the next check re-enables
			// editing whenever the user holds the write right for this person.
			if (manuelleBuchung != null && manuelleBuchung.getManuelleBuchungsTyp() != null && manuelleBuchung.getManuelleBuchungsTyp().getAenderungenVerbieten()) {
				mEditierbar = false;
			}
			if (rechtManuelleBuchungAendernTrotzVerbot == ReadWriteState.WRITEABLE) {
				mEditierbar = true;
			}

			// Workflow-Typen, bei denen das ändern verboten ist
			dauerPanel.setEnabled(mEditierbar);
			// Only the spinner, the comment field and the delete button are locked; the add button
			// stays usable.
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
		 * Creates the booking for a new row once a duration is set and stores it in
		 * manuelleBuchung, so later calls and ok skip creation; rows that already have a booking
		 * or have no duration are left unchanged.
		 */
		private void addBuchungen() {
			Duration start = getDauer();
			if (start != null) {
				if (manuelleBuchung == null) {
					// Insert
					ManuelleBuchungTyp buchungTyp = null;
					manuelleBuchung = person.createManuelleBuchung(datum,
							getDauer(), getBemerkung(), buchungTyp, true,
							false);

				}

			}
		}
	}
}
