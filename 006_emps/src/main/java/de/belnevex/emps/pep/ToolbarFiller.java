/*
 * Fills the staffing plan toolbar with the new-assignment wizard, undo and redo buttons with
 * history popups, several dialog actions, zoom level toggles, zoom in and out, a location filter,
 * two utilisation checkboxes and the planning state button. Callers must set the module image id
 * with setEMPSModulAbbildId before fillToolbar, because id and args are handed to each button when
 * it is created. fillToolbar must also run before setPersonaleinsatzplan, which uses the wizard
 * action built there. The two checkboxes take their initial state from the module properties and,
 * on each click, write it back and ask pep to update on a background worker.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoRedoPopupListener;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.dialogAuslastung.ActionDialogAuslastung;
import de.belnevex.emps.pep.dialogProjekte.ActionDialogPersonaleinsatzProjekte;
import de.belnevex.emps.pep.dialogProjektzuweisung.ActionDialogProjektzuweisung;
import de.belnevex.emps.pep.kalender.ActionZoomIn;
import de.belnevex.emps.pep.kalender.ActionZoomOut;
import de.belnevex.emps.pep.kalender.ActionZoomStufe;
import de.belnevex.emps.pep.kalender.Zoomstufe;
import de.belnevex.emps.pep.kalender.ZoomstufeChangeListener;
import de.belnevex.emps.pep.panelEinsaetze.ComboStandort;
import de.belnevex.emps.pep.wizardNeuerEinsatz.ActionWizardPersonaleinsatzNeu;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Befüllt und verwaltet die Pep-Toolbar.
 */
public class ToolbarFiller {
	private final Pep pep;
	private final LauncherInterface launcher;
	private final DefaultToolbarInterface<MabAction> defaultToolbar;
	/**
	 * Null until setEMPSModulAbbildId runs; fillToolbar passes whatever these hold to the buttons
	 * it creates.
	 */
	private String id;
	private ModulabbildArgs[] args;
	private AscCheckBox checkAuslastungAnzeigen;
	private AscCheckBox checkBoxAuslastungNurPersonaleinsaetze;
	/**
	 * Fetched once in the constructor by pep's module name. Both checkboxes read their defaults
	 * from this same object and write their state into it.
	 */
	private final Properties propertiesForModule;
	/**
	 * Null until fillToolbar runs; setPersonaleinsatzplan forwards plan data to it.
	 */
	private ActionWizardPersonaleinsatzNeu actionWizardPersonaleinsatzNeu;

	ToolbarFiller(Pep pep, LauncherInterface launcher, DefaultToolbarInterface<MabAction> defaultToolbar) {
		this.pep = pep;
		this.launcher = launcher;
		this.defaultToolbar = defaultToolbar;
		propertiesForModule = this.launcher.getPropertiesForModule(pep.getModuleName());
	}

	/**
	 * Inserts the toolbar items one after another, with separators between groups. pep must
	 * already supply its frame, calendar panel, assignments panel, undo stack, warnings action and
	 * planning state button.
	 */
	void fillToolbar(Team rootTeam) {
		// Kept in a field so that setPersonaleinsatzplan can reach the wizard later; its button
		// hides its text and receives the module image id.
		actionWizardPersonaleinsatzNeu = new ActionWizardPersonaleinsatzNeu(pep.getFrame(), pep, launcher, pep);
		JMABButtonLesendGleichKeinRecht buttonActionWizardPersonaleinsatzNeu = new JMABButtonLesendGleichKeinRecht(launcher, actionWizardPersonaleinsatzNeu);
		buttonActionWizardPersonaleinsatzNeu.setEMPSModulAbbildId(id, args);
		buttonActionWizardPersonaleinsatzNeu.setHideActionText(true);
		defaultToolbar.insertToolbarComponent(buttonActionWizardPersonaleinsatzNeu);

		defaultToolbar.insertToolbarJSeparator();
		fillToolbarUndoRedo();
		defaultToolbar.insertToolbarJSeparator();

		// Actions given straight to insertToolbarJButton get the id on the action itself, while
		// actions wrapped in JMABButtonLesendGleichKeinRecht get it on the button.
		ActionDialogPersonaleinsatzProjekte actionDialogPersonaleinsatzProjekte = new ActionDialogPersonaleinsatzProjekte(pep.getFrame(), pep, launcher, pep);
		actionDialogPersonaleinsatzProjekte.setEMPSModulAbbildId(id, args);
		defaultToolbar.insertToolbarJButton(actionDialogPersonaleinsatzProjekte);

		JMABButtonLesendGleichKeinRecht buttonActionDialogProjektzuweisung = new JMABButtonLesendGleichKeinRecht(launcher, new ActionDialogProjektzuweisung(pep.getFrame(), pep, launcher, pep));
		buttonActionDialogProjektzuweisung.setEMPSModulAbbildId(id, args);
		buttonActionDialogProjektzuweisung.setHideActionText(true);
		defaultToolbar.insertToolbarComponent(buttonActionDialogProjektzuweisung);

		ActionDialogAuslastung actionDialogAuslastung = new ActionDialogAuslastung(pep.getFrame(), pep, launcher, pep);
		actionDialogAuslastung.setEMPSModulAbbildId(id, args);
		defaultToolbar.insertToolbarJButton(actionDialogAuslastung);

		defaultToolbar.insertToolbarJSeparator();
		defaultToolbar.insertToolbarJButton(pep.getActionDialogPersonaleinsatzWarnungen());

		defaultToolbar.insertToolbarJSeparator();
		fillToolbarStufe();

		defaultToolbar.insertToolbarJSeparator();
		fillToolbarZoom();

		defaultToolbar.insertToolbarJSeparator();

		// The location filter works on pep's assignments panel.
		ComboStandort comboStandort = new ComboStandort(launcher, pep.getPanelEinsaetze());
		defaultToolbar.insertToolbarComponent(comboStandort);

		JPanel component = new JPanel();
		// Adds a spacer 3 pixels wide and as tall as the toolbar is at this moment, placed before
		// the checkboxes.
		component.setPreferredSize(new Dimension(3, defaultToolbar.getJToolBar().getHeight()));
		defaultToolbar.insertToolbarComponent(component);

		defaultToolbar.insertToolbarComponent(getCheckAuslastungAnzeigen());
		defaultToolbar.insertToolbarJSeparator();
		defaultToolbar.insertToolbarComponent(getCheckAuslastungNurPersonaleinsaetze());
		defaultToolbar.insertToolbarJSeparator();
		defaultToolbar.insertToolbarComponent(pep.getButtonPlanungszustand());
	}

