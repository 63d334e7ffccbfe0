/*
 * Shows a modal dialog for recording absences for one person over one or more date ranges. On OK
 * it creates them through the person's createUrlaub and then either starts a matching workflow or
 * creates a notice for each one. The constructor first works out whether part days are allowed and
 * whether there is a single range, because getCenter reads both to build the layout. setData then
 * fills components that getCenter created, so the two must run in that order. Because the dialog
 * is modal, setVisible blocks inside the constructor until dispose, so callers read isKlickOk once
 * construction returns.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Dialog zum Anlegen von Abwesenheiten für eine Person
 */
@SuppressWarnings("serial")
public class DialogUrlaubBeantragen extends AdmileoDialog implements DoActionListener {

	/**
	 * One medium-style date format in the default locale, used to print each range in the summary
	 * list.
	 */
	private final static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * True only when every range is a single day. It decides whether the share field and the
	 * part-day checkbox are added, and whether the checkbox is enabled.
	 */
	private boolean teiltaegigErlauben = false;

	private final DateUtil serverdate;
	/**
	 * True for exactly one range. Then the start and end fields are filled and shown, and the
	 * range list is left out of the layout.
	 */
	private final boolean einzelmodus;
	private JPanel panelCenter;

	private SearchPersonPanel jPVertretung;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	private JxTextField jxTFEnd;
	private JxTextField jxTFGleitzeit;
	private JxTextField jxTFArbeitstage;
	private AscTextField<Double> jxTAnteilig;
	private JMABCheckBox checkTeiltaegig;
	private AdmileoEditorPanel jDBemerkung;
	private AdmileoEditorPanel jDBemerkungPrivat;
	/**
	 * Remaining leave. A value below one day caps the share and forces part-day mode; null means
	 * no cap.
	 */
	private final Double maxNochZuNehmenUrlaub;
	private final boolean isGleitzeit;
	private final boolean withWorkflow;
	private final List<DateRange> zeitbereiche;
	private JxTextField jxTFStart;
	private final Person person;
	/**
	 * Set only after OK or HINZUFUEGEN has created the absences.
	 */
	private boolean klickOk;
	private final IUrlaub.Zustand zustand;
	private JLabel lbBereichsListe;
	private final List<Tageszeitbuchung> selectedObjects;

	public DialogUrlaubBeantragen(final Window windowParent, final ModuleInterface moduleInterface, final LauncherInterface launcher, final String titel,
			final Person person, final List<DateRange> zeitbereiche, final boolean isGleitzeit, final boolean withWorkflow, final Double maxNochZuNehmenUrlaub, final IUrlaub.Zustand zustand, final List<Tageszeitbuchung> selectedObjects) {
		super(windowParent, moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.person = person;
		this.zeitbereiche = zeitbereiche;
		this.isGleitzeit = isGleitzeit;
		this.withWorkflow = withWorkflow;
		this.maxNochZuNehmenUrlaub = maxNochZuNehmenUrlaub;
		this.zustand = zustand;
		this.selectedObjects = selectedObjects;

		setTitle(titel, translate("für ") + person.getName());

		// Starts true and any multi-day range turns it false. For example, ranges [3 Mar] and [5–7
		// Mar] give false, and an empty list leaves it true.
		teiltaegigErlauben = true;

		for (final DateRange dr : zeitbereiche) {
			if (!dr.isEintaegig()) {
				teiltaegigErlauben = false;
			}
		}
		einzelmodus = zeitbereiche.size() == 1;

		this.serverdate = launcher.getDataserver().getServerDate().getOnlyDate();

		setLocationRelativeTo(windowParent);
		setSpaceArroundMainPanel(true);
		// Builds the UI only now, after teiltaegigErlauben and einzelmodus are set, since the
		// layout depends on both.
		getMainPanel().add(getCenter());
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);
		// Must follow getCenter, because it writes into the text fields and the label created
		// there.
		setData();
		setModal(true);
		// With a modal dialog this call returns only after dispose, that is, after the action
		// handler has run.
		pack();
		setVisible(true);
	}

