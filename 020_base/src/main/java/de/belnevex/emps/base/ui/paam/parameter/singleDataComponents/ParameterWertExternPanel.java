/*
 * Edits the external value of one parameter tree element (the inherited paamBaumelement) through
 * one card per processing type: an empty card, a selection-list combo box, the free-entry datatype
 * panel, a formula panel and a multiple-selection panel. User edits go straight to the element's
 * setters, with undo entries pushed onto the undo stack first. Listener callbacks
 * (attributeChanged, objectCreated, objectDeleted) refresh the widgets when the element, its
 * chosen selection element or its PaamMehrfachauswahl records change. setObject throws away the
 * cached list model and multiple-selection table and resyncs them from the element. The flags
 * isAuswahlliste and isMehrfachauswahl are set only while a combo commit or the dialog's OK
 * handler runs, and they change how undo entries are recorded.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fills the abstract value panel's hooks with the external-value attributes of the element and
 * adds the two list-based processing types on top.
 */
public class ParameterWertExternPanel extends AbstractParameterValueExternPanel {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	private final static Logger log = LoggerFactory.getLogger(PaamBaumelement.class);

	/**
	 * Built lazily and bound to the WERT_EXTERN attribute, so formulas edited here target the
	 * external value.
	 */
	private AbstractParameterFormelPanel parameterFormelPanel;
	/**
	 * Holds one card per processing type and is built once on first use.
	 */
	private JMABPanel verarbeitungstypCardPanel;

	/**
	 * Combo model of processing types, with a leading null entry so that no type can also be
	 * shown.
	 */
	private ListComboBoxModel<ParameterVerarbeitungstyp> parameterVerarbeitungstypComboboxModel;



	/**
	 * Combo box for the AUSWAHLLISTE card; its model is replaced on every setObject.
	 */
	private AscComboBox auswahllisteCombobox;
	private ListComboBoxModel<ParameterAuswahlelementInterface> auswahllistenModel;
	/**
	 * True only inside the combo's commit listener, so addToUndoStack also records the two
	 * selection ids and setParameterValueExtern does not push a second undo entry.
	 */
	private boolean isAuswahlliste = false;



	private JMABPanel mehrfachauswahlPanel;
	private AscTextField<String> mehrfachauswahlTextField;
	private JMABButton mehrfachauswahlButton;
	private MabAction mehrfachauswahlAction;
	/**
	 * Checkbox table shown in the multiple-selection dialog; it and its model are rebuilt for each
	 * new element.
	 */
	private AscTable<ParameterAuswahlelementInterface> mehrfachauswahllist;
	private ListTableModel<ParameterAuswahlelementInterface> mehrfachauswahllistModel;
	private AdmileoTablePanel mehrfachauswahlTablePanel;
	/**
	 * True only while the dialog's OK handler runs, so setParameterValueExtern skips its own undo
	 * entry during that time.
	 */
	private boolean isMehrfachauswahl = false;