	public AscCheckBox getCheckAuslastungAnzeigen() {
		if (checkAuslastungAnzeigen == null) {
			checkAuslastungAnzeigen = new AscCheckBox(launcher, "Auslastung anzeigen");

			// The default constant is turned into a string for getProperty. Boolean.parseBoolean
			// yields true only for "true" in any letter case, so a missing property gives the
			// default and any other text gives false.
			String propertyString = propertiesForModule.getProperty(Pep.AuslastungAnzeigen, Pep.AuslastungAnzeigen_Default + "");

			boolean parseBoolean = Boolean.parseBoolean(propertyString);
			checkAuslastungAnzeigen.setSelected(parseBoolean);

			// Each click starts a worker that stores the new state as "true" or "false" and then
			// calls pep.update() off the event thread.
			checkAuslastungAnzeigen.addActionListener(l -> {
				new AscSwingWorker<Void, Void>(pep.getFrame(), launcher.getTranslator(), null, pep.getFrame().getRootPane()) {
					@Override
					protected Void doInBackground() throws Exception {
						propertiesForModule.setProperty(Pep.AuslastungAnzeigen, getCheckAuslastungAnzeigen().isSelected() + "");
						pep.update();
						return null;
					}
				}.start();
			});
		}
		return checkAuslastungAnzeigen;
	}

	private void fillToolbarStufe() {
		// Creates one toggle button per zoom level, in enum order, all in one ButtonGroup, so
		// selecting one deselects the others.
		Zoomstufe[] zoomstufen = Zoomstufe.values();

		// Maps each level to its button, so the current level and later changes can select the
		// matching toggle.
		final Map<Zoomstufe, JToggleButton> map = new HashMap<>();

		ButtonGroup buttonGroup = new ButtonGroup();
		for (Zoomstufe zoomstufe : zoomstufen) {
			ActionZoomStufe action = new ActionZoomStufe(pep.getFrame(), pep, launcher, pep.getPanelKalender(), zoomstufe);
			JToggleButton toggleButton = new JMABToggleButton(launcher, action);
			defaultToolbar.insertToolbarComponent(toggleButton);
			toggleButton.setHideActionText(false);
			map.put(zoomstufe, toggleButton);
			buttonGroup.add(toggleButton);
		}

		// Every enum constant has a button, so the lookup finds one for any level the calendar
		// reports. The listener keeps the toggles in step when the calendar's level changes by
		// other means.
		map.get(pep.getPanelKalender().getZoomstufe()).setSelected(true);
		pep.getPanelKalender().addZoomstufeChangeListener(new ZoomstufeChangeListener() {
			@Override
			public void zoomstufeChanged(Zoomstufe newZoomstufe) {
				map.get(newZoomstufe).setSelected(true);
			}
		});
	}

	private void fillToolbarZoom() {
		// Both zoom actions act on the same calendar panel as the level toggles.
		defaultToolbar.insertToolbarJButton(new ActionZoomIn(pep.getFrame(), pep, launcher, pep.getPanelKalender()));
		defaultToolbar.insertToolbarJButton(new ActionZoomOut(pep.getFrame(), pep, launcher, pep.getPanelKalender()));
	}