	private void setData() {
		if (einzelmodus) {
			// Index 0 exists because einzelmodus means the list has exactly one range.
			final DateRange dateRange = zeitbereiche.get(0);
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			jxTFStart.setDate(startDate);
			jxTFEnd.setDate(endDate);
		}

		// The working days come from the selected day bookings, not from the ranges. For example,
		// bookings of 1.0 and 0.5 give 1.5.
		double arbeitstage = 0;
		for (final Tageszeitbuchung tzb : selectedObjects) {
			arbeitstage += tzb.getArbeitstag();
		}
		jxTFArbeitstage.setDouble(arbeitstage);

		// Target hours across all ranges, written as text. The field is laid out only when
		// isGleitzeit is set.
		final Duration sollStundenDuration = person.getSollStundenDuration(zeitbereiche);
		jxTFGleitzeit.setText(sollStundenDuration.getName());

		final HTMLStringList html = new HTMLStringList();
		// Each range becomes one line "Von <start> bis <end>". The resulting label is visible only
		// in multi-range mode, because its scroll pane is added only then.
		for (final DateRange zeitbereich : zeitbereiche) {
			final String bereich = translate("Von ") + df.format(zeitbereich.getStartDate()) + translate(" bis ")
					+ df.format(zeitbereich.getEndDate());
			html.add(bereich);
		}

		lbBereichsListe.setText(html.getHTMLStringliste(translate("Abwesenheiten für folgende Bereiche anlegen?"), ""));

	}

