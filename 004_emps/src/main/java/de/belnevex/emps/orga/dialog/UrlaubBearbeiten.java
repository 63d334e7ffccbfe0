/*
 * Edits an existing absence record in a dialog. The dialog shows start and end dates, a derived
 * working-day count, a partial-day share, general and private remarks, a substitute person and a
 * logbook table that can be shown or hidden. The constructor reads the record and builds the title
 * from the absence type and its state. It then calls initialize, which lays out getJPDaten and
 * getJPLogbuch, and afterwards fills those widgets from the record. OK runs clickOk, which writes
 * substitute, remarks, dates (admins only) and share back onto the same Urlaub object before
 * disposing; cancel only disposes.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.TableModelLogbuch;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UrlaubBearbeiten extends AdmileoDialog {

	/**
	 * Pairs a state enum with its translated label; toString returns the label, so a Swing list or
	 * combo box holding these shows the text rather than the object.
	 */
	private class WorkingDayZustand {

		private final IUrlaub.Zustand zustand;
		private final String text;

		public WorkingDayZustand(IUrlaub.Zustand zustand, String text) {
			this.zustand = zustand;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public IUrlaub.Zustand getZustand() {
			return zustand;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Short aliases for the TableLayout size constants, used inside the size arrays of both
	 * layouts.
	 */
	private final double f = TableLayout.FILL;
	private final double p = TableLayout.PREFERRED;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Absence type looked up by the URLAUB constant in the constructor; getJPDaten compares the
	 * record's type against it by reference (==).
	 */
	private final AbwesenheitsartAnTag zustandUrlaub;
	private WorkingDayZustand abgelehnt;
	private WorkingDayZustand beantragt;
	private WorkingDayZustand genehmigt;
	private WorkingDayZustand geplant;
	private JScrollPane jPLogbuch;
	private JMABButton jBCancel = null;
	private JxButton jBDisplayLogbuch;
	private JMABButton jBOk = null;
	private JMABPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private SearchPersonPanel jPVertretung = null;
	private JxPanelSingleDate jxTFEnd;
	private JxPanelSingleDate jxTFStart;
	/**
	 * Owner of the absence; used for the working-day count and to reject that same person as
	 * substitute.
	 */
	private final Person person;
	private List<WorkingDayZustand> list;
	private final DateUtil serverDate;
	private JxTable jTable;
	private AdmileoEditorPanel jDBemerkungAllgemein;
	private AdmileoEditorPanel jDBemerkungPrivat;
	private final Urlaub urlaub;
	private JxTextField jxTFArbeitstage;
	private WorkingDayZustand zurkenntis;
	private JxTextField jxTAnteilig;
	private JMABCheckBox jCBDefault;

	/**
	 * Recomputes the read-only working-day field from both date pickers through
	 * person.getArbeitstage; each date listener calls it, so any date change refreshes the count.
	 */
	private void calculate() {
		jxTFArbeitstage.setDouble(person.getArbeitstage(jxTFStart.getDate(), jxTFEnd.getDate()));
	}

	/**
	 * Built lazily on first call and reused afterwards; the constructor relies on initialize
	 * calling this before it fills jxTFStart, jxTFEnd and the share controls.
	 */
	private JPanel getJPDaten() {
		if (jPanel1 == null) {
			jPanel1 = new JMABPanel(launcher);
			jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

			jPVertretung = new SearchPersonPanel(this, moduleInterface, launcher);
			jPVertretung.setCaption(dict.translate("Vertretung"));
			jPVertretung.setKtmElemente(false);

			jPVertretung.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					// Identity comparison: only the very same Person instance as the absence owner
					// is rejected, in which case the selection is cleared and a message explains
					// why.
					if (thePerson == person) {
						jPVertretung.setObject(null);
						UrlaubBearbeiten.this.showMessage(dict.translate("Die Vertretung kann nicht die gleiche Person sein, die die Urlaub"
								+ "beantragt"));
					}
				}
			});

			jxTFStart = new JxPanelSingleDate("Startdatum", launcher);
			jxTFStart.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					// A chosen start becomes the earliest selectable end, and the end listener
					// below does the reverse, so the pickers keep start on or before end.
					jxTFEnd.setFirstSelectableDate(date);
					calculate();
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
			});

			jxTFEnd = new JxPanelSingleDate("Enddatum", launcher);
			jxTFEnd.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					jxTFStart.setLastSelectableDate(date);
					calculate();
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
			});
			list = new ArrayList<WorkingDayZustand>();

			// State options are built only for holiday-type absences: a planned/for-information
			// pair when the record is in one of those states, or a requested/approved/rejected
			// triple; any other state leaves the list empty.
			if (urlaub.getAbwesenheitsartAnTag() == zustandUrlaub) {
				IUrlaub.Zustand zustandEnum = urlaub.getZustandEnum();
				if ((zustandEnum == IUrlaub.Zustand.GEPLANT) || (zustandEnum == IUrlaub.Zustand.ZURKENNTNIS)) {
					zurkenntis = new WorkingDayZustand(IUrlaub.Zustand.ZURKENNTNIS, dict.translate("zur Kenntnis"));
					geplant = new WorkingDayZustand(IUrlaub.Zustand.GEPLANT, dict.translate("geplant"));
					list.add(geplant);
					list.add(zurkenntis);

				} else if ((zustandEnum == IUrlaub.Zustand.BEANTRAGT) || (zustandEnum == IUrlaub.Zustand.GENEHMIGT)
						|| (zustandEnum == IUrlaub.Zustand.ABGELEHNT)) {
					beantragt = new WorkingDayZustand(IUrlaub.Zustand.BEANTRAGT, dict.translate("beantragt"));
					genehmigt = new WorkingDayZustand(IUrlaub.Zustand.GENEHMIGT, dict.translate("genehmigt"));
					abgelehnt = new WorkingDayZustand(IUrlaub.Zustand.ABGELEHNT, dict.translate("abgelehnt"));

					list.add(beantragt);
					list.add(genehmigt);
					list.add(abgelehnt);
				}
			}

			// Read-only because its value is always derived by calculate or by the constructor.
			jxTFArbeitstage = new JxTextField(launcher, "Arbeitstage", dict, 50, 6);
			jxTFArbeitstage.setZahl(1);
			jxTFArbeitstage.setEditable(false);

			// Share of a single day, bounded to 0.1–1.0 and starting at a full day (1.0).
			jxTAnteilig = new JxTextField(launcher, "Anteilig", dict, 4, 6);
			jxTAnteilig.setToolTipText(dict.translate("Teiltägige Abwesenheit. Wertebereich 0,1 - 1,0"));
			jxTAnteilig.setZahl(1);
			jxTAnteilig.setMaxValue(1.0);
			jxTAnteilig.setMinValue(0.1);
			jxTAnteilig.setDouble(1.0);
			jxTAnteilig.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String content) {
				}
			});

			JPanel jPTmp = new JPanel();
			double[][] size2 = { { p }, { 14, 23 } };
			jPTmp.setLayout(new TableLayout(size2));
			jCBDefault = new JMABCheckBox(launcher, dict.translate("Teiltätig"));
			jCBDefault.setToolTipText(dict.translate("<html>Teiltägige Abwesenheit.<br>Wertebereich 0,1 - 1,0<br>0,5 für einen halben Tag</html>"));
			jCBDefault.setSelected(false);
			// Checking makes the share editable, presets a half day (0.5) and moves focus there;
			// unchecking locks it and resets it to 1.0.
			jCBDefault.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					jxTAnteilig.setEditable(jCBDefault.isSelected());
					if (!jCBDefault.isSelected()) {
						jxTAnteilig.setDouble(1.0);
					}
					else {
						jxTAnteilig.setDouble(0.5);
						jxTAnteilig.grabFocus();
					}
				}
			});
			jPTmp.add(jCBDefault, "0,1");

			jDBemerkungAllgemein = new AdmileoEditorPanel(this, moduleInterface, launcher);
			// Starts as a single space; the constructor later replaces both remark texts with the
			// record's values.
			jDBemerkungAllgemein.setText(" ");
			jDBemerkungPrivat = new AdmileoEditorPanel(this, moduleInterface, launcher);
			jDBemerkungPrivat.setText(" ");

			JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Anmerkung")));
			tabbedPane.addTab(dict.translate("Allgemein"), jDBemerkungAllgemein);
			tabbedPane.addTab(dict.translate("Privat"), jDBemerkungPrivat);

			jPVertretung.setObject(urlaub.getVertretung());

			jBDisplayLogbuch = new JxButton(launcher, graphic.getIconsForNavigation().getLogbook(), true);
			jBDisplayLogbuch.setToolTipText(dict.translate("Historie ein-/ausblenden"));
			// Toggles the logbook. When it is hidden, its preferred size is 0x0, so pack shrinks
			// the dialog. When it is shown, 100x100 makes room. pack runs in both branches so the
			// window resizes each time.
			jBDisplayLogbuch.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getJPLogbuch().isVisible()) {
						getJPLogbuch().setPreferredSize(new Dimension(0, 0));
						getJPLogbuch().setVisible(false);
						pack();
					}
					else {
						getJPLogbuch().setPreferredSize(new Dimension(100, 100));
						getJPLogbuch().setVisible(true);
						pack();
					}
				}
			});

			// Columns: five preferred-width fields, a filler, a 23-px button column and a 3-px
			// margin. Rows: the fields, the remarks (fill), the substitute, and a 3-px margin.
			// Remarks span columns 0–6, the substitute spans 0–5, and the logbook button sits in
			// column 6.
			double[][] size = { { p, p, p, p, p, f, 23, 3 }, { p, f, p, 3 } };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPanel1.setLayout(tableLayout);
			jPanel1.add(jxTFStart, "0,0");
			jPanel1.add(jxTFEnd, "1,0");
			jPanel1.add(jxTFArbeitstage, "2,0");
			jPanel1.add(jxTAnteilig, "3,0");
			jPanel1.add(jPTmp, "4,0");
			jPanel1.add(tabbedPane, "0,1, 6,1");
			jPanel1.add(jPVertretung, "0,2, 5,2");
			jPanel1.add(jBDisplayLogbuch, "6,2");
			// Non-admins cannot change dates; clickOk matches this by writing dates back only for
			// admins.
			if (!launcher.getLoginPerson().getIsAdmin()) {
				jxTFStart.setEnabled(false);
				jxTFEnd.setEnabled(false);
			}
		}
		return jPanel1;
	}

	/**
	 * Lazily creates the logbook pane, hidden at zero size at first, around a table whose model
	 * reads this record's log entries.
	 */
	private JScrollPane getJPLogbuch() {
		if (jPLogbuch == null) {
			jPLogbuch = new JScrollPane();
			jPLogbuch.setPreferredSize(new Dimension(0, 0));
			jPLogbuch.setVisible(false);

			jTable = new JxTable(launcher, new TableModelLogbuch(urlaub, launcher.getTranslator(), launcher.getDataserver()), true,
					"Logbuch.Uebersicht");
			jTable.automaticTableColumnWidth();
			// Date cells are shown as short date-time. The super call keeps selection colours and
			// borders, and setText then replaces the default text.
			jTable.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
				private final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
						int column) {
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					setText(df.format(value));
					return this;
				}
			});
			jPLogbuch.setViewportView(jTable);
		}
		return jPLogbuch;
	}

	/**
	 * Order matters. Fields are assigned before initialize, because getJPDaten reads launcher,
	 * dict, person, urlaub and zustandUrlaub. The widgets are filled only after initialize has
	 * created them. The dialog shows itself at the end.
	 */
	public UrlaubBearbeiten(ModuleInterface gui, LauncherInterface lau, Urlaub ur) {

		super(gui.getFrame(), gui, lau);
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		moduleInterface = gui;
		launcher = lau;
		person = ur.getPerson_2();
		this.urlaub = ur;

		zustandUrlaub = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
				AbwesenheitsartAnTag.URLAUB);

		String abwesenheitsName = urlaub.getAbwesenheitsartAnTag().getName();
		String zustandText = getZustand();

		// The state text appears in the title only for types that require an application, giving
		// "von <name> <type> - <state>"; other types omit the state part.
		if (urlaub.getAbwesenheitsartAnTag().getBeantragungspflichtig()) {
			setTitle(dict.translate("Bearbeiten"), String.format(dict.translate("von %1$s %2$s - %3$s"), person.getName(), abwesenheitsName,
					zustandText));
		}
		else {
			setTitle(dict.translate("Bearbeiten"), String.format(dict.translate("von %1$s %2$s"), person.getName(), abwesenheitsName));
		}
		serverDate = new DateUtil(launcher.getDataserver().getServerDate());
		serverDate.makeOnlyDate();
		setLocationRelativeTo(gui.getFrame());

		initialize();

		// Selectable bounds are set from the record's dates at once, so start ≤ end holds before
		// any listener fires.
		jxTFStart.setDate(urlaub.getDatumVon());
		jxTFEnd.setDate(urlaub.getDatumBis());
		jxTFStart.setLastSelectableDate(urlaub.getDatumBis());
		jxTFEnd.setFirstSelectableDate(urlaub.getDatumVon());
		jDBemerkungAllgemein.setText(urlaub.getBemerkung());
		jDBemerkungPrivat.setText(urlaub.getBemerkungPrivat());
		// The initial count comes straight from the record's dates rather than through calculate.
		jxTFArbeitstage.setDouble(person.getArbeitstage(urlaub.getDatumVon(), urlaub.getDatumBis()));
		// Share controls exist only for single-day absences. For example, a range from the 3rd to
		// the 5th hides both controls. A single day stored with factor 0.5 opens with the box
		// checked and 0.5 editable, while factor 1.0 leaves the box unchecked.
		if (!DateUtil.equals(urlaub.getDatumBis(), urlaub.getDatumVon())) {
			jxTAnteilig.setVisible(false);
			jCBDefault.setVisible(false);
		}
		else {
			if (urlaub.getFaktor() < 1.0) {
				jCBDefault.setSelected(true);
				jxTAnteilig.setDouble(urlaub.getFaktor());
				jxTAnteilig.setEditable(true);
			}
		}
		// A non-empty workflow locks the share and its checkbox, whatever the factor.
		if ((urlaub.getWorkflow() != null) && !urlaub.getWorkflow().isEmpty()) {
			jxTAnteilig.setEditable(false);
			jCBDefault.setEnabled(false);
		}
		// Closing the window disposes it without writing anything back.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	/**
	 * Writes the edited values onto the Urlaub passed to the constructor; nothing else is saved
	 * here. Substitute and remarks are always taken, dates only for admins.
	 */
	protected void clickOk() {
			urlaub.setVertretung(jPVertretung.getObject());
			urlaub.setBemerkung(jDBemerkungAllgemein.getText());
			urlaub.setBemerkungPrivat(jDBemerkungPrivat.getText());
			if (launcher.getLoginPerson().getIsAdmin()) {
				urlaub.setDatumVon(jxTFStart.getDate());
				urlaub.setDatumBis(jxTFEnd.getDate());
			}
			// The factor is written only when both share controls are visible, which means only
			// for absences that opened as a single day. An empty share field, or a range that now
			// spans several days, falls back to a full day (1.0).
			if (jxTAnteilig.isVisible() && jCBDefault.isVisible()) {
				urlaub.setFaktor((jxTAnteilig.getDouble() != null && DateUtil.equals(jxTFStart.getDate(), jxTFEnd.getDate())) 
						? jxTAnteilig.getDouble().doubleValue() 
						: 1.0);
			}
			setVisible(false);
			dispose();
	}

	private JPanel getJSPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));

			// OK and Cancel buttons that forward to clickOk and clickCanel, the same methods the
			// action panel uses.
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					clickOk();
				}
			});

			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					clickCanel();
				}
			});

			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	protected void clickCanel() {
		setVisible(false);
		dispose();
	}

	/**
	 * Returns the label for the title. With no cancellation state (KEIN) it translates the main
	 * state; otherwise it translates the cancellation state with a "Storno" prefix. Any unlisted
	 * value yields an empty string, so the title then ends in " - ".
	 */
	private String getZustand() {
		if (urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.KEIN) {
			switch (urlaub.getZustandEnum()) {
			case ABGELEHNT:
				return dict.translate("abgelehnt");
			case BEANTRAGT:
				return dict.translate("beantragt");
			case GENEHMIGT:
				return dict.translate("genehmigt");
			case GEPLANT:
				return dict.translate("geplant");
			case ZURKENNTNIS:
				return dict.translate("zur Kenntnis");
			default:
				return "";
			}
		}
		else {
			switch (urlaub.getStornoZustandEnum()) {
			case ABGELEHNT:
				return dict.translate("Storno abgelehnt");
			case BEANTRAGT:
				return dict.translate("Storno beantragt");
			case GENEHMIGT:
				return dict.translate("Storno genehmigt");
			default:
				return "";
			}
		}
	}

	/**
	 * The data panel fills the first row. The logbook row takes its preferred height, so a hidden
	 * logbook at 0x0 takes no space. In the action panel, OK and HINZUFUEGEN both save; every
	 * other command cancels.
	 */
	private void initialize() {
		JMABPanel mainPanel = getMainPanel();
		double[][] size2 = { { f }, { f, p } };
		mainPanel.setLayout(new TableLayout(size2));
		mainPanel.add(getJPDaten(), "0,0");
		mainPanel.add(getJPLogbuch(), "0,1");
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case HINZUFUEGEN:
				case OK:
					clickOk();
					break;
				default:
					clickCanel();
					break;
				}
			}
		});
	}

	/**
	 * Despite the name, this enables or disables the substitute selector rather than hiding it.
	 */
	public void setVertretungVisible(boolean visible) {
		jPVertretung.setEnabled(visible);
	}

	/**
	 * Shows an information dialog centred on this dialog, titled with the translated "Nachricht".
	 */
	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}

}