	private void fillToolbarUndoRedo() {
		// The undo and redo groups are built the same way: a 23 by 23 icon button bound to the
		// stack's action, plus a 12 pixel wide arrow button that opens the history popup.
		UndoStack undoStack = pep.getUndoStack();
		// getText always returns an empty string, so the action's name never shows beside its
		// icon.
		JMABButton buttonUndo = new JMABButton(launcher, undoStack.getUndoAction()) {
			@Override
			public String getText() {
				return "";
			}
		};
		buttonUndo.setEMPSModulAbbildId(id, args);
		buttonUndo.setPreferredSize(new Dimension(23, 23));
		buttonUndo.setText(null);
		defaultToolbar.insertToolbarComponent(buttonUndo);
		JMABButton popupButtonUndo = new ComboBoxArrowButton(launcher, "");
		popupButtonUndo.setEMPSModulAbbildId(id, args);
		// false selects the undo side of the popup listener; the redo arrow below passes true.
		popupButtonUndo.addActionListener(new UndoRedoPopupListener(false, undoStack));
		popupButtonUndo.setPreferredSize(new Dimension(12, 23));
		defaultToolbar.insertToolbarComponent(popupButtonUndo);
		// The listener is told of each change to the main button's enabled property and holds both
		// buttons of the pair.
		buttonUndo.addPropertyChangeListener("enabled", new EnabledPropertyChangeListener(buttonUndo, popupButtonUndo));

		// A one-space label separates the undo pair from the redo pair.
		defaultToolbar.insertToolbarComponent(new JLabel(" "));
		JMABButton buttonRedo = new JMABButton(launcher, undoStack.getRedoAction()) {
			@Override
			public String getText() {
				return "";
			}
		};
		buttonRedo.setEMPSModulAbbildId(id, args);
		buttonRedo.setText(null);
		buttonRedo.setPreferredSize(new Dimension(23, 23));
		defaultToolbar.insertToolbarComponent(buttonRedo);
		ComboBoxArrowButton popupButtonRedo = new ComboBoxArrowButton(launcher, "");
		popupButtonRedo.setEMPSModulAbbildId(id, args);
		popupButtonRedo.setPreferredSize(new Dimension(12, 23));
		popupButtonRedo.addActionListener(new UndoRedoPopupListener(true, undoStack));
		defaultToolbar.insertToolbarComponent(popupButtonRedo);
		buttonRedo.addPropertyChangeListener("enabled", new EnabledPropertyChangeListener(buttonRedo, popupButtonRedo));
	}

	private AscCheckBox getCheckAuslastungNurPersonaleinsaetze() {
		if (checkBoxAuslastungNurPersonaleinsaetze == null) {
			// The label and tooltip go through the translator. The tooltip explains that when
			// checked, utilisation is computed from staffing assignments only, and when unchecked,
			// from assignments plus project planning.
			checkBoxAuslastungNurPersonaleinsaetze = new AscCheckBox(launcher, launcher.getTranslator().translate("Auslastung: Nur Personaleinsätze"));
			checkBoxAuslastungNurPersonaleinsaetze.setToolTipText(checkBoxAuslastungNurPersonaleinsaetze.getText(),
					launcher.getTranslator().translate("<html>"
					+ "Wenn die Checkbbox makiert ist, werden die Auslastungen ausschließlich auf Basis der Personaleinsätze berechnet."
					+ "<br>" + "<br>" + "Wenn die Checkbbox nicht makiert ist, werden die Auslastungen auf Basis der Personaleinätze und der Projektplanung berechnet."
					+ "<html>"));

			// The stored string is parsed with Boolean.parseBoolean, and the default comes from a
			// Pep constant.
			String propertyString = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze, Pep.AuslastungNurPersonaleinsaetze_Default + "");

			boolean parseBoolean = Boolean.parseBoolean(propertyString);
			checkBoxAuslastungNurPersonaleinsaetze.setSelected(parseBoolean);

			// Each click writes the new value into the module properties and refreshes pep in a
			// background worker.
			checkBoxAuslastungNurPersonaleinsaetze.addActionListener(l -> {
				new AscSwingWorker<Void, Void>(pep.getFrame(), launcher.getTranslator(), null, pep.getFrame().getRootPane()) {
					@Override
					protected Void doInBackground() throws Exception {
						propertiesForModule.setProperty(Pep.AuslastungNurPersonaleinsaetze, getCheckAuslastungNurPersonaleinsaetze().isSelected() + "");
						pep.update();
						return null;
					}
				}.start();
			});
		}
		return checkBoxAuslastungNurPersonaleinsaetze;
	}

	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Only stored here; callers must set these before fillToolbar for the buttons to receive
		// them.
		this.id  = id;
		this.args  = args;
	}

	public String getEMPSModulAbbildId() {
		return id;
	}

	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	public void setPersonaleinsatzplan(PersonaleinsatzplanDaten personaleinsatzplan) {
		// Throws NullPointerException if fillToolbar has not run, because the wizard action is
		// created there.
		actionWizardPersonaleinsatzNeu.setPersonaleinsatzplanDaten(personaleinsatzplan);
	}
}
