/*
 * Provides a scrollable editor for one Schichtplan: a general panel (token, name, start date,
 * check box, description, and a reference choice with duration spinners and holiday check boxes)
 * above a table of its weeks. The constructor builds every widget at once, so the later methods
 * can use the fields without null checks. setModel swaps the edited plan, clears the widgets
 * through setEmptyValues, refills them from the plan and ends in checkEnabled, which recomputes
 * the enabled state. Widget listeners write edits straight into the field schichtplan, while the
 * listener callbacks at the end reload the panel through setModel. The flag
 * enabledKeinWorkcontract is set in checkEnabled and read by the row selection listener and by
 * bearbeiteSchichtwoche.
 */
package de.belnevex.emps.spe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Schichtwoche;
import de.belnevex.emps.server.dataModel.SollzeitTage;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.spe.dialog.DialogSchichtwoche;
import de.belnevex.emps.spe.dialog.DialogSollzeitTage;
import de.belnevex.emps.spe.model.TableModelSchichtplanwoche;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JSPSchichtplan extends JMABScrollPane implements EMPSObjectListener, UIKonstanten  {

	private final Translator dict;
	private final MeisGraphic graphic;

	private JMABButton jBADD;

	private JMABButton jBDelete;

	/**
	 * Click handler tied to one radio button and one reference value. The value is stored only
	 * when a plan is loaded and the button is selected after the click. checkEnabled then switches
	 * the matching spinner and check box on, for example WOCHE enables the weekly pair and
	 * disables the monthly pair.
	 */
	class SollzeitBezugAction implements ClickListener {
		private final Schichtplan.SollzeitBezug sollzeitBezug;
		private final JxRadioButton radioButton;

		public SollzeitBezugAction(Schichtplan.SollzeitBezug sollzeitBezug, JxRadioButton radioButton)
		{
			this.sollzeitBezug = sollzeitBezug;
			this.radioButton = radioButton;
		}

		@Override
		public void itemClick() {
			if ( ( schichtplan != null ) && radioButton.isSelected() ) {
				schichtplan.setSollzeitBezug(sollzeitBezug);
				checkEnabled();
			}
		}
	}

	private JPanel jContentPane = null;

	private JMABPanel			jP0;
	private JMABPanel			jPWocheAll;

	private JxTable<Woche>	jTable;

	private AscTextField< String>			jxName;

	private AdmileoBeschreibungsPanel	jxTDescription;

	private AscTextField< String> jxTToken;

	private final LauncherInterface		launcher;

	/**
	 * Wraps the list vector; setModel fills it with addElements, setEmptyValues empties it with
	 * removeElements, and the add and delete buttons change it one object at a time.
	 */
	private TableModelSchichtplanwoche model;
	private final ModuleInterface 	moduleInterface;
	private List<Woche>	vector;
	private final JFrame gui;

	private Schichtplan schichtplan;
	private JxButton jxBGen;
	private JMABButton jBBearbeiten;
	private JxPanelSingleDate jxStartDatum;

	private JxCheckBoxPanel checkPruefePersonAufSollzeitVerletzung;


	private JxRadioButton radioButtonTag;
	private JxRadioButton radioButtonWoche;
	private JxRadioButton radioButtonMonat;

	private JxDurationSpinnerPanel durationSpinnerSollzeitProWoche;
	private JxDurationSpinnerPanel durationSpinnerSollzeitProMonat;

	private JxCheckBoxPanel checkFeiertageBezahltProWoche;
	private JxCheckBoxPanel checkFeiertageBezahltProMonat;

	/**
	 * True only while a plan is loaded whose workcontract list is empty; it is recomputed on every
	 * checkEnabled call and gates the add button, the start date, the delete and edit buttons and
	 * bearbeiteSchichtwoche.
	 */
	private boolean enabledKeinWorkcontract;

	/**
	 * Builds the whole component tree in the constructor through getJContentPane. Every widget
	 * field is therefore set before setModel or checkEnabled can run.
	 */
	public JSPSchichtplan(ModuleInterface module, LauncherInterface lau)
	{
		super(lau);
		this.gui					= module.getFrame();
		this.dict					= lau.getTranslator();
		this.graphic				= lau.getGraphic();

		this.moduleInterface		= module;
		this.launcher				= lau;

		this.setViewportView(getJContentPane());
	}

	private JPanel getJContentPane()
	{
		if(jContentPane == null)
		{
			jContentPane = new JPanel();

			// One column filling the width; the general panel takes its preferred height and the
			// week panel fills the rest.
			double[][] size  = { { TableLayout.FILL }, { TableLayout.PREFERRED,TableLayout.FILL } };

			jContentPane.setLayout(new TableLayout(size));

			jContentPane.add(getJPGenerell(), "0,0");
			jContentPane.add(getJPWocheAll(), "0,1");

		}
		return jContentPane;
	}

	/**
	 * Built once, then the cached panel is returned. The listeners for token, name, description,
	 * start date and the violation check call schichtplan without a null check, so they need
	 * setModel to have loaded a plan before the user commits a value.
	 */
	private JPanel getJPGenerell()
	{
		if(jP0 == null)
		{
			jP0 = new JMABPanel(launcher);
			jP0.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemein")));

			jxTToken = new TextFieldBuilderText(launcher, dict, 20)
			.caption(dict.translate("Kennung"))
			.get();
			jxTToken.setEMPSModulAbbildId("M_SPE");
			jxTToken.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					schichtplan.setToken(textField.getValue());
				}
			});

			jxBGen = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForAnything().getGenPNumber(), dict, true);
			jxBGen.setEMPSModulAbbildId("M_SPE");
			jxBGen.setToolTipText(dict.translate("Kennung generieren"));
			jxBGen.addClickListener(new ClickListener() {
				@Override
				public void itemClick() {
				}
			});
			jxBGen.setEnabled(false);

			jxName = new TextFieldBuilderText(launcher, dict, 40)
			.caption(dict.translate("Name"))
			.get();
			jxName.setEMPSModulAbbildId("M_SPE");

			jxName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					schichtplan.setName(textField.getValue());
				}
			});

			JMABPanel panelSollzeitBezug = new JMABPanel(launcher);
			radioButtonTag = new JxRadioButton(launcher, dict.translate("Sollzeitvorgabe pro Tag"), dict, false, false);
			radioButtonTag.setEMPSModulAbbildId("M_SPE");

			radioButtonTag.addClickListener(new SollzeitBezugAction(Schichtplan.SollzeitBezug.TAG, radioButtonTag));

			radioButtonWoche = new JxRadioButton(launcher, dict.translate("Sollzeitvorgabe pro Woche"), dict, false, false);
			radioButtonWoche.setEMPSModulAbbildId("M_SPE");

			radioButtonWoche.addClickListener(new SollzeitBezugAction(Schichtplan.SollzeitBezug.WOCHE, radioButtonWoche));

			radioButtonMonat = new JxRadioButton(launcher, dict.translate("Sollzeitvorgabe pro Monat"), dict, false, false);
			radioButtonMonat.setEMPSModulAbbildId("M_SPE");

			radioButtonMonat.addClickListener(new SollzeitBezugAction(Schichtplan.SollzeitBezug.MONAT, radioButtonMonat));


			// The group is built from the inner Swing buttons, so selecting one reference
			// deselects the other two.
			ButtonGroup buttonGroupSollzeitBezug = new ButtonGroup();
			buttonGroupSollzeitBezug.add(radioButtonTag.getRadioButton());
			buttonGroupSollzeitBezug.add(radioButtonWoche.getRadioButton());
			buttonGroupSollzeitBezug.add(radioButtonMonat.getRadioButton());

			durationSpinnerSollzeitProWoche = new JxDurationSpinnerPanel(dict.translate("Sollzeit"), launcher, dict, graphic);
			durationSpinnerSollzeitProWoche.setEMPSModulAbbildId("M_SPE");

			// Both spinners write the same setSollzeit, and both holiday check boxes write the
			// same setFeiertageBezahlt. checkEnabled enables only the pair that matches the
			// current reference.
			durationSpinnerSollzeitProWoche.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration duration) {
					if ( schichtplan != null ) {
						schichtplan.setSollzeit(duration);
					}
				}
			});

			checkFeiertageBezahltProWoche = new JxCheckBoxPanel(launcher, dict.translate("Feiertage Bezahlt"), dict, false, false);
			checkFeiertageBezahltProWoche.setEMPSModulAbbildId("M_SPE");

			checkFeiertageBezahltProWoche.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					if ( schichtplan != null ) {
						schichtplan.setFeiertageBezahlt(value);
					}
				}
			});

			durationSpinnerSollzeitProMonat = new JxDurationSpinnerPanel(dict.translate("Sollzeit"), launcher, dict, graphic);
			durationSpinnerSollzeitProMonat.setEMPSModulAbbildId("M_SPE");

			durationSpinnerSollzeitProMonat.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration duration) {
					if ( schichtplan != null ) {
						schichtplan.setSollzeit(duration);
					}
				}
			});

			checkFeiertageBezahltProMonat = new JxCheckBoxPanel(launcher, dict.translate("Feiertage Bezahlt"), dict, false, false);
			checkFeiertageBezahltProMonat.setEMPSModulAbbildId("M_SPE");

			checkFeiertageBezahltProMonat.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					if ( schichtplan != null ) {
						schichtplan.setFeiertageBezahlt(value);
					}
				}
			});

			// Three by three grid: column 0 holds the reference buttons, column 1 the spinners and
			// column 2 the holiday check boxes. Row 0 holds only the per-day button, and row 1 or
			// 2 holds the weekly or monthly pair.
			double[][] sizePanelSollzeitBezug = {
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
			TableLayout tableLayoutPanelSollzeitBezug = new TableLayout(sizePanelSollzeitBezug);
			tableLayoutPanelSollzeitBezug.setHGap(30);
			panelSollzeitBezug.setLayout(tableLayoutPanelSollzeitBezug);
			panelSollzeitBezug.add(radioButtonTag, "0,0");
			panelSollzeitBezug.add(radioButtonWoche, "0,1");
			panelSollzeitBezug.add(radioButtonMonat, "0,2");
			//SollzeitProWoche
			panelSollzeitBezug.add(durationSpinnerSollzeitProWoche, "1,1");
			panelSollzeitBezug.add(checkFeiertageBezahltProWoche, "2,1");

			// SollzeitProMonat
			panelSollzeitBezug.add(durationSpinnerSollzeitProMonat, "1,2");
			panelSollzeitBezug.add(checkFeiertageBezahltProMonat, "2,2 ");

			// Only an initial state before any plan exists; setModel clears the buttons and then
			// selects the one that matches the loaded plan.
			radioButtonTag.setSelected(true);

			jxTDescription = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			jxTDescription.setEMPSModulAbbildId("M_SPE");
			jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String str) {
					schichtplan.setBeschreibung(str);
				}
			});

			jxStartDatum = new JxPanelSingleDate("Startdatum", launcher);
			jxStartDatum.setEMPSModulAbbildId("M_SPE");
			jxStartDatum.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					schichtplan.setValidStart(date);
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
					// nicht implementiert
				}
			});

			checkPruefePersonAufSollzeitVerletzung = new JxCheckBoxPanel(launcher,
					dict.translate("prüfe Personen auf Sollzeitverletzung"), dict,
					false, false);
			checkPruefePersonAufSollzeitVerletzung.setEMPSModulAbbildId("M_SPE");
			checkPruefePersonAufSollzeitVerletzung.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					schichtplan.setPruefePersonAufSollzeitVerletzung(value);
				}
			});

			// Columns are 100 pixels for the token, 23 for the generate button, then preferred and
			// fill. The name spans columns 2 to 3, the check box and description span the full
			// width, and the reference panel sits in a final row that is 100 pixels high.
			double[][] size = { { 100, 23, TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 100 } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			jP0.setLayout(tableLayout);
			jP0.add(jxTToken, "0,0");
			jP0.add(jxBGen, "1,0");
			jP0.add(jxName, "2,0 3,0");
			jP0.add(jxStartDatum, "0,1, 1,1");
			jP0.add(checkPruefePersonAufSollzeitVerletzung, "0,2 3,2");
			jP0.add(jxTDescription, "0,3 3,3");
			jP0.add(panelSollzeitBezug, "0,4 3,4");
		}
		return jP0;
	}

	/**
	 * Called by the edit button and by a double click. It acts only when the plan has no
	 * workcontracts and a row is selected. The row's runtime type picks the dialog: Schichtwoche
	 * opens DialogSchichtwoche and SollzeitTage opens DialogSollzeitTage, and any other Woche is
	 * ignored.
	 */
	protected void bearbeiteSchichtwoche() {
		if ( enabledKeinWorkcontract && jTable.getSelectedRow() > -1 ) {
			Woche sw = jTable.getObjectAtRow(jTable.getSelectedRow());
			if (sw instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche) sw ;
				DialogSchichtwoche dsw = new DialogSchichtwoche(gui, launcher,
						schichtplan);
				// The dialog receives the row object itself, so after a confirmed edit the table
				// only needs fireTableDataChanged to repaint; the row is not replaced.
				dsw.setSchichtwoche(schichtwoche );
				dsw.setVisible(true);
				// isCancel is read right after setVisible returns, and a non-null result is taken
				// as a confirmed edit.
				if (!dsw.isCancel()) {

					Schichtwoche swTMP = dsw.getSchichtwoche();
					if (swTMP != null) {
						model.fireTableDataChanged();
					}

				}
			}
			else {
				if (sw instanceof SollzeitTage) {
					SollzeitTage sollzeitTage = (SollzeitTage) sw ;
					DialogSollzeitTage dsw = new DialogSollzeitTage(gui, launcher,
							schichtplan);
					dsw.setSchichtwoche(sollzeitTage );
					dsw.setVisible(true);
					if (!dsw.isCancel()) {

						SollzeitTage swTMP = dsw.getSchichtwoche();
						if (swTMP != null) {
							model.fireTableDataChanged();
						}

					}
				}
			}
		}
	}

	/**
	 * Built once: a toolbar with add, delete and edit buttons above the week table. All three
	 * buttons start disabled until checkEnabled or a row selection turns them on.
	 */
	private JPanel getJPWocheAll() {
		if (jPWocheAll == null) {
			jPWocheAll = new JMABPanel(launcher);
			jPWocheAll.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Wochen (zyklische Wiederholung)")));

			jBADD = new JMABButtonLesendGleichKeinRecht(launcher, graphic
					.getIconsForNavigation().getAdd());
			jBADD.setEMPSModulAbbildId("M_SPE");
			jBADD.setToolTipText(dict.translate("Hinzufügen einer Woche"));
			jBADD.setEnabled(false);
			jBADD.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (schichtplan != null) {
						// The plan's reference picks the kind of new row. TAG creates a
						// Schichtwoche, and WOCHE or MONAT creates a SollzeitTage. Both dialogs
						// receive the plan, and the result is only appended to the table model
						// here.
						if (schichtplan.getSollzeitBezugObject() == Schichtplan.SollzeitBezug.TAG) {
							DialogSchichtwoche sw = new DialogSchichtwoche(gui,
									launcher, schichtplan);
							sw.setVisible(true);
							if (!sw.isCancel()) {

								Schichtwoche swTMP = sw.getSchichtwoche();
								if (swTMP != null) {
									model.addObject(swTMP);
								}

							}
						} else {
							DialogSollzeitTage sw = new DialogSollzeitTage(gui,
									launcher, schichtplan);
							sw.setVisible(true);
							if (!sw.isCancel()) {

								SollzeitTage swTMP = sw.getSchichtwoche();
								if (swTMP != null) {
									model.addObject(swTMP);
								}

							}
						}
					}
				}
			});

			jBDelete = new JMABButtonLesendGleichKeinRecht(launcher, graphic
					.getIconsForNavigation().getDelete());
			jBDelete.setEMPSModulAbbildId("M_SPE");
			jBDelete.setEnabled(false);
			jBDelete.setToolTipText(dict.translate("Löschen einer Woche"));
			jBDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each selected row index is looked up in the model list and the object found
					// there is removed from the model.
					List<Woche> list = model.getObjects();
					Woche schichtWoche = null;

					int selectedRows[] = jTable.getSelectedRows();
					for (int i = 0; i < selectedRows.length; i++) {

						schichtWoche = list.get(selectedRows[i]);

						if (schichtWoche != null) {
							model.removeObject(schichtWoche);
						}
					}
					// Removing rows can leave nothing selected, and then the row buttons are
					// switched off directly.
					if (jTable.getSelectedRow() < 0) {
						jBDelete.setEnabled(false);
						jBBearbeiten.setEnabled(false);
					}
				}
			});


			jBBearbeiten  = new JMABButtonLesendGleichKeinRecht(launcher, graphic
					.getIconsForNavigation().getEdit());
			jBBearbeiten.setEMPSModulAbbildId("M_SPE");
			jBBearbeiten.setEnabled(false);
			jBBearbeiten.setToolTipText(dict.translate("Bearbeiten einer Woche"));
			jBBearbeiten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					bearbeiteSchichtwoche();
				}
			});

			vector = new ArrayList<Woche>();
			// The table key joins the module name with a fixed suffix and names this table to
			// JxTable.
			model = new TableModelSchichtplanwoche(vector, launcher);

			jTable = new JxTable<Woche>(launcher, model, false, moduleInterface.getModuleName()
					+ ".Schichtplan.Schichtplanwoche");
			jTable.setEMPSModulAbbildId("M_SPE");
			jTable.getDoubleClickComponent().setEMPSModulAbbildId("M_SPE");
			jTable.automaticTableColumnWidth();
			jTable.setRowSelectionAllowed(true);

			// The same renderer type is registered for generic, time, duration and integer cells.
			jTable.setDefaultRenderer(Object.class, new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(TimeUtil.class, new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(Duration.class, new JxTableRenderer(launcher));
			jTable.setDefaultRenderer(Integer.class, new JxTableRenderer(launcher));
			jTable.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface
					.getFrame(), moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {


				}
			});
			// With a row selected, delete and edit follow enabledKeinWorkcontract. With one
			// workcontract on the plan, for example, a selection still leaves both disabled.
			jTable.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (jTable.getSelectedRow() > -1) {
						jBDelete.setEnabled(enabledKeinWorkcontract);
						jBBearbeiten.setEnabled(enabledKeinWorkcontract);
					} else {
						jBDelete.setEnabled(false);
						jBBearbeiten.setEnabled(false);
					}
				}
			});

			jTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a left double click opens the edit dialog; single clicks just change
					// the selection.
					if (e.getClickCount() == 2
							&& SwingUtilities.isLeftMouseButton(e)) {
						bearbeiteSchichtwoche();
					}

				}
			});

			JMABScrollPane jSPwochen = new JMABScrollPane(launcher);
			jSPwochen.setEMPSModulAbbildId("M_SPE");

			jSPwochen.setViewportView(jTable);

			// Three 23 pixel button columns and a filling column. The table scroll pane spans all
			// four columns in a 150 pixel row.
			double[][] size = { { 23, 23, 23, TableLayout.FILL },
							{ 23, 150 } };
			jPWocheAll.setLayout(new JxTableLayout(size));
			jPWocheAll.add(jBADD, "0,0");
			jPWocheAll.add(jBDelete, "1,0");
			jPWocheAll.add(jBBearbeiten, "2,0");
			jPWocheAll.add(jSPwochen, "0,1, 3,1");
		}
		return jPWocheAll;
	}

	/**
	 * The listener is removed from the previous plan before the field is replaced, so events from
	 * that plan no longer reload this panel. setEmptyValues then clears every widget and the
	 * table, so nothing stale from the old plan survives. With sp null the panel stays blank and
	 * checkEnabled disables the edit controls.
	 */
	public void setModel(Schichtplan sp) {
		if (schichtplan != null) {
			schichtplan.removeEMPSObjectListener(this);
		}
		schichtplan = sp;
		setEmptyValues();
		if (schichtplan != null) {
			schichtplan.addEMPSObjectListener(this);
			jxTToken.setValue(schichtplan.getToken());
			jxName.setValue(schichtplan.getName());


			Schichtplan.SollzeitBezug sollzeitBezugObject = schichtplan.getSollzeitBezugObject();

			// A switch on an enum needs a non-null value and throws NullPointerException on null.
			// Only MONAT and WOCHE fill their spinner and check box, and TAG leaves both cleared.
			switch ( sollzeitBezugObject ) {
			case MONAT:
				radioButtonMonat.setSelected(true);
				durationSpinnerSollzeitProMonat.setDuration(schichtplan.getSollzeitDuration());
				checkFeiertageBezahltProMonat.setValue(schichtplan.getFeiertageBezahlt());
				break;
			case TAG:
				radioButtonTag.setSelected(true);
				break;
			case WOCHE:
				radioButtonWoche.setSelected(true);
				durationSpinnerSollzeitProWoche.setDuration(schichtplan.getSollzeitDuration());
				checkFeiertageBezahltProWoche.setValue(schichtplan.getFeiertageBezahlt());
				break;
			default:
				break;

			}

			jxStartDatum.setDate(schichtplan.getValidStart());
			jxTDescription.setText(schichtplan.getBeschreibung());
			checkPruefePersonAufSollzeitVerletzung.setValue(schichtplan.getPruefePersonAufSollzeitVerletzung());

			// The table is refilled from getWochen only, after removeElements in setEmptyValues
			// has emptied it.
			model.addElements(schichtplan.getWochen());
		}
		jTable.setModel(model);
		checkEnabled();
	}

	/**
	 * Computes two flags. enabledKeineWoche is true only when the plan has neither weeks nor
	 * SollzeitTage entries, where null and empty both count as none. The radio buttons stay
	 * editable only then, so the reference is locked once the first row exists. Row buttons are
	 * not handled here but by the selection listener and setEmptyValues.
	 */
	private void checkEnabled() {
		boolean enabledKeineWoche = false;
		enabledKeinWorkcontract = false;
		if ( schichtplan != null ) {
			List<Woche> wochen = schichtplan.getWochen();
			List<SollzeitTage> sollzeitTage = schichtplan.getSollzeitTage();
			if ( ( wochen == null || wochen.isEmpty() ) && ( sollzeitTage == null || sollzeitTage.isEmpty() ) ) {
				enabledKeineWoche = true;
			}
			enabledKeinWorkcontract = schichtplan.getWorkcontracts().isEmpty();
		}

		radioButtonTag.setEditable(enabledKeineWoche);
		radioButtonWoche.setEditable(enabledKeineWoche);
		radioButtonMonat.setEditable(enabledKeineWoche);

		// The two inequality tests leave WOCHE as the only known reference that enables the weekly
		// pair, and the next pair needs MONAT. For a MONAT plan with no weeks the monthly spinner
		// and check box are on and the weekly pair is off; after one week is added all four are
		// off.
		durationSpinnerSollzeitProWoche.setEnabled(
				enabledKeineWoche
				&& schichtplan != null
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.TAG
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.MONAT);
		checkFeiertageBezahltProWoche.setEditable(
				enabledKeineWoche
				&& schichtplan != null
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.TAG
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.MONAT);
		durationSpinnerSollzeitProMonat.setEnabled(
				enabledKeineWoche
				&& schichtplan != null
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.TAG
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.WOCHE);
		checkFeiertageBezahltProMonat.setEditable(
				enabledKeineWoche
				&& schichtplan != null
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.TAG
				&& schichtplan.getSollzeitBezugObject() != Schichtplan.SollzeitBezug.WOCHE);
		// Start date and the add button depend only on the plan having no workcontracts, not on
		// its weeks.
		jxStartDatum.setEnabled(enabledKeinWorkcontract);
		jBADD.setEnabled(enabledKeinWorkcontract);
	}

    /**
     * Called only from setModel before the new plan's values are loaded. Besides blanking every
     * field, it makes both holiday check boxes read-only and turns off the delete and edit buttons
     * until checkEnabled or a new selection turns them on.
     */
    private void setEmptyValues()
    {

    	jxTToken.setValue("");
    	jxName.setValue("");

    	radioButtonTag.setSelected(false);
    	radioButtonWoche.setSelected(false);
    	radioButtonMonat.setSelected(false);

    	checkFeiertageBezahltProWoche.setEditable(false);
    	checkFeiertageBezahltProWoche.setValue(false);
    	durationSpinnerSollzeitProWoche.setDuration((Duration) null);

    	checkFeiertageBezahltProMonat.setEditable(false);
    	checkFeiertageBezahltProMonat.setValue(false);
    	durationSpinnerSollzeitProMonat.setDuration((Duration) null);


		jxStartDatum.setDate(null);
		checkPruefePersonAufSollzeitVerletzung.setValue(false);
    	jxTDescription.setText(null);

		jBDelete.setEnabled(false);
		jBBearbeiten.setEnabled(false);
		model.removeElements();
    }

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject,
	 *      java.lang.String, java.lang.Object)
	 */

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Any attribute change on the displayed plan, compared with equals, reloads the whole
		// panel. setModel removes this listener from that same plan and adds it again. The local
		// variable hides the field of the same name.
		if(theObject instanceof Schichtplan) {
			Schichtplan schichtplan = (Schichtplan) theObject;
			if (theObject.equals(this.schichtplan)) {
				setModel(schichtplan);
			}
		}
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A newly created SollzeitTage or Schichtwoche whose plan equals the displayed one
		// triggers a full reload. That refills the table and reruns checkEnabled, which locks the
		// reference buttons once the first row exists.
		if ( theObject instanceof SollzeitTage ) {
			SollzeitTage sollzeitTage = (SollzeitTage) theObject;
			if ( sollzeitTage.getSchichtplan().equals(schichtplan) ) {
				setModel(sollzeitTage.getSchichtplan());
			}
		}
		else if(theObject instanceof Schichtwoche) {
			Schichtwoche schichtwoche = (Schichtwoche) theObject;
			if (schichtwoche.getSchichtplan().equals(schichtplan)) {
				setModel(schichtwoche.getSchichtplan());
			}
		}
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Any deleted object only triggers a recount of the enabled state from the plan's current
		// lists, with no reload. Once the plan no longer lists any week, the reference buttons
		// become editable again.
		checkEnabled();
	}
}
