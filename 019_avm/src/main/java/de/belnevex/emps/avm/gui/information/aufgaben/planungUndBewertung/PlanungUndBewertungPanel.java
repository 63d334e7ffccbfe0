/*
 * Shows and edits the planning and rating data of one task: two rating-class combo boxes, a
 * priority box, a latest end date, planned, booked and remaining working time, the completion
 * version, and an embedded table panel. setObject binds the form to a task, fills every control
 * from it and registers this form as listener on the task and on each of its time bookings. Edits
 * travel back through the combo action listeners, the date listener and the duration listener,
 * which write straight into the bound task. Change notifications on the task or its bookings come
 * back through attributeChanged, objectCreated and objectDeleted, which either reselect one
 * control or rebind the whole form.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class PlanungUndBewertungPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    /**
     * The task currently bound by setObject, or null when none is bound; the date and duration
     * listeners and every combo action listener write into it.
     */
    private PaamAufgabe paamAufgabe;

	private JMABComboBox interneBewertungsklasseCombobox;
	/**
	 * Built lazily and bound to whatever task was set when it was created, so setObject clears it
	 * before each refill to get a listener for the current task; the same holds for the other
	 * three combo listener fields.
	 */
	private ActionListener interneBewertungsklasseComboboxActionListener;

	private JMABComboBox externeBewertungsklasseCombobox;
	private ActionListener externeBewertungsklasseComboboxActionListener;

	private JMABComboBox prioritaetCombobox;
	private ActionListener prioritaetComboboxActionListener;

	private JxPanelSingleDate fertigstellungsdatumPanel;

	private JxDurationSpinnerPanel geplanteBearbeitungszeitDurationSpinner;
	private AscTextField<Duration> gebuchteBearbeitungszeitTextField;
	private AscTextField<Duration> restlicheBearbeitungszeitTextField;

	private JMABComboBox versionDerFertigstellungCombobox;
	private ActionListener versionDerFertigstellungComboboxActionListener;

	private PlanungUndBewertungTablePanel planungUndBewertungTablePanel;

	/**
	 * Builds all child controls eagerly through their lazy getters and places them in the grid; no
	 * task is bound until setObject is called.
	 */
	public PlanungUndBewertungPanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.PLANUNG_UND_BEWERTUNG(true)));
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung");

		// Four equal columns of 25% width each, two rows of 37 pixels for the input controls, and
		// a last row that takes the remaining height.
		TableLayout tableLayout = new TableLayout(new double[][]{{0.25, 0.25, 0.25, 0.25},{37, 37, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);

		this.add(getInterneBewertungsklasseCombobox(), "0, 0");
		this.add(getExterneBewertungsklasseCombobox(), "1, 0");
		this.add(getPrioritaetCombobox(), "2, 0");
		this.add(getFertigstellungsdatumPanel(), "3, 0");

		this.add(getGeplanteBearbeitungszeitDurationSpinner(), "0, 1");
		this.add(getGebuchteBearbeitungszeitTextField(), "1, 1");
		this.add(getRestlicheBearbeitungszeitTextField(), "2, 1");
		this.add(getVersionDerFertigstellungCombobox(), "3, 1");

		// The constraint "0, 2, 3, 2" spans the table panel from column 0 to column 3 in the last
		// row, so it takes the full width.
		this.add(getPlanungUndBewertungTablePanel(), "0, 2, 3, 2");
	}

	/**
	 * Created on first call and reused afterwards; the caption border is placed outside the combo
	 * box's own border so both are drawn.
	 */
	private JMABComboBox getInterneBewertungsklasseCombobox() {
		if (interneBewertungsklasseCombobox == null) {
			interneBewertungsklasseCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			interneBewertungsklasseCombobox.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_InterneBewertungsklasse");
			interneBewertungsklasseCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.INTERN_KLEIN(true))), interneBewertungsklasseCombobox.getBorder()));
			interneBewertungsklasseCombobox.setToolTipText(null);
		}

		return interneBewertungsklasseCombobox;
	}

	/**
	 * Key 0 is passed here and again in the matching refillCombobox calls in setObject, which
	 * pairs this listener with the internal rating combo box.
	 */
	private ActionListener getInterneBewertungsklasseComboboxActionListener(){
		if (interneBewertungsklasseComboboxActionListener == null) {
			interneBewertungsklasseComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, 0);
		}

		return interneBewertungsklasseComboboxActionListener;
	}

	private JMABComboBox getExterneBewertungsklasseCombobox() {
		if (externeBewertungsklasseCombobox == null) {
			externeBewertungsklasseCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			externeBewertungsklasseCombobox.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_ExterneBewertungsklasse");
			externeBewertungsklasseCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.EXTERN_KLEIN(true))), externeBewertungsklasseCombobox.getBorder()));
			externeBewertungsklasseCombobox.setToolTipText(null);
		}

		return externeBewertungsklasseCombobox;
	}

	private ActionListener getExterneBewertungsklasseComboboxActionListener(){
		if (externeBewertungsklasseComboboxActionListener == null) {
			externeBewertungsklasseComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, 1);
		}

		return externeBewertungsklasseComboboxActionListener;
	}

	private JMABComboBox getPrioritaetCombobox(){
		if (prioritaetCombobox == null) {
			prioritaetCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			prioritaetCombobox.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_Prioritaet");
			prioritaetCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.PRIORITAET(true)), prioritaetCombobox.getBorder()));
		}

		return prioritaetCombobox;
	}

	private ActionListener getPrioritaetComboboxActionListener(){
		if (prioritaetComboboxActionListener == null) {
			// Uses the attribute name "interne_prioritaet" as key, the same name attributeChanged
			// checks to reselect the priority.
			prioritaetComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, "interne_prioritaet");
		}

		return prioritaetComboboxActionListener;
	}

	/**
	 * The panel is captioned with the latest end date text, but its selection is written to the
	 * task's erledigtAm value and attributeChanged reads it back from there.
	 */
	private JxPanelSingleDate getFertigstellungsdatumPanel(){
		if (fertigstellungsdatumPanel == null) {
			fertigstellungsdatumPanel = new JxPanelSingleDate(TranslatorTexteAsm.SPAETESTER_ENDTERMIN(true), getLauncherInterface());
			fertigstellungsdatumPanel.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_Fertigstellungsdatum");

			fertigstellungsdatumPanel.addChangeListener(new DateListener() {
				// Range selections are ignored; only the single-date callback below changes the
				// task.
				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}

				@Override
				public void itemDateSelected(DateUtil dateUtil) {
					paamAufgabe.setErledigtAm(dateUtil);
				}
			});
		}

		return fertigstellungsdatumPanel;
	}

	private JMABComboBox getVersionDerFertigstellungCombobox() {
		if (versionDerFertigstellungCombobox == null) {
			versionDerFertigstellungCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			versionDerFertigstellungCombobox.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_VersionDerFertigstellung");
			versionDerFertigstellungCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.VERSION_DER_FERTIGSTELLUNG(true)), versionDerFertigstellungCombobox.getBorder()));
			// Starts disabled; setEnabled(true) from setObject enables it once a task is bound.
			versionDerFertigstellungCombobox.setEnabled(false);
		}

		return versionDerFertigstellungCombobox;
	}

	/**
	 * Pairs key 3 with the completion version combo box, the same key setObject passes when
	 * refilling it.
	 */
	private ActionListener getBehobenInVersionComboboxActionListener(){
		if (versionDerFertigstellungComboboxActionListener == null) {
			versionDerFertigstellungComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, 3);
		}

		return versionDerFertigstellungComboboxActionListener;
	}

	/**
	 * Changes in the spinner are stored on the task as a whole number of minutes through
	 * setPlanstunden.
	 */
	private JxDurationSpinnerPanel getGeplanteBearbeitungszeitDurationSpinner(){
		if (geplanteBearbeitungszeitDurationSpinner == null) {
			geplanteBearbeitungszeitDurationSpinner = new JxDurationSpinnerPanel(TranslatorTexteAsm.GEPLANTE_BEARBEITUNGSZEIT(true), getLauncherInterface(), getLauncherInterface().getTranslator(), getLauncherInterface().getGraphic());
			geplanteBearbeitungszeitDurationSpinner.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_GeplanteBearbeitungszeit");
			geplanteBearbeitungszeitDurationSpinner.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					// A cleared spinner delivers null and is stored as 0; otherwise a
					// getMinutenAbsolut value of 90 is cast to the int 90 and stored.
					int minutenAbsolut = 0;

					if (duration != null) {
						minutenAbsolut = (int)duration.getMinutenAbsolut();
					}
					paamAufgabe.setPlanstunden(minutenAbsolut);
				}
			});
			geplanteBearbeitungszeitDurationSpinner.setToolTipText(MultiLineToolTipUI.getToolTipText(
					"<b>" +  TranslatorTexteAsm.GEPLANTE_BEARBEITUNGSZEIT(true) + "</b><br>", TranslatorTexteAsm.GEPLANTE_BEARBEITUNGSZEIT_TOOLTIP(true)));
		}

		return geplanteBearbeitungszeitDurationSpinner;
	}

	/**
	 * Read-only field; it only shows the task's booked time set in setObject.
	 */
	private AscTextField<Duration> getGebuchteBearbeitungszeitTextField(){
		if (gebuchteBearbeitungszeitTextField == null) {
			gebuchteBearbeitungszeitTextField = new TextFieldBuilderDuration(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false).caption(TranslatorTexteAsm.GEBUCHTE_BEARBEITUNGSZEIT(true)).get();
			gebuchteBearbeitungszeitTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_GebuchteBearbeitungszeit");
			gebuchteBearbeitungszeitTextField.setToolTipText(TranslatorTexteAsm.GEBUCHTE_BEARBEITUNGSZEIT(true), TranslatorTexteAsm.GEBUCHTE_BEARBEITUNGSZEIT_TOOLTIP(true));
		}

		return gebuchteBearbeitungszeitTextField;
	}

	/**
	 * Read-only as well, filled from the task's remaining time in setObject and refreshed whenever
	 * setObject runs again.
	 */
	private AscTextField<Duration> getRestlicheBearbeitungszeitTextField(){
		if (restlicheBearbeitungszeitTextField == null) {
			restlicheBearbeitungszeitTextField = new TextFieldBuilderDuration(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false).caption(TranslatorTexteAsm.RESTLICHE_BEARBEITUNGSZEIT(true)).get();
			restlicheBearbeitungszeitTextField.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_RestlicheBearbeitungszeit");
			restlicheBearbeitungszeitTextField.setToolTipText(TranslatorTexteAsm.RESTLICHE_BEARBEITUNGSZEIT(true), TranslatorTexteAsm.RESTLICHE_BEARBEITUNGSZEIT_TOOLTIP(true));
		}

		return restlicheBearbeitungszeitTextField;
	}

	/**
	 * Public so callers can reach the embedded table; the empty border keeps it flush with the
	 * grid cell.
	 */
	public PlanungUndBewertungTablePanel getPlanungUndBewertungTablePanel() {
		if (planungUndBewertungTablePanel == null) {
			planungUndBewertungTablePanel = new PlanungUndBewertungTablePanel(this.getParentWindow(), getLauncherInterface(), getModuleInterface());
			planungUndBewertungTablePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return planungUndBewertungTablePanel;
	}

	/**
	 * Undoes the registrations made in setObject on the task and each of its bookings and lets the
	 * table panel drop its own; does nothing when no task is bound.
	 */
	@Override
    public void removeAllEMPSObjectListener() {
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);

			for (Stundenbuchung stundenbuchung : paamAufgabe.getStundenbuchungen()) {
				stundenbuchung.removeEMPSObjectListener(this);
			}

			getPlanungUndBewertungTablePanel().removeAllEMPSObjectListener();
		}
	}

	/**
	 * Binds the form to a task when the argument is a PaamAufgabe and fills all controls from it;
	 * any other argument, null included, clears the form and disables it.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Clearing branch: the task field is set to null first, so the fresh combo listeners and
		// refills below are built against no task and get empty lists.
		if (!(abstractPersistentEMPSObject instanceof PaamAufgabe)) {
			this.paamAufgabe = null;

			setEnabled(false);

			getPlanungUndBewertungTablePanel().setObject(null);

			// Nulling the field before the getter call inside refillCombobox forces a new listener
			// bound to the now empty task.
			this.interneBewertungsklasseComboboxActionListener = null;

			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, Integer.valueOf(0), Collections.emptyList(),
					getInterneBewertungsklasseCombobox(), getInterneBewertungsklasseComboboxActionListener(), true, true);

			externeBewertungsklasseComboboxActionListener = null;

			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, Integer.valueOf(1), Collections.emptyList(),
					getExterneBewertungsklasseCombobox(), getExterneBewertungsklasseComboboxActionListener(), true, true);

			prioritaetComboboxActionListener = null;

			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, "interne_prioritaet", Collections.<Integer>emptyList(),
					getPrioritaetCombobox(), getPrioritaetComboboxActionListener(), true, false);

			versionDerFertigstellungComboboxActionListener = null;

			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, Integer.valueOf(3), Collections.<PaamVersion>emptyList(),
					getVersionDerFertigstellungCombobox(), getBehobenInVersionComboboxActionListener(), true, true);

			// All displayed values are reset so nothing from the previously bound task remains
			// visible.
			getFertigstellungsdatumPanel().setDate(null);
			getGeplanteBearbeitungszeitDurationSpinner().setDuration((Duration)null);
			getGebuchteBearbeitungszeitTextField().setValue(null);
			getRestlicheBearbeitungszeitTextField().setValue(null);

		getFertigstellungsdatumPanel().setDate(null);
			getVersionDerFertigstellungCombobox().setToolTipText(TranslatorTexteAsm.VERSION_DER_FERTIGSTELLUNG(true),
					TranslatorTexteAsm.VERSION_DER_FERTIGSTELLUNG_TOOLTIP(true));

		} else {

			// Binding branch: registers this form on the task and on every booking it has now, so
			// changes to bookings reach attributeChanged.
			this.paamAufgabe = (PaamAufgabe) abstractPersistentEMPSObject;
			this.paamAufgabe.addEMPSObjectListener(this);

			for (Stundenbuchung stundenbuchung : paamAufgabe.getStundenbuchungen()) {
				stundenbuchung.addEMPSObjectListener(this);
			}

			// Must run after the task field is set, because setEnabled forces all children off
			// while the task is null.
			setEnabled(true);

			// The rating boxes stay hidden unless the task type has a rating-class group.
			getInterneBewertungsklasseCombobox().setVisible(false);
			getExterneBewertungsklasseCombobox().setVisible(false);

			PaamAufgabenart paamAufgabenart = paamAufgabe.getPaamAufgabenart();

			// Both rating boxes are filled from the same children of the group; which attribute
			// each one edits is chosen only by its key, 0 or 1.
			if (paamAufgabenart.getPaamBewertungsklasseGruppe() != null) {

				this.interneBewertungsklasseComboboxActionListener = null;
				this.externeBewertungsklasseComboboxActionListener = null;

				ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, Integer.valueOf(0), paamAufgabenart.getPaamBewertungsklasseGruppe().getChildrenOhneGruppen(),
					getInterneBewertungsklasseCombobox(), getInterneBewertungsklasseComboboxActionListener(), true, true);

				ComboboxActionListenerCreator.getInstance().refillCombobox(
						paamAufgabe, Integer.valueOf(1), paamAufgabenart.getPaamBewertungsklasseGruppe().getChildrenOhneGruppen(),
						getExterneBewertungsklasseCombobox(), getExterneBewertungsklasseComboboxActionListener(), true, true);

				// Set explicitly because the refill runs after setEnabled(true) above.
				getInterneBewertungsklasseCombobox().setEnabled(true);
				getExterneBewertungsklasseCombobox().setEnabled(true);

				getInterneBewertungsklasseCombobox().setVisible(true);
				getExterneBewertungsklasseCombobox().setVisible(true);
			}

			// Priority always offers the fixed values 1 through 10, whatever the task.
			prioritaetComboboxActionListener = null;

			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, "interne_prioritaet", Arrays.asList(1,2,3,4,5,6,7,8,9,10),
					getPrioritaetCombobox(), getPrioritaetComboboxActionListener(), true, false);

			getVersionDerFertigstellungCombobox().setToolTipText(TranslatorTexteAsm.VERSION_DER_FERTIGSTELLUNG(true),
					TranslatorTexteAsm.VERSION_DER_FERTIGSTELLUNG_TOOLTIP(true));

			// Offers the versions returned by the task's tree element; a version already set on
			// the task is appended when that list lacks it.
			List<PaamVersion> list = paamAufgabe.getPaamBaumelement().getAllBehobenInVersion(true);
			versionDerFertigstellungComboboxActionListener = null;

			// the version already set on the task must stay selectable
			if(paamAufgabe.getBehobenInPaamVersion() != null && !list.contains(paamAufgabe.getBehobenInPaamVersion())) {
				list.add(paamAufgabe.getBehobenInPaamVersion());
			}

			// The refill happens after the list is complete so the appended version is among the
			// choices.
			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamAufgabe, Integer.valueOf(3), list, getVersionDerFertigstellungCombobox(), getBehobenInVersionComboboxActionListener(), true, true);

			// The planned time spinner is set from the task, which again fires the duration
			// listener that writes planstunden.
			getGeplanteBearbeitungszeitDurationSpinner().setDuration(paamAufgabe.getPlanStundenAsDuration());
			getGebuchteBearbeitungszeitTextField().setValue(paamAufgabe.getIstStunden());
			getRestlicheBearbeitungszeitTextField().setValue(paamAufgabe.getRestStundenAsDuration());

			getFertigstellungsdatumPanel().setDate(paamAufgabe.getErledigtAm());

			// The table is filled later on the event dispatch thread, after the rest of the form;
			// the runnable reads the task field when it runs, so a setObject in between hands the
			// table the newer task.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getPlanungUndBewertungTablePanel().setObject(paamAufgabe);
				}
			});
		}
	}

	/**
	 * The panel itself follows the argument, but its children stay disabled while no task is
	 * bound, so setEnabled(true) without a task leaves every input off.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (paamAufgabe == null) {
			enabled = false;
		}

		getPlanungUndBewertungTablePanel().setEnabled(enabled);
		getInterneBewertungsklasseCombobox().setEnabled(enabled);
		getExterneBewertungsklasseCombobox().setEnabled(enabled);
		getPrioritaetCombobox().setEnabled(enabled);
		getGeplanteBearbeitungszeitDurationSpinner().setEnabled(enabled);
		getVersionDerFertigstellungCombobox().setEnabled(enabled);
		getFertigstellungsdatumPanel().setEnabled(enabled);
	}

	/**
	 * Handles change events from the bound task and its bookings; single-value attributes only
	 * reselect their control, while type and planned-hours changes rebind the whole form.
	 */
	@Override
	public void attributeChanged(
			IAbstractPersistentEMPSObject theObject,
			String attribute, Object neuerWert) {
		if (theObject.equals(this.paamAufgabe)) {
			if("interne_paam_bewertungsklasse_id".equals(attribute)) {
				getInterneBewertungsklasseCombobox().setSelectedItem(paamAufgabe.getInternePaamBewertungsklasse());
			} else if("externe_paam_bewertungsklasse_id".equals(attribute)) {
				getExterneBewertungsklasseCombobox().setSelectedItem(paamAufgabe.getExternePaamBewertungsklasse());
			} else if("paam_aufgabenart_id".equals(attribute)) {
				// A new task type can bring a different rating-class group, so the rating boxes
				// must be rebuilt and shown or hidden again.
				this.setObject(paamAufgabe);
			} else if ("planstunden".equals(attribute)) {
				// Rebinding also refreshes the remaining time field that is shown next to the
				// planned time.
				this.setObject(paamAufgabe);
			} else if ("interne_prioritaet".equals(attribute)) {
				getPrioritaetCombobox().setSelectedItem(paamAufgabe.getInternePrioritaet());
			} else if ("behoben_in_paam_version_id".equals(attribute)) {
				getVersionDerFertigstellungCombobox().setSelectedItem(paamAufgabe.getBehobenInPaamVersion());
			} else if ("erledigt_am".equals(attribute)) {
				getFertigstellungsdatumPanel().setDate(paamAufgabe.getErledigtAm());
			}

		} else if (theObject instanceof Stundenbuchung) {
			// Any change on a booking of this task rebinds the form, refreshing the booked and
			// remaining times.
			Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;

			if (stundenbuchung.getPaamAufgabe().equals(this.paamAufgabe)) {
				this.setObject(paamAufgabe);
			}
		}
	}

	/**
	 * A newly created booking for the bound task rebinds the form, which also registers this
	 * listener on the new booking.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Stundenbuchung) {
			Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;

			if (stundenbuchung.getPaamAufgabe().equals(this.paamAufgabe)) {
				this.setObject(paamAufgabe);
			}
		}
	}

	/**
	 * A deleted booking of the bound task rebinds the form so the booked and remaining times no
	 * longer include it.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Stundenbuchung) {
			Stundenbuchung stundenbuchung = (Stundenbuchung) theObject;

			if (stundenbuchung.getPaamAufgabe().equals(this.paamAufgabe)) {
				this.setObject(paamAufgabe);
			}
		}
	}
}