	/**
	 * The datatype card gets a caption border titled with the external-value text.
	 */
	public ParameterWertExternPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.WERT_8EXTERN9(true)));
	}

	@Override
	public void setEMPSModulAbbildId(String pathId, ModulabbildArgs... moduleAbbildParameters) {
		super.setEMPSModulAbbildId(pathId, moduleAbbildParameters);
		// The selection-list combo also gets the module path id, because it is created here and
		// not by the superclass.
		getParameterAuswahllistePanel().setEMPSModulAbbildId(pathId, moduleAbbildParameters);
	}

	@Override
	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		// Created on first request; getReferenzFormelparameterAttribute must already return its
		// constant at that point, and it does.
		if(parameterFormelPanel==null) {
			parameterFormelPanel = new ParameterFormelWertPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getReferenzFormelparameterAttribute());
		}
		return parameterFormelPanel;
	}

	@Override
	protected Object getParameterValueExtern() {
		return paamBaumelement.getParameterWertExtern();
	}

	@Override
	protected void setParameterValueExtern(Object value) {
		// When a combo commit or the multiple-selection OK handler is running, the caller has
		// already recorded a combined undo step, so only direct edits push their own snapshot
		// here, before the value changes.
		if (!(isAuswahlliste || isMehrfachauswahl)) {
			addToUndoStack(null);
		}
		paamBaumelement.setParameterWertExtern(value);
	}

	@Override
	protected Object getParameterValueIntern() {
		return paamBaumelement.getParameterWertIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		return paamBaumelement.getParameterVerarbeitungstypEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		// The undo entry is recorded before the setter runs; with no undo stack the type is
		// changed with nothing recorded.
		if(getUndoStack()!=null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)) + " (" + TranslatorTextePaam.WERT(true) + ")"));
		}
		paamBaumelement.setParameterVerarbeitungstypEnum(parameterVerarbeitungstyp);
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		return ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
	}

	/**
	 * Groups everything one edit can touch into a single undo step: the optional nested action
	 * first, then the two selection ids (only during a combo commit), then the four internal and
	 * four external value fields. Callers invoke it before they modify the element. With no undo
	 * stack it does nothing and the nested action is dropped.
	 */
	private void addToUndoStack(UndoAction undoAction) {
		if (getUndoStack() != null) {
			UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.WERT_8EXTERN9(true));
			if (undoAction != null) {
				undoActionContainer.addUndoAction(undoAction);
			}

			// Only a combo commit changes the chosen selection element and tree element, so only
			// then are these ids included.
			if (isAuswahlliste) {
				undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_auswahlelement_id", TranslatorTextePaam.WERT_8EXTERN9(true)));
				undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_gewaehltes_auswahlelement_id", TranslatorTextePaam.WERT_8EXTERN9(true)));
			}
			// Internal fields are snapshotted along with the external ones, so one undo step
			// reverts both.
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_dezimal", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_text", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_wahrheit", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_zahl", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_dezimal", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_text", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_wahrheit", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_zahl", TranslatorTextePaam.WERT_8EXTERN9(true)));
			// The whole container is pushed as one entry, so a single undo reverts every field
			// listed above.
			getUndoStack().addUndoAction(undoActionContainer);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		if(theObject instanceof PaamBaumelement) {

			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// Events for any other tree element are ignored.
			if(paamBaumelement.equals(this.paamBaumelement)) {

				if("parameter_wert_extern_dezimal".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}else if("parameter_wert_extern_text".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}else if("parameter_wert_extern_wahrheit".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}else if("parameter_wert_extern_zahl".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}else if("parameter_verarbeitungstyp".equals(attribute)) {
					setObject(this.paamBaumelement);
				}

				else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
					setObject(this.paamBaumelement);
				}else if("paam_parameter_auswahlelement_id".equals(attribute)) {
					setObject(this.paamBaumelement);
				}
			}
		}else if(theObject instanceof PaamParameterAuswahlelement) {

			PaamParameterAuswahlelement paamParameterAuswahlelement = (PaamParameterAuswahlelement) theObject;

			// Changes on a selection element matter only if it is the one this element currently
			// references and it is a free element; then any change to its values or free texts
			// reloads the panel.
			if(paamBaumelement!=null) {
				if(paamParameterAuswahlelement.equals(paamBaumelement.getPaamParameterAuswahlelement())) {
					if(paamParameterAuswahlelement.isFreiesAuswahlelement()) {
						if("wert_datum".equals(attribute)
								|| "wert_dezimal".equals(attribute)
								|| "wert_text".equals(attribute)
								|| "wert_wahrheit".equals(attribute)
								|| "wert_zahl".equals(attribute)) {
							setObject(paamBaumelement);
						}else if("freieTexte".equals(attribute)) {
							setObject(paamBaumelement);
						}
					}
				}
			}
		}
	}

	@Override
	protected ListComboBoxModel<ParameterVerarbeitungstyp> getParameterVerarbeitungstypComboboxModel() {
		if(parameterVerarbeitungstypComboboxModel==null) {
			parameterVerarbeitungstypComboboxModel = new ListComboBoxModel<ParameterVerarbeitungstyp>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterVerarbeitungstyp item) {
					if(item!=null) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
			};
			// The null entry lets the combo show that no processing type is set.
			parameterVerarbeitungstypComboboxModel.add(null);
			parameterVerarbeitungstypComboboxModel.addAll(Arrays.asList(ParameterVerarbeitungstyp.values()));
		}
		return parameterVerarbeitungstypComboboxModel;
	}

	@Override
	protected JMABPanel getVerarbeitungstypCardPanel() {

		if(verarbeitungstypCardPanel==null) {

			verarbeitungstypCardPanel  = new JMABPanel(getRRMHandler());
			verarbeitungstypCardPanel.setLayout(getVerarbeitungstypCardLayout());

			verarbeitungstypCardPanel.add(new JMABPanel(getRRMHandler()), "Leer");
			verarbeitungstypCardPanel.add(getParameterAuswahllistePanel(), ParameterVerarbeitungstyp.AUSWAHLLISTE.name());
			verarbeitungstypCardPanel.add(getDatatypeValuePanel(), ParameterVerarbeitungstyp.FREIE_EINGABE.name());
			verarbeitungstypCardPanel.add(getParameterFormelPanel(), ParameterVerarbeitungstyp.FORMEL.name());
			verarbeitungstypCardPanel.add(getParameterMehrfachauswahlPanel(), ParameterVerarbeitungstyp.MEHRFACHAUSWAHL.name());
		}
		return verarbeitungstypCardPanel;
	}

	/**
	 * Lazily creates the selection-list combo box; setObject later swaps its model but keeps the
	 * same combo instance.
	 */
	private AscComboBox getParameterAuswahllistePanel() {

		if(auswahllisteCombobox==null) {

			auswahllisteCombobox = new AscComboBox(super.getRRMHandler(), getAuswahllistenModel());
			// The prototype value fixes the preferred width, so it does not change with the loaded
			// items.
			auswahllisteCombobox.setPrototypeDisplayValue("irgendein Text");
			// Index 0 is the null entry, so the combo starts with nothing selected.
			auswahllisteCombobox.setSelectedIndex(0);
			auswahllisteCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// On commit the selected item's value, tree element and concrete selection element are
			// written to the element. Selecting the null entry, or any item that is not a
			// ParameterAuswahlelementInterface, writes null to all three.
			auswahllisteCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {

					Object value;
					PaamParameterAuswahlelement paamParameterAuswahlelement = null;
					PaamBaumelement gewaehltesAuswahlelement = null;
					value = null;

					Object selectedItem = comboBox.getSelectedItem();
					// The flag must be set before addToUndoStack so the selection ids are
					// captured, and before setParameterValueExtern so it does not push a second
					// entry.
					isAuswahlliste = true;
					addToUndoStack(null);
					if(selectedItem instanceof ParameterAuswahlelementInterface) {
						ParameterAuswahlelementInterface paamParameterAuswahlelementInterface = (ParameterAuswahlelementInterface)selectedItem;
						value = paamParameterAuswahlelementInterface.getWert();
						gewaehltesAuswahlelement = paamParameterAuswahlelementInterface.getPaamBaumelement();

						if(paamParameterAuswahlelementInterface instanceof PaamParameterAuswahlelement) {
							paamParameterAuswahlelement = (PaamParameterAuswahlelement) paamParameterAuswahlelementInterface;
						}
					}
					setParameterValueExtern(value);
					// The chosen tree element is set even when the item is not a
					// PaamParameterAuswahlelement; in that case the selection element reference
					// becomes null.
					paamBaumelement.setParameterGewaehltesAuswahlelement(gewaehltesAuswahlelement);
					paamBaumelement.setPaamParameterAuswahlelement(paamParameterAuswahlelement);
					value = paamBaumelement.getValueOfFormel(paamBaumelement.getParameterFormelExternNachIntern(), value, true, ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN);
					// The flag is reset so later direct edits record their own undo entries again.
					isAuswahlliste = false;
				}
			});
		}
		return auswahllisteCombobox;
	}

	/**
	 * Lazily builds the combo model: a null entry, then the container's elements, but only when
	 * the element has a container and its type is AUSWAHLLISTE; otherwise the model holds just the
	 * null entry.
	 */
	private ListComboBoxModel<ParameterAuswahlelementInterface> getAuswahllistenModel(){
		if(auswahllistenModel==null){
			auswahllistenModel = new ListComboBoxModel<ParameterAuswahlelementInterface>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterAuswahlelementInterface item) {
					if(item!=null) {
						if(item.getWert()!=null) {
							// For example, an item with value 5 and name X is shown as "5
							// (<translated NAME>: X)"; with no value, only the bracketed part is
							// shown.
							return item.getWert() + " (" + TranslatorTextePaam.NAME(true) + ": " + item.getName() + ")";
						}
						return "(" + TranslatorTextePaam.NAME(true) + ": " + item.getName() + ")";

					}

					return super.getDisplayStringForItem(item);
				}
			};

			auswahllistenModel.add(null);

			if(paamBaumelement!=null
					&& paamBaumelement.getPaamParameterAuswahllistencontainer()!=null
					&& ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(paamBaumelement.getParameterVerarbeitungstypEnum())) {
				List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = paamBaumelement.getPaamParameterAuswahllistencontainer().getAllParameterAuswahllistenelemente(paamBaumelement, true);
				for(ParameterAuswahlelementInterface paamParameterAuswahlelement : allParameterAuswahllistenelemente) {
					auswahllistenModel.add(paamParameterAuswahlelement);
				}
				// The combo's caption shows the container name when items were loaded, and the
				// generic selection-list text otherwise.
				getParameterAuswahllistePanel().setCaption(paamBaumelement.getPaamParameterAuswahllistencontainer().getName());
			}else {
				getParameterAuswahllistePanel().setCaption(TranslatorTextePaam.AUSWAHLLISTE(true));
			}
		}
		return auswahllistenModel;
	}






	/**
	 * The multiple-selection card is a read-only text field plus an edit button that opens the
	 * selection dialog.
	 */
	private JMABPanel getParameterMehrfachauswahlPanel() {

		if(mehrfachauswahlPanel==null) {

			mehrfachauswahlPanel = new JMABPanel(getRRMHandler());
			// Two columns (fill width, 23 px) by two rows (10 px, 23 px): the text field spans
			// column 0 over both rows and the button sits in the bottom-right 23 px cell.
			mehrfachauswahlPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { 10, 23 } }));

			mehrfachauswahlPanel.add(getMehrfachauswahlTextField(), "0,0,0,1");
			mehrfachauswahlPanel.add(getMehrfachauswahlButton(), "1,1");
		}
		return mehrfachauswahlPanel;
	}

	private AscTextField<String> getMehrfachauswahlTextField() {
		if(mehrfachauswahlTextField == null) {
			// Not editable; updateMehrfachauswahl fills it with the checked items' values joined
			// by ", ".
			mehrfachauswahlTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(translate("Mehrfachauswahl")).editable(false).get();
			mehrfachauswahlTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return mehrfachauswahlTextField;
	}

	private JMABButton getMehrfachauswahlButton() {
		if(mehrfachauswahlButton == null) {
			mehrfachauswahlButton = new JMABButton(getRRMHandler(), getMehrfachauswahlAction());
		}
		return mehrfachauswahlButton;
	}

	private MabAction getMehrfachauswahlAction() {
		if(mehrfachauswahlAction == null) {
			// Opens a dialog with the checkbox table, where the user ticks items into tempList. On
			// OK the element's PaamMehrfachauswahl records are made to match tempList: records for
			// unticked items are deleted and records for newly ticked items are created. Every
			// change is collected into one undo container.
			mehrfachauswahlAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				@Override
				public void actionPerformed(ActionEvent e) {

					AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
					dialog.setTitle(translate("Mehrfachauswahl"));
					dialog.setIcon(getGraphic().getIconsForNavigation().getEdit());
					dialog.setSpaceArroundMainPanel(true);
					dialog.getMainPanel().add(getMehrfachauswahlTablePanel(), BorderLayout.CENTER);
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {

							if(CommandActions.OK.equals(commandAction)) {
								//Lösche alle Elemente, die gelöscht werden müssen
								// und hinterlege die Elemente für das Undo
								isMehrfachauswahl = true;
								UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(translate("Merfachauswahl"));
								// The deletion pass works on a list fetched before any deletion.
								List<PaamMehrfachauswahl> allPaamMehrfachauswahl = paamBaumelement.getAllPaamMehrfachauswahl();
								for(PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
									boolean enthalten = true;

									// A record whose selection element is unticked is deleted.
									// Otherwise, if it has a chosen tree element, it survives only
									// when some ticked item's tree element equals it. A record
									// with neither reference is kept.
									if(paamMehrfachauswahl.getPaamParameterAuswahlelement()!=null
											&& !tempList.contains(paamMehrfachauswahl.getPaamParameterAuswahlelement())) {
										enthalten = false;
									}else if(paamMehrfachauswahl.getParameterGewaehltesAuswahlelement()!=null) {
										enthalten = false;
										for(ParameterAuswahlelementInterface object : tempList) {
											if(paamMehrfachauswahl.getParameterGewaehltesAuswahlelement().equals(object.getPaamBaumelement())) {
												enthalten = true;
												break;
											}
										}
									}
									if (!enthalten) {
										// The undo entry is added before delete() so it is built
										// while the record still exists.
										undoActionContainerFinally.addUndoAction(new UndoActionDeleteObject(paamMehrfachauswahl));
										paamMehrfachauswahl.delete();
									}
								}

								// The records are read again after the deletions, so the creation
								// pass only compares against survivors.
								allPaamMehrfachauswahl = paamBaumelement.getAllPaamMehrfachauswahl();
								for(ParameterAuswahlelementInterface object: tempList) {
									boolean anlegen = true;
									// A ticked item already counts as stored if a record
									// references it directly or references its tree element.
									for(PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
										if(object.equals(paamMehrfachauswahl.getPaamParameterAuswahlelement())) {
											anlegen = false;
											break;
										}else if(object.getPaamBaumelement()!=null) {
											if(object.getPaamBaumelement().equals(paamMehrfachauswahl.getParameterGewaehltesAuswahlelement())) {
												anlegen = false;
												break;
											}
										}
									}
									if(anlegen) {
										PaamParameterAuswahlelement paamParameterAuswahlelement = null;
										PaamBaumelement element = null;
										if(object instanceof PaamParameterAuswahlelement) {
											paamParameterAuswahlelement = (PaamParameterAuswahlelement) object;
										}
										if(object.getPaamBaumelement()!=null) {
											element = object.getPaamBaumelement();
										}
										// Each new record is created in the element's current list
										// container, and either reference may be null depending on
										// the item's type.
										PaamMehrfachauswahl paamMehrfachauswahl = paamBaumelement.createPaamMehrfachauswahl(paamBaumelement.getPaamParameterAuswahllistencontainer(), paamParameterAuswahlelement, element);
										undoActionContainerFinally.addUndoAction(new UndoActionCreateObject(paamMehrfachauswahl));
									}
								}

								// If nothing was deleted or created, no undo step is pushed.
								// Otherwise the container is nested into addToUndoStack, so the
								// record changes and the value field snapshots undo together.
								if(!undoActionContainerFinally.isEmpty()) {
									addToUndoStack(undoActionContainerFinally);
								}
								isMehrfachauswahl = false;
								// Rebuilds tempList and the text field from the stored records,
								// which may differ from what the user ticked.
								updateMehrfachauswahl();
							}

							// Runs for OK and cancel alike; on cancel the ticks stay in tempList
							// until the next updateMehrfachauswahl or setObject clears them.
							dialog.dispose();
						}
					});
					// Fixed dialog size of 600 by 450 pixels.
					dialog.setSize(new Dimension(600, 450));
					dialog.setVisible(true);
				}
			};
			mehrfachauswahlAction.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForNavigation().getEdit());
		}
		return mehrfachauswahlAction;
	}

	private AdmileoTablePanel getMehrfachauswahlTablePanel() {
		if(mehrfachauswahlTablePanel==null) {
			// The table panel is built once per element; setObject nulls it, so the next dialog
			// gets a table for the new element.
			mehrfachauswahlTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				@Override
				public TableModel getTableModel() {
					return getMehrfachauswahllistModel();
				}

				@Override
				public AscTable<?> getTable() {
					return getMehrfachauswahllist();
				}
			};

			// start() is called once, right after the anonymous panel has been created.
			mehrfachauswahlTablePanel.start();
		}
		return mehrfachauswahlTablePanel;
	}

	private AscTable<ParameterAuswahlelementInterface> getMehrfachauswahllist() {
		if(mehrfachauswahllist==null) {
			mehrfachauswahllist = new GenericTableBuilder<ParameterAuswahlelementInterface>(getRRMHandler(), getTranslator())
					.model(getMehrfachauswahllistModel())
					.get();
		}
		return mehrfachauswahllist;
	}

	/**
	 * The currently ticked items. The checkbox column reads and writes this list, the OK handler
	 * consumes it, and updateMehrfachauswahl refills it from stored records.
	 */
	private final List<ParameterAuswahlelementInterface> tempList = new ArrayList<>();
	private ListTableModel<ParameterAuswahlelementInterface> getMehrfachauswahllistModel() {
		if(mehrfachauswahllistModel==null) {
			mehrfachauswahllistModel = new ListTableModel<ParameterAuswahlelementInterface>();

			// Checkbox column: it shows whether the row is in tempList. Ticking adds the row only
			// if it is absent, so there are no duplicates; unticking removes it; any value other
			// than TRUE or FALSE is ignored.
			mehrfachauswahllistModel.addColumn(new ColumnDelegate(FormattedBoolean.class, " ", new ColumnValue<ParameterAuswahlelementInterface>() {

				@Override
				public Object getValue(ParameterAuswahlelementInterface e) {
					return new FormattedBoolean(tempList.contains(e), null, null);
				}
			}, new ColumnValueSetter<ParameterAuswahlelementInterface>() {

				@Override
				public void setValue(ParameterAuswahlelementInterface e, Object value) {
					if(Boolean.TRUE.equals(value)) {
						if(!tempList.contains(e)) {
							tempList.add(e);
						}
					}else if(Boolean.FALSE.equals(value)) {
						tempList.remove(e);
					}
				}
			}));

			// Uses the same "value (Name: name)" format as the selection-list combo; a null row
			// gives a FormattedString holding null.
			mehrfachauswahllistModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ParameterAuswahlelementInterface>() {

				@Override
				public Object getValue(ParameterAuswahlelementInterface e) {
					String name = null;
					if(e!=null) {
						if(e.getWert()!=null) {
							name = e.getWert() + " (" + TranslatorTextePaam.NAME(true) + ": " + e.getName() + ")";
						}else {
							name = "(" + TranslatorTextePaam.NAME(true) + ": " + e.getName() + ")";
						}
					}
					return new FormattedString(name);
				}
			}));

			// Rows are loaded whenever a container exists, whatever the processing type, and with
			// the same true argument as the combo model.
			if(paamBaumelement!=null) {
				if(paamBaumelement.getPaamParameterAuswahllistencontainer()!=null) {
					List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = paamBaumelement.getPaamParameterAuswahllistencontainer().getAllParameterAuswahllistenelemente(paamBaumelement, true);
					for(ParameterAuswahlelementInterface paamParameterAuswahlelement : allParameterAuswahllistenelemente) {
						mehrfachauswahllistModel.add(paamParameterAuswahlelement);
					}
				}
			}
		}
		return mehrfachauswahllistModel;
	}




	/**
	 * Cache of the container's elements fetched with the false argument; it is used by both update
	 * methods and cleared by setObject.
	 */
	private List<ParameterAuswahlelementInterface> tempList2 = null;
	/**
	 * The caller must ensure that paamBaumelement and its list container are non-null; both update
	 * methods check this before calling.
	 */
	private List<ParameterAuswahlelementInterface> getAllParameterAuswahllistenelemente(){
		if(tempList2==null) {
			tempList2 = new ArrayList<>();
			tempList2 = paamBaumelement.getPaamParameterAuswahllistencontainer().getAllParameterAuswahllistenelemente(paamBaumelement, false);
		}
		return tempList2;
	}


	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		super.setObject(object);
		// Cleared before the update methods, so they read the new element's list and not a cached
		// one.
		tempList2 = null;

		Object selectedItem = getParameterAuswahllistePanel().getSelectedItem();
		auswahllistenModel = null;
		getAuswahllistenModel().setSelectedItem(selectedItem);
		getParameterAuswahllistePanel().setModel(getAuswahllistenModel());

		tempList.clear();
		mehrfachauswahlTablePanel = null;
		mehrfachauswahllist = null;
		mehrfachauswahllistModel = null;

		updateAuswahlliste();
		updateMehrfachauswahl();

		if(this.paamBaumelement!=null) {
			PaamParameterAuswahlelement paamParameterAuswahlelement = this.paamBaumelement.getPaamParameterAuswahlelement();
			if(paamParameterAuswahlelement!=null) {
				// Subscribes to the referenced selection element so that attributeChanged sees
				// edits to its values; removeAllEMPSObjectListener undoes this.
				paamParameterAuswahlelement.addEMPSObjectListener(this);
			}
		}
		// Cleared again afterwards, so later calls to the update methods fetch the list afresh.
		tempList2 = null;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();

		if(this.paamBaumelement!=null) {
			// Unsubscribes from the selection element that setObject registered, as long as the
			// element still references it.
			PaamParameterAuswahlelement paamParameterAuswahlelement = this.paamBaumelement.getPaamParameterAuswahlelement();
			if(paamParameterAuswahlelement!=null) {
				paamParameterAuswahlelement.removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * For AUSWAHLLISTE elements with a container, the combo is reset to null and the first
	 * matching list entry is selected. If the stored selection element is free, the first free
	 * list entry selects that stored element itself. Otherwise, the entry whose tree element
	 * equals the chosen tree element is selected. With no match the combo stays empty.
	 */
	private void updateAuswahlliste() {
		if(paamBaumelement!=null) {
			if(ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(paamBaumelement.getParameterVerarbeitungstypEnum())) {
				if(paamBaumelement.getPaamParameterAuswahllistencontainer()!=null) {
					getParameterAuswahllistePanel().setSelectedItem(null);

					List<ParameterAuswahlelementInterface> allPaamParameterAuswahllisten = getAllParameterAuswahllistenelemente();

					for(ParameterAuswahlelementInterface paamParameterAuswahlelement : allPaamParameterAuswahllisten) {
						if(paamBaumelement.getPaamParameterAuswahlelement()!=null) {
							if(paamBaumelement.getPaamParameterAuswahlelement().isFreiesAuswahlelement()) {
								if(paamParameterAuswahlelement.isFreiesAuswahlelement()) {
									getParameterAuswahllistePanel().setSelectedItem(paamBaumelement.getPaamParameterAuswahlelement());
									break;
								}
							}
						}
						if(paamBaumelement.getParameterGewaehltesAuswahlelement()!=null) {
							if(paamBaumelement.getParameterGewaehltesAuswahlelement().equals(paamParameterAuswahlelement.getPaamBaumelement())) {
								getParameterAuswahllistePanel().setSelectedItem(paamParameterAuswahlelement);
								break;
							}
						}
					}


				}
			}
		}


	}

	/**
	 * Rebuilds tempList and the summary text from stored records, but only for MEHRFACHAUSWAHL
	 * elements with a container; in every other case both end up empty. For example, items with
	 * values 1, 2 and 3 and records matching 1 and 3 give tempList [1, 3] and the text "1, 3".
	 */
	private void updateMehrfachauswahl() {
		tempList.clear();
		String param = "";

		if(paamBaumelement!=null) {
			if(ParameterVerarbeitungstyp.MEHRFACHAUSWAHL.equals(paamBaumelement.getParameterVerarbeitungstypEnum())) {
				if(paamBaumelement.getPaamParameterAuswahllistencontainer()!=null) {

					List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = getAllParameterAuswahllistenelemente();

					for(ParameterAuswahlelementInterface paamParameterAuswahlelement : allParameterAuswahllistenelemente) {
						// The records are fetched again for each list item; with no records
						// nothing is ticked.
						List<PaamMehrfachauswahl> allMehrfachauswahl = paamBaumelement.getAllPaamMehrfachauswahl();
						if(!allMehrfachauswahl.isEmpty()) {
							boolean added = false;
							for(PaamMehrfachauswahl paamMehrfachauswahl : allMehrfachauswahl) {
								// An item counts as ticked when a record references it directly or
								// references its tree element; the first match ends the search.
								if(paamParameterAuswahlelement.equals(paamMehrfachauswahl.getPaamParameterAuswahlelement())) {
									tempList.add(paamParameterAuswahlelement);
									added = true;
									break;
								}else if(paamMehrfachauswahl.getParameterGewaehltesAuswahlelement()!=null) {
									if(paamMehrfachauswahl.getParameterGewaehltesAuswahlelement().equals(paamParameterAuswahlelement.getPaamBaumelement())) {
										tempList.add(paamParameterAuswahlelement);
										added = true;
										break;
									}
								}
							}

							if(added) {
								// The separator is added only after the first piece of text, so
								// there is no leading comma.
								if(!param.isEmpty()) {
									param += ", ";
								}
								if(paamParameterAuswahlelement.getWert()!=null) {
									param += paamParameterAuswahlelement.getWert().toString();
								}
							}
						}
					}
				}
			}
		}
		getMehrfachauswahlTextField().setValue(param);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// An undo stack that reports itself unmodifiable forces the whole panel to be disabled,
		// whatever the argument.
		if(getUndoStack()!=null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		super.setEnabled(enabled);
		// The processing type combo is disabled in every case here, so the type cannot be changed
		// from this panel.
		getParameterVerarbeitungstypCombobox().setEnabled(false);
		getParameterAuswahllistePanel().setEnabled(enabled);
		getMehrfachauswahlAction().setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamMehrfachauswahl) {
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl)theObject;
			if(paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement)) {
				updateMehrfachauswahl();
			}
		}
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamMehrfachauswahl) {
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl)theObject;
			if(paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement)) {
				updateMehrfachauswahl();
			}
		}
		super.objectDeleted(theObject);
	}
}