	private JPanel getCenter() {
		// Built once. Later calls return the same panel.
		if (panelCenter == null) {

			final Translator translator = launcher.getTranslator();
			panelCenter = new JPanel();
			panelCenter.setBorder(new EmptyBorder(3, 3, 3, 3));
			jPVertretung = new SearchPersonPanel(this, moduleInterface, launcher);
			jPVertretung.setCaption(translate("Vertretung"));
			jPVertretung.setKtmElemente(false);

			jxTFStart = new JxTextField(launcher, "Startdatum", translator, 50, 0);
			jxTFStart.setEditable(false);
			jxTFEnd = new JxTextField(launcher, "Enddatum", translator, 50, 0);
			jxTFEnd.setEditable(false);
			jxTFGleitzeit = new JxTextField(launcher, "Gleitzeit", translator, 50, 0);
			jxTFGleitzeit.setEditable(false);
			jxTFArbeitstage = new JxTextField(launcher, "Arbeitstage", translator, 50, 6);
			jxTFArbeitstage.setZahl(1);
			jxTFArbeitstage.setEditable(false);
			jxTAnteilig = new TextFieldBuilderFloatingPoint(launcher, translator).caption(translate("Anteilig")).get();
			jxTAnteilig.setToolTipText(translate("Teiltägige Abwesenheit. Wertebereich 0,1 - 1,0"));
			// The cast relies on the builder installing a FloatingPointVerifier. The minimum is
			// 0.1 and the maximum is set below to either 1 or the remaining leave.
			final FloatingPointVerifier inputVerifier = ((FloatingPointVerifier) jxTAnteilig.getInputVerifier());
			inputVerifier.setMinValue(0.1d);
			jxTAnteilig.setEditable(false);

			final JPanel jPTmp = new JPanel();
			final double[][] sizeTmp = { { TableLayout.PREFERRED }, // Columns
					{ 14, 23 } }; // Rows
			jPTmp.setLayout(new TableLayout(sizeTmp));

			checkTeiltaegig = new JMABCheckBox(launcher, translate("Teiltägig"));
			checkTeiltaegig.setToolTipText(translate("<html>Teiltägige Abwesenheit.<br>Wertebereich 0,1 - 1,0<br>0,5 für einen halben Tag</html>"));

			// The checkbox always starts unselected here and is enabled only when every range is
			// one day.
			if (teiltaegigErlauben) {
				checkTeiltaegig.setEnabled(true);
				checkTeiltaegig.setSelected(false);
			} else {
				checkTeiltaegig.setSelected(false);
				checkTeiltaegig.setEnabled(false);
			}
			// Remaining leave under one day locks part-day mode on. For example, 0.5 sets both the
			// maximum and the value to 0.5 and disables the checkbox, so the user cannot switch
			// back to a full day.
			if ((maxNochZuNehmenUrlaub != null) && (maxNochZuNehmenUrlaub < 1.0)) {
				inputVerifier.setMaxValue(maxNochZuNehmenUrlaub);
				jxTAnteilig.setValue(maxNochZuNehmenUrlaub);
				checkTeiltaegig.setEnabled(false);
				checkTeiltaegig.setSelected(true);
			} else {
				jxTAnteilig.setValue(1.0d);
				inputVerifier.setMaxValue(1d);
			}
			checkTeiltaegig.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					checkUrlaubTeiltaegig();
				}
			});

			// Run once to bring the field's editable state and value in line with the initial
			// checkbox state.
			checkUrlaubTeiltaegig();
			jPTmp.add(checkTeiltaegig, "0,1"); //$NON-NLS-1$

			jDBemerkung = new AdmileoEditorPanel(this, moduleInterface, launcher);
			jDBemerkung.setText("");

			jDBemerkungPrivat = new AdmileoEditorPanel(this, moduleInterface, launcher);
			jDBemerkungPrivat.setText("");

			lbBereichsListe = new JLabel();
			lbBereichsListe.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

			final JScrollPane jmabScrollPane = new JScrollPane(lbBereichsListe);
			jmabScrollPane.setPreferredSize(new Dimension(getWidth(), 100));

			final JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.setBorder(BorderFactory.createTitledBorder(translate("Anmerkung")));
			tabbedPane.addTab(translate("Allgemein"), jDBemerkung);
			tabbedPane.addTab(translate("Privat"), jDBemerkungPrivat);

			final JPanel jPFlow = new JPanel();
			final FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPFlow.setLayout(flow);
			// One range shows start and end. A single-day range drops the end field and relabels
			// the start field as "Datum".
			if (einzelmodus) {
				jPFlow.add(jxTFStart);
				jPFlow.add(jxTFEnd);
				final boolean eintaegig = zeitbereiche.get(0).isEintaegig();
				if (eintaegig) {
					jPFlow.remove(jxTFEnd);
					jxTFStart.setLabelText(translate("Datum"));
				}
			}
			jPFlow.add(jxTFArbeitstage);

			if (isGleitzeit) {
				jPFlow.add(jxTFGleitzeit);
			}
			if (teiltaegigErlauben) {
				jPFlow.add(jxTAnteilig);
				jPFlow.add(jPTmp);
			}
			// Rows: range list, field row, a zero-height spacer, the substitute search, and
			// remarks taking the rest. The outer columns are 3-pixel margins, and the substitute
			// starts at column 1 while the other rows span all three.
			final double[][] sizePanel = { { 3, TableLayout.FILL, 3 }, // Columns
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, 0, TableLayout.PREFERRED, TableLayout.FILL } }; // Rows
			panelCenter.setLayout(new TableLayout(sizePanel));
			if (!einzelmodus) {
				panelCenter.add(jmabScrollPane, "0,0, 2,0");
			}
			panelCenter.add(jPFlow, "0,1, 2,1");
			panelCenter.add(jPVertretung, "1,3, 2,3");
			panelCenter.add(tabbedPane, "0,4, 2,4");

		}
		return panelCenter;
	}

	/**
	 * The share is editable only while the checkbox is selected. Unselecting resets it to one full
	 * day. Selecting it sets the remaining leave if that is below 1, otherwise 0.5, and moves
	 * focus to the field.
	 */
	private void checkUrlaubTeiltaegig() {
		jxTAnteilig.setEditable(checkTeiltaegig.isSelected());
		if (!checkTeiltaegig.isSelected()) {
			jxTAnteilig.setValue(1d);
			jxTAnteilig.setToolTipText(translate("Anteiligen Urlaub auswählen"), translate(""));
		} else {
			// Ein Resturlaub unter einem Tag begrenzt den Anteil
			if ((maxNochZuNehmenUrlaub != null) && (maxNochZuNehmenUrlaub < 1.0)) {
				jxTAnteilig.setValue(maxNochZuNehmenUrlaub);
			} else {
				jxTAnteilig.setValue(0.5d);
			}
			jxTAnteilig.grabFocus();
		}
	}

	@Override
	public void doActionAndDispose(final CommandActions commandAction) {
		switch (commandAction) {
		case OK:
		case HINZUFUEGEN:
			createAbwesenheit();
			klickOk = true;
			break;
		default:
			break;
		}
		dispose();
	}

	/**
	 * The share is read from the field whether or not it is laid out, so with multi-day ranges it
	 * stays at the value set in getCenter. A workflow is used only when the WFE module is active
	 * and the caller asked for one.
	 */
	private void createAbwesenheit() {
		final Person vertretung = jPVertretung.getObject();
		final String bemerkung = jDBemerkung.getTextOrNull();
		final String bemerkungPrivat = jDBemerkungPrivat.getTextOrNull();
		final Person loginPerson = (Person) launcher.getLoginPerson();
		final Double anteil = jxTAnteilig.getValue();
		final boolean moduleActive = launcher.isModuleActive("WFE");
		final boolean workflowActive = moduleActive && withWorkflow;
		final List<Urlaub> createUrlaub = person.createUrlaub(zeitbereiche, isGleitzeit, vertretung, bemerkung, zustand,
				loginPerson, anteil, workflowActive);
		// The private remark is set on each created absence afterwards, because createUrlaub takes
		// only the general remark.
		for (final Urlaub u : createUrlaub) {
			u.setBemerkungPrivat(bemerkungPrivat);
			if (workflowActive) {
				startWorkflow(u);
			} else {
				u.createAbwesenheitAnTagZugewiesenMeldung();
			}

		}
	}

	/**
	 * Gleitzeit always maps to GLEITZEIT_BEANTRAGEN whatever the state. Otherwise GEPLANT maps to
	 * URLAUB_PLANEN and BEANTRAGT to URLAUB_BEANTRAGEN. For any other state, or when the person
	 * has no workflow of that type, nothing is started for this absence.
	 */
	private void startWorkflow(final Urlaub urlaub) {
		WorkflowType workflowType = null;
		if (isGleitzeit) {
			workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.GLEITZEIT_BEANTRAGEN);
		} else {
			switch (zustand) {
			case GEPLANT:
				workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_PLANEN);
				break;
			case BEANTRAGT:
				workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_BEANTRAGEN);
				break;
			default:
				break;
			}
		}
		Workflow workflow = null;
		if (workflowType != null) {
			workflow = person.getWorkflow(workflowType);
		}
		if (workflow != null) {
			// Parameters by position: 0 is the login person, 1 is the absence's getPerson_2 value,
			// and 3 is the absence itself. Key 2 is not set.
			final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(0, launcher.getLoginPerson());
			map.put(1, urlaub.getPerson_2());
			map.put(3, urlaub);
			final WorkflowPreInstantiationVerifier verifier = new WorkflowPreInstantiationVerifier(moduleInterface, launcher, workflow, map);
			verifier.tryToInstanciateWorkflow(true);
		}
	}

	/**
	 * Read after the constructor returns to learn whether absences were created.
	 */
	public boolean isKlickOk() {
		return klickOk;
	}
}
