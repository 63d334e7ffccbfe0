/*
 * Drives a dialog that defines one new additional field: the user picks a group of the given
 * object type, a data type and a name, and for each data type a default value, lower and upper
 * bounds, a list of allowed values (Vorgaben) and an "only Vorgaben" flag. Listeners on the
 * dialog's widgets keep lower ≤ default ≤ upper, keep every Vorgabe inside the bounds, and keep
 * the name unique across all groups of the object type. Button, checkbox and combo box events all
 * go to one shared ZfeActionListener. On create, the field is built through ZfeManager and then
 * its Vorgaben. If any step fails the field is removed again, and registered Observers are
 * notified only on success.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.view.dialog.DialogZusatzfeldHinzufuegen;

import java.awt.CardLayout;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Extends Observable so that create() can announce a successful creation. ZfeController supplies
 * showFrame and close, which show and dispose the dialog. The shared ZfeActionListener is given
 * this controller when it is built.
 */
public class ControllerZusatzfeldHinzufuegen extends Observable implements
		ZfeController {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Obtained from the launcher's data server. Every lookup of groups, data types and existing
	 * names, and every create or remove call in this controller, goes through it.
	 */
	private final ZfeManager zfeManager;
	/**
	 * Scopes both the group combo box and the name-uniqueness check: only groups of this object
	 * type are listed and searched.
	 */
	private final ZfeObjekttyp zfeObjekttyp;

	/**
	 * The single view this controller owns. It is built in the constructor, made visible by
	 * showFrame, disposed by close, and read and written by every listener below.
	 */
	private final DialogZusatzfeldHinzufuegen dialog;

	/**
	 * Created lazily by whichever listener-registration method runs first. Each of them repeats
	 * the null check, so they can run in any order and still share one instance.
	 */
	private ZfeActionListener actionListener;

	public ControllerZusatzfeldHinzufuegen(ModuleInterface moduleInterface,
			LauncherInterface launcher, ZfeObjekttyp zfeObjekttyp, ZfeGruppe zfeGruppe){
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.zfeManager = launcher.getDataserver().getZfeManager();
		this.zfeObjekttyp = zfeObjekttyp;

		// The dialog title is translated at construction, so translator must already be assigned
		// here.
		this.dialog = new DialogZusatzfeldHinzufuegen(moduleInterface, launcher,
				moduleInterface.getFrame(), translator.translate("Zusatzfeld hinzufügen"));

		// Both combo boxes are filled before any listener is attached, so installing the models
		// and selecting the initial group and data type fires nothing into the controller.
		// refreshGui runs last because it reads the selected data type (Text after filling) to
		// choose the visible card and resets every input.
		fillComboBoxGruppe(zfeGruppe);
		fillComboBoxDatentyp();

		addAllListener();
		refreshGui();
	}

	/**
	 * Each call registers another full set of listeners on the same widgets; the constructor calls
	 * it once.
	 */
	public void addAllListener(){
		if(actionListener == null){
			actionListener = new ZfeActionListener(this);
		}

		addListenerToAllButtons();
		addListenerToAllCheckBoxes();
		addListenerToAllComboBoxes();
		addListenerToAllTextFields();
		addListenerToAllAscSingleDateFields();
	}

	/**
	 * The three date panels enforce lower ≤ default ≤ upper by setting min and max limits on each
	 * other whenever one of them changes. The numeric and text fields reject bad input by
	 * throwing. These listeners instead show an error dialog, clear the offending date, and relax
	 * the dependent limits as if that date had never been set.
	 */
	private void addListenerToAllAscSingleDateFields() {
		dialog.getAscSingleDatePanelStandardwert().addSingleDateListener(
				new SingleDateListener() {

					public void dateSelected(DateUtil date) {
						boolean isInVorgaben = false;
						//Beim manuellen Löschen wird null übergeben
						if (date != null) {
							// The default has to appear in the Vorgaben list only when the "only
							// Vorgaben" checkbox is both enabled and selected. resetComponents and
							// removeVorgabe disable that checkbox whenever the list is empty.
							if (dialog.getCheckBoxNurVorgabenDatum().isEnabled() &&
									dialog.getCheckBoxNurVorgabenDatum().isSelected()) {
								DefaultListModel model = (DefaultListModel) dialog
										.getListVorgabenDatum().getModel();
								for (int i = 0; i < model.size(); i++) {
									DateUtil vorgabe = (DateUtil) model.get(i);
									// Membership is tested with DateUtil.equals against each list
									// entry, and the scan stops at the first match.
									if (vorgabe.equals(date)) {
										isInVorgaben = true;
										break;
									}
								}

								// The default is not in the list, so it is cleared. The two bounds
								// are then limited only by each other: the lower bound's max
								// becomes the upper date and the upper bound's min becomes the
								// lower date.
								if (!isInVorgaben) {
									String message = "Standardwert ist nicht in den Vorgaben";
									ZfeUtils.showErrorMessage(dialog, message, translator);

									dialog.getAscSingleDatePanelStandardwert().setDate(null);
									dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(dialog.getAscSingleDatePanelObereGrenze().getDate());
									dialog.getAscSingleDatePanelObereGrenze().setMinValue(dialog.getAscSingleDatePanelUntereGrenze().getDate());

									return;
								}
							}

							// A valid default becomes the ceiling of the lower bound and the floor
							// of the upper bound, so neither bound can be moved past it.
							dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(date);
							dialog.getAscSingleDatePanelObereGrenze().setMinValue(date);
						}else{
							//Obere und untere Grenze dürfen jetzt gleich sein
							dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(dialog.getAscSingleDatePanelObereGrenze().getDate());
							dialog.getAscSingleDatePanelObereGrenze().setMinValue(dialog.getAscSingleDatePanelUntereGrenze().getDate());
						}
					}
				});

		dialog.getAscSingleDatePanelUntereGrenze().addSingleDateListener(
				new SingleDateListener() {

					// A lower bound is rejected if any Vorgabe comes before it (compareTo < 0).
					// The error is shown and the bound is cleared. The default then loses its
					// minimum, and the upper bound's minimum falls back to the current default
					// date.
					public void dateSelected(DateUtil date) {
						if (date != null) {
							DefaultListModel model = (DefaultListModel) dialog
									.getListVorgabenDatum().getModel();
							for (int i = 0; i < model.size(); i++) {
								DateUtil vorgabe = (DateUtil) model.get(i);
								if (vorgabe.compareTo(date) < 0) {
									String message = "Mindestens eine Vorgabe ist kleiner als die angegeben Grenze";
									ZfeUtils.showErrorMessage(dialog, message, translator);

									dialog.getAscSingleDatePanelUntereGrenze().setDate(null);
									dialog.getAscSingleDatePanelStandardwert().setMinValue(null);
									dialog.getAscSingleDatePanelObereGrenze().setMinValue(dialog.getAscSingleDatePanelStandardwert().getDate());

									return;
								}
							}

							// A valid lower bound becomes the default's minimum. The upper bound's
							// minimum is the default when one is set, because the default already
							// sits at or above the lower bound; otherwise it is the lower bound
							// itself.
							AscSingleDatePanel textFieldStandardwert = dialog.getAscSingleDatePanelStandardwert();
							textFieldStandardwert.setMinValue(date);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur oberen Grenze
							if(textFieldStandardwert.getDate() != null){
								dialog.getAscSingleDatePanelObereGrenze().setMinValue(textFieldStandardwert.getDate());
							}else{
								dialog.getAscSingleDatePanelObereGrenze().setMinValue(date);
							}
						}else{
							// Clearing the lower bound removes the default's minimum. The upper
							// bound is then limited only by the default, which may itself be null.
							dialog.getAscSingleDatePanelStandardwert().setMinValue(null);

							dialog.getAscSingleDatePanelObereGrenze().setMinValue(dialog.getAscSingleDatePanelStandardwert().getDate());
						}
					}
				});

		dialog.getAscSingleDatePanelObereGrenze().addSingleDateListener(
				new SingleDateListener() {

					// Mirrors the lower-bound listener. Any Vorgabe after the new upper bound
					// (compareTo > 0) rejects it in the same way. A valid upper bound becomes the
					// default's maximum and, through the default when set, the lower bound's
					// maximum.
					public void dateSelected(DateUtil date) {
						if (date != null) {
							DefaultListModel model = (DefaultListModel) dialog
									.getListVorgabenDatum().getModel();
							for (int i = 0; i < model.size(); i++) {
								DateUtil vorgabe = (DateUtil) model.get(i);
								if (vorgabe.compareTo(date) > 0) {
									String message = "Mindestens eine Vorgabe ist größer als die angegeben Grenze";
									ZfeUtils.showErrorMessage(dialog, message, translator);

									dialog.getAscSingleDatePanelObereGrenze().setDate(null);
									dialog.getAscSingleDatePanelStandardwert().setMaxValue(null);
									dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(dialog.getAscSingleDatePanelStandardwert().getDate());

									return;
								}
							}

							AscSingleDatePanel textFieldStandardwert = dialog.getAscSingleDatePanelStandardwert();
							textFieldStandardwert.setMaxValue(date);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur unteren Grenze
							if (textFieldStandardwert.getDate() != null) {
								dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(textFieldStandardwert.getDate());
							}else {
								dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(date);
							}
						}else{
							// Clearing the upper bound removes the default's maximum, so the lower
							// bound is limited only by the default date.
							dialog.getAscSingleDatePanelStandardwert().setMaxValue(null);

							dialog.getAscSingleDatePanelUntereGrenze().setMaxValue(dialog.getAscSingleDatePanelStandardwert().getDate());
						}
					}
				});
	}

	/**
	 * Fügt an alle TextFields Listener an, sodass bei Eingabe des Benutzers
	 * die Eingaben geprüft werden.
	 */
	private void addListenerToAllTextFields() {
		//Name
		dialog.getTextFieldName().getTextField().addCommitListener(
				new CommitListener<String>() {

					//Der Name darf nicht in einer anderen Gruppe des ZfeObjekttyps schon benutzt sein
					public void valueCommited(AscTextField<String> textField) {
						// Commit-time check on the name. Every group of the object type is
						// searched, not just the selected one, and a match throws
						// IllegalArgumentException with a translated message. Null or empty names
						// pass here; the document listener below keeps OK disabled for them.
						String name = textField.getValue();
						if(name != null && !name.isEmpty()){
							List<ZfeGruppe> allZfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);

							for (ZfeGruppe gruppe : allZfeGruppen) {
								ZfeZusatzfeld zusatzfeld = zfeManager
										.getZfeZusatzfeld(gruppe, name);
								if (zusatzfeld != null) {
									throw new IllegalArgumentException(
											translator.translate("Ein Zusatzfeld mit diesem Namen existiert bereits."));
								}
							}
						}
					}
				});

		// Runs the same lookup on every insert, remove or attribute change in the name's document.
		// Instead of throwing, it toggles the OK button: disabled for an empty or already used
		// name, enabled otherwise.
		dialog.getTextFieldName().getTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						documentChanged();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						documentChanged();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						documentChanged();
					}

					//Der Name darf nicht in einer anderen Gruppe des ZfeObjekttyps schon benutzt sein
					private void documentChanged() {
						String name = dialog.getTextFieldName().getTextField().getValue();
						if (name != null && !name.isEmpty()) {
							List<ZfeGruppe> allZfeGruppen = zfeManager
									.getAllZfeGruppen(zfeObjekttyp);

							for (ZfeGruppe gruppe : allZfeGruppen) {
								ZfeZusatzfeld zusatzfeld = zfeManager
										.getZfeZusatzfeld(gruppe, name);
								// A single group that already holds a field with this name is
								// enough to disable OK, so the loop returns without checking the
								// remaining groups.
								if (zusatzfeld != null) {
									dialog.setEnableOkButton(false);
									return;
								}
							}
							dialog.setEnableOkButton(true);
						}else{
							dialog.setEnableOkButton(false);
						}
					}
				});

		//Ganze Zahl
		//Standardwert
		dialog.getTextFieldStandardwertGanzeZahl().getTextField().addCommitListener(
				new CommitListener<Integer>() {

					// Integer default. When "only Vorgaben" is enabled and selected, the value
					// must equal one list entry, or IllegalArgumentException is thrown. A non-null
					// default then caps the lower bound and floors the upper bound: a default of 5
					// sets the lower max to 5 and the upper min to 5.
					public void valueCommited(AscTextField<Integer> textField) {
						Integer standardwert = textField.getValue();
						boolean isInVorgaben = false;
						//Beim manuellen Löschen wird null übergeben
						if (standardwert != null) {
							if (dialog.getCheckBoxNurVorgabenGanzeZahl().isEnabled() &&
									dialog.getCheckBoxNurVorgabenGanzeZahl().isSelected()) {
								DefaultListModel model = (DefaultListModel) dialog
										.getListVorgabenGanzeZahl().getModel();
								for (int i = 0; i < model.size(); i++) {
									Integer vorgabe = (Integer) model.get(i);
									if (vorgabe.equals(standardwert)) {
										isInVorgaben = true;
										break;
									}
								}

								if (!isInVorgaben) {
									throw new IllegalArgumentException(translator.translate("Standardwert ist nicht in den Vorgaben."));
								}
							}

							dialog.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(standardwert);
							dialog.getTextFieldObereGrenzeGanzeZahl().setMinValue(standardwert);
						}else{
							//Obere und untere Grenze dürfen jetzt gleich sein
							dialog.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(dialog.getTextFieldObereGrenzeGanzeZahl().getValue());
							dialog.getTextFieldObereGrenzeGanzeZahl().setMinValue(dialog.getTextFieldUntereGrenzeGanzeZahl().getValue());
						}
					}
				});

		//Untere Grenze
		dialog.getTextFieldUntereGrenzeGanzeZahl().getTextField().addCommitListener(
				new CommitListener<Integer>() {

					// Rejects a lower bound that lies above any Vorgabe. With Vorgaben 3 and 8, a
					// lower bound of 5 throws because 3 < 5. This check runs whenever the bound is
					// non-null, whatever the state of the "only Vorgaben" checkbox.
					public void valueCommited(AscTextField<Integer> textField) {
						Integer untereGrenze = textField.getValue();
						DefaultListModel model = (DefaultListModel) dialog
								.getListVorgabenGanzeZahl().getModel();
						if (untereGrenze != null) {
							for (int i = 0; i < model.size(); i++) {
								Integer vorgabe = (Integer) model.get(i);
								if (vorgabe < untereGrenze) {
									throw new IllegalArgumentException(translator.translate("Mindestens eine Vorgabe ist kleiner als die angegeben Grenze."));
								}
							}

							AscTextFieldBeanIntegerWrapper textFieldStandardwert = dialog.getTextFieldStandardwertGanzeZahl();
							// Example: a lower bound of 5 with a default of 7 gives the default a
							// min of 5 and the upper bound a min of 7. With no default, the upper
							// min is 5.
							textFieldStandardwert.setMinValue(untereGrenze);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur oberen Grenze
							if(textFieldStandardwert.getValue() != null){
								dialog.getTextFieldObereGrenzeGanzeZahl().setMinValue(textFieldStandardwert.getValue());
							}else{
								dialog.getTextFieldObereGrenzeGanzeZahl().setMinValue(untereGrenze);
							}
						}else{
							// Clearing the lower bound drops the default's minimum. The upper
							// bound's minimum becomes the default value, or null if no default is
							// set.
							dialog.getTextFieldStandardwertGanzeZahl().setMinValue(null);

							dialog.getTextFieldObereGrenzeGanzeZahl().setMinValue(dialog.getTextFieldStandardwertGanzeZahl().getValue());
						}
					}
				});

		//Obere Grenze
		dialog.getTextFieldObereGrenzeGanzeZahl().getTextField().addCommitListener(
				new CommitListener<Integer>() {

					// Mirrors the lower bound. With Vorgaben 3 and 8, an upper bound of 6 throws
					// because 8 > 6. A valid upper bound becomes the default's max and, through
					// the default when present, the lower bound's max.
					public void valueCommited(AscTextField<Integer> textField) {
						Integer obereGrenze = textField.getValue();
						DefaultListModel model = (DefaultListModel) dialog
								.getListVorgabenGanzeZahl().getModel();
						if (textField.getValue() != null) {
							for (int i = 0; i < model.size(); i++) {
								Integer vorgabe = (Integer) model.get(i);
								if (vorgabe > obereGrenze) {
									throw new IllegalArgumentException(translator.translate("Mindestens eine Vorgabe ist größer als die angegeben Grenze."));
								}
							}

							AscTextFieldBeanIntegerWrapper textFieldStandardwert = dialog.getTextFieldStandardwertGanzeZahl();
							textFieldStandardwert.setMaxValue(obereGrenze);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur unteren Grenze
							if (textFieldStandardwert.getValue() != null) {
								dialog.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(textFieldStandardwert.getValue());
							}else {
								dialog.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(obereGrenze);
							}
						}else{
							// Clearing the upper bound drops the default's maximum and leaves the
							// lower bound limited by the default alone.
							dialog.getTextFieldStandardwertGanzeZahl().setMaxValue(null);

							dialog.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(dialog.getTextFieldStandardwertGanzeZahl().getValue());
						}
					}
				});

		//KommaZahl
		//Anzahl Nachkommastellen
		dialog.getTextFieldAnzahlNachkommastellen().getTextField().addCommitListener(
				new CommitListener<Integer>() {

					public void valueCommited(AscTextField<Integer> textField) {
						Integer anzahlNachkommastellen = textField.getValue();

					}
				});
		//Standardwert
		dialog.getTextFieldStandardwertKommaZahl().getTextField().addCommitListener(
				new CommitListener<Double>() {

					// Same rules as the integer default, for Double values. Double.equals compares
					// exact bit patterns, so the default must match a Vorgabe exactly; for
					// example, 0.0 does not equal -0.0.
					public void valueCommited(AscTextField<Double> textField) {
						Double standardwert = textField.getValue();
						boolean isInVorgaben = false;
						//Beim manuellen Löschen wird null übergeben
						if (standardwert != null) {
							if (dialog.getCheckBoxNurVorgabenKommaZahl().isEnabled() &&
									dialog.getCheckBoxNurVorgabenKommaZahl().isSelected()) {
								DefaultListModel model = (DefaultListModel) dialog
										.getListVorgabenKommaZahl().getModel();
								for (int i = 0; i < model.size(); i++) {
									Double vorgabe = (Double) model.get(i);
									if (vorgabe.equals(standardwert)) {
										isInVorgaben = true;
										break;
									}
								}

								if (!isInVorgaben) {
									throw new IllegalArgumentException(translator.translate("Standardwert ist nicht in den Vorgaben."));
								}
							}

							dialog.getTextFieldUntereGrenzeKommaZahl().setMaxValue(standardwert);
							dialog.getTextFieldObereGrenzeKommaZahl().setMinValue(standardwert);
						}else{
							//Obere und untere Grenze dürfen jetzt gleich sein
							dialog.getTextFieldUntereGrenzeKommaZahl().setMaxValue(dialog.getTextFieldObereGrenzeKommaZahl().getValue());
							dialog.getTextFieldObereGrenzeKommaZahl().setMinValue(dialog.getTextFieldUntereGrenzeKommaZahl().getValue());
						}
					}
				});

		//Untere Grenze
		dialog.getTextFieldUntereGrenzeKommaZahl().getTextField().addCommitListener(
				new CommitListener<Double>() {

					// Same as the integer lower bound, with Double comparison. With Vorgaben 1.5
					// and 4.0, a lower bound of 2.0 throws because 1.5 < 2.0. A valid bound
					// becomes the default's minimum and, through the default when set, the upper
					// bound's minimum.
					public void valueCommited(AscTextField<Double> textField) {
						Double untereGrenze = textField.getValue();
						DefaultListModel model = (DefaultListModel) dialog
								.getListVorgabenKommaZahl().getModel();
						if (untereGrenze != null) {
							for (int i = 0; i < model.size(); i++) {
								Double vorgabe = (Double) model.get(i);
								if (vorgabe < untereGrenze) {
									throw new IllegalArgumentException(translator.translate("Mindestens eine Vorgabe ist kleiner als die angegeben Grenze."));
								}
							}

							AscTextFieldBeanDoubleWrapper textFieldStandardwert = dialog.getTextFieldStandardwertKommaZahl();
							textFieldStandardwert.setMinValue(untereGrenze);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur oberen Grenze
							if(textFieldStandardwert.getValue() != null){
								dialog.getTextFieldObereGrenzeKommaZahl().setMinValue(textFieldStandardwert.getValue());
							}else{
								dialog.getTextFieldObereGrenzeKommaZahl().setMinValue(untereGrenze);
							}
						}else{
							dialog.getTextFieldStandardwertKommaZahl().setMinValue(null);

							dialog.getTextFieldObereGrenzeKommaZahl().setMinValue(dialog.getTextFieldStandardwertKommaZahl().getValue());
						}
					}
				});

		//Obere Grenze
		dialog.getTextFieldObereGrenzeKommaZahl().getTextField().addCommitListener(
				new CommitListener<Double>() {

					// Mirrors the decimal lower bound. With Vorgaben 1.5 and 4.0, an upper bound
					// of 3.0 throws because 4.0 > 3.0.
					public void valueCommited(AscTextField<Double> textField) {
						Double obereGrenze = textField.getValue();
						DefaultListModel model = (DefaultListModel) dialog
								.getListVorgabenKommaZahl().getModel();
						if (obereGrenze != null) {
							for (int i = 0; i < model.size(); i++) {
								Double vorgabe = (Double) model.get(i);
								if (vorgabe > obereGrenze) {
									throw new IllegalArgumentException(translator.translate("Mindestens eine Vorgabe ist größer als die angegeben Grenze."));
								}
							}

							AscTextFieldBeanDoubleWrapper textFieldStandardwert = dialog.getTextFieldStandardwertKommaZahl();
							textFieldStandardwert.setMaxValue(obereGrenze);

							//Wenn der Standardwert != null ist, dann muss der Wert vom Standardwert gesetzt werden, wegen dem Bezug des Standardwerts zur unteren Grenze
							if (textFieldStandardwert.getValue() != null) {
								dialog.getTextFieldUntereGrenzeKommaZahl().setMaxValue(textFieldStandardwert.getValue());
							}else {
								dialog.getTextFieldUntereGrenzeKommaZahl().setMaxValue(obereGrenze);
							}
						}else{
							// Clearing the decimal upper bound removes the default's maximum and
							// leaves the lower bound capped only by the default.
							dialog.getTextFieldStandardwertKommaZahl().setMaxValue(null);

							dialog.getTextFieldUntereGrenzeKommaZahl().setMaxValue(dialog.getTextFieldStandardwertKommaZahl().getValue());
						}
					}
				});

		//Text
		//Maximale Zeichenanzahl
		dialog.getTextFieldMaximaleZeichenanzahlText().getTextField().addCommitListener(
				new CommitListener<Integer>() {

					// A new maximum length is checked against the current default text and against
					// every non-empty Vorgabe, and any longer string throws. For example, a
					// maximum of 3 with the Vorgabe "abcd" (length 4) throws and names that
					// Vorgabe. A null maximum skips all checks, so removing the limit is always
					// accepted.
					public void valueCommited(AscTextField<Integer> textField) {
						Integer maximaleZeichenanzahl = textField.getValue();
						String standardwert = dialog.getTextFieldStandardwertText().getValue();
						DefaultListModel model = (DefaultListModel) dialog
								.getListVorgabenText().getModel();
						if (maximaleZeichenanzahl != null) {
							//Standardwert
							if(standardwert != null && !standardwert.isEmpty()){
								// Null and empty strings are never measured, so an empty default
								// or Vorgabe passes any maximum, including 0.
								if(standardwert.length() > maximaleZeichenanzahl){
									throw new IllegalArgumentException(translator.translate("Der Standardwert ist länger als festegelegt."));
								}
							}

							//Vorgaben
							if(!model.isEmpty()){
								for (int i = 0; i < model.size(); i++) {
									String vorgabe = (String) model.get(i);
									if(vorgabe != null && !vorgabe.isEmpty()){
										if(vorgabe.length() > maximaleZeichenanzahl){
											StringBuilder stringBuilder = new StringBuilder();
											// The Vorgabe text is inserted into the sentence
											// before translation, so the translator receives the
											// whole composed message.
											stringBuilder.append("Die Vorgabe '").append(vorgabe).append("' ist länger als festgelegt.");
											throw new IllegalArgumentException(translator.translate(stringBuilder.toString()));
										}
									}
								}
							}
						}
					}
				});

		//Standardwert
		dialog.getTextFieldStandardwertText().getTextField().addCommitListener(
				new CommitListener<String>() {

					// Text default. Its length is checked against the maximum first. Then, when
					// "only Vorgaben" is enabled and selected, it must be in the list by
					// String.equals, which is case-sensitive. A maximum of 5 with the default
					// "Hallo!" (6 chars) throws at the first check. An empty default skips both
					// checks, and text has no bounds to adjust.
					public void valueCommited(AscTextField<String> textField) {
						String standardwert = textField.getValue();
						Integer maximaleZeichenanzahl = dialog.getTextFieldMaximaleZeichenanzahlText().getValue();
						boolean isInVorgaben = false;
						//Beim manuellen Löschen wird null übergeben
						if (standardwert != null && !standardwert.isEmpty()) {

							if(maximaleZeichenanzahl != null && maximaleZeichenanzahl < standardwert.length()){
								throw new IllegalArgumentException(translator.translate("Standardwert überschreitet maximale Zeichenanzahl."));
							}

							if (dialog.getCheckBoxNurVorgabenText().isEnabled() &&
									dialog.getCheckBoxNurVorgabenText().isSelected()) {
								DefaultListModel model = (DefaultListModel) dialog
										.getListVorgabenText().getModel();
								for (int i = 0; i < model.size(); i++) {
									String vorgabe = (String) model.get(i);
									if (vorgabe.equals(standardwert)) {
										isInVorgaben = true;
										break;
									}
								}

								if (!isInVorgaben) {
									throw new IllegalArgumentException(translator.translate("Standardwert ist nicht in den Vorgaben."));
								}
							}
						}
					}
				});
	}

	private void addListenerToAllComboBoxes() {
		if(actionListener == null){
			actionListener = new ZfeActionListener(this);
		}

		// Changes of the data type are routed to the shared action listener.
		dialog.getComboBoxDatentyp().addActionListener(actionListener);
	}

	private void addListenerToAllCheckBoxes() {
		if(actionListener == null){
			actionListener = new ZfeActionListener(this);
		}

		// All four "only Vorgaben" checkboxes share the one action listener, whichever data type
		// card is visible.
		dialog.getCheckBoxNurVorgabenDatum().addActionListener(actionListener);
		dialog.getCheckBoxNurVorgabenGanzeZahl().addActionListener(actionListener);
		dialog.getCheckBoxNurVorgabenKommaZahl().addActionListener(actionListener);
		dialog.getCheckBoxNurVorgabenText().addActionListener(actionListener);
	}

	private void addListenerToAllButtons() {
		if(actionListener == null){
			actionListener = new ZfeActionListener(this);
		}
		// The OK button is reached only through the dialog's own registration method. The add and
		// delete buttons are fetched one by one and skipped when null.
		dialog.addOKButtonListener(actionListener);
		addListenerToButton(dialog.getButtonVorgabenHinzufuegenDatum());
		addListenerToButton(dialog.getButtonVorgabenLoeschenDatum());
		addListenerToButton(dialog.getButtonVorgabenHinzufuegenGanzeZahl());
		addListenerToButton(dialog.getButtonVorgabenLoeschenGanzeZahl());
		addListenerToButton(dialog.getButtonVorgabenHinzufuegenKommaZahl());
		addListenerToButton(dialog.getButtonVorgabenLoeschenKommaZahl());
		addListenerToButton(dialog.getButtonVorgabenHinzufuegenText());
		addListenerToButton(dialog.getButtonVorgabenLoeschenText());
	}

	private void addListenerToButton(JButton button){
		if(button != null){
			button.addActionListener(actionListener);
		}
	}

	/** Öffnet einen Dialog um eine neue Vorgabe hinzufügen zu lassen. */
	public void addVorgabe() {
		// Opens a separate controller for entering one Vorgabe. It is handed this controller's
		// dialog instance rather than a data object.
		ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen controllerVorgabeHinzufuegen =
				new ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen(
						moduleInterface, launcher, dialog);

		controllerVorgabeHinzufuegen.showFrame();
	}

	/**
	 * Erzeugt alle Vorgaben eines Zusatzfeldes aus einer JList.
	 *
	 * @return true wenn keine Fehler aufgetreten sind, false wenn Fehler aufgetreten sind.
	 */
	private boolean createVorgaben(ZfeZusatzfeld zusatzfeld) {
		// Creates one Vorgabe per entry in the list of the selected data type, in list order. It
		// returns false at the first null result from ZfeManager and leaves any Vorgaben already
		// created in place; create() then removes the whole field. An empty list returns true.
		ZfeDatentyp selectedDatentyp = (ZfeDatentyp) dialog.getComboBoxDatentyp()
				.getSelectedItem();
		DefaultListModel model = null;

		if (selectedDatentyp.equals(ZfeDatentyp.Datum)) {
			model = (DefaultListModel) dialog.getListVorgabenDatum().getModel();

			for (int i = 0; i < model.getSize(); i++) {
				DateUtil wert = (DateUtil) model.get(i);
				ZfeKonkreterWert createZfeVorgabeDatum = zfeManager
						.createZfeVorgabeDatum(zusatzfeld, wert);

				if (createZfeVorgabeDatum == null) {
					return false;
				}
			}
			return true;
		}else if (selectedDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
			model = (DefaultListModel) dialog.getListVorgabenGanzeZahl().getModel();

			for (int i = 0; i < model.getSize(); i++) {
				Integer wert = (Integer) model.get(i);
				ZfeKonkreterWert createZfeVorgabeGanzeZahl = zfeManager
						.createZfeVorgabeGanzeZahl(zusatzfeld, wert);

				if (createZfeVorgabeGanzeZahl == null) {
					return false;
				}
			}
			return true;
		}else if (selectedDatentyp.equals(ZfeDatentyp.KommaZahl)) {
			model = (DefaultListModel) dialog.getListVorgabenKommaZahl().getModel();

			for (int i = 0; i < model.getSize(); i++) {
				Double wert = (Double) model.get(i);
				ZfeKonkreterWert createdZfeVorgabeKommaZahl = zfeManager
						.createZfeVorgabeKommaZahl(zusatzfeld, wert);

				if (createdZfeVorgabeKommaZahl == null) {
					return false;
				}
			}
			return true;
		}else if (selectedDatentyp.equals(ZfeDatentyp.Text)) {
			model = (DefaultListModel) dialog.getListVorgabenText().getModel();

			for (int i = 0; i < model.getSize(); i++) {
				String wert = (String) model.get(i);
				ZfeKonkreterWert createdVorgabe = zfeManager
						.createZfeVorgabeText(zusatzfeld, wert);
				if (createdVorgabe == null) {
					return false;
				}
			}
			return true;
		}

		// Reached for any data type without a list branch above, including WahrOderFalsch, whose
		// two Vorgaben are created in createZusatzfeld.
		return true;
	}

	/**
	 * Erzeugt ein neues Zusatzfeld.
	 *
	 * @return das erzeugte Zusatzfeld, oder null wenn ein Fehler aufgetreten ist.
	 */
	private ZfeZusatzfeld createZusatzfeld() {
		// Reads the inputs of the selected data type and calls the matching ZfeManager create
		// method with the chosen group and name. Returns ZfeManager's result, which is null on
		// failure, and also null for a data type that none of the branches handles.
		ZfeDatentyp selectedDatentyp = (ZfeDatentyp) dialog.getComboBoxDatentyp()
				.getSelectedItem();
		ZfeZusatzfeld createdZusatzfeld = null;
		String name = dialog.getTextFieldName().getValue();
		ZfeGruppe gruppe = (ZfeGruppe) dialog.getComboBoxGruppe().getSelectedItem();

		if (selectedDatentyp.equals(ZfeDatentyp.Datum)) {
			Boolean pflichtvorgabe = null;

			DateUtil standardwert = dialog.getAscSingleDatePanelStandardwert().getDate();
			DateUtil untereGrenze = dialog.getAscSingleDatePanelUntereGrenze().getDate();
			DateUtil obereGrenze = dialog.getAscSingleDatePanelObereGrenze().getDate();

			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenDatum();
			// The Pflichtvorgabe flag has three values. It is null while the checkbox is disabled,
			// which resetComponents and removeVorgabe do whenever the list is empty. Otherwise it
			// is true or false from the selection state.
			if(checkBoxNurVorgaben.isEnabled()){
				if(checkBoxNurVorgaben.isSelected()){
					pflichtvorgabe = true;
				}else{
					pflichtvorgabe = false;
				}
			}

			createdZusatzfeld = zfeManager.createZfeZusatzfeldDatum(gruppe,
					name, standardwert, untereGrenze, obereGrenze, pflichtvorgabe);
		}else if (selectedDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
			Boolean pflichtvorgabe = null;

			Integer standardwert = dialog.getTextFieldStandardwertGanzeZahl().getValue();
			Integer untereGrenze = dialog.getTextFieldUntereGrenzeGanzeZahl()
					.getValue();
			Integer obereGrenze =dialog.getTextFieldObereGrenzeGanzeZahl().getValue();

			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenGanzeZahl();
			if(checkBoxNurVorgaben.isEnabled()){
				if(checkBoxNurVorgaben.isSelected()){
					pflichtvorgabe = true;
				}else{
					pflichtvorgabe = false;
				}
			}

			createdZusatzfeld = zfeManager.createZfeZusatzfeldGanzeZahl(gruppe,
					name, standardwert, untereGrenze, obereGrenze, pflichtvorgabe);
		}else if (selectedDatentyp.equals(ZfeDatentyp.KommaZahl)) {
			Boolean pflichtvorgabe = null;

			Double standardwert = dialog.getTextFieldStandardwertKommaZahl().getValue();
			Double untereGrenze = dialog.getTextFieldUntereGrenzeKommaZahl().getValue();
			Double obereGrenze =dialog.getTextFieldObereGrenzeKommaZahl().getValue();
			// Only the decimal type passes a number of decimal places. It may be null if that
			// field was left empty.
			Integer anzahlNachkommastellen = dialog.getTextFieldAnzahlNachkommastellen().getValue();

			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenKommaZahl();
			if(checkBoxNurVorgaben.isEnabled()){
				if(checkBoxNurVorgaben.isSelected()){
					pflichtvorgabe = true;
				}else{
					pflichtvorgabe = false;
				}
			}

			createdZusatzfeld = zfeManager.createZfeZusatzfeldKommaZahl(gruppe,
					name, standardwert, untereGrenze, obereGrenze, anzahlNachkommastellen, pflichtvorgabe);
		}else if (selectedDatentyp.equals(ZfeDatentyp.Text)) {
			Boolean nurVorgaben = null;

			String standardwert = dialog.getTextFieldStandardwertText().getValue();

			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenText();
			if(checkBoxNurVorgaben.isEnabled()){
				if(checkBoxNurVorgaben.isSelected()){
					nurVorgaben = true;
				}else{
					nurVorgaben = false;
				}
			}

			createdZusatzfeld = zfeManager.createZfeZusatzfeldText(gruppe, name,
					standardwert, nurVorgaben);
		}else if (selectedDatentyp.equals(ZfeDatentyp.WahrOderFalsch)) {
			// The default comes straight from the combo box. It is null after resetComponents
			// cleared the selection, unless the user picked a value.
			AscComboBox comboBoxStandardwertWahrOderFalsch = dialog
					.getComboBoxStandardwertWahrOderFalsch();

			createdZusatzfeld = zfeManager.createZfeZusatzfeldWahrOderFalsch(gruppe,
					name, (Boolean)comboBoxStandardwertWahrOderFalsch.getSelectedItem());

			//Standard Vorgaben müssen hinzugefügt werden
			if(createdZusatzfeld != null){
				// A boolean field always gets exactly two Vorgaben, true and false. If either
				// create call returns null, the field is removed again and null is returned, so
				// create() reports the failure.
				ZfeKonkreterWert vorgabeTrue = zfeManager.createZfeVorgabeWahrOderFalsch(
						createdZusatzfeld, true);
				ZfeKonkreterWert vorgabeFalse = zfeManager.createZfeVorgabeWahrOderFalsch(
						createdZusatzfeld, false);
				if (vorgabeTrue == null || vorgabeFalse == null) {
					createdZusatzfeld.removeFromSystem();
					createdZusatzfeld = null;
				}
			}
		}

		return createdZusatzfeld;
	}

	/**
	 * Prüft bei jedem Wechseln der Checkbox "nur Vorgaben", ob der Standardwert
	 * in den Vorgaben enthalten ist.
	 */
	public void checkNurVorgaben() {
		// Acts only on the checkbox of the selected data type. If that checkbox is selected and a
		// default is set that equals no list entry, an error is shown and the checkbox is
		// unselected again. An unselected checkbox, or a selected one with no default, changes
		// nothing. Text treats an empty default like no default.
		ZfeDatentyp selectedDatentyp = (ZfeDatentyp) dialog.getComboBoxDatentyp()
				.getSelectedItem();

		if(selectedDatentyp.equals(ZfeDatentyp.Datum)){
			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenDatum();
			DefaultListModel model = (DefaultListModel) dialog.getListVorgabenDatum().getModel();
			DateUtil standardwert = dialog.getAscSingleDatePanelStandardwert().getDate();
			boolean isInVorgaben = false;

			if(checkBoxNurVorgaben.isSelected()){
				if(standardwert != null){
					// The scan does not stop at a match; one match is enough to keep the checkbox
					// selected.
					for (int i = 0; i < model.size(); i++) {
						DateUtil vorgabe = (DateUtil) model.get(i);
						if(standardwert.equals(vorgabe)){
							isInVorgaben = true;
						}
					}

					if(!isInVorgaben){
						String message = "Standardwert ist nicht in Vorgaben enthalten.";
						ZfeUtils.showErrorMessage(dialog, message, translator);

						checkBoxNurVorgaben.setSelected(false);
					}
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.GanzeZahl)){
			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenGanzeZahl();
			DefaultListModel model = (DefaultListModel) dialog.getListVorgabenGanzeZahl().getModel();
			Integer standardwert = dialog.getTextFieldStandardwertGanzeZahl().getValue();
			boolean isInVorgaben = false;

			if(checkBoxNurVorgaben.isSelected()){
				if(standardwert != null){
					for (int i = 0; i < model.size(); i++) {
						Integer vorgabe = (Integer) model.get(i);
						if(standardwert.equals(vorgabe)){
							isInVorgaben = true;
						}
					}

					if(!isInVorgaben){
						String message = "Standardwert ist nicht in Vorgaben enthalten.";
						ZfeUtils.showErrorMessage(dialog, message, translator);

						checkBoxNurVorgaben.setSelected(false);
					}
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.KommaZahl)){
			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenKommaZahl();
			DefaultListModel model = (DefaultListModel) dialog.getListVorgabenKommaZahl().getModel();
			Double standardwert = dialog.getTextFieldStandardwertKommaZahl().getValue();
			boolean isInVorgaben = false;

			if(checkBoxNurVorgaben.isSelected()){
				if(standardwert != null){
					for (int i = 0; i < model.size(); i++) {
						Double vorgabe = (Double) model.get(i);
						if(standardwert.equals(vorgabe)){
							isInVorgaben = true;
						}
					}

					if(!isInVorgaben){
						String message = "Standardwert ist nicht in Vorgaben enthalten.";
						ZfeUtils.showErrorMessage(dialog, message, translator);

						checkBoxNurVorgaben.setSelected(false);
					}
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.Text)){
			JCheckBox checkBoxNurVorgaben = dialog.getCheckBoxNurVorgabenText();
			DefaultListModel model = (DefaultListModel) dialog.getListVorgabenText().getModel();
			String standardwert = dialog.getTextFieldStandardwertText().getValue();
			boolean isInVorgaben = false;

			if(checkBoxNurVorgaben.isSelected()){
				if(standardwert != null && !standardwert.isEmpty()){
					for (int i = 0; i < model.size(); i++) {
						String vorgabe = (String) model.get(i);
						if(standardwert.equals(vorgabe)){
							isInVorgaben = true;
						}
					}

					if(!isInVorgaben){
						String message = "Standardwert ist nicht in Vorgaben enthalten.";
						ZfeUtils.showErrorMessage(dialog, message, translator);

						checkBoxNurVorgaben.setSelected(false);
					}
				}
			}
		}		
	}

	/**
	 * Füllt die ComboBox der verfügbaren Datentypen.
	 */
	private void fillComboBoxDatentyp() {
		// Loads the data types from ZfeManager into a fresh model and preselects Text, which the
		// constructor's refreshGui depends on. With no data types, the existing model stays as it
		// is.
		List<ZfeDatentyp> allZfeDatentypen = zfeManager.getAllZfeDatentypen();
		AscComboBox comboBoxDatentyp = dialog.getComboBoxDatentyp();

		if (comboBoxDatentyp == null) {
			comboBoxDatentyp = new AscComboBox();
		}

		if (!allZfeDatentypen.isEmpty()) {
			// DefaultComboBoxModel takes a Vector or an array, hence the copy of the List.
			Vector<ZfeDatentyp> vector = new Vector<ZfeDatentyp>(allZfeDatentypen);
			DefaultComboBoxModel model = new DefaultComboBoxModel(vector);
			comboBoxDatentyp.setModel(model);
			model.setSelectedItem(ZfeDatentyp.Text);
		}
	}

	/**
	 * Füllt die Gruppen für die Gruppenzuordnung
	 */
	private void fillComboBoxGruppe(ZfeGruppe zfeGruppe) {
		// Lists every group of the object type and preselects the group passed to the constructor.
		// The model constructor selects the first group; passing null here clears that selection
		// again.
		List<ZfeGruppe> allZfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);
		AscComboBox comboBoxGruppe = dialog.getComboBoxGruppe();

		if (comboBoxGruppe == null) {
			comboBoxGruppe = new AscComboBox();
		}

		if (!allZfeGruppen.isEmpty()) {
			Vector<ZfeGruppe> vector = new Vector<ZfeGruppe>(allZfeGruppen);
			DefaultComboBoxModel model = new DefaultComboBoxModel(vector);
			model.setSelectedItem(zfeGruppe);
			comboBoxGruppe.setModel(model);
		}
	}

	/**
	 * Resets the inputs of every type, then shows the card named after the selected enum constant,
	 * so the dialog's cards must be registered under ZfeDatentyp names. Each call discards values
	 * entered for all types, not only the one shown.
	 */
	public void refreshGui() {
		JPanel panelAnforderungen = dialog.getPanelAnforderungen();
		AscComboBox comboBoxDatentyp = dialog.getComboBoxDatentyp();
		ZfeDatentyp selectedItem = (ZfeDatentyp) comboBoxDatentyp.getModel()
				.getSelectedItem();

		CardLayout cardLayout = (CardLayout) panelAnforderungen.getLayout();

		resetComponents();

		if (selectedItem.equals(ZfeDatentyp.Text)) {
			cardLayout.show(panelAnforderungen, ZfeDatentyp.Text.name());
		}else if (selectedItem.equals(ZfeDatentyp.WahrOderFalsch)) {
			cardLayout.show(panelAnforderungen, ZfeDatentyp.WahrOderFalsch.name());
		}else if (selectedItem.equals(ZfeDatentyp.KommaZahl)) {
			cardLayout.show(panelAnforderungen, ZfeDatentyp.KommaZahl.name());
		}else if (selectedItem.equals(ZfeDatentyp.GanzeZahl)) {
			cardLayout.show(panelAnforderungen, ZfeDatentyp.GanzeZahl.name());
		}else if (selectedItem.equals(ZfeDatentyp.Datum)) {
			cardLayout.show(panelAnforderungen, ZfeDatentyp.Datum.name());
		}
	}

	/**
	 * Setzt alle Komponenten zurück
	 */
	private void resetComponents(){
		// Clears the value and both limits of each widget, so no cross-limit left by earlier
		// bounds survives. Each Vorgaben list gets a new empty DefaultListModel, the type every
		// other method casts getModel() to. With the lists empty, the "only Vorgaben" checkboxes
		// and delete buttons are disabled.
		AscSingleDatePanel ascSingleDatePanelStandardwert = dialog.getAscSingleDatePanelStandardwert();
		ascSingleDatePanelStandardwert.setDate(null);
		ascSingleDatePanelStandardwert.setMinValue(null);
		ascSingleDatePanelStandardwert.setMaxValue(null);
		AscSingleDatePanel ascSingleDatePanelUntereGrenze = dialog.getAscSingleDatePanelUntereGrenze();
		ascSingleDatePanelUntereGrenze.setDate(null);
		ascSingleDatePanelUntereGrenze.setMinValue(null);
		ascSingleDatePanelUntereGrenze.setMaxValue(null);
		AscSingleDatePanel ascSingleDatePanelObereGrenze = dialog.getAscSingleDatePanelObereGrenze();
		ascSingleDatePanelObereGrenze.setDate(null);
		ascSingleDatePanelObereGrenze.setMinValue(null);
		ascSingleDatePanelObereGrenze.setMaxValue(null);
		dialog.getListVorgabenDatum().setModel(new DefaultListModel());
		dialog.getCheckBoxNurVorgabenDatum().setEnabled(false);
		dialog.getButtonVorgabenLoeschenDatum().setEnabled(false);

		AscTextFieldBeanIntegerWrapper textFieldStandardwertGanzeZahl = dialog.getTextFieldStandardwertGanzeZahl();
		textFieldStandardwertGanzeZahl.setValue(null);
		textFieldStandardwertGanzeZahl.setMinValue(null);
		textFieldStandardwertGanzeZahl.setMaxValue(null);
		AscTextFieldBeanIntegerWrapper textFieldUntereGrenzeGanzeZahl = dialog.getTextFieldUntereGrenzeGanzeZahl();
		textFieldUntereGrenzeGanzeZahl.setValue(null);
		textFieldUntereGrenzeGanzeZahl.setMinValue(null);
		textFieldUntereGrenzeGanzeZahl.setMaxValue(null);
		AscTextFieldBeanIntegerWrapper textFieldObereGrenzeGanzeZahl = dialog.getTextFieldObereGrenzeGanzeZahl();
		textFieldObereGrenzeGanzeZahl.setValue(null);
		textFieldObereGrenzeGanzeZahl.setMinValue(null);
		textFieldObereGrenzeGanzeZahl.setMaxValue(null);
		dialog.getListVorgabenGanzeZahl().setModel(new DefaultListModel());
		dialog.getCheckBoxNurVorgabenGanzeZahl().setEnabled(false);
		dialog.getButtonVorgabenLoeschenGanzeZahl().setEnabled(false);

		AscTextFieldBeanDoubleWrapper textFieldStandardwertKommaZahl = dialog.getTextFieldStandardwertKommaZahl();
		textFieldStandardwertKommaZahl.setValue(null);
		textFieldStandardwertKommaZahl.setMinValue(null);
		textFieldStandardwertKommaZahl.setMaxValue(null);
		AscTextFieldBeanDoubleWrapper textFieldUntereGrenzeKommaZahl = dialog.getTextFieldUntereGrenzeKommaZahl();
		textFieldUntereGrenzeKommaZahl.setValue(null);
		textFieldUntereGrenzeKommaZahl.setMinValue(null);
		textFieldUntereGrenzeKommaZahl.setMaxValue(null);
		AscTextFieldBeanDoubleWrapper textFieldUntereObereKommaZahl = dialog.getTextFieldObereGrenzeKommaZahl();
		textFieldUntereObereKommaZahl.setValue(null);
		textFieldUntereObereKommaZahl.setMinValue(null);
		textFieldUntereObereKommaZahl.setMaxValue(null);
		// The decimal places and the text maximum are cleared along with their type's other
		// inputs.
		dialog.getTextFieldAnzahlNachkommastellen().setValue(null);
		dialog.getListVorgabenKommaZahl().setModel(new DefaultListModel());
		dialog.getCheckBoxNurVorgabenKommaZahl().setEnabled(false);
		dialog.getButtonVorgabenLoeschenKommaZahl().setEnabled(false);

		dialog.getTextFieldStandardwertText().setValue(null);
		dialog.getTextFieldMaximaleZeichenanzahlText().setValue(null);
		dialog.getListVorgabenText().setModel(new DefaultListModel());
		dialog.getCheckBoxNurVorgabenText().setEnabled(false);
		dialog.getButtonVorgabenLoeschenText().setEnabled(false);

		dialog.getComboBoxStandardwertWahrOderFalsch().setSelectedItem(null);
	}

	/** Entfernt die ausgewählte Vorgabe von der JList die angezeigt wird. */
	public void removeVorgabe() {
		// Removes the selected entry from the current type's Vorgaben list, or shows an error if
		// nothing is selected.
		ZfeDatentyp selectedDatentyp = (ZfeDatentyp) dialog.getComboBoxDatentyp()
				.getSelectedItem();

		if(selectedDatentyp.equals(ZfeDatentyp.Datum)){
			JList listVorgaben = dialog.getListVorgabenDatum();
			DefaultListModel model = ((DefaultListModel) listVorgaben.getModel());
			DateUtil selectedWert = (DateUtil) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				String message = "Keine Vorgabe ausgewählt.";
				ZfeUtils.showErrorMessage(dialog, message, translator);
			}else{
				//Standardwert wird auf null gesetzt, wenn die Vorgabe gelöscht wird
				if (dialog.getCheckBoxNurVorgabenDatum().isSelected()) {
					AscSingleDatePanel datePanelStandardwert = dialog.getAscSingleDatePanelStandardwert();
					// Only a default equal to the removed value is cleared, and only while "only
					// Vorgaben" is selected. Otherwise the default can keep a value that is no
					// longer in the list.
					if(datePanelStandardwert.getDate() != null
							&& datePanelStandardwert.getDate().equals(selectedWert)){

						datePanelStandardwert.setDate(null);
					}
				}

				// removeElement deletes only the first equal entry, so if there are duplicates one
				// copy stays.
				model.removeElement(selectedWert);
				// An empty list disables the delete button and the checkbox and unselects the
				// checkbox, so createZusatzfeld sends a null flag; the tooltips explain why.
				// Otherwise the first entry is selected, so a repeated delete still has a target.
				if(model.isEmpty()){
					dialog.getButtonVorgabenLoeschenDatum().setEnabled(false);
					dialog.getCheckBoxNurVorgabenDatum().setEnabled(false);
					dialog.getCheckBoxNurVorgabenDatum().setSelected(false);

					dialog.getButtonVorgabenLoeschenDatum().setToolTipText(
							translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
					dialog.getCheckBoxNurVorgabenDatum().setToolTipText(
							translator.translate("Fügen Sie eine Vorgabe hinzu, um diese Funktion nutzen zu können"));
				}else{
					listVorgaben.setSelectedIndex(0);
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.GanzeZahl)){
			// Same steps as for dates, using the Integer list and the integer default.
			JList listVorgaben = dialog.getListVorgabenGanzeZahl();
			DefaultListModel model = ((DefaultListModel) listVorgaben.getModel());
			Integer selectedWert = (Integer) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				String message = "Keine Vorgabe ausgewählt.";
				ZfeUtils.showErrorMessage(dialog, message, translator);
			}else{
				//Standardwert wird auf null gesetzt, wenn die Vorgabe gelöscht wird
				if (dialog.getCheckBoxNurVorgabenGanzeZahl().isSelected()) {
					AscTextFieldBeanIntegerWrapper textFieldStandardwert = dialog.getTextFieldStandardwertGanzeZahl();
					if(textFieldStandardwert.getValue() != null
							&& textFieldStandardwert.getValue().equals(selectedWert)){

						textFieldStandardwert.setValue(null);
					}
				}

				model.removeElement(selectedWert);
				if(model.isEmpty()){
					dialog.getButtonVorgabenLoeschenGanzeZahl().setEnabled(false);
					dialog.getCheckBoxNurVorgabenGanzeZahl().setEnabled(false);
					dialog.getCheckBoxNurVorgabenGanzeZahl().setSelected(false);

					dialog.getButtonVorgabenLoeschenGanzeZahl().setToolTipText(
							translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
					dialog.getCheckBoxNurVorgabenGanzeZahl().setToolTipText(
							translator.translate("Fügen Sie eine Vorgabe hinzu, um diese Funktion nutzen zu können"));
				}else{
					listVorgaben.setSelectedIndex(0);
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.KommaZahl)){
			// Same steps again for the Double list. A selected Double is matched against the
			// default with exact Double.equals.
			JList listVorgaben = dialog.getListVorgabenKommaZahl();
			DefaultListModel model = ((DefaultListModel) listVorgaben.getModel());
			Double selectedWert = (Double) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				String message = "Keine Vorgabe ausgewählt.";
				ZfeUtils.showErrorMessage(dialog, message, translator);
			}else{
				//Standardwert wird auf null gesetzt, wenn die Vorgabe gelöscht wird
				if (dialog.getCheckBoxNurVorgabenKommaZahl().isSelected()) {
					AscTextFieldBeanDoubleWrapper textFieldStandardwert = dialog.getTextFieldStandardwertKommaZahl();
					if(textFieldStandardwert.getValue() != null
							&& textFieldStandardwert.getValue().equals(selectedWert)){

						textFieldStandardwert.setValue(null);
					}
				}

				model.removeElement(selectedWert);
				if(model.isEmpty()){
					dialog.getButtonVorgabenLoeschenKommaZahl().setEnabled(false);
					dialog.getCheckBoxNurVorgabenKommaZahl().setEnabled(false);
					dialog.getCheckBoxNurVorgabenKommaZahl().setSelected(false);

					dialog.getButtonVorgabenLoeschenKommaZahl().setToolTipText(
							translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
					dialog.getCheckBoxNurVorgabenKommaZahl().setToolTipText(
							translator.translate("Fügen Sie eine Vorgabe hinzu, um diese Funktion nutzen zu können"));
				}else{
					listVorgaben.setSelectedIndex(0);
				}
			}
		}else if(selectedDatentyp.equals(ZfeDatentyp.Text)){
			// Same steps for the text list. The default is compared with String.equals, so it is
			// cleared only on an exact, case-sensitive match.
			JList listVorgaben = dialog.getListVorgabenText();
			DefaultListModel model = ((DefaultListModel) listVorgaben.getModel());
			String selectedWert = (String) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				String message = "Keine Vorgabe ausgewählt.";
				ZfeUtils.showErrorMessage(dialog, message, translator);
			}else{
				//Standardwert wird auf null gesetzt, wenn die Vorgabe gelöscht wird
				if (dialog.getCheckBoxNurVorgabenText().isSelected()) {
					AscTextFieldBeanWrapper textFieldStandardwert = dialog.getTextFieldStandardwertText();
					if(textFieldStandardwert.getValue() != null
							&& textFieldStandardwert.getValue().equals(selectedWert)){

						textFieldStandardwert.setValue(null);
					}
				}

				model.removeElement(selectedWert);
				if(model.isEmpty()){
					dialog.getButtonVorgabenLoeschenText().setEnabled(false);
					dialog.getCheckBoxNurVorgabenText().setEnabled(false);
					dialog.getCheckBoxNurVorgabenText().setSelected(false);

					dialog.getButtonVorgabenLoeschenText().setToolTipText(
							translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
					dialog.getCheckBoxNurVorgabenText().setToolTipText(
							translator.translate("Fügen Sie eine Vorgabe hinzu, um diese Funktion nutzen zu können"));
				}else{
					listVorgaben.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * Does nothing unless the dialog is the focused window. Creates the field first and its
	 * Vorgaben second, because createVorgaben needs the created field. Both failure paths show an
	 * error and close the dialog without notifying observers.
	 */
	public void create() {
		//Check ob fokussiert
		if (dialog.isFocused()) {
			ZfeZusatzfeld createdZusatzfeld = createZusatzfeld();

			//Wenn das Zusatzfeld erstellt wurde, müssen noch die Vorgaben erstellt werden
			if (createdZusatzfeld != null) {
				boolean createVorgaben = createVorgaben(createdZusatzfeld);

				if (createVorgaben) {
					// Observable notifies only after setChanged, so it must come before
					// notifyObservers. The observers run after the dialog has already been
					// disposed.
					setChanged();
					close();
					notifyObservers();
				} else {
					String message = "Beim Erstellen der Vorgaben ist ein Fehler aufgetreten.\n" +
							"Alle Änderungen werden zurückgesetzt";
					ZfeUtils.showErrorMessage(dialog, message, translator);

					// Removes the new field through ZfeManager after any Vorgabe fails, so no
					// field with only some of its Vorgaben is reported as created.
					zfeManager.removeZfeZusatzfeldFromSystem(createdZusatzfeld);
					close();
				}
			} else {
				String message = "Beim Erstellen des Zusatzfeldes ist ein Fehler aufgetreten.\n" +
						"Alle Änderungen werden zurückgesetzt";
				ZfeUtils.showErrorMessage(dialog, message, translator);

				close();
			}
		}
	}

	/**
	 * Shows the dialog. All listeners are already attached by the constructor.
	 */
	@Override
	public void showFrame() {
		dialog.setVisible(true);
	}

	@Override
	public void close() {
		// Disposes the dialog. create() calls this on success and on both failure paths.
		dialog.dispose();
	}

}
