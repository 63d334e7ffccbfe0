/*
 * A form for editing one parameter of a PaamBaumelement, the value stored under the
 * "parameter_vordergrundfarbe_*" attributes, as two nested card views. The processing-type combo
 * chooses an empty card, a free-entry panel or a formula panel. Inside the free-entry panel, a
 * datatype combo chooses which typed value editor is shown, and each edit is written back through
 * setParameterValue with undo entries when an undo stack is set. setObject binds the element,
 * registers this form as listener and refreshes both levels from the stored values;
 * attributeChanged calls setObject again whenever a relevant attribute changes. setObject must run
 * before any edit, since the setters use paamBaumelement directly.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.ui.datentypPanel.AbstractDatatypeValuePanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValueDummyPanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.formel.ui.datentypPanel.DezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.GanzeZahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.TextPanel;
import de.belnevex.base.formel.ui.datentypPanel.WahrheitswertPanel;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.datentypPanel.FarbePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.CardLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens on the bound element, its PaamElement and its formula so that changes made elsewhere,
 * including undo and redo, are shown again through setObject.
 */
public class ParameterVordergrundfarbePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * May stay null; the setters then change the element without recording any undo action.
	 */
	private UndoStack undoStack;

	private AscComboBox parameterVerarbeitungstypCombobox;
	/**
	 * Last processing type seen by the commit listener or set while syncing, so a commit that
	 * repeats the current choice writes nothing.
	 */
	private ParameterVerarbeitungstyp oldValueVerarbeitungstyp;

	private CardLayout verarbeitungstypCardLayout;
	private JMABPanel verarbeitungstypCardPanel;

	private JMABPanel datatypeValuePanel;

	private AscComboBox parameterDatentypCombobox;
	/**
	 * Last datatype seen, so that only a real change of datatype clears the stored value.
	 */
	private DatatypeObjectInterface oldValueDatatype;
	private CardLayout datatypeCardLayout;
	private JMABPanel datatypeCardPanel;
	/**
	 * Keyed by datatype identifier; the same strings are the card names in datatypeCardPanel, so
	 * one identifier both shows the card and finds its editor.
	 */
	private Map<String, AbstractDatatypeValuePanel<?>> datatypeMap;

	private AbstractParameterFormelPanel parameterFormelPanel;

	/**
	 * Stays null until setObject receives a PaamBaumelement; a call with any other object leaves
	 * the previous element bound.
	 */
	protected PaamBaumelement paamBaumelement;

	private ListComboBoxModel<ParameterVerarbeitungstyp> parameterVerarbeitungstypComboboxModel;

	public ParameterVordergrundfarbePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// One filling column and two rows of preferred height: the processing-type combo on top
		// and the card panel under it.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		this.add(getParameterVerarbeitungstypCombobox(), "0,0");
		this.add(getVerarbeitungstypCardPanel(), "0,1");
	}

	private Map<String, AbstractDatatypeValuePanel<?>> getDatatypeMap() {
		if (datatypeMap == null) {
			datatypeMap = new HashMap<String, AbstractDatatypeValuePanel<?>>();
		}
		return datatypeMap;
	}

	/**
	 * The runtime type of the returned value (String, Double, Boolean or Long) is what
	 * updateDatatypePanel uses to pick the datatype when syncing.
	 */
	protected Object getParameterValue() {
		return paamBaumelement.getParameterVordergrundfarbe();
	}

	/**
	 * The four attribute undo actions go into one container, so a single undo step restores all
	 * four stored forms of the value, whichever the setter changes; the element is written after
	 * the undo entry is queued.
	 */
	protected void setParameterValue(Object value) {
		if (getUndoStack() != null) {
			final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(
					TranslatorTextePaam.VORDERGRUNDFARBE(true));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_vordergrundfarbe_dezimal",
					TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_vordergrundfarbe_text",
					TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_vordergrundfarbe_wahrheit",
					TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_vordergrundfarbe_zahl",
					TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			getUndoStack().addUndoAction(undoActionContainer);
		}
		paamBaumelement.setParameterVordergrundfarbe(value);
	}

	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		return paamBaumelement.getParameterVerarbeitungstypVordergrundfarbeEnum();
	}

	/**
	 * Records an undo action for the single processing-type attribute, with a caption built from
	 * the translated texts, before the enum is stored.
	 */
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_vordergrundfarbe", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true))
					+ " (" + TranslatorTextePaam.VORDERGRUNDFARBE(true) + ")"));
		}
		paamBaumelement.setParameterVerarbeitungstypVordergrundfarbeEnum(parameterVerarbeitungstyp);
	}

	/**
	 * Created on first use for the VORDERGRUNDFARBE formula attribute; setUndoStack, setObject,
	 * setEnabled and removeAllEMPSObjectListener all forward to this one instance.
	 */
	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		if (parameterFormelPanel == null) {
			parameterFormelPanel = new ParameterFormelVordergrundfarbePanel(getParentWindow(), getModuleInterface(), getLauncherInterface(),
					ReferenzFormelparameterAttributesOfParameter.VORDERGRUNDFARBE);
		}
		return parameterFormelPanel;
	}

	@Override
	public void setEMPSModulAbbildId(String sourceId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(sourceId, args);
		getParameterVerarbeitungstypCombobox().setEMPSModulAbbildId(sourceId, args);
		getVerarbeitungstypCardPanel().setEMPSModulAbbildId(sourceId, args);
		getParameterFormelPanel().setEMPSModulAbbildId(sourceId, args);
		getDatatypeValuePanel().setEMPSModulAbbildId(sourceId, args);
		getDatatypeCardPanel().setEMPSModulAbbildId(sourceId, args);
		for (AbstractDatatypeValuePanel<?> panel : getDatatypeMap().values()) {
			panel.setEMPSModulAbbildId(sourceId, args);
		}
		getParameterDatentypCombobox().setEMPSModulAbbildId(sourceId, args);
	}

	protected UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Forwarded so that formula edits go onto the same undo stack as value edits.
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		getParameterFormelPanel().setUndoStack(undoStack);
	}

	protected AscComboBox getParameterVerarbeitungstypCombobox() {
		if (parameterVerarbeitungstypCombobox == null) {
			// The model's first entry is null, so index 0 starts the combo on "no processing type"
			// and the remembered old value is null.
			parameterVerarbeitungstypCombobox = new AscComboBox(super.getRRMHandler(), getParameterVerarbeitungstypComboboxModel());
			parameterVerarbeitungstypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterVerarbeitungstypCombobox.setCaption(TranslatorTextePdm.VERARBEITUNGSTYP(true));
			parameterVerarbeitungstypCombobox.setSelectedIndex(0);
			oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp) parameterVerarbeitungstypCombobox.getItemAt(0);
			parameterVerarbeitungstypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			parameterVerarbeitungstypCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// A commit changes the element only when the selection differs from the last
					// one; anything that is not a ParameterVerarbeitungstyp is stored as null. The
					// card is then switched with true, so the combo is not set again from the
					// element.
					Object selectedItem = comboBox.getSelectedItem();
					if (!ObjectUtils.equals(oldValueVerarbeitungstyp, selectedItem)) {
						if (selectedItem instanceof ParameterVerarbeitungstyp) {
							ParameterVerarbeitungstyp parameterVerarbeitungstyp = (ParameterVerarbeitungstyp) selectedItem;
							setParameterVerarbeitungstypEnum(parameterVerarbeitungstyp);
						} else {
							setParameterVerarbeitungstypEnum(null);
						}
						updateVerarbeitungstypPanel(true, (ParameterVerarbeitungstyp) selectedItem);
					}
					// Updated even when nothing changed, so repeated commits of the same entry
					// stay no-ops.
					oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp) selectedItem;
				}
			});
		}
		return parameterVerarbeitungstypCombobox;
	}

	protected ListComboBoxModel<ParameterVerarbeitungstyp> getParameterVerarbeitungstypComboboxModel() {
		if (parameterVerarbeitungstypComboboxModel == null) {
			parameterVerarbeitungstypComboboxModel = new ListComboBoxModel<ParameterVerarbeitungstyp>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterVerarbeitungstyp item) {
					if (item != null) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
			};
			// The null entry is the "none" choice; its display text comes from the superclass
			// because getName is only called for non-null items.
			parameterVerarbeitungstypComboboxModel.add(null);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FREIE_EINGABE);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FORMEL);
		}
		return parameterVerarbeitungstypComboboxModel;
	}

	protected CardLayout getVerarbeitungstypCardLayout() {
		if (verarbeitungstypCardLayout == null) {
			verarbeitungstypCardLayout = new CardLayout();
		}
		return verarbeitungstypCardLayout;
	}

	protected JMABPanel getVerarbeitungstypCardPanel() {
		if (verarbeitungstypCardPanel == null) {
			verarbeitungstypCardPanel = new JMABPanel(getRRMHandler());
			verarbeitungstypCardPanel.setLayout(getVerarbeitungstypCardLayout());
			// The empty card "Leer" is shown for a null type; the other cards are named by the
			// enum's name(), so updateVerarbeitungstypPanel can show them with
			// parameterVerarbeitungstyp.name().
			verarbeitungstypCardPanel.add(new JMABPanel(getRRMHandler()), "Leer");
			verarbeitungstypCardPanel.add(getDatatypeValuePanel(), ParameterVerarbeitungstyp.FREIE_EINGABE.name());
			verarbeitungstypCardPanel.add(getParameterFormelPanel(), ParameterVerarbeitungstyp.FORMEL.name());
		}
		return verarbeitungstypCardPanel;
	}

	protected JMABPanel getDatatypeValuePanel() {
		if (datatypeValuePanel == null) {
			datatypeValuePanel = new JMABPanel(getRRMHandler());
			// A fixed 70-pixel column for the datatype combo, with the rest of the width for the
			// value editor card.
			final TableLayout tableLayout = new TableLayout(new double[][] { { 70, TableLayout.FILL }, { TableLayout.PREFERRED } } );
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			datatypeValuePanel.setLayout(tableLayout);
			datatypeValuePanel.add(getParameterDatentypCombobox(), "0,0");
			datatypeValuePanel.add(getDatatypeCardPanel(), "1,0");
		}
		return datatypeValuePanel;
	}

	protected AscComboBox getParameterDatentypCombobox() {
		if (parameterDatentypCombobox == null) {
			final ListComboBoxModel<DatatypeObjectInterface> model = new ListComboBoxModel<DatatypeObjectInterface>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(DatatypeObjectInterface item) {
					if (item != null) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
			};
			// Every datatype the formula controller offers is listed except the three excluded
			// identifiers.
			final List<DatatypeObjectInterface> allDatatypeDummies = AdmileoFormeleditorController.getInstance().getAllDatatypeDummies();
			for (DatatypeObjectInterface datatypeObjectInterface : allDatatypeDummies) {
				if (!datatypeObjectInterface.getIdentifier().equals("HEXADEZIMALZAHL")
						&& !datatypeObjectInterface.getIdentifier().equals("OKTALZAHL")
						&& !datatypeObjectInterface.getIdentifier().equals("MENGE")) {
					model.add(datatypeObjectInterface);
				}
			}
			parameterDatentypCombobox = new AscComboBox(super.getRRMHandler(), model);
			parameterDatentypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterDatentypCombobox.setCaption(TranslatorTextePdm.DATENTYP(true));
			// The combo starts on the first remaining datatype, and that item also becomes the
			// remembered old value.
			parameterDatentypCombobox.setSelectedIndex(0);
			oldValueDatatype = (DatatypeObjectInterface) parameterDatentypCombobox.getItemAt(0);
			parameterDatentypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			parameterDatentypCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// A new datatype makes the old value meaningless, so it is cleared (with an
					// undo entry when a stack is set) and the card is shown for the now empty
					// value without touching the combo.
					if (!ObjectUtils.equals(oldValueDatatype, comboBox.getSelectedItem())) {
						setParameterValue(null);
						updateDatatypePanel(true, getParameterValue());
					}
					oldValueDatatype = (DatatypeObjectInterface) comboBox.getSelectedItem();
				}
			});
		}
		return parameterDatentypCombobox;
	}


	protected CardLayout getDatatypeCardLayout() {
		if (datatypeCardLayout == null) {
			datatypeCardLayout = new CardLayout();
		}
		return datatypeCardLayout;
	}

	protected JMABPanel getDatatypeCardPanel() {
		if (datatypeCardPanel == null) {
			datatypeCardPanel = new JMABPanel(getRRMHandler());
			datatypeCardPanel.setBorder(new CaptionBorder(TranslatorTextePaam.VORDERGRUNDFARBE(true)));

			datatypeCardPanel.setLayout(getDatatypeCardLayout());
			// The dummy card "Leer" is shown while no element is bound.
			datatypeCardPanel.add(new DatatypeValueDummyPanel(getRRMHandler(), getTranslator(), getGraphic()), "Leer");
			// Each editor is keyed by the identifier of a fresh datatype instance, which must
			// match the identifiers of the combo items so the selected item can find its card.
			getDatatypeMap().put(new Dezimalzahl().getIdentifier(), new DezimalzahlPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Farbe().getIdentifier(), new FarbePanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Ganzzahl().getIdentifier(), new GanzeZahlPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Text().getIdentifier(), new TextPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Wahrheitswert().getIdentifier(), new WahrheitswertPanel(getRRMHandler(), getTranslator(), getGraphic()));
			for (String id : getDatatypeMap().keySet()) {
				AbstractDatatypeValuePanel<?> panel = getDatatypeMap().get(id);
				datatypeCardPanel.add(panel, id);
				// Every edit in any typed editor is written to the element at once, so each change
				// adds an undo entry.
				panel.addValueChangedListener(new DatatypeValuePanelInterface.ValueChangedListener() {

					@Override
					public void valueChanged(Object value) {
						setParameterValue(value);
					}
				});
			}
		}
		return datatypeCardPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any object that is not a PaamBaumelement only disables the form.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		if (paamBaumelement.getParameterFormelVordergrundfarbe() != null) {
			paamBaumelement.getParameterFormelVordergrundfarbe().addEMPSObjectListener(this);
		}

		// The formula panel is bound first, then both card levels are synced from the stored
		// values with false so that the combos follow the element; setEnabled(true) may still
		// disable the form.
		getParameterFormelPanel().setObject(object);
		updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
		updateDatatypePanel(false, getParameterValue());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
			if (paamBaumelement.getParameterFormelVordergrundfarbe() != null) {
				paamBaumelement.getParameterFormelVordergrundfarbe().removeEMPSObjectListener(this);
			}
		}

		getParameterFormelPanel().removeAllEMPSObjectListener();
	}

	protected void updateVerarbeitungstypPanel(boolean withoutDatatypeComboboxChange, ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		// false means syncing from the element: the combo is set to the stored enum and the old
		// value is updated, so a later commit of that same item is not taken as a change.
		if (!withoutDatatypeComboboxChange) {
			getParameterVerarbeitungstypCombobox().setSelectedItem(getParameterVerarbeitungstypXxxEnum());
			oldValueVerarbeitungstyp = getParameterVerarbeitungstypXxxEnum();
		}

		// Both a missing element and a null type show the empty card.
		if (paamBaumelement == null || parameterVerarbeitungstyp == null) {
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), "Leer");
		} else {
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), parameterVerarbeitungstyp.name());
		}
	}

	protected void updateDatatypePanel(boolean withoutDatatypeComboboxChange, Object parameterValue) {
		// When syncing, the datatype is derived from the value: a String that Farbe can turn into
		// a color selects FARBE, any other String selects TEXT, and Double, Boolean and Long
		// select DEZIMALZAHL, WAHRHEITSWERT and GANZE_ZAHL; null leaves the current selection.
		if (!withoutDatatypeComboboxChange) {
			if (parameterValue instanceof String) {
				String string = (String) parameterValue;
				if (new Farbe(string).getColor() != null) {
					getParameterDatentypCombobox().setSelectedItem(
							AdmileoFormeleditorController.getInstance().getDatatypeDummy("FARBE"));
				} else {
					getParameterDatentypCombobox().setSelectedItem(
							AdmileoFormeleditorController.getInstance().getDatatypeDummy("TEXT"));
				}
			} else if (parameterValue instanceof Double) {
				getParameterDatentypCombobox().setSelectedItem(
						AdmileoFormeleditorController.getInstance().getDatatypeDummy("DEZIMALZAHL"));
			} else if (parameterValue instanceof Boolean) {
				getParameterDatentypCombobox().setSelectedItem(
						AdmileoFormeleditorController.getInstance().getDatatypeDummy("WAHRHEITSWERT"));
			} else if (parameterValue instanceof Long) {
				getParameterDatentypCombobox().setSelectedItem(
						AdmileoFormeleditorController.getInstance().getDatatypeDummy("GANZE_ZAHL"));
			}
			oldValueDatatype = (DatatypeObjectInterface) getParameterDatentypCombobox().getSelectedItem();
		}

		// Without an element the dummy card is shown; otherwise the card for the selected datatype
		// is shown and filled.
		if (paamBaumelement == null) {
			getDatatypeCardLayout().show(getDatatypeCardPanel(), "Leer");
		} else {
			DatatypeObjectInterface datatypeObjectInterface = (DatatypeObjectInterface) getParameterDatentypCombobox().getSelectedItem();
			getDatatypeCardLayout().show(getDatatypeCardPanel(), datatypeObjectInterface.getIdentifier());
			AbstractDatatypeValuePanel<?> abstractDatatypeValuePanel = getDatatypeMap().get(datatypeObjectInterface.getIdentifier());
			// The value is set without firing listeners, so filling the editor does not call
			// setParameterValue back and add undo entries; after a datatype change the value is
			// null, and each cast passes null through.
			if (abstractDatatypeValuePanel instanceof DezimalzahlPanel) {
				((DezimalzahlPanel) abstractDatatypeValuePanel).setValueWithoutListener((Double) parameterValue);
			} else if (abstractDatatypeValuePanel instanceof FarbePanel) {
				((FarbePanel) abstractDatatypeValuePanel).setValueWithoutListener((String) parameterValue);
			} else if (abstractDatatypeValuePanel instanceof GanzeZahlPanel) {
				((GanzeZahlPanel) abstractDatatypeValuePanel).setValueWithoutListener((Long) parameterValue);
			} else if (abstractDatatypeValuePanel instanceof TextPanel) {
				((TextPanel) abstractDatatypeValuePanel).setValueWithoutListener((String) parameterValue);
			} else if (abstractDatatypeValuePanel instanceof WahrheitswertPanel) {
				((WahrheitswertPanel) abstractDatatypeValuePanel).setValueWithoutListener((Boolean) parameterValue);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject.equals(paamBaumelement)) {
			if ("parameter_vordergrundfarbe_dezimal".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("parameter_vordergrundfarbe_text".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("parameter_vordergrundfarbe_wahrheit".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("parameter_vordergrundfarbe_zahl".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("parameter_verarbeitungstyp_vordergrundfarbe".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("parameter_formel_vordergrundfarbe_id".equals(attribute)) {
				setObject(paamBaumelement);
			} else if ("is_parameter_farben_aktiviert".equals(attribute)) {
				setObject(paamBaumelement);
			}
		} else if (theObject.equals(paamBaumelement.getParameterFormelVordergrundfarbe())) {
			if ("formel".equals(attribute)) {
				setObject(paamBaumelement);
			}
		}
	}

	/**
	 * Creation of objects needs no reaction here.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Deletion of objects needs no reaction here.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean editable) {
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			editable = false;
		}
		if (paamBaumelement == null || !paamBaumelement.getIsParameterFarbenAktiviert()) {
			editable = false;
		}
		getParameterVerarbeitungstypCombobox().setEnabled(editable);
		getVerarbeitungstypCardPanel().setEnabled(editable);
		getParameterFormelPanel().setEnabled(editable);
		getDatatypeValuePanel().setEnabled(editable);
		getDatatypeCardPanel().setEnabled(editable);
		for (String id : getDatatypeMap().keySet()) {
			getDatatypeMap().get(id).setEnabled(editable);
		}
		getParameterDatentypCombobox().setEnabled(editable);
		super.setEnabled(editable);
	}

	/**
	 * Passes the call to the formula panel, which holds the formula for this parameter.
	 */
	public Formel getParameterFormel() {
		return getParameterFormelPanel().getParameterFormel();
	}
}
