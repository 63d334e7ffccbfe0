/*
 * Connects the Hauptfenster view to a ZfeManager. The constructor builds the window and registers
 * listeners that check input against Vorgaben, bounds or name uniqueness, write it to the
 * ZfeZusatzfeld or ZfeRegisterkarte selected in the table or tree, and refresh the table models.
 * Dialog controllers are created on demand with this class as Observer, and update() refreshes the
 * tree, tables or option panes when they report back. validateIdentifier loads a Registerkarte's
 * jfd template into the preview dialog and matches its named components to the linked identifiers
 * to set darstellbar. checkNurVorgaben appends to the shared error string, which
 * setNurVorgabenToZusatzfeld reports and clears.
 */
package de.belnevex.emps.zfe.controller;

import com.jformdesigner.model.FormModel;
import com.jformdesigner.runtime.FormCreator;
import com.jformdesigner.runtime.FormLoader;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.zfe.XZfeModulRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeModul;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeSprachdatei;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.zfe.controller.dialogController.ControllerGruppeAnlegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerRegisterkarteAnlegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerRegisterkartenTooltip;
import de.belnevex.emps.zfe.controller.dialogController.ControllerVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldBeschreibung;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfelderVerknuepfen;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.controller.listener.ZfeTreeSelectionListener;
import de.belnevex.emps.zfe.view.Hauptfenster;
import de.belnevex.emps.zfe.view.components.ZfeModulCheckBox;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeRoot;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeString;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeZfeGruppe;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeZfeRegisterkarte;
import de.belnevex.emps.zfe.view.dialog.DialogPreview;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the module's ZfeController through showFrame and close. It is also the Observer of the
 * dialog controllers it opens, and an EMPSObjectListener where only attribute changes on
 * XZfeRegisterkarteZusatzfeld objects trigger any work.
 */
public class ControllerHauptfenster implements ZfeController, Observer, EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(ControllerHauptfenster.class);
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final ZfeManager zfeManager;
	private final Hauptfenster hauptfenster;
	/**
	 * Rebuilt by preparePreview each time checkOberflaechenvorlage gets past the language-file
	 * check, so it holds the form panel of the most recently checked template. It is null until
	 * the first such check, and validateIdentifier treats that case as not darstellbar.
	 */
	private DialogPreview preview;
	/**
	 * Collects messages from checkNurVorgaben. It must be the empty string between checks, because
	 * setNurVorgabenToZusatzfeld treats any other content as a failed check and resets it to the
	 * empty string after showing it.
	 */
	private String error;

	/**
	 * Last file picked in any of the three file choosers. It is handed to the next chooser as
	 * current directory; since it is a file rather than a directory, JFileChooser opens its parent
	 * folder. It is null until the first approved choice.
	 */
	private File pfad;

	/**
	 * These hold the most recently opened dialog controller of each kind; the matching showDialog
	 * method replaces the reference every time it runs.
	 */
	private ControllerZusatzfeldHinzufuegen controllerZusatzfeldHinzufuegen;
	private ControllerGruppeAnlegen controllerGruppeAnlegen;
	private ControllerVorgabeHinzufuegen controllerVorgabeHinzufuegen;
	private ControllerZusatzfelderVerknuepfen controllerZusatzfelderVerknüpfen;
	private ZfeTreeSelectionListener treeSelectionListener;
	/**
	 * A single instance, created by whichever registration method runs first and constructed with
	 * this controller. It receives the events of all menu items, popup items, buttons and
	 * Nur-Vorgaben check boxes.
	 */
	private ZfeActionListener zfeActionListener;

	/**
	 * Translator and zfeManager are taken from the launcher before the window is built. Listeners
	 * are registered only after the Hauptfenster exists, because every registration method fetches
	 * its components from it.
	 */
	public ControllerHauptfenster(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		// Starts empty so that the first setNurVorgabenToZusatzfeld call does not report a stale
		// message.
		this.error = "";

		this.zfeManager = launcher.getDataserver().getZfeManager();
		this.hauptfenster = new Hauptfenster(moduleInterface, launcher);
		this.hauptfenster.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.hauptfenster.setTitle(launcher.getModulTitleString("ZFE", moduleInterface.getModuleName(), null, null, false));
		this.hauptfenster.setLocationRelativeTo(null);
		this.hauptfenster.setSize(new Dimension(700, 500));

		// Fügt alle Listener hinzu
		addAllListener();
		// The Zusatzfeld settings stay hidden until the table selection listener sees exactly one
		// selected row.
		setVisibleZusatzfeldEinstellungen(false);
	}

	/**
	 * Fügt alle Listener hinzu
	 */
	public void addAllListener() {
		addListenerToMenuBar();
		addListenerToPopupMenus();
		addListenerToTree();
		addListenerToZusatzfeldAscSingleDateFields();
		addListenerToRegisterkartenTextFields();
		addListenerToZusatzfeldTextFields();
		addListenerToTables();
		addListenerToAllButtons();
		addListenerToComboBoxes();
		addListenerToCheckBoxes();
		addListenerToLists();
	}

	private void addListenerToComboBoxes() {
		if (zfeActionListener == null) {
			zfeActionListener = new ZfeActionListener(this);
		}

		// Moving a field to another group goes through zfeManager rather than the field itself.
		// The table update afterwards lets the table show the new assignment.
		hauptfenster.getComboBoxGruppeZusatzfeld().addCommitListener(new ComboBoxCommitListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscComboBox comboBox) {
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) hauptfenster.getAscTableZusatzfelder().getAscTable().getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) hauptfenster.getAscTableZusatzfelder().getAscTable().getSelectedObject();
				ZfeGruppe gruppe = (ZfeGruppe)comboBox.getSelectedItem();
				zfeManager.setZfeGruppe(selectedZusatzfeld, gruppe);
				tableModel.update();
			}
		});

		// A Zusatzfeld cannot change its datatype in place: this listener deletes it and creates a
		// new field of the chosen type with the same name and group. Every create call passes null
		// for the remaining arguments, so the old default, bounds and Vorgaben are not carried
		// over. Fields linked to at least one Registerkarte are refused before anything is
		// deleted.
		hauptfenster.getComboBoxDatentypZusatzfeld().addCommitListener(new ComboBoxCommitListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscComboBox comboBox) {
				ZfeDatentyp selectedDatentyp = (ZfeDatentyp)comboBox.getSelectedItem();
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				String name = null;
				ZfeGruppe gruppe = null;

				List<XZfeRegisterkarteZusatzfeld> allXZfeRegisterkarteZusatzfelder =
						zfeManager.getAllXZfeRegisterkarteZusatzfelder(selectedZusatzfeld);

				// Refused when any link exists. Resetting the combo box to the field's current
				// type keeps the view consistent with the unchanged field.
				if (!allXZfeRegisterkarteZusatzfelder.isEmpty()) {
					StringBuilder builder = new StringBuilder();
					builder.append("Der Datentyp des Zusatzfeldes kann nicht geändert werden.\n");
					builder.append("Das Zusatzfeld ist mit mindestens einer Registerkarte verknüpft.");

					ZfeUtils.showErrorMessage(hauptfenster, builder.toString(), translator);
					comboBox.setSelectedItem(selectedZusatzfeld.getAktuellerDatentyp());

					return;
				}

				if (selectedZusatzfeld != null) {
					ZfeZusatzfeld newZusatzfeld = null;
					name = selectedZusatzfeld.getName();
					gruppe = zfeManager.getZfeGruppe(selectedZusatzfeld);
					// From here on the old field is gone. If no branch below creates a
					// replacement, it stays deleted, which the message after the table update
					// reports.
					zfeManager.removeZfeZusatzfeldFromSystem(selectedZusatzfeld);

					if (selectedDatentyp.equals(ZfeDatentyp.Datum)) {
						newZusatzfeld = zfeManager.createZfeZusatzfeldDatum(gruppe, name, null, null, null, null);
					} else if (selectedDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
						newZusatzfeld = zfeManager.createZfeZusatzfeldGanzeZahl(gruppe, name, null, null, null, null);
					} else if (selectedDatentyp.equals(ZfeDatentyp.KommaZahl)) {
						newZusatzfeld = zfeManager.createZfeZusatzfeldKommaZahl(gruppe, name, null, null, null,
								null, null);
					} else if (selectedDatentyp.equals(ZfeDatentyp.Text)) {
						newZusatzfeld = zfeManager.createZfeZusatzfeldText(gruppe, name, null, null);
					} else if (selectedDatentyp.equals(ZfeDatentyp.WahrOderFalsch)) {
						// A WahrOderFalsch field gets its two Vorgaben, true and false, right
						// after creation.
						newZusatzfeld = zfeManager.createZfeZusatzfeldWahrOderFalsch(gruppe, name, null);
						zfeManager.createZfeVorgabeWahrOderFalsch(newZusatzfeld, true);
						zfeManager.createZfeVorgabeWahrOderFalsch(newZusatzfeld, false);
					}
					// Updating before the null check lets the deleted row disappear from the table
					// even when creation failed.
					tableModel.update();

					if (newZusatzfeld == null) {
						ZfeUtils.showErrorMessage(hauptfenster, "Beim Ändern des Datentyps ist ein Fehler aufgetreten.\n"
								+ "Das Zusatzfeld musste gelöscht werden.", translator);
						return;
					}

					// Selecting the new object changes the table selection. The selection listener
					// then resets and refills the option pane, which shows the card for the new
					// datatype.
					ascTable.selectObject(newZusatzfeld);
				}
			}
		});

		// The WahrOderFalsch default is written straight to the field; unlike the other default
		// listeners, no Vorgaben check or table update follows.
		hauptfenster.getComboBoxStandardwertWahrOderFalsch().addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(final AscComboBox comboBox) {
				ZfeZusatzfeld zusatzfeld = (ZfeZusatzfeld) hauptfenster.getAscTableZusatzfelder().getAscTable().getSelectedObject();
				if (zusatzfeld != null) {
					Boolean selectedItem = (Boolean) comboBox.getSelectedItem();
					zusatzfeld.setStandardwertWahrOderFalsch(selectedItem);
				}
			}
		});

	}

	/**
	 * Fügt den Datumsfeldern der Zusatzfeldeigenschaften den Listener hinzu
	 */
	private void addListenerToZusatzfeldAscSingleDateFields() {
		// Keeps untere Grenze <= Standardwert <= obere Grenze across the three date panels. When
		// the Nur-Vorgaben box is enabled and ticked, a date that is not one of the listed
		// Vorgaben is refused with a message. The panel is then put back to the stored default
		// instead of throwing, as the number and text listeners do.
		hauptfenster.getAscSingleDatePanelStandardwert().addSingleDateListener(new SingleDateListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void dateSelected(final DateUtil date) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				boolean isInVorgaben = false;

				// A null date skips validation and bound changes and simply clears the stored
				// default below.
				if (date != null) {
					// fillZusatzfeldOptionPane enables the box when the field has Vorgaben; reset
					// and removeVorgabe disable it when the list is empty. While it is disabled,
					// the date is not used as a pivot, and the two Grenzen limit each other
					// directly.
					if (hauptfenster.getCheckBoxNurVorgabenDatum().isEnabled()) {
						if (hauptfenster.getCheckBoxNurVorgabenDatum().isSelected()) {
							DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenDatum().getModel();

							for (int i = 0; i < model.size(); i++) {
								ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

								if (vorgabe.getDatum().equals(date)) {
									isInVorgaben = true;
									break;
								}
							}

							if (!isInVorgaben) {
								ZfeUtils.showErrorMessage(hauptfenster,
										translate("Standardwert ist nicht in den Vorgaben."), translator);
								hauptfenster.getAscSingleDatePanelStandardwert().setDate(selectedZusatzfeld.getStandardwertDatum());
								return;
							}
						}
						// The default becomes the pivot: the lower bound may not exceed it and the
						// upper bound may not fall below it.
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(date);
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(date);
					} else {
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(hauptfenster.getAscSingleDatePanelObereGrenze().getDate());
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(hauptfenster.getAscSingleDatePanelUntereGrenze().getDate());
					}
				}

				// Reached for null as well, so clearing the panel clears the stored default.
				selectedZusatzfeld.setStandardwertDatum(date);
				tableModel.update();
			}
		});

		// Refused with a message, and the panel restored from the field, when any listed Vorgabe
		// lies before the new lower bound. Otherwise the default panel may not go below it. The
		// upper panel's minimum becomes the default if one is set, else the bound itself.
		hauptfenster.getAscSingleDatePanelUntereGrenze().addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(final DateUtil date) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenDatum().getModel();

				if (date != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

						if (vorgabe.getDatum().compareTo(date) < 0) {
							ZfeUtils.showErrorMessage(hauptfenster, translate("Mindestens eine "
									+ "Vorgabe ist kleiner als die angegeben Grenze."), translator);
							hauptfenster.getAscSingleDatePanelUntereGrenze().setDate(selectedZusatzfeld.getDatumUntereGrenze());
							return;
						}
					}
					AscSingleDatePanel textFieldStandardwert = hauptfenster.getAscSingleDatePanelStandardwert();
					textFieldStandardwert.setMinValue(date);

					if (textFieldStandardwert.getDate() != null) {
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(textFieldStandardwert.getDate());
					} else {
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(date);
					}
				} else {
					hauptfenster.getAscSingleDatePanelStandardwert().setMinValue(null);
					hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(hauptfenster.getAscSingleDatePanelStandardwert().getDate());
				}

				selectedZusatzfeld.setDatumUntereGrenze(date);
			}
		});

		// Mirror image of the lower-bound listener: refused when a Vorgabe lies after the new
		// date. Otherwise the date caps the default panel, and the lower panel's maximum becomes
		// the default if set, else this bound.
		hauptfenster.getAscSingleDatePanelObereGrenze().addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(final DateUtil date) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenDatum().getModel();
				if (date != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);
						if (vorgabe.getDatum().compareTo(date) > 0) {
							ZfeUtils.showErrorMessage(hauptfenster, translate("Mindestens eine Vorgabe "
									+ "ist größer als die angegeben Grenze."), translator);
							hauptfenster.getAscSingleDatePanelObereGrenze().setDate(selectedZusatzfeld.getDatumObereGrenze());
							return;
						}
					}
					AscSingleDatePanel textFieldStandardwert = hauptfenster.getAscSingleDatePanelStandardwert();
					textFieldStandardwert.setMaxValue(date);

					if (textFieldStandardwert.getDate() != null) {
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(textFieldStandardwert.getDate());
					} else {
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(date);
					}
				} else {
					hauptfenster.getAscSingleDatePanelStandardwert().setMaxValue(null);
					hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(hauptfenster.getAscSingleDatePanelStandardwert().getDate());
				}

				// Stored without a table update, as with the lower bound.
				selectedZusatzfeld.setDatumObereGrenze(date);
			}
		});
	}

	/**
	 * Fügt den Textfeldern des Tabs Registerkarte den Listener hinzu
	 */
	private void addListenerToRegisterkartenTextFields() {
		// Renames the Registerkarte selected in the tree. Path component 1 is the ZfeObjekttyp
		// node right below the root and is used for the per-Objekttyp name check. Empty or
		// duplicate names are rejected by throwing an IllegalArgumentException with a translated
		// message, like the other commit listeners here.
		hauptfenster.getTextFieldNameRegisterkarte().getTextField().addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(final AscTextField<String> textField) {
				TreePath selectionPath = null;
				SimpleTreeNode pathComponent = null;
				String name = textField.getValue();

				JEMPSTree tree = hauptfenster.getTreeObjekttypen();
				selectionPath = tree.getSelectionModel().getSelectionPath();

				if (selectionPath == null) {
					return;
				}

				pathComponent = (SimpleTreeNode) selectionPath.getPathComponent(1);

				if (pathComponent.getRealObject() instanceof ZfeObjekttyp) {
					ZfeObjekttyp zfeObjekttyp = (ZfeObjekttyp) pathComponent.getRealObject();
					if (name == null || name.isEmpty()) {
						throw new IllegalArgumentException(translate("Der Name des Zusatzfeldes darf nicht leer sein."));
					}
					boolean zfeRegisterkareExists = zfeManager.zfeRegisterkareExists(zfeObjekttyp, name);
					if (zfeRegisterkareExists) {
						throw new IllegalArgumentException(translate("Eine Registerkarte mit diesem Namen existiert bereits."));
					}

					// The last path node is cast to the Registerkarte node type, so this listener
					// needs a Registerkarte to be the selected node when the name is committed.
					ZfeTreeSimpleTreeNodeZfeRegisterkarte lastPathComponent =
							(ZfeTreeSimpleTreeNodeZfeRegisterkarte) selectionPath.getLastPathComponent();
					if (lastPathComponent.getRealObject() instanceof ZfeRegisterkarte) {
						ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) lastPathComponent.getRealObject();
						zfeRegisterkarte.setName(name);

						SimpleTreeModel model = (SimpleTreeModel) tree.getModel();
						// treeNodeChanged makes the tree redraw the renamed node's label.
						model.treeNodeChanged(lastPathComponent);
					}
				}
			}
		});

		// Every document change, whether insert, remove or attribute change, runs the same check.
		// The language-file list and its buttons therefore follow the bundle-name text on each
		// keystroke.
		hauptfenster.getTextFieldBundleNameRegisterkarte().getTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					@Override
					public void removeUpdate(final DocumentEvent e) {
						checkTextFieldBundleName();

					}

					@Override
					public void insertUpdate(final DocumentEvent e) {
						checkTextFieldBundleName();

					}

					@Override
					public void changedUpdate(final DocumentEvent e) {
						checkTextFieldBundleName();
					}

					// With no bundle name, the list and both buttons are disabled and the tool
					// tips say no language files are needed. With a name, the list and add button
					// are enabled, and the delete button is enabled only when the list already has
					// entries.
					private void checkTextFieldBundleName() {
						String value = hauptfenster.getTextFieldBundleNameRegisterkarte().getValue();
						DefaultListModel model = (DefaultListModel) hauptfenster.getListSprachdateienRegisterkarte().getModel();

						if (value == null || value.isEmpty()) {
							hauptfenster.getListSprachdateienRegisterkarte().setEnabled(false);
							hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setEnabled(false);
							hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(false);

							hauptfenster.getTextFieldBundleNameRegisterkarte().getTextField().setToolTipText(
									translate("Bundle-Name der Oberflächenvorlage"),
									translate("Es werden keine Sprachdateien benötigt."));

							hauptfenster.getListSprachdateienRegisterkarte().setToolTipText(
									translate("Es sind keine Sprachdateien zum Anzeigen der Oberflächenvorlagen notwendig"));

							hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setToolTipText(
									translate("Es sind keine Sprachdateien zum Anzeigen der Oberflächenvorlagen notwendig"));

							hauptfenster.getButtonSpracheLoeschenRegisterkarte().setToolTipText(
									translate("Es sind keine Sprachdateien in der Liste vorhanden"));

						} else {
							hauptfenster.getListSprachdateienRegisterkarte().setEnabled(true);
							hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setEnabled(true);

							hauptfenster.getTextFieldBundleNameRegisterkarte().getTextField().setToolTipText(
									translate("Bundle-Name der Oberflächenvorlage"),
									translate("Der hier aufgeführte Bundle-Name gibt den Namen der Sprachdateien vor. "
											+ "Alle Sprachdateien müssen diesen Namen enthalten."));

							hauptfenster.getListSprachdateienRegisterkarte().setToolTipText(
									translate("Alle hinzufegügten Sprachdateien werden hier angezeigt"));

							hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setToolTipText(
									translate("Hinzufügen einer neuen Sprachdatei"));

							if (model.isEmpty()) {
								hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(false);

								hauptfenster.getButtonSpracheLoeschenRegisterkarte().setToolTipText(
										translate("Es sind keine Sprachdateien in der Liste vorhanden"));
							} else {
								hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(true);

								hauptfenster.getButtonSpracheLoeschenRegisterkarte().setToolTipText(
										translate("Ausgewählte Sprachdatei löschen"));
							}
						}
					}
				});
	}

	/**
	 * Fügt den Textfeldern des Tabs Zusatzfeld den Listener hinzu
	 */
	private void addListenerToZusatzfeldTextFields() {
		// Renames the selected Zusatzfeld after zfeManager confirms that no field of the same
		// ZfeObjekttyp has that name. An empty or null name is rejected by throwing.
		hauptfenster.getTextFieldNameZusatzfeld().getTextField().addCommitListener(new CommitListener<String>() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				String name = textField.getValue();
				if (name != null && !name.isEmpty()) {
					ZfeObjekttyp zfeObjekttyp = zfeManager.getZfeObjekttyp(selectedZusatzfeld);
					boolean zfeZusatzfeldExists = zfeManager.zfeZusatzfeldExists(zfeObjekttyp, name);
					if (zfeZusatzfeldExists) {
						throw new IllegalArgumentException(translate("Ein Zusatzfeld mit diesem Namen existiert bereits."));
					} else {
						selectedZusatzfeld.setName(name);
						tableModel.update();
					}
				} else {
					throw new IllegalArgumentException(translate("Der Name des Zusatzfeldes darf nicht leer sein."));
				}

			}
		});

		// Validates a new integer default. When the Nur-Vorgaben box is enabled and ticked, the
		// value must equal one of the listed Vorgaben, or an IllegalArgumentException is thrown.
		// The bound update runs regardless of the box: with lower 1, upper 10 and default 5, the
		// lower field's maximum and the upper field's minimum both become 5.
		hauptfenster.getTextFieldStandardwertGanzeZahl().getTextField().addCommitListener(new CommitListener<Integer>() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Integer standardwert = textField.getValue();
				boolean isInVorgaben = false;
				if (standardwert != null) {
					if (hauptfenster.getCheckBoxNurVorgabenGanzeZahl().isEnabled()) {
						if (hauptfenster.getCheckBoxNurVorgabenGanzeZahl().isSelected()) {
							DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel();

							for (int i = 0; i < model.size(); i++) {
								ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

								// Integer.equals compares values, so a default of 5 matches a
								// Vorgabe of 5 even when the Integer objects differ.
								if (vorgabe.getGanzeZahl().equals(standardwert)) {
									isInVorgaben = true;
									break;
								}
							}

							if (!isInVorgaben) {
								throw new IllegalArgumentException(translate("Standardwert ist nicht in den Vorgaben"));
							}
						}
					}
					hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(standardwert);
					hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(standardwert);
				} else {
					// Clearing the default makes the two bounds limit each other directly: the
					// lower bound is capped by the upper value, and the upper bound is floored by
					// the lower value.
					hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(hauptfenster.getTextFieldObereGrenzeGanzeZahl().getValue());
					hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(hauptfenster.getTextFieldUntereGrenzeGanzeZahl().getValue());
				}
				selectedZusatzfeld.setStandardwertGanzeZahl(standardwert);
				tableModel.update();
			}
		});

		// A new lower bound must not lie above any listed Vorgabe: with Vorgaben 3 and 7, a lower
		// bound of 5 throws because 3 < 5. Accepted values become the default field's minimum. The
		// upper field's minimum becomes the default if set, else the lower bound.
		hauptfenster.getTextFieldUntereGrenzeGanzeZahl().getTextField().addCommitListener(new CommitListener<Integer>() {

			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Integer untereGrenze = textField.getValue();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel();
				if (untereGrenze != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

						if (vorgabe.getGanzeZahl() < untereGrenze) {
							throw new IllegalArgumentException(translate("Mindestens eine "
									+ "Vorgabe ist kleiner als die angegeben Grenze."));
						}
					}
					AscTextFieldBeanIntegerWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertGanzeZahl();
					textFieldStandardwert.setMinValue(untereGrenze);

					if (textFieldStandardwert.getValue() != null) {
						hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(textFieldStandardwert.getValue());
					} else {
						hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(untereGrenze);
					}
				} else {
					hauptfenster.getTextFieldStandardwertGanzeZahl().setMinValue(null);
					hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(hauptfenster.getTextFieldStandardwertGanzeZahl().getValue());
				}

				selectedZusatzfeld.setGanzeZahlUntereGrenze(untereGrenze);
			}
		});

		// Mirror image of the lower bound: with Vorgaben 3 and 7, an upper bound of 6 throws
		// because 7 > 6. Accepted values cap the default field and set the lower field's maximum
		// to the default, or to the bound when no default is set.
		hauptfenster.getTextFieldObereGrenzeGanzeZahl().getTextField().addCommitListener(new CommitListener<Integer>() {

			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Integer obereGrenze = textField.getValue();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel();
				if (obereGrenze != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

						if (vorgabe.getGanzeZahl() > obereGrenze) {
							throw new IllegalArgumentException(translate("Mindestens eine "
									+ "Vorgabe ist größer als die angegeben Grenze."));
						}
					}
					AscTextFieldBeanIntegerWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertGanzeZahl();
					textFieldStandardwert.setMaxValue(obereGrenze);

					if (textFieldStandardwert.getValue() != null) {
						hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(textFieldStandardwert.getValue());
					} else {
						hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(obereGrenze);
					}
				} else {
					hauptfenster.getTextFieldStandardwertGanzeZahl().setMaxValue(null);
					hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(hauptfenster.getTextFieldStandardwertGanzeZahl().getValue());
				}

				selectedZusatzfeld.setGanzeZahlObereGrenze(obereGrenze);
			}
		});

		hauptfenster.getTextFieldAnzahlNachkommastellen().getTextField().addCommitListener(new CommitListener<Integer>() {

			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				Integer anzahlNachkommastellen = textField.getValue();
			}
		});

		// Same rules as the integer default, applied to Double values. Double.equals compares
		// exact values with no tolerance, so a typed 0.3 does not match a Vorgabe that holds the
		// sum 0.1 + 0.2.
		hauptfenster.getTextFieldStandardwertKommaZahl().getTextField().addCommitListener(new CommitListener<Double>() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscTextField<Double> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Double standardwert = textField.getValue();
				Integer maximaleZeichenanzahl = hauptfenster.getTextFieldMaximaleZeichenanzahlText().getValue();
				boolean isInVorgaben = false;
				if (standardwert != null) {
					if (hauptfenster.getCheckBoxNurVorgabenKommaZahl().isEnabled()) {
						if (hauptfenster.getCheckBoxNurVorgabenKommaZahl().isSelected()) {
							DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel();

							for (int i = 0; i < model.size(); i++) {
								ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

								if (vorgabe.getKommaZahl().equals(standardwert)) {
									isInVorgaben = true;
									break;
								}
							}

							if (!isInVorgaben) {
								throw new IllegalArgumentException(translate("Standardwert ist nicht in den Vorgaben."));
							}
						}
					}
					hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(standardwert);
					hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(standardwert);
				} else {
					hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(hauptfenster.getTextFieldObereGrenzeKommaZahl().getValue());
					hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(hauptfenster.getTextFieldUntereGrenzeKommaZahl().getValue());
				}
				selectedZusatzfeld.setStandardwertKommaZahl(standardwert);
				tableModel.update();
			}
		});

		// Rejects a lower bound above any Vorgabe; for example, Vorgaben 1.5 and 2.5 with a lower
		// bound of 2.0 throws, since 1.5 < 2.0. Accepted values then adjust the default and upper
		// fields as in the integer case.
		hauptfenster.getTextFieldUntereGrenzeKommaZahl().getTextField().addCommitListener(new CommitListener<Double>() {

			@Override
			public void valueCommited(final AscTextField<Double> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Double untereGrenze = textField.getValue();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel();
				if (untereGrenze != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

						if (vorgabe.getKommaZahl() < untereGrenze) {
							throw new IllegalArgumentException(translate("Mindestens eine "
									+ "Vorgabe ist kleiner als die angegeben Grenze."));
						}
					}
					AscTextFieldBeanDoubleWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertKommaZahl();
					textFieldStandardwert.setMinValue(untereGrenze);
					if (textFieldStandardwert.getValue() != null) {
						hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(textFieldStandardwert.getValue());
					} else {
						hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(untereGrenze);
					}

				} else {
					hauptfenster.getTextFieldStandardwertKommaZahl().setMinValue(null);
					hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(hauptfenster.getTextFieldStandardwertKommaZahl().getValue());
				}
				selectedZusatzfeld.setKommaZahlUntereGrenze(untereGrenze);
			}
		});

		// Rejects an upper bound below any Vorgabe; for example, Vorgaben 1.5 and 2.5 with an
		// upper bound of 2.0 throws, since 2.5 > 2.0. Accepted values then cap the default field
		// and set the lower field's maximum.
		hauptfenster.getTextFieldObereGrenzeKommaZahl().getTextField().addCommitListener(new CommitListener<Double>() {

			@Override
			public void valueCommited(final AscTextField<Double> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Double obereGrenze = textField.getValue();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel();
				if (obereGrenze != null) {
					for (int i = 0; i < model.size(); i++) {
						ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

						if (vorgabe.getKommaZahl() > obereGrenze) {
							throw new IllegalArgumentException(translate("Mindestens eine "
									+ "Vorgabe ist größer als die angegeben Grenze."));
						}
					}
					AscTextFieldBeanDoubleWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertKommaZahl();
					textFieldStandardwert.setMaxValue(obereGrenze);
					if (textFieldStandardwert.getValue() != null) {
						hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(textFieldStandardwert.getValue());
					} else {
						hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(obereGrenze);
					}

				} else {
					hauptfenster.getTextFieldStandardwertKommaZahl().setMaxValue(null);
					hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(hauptfenster.getTextFieldStandardwertKommaZahl().getValue());
				}

				selectedZusatzfeld.setKommaZahlObereGrenze(obereGrenze);
			}
		});

		// Checks a new maximum length against the field's stored default, read from the
		// ZfeZusatzfeld rather than the text box, and against every listed Vorgabe. With a maximum
		// of 3, a Vorgabe 'abcd' of length 4 throws, and the message names that Vorgabe. A null
		// maximum skips all checks and is stored as null.
		hauptfenster.getTextFieldMaximaleZeichenanzahlText().getTextField().addCommitListener(new CommitListener<Integer>() {

			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				Integer maximaleZeichenanzahl = textField.getValue();
				String standardwert = selectedZusatzfeld.getStandardwertText();
				DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenText().getModel();

				if (maximaleZeichenanzahl != null) {
					if (standardwert != null && !standardwert.isEmpty()) {
						if (selectedZusatzfeld.getStandardwertText().length() > maximaleZeichenanzahl) {
							throw new IllegalArgumentException(translate("Der Standardwert ist länger als festegelegt."));
						}
					}

					if (!model.isEmpty()) {
						for (int i = 0; i < model.size(); i++) {
							ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);
							String text = vorgabe.getText();
							if (text != null && !text.isEmpty()) {
								if (text.length() > maximaleZeichenanzahl) {
									StringBuilder stringBuilder = new StringBuilder();
									stringBuilder.append("Die Vorgabe '")
											.append(text)
											.append("' ist länger als festgelegt.");
									throw new IllegalArgumentException(translate(stringBuilder.toString()));
								}
							}
						}
					}
				}

				selectedZusatzfeld.setMaximaleZeichenanzahl(maximaleZeichenanzahl);
			}
		});

		// A non-empty default must fit the maximum length; a maximum of 5 with 'abcdef' of length
		// 6 throws. When the Nur-Vorgaben box is enabled and ticked, it must also equal one of the
		// text Vorgaben exactly. Null or empty defaults bypass both checks and are stored as they
		// are.
		hauptfenster.getTextFieldStandardwertText().getTextField().addCommitListener(new CommitListener<String>() {

			@SuppressWarnings("unchecked")
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
				PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
				ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
				String standardwert = textField.getValue();
				Integer maximaleZeichenanzahl = hauptfenster.getTextFieldMaximaleZeichenanzahlText().getValue();
				boolean isInVorgaben = false;

				if (standardwert != null && !standardwert.isEmpty()) {
					if (maximaleZeichenanzahl != null) {
						if (maximaleZeichenanzahl < standardwert.length()) {
							throw new IllegalArgumentException(translate("Standardwert überschreitet maximale Zeichenanzahl."));
						}
					}

					if (hauptfenster.getCheckBoxNurVorgabenText().isEnabled()) {
						if (hauptfenster.getCheckBoxNurVorgabenText().isSelected()) {
							DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenText().getModel();

							for (int i = 0; i < model.size(); i++) {
								ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

								if (vorgabe.getText().equals(standardwert)) {
									isInVorgaben = true;
									break;
								}
							}

							if (!isInVorgaben) {
								throw new IllegalArgumentException(translate("Standardwert ist nicht in den Vorgaben."));
							}
						}
					}
				}

				selectedZusatzfeld.setStandardwertText(standardwert);
				tableModel.update();
			}
		});

	}

	/**
	 * Fügt allen Popupmenueinträgen den Listener hinzu
	 */
	private void addListenerToPopupMenus() {
		// The four popup entries share the action listener with the matching menu bar entries, and
		// setEnabledMenuItems enables both sets with the same flags.
		if (zfeActionListener == null) {
			zfeActionListener = new ZfeActionListener(this);
		}

		JMenuItem popupMenuItem = hauptfenster.getPopupMenuItemNeueGruppe();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getPopupMenuItemGruppeLoeschen();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getPopupMenuItemNeueRegisterkarte();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getPopupMenuItemRegisterkarteLoeschen();
		popupMenuItem.addActionListener(zfeActionListener);
	}

	/**
	 * Fügt allen Menüleisteneinträgen den Listener hinzu
	 */
	private void addListenerToMenuBar() {
		if (zfeActionListener == null) {
			zfeActionListener = new ZfeActionListener(this);
		}

		JMenuItem popupMenuItem = hauptfenster.getMenuItemBeenden();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getMenuItemNeueGruppe();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getMenuItemGruppeLoeschen();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getMenuItemNeueRegisterkarte();
		popupMenuItem.addActionListener(zfeActionListener);

		popupMenuItem = hauptfenster.getMenuItemRegisterkarteLoeschen();
		popupMenuItem.addActionListener(zfeActionListener);
	}

	/**
	 * Fügt den Baum einen Listener hinzu
	 */
	private void addListenerToTree() {
		// Tree selection is handled by a separate listener constructed with this controller; the
		// null check keeps it to a single instance.
		if (treeSelectionListener == null) {
			treeSelectionListener = new ZfeTreeSelectionListener(this);
		}

		JEMPSTree treeObjekttypen = hauptfenster.getTreeObjekttypen();
		treeObjekttypen.addTreeSelectionListener(treeSelectionListener);
	}

	/**
	 * Fügt den Tabellen einen Listener hinzu
	 */
	private void addListenerToTables() {
		final AscTable<?> ascTableZusatzfelder = hauptfenster.getAscTableZusatzfelder().getAscTable();
		final AscTable<?> ascTableZusatzfelderRegisterkarte =
				hauptfenster.getAscTableZusatzfelderRegisterkarte().getAscTable();

		// Exactly one selected field shows and fills the settings. The pane is reset first because
		// fillZusatzfeldOptionPane sets only non-null values and appends Vorgaben to the lists, so
		// the previous field's entries would otherwise remain. Several rows hide the settings but
		// keep delete enabled; no row disables it.
		ascTableZusatzfelder.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				List<ZfeZusatzfeld> selectedObjects = (List<ZfeZusatzfeld>) ascTableZusatzfelder.getSelectedObjects();

				if (selectedObjects != null && !selectedObjects.isEmpty() && selectedObjects.size() == 1) {
					setVisibleZusatzfeldEinstellungen(true);
					hauptfenster.getButtonAscTableZusatzfeldBeschreibung().setEnabled(true);
					hauptfenster.getButtonAscTableZusatzfeldLoeschen().setEnabled(true);
					resetZusatzfeldOptionComponents();
					fillZusatzfeldOptionPane();
				} else {
					setVisibleZusatzfeldEinstellungen(false);
					hauptfenster.getButtonAscTableZusatzfeldBeschreibung().setEnabled(false);

					if (selectedObjects.size() > 1) {
						hauptfenster.getButtonAscTableZusatzfeldLoeschen().setEnabled(true);
					} else {
						hauptfenster.getButtonAscTableZusatzfeldLoeschen().setEnabled(false);
					}
				}
			}
		});

		// A double click opens the Beschreibung dialog, which showDialogBeschreibung opens only
		// for exactly one selected row.
		ascTableZusatzfelder.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() == 2) {
					showDialogBeschreibung();
				}
			}

		});

		// Loesen works on any number of selected links, while the tooltip button needs exactly
		// one.
		ascTableZusatzfelderRegisterkarte.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				List<XZfeRegisterkarteZusatzfeld> selectedObjects = (List<XZfeRegisterkarteZusatzfeld>) ascTableZusatzfelderRegisterkarte.getSelectedObjects();

				if (selectedObjects != null && !selectedObjects.isEmpty()) {
					hauptfenster.getButtonAscTableZusatzfeldLoesen().setEnabled(true);
					if (selectedObjects.size() == 1) {
						hauptfenster.getButtonAscTableZusatzfeldTooltip().setEnabled(true);
					} else {
						hauptfenster.getButtonAscTableZusatzfeldTooltip().setEnabled(false);
					}
				} else {
					hauptfenster.getButtonAscTableZusatzfeldLoesen().setEnabled(false);
					hauptfenster.getButtonAscTableZusatzfeldTooltip().setEnabled(false);
				}

			}
		});

		// A double click opens the tooltip dialog, again only for a single selected link.
		ascTableZusatzfelderRegisterkarte.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() == 2) {
					showDialogTooltip();
				}
			}

		});

	}

	/**
	 * Fügt allen Buttons den Listener hinzu
	 */
	private void addListenerToAllButtons() {
		if (zfeActionListener == null) {
			zfeActionListener = new ZfeActionListener(this);
		}

		// Buttons für Zusatzfelderverwaltung
		addListenerToButton(hauptfenster.getButtonAscTableZusatzfeldHinzufuegen());
		addListenerToButton(hauptfenster.getButtonAscTableZusatzfeldLoeschen());
		addListenerToButton(hauptfenster.getButtonAscTableZusatzfeldBeschreibung());
		addListenerToButton(hauptfenster.getButtonAscTableZusatzfeldTooltip());

		// Buttons für Vorgaben und deren Löschen
		addListenerToButton(hauptfenster.getButtonVorgabenHinzufuegenDatum());
		addListenerToButton(hauptfenster.getButtonVorgabenHinzufuegenGanzeZahl());
		addListenerToButton(hauptfenster.getButtonVorgabenHinzufuegenKommaZahl());
		addListenerToButton(hauptfenster.getButtonVorgabenHinzufuegenText());

		addListenerToButton(hauptfenster.getButtonVorgabenLoeschenDatum());
		addListenerToButton(hauptfenster.getButtonVorgabenLoeschenGanzeZahl());
		addListenerToButton(hauptfenster.getButtonVorgabenLoeschenKommaZahl());
		addListenerToButton(hauptfenster.getButtonVorgabenLoeschenText());

		// Buttons für Verknüpfungen von Zusatzfeld und Registerkarte
		addListenerToButton(hauptfenster.getButtonAscTableZusatzfelderVerknüpfen());

		addListenerToButton(hauptfenster.getButtonAscTableZusatzfeldLoesen());

		// Buttons für Sprachdateien
		addListenerToButton(hauptfenster.getButtonSpracheHinzufuegenRegisterkarte());
		addListenerToButton(hauptfenster.getButtonSpracheLoeschenRegisterkarte());

		// Buttons Preview, Pfad und Icon
		addListenerToButton(hauptfenster.getButtonVorschauRegisterkarte());
		addListenerToButton(hauptfenster.getButtonPfadRegisterkarte());
		addListenerToButton(hauptfenster.getButtonIconRegisterkarte());
	}

	/**
	 * Buttons the view returns as null are skipped instead of failing the whole registration.
	 */
	private void addListenerToButton(final JButton button) {
		if (button != null) {
			button.addActionListener(zfeActionListener);
		}
	}
	/**
	 * Fügt allen Checkboxen den Listener hinzu
	 */
	private void addListenerToCheckBoxes() {
		if (zfeActionListener == null) {
			zfeActionListener = new ZfeActionListener(this);
		}

		// The Nur-Vorgaben boxes report clicks as action events to the shared listener.
		hauptfenster.getCheckBoxNurVorgabenDatum().addActionListener(zfeActionListener);
		hauptfenster.getCheckBoxNurVorgabenGanzeZahl().addActionListener(zfeActionListener);
		hauptfenster.getCheckBoxNurVorgabenKommaZahl().addActionListener(zfeActionListener);
		hauptfenster.getCheckBoxNurVorgabenText().addActionListener(zfeActionListener);
	}

	/**
	 * Fügt den Listen von Checkboxen den Listener hinzu
	 */
	private void addListenerToLists() {
		final JList listModule = hauptfenster.getListModuleRegisterkarte();

		// A JList paints its ZfeModulCheckBox entries without passing clicks on to them, so the
		// toggle is done here on mouse press. Unticking removes every XZfeModulRegisterkarte that
		// joins the selected Registerkarte to that module. Ticking creates one, and a null result
		// shows a message and leaves the box unticked. repaint is needed because the box changed
		// outside the list model.
		listModule.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(final MouseEvent e) {
				super.mousePressed(e);
				JEMPSTree tree = hauptfenster.getTreeObjekttypen();
				PersistentEMPSObject selecObject = tree.getSelectedObject();
				// Acts only while a Registerkarte is selected in the tree; with any other
				// selection the click is ignored.
				if (selecObject instanceof ZfeRegisterkarte) {
					ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selecObject;
					int index = listModule.locationToIndex(e.getPoint());
					// locationToIndex returns -1 for an empty list.
					if (index != -1) {
						ZfeModulCheckBox checkbox = (ZfeModulCheckBox) listModule.getModel().getElementAt(index);
						if (checkbox.isSelected()) {
							ZfeModul zfeModul = checkbox.getZfeModul();
							// Findet die Einträge zum Modul und löscht sie
							List<XZfeModulRegisterkarte> allXZfeModulRegisterkarten =
									zfeManager.getAllXZfeModulRegisterkarten(zfeRegisterkarte);
							for (XZfeModulRegisterkarte modulRegisterkarte : allXZfeModulRegisterkarten) {
								// Several links to the same module are all removed, not just the
								// first.
								if (zfeModul.equals(zfeManager.getZfeModul(modulRegisterkarte))) {
									zfeManager.removeXZfeModulRegisterkarteFromSystem(modulRegisterkarte);
								}
							}
							checkbox.setSelected(false);
						} else {
							ZfeModul zfeModul = checkbox.getZfeModul();
							XZfeModulRegisterkarte createdModulRegisterkarte =
									zfeManager.createXZfeModulRegisterkarten(zfeRegisterkarte, zfeModul);
							if (createdModulRegisterkarte == null) {
								ZfeUtils.showErrorMessage(hauptfenster, translate("Ein Fehler ist aufgetreten.\n"
										+ "Alle Änderungen wurder zurückgesetzt."), translator);
								checkbox.setSelected(false);
							} else {
								checkbox.setSelected(true);
							}
						}
						listModule.repaint();
					}
				}
			}
		});
	}

	/**
	 * Aktualisiert den angezeigten Baum
	 */
	private void refreshTree() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		TreePath selectionPath = tree.getSelectionPath();
		SimpleTreeModel model = (SimpleTreeModel) tree.getModel();

		if (selectionPath == null) {
			ZfeTreeSimpleTreeNodeRoot root = (ZfeTreeSimpleTreeNodeRoot) model.getRoot();
			List<SimpleTreeNode> treeNodeChildren = root.getTreeNodeChildren();
			for (SimpleTreeNode simpleTreeNode : treeNodeChildren) {
				List<SimpleTreeNode> grandchildren = simpleTreeNode.getTreeNodeChildren();
				for (SimpleTreeNode grandchild : grandchildren) {
					model.treeStructureChanged(grandchild);
				}
			}

			return;
		}
		Object lastPathComponent = selectionPath.getLastPathComponent();

		// A selected ZfeObjekttyp node refreshes its first two children, so such a node must have
		// at least two.
		if (lastPathComponent instanceof ZfeTreeSimpleTreeNodeZfeObjekttyp) {
			ZfeTreeSimpleTreeNodeZfeObjekttyp node = (ZfeTreeSimpleTreeNodeZfeObjekttyp) lastPathComponent;
			List<SimpleTreeNode> treeNodeChildren = node.getTreeNodeChildren();
			model.treeStructureChanged(treeNodeChildren.get(0));
			model.treeStructureChanged(treeNodeChildren.get(1));
		} else if (lastPathComponent instanceof ZfeTreeSimpleTreeNodeString) {
			ZfeTreeSimpleTreeNodeString stringNode = (ZfeTreeSimpleTreeNodeString) lastPathComponent;
			model.treeStructureChanged(stringNode);
		} else if (lastPathComponent instanceof ZfeTreeSimpleTreeNodeZfeGruppe
				|| lastPathComponent instanceof ZfeTreeSimpleTreeNodeZfeRegisterkarte) {
			// A Gruppe or Registerkarte node refreshes its parent, which must be a
			// ZfeTreeSimpleTreeNodeString, so sibling additions and removals show up.
			TreePath parentPath = selectionPath.getParentPath();
			ZfeTreeSimpleTreeNodeString parentNode = (ZfeTreeSimpleTreeNodeString) parentPath.getLastPathComponent();
			model.treeStructureChanged(parentNode);
		}

		tree.repaint();
	}

	/**
	 * Prüft die Werte mit der checkBox nurVorgaben
	 */
	private void checkNurVorgaben(final ZfeDatentyp aktuellerDatentyp) {
		if (aktuellerDatentyp.equals(ZfeDatentyp.Datum)) {
			JCheckBox checkBoxNurVorgaben = hauptfenster.getCheckBoxNurVorgabenDatum();
			DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenDatum().getModel();
			DateUtil standardwert = hauptfenster.getAscSingleDatePanelStandardwert().getDate();
			boolean isInVorgaben = false;

			if (checkBoxNurVorgaben.isSelected() && standardwert != null) {

				// The scan does not stop at a match; the outcome is the same, but every entry is
				// read.
				for (int i = 0; i < model.size(); i++) {
					ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

					if (standardwert.equals(vorgabe.getDatum())) {
						isInVorgaben = true;
					}
				}
				if (!isInVorgaben) {
					error += translate("Standardwert ist nicht in Vorgaben enthalten.\n");
				}

			}

		} else if (aktuellerDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
			JCheckBox checkBoxNurVorgaben = hauptfenster.getCheckBoxNurVorgabenGanzeZahl();
			DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel();
			Integer standardwert = hauptfenster.getTextFieldStandardwertGanzeZahl().getValue();
			boolean isInVorgaben = false;

			if (checkBoxNurVorgaben.isSelected() && standardwert != null) {

				for (int i = 0; i < model.size(); i++) {
					ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

					if (standardwert.equals(vorgabe.getGanzeZahl())) {
						isInVorgaben = true;
					}
				}
				if (!isInVorgaben) {
					error += translate("Standardwert ist nicht in Vorgaben enthalten.\n");
				}
			}

		} else if (aktuellerDatentyp.equals(ZfeDatentyp.KommaZahl)) {
			JCheckBox checkBoxNurVorgaben = hauptfenster.getCheckBoxNurVorgabenKommaZahl();
			DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel();
			Double standardwert = hauptfenster.getTextFieldStandardwertKommaZahl().getValue();
			boolean isInVorgaben = false;

			if (checkBoxNurVorgaben.isSelected() && standardwert != null) {

				for (int i = 0; i < model.size(); i++) {
					ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

					if (standardwert.equals(vorgabe.getKommaZahl())) {
						isInVorgaben = true;
					}
				}
				if (!isInVorgaben) {
					error += translate("Standardwert ist nicht in Vorgaben enthalten.\n");
				}

			}

		} else if (aktuellerDatentyp.equals(ZfeDatentyp.Text)) {
			JCheckBox checkBoxNurVorgaben = hauptfenster.getCheckBoxNurVorgabenText();
			DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenText().getModel();
			String standardwert = hauptfenster.getTextFieldStandardwertText().getValue();
			boolean isInVorgaben = false;

			if (checkBoxNurVorgaben.isSelected() && standardwert != null) {

				for (int i = 0; i < model.size(); i++) {
					ZfeKonkreterWert vorgabe = (ZfeKonkreterWert) model.get(i);

					if (standardwert.equals(vorgabe.getText())) {
						isInVorgaben = true;
					}
				}
				if (!isInVorgaben) {
					error += translate("Standardwert ist nicht in Vorgaben enthalten.\n");
				}

			}
		}
	}

	/**
	 * Prüft die Oberflächenvorlage der Registerkarte
	 *
	 * @param zfeRegisterkarte
	 * @param showMeldung
	 * @return boolean
	 */
	public boolean checkOberflaechenvorlage(final ZfeRegisterkarte zfeRegisterkarte, final boolean showMeldung) {
		final DefaultListModel model =
				(DefaultListModel) hauptfenster.getListSprachdateienRegisterkarte().getModel();
		String bundleName = hauptfenster.getTextFieldBundleNameRegisterkarte().getValue();
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte registerkarte = (ZfeRegisterkarte) selectedObject;
			byte[] vorlage = registerkarte.getOberflaechenvorlage();

			if (vorlage != null) {
				try {
					InputStream isOberflaechenvorlage;
					isOberflaechenvorlage = new ByteArrayInputStream(zfeRegisterkarte.getOberflaechenvorlage());

					BufferedInputStream bisOberflaechenvorlage;
					bisOberflaechenvorlage = new BufferedInputStream(isOberflaechenvorlage);

					FormModel formModel = FormLoader.load(bisOberflaechenvorlage);
					bundleName = ZfeUtils.getBundleName(formModel);

					if (bundleName != null && !bundleName.isEmpty()) {
						// ResourceBundle caches bundles by name and locale, so the cache is
						// cleared first. Otherwise a bundle built from earlier language files
						// could be returned instead of one built from the current list.
						ResourceBundle.clearCache();

						try {
							// The custom Control makes getBundle build candidates from the
							// ZfeSprachdatei bytes in the list instead of the class path. The
							// result is not kept: the call only tests whether any bundle can be
							// found, and a MissingResourceException means none could.
							ResourceBundle.getBundle(bundleName, Locale.getDefault(), new ResourceBundle.Control() {

								@Override
								public ResourceBundle newBundle(final String baseName, final Locale locale,
										final String format, final ClassLoader loader, final boolean reload)
												throws IllegalAccessException, InstantiationException, IOException {
									for (int i = 0; i < model.size(); i++) {
										ZfeSprachdatei sprachdatei = (ZfeSprachdatei) model.get(i);


										// getBundle asks for each candidate locale in turn, ending
										// with the base locale, whose language is the empty
										// string. The base candidate is served by the file whose
										// ZfeUtils.getFileName equals the bundle name. Any other
										// candidate is served by a file whose ZfeUtils.getLocale
										// matches its language, so a de_DE candidate and a de
										// candidate both take the same de file.
										if (locale.getLanguage().equals("")) {
											if (ZfeUtils.getFileName(sprachdatei.getName()).equals(baseName)) {
												// The bytes are decoded with the platform default
												// charset before being parsed as properties.
												return new PropertyResourceBundle(new StringReader(
														new String(sprachdatei.getDatei())));
											}
										} else {
											String language = ZfeUtils.getLocale(sprachdatei.getName());

											if (language != null) {

												if (locale.getLanguage().equals(language)) {
													return new PropertyResourceBundle(
															new StringReader(new String(sprachdatei.getDatei())));
												}
											}
										}
									}
									// Returning null tells getBundle that this candidate has no
									// bundle, so it moves on to the next one.
									return null;
								}
							});
						} catch (MissingResourceException e) {
							if (showMeldung) {
								ZfeUtils.showErrorMessage(hauptfenster,
										translate("Die Oberflächenvorlage benötigt mindestens die Standard-Sprachdatei.\n"), translator);
							}
							return false;
						}
					}

					// Reached when the bundle check passed or the template names no bundle. Only
					// now is a new preview dialog created and the built form panel placed in it.
					FormCreator formCreator = new FormCreator(formModel);
					preparePreview();
					preview.getPanelContent().add(formCreator.createPanel());

					return true;
				} catch (MissingResourceException e) {
					if (showMeldung) {
						ZfeUtils.showErrorMessage(hauptfenster, translate("Die Oberflächenvorlage benötigt "
								+ "mindestens die Standard-Sprachdatei."), translator);
					}
					return false;
				}catch (Exception e) {
					if (showMeldung) {
						ZfeUtils.showErrorMessage(hauptfenster,
								translate("Beim Pürfen der Oberfläche ist ein Fehler aufgetreten.\nDatei fehlerhaft.\n"), translator);
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Wählt die Oberflächenvorlage aus und setzt sie an der ausgewählten Registerkarte
	 */
	public void chooseOberflaechenvorlage() {
		JFileChooser chooser = new JFileChooser(translate("Oberflächenvorlage auswählen"));
		FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(
				translate("jfd Dateien (*.jfd)"), "jfd");

		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;

			if (pfad != null) {
				chooser.setCurrentDirectory(pfad);
			}

			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setFileFilter(jfdfilter);
			chooser.setAcceptAllFileFilterUsed(false);
			int result = chooser.showOpenDialog(hauptfenster);

			if (result == JFileChooser.APPROVE_OPTION) {
				File vorlage = chooser.getSelectedFile();
				pfad = chooser.getSelectedFile();
				byte[] konvertierteDatei = ZfeUtils.konvertiereDateiInByteArray(vorlage);

				// A null result means the file could not be converted. The method stops before the
				// Registerkarte or its language files are touched.
				if (konvertierteDatei == null) {
					ZfeUtils.showErrorMessage(hauptfenster, translate("Beim Laden der Oberflächenvorlage "
							+ "ist ein Fehler aufgetreten.\nAlle Änderungen werden rückgängig gemacht."), translator);
					return;
				}

				DefaultListModel model = (DefaultListModel) hauptfenster.getListSprachdateienRegisterkarte().getModel();

				for (int i = 0; i < model.size(); i++) {
					ZfeSprachdatei sprachdatei = (ZfeSprachdatei) model.get(i);
					zfeManager.removeZfeSprachdateiFromSystem(sprachdatei);
				}

				model.clear();
				hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(false);
				zfeRegisterkarte.setNameOberflaechenvorlage(vorlage.getName());
				zfeRegisterkarte.setOberflaechenvorlage(konvertierteDatei);

				// Reset comes before fill because fill appends to the module and language lists.
				resetRegisterkarteOptionComponents();
				fillRegisterkarteOptionPane();
				validateIdentifier(false, true);
			}
		}
	}

	/**
	 * Wählt ein Icon für die Registerkarte aus
	 */
	public void chooseIcon() {
		JFileChooser chooser = new JFileChooser(translate("Icon auswählen"));
		FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(translate("png Dateien (*.png)"), "png");

		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;

			if (pfad != null) {
				chooser.setCurrentDirectory(pfad);
			}

			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setFileFilter(jfdfilter);
			chooser.setAcceptAllFileFilterUsed(false);
			int result = chooser.showOpenDialog(hauptfenster);

			if (result == JFileChooser.APPROVE_OPTION) {
				File icon = chooser.getSelectedFile();
				pfad = chooser.getSelectedFile();
				ImageIcon imageIcon = new ImageIcon(icon.getAbsolutePath());

				if (imageIcon.getIconHeight() != 16 || imageIcon.getIconWidth() != 16) {
					ZfeUtils.showErrorMessage(hauptfenster, translate("Icon ungültig. "
							+ "Das Icon muss eine Auflösung von 16x16 Pixeln haben."), translator);
					return;
				}

				byte[] konvertierteDatei = ZfeUtils.konvertiereDateiInByteArray(icon);

				if (konvertierteDatei == null) {
					ZfeUtils.showErrorMessage(hauptfenster, translate("Beim Laden des Icons "
							+ "ist ein Fehler aufgetreten.\nAlle Änderungen werden rückgängig gemacht."), translator);
					return;
				}

				zfeRegisterkarte.setNameIcon(icon.getName());
				zfeRegisterkarte.setIcon(konvertierteDatei);
				resetRegisterkarteOptionComponents();
				fillRegisterkarteOptionPane();
				validateIdentifier(false, false);
			}
		}
	}

	/**
	 * Wählt eine oder mehrere Sprachdateien aus und fügt diese der Liste mit den Sprachdateien hinzu
	 */
	public void chooseSprachdatei() {
		JFileChooser chooser = new JFileChooser(translate("Sprachdatei auswählen"));
		FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(translate("properties Dateien (*.properties)"),
				"properties");

		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;

			if (pfad != null) {
				chooser.setCurrentDirectory(pfad);
			}

			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setFileFilter(jfdfilter);
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setMultiSelectionEnabled(true);
			int result = chooser.showOpenDialog(hauptfenster);

			if (result == JFileChooser.APPROVE_OPTION) {
				JList listSprachen = hauptfenster.getListSprachdateienRegisterkarte();
				DefaultListModel model = (DefaultListModel) listSprachen.getModel();
				// The bundle name comes from the text field, which fillRegisterkarteOptionPane
				// filled from the template's i18n.bundleName property.
				String bundleName = hauptfenster.getTextFieldBundleNameRegisterkarte().getValue();
				File[] sprachdateien = chooser.getSelectedFiles();

				for (File sprachdatei : sprachdateien) {
					if (sprachdatei.getName().contains(bundleName + ".") || sprachdatei.getName().contains(bundleName + "_")) {
						if (model.isEmpty()) {
							hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(true);
						}

						byte[] konvertierteSprachdatei = ZfeUtils.konvertiereDateiInByteArray(sprachdatei);
						ZfeSprachdatei createdSprachdatei = zfeManager.createZfeSprachdatei(zfeRegisterkarte,
								sprachdatei.getName(), konvertierteSprachdatei);

						if (createdSprachdatei == null) {
							StringBuilder builder = new StringBuilder();
							builder.append("Beim Laden der Sprachdatei '").append(sprachdatei.getName())
									.append("' ist ein Fehler aufgetreten.");
							ZfeUtils.showErrorMessage(hauptfenster, builder.toString(), translator);
						} else {
							model.addElement(createdSprachdatei);
							listSprachen.setSelectedValue(createdSprachdatei, true);
							// pfad moves on only after a successful add.
							pfad = chooser.getSelectedFile();
						}
					} else {
						StringBuilder builder = new StringBuilder();
						builder.append("Die Sprachdatei '").append(sprachdatei.getName())
								.append("' passt nicht zum Bundle-Name.\n");
						ZfeUtils.showErrorMessage(hauptfenster, builder.toString(), translator);
					}
				}

				// Re-validates without messages, because new language files can change whether the
				// template check passes.
				validateIdentifier(false, false);
			}
		}
	}

	/**
	 * Getter für das Hauptfenster
	 *
	 * @return Hauptfenster
	 */
	public Hauptfenster getZfeHauptfenster() {
		return hauptfenster;
	}

	/**
	 * Getter für den ZfeManager
	 *
	 * @return ZfeManager
	 */
	public ZfeManager getZfeManager() {
		return zfeManager;
	}

	/**
	 * Füllt die Combobox mit den Gruppen eines ZfeObjekttyps
	 *
	 * @param zfeObjekttyp
	 * @param zfeGruppe
	 */
	private void fillComboBoxGruppe(final ZfeObjekttyp zfeObjekttyp, final ZfeGruppe zfeGruppe) {
		List<ZfeGruppe> allZfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);
		AscComboBox comboBoxGruppe = hauptfenster.getComboBoxGruppeZusatzfeld();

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
	 * Füllt das Tab Eigenschaften für das Zusatzfeld
	 */
	public void fillZusatzfeldOptionPane() {
		AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
		JPanel panelAnforderungen = hauptfenster.getPanelAnforderungen();
		CardLayout cardLayout = (CardLayout) panelAnforderungen.getLayout();
		ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();

		if (selectedZusatzfeld != null) {
			ZfeObjekttyp zfeObjekttyp = zfeManager.getZfeObjekttyp(selectedZusatzfeld);
			ZfeGruppe zfeGruppe = zfeManager.getZfeGruppe(selectedZusatzfeld);

			hauptfenster.getTextFieldNameZusatzfeld().setValue(selectedZusatzfeld.getName());
			hauptfenster.getComboBoxDatentypZusatzfeld().setSelectedItem(selectedZusatzfeld.getAktuellerDatentyp());
			fillComboBoxGruppe(zfeObjekttyp, zfeGruppe);

			if (selectedZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
				String standardwert = selectedZusatzfeld.getStandardwertText();
				Integer maximaleZeichenanzahl = selectedZusatzfeld.getMaximaleZeichenanzahl();
				List<ZfeKonkreterWert> allZfeVorlagen = zfeManager.getAllZfeVorgaben(selectedZusatzfeld);

				if (standardwert != null) {
					hauptfenster.getTextFieldStandardwertText().setValue(standardwert);
				}

				if (maximaleZeichenanzahl != null) {
					hauptfenster.getTextFieldMaximaleZeichenanzahlText().setValue(maximaleZeichenanzahl);
				}

				if (!allZfeVorlagen.isEmpty()) {
					JList listVorgaben = hauptfenster.getListVorgabenText();
					DefaultListModel model = (DefaultListModel) listVorgaben.getModel();
					hauptfenster.getButtonVorgabenLoeschenText().setEnabled(true);

					for (ZfeKonkreterWert vorgabe : allZfeVorlagen) {
						// True only for the first Vorgabe, so the Nur-Vorgaben box is enabled and
						// set from Pflichtvorgabe once per fill. A null Pflichtvorgabe leaves the
						// box's ticked state unchanged.
						if (model.isEmpty()) {
							hauptfenster.getButtonVorgabenLoeschenText().setEnabled(true);
							hauptfenster.getCheckBoxNurVorgabenText().setEnabled(true);
							Boolean pflichtvorgabe = selectedZusatzfeld.getPflichtvorgabe();

							if (pflichtvorgabe != null) {
								hauptfenster.getCheckBoxNurVorgabenText().setSelected(pflichtvorgabe);
							}
						}
						model.addElement(vorgabe);
					}

					// Preselecting the first Vorgabe gives removeVorgabe a selected value to work
					// on.
					if (!model.isEmpty()) {
						listVorgaben.setSelectedIndex(0);
					}
				}
				cardLayout.show(panelAnforderungen, selectedZusatzfeld.getAktuellerDatentyp().name());
			} else if (selectedZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
				Boolean standardwertWahrOderFalsch = selectedZusatzfeld.getStandardwertWahrOderFalsch();

				hauptfenster.getComboBoxStandardwertWahrOderFalsch().setSelectedItem(standardwertWahrOderFalsch);
				cardLayout.show(panelAnforderungen, selectedZusatzfeld.getAktuellerDatentyp().name());
			} else if (selectedZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
				Double standardwert = selectedZusatzfeld.getStandardwertKommaZahl();
				Double unterGrenze = selectedZusatzfeld.getKommaZahlUntereGrenze();
				Double obereGrenze = selectedZusatzfeld.getKommaZahlObereGrenze();
				Integer anzahlNachkommastellen = selectedZusatzfeld.getAnzahlNachkommastellen();
				List<ZfeKonkreterWert> allZfeVorlagen = zfeManager.getAllZfeVorgaben(selectedZusatzfeld);

				if (standardwert != null) {
					hauptfenster.getTextFieldStandardwertKommaZahl().setValue(standardwert);
				}

				// With a lower bound stored, the default may not go below it, and the upper
				// field's minimum is the default when one exists, else the lower bound.
				if (unterGrenze != null) {

					hauptfenster.getTextFieldUntereGrenzeKommaZahl().setValue(unterGrenze);
					hauptfenster.getTextFieldStandardwertKommaZahl().setMinValue(unterGrenze);
						if (standardwert != null) {
							hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(standardwert);
						} else {
							hauptfenster.getTextFieldObereGrenzeKommaZahl().setMinValue(unterGrenze);
						}
				}

				// With an upper bound stored, the default may not exceed it, and the lower field's
				// maximum is the default when one exists, else the upper bound.
				if (obereGrenze != null) {
					hauptfenster.getTextFieldObereGrenzeKommaZahl().setValue(obereGrenze);
					hauptfenster.getTextFieldStandardwertKommaZahl().setMaxValue(obereGrenze);
						if (standardwert != null) {
							hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(standardwert);
						} else {
							hauptfenster.getTextFieldUntereGrenzeKommaZahl().setMaxValue(obereGrenze);
						}
				}

				if (anzahlNachkommastellen != null) {
					hauptfenster.getTextFieldAnzahlNachkommastellen().setValue(anzahlNachkommastellen);
				}

				if (!allZfeVorlagen.isEmpty()) {
					final JList listVorgaben = hauptfenster.getListVorgabenKommaZahl();
					final DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel();

					hauptfenster.getButtonVorgabenLoeschenKommaZahl().setEnabled(true);
					for (ZfeKonkreterWert vorgabe : allZfeVorlagen) {
						if (model.isEmpty()) {
							hauptfenster.getButtonVorgabenLoeschenKommaZahl().setEnabled(true);
							hauptfenster.getCheckBoxNurVorgabenKommaZahl().setEnabled(true);
							Boolean pflichtvorgabe = selectedZusatzfeld.getPflichtvorgabe();

							if (pflichtvorgabe != null) {
								hauptfenster.getCheckBoxNurVorgabenKommaZahl().setSelected(pflichtvorgabe);
							}
						}
						model.addElement(vorgabe);
					}

					if (!model.isEmpty()) {
						listVorgaben.setSelectedIndex(0);
					}
				}
				cardLayout.show(panelAnforderungen, selectedZusatzfeld.getAktuellerDatentyp().name());
			} else if (selectedZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
				Integer standardwert = selectedZusatzfeld.getStandardwertGanzeZahl();
				Integer unterGrenze = selectedZusatzfeld.getGanzeZahlUntereGrenze();
				Integer obereGrenze = selectedZusatzfeld.getGanzeZahlObereGrenze();
				List<ZfeKonkreterWert> allZfeVorlagen = zfeManager.getAllZfeVorgaben(selectedZusatzfeld);

				if (standardwert != null) {
					hauptfenster.getTextFieldStandardwertGanzeZahl().setValue(standardwert);
				}

				// Same bound layout as the KommaZahl card, using the integer fields.
				if (unterGrenze != null) {

					hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setValue(unterGrenze);
					hauptfenster.getTextFieldStandardwertGanzeZahl().setMinValue(unterGrenze);
					if (standardwert != null) {
						hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(standardwert);
					} else {
						hauptfenster.getTextFieldObereGrenzeGanzeZahl().setMinValue(unterGrenze);
					}
				}

				if (obereGrenze != null) {
					hauptfenster.getTextFieldObereGrenzeGanzeZahl().setValue(obereGrenze);
					hauptfenster.getTextFieldStandardwertGanzeZahl().setMaxValue(obereGrenze);
					if (standardwert != null) {
						hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(standardwert);
					} else {
						hauptfenster.getTextFieldUntereGrenzeGanzeZahl().setMaxValue(obereGrenze);
					}
				}

				if (!allZfeVorlagen.isEmpty()) {
					final JList listVorgaben = hauptfenster.getListVorgabenGanzeZahl();
					final DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel();
					hauptfenster.getButtonVorgabenLoeschenGanzeZahl().setEnabled(true);
					for (ZfeKonkreterWert vorgabe : allZfeVorlagen) {
						if (model.isEmpty()) {
							hauptfenster.getButtonVorgabenLoeschenGanzeZahl().setEnabled(true);
							hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setEnabled(true);
							Boolean pflichtvorgabe = selectedZusatzfeld.getPflichtvorgabe();
							if (pflichtvorgabe != null) {
								hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setSelected(pflichtvorgabe);
							}
						}
						model.addElement(vorgabe);
					}

					if (!model.isEmpty()) {
						listVorgaben.setSelectedIndex(0);
					}
				}
				cardLayout.show(panelAnforderungen, selectedZusatzfeld.getAktuellerDatentyp().name());
			} else if (selectedZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
				DateUtil standardwert = selectedZusatzfeld.getStandardwertDatum();
				DateUtil unterGrenze = selectedZusatzfeld.getDatumUntereGrenze();
				DateUtil obereGrenze = selectedZusatzfeld.getDatumObereGrenze();
				List<ZfeKonkreterWert> allZfeVorlagen = zfeManager.getAllZfeVorgaben(selectedZusatzfeld);

				if (standardwert != null) {
					hauptfenster.getAscSingleDatePanelStandardwert().setDate(standardwert);
				}

				// Same bound layout again, applied to the date panels.
				if (unterGrenze != null) {

					hauptfenster.getAscSingleDatePanelUntereGrenze().setDate(unterGrenze);
					hauptfenster.getAscSingleDatePanelStandardwert().setMinValue(unterGrenze);
					if (standardwert != null) {
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(standardwert);
					} else {
						hauptfenster.getAscSingleDatePanelObereGrenze().setMinValue(unterGrenze);
					}
				}

				if (obereGrenze != null) {
					hauptfenster.getAscSingleDatePanelObereGrenze().setDate(obereGrenze);
					hauptfenster.getAscSingleDatePanelStandardwert().setMaxValue(obereGrenze);
					if (standardwert != null) {
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(standardwert);
					} else {
						hauptfenster.getAscSingleDatePanelUntereGrenze().setMaxValue(obereGrenze);
					}
				}

				if (!allZfeVorlagen.isEmpty()) {
					final JList listVorgaben = hauptfenster.getListVorgabenDatum();
					final DefaultListModel model = (DefaultListModel) hauptfenster.getListVorgabenDatum().getModel();
					hauptfenster.getButtonVorgabenLoeschenDatum().setEnabled(true);
					for (ZfeKonkreterWert vorgabe : allZfeVorlagen) {
						if (model.isEmpty()) {
							hauptfenster.getButtonVorgabenLoeschenDatum().setEnabled(true);
							hauptfenster.getCheckBoxNurVorgabenDatum().setEnabled(true);
							Boolean pflichtvorgabe = selectedZusatzfeld.getPflichtvorgabe();
							if (pflichtvorgabe != null) {
								hauptfenster.getCheckBoxNurVorgabenDatum().setSelected(pflichtvorgabe);
							}
						}
						model.addElement(vorgabe);
					}

					if (!model.isEmpty()) {
						listVorgaben.setSelectedIndex(0);
					}
				}
				cardLayout.show(panelAnforderungen, selectedZusatzfeld.getAktuellerDatentyp().name());
			}
		}
	}

	/**
	 * Füllt das Tab Eigenschaften für die Registerkarte
	 */
	public void fillRegisterkarteOptionPane() {
		// Fills the Registerkarte pane from the tree selection: name, icon name, one
		// ZfeModulCheckBox per module of the Registerkarte's Objekttyp (ticked when already
		// linked), template file name, the bundle name read from the template, and its language
		// files. Callers reset the pane first, because the module and language lists are appended
		// to.
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;
			hauptfenster.getTextFieldNameRegisterkarte().setValue(zfeRegisterkarte.getName());
			hauptfenster.getTextFieldIconRegisterkarte().setValue(zfeRegisterkarte.getNameIcon());

			List<ZfeModul> allZfeModule = zfeManager.getAllZfeModule(zfeManager.getZfeObjektTyp(zfeRegisterkarte));
			List<ZfeModul> allZfeModuleFromRegisterkarte = zfeManager.getAllZfeModule(zfeRegisterkarte);
			DefaultListModel model = (DefaultListModel) hauptfenster.getListModuleRegisterkarte().getModel();

			//Trage Module rein. Setze Checkbox auf selektiert, wenn es schon gesetzt wurde an der Registerkarte.
			for (ZfeModul modul : allZfeModule) {
				ZfeModulCheckBox jCheckBox = new ZfeModulCheckBox(modul);
				// Compares each module of the Objekttyp with each linked module; a match ticks the
				// box.
				for (ZfeModul modulFromRegisterkarte : allZfeModuleFromRegisterkarte) {
					if (modul.equals(modulFromRegisterkarte)) {
						jCheckBox.setSelected(true);
					}
				}

				model.addElement(jCheckBox);
			}

			hauptfenster.getTextFieldDateiRegisterkarte().setValue(zfeRegisterkarte.getNameOberflaechenvorlage());
			hauptfenster.getButtonVorschauRegisterkarte().setEnabled(true);

			InputStream isOberflaechenvorlage = new ByteArrayInputStream(zfeRegisterkarte.getOberflaechenvorlage());
			BufferedInputStream bisOberflaechenvorlage = new BufferedInputStream(isOberflaechenvorlage);
			FormModel formModel;

			try {
				String bundleName = null;

				formModel = FormLoader.load(bisOberflaechenvorlage);

				// The bundle name is the form property 'i18n.bundleName'. The loop stops at the
				// first match and leaves null when the template has no such property.
				Iterator<Map.Entry<String, Object>> properties = formModel.getProperties();

				while (properties.hasNext()) {
					Map.Entry<String, Object> next = properties.next();

					if (next.getKey().equals("i18n.bundleName")) {
						bundleName = (String) next.getValue();
						break;
					}
				}

				hauptfenster.getTextFieldBundleNameRegisterkarte().setValue(bundleName);

			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

			// Language files are listed only when a bundle name is known. Otherwise the list and
			// buttons keep the disabled state set by resetRegisterkarteOptionComponents.
			if (hauptfenster.getTextFieldBundleNameRegisterkarte().getValue() != null) {
				JList listSprachdateienRegisterkarte = hauptfenster.getListSprachdateienRegisterkarte();
				DefaultListModel modelSprachdatei = (DefaultListModel) listSprachdateienRegisterkarte.getModel();

				List<ZfeSprachdatei> allZfeSprachdateien = zfeManager.getAllZfeSprachdateien(zfeRegisterkarte);

				hauptfenster.getListSprachdateienRegisterkarte().setEnabled(true);
				hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setEnabled(true);

				for (ZfeSprachdatei sprachdatei : allZfeSprachdateien) {
					if (modelSprachdatei.isEmpty()) {
						hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(true);
					}

					modelSprachdatei.addElement(sprachdatei);
				}

				if (!modelSprachdatei.isEmpty()) {
					listSprachdateienRegisterkarte.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * Erzeugt den Dialog zum Anzeigen der Oberflächenvorlage
	 */
	private void preparePreview() {
		// Every call replaces the previous reference with a new dialog; its Schliessen button
		// disposes it.
		preview = new DialogPreview(launcher, hauptfenster);

		preview.getButtonSchliessen().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				preview.dispose();
			}
		});
	}

	/**
	 * Leert die Komponenten des Einstellungstab des Zusatzfeldes
	 */
	public void resetZusatzfeldOptionComponents() {
		hauptfenster.getTextFieldNameZusatzfeld().setValue(null);

		AscSingleDatePanel ascSingleDatePanelStandardwert = hauptfenster.getAscSingleDatePanelStandardwert();
		ascSingleDatePanelStandardwert.setDate(null);
		ascSingleDatePanelStandardwert.setMinValue(null);
		ascSingleDatePanelStandardwert.setMaxValue(null);

		AscSingleDatePanel ascSingleDatePanelUntereGrenze = hauptfenster.getAscSingleDatePanelUntereGrenze();
		ascSingleDatePanelUntereGrenze.setDate(null);
		ascSingleDatePanelUntereGrenze.setMinValue(null);
		ascSingleDatePanelUntereGrenze.setMaxValue(null);

		AscSingleDatePanel ascSingleDatePanelObereGrenze = hauptfenster.getAscSingleDatePanelObereGrenze();
		ascSingleDatePanelObereGrenze.setDate(null);
		ascSingleDatePanelObereGrenze.setMinValue(null);
		ascSingleDatePanelObereGrenze.setMaxValue(null);

		((DefaultListModel) hauptfenster.getListVorgabenDatum().getModel()).clear();
		hauptfenster.getCheckBoxNurVorgabenDatum().setEnabled(false);
		hauptfenster.getButtonVorgabenLoeschenDatum().setEnabled(false);

		AscTextFieldBeanIntegerWrapper textFieldStandardwertGanzeZahl = hauptfenster.getTextFieldStandardwertGanzeZahl();
		textFieldStandardwertGanzeZahl.setValue(null);
		textFieldStandardwertGanzeZahl.setMinValue(null);
		textFieldStandardwertGanzeZahl.setMaxValue(null);

		AscTextFieldBeanIntegerWrapper textFieldUntereGrenzeGanzeZahl = hauptfenster.getTextFieldUntereGrenzeGanzeZahl();
		textFieldUntereGrenzeGanzeZahl.setValue(null);
		textFieldUntereGrenzeGanzeZahl.setMinValue(null);
		textFieldUntereGrenzeGanzeZahl.setMaxValue(null);

		AscTextFieldBeanIntegerWrapper textFieldObereGrenzeGanzeZahl = hauptfenster.getTextFieldObereGrenzeGanzeZahl();
		textFieldObereGrenzeGanzeZahl.setValue(null);
		textFieldObereGrenzeGanzeZahl.setMinValue(null);
		textFieldObereGrenzeGanzeZahl.setMaxValue(null);

		((DefaultListModel) hauptfenster.getListVorgabenGanzeZahl().getModel()).clear();
		hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setEnabled(false);
		hauptfenster.getButtonVorgabenLoeschenGanzeZahl().setEnabled(false);

		AscTextFieldBeanDoubleWrapper textFieldStandardwertKommaZahl = hauptfenster.getTextFieldStandardwertKommaZahl();
		textFieldStandardwertKommaZahl.setValue(null);
		textFieldStandardwertKommaZahl.setMinValue(null);
		textFieldStandardwertKommaZahl.setMaxValue(null);

		AscTextFieldBeanDoubleWrapper textFieldUntereGrenzeKommaZahl = hauptfenster.getTextFieldUntereGrenzeKommaZahl();
		textFieldUntereGrenzeKommaZahl.setValue(null);
		textFieldUntereGrenzeKommaZahl.setMinValue(null);
		textFieldUntereGrenzeKommaZahl.setMaxValue(null);

		AscTextFieldBeanDoubleWrapper textFieldUntereObereKommaZahl = hauptfenster.getTextFieldObereGrenzeKommaZahl();
		textFieldUntereObereKommaZahl.setValue(null);
		textFieldUntereObereKommaZahl.setMinValue(null);
		textFieldUntereObereKommaZahl.setMaxValue(null);

		hauptfenster.getTextFieldAnzahlNachkommastellen().setValue(null);
		((DefaultListModel) hauptfenster.getListVorgabenKommaZahl().getModel()).clear();
		hauptfenster.getCheckBoxNurVorgabenKommaZahl().setEnabled(false);
		hauptfenster.getButtonVorgabenLoeschenKommaZahl().setEnabled(false);

		hauptfenster.getTextFieldStandardwertText().setValue(null);
		hauptfenster.getTextFieldMaximaleZeichenanzahlText().setValue(null);
		((DefaultListModel) hauptfenster.getListVorgabenText().getModel()).clear();
		hauptfenster.getCheckBoxNurVorgabenText().setEnabled(false);
		hauptfenster.getButtonVorgabenLoeschenText().setEnabled(false);

		hauptfenster.getComboBoxStandardwertWahrOderFalsch().setSelectedItem(new String("-"));
	}

	/**
	 * Leert die Komponenten des Einstellungstab der Registerkarte
	 */
	public void resetRegisterkarteOptionComponents() {
		hauptfenster.getTextFieldNameRegisterkarte().setValue(null);
		((DefaultListModel) hauptfenster.getListModuleRegisterkarte().getModel()).clear();
		hauptfenster.getTextFieldDateiRegisterkarte().setValue(null);
		hauptfenster.getTextFieldBundleNameRegisterkarte().setValue(null);
		JList listSprachdateienRegisterkarte = hauptfenster.getListSprachdateienRegisterkarte();
		((DefaultListModel) listSprachdateienRegisterkarte.getModel()).clear();
		listSprachdateienRegisterkarte.setEnabled(false);
		hauptfenster.getButtonSpracheHinzufuegenRegisterkarte().setEnabled(false);
		hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(false);
	}

	/**
	 * Löscht die ausgewählte Gruppe aus dem System
	 */
	public void removeZfeGruppe() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		TreePath selectionPath = tree.getSelectionPath();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeGruppe) {
			ZfeGruppe zfeGruppe = (ZfeGruppe) selectedObject;
			if (zfeGruppe.getName().equals("Alle Zusatzfelder")) {
				JOptionPane.showMessageDialog(hauptfenster, translate("Die Gurppe"
				+ " 'Alle Zusatzfelder' kann nicht gelöscht werden."), translate("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
			} else {
				int answer = JOptionPane.showConfirmDialog(hauptfenster,
						translate("Wollen Sie die Gruppe '" + zfeGruppe + "' wirklich löschen?"),
						translate("Löschen einer Gruppe"), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (answer == JOptionPane.YES_OPTION) {
					// The group's fields are moved to the default group of the Objekttyp (taken
					// from path component 1) before the group is removed, so none is left assigned
					// to the deleted group.
					if (zfeManager.hasZfeZusatzfelder(zfeGruppe)) {
						ZfeTreeSimpleTreeNodeZfeObjekttyp objekttypNode =
								(ZfeTreeSimpleTreeNodeZfeObjekttyp) selectionPath.getPathComponent(1);
						ZfeObjekttyp zfeObjekttyp = (ZfeObjekttyp) objekttypNode.getRealObject();
						ZfeGruppe defaultGruppe = zfeManager.getDefaultZfeGruppe(zfeObjekttyp);
						List<ZfeZusatzfeld> allZfeZusatzfelder = zfeManager.getAllZfeZusatzfelder(zfeGruppe);

						for (ZfeZusatzfeld zfeZusatzfeld : allZfeZusatzfelder) {
							zfeManager.setZfeGruppe(zfeZusatzfeld, defaultGruppe);
						}
					}

					zfeManager.removeZfeGruppeFromSystem(zfeGruppe);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							refreshTree();
						}
					});
				}
			}

		}
	}

	/**
	 * Löscht die ausgewählte Registerkarte aus dem System
	 */
	public void removeZfeRegisterkarte() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;
			int answer = JOptionPane.showConfirmDialog(hauptfenster,
					translate("Wollen Sie die Registerkarte '" + zfeRegisterkarte.getName() + "' wirklich löschen?"),
					translate("Löschen einer Gruppe"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (answer == JOptionPane.YES_OPTION) {
				zfeManager.removeZfeRegisterkarteFromSystem(zfeRegisterkarte);

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						refreshTree();
					}
				});
			}
		}
	}

	/**
	 * Löscht die ausgewählten Zusatzfelder aus dem System
	 */
	@SuppressWarnings("unchecked")
	public void removeZfeZusatzfelder() {
		AscTable<?> ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
		PersistentEMPSObjectListTableModel<ZfeZusatzfeld> model =
				(PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) ascTable.getModel();
		List<ZfeZusatzfeld> selectedObjects = (List<ZfeZusatzfeld>) ascTable.getSelectedObjects();
		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			for (ZfeZusatzfeld zfeZusatzfeld : selectedObjects) {
				List<XZfeRegisterkarteZusatzfeld> xZfeRegisterkarteZusatzfelder = zfeManager.getAllXZfeRegisterkarteZusatzfelder(zfeZusatzfeld);
				if (!xZfeRegisterkarteZusatzfelder.isEmpty()) {
					StringBuilder builder = new StringBuilder();
					builder.append("Das Zusatzfeld '").append(zfeZusatzfeld)
							.append("'kann nicht gelöscht werden.\nEs ist mit mindestens einer Registerkarte verknüpft.");
					ZfeUtils.showErrorMessage(hauptfenster, translate(builder.toString()), translator);
					return;
				}
			}
			int answer =	JOptionPane.showConfirmDialog(hauptfenster,
					translate("Wollen Sie die ausgewählten Zusatzfelder wirklich löschen?"),
					translate("Zusatzfeld löschen"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				for (ZfeZusatzfeld zfeZusatzfeld : selectedObjects) {
					zfeManager.removeZfeZusatzfeldFromSystem(zfeZusatzfeld);
				}
				model.update();
				if (model.isEmpty()) {
					hauptfenster.getButtonAscTableZusatzfeldLoeschen().setEnabled(false);
				}
			}
		} else {
			ZfeUtils.showErrorMessage(hauptfenster, translate("Kein Zusatzfeld ausgewählt."), translator);
		}
	}

	/**
	 * Löst die ausgewählten Zusatzfelder von der Registerkarte
	 */
	@SuppressWarnings("unchecked")
	public void removeZusatzfeldFromRegisterkarte() {
		AscTable<?> ascTable = hauptfenster.getAscTableZusatzfelderRegisterkarte().getAscTable();
		PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld> tableModel =
				(PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld>) ascTable.getModel();
		List<XZfeRegisterkarteZusatzfeld> selectedObjects =
				(List<XZfeRegisterkarteZusatzfeld>) ascTable.getSelectedObjects();

		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			int answer =	JOptionPane.showConfirmDialog(hauptfenster,
					translate("Wollen Sie die ausgewählten Zusatzfelder wirklich von der Registerkarte lösen?"),
					translate("Zusatzfeld lösen"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (answer == JOptionPane.YES_OPTION) {
				for (XZfeRegisterkarteZusatzfeld xZfeRegisterkarteZusatzfeld : selectedObjects) {
					zfeManager.removeXZfeRegisterkarteZusatzfeldFromSystem(xZfeRegisterkarteZusatzfeld);
				}

				tableModel.update();

				if (tableModel.isEmpty()) {
					hauptfenster.getButtonAscTableZusatzfeldLoesen().setEnabled(false);
				}

				validateIdentifier(true, false);
			}
		} else {
			ZfeUtils.showErrorMessage(hauptfenster, translate("Kein Zusatzfeld ausgewählt."), translator);
		}
	}

	/**
	 * Löscht die ausgewählte Vorgabe
	 */
	@SuppressWarnings("unchecked")
	public void removeVorgabe() {
		PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModel =
				(PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) hauptfenster.getAscTableZusatzfelder().getAscTable().getModel();
		ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) hauptfenster.getAscTableZusatzfelder().getAscTable().getSelectedObject();
		ZfeDatentyp selectedItem = selectedZusatzfeld.getAktuellerDatentyp();

		if (selectedItem.equals(ZfeDatentyp.Datum)) {
			JList listVorgaben = hauptfenster.getListVorgabenDatum();
			DefaultListModel model = (DefaultListModel) listVorgaben.getModel();
			ZfeKonkreterWert selectedWert = (ZfeKonkreterWert) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				JOptionPane.showMessageDialog(hauptfenster, translate("Keine Vorgabe ausgewählt"), translate("Hinweis"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				AscSingleDatePanel datePanelStandardwert = hauptfenster.getAscSingleDatePanelStandardwert();
				if (hauptfenster.getCheckBoxNurVorgabenDatum().isSelected()) {
					DateUtil standardwert = datePanelStandardwert.getDate();

					if (standardwert != null && standardwert.equals(selectedWert.getDatum())) {
						datePanelStandardwert.setDate(null);
						selectedZusatzfeld.setStandardwertDatum(null);

					}
				}

				// The entry leaves the list model before removeFromSystem deletes the persistent
				// object.
				model.removeElement(selectedWert);
				selectedWert.removeFromSystem();

				if (model.isEmpty()) {
					hauptfenster.getButtonVorgabenLoeschenDatum().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenDatum().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenDatum().setSelected(false);
					setNurVorgabenToZusatzfeld();
				} else {
					listVorgaben.setSelectedIndex(0);
				}
			}
		} else if (selectedItem.equals(ZfeDatentyp.GanzeZahl)) {
			JList listVorgaben = hauptfenster.getListVorgabenGanzeZahl();
			DefaultListModel model = (DefaultListModel) listVorgaben.getModel();
			ZfeKonkreterWert selectedWert = (ZfeKonkreterWert) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				JOptionPane.showMessageDialog(hauptfenster, translate("Keine Vorgabe ausgewählt"), translate("Hinweis"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				AscTextFieldBeanIntegerWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertGanzeZahl();
				if (hauptfenster.getCheckBoxNurVorgabenGanzeZahl().isSelected()) {
					if (textFieldStandardwert.getValue() != null) {
						if (textFieldStandardwert.getValue().equals(selectedWert.getGanzeZahl())) {
							textFieldStandardwert.setValue(null);
							selectedZusatzfeld.setStandardwertGanzeZahl(null);
						}
					}
				}
				model.removeElement(selectedWert);
				selectedWert.removeFromSystem();

				if (model.isEmpty()) {
					hauptfenster.getButtonVorgabenLoeschenGanzeZahl().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setSelected(false);
					setNurVorgabenToZusatzfeld();
				} else {
					listVorgaben.setSelectedIndex(0);
				}
			}
		} else if (selectedItem.equals(ZfeDatentyp.KommaZahl)) {
			JList listVorgaben = hauptfenster.getListVorgabenKommaZahl();
			DefaultListModel model = (DefaultListModel) listVorgaben.getModel();
			ZfeKonkreterWert selectedWert = (ZfeKonkreterWert) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				JOptionPane.showMessageDialog(hauptfenster, translate("Keine Vorgabe ausgewählt"), translate("Hinweis"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				AscTextFieldBeanDoubleWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertKommaZahl();
				if (hauptfenster.getCheckBoxNurVorgabenKommaZahl().isSelected()) {
					if (textFieldStandardwert.getValue() != null) {
						if (textFieldStandardwert.getValue().equals(selectedWert.getKommaZahl())) {
							textFieldStandardwert.setValue(null);
							selectedZusatzfeld.setStandardwertKommaZahl(null);
						}
					}
				}
				model.removeElement(selectedWert);
				selectedWert.removeFromSystem();

				if (model.isEmpty()) {
					hauptfenster.getButtonVorgabenLoeschenKommaZahl().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenKommaZahl().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenKommaZahl().setSelected(false);
					setNurVorgabenToZusatzfeld();
				} else {
					listVorgaben.setSelectedIndex(0);
				}
			}
		} else if (selectedItem.equals(ZfeDatentyp.Text)) {
			JList listVorgaben = hauptfenster.getListVorgabenText();
			DefaultListModel model = (DefaultListModel) listVorgaben.getModel();
			ZfeKonkreterWert selectedWert = (ZfeKonkreterWert) listVorgaben.getSelectedValue();

			if (selectedWert == null) {
				JOptionPane.showMessageDialog(hauptfenster, translate("Keine Vorgabe ausgewählt"), translate("Hinweis"),
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				AscTextFieldBeanWrapper textFieldStandardwert = hauptfenster.getTextFieldStandardwertText();
				if (hauptfenster.getCheckBoxNurVorgabenText().isSelected()) {
					if (textFieldStandardwert.getValue() != null) {
						if (textFieldStandardwert.getValue().equals(selectedWert.getText())) {
							textFieldStandardwert.setValue(null);
							selectedZusatzfeld.setStandardwertText(null);
						}
					}
				}
				model.removeElement(selectedWert);
				selectedWert.removeFromSystem();

				if (model.isEmpty()) {
					hauptfenster.getButtonVorgabenLoeschenText().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenText().setEnabled(false);
					hauptfenster.getCheckBoxNurVorgabenText().setSelected(false);
					setNurVorgabenToZusatzfeld();
				} else {
					listVorgaben.setSelectedIndex(0);
				}
			}
		}

		tableModel.update();
	}

	/**
	 * Löscht die ausgewählte Sprachdatei
	 */
	public void removeSprachdatei() {
		JList listSprachen = hauptfenster.getListSprachdateienRegisterkarte();
		DefaultListModel model = (DefaultListModel) listSprachen.getModel();
		ZfeSprachdatei selectedSprachdatei = (ZfeSprachdatei) listSprachen.getSelectedValue();

		if (selectedSprachdatei != null) {
			model.removeElement(selectedSprachdatei);
			zfeManager.removeZfeSprachdateiFromSystem(selectedSprachdatei);

			if (model.isEmpty()) {
				hauptfenster.getButtonSpracheLoeschenRegisterkarte().setEnabled(false);
				hauptfenster.getButtonSpracheLoeschenRegisterkarte().setToolTipText(translate(
						"Es sind keine Sprachdateien in der Liste vorhanden"));
			} else {
				listSprachen.setSelectedIndex(0);
			}
		} else {
			ZfeUtils.showErrorMessage(hauptfenster, translate("Keine Sprachdatei ausgewählt.\n"), translator);
		}
	}

	/**
	 * Setzt die Menüeinträge aktiv bzw. inaktiv
	 *
	 * @param neueGruppe
	 * @param gruppeLoeschen
	 * @param neueRegisterkarte
	 * @param registerkarteLoeschen
	 */
	public void setEnabledMenuItems(final boolean neueGruppe, final boolean gruppeLoeschen, final boolean neueRegisterkarte, final boolean registerkarteLoeschen) {
		hauptfenster.getMenuItemNeueGruppe().setEnabled(neueGruppe);
		hauptfenster.getMenuItemGruppeLoeschen().setEnabled(gruppeLoeschen);
		hauptfenster.getMenuItemNeueRegisterkarte().setEnabled(neueRegisterkarte);
		hauptfenster.getMenuItemRegisterkarteLoeschen().setEnabled(registerkarteLoeschen);

		hauptfenster.getPopupMenuItemNeueGruppe().setEnabled(neueGruppe);
		hauptfenster.getPopupMenuItemGruppeLoeschen().setEnabled(gruppeLoeschen);
		hauptfenster.getPopupMenuItemNeueRegisterkarte().setEnabled(neueRegisterkarte);
		hauptfenster.getPopupMenuItemRegisterkarteLoeschen().setEnabled(registerkarteLoeschen);
	}

	/**
	 * Setzt die Einstellungen für das ausgewählte Zusatzfeld sichtbar
	 *
	 * @param visible
	 */
	public void setVisibleZusatzfeldEinstellungen(final boolean visible) {
		hauptfenster.getPanelEinstellungenAllgemeinZusatzfeld().setVisible(visible);
		hauptfenster.getPanelAnforderungen().setVisible(visible);
	}

	/**
	 * Setzt für das ausgewählte Zusatzfeld den Wert nurVorgaben
	 *
	 */
	public void setNurVorgabenToZusatzfeld() {
		AscTable ascTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
		ZfeZusatzfeld selectedZusatzfeld = (ZfeZusatzfeld) ascTable.getSelectedObject();
		ZfeDatentyp aktuellerDatentyp = selectedZusatzfeld.getAktuellerDatentyp();

		checkNurVorgaben(aktuellerDatentyp);

		if (error.equals("")) {
			if (aktuellerDatentyp.equals(ZfeDatentyp.Datum)) {
				selectedZusatzfeld.setPflichtvorgabe(hauptfenster.getCheckBoxNurVorgabenDatum().isSelected());
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
				selectedZusatzfeld.setPflichtvorgabe(hauptfenster.getCheckBoxNurVorgabenGanzeZahl().isSelected());
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.KommaZahl)) {
				selectedZusatzfeld.setPflichtvorgabe(hauptfenster.getCheckBoxNurVorgabenKommaZahl().isSelected());
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.Text)) {
				selectedZusatzfeld.setPflichtvorgabe(hauptfenster.getCheckBoxNurVorgabenText().isSelected());
			}
		} else {
			ZfeUtils.showErrorMessage(hauptfenster, error, translator);
			error = "";

			if (aktuellerDatentyp.equals(ZfeDatentyp.Datum)) {
				hauptfenster.getCheckBoxNurVorgabenDatum().setSelected(false);
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
				hauptfenster.getCheckBoxNurVorgabenGanzeZahl().setSelected(false);
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.KommaZahl)) {
				hauptfenster.getCheckBoxNurVorgabenKommaZahl().setSelected(false);
			} else if (aktuellerDatentyp.equals(ZfeDatentyp.Text)) {
				hauptfenster.getCheckBoxNurVorgabenText().setSelected(false);
			}
		}
	}

	/**
	 * Zeigt eine Vorschau der Oberflächenvorlage an
	 */
	public void showPreview() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			boolean checked = checkOberflaechenvorlage((ZfeRegisterkarte) selectedObject, true);
			if (checked) {
				preview.setVisible(true);
			}
		}
	}

	/**
	 * Öffnet einen Dialog zum Verknüpfen von Zusatzfeld mit der Registerkarte
	 */
	public void showDialogZusatzfelderVerknuepfen() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;
			controllerZusatzfelderVerknüpfen = new ControllerZusatzfelderVerknuepfen(moduleInterface, launcher, zfeRegisterkarte);
			controllerZusatzfelderVerknüpfen.addObserver(this);
			controllerZusatzfelderVerknüpfen.showFrame();
		}
	}

	/**
	 * Öffnet einen Dialog zum Hinzufügen von Vorgaben für das ausgewählte Zusatzfeld
	 */
	public void showDialogVorgabeHinzufuegen() {
		controllerVorgabeHinzufuegen = new ControllerVorgabeHinzufuegen(moduleInterface, launcher);
		controllerVorgabeHinzufuegen.addObserver(this);
		controllerVorgabeHinzufuegen.showFrame();
	}

	/**
	 * Öffnet einen Dialog zum Anlegen einer Registerkarte
	 */
	public void showDialogRegisterkarteAnlegen() {
		JEMPSTree treeObjekttypen = hauptfenster.getTreeObjekttypen();
		TreePath selectionPath = treeObjekttypen.getSelectionPath();
		SimpleTreeNode node = (SimpleTreeNode) selectionPath.getPathComponent(1);

		if (node != null) {
			ZfeObjekttyp zfeObjekttyp = (ZfeObjekttyp) node.getRealObject();
			ControllerRegisterkarteAnlegen dialogRegisterkarte = new ControllerRegisterkarteAnlegen(moduleInterface, launcher, zfeObjekttyp);
			dialogRegisterkarte.addObserver(this);
			dialogRegisterkarte.showFrame();
		} else {
			ZfeUtils.showErrorMessage(hauptfenster, "Kein Knoten ausgewählt.", translator);
		}
	}

	/**
	 * Öffnet einen Dialog zum Anlegen eines Zusatzfeldes
	 */
	public void showDialogZusatzfeldHinzufuegen() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		TreePath selectionPath = tree.getSelectionPath();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();
		SimpleTreeNode node = (SimpleTreeNode) selectionPath.getPathComponent(1);
		ZfeObjekttyp zfeObjekttyp = (ZfeObjekttyp) node.getRealObject();

		if (selectedObject instanceof ZfeGruppe) {
			ZfeGruppe zfeGruppe = (ZfeGruppe) selectedObject;
			controllerZusatzfeldHinzufuegen = new ControllerZusatzfeldHinzufuegen(moduleInterface, launcher, zfeObjekttyp, zfeGruppe);
		} else {
			ZfeGruppe defaultZfeGruppe = zfeManager.getDefaultZfeGruppe(zfeObjekttyp);
			controllerZusatzfeldHinzufuegen = new ControllerZusatzfeldHinzufuegen(moduleInterface, launcher, zfeObjekttyp, defaultZfeGruppe);
		}

		controllerZusatzfeldHinzufuegen.addObserver(this);
		controllerZusatzfeldHinzufuegen.showFrame();
	}

	/**
	 * Öffnet einen Dialog zum Bearbeiten der Beschreibung vom Zusatzfeld
	 */
	public void showDialogBeschreibung() {
		AscTable zusatzfeldTable = hauptfenster.getAscTableZusatzfelder().getAscTable();
		List<ZfeZusatzfeld> selectedObjects = zusatzfeldTable.getSelectedObjects();

		if (selectedObjects.size() == 1) {
			ZfeZusatzfeld zusatzfeld = selectedObjects.get(0);
			ControllerZusatzfeldBeschreibung controllerZfeBeschreibung = new ControllerZusatzfeldBeschreibung(moduleInterface,
					launcher, zusatzfeld);
			controllerZfeBeschreibung.addObserver(this);
			controllerZfeBeschreibung.showFrame();
		}
	}

	/**
	 * Öffnet einen Dialog zum Bearbeiten des Tooltips für die Verknüpfung zwischen Zusatzfeld und Registerkarte
	 */
	public void showDialogTooltip() {
		AscTable zusatzfeldRegisterkartenTable = hauptfenster.getAscTableZusatzfelderRegisterkarte().getAscTable();
		List<XZfeRegisterkarteZusatzfeld> selectedObjects = zusatzfeldRegisterkartenTable.getSelectedObjects();

		if (selectedObjects.size() == 1) {
			XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld = selectedObjects.get(0);

			ControllerRegisterkartenTooltip controllerRegisterkartenTooltip =
					new ControllerRegisterkartenTooltip(moduleInterface,
					launcher, registerkarteZusatzfeld);
			controllerRegisterkartenTooltip.addObserver(this);
			controllerRegisterkartenTooltip.showFrame();
		}
	}

	/**
	 * Öffnet den Dialog zum Anlegen einer neuen Gruppe
	 */
	public void showDialogGruppeAnlegen() {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		TreePath selectionPath = tree.getSelectionPath();

		for (int i = 0; i < selectionPath.getPathCount(); i++) {
			if (selectionPath.getPathComponent(i) instanceof SimpleTreeNode) {
				SimpleTreeNode treeNode = (SimpleTreeNode) selectionPath.getPathComponent(i);

				if (treeNode.getRealObject() instanceof ZfeObjekttyp) {
					ZfeObjekttyp zfeObjekttyp = (ZfeObjekttyp) treeNode.getRealObject();

					controllerGruppeAnlegen = new ControllerGruppeAnlegen(moduleInterface, launcher, zfeObjekttyp);
					controllerGruppeAnlegen.addObserver(this);
					controllerGruppeAnlegen.showFrame();
					break;
				}
			}
		}
	}

	/**
	 * Übersetzt einen Text
	 */
	public String translate(final String text) {
		return translator.translate(text);
	}

	/**
	 * Prüft alle Oberflächenkomponenten und verknüpft diese mit den Zusatzfeldern
	 *
	 * @param showMeldung
	 * @param ShowMeldungOberflaechenCheck
	 */
	@SuppressWarnings("unchecked")
	public void validateIdentifier(final boolean showMeldung, final boolean ShowMeldungOberflaechenCheck) {
		JEMPSTree tree = hauptfenster.getTreeObjekttypen();
		AscTable ascTable = hauptfenster.getAscTableZusatzfelderRegisterkarte().getAscTable();
		PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld> tableModel =
				(PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld>) ascTable.getModel();
		List<Component> components = new ArrayList<Component>();
		HashMap<Component, XZfeRegisterkarteZusatzfeld> map = new HashMap<Component, XZfeRegisterkarteZusatzfeld>();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject instanceof ZfeRegisterkarte) {
			ZfeRegisterkarte zfeRegisterkarte = (ZfeRegisterkarte) selectedObject;
			boolean correct = checkOberflaechenvorlage(zfeRegisterkarte, ShowMeldungOberflaechenCheck);

			if (correct) {
				// A Registerkarte with no linked Zusatzfelder is not darstellbar.
				if (tableModel.isEmpty()) {
					zfeRegisterkarte.setDarstellbar(false);
					return;
				}

				// preview was filled by the checkOberflaechenvorlage call above. An empty content
				// panel also counts as not darstellbar.
				if (preview == null || preview.getPanelContent().getComponentCount() == 0) {
					zfeRegisterkarte.setDarstellbar(false);
					return;
				}

				Component panelComponent = preview.getPanelContent().getComponent(0);

				if (panelComponent instanceof JPanel) {
					JPanel jPanel = (JPanel) panelComponent;
					Collection<Component> allSubcomponents = UiUtils.getAllSubcomponents(jPanel);
					for (Component component : allSubcomponents) {
						if (component.getName() != null && ZfeUtils.isValidComponent(component)) {
							components.add(component);
						}
					}

					// Counts must match first: 3 named components against 2 links fail here before
					// any name is compared.
					if (components.size() != tableModel.size()) {
						if (showMeldung) {
							ZfeUtils.showErrorMessage(hauptfenster,
									translate("Die Anzahl der Zusatzfelder passt nicht mit den "
											+ "Komponenten der Oberfläche überein."), translator);
						}

						zfeRegisterkarte.setDarstellbar(false);
						return;
					}

					// Each component is compared with every link. With links a, a, c and
					// components a, b, c, component a matches the first link and is stored; the
					// second link also matches, finds identifier a already in the map, and fails
					// with the duplicate-identifier message. With components a, b, d and links a,
					// b, c, component d matches nothing, and its name appears in the message.
					for (Component component : components) {
						String name = component.getName();
						boolean verknuepft = false;
						for (int i = 0; i < tableModel.size(); i++) {
							XZfeRegisterkarteZusatzfeld xZfeRegisterkarteZusatzfeld = tableModel.get(i);
							String identifizierer = xZfeRegisterkarteZusatzfeld.getOfkIdentifizierer();

							if (name.equals(identifizierer)) {
								Set<Component> keySet = map.keySet();
								for (Component mapComponent : keySet) {
									XZfeRegisterkarteZusatzfeld mapValue = map.get(mapComponent);
									if (identifizierer.equals(mapValue.getOfkIdentifizierer())) {
										if (showMeldung) {
											ZfeUtils.showErrorMessage(hauptfenster,
													translate("Zwei Zusatzfelder haben den gleichen Identifier."), translator);
										}
										zfeRegisterkarte.setDarstellbar(false);
										return;
									}
									if (name.equals(mapComponent.getName())) {
										if (showMeldung) {
											ZfeUtils.showErrorMessage(hauptfenster,
													translate("Zwei Oberflächenkomponenten besitzen den gleichen Namen.\n"
											+ "Eine Verknüpfung zu einem Zusatzfeld ist nicht möglich."), translator);
										}
										zfeRegisterkarte.setDarstellbar(false);
										return;
									}
								}

								map.put(component, xZfeRegisterkarteZusatzfeld);
								verknuepft = true;
							}
						}

						if (!verknuepft) {
							if (showMeldung) {
								ZfeUtils.showErrorMessage(hauptfenster, translate(
										"Die Oberflächenkomponente '" + name + "' konnte nicht mit einem Zusatzfeld verknüpft werden.")
								, translator);
							}
							zfeRegisterkarte.setDarstellbar(false);
							return;
						}
					}

					log.info("Registerkarte darstellbar");
					zfeRegisterkarte.setDarstellbar(true);
				}
			} else {
				zfeRegisterkarte.setDarstellbar(false);
			}
		}
	}

	@Override
	public void showFrame() {
		hauptfenster.setVisible(true);
	}

	/**
	 * Schließt das Modul
	 */
	@Override
	public void close() {
		moduleInterface.close();
	}

	/**
	 * Aktualisiert das Hauptfenster, wenn ein beobachteter Dialog eine Änderung meldet
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(final Observable observable, final Object object) {
		final PersistentEMPSObjectListTableModel<ZfeZusatzfeld> tableModelZusatzfelder =
				(PersistentEMPSObjectListTableModel<ZfeZusatzfeld>) hauptfenster.getAscTableZusatzfelder().getAscTable().getModel();

		if (observable instanceof ControllerZusatzfelderVerknuepfen) {
			SwingUtilities.invokeLater(new Runnable() {

				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld> tableModelZusatzfelderRegisterkarte =
							(PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld>) hauptfenster.getAscTableZusatzfelderRegisterkarte().getAscTable().getModel();
					tableModelZusatzfelderRegisterkarte.update();
					validateIdentifier(true, false);
				}
			});
		} else if (observable instanceof ControllerGruppeAnlegen || observable instanceof ControllerRegisterkarteAnlegen) {

			if (observable instanceof ControllerGruppeAnlegen) {
				resetZusatzfeldOptionComponents();
				fillZusatzfeldOptionPane();
			}

			if (object != null) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						refreshTree();
					}
				});
			}
		} else if (observable instanceof ControllerVorgabeHinzufuegen
				|| observable instanceof ControllerZusatzfeldHinzufuegen) {
			tableModelZusatzfelder.update();
			resetZusatzfeldOptionComponents();
			fillZusatzfeldOptionPane();
		}
	}

	/**
	 * Any attribute change on a link object, such as its identifier, runs validateIdentifier again
	 * with link messages shown.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (theObject instanceof XZfeRegisterkarteZusatzfeld) {
			validateIdentifier(true, false);
		}
	}

	/**
	 * Creation and deletion need no reaction here; the removal methods of this controller refresh
	 * the views themselves.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		return;
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		return;
	}
}
