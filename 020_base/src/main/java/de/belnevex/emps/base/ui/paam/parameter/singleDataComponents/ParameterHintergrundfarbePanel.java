/*
 * Edits the background-colour parameter of a bound PaamBaumelement. A processing-type combo box
 * (empty, free input, formula) switches a card panel between an empty card, a free-input panel and
 * a formula panel. In free input, a datatype combo box picks which value editor a second card
 * layout shows, and each editor writes its changes to the element through setParameterValue.
 * setObject binds the element, registers this form as listener, and then syncs both combo boxes
 * and both card layouts from the stored values. attributeChanged repeats setObject whenever a
 * relevant attribute changes. Writes are recorded on the optional undo stack before the element is
 * changed.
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

public class ParameterHintergrundfarbePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * May stay null; every setter then changes the element without recording an undo entry.
	 */
	private UndoStack undoStack;
	private AscComboBox parameterVerarbeitungstypCombobox;
	/**
	 * Last committed or synced processing type; the commit listener compares against it so that
	 * re-committing the same selection does not write to the element.
	 */
	private ParameterVerarbeitungstyp oldValueVerarbeitungstyp;
	private CardLayout verarbeitungstypCardLayout;
	private JMABPanel verarbeitungstypCardPanel;
	private JMABPanel datatypeValuePanel;
	private AscComboBox parameterDatentypCombobox;
	/**
	 * Last committed or synced datatype; a commit that differs from it clears the stored value, so
	 * it must be resynced whenever the combo box is set programmatically.
	 */
	private DatatypeObjectInterface oldValueDatatype;
	private CardLayout datatypeCardLayout;
	private JMABPanel datatypeCardPanel;
	/**
	 * Maps a datatype identifier to its value editor; the same strings serve as card names in the
	 * datatype card panel and as lookup keys in updateDatatypePanel.
	 */
	private Map<String, AbstractDatatypeValuePanel<?>> datatypeMap;
	private AbstractParameterFormelPanel parameterFormelPanel;
    /**
     * Null until setObject receives a PaamBaumelement; the value and processing-type accessors
     * dereference it directly, so they expect an element to be bound.
     */
    protected PaamBaumelement paamBaumelement;
    private ListComboBoxModel<ParameterVerarbeitungstyp> parameterVerarbeitungstypComboboxModel;

    public ParameterHintergrundfarbePanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
    	super(owner, moduleInterface, launcherInterface);

    	// One filling column with two rows of preferred height: the processing-type combo box on
    	// top and its card panel below.
    	TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
    	tableLayout.setVGap(3);
    	tableLayout.setHGap(3);
    	setLayout(tableLayout);

    	// The lazy getters build the whole component tree here: the card panel creates the
    	// free-input panel, which in turn creates the datatype card panel and fills the editor
    	// map.
    	add(getParameterVerarbeitungstypCombobox(), "0,0");
    	add(getVerarbeitungstypCardPanel(), "0,1");
    }

    private Map<String, AbstractDatatypeValuePanel<?>> getDatatypeMap() {
    	if(datatypeMap == null) {
    		datatypeMap = new HashMap<String, AbstractDatatypeValuePanel<?>>();
    	}
		return datatypeMap;
	}

    /**
     * The runtime class of the returned value (String, Double, Boolean or Long) is what
     * updateDatatypePanel uses to choose the datatype.
     */
    protected Object getParameterValue() {
    	return paamBaumelement.getParameterHintergrundfarbe();
    }

    protected void setParameterValue(Object parameterValue) {
    	if(getUndoStack() != null) {
			// The four storage attributes of the background value are grouped into one container,
			// so a single undo step covers the whole change whatever the value's type.
			UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.HINTERGRUNDFARBE(true));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_hintergrundfarbe_dezimal", TranslatorTextePaam.HINTERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_hintergrundfarbe_text", TranslatorTextePaam.HINTERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_hintergrundfarbe_wahrheit", TranslatorTextePaam.HINTERGRUNDFARBE(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_hintergrundfarbe_zahl", TranslatorTextePaam.HINTERGRUNDFARBE(true)));
			getUndoStack().addUndoAction(undoActionContainer);
		}
    	// The undo entry is pushed first and the element is changed afterwards; the element's
    	// setter takes the untyped value as it is.
    	paamBaumelement.setParameterHintergrundfarbe(parameterValue);
    }

    protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
    	return paamBaumelement.getParameterVerarbeitungstypHintergrundfarbeEnum();
    }

    protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		if(getUndoStack() != null) {
			// The undo label combines the generic change text for the processing type with the
			// background-colour caption in parentheses.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_hintergrundfarbe", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)) + " (" + TranslatorTextePaam.HINTERGRUNDFARBE(true) + ")"));
		}

		paamBaumelement.setParameterVerarbeitungstypHintergrundfarbeEnum(parameterVerarbeitungstyp);
    }

	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		if(parameterFormelPanel == null) {
			// The formula panel is tied to the background-colour attribute reference, so it edits
			// only that parameter's formula.
			parameterFormelPanel = new ParameterFormelHintergrundfarbePanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), ReferenzFormelparameterAttributesOfParameter.HINTERGRUNDFARBE);
		}
		return parameterFormelPanel;
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		// Propagates the same key and arguments to every child; getDatatypeCardPanel is called
		// before the loop, so the editor map is already filled when it is iterated.
		super.setEMPSModulAbbildId(key, args);
		getParameterVerarbeitungstypCombobox().setEMPSModulAbbildId(key, args);
		getVerarbeitungstypCardPanel().setEMPSModulAbbildId(key, args);
		getParameterFormelPanel().setEMPSModulAbbildId(key, args);
		getDatatypeValuePanel().setEMPSModulAbbildId(key, args);
		getDatatypeCardPanel().setEMPSModulAbbildId(key, args);
		for(AbstractDatatypeValuePanel<?> datatypeValuePanel : getDatatypeMap().values()) {
			datatypeValuePanel.setEMPSModulAbbildId(key, args);
		}
		getParameterDatentypCombobox().setEMPSModulAbbildId(key, args);
	}

	protected UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		// The formula panel shares the same stack, so its edits and this form's edits land in one
		// undo history.
		this.undoStack = undoStack;
		getParameterFormelPanel().setUndoStack(undoStack);
	}

	protected AscComboBox getParameterVerarbeitungstypCombobox() {
		if(parameterVerarbeitungstypCombobox == null) {
			parameterVerarbeitungstypCombobox = new AscComboBox(super.getRRMHandler(), getParameterVerarbeitungstypComboboxModel());
			parameterVerarbeitungstypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterVerarbeitungstypCombobox.setCaption(TranslatorTextePdm.VERARBEITUNGSTYP(true));
			// Index 0 is the null entry added first by the model, and oldValueVerarbeitungstyp
			// starts there, so committing the empty choice right away is not treated as a change.
			parameterVerarbeitungstypCombobox.setSelectedIndex(0);
			oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp)parameterVerarbeitungstypCombobox.getItemAt(0);
			parameterVerarbeitungstypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			parameterVerarbeitungstypCombobox.addCommitListener(new ComboBoxCommitListener(){
				@Override
				public void valueCommited(AscComboBox source) {
					Object selectedItem = source.getSelectedItem();

					// Only a real change writes to the element; the null entry, which is not a
					// ParameterVerarbeitungstyp, is stored as null.
					if(!ObjectUtils.equals(oldValueVerarbeitungstyp, selectedItem)) {
						if(selectedItem instanceof ParameterVerarbeitungstyp) {
							ParameterVerarbeitungstyp parameterVerarbeitungstyp = (ParameterVerarbeitungstyp)selectedItem;

							setParameterVerarbeitungstypEnum(parameterVerarbeitungstyp);
						} else {
							setParameterVerarbeitungstypEnum(null);
						}
						// Passing true keeps the user's selection instead of re-reading it from
						// the element. For example, switching from the empty entry to FORMEL
						// stores FORMEL and shows the FORMEL card.
						updateVerarbeitungstypPanel(true, (ParameterVerarbeitungstyp)selectedItem);
					}
					// Updated even when nothing changed, so the next commit compares against the
					// current selection.
					oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp)selectedItem;
				}});
		}
		return parameterVerarbeitungstypCombobox;
	}

	protected ListComboBoxModel<ParameterVerarbeitungstyp> getParameterVerarbeitungstypComboboxModel() {
		if(parameterVerarbeitungstypComboboxModel == null) {
			parameterVerarbeitungstypComboboxModel = new ListComboBoxModel<ParameterVerarbeitungstyp>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(ParameterVerarbeitungstyp item) {
					// A null item falls back to the superclass display string; every other item
					// shows its enum name.
					if(item != null) {
						return item.getName();
					}

					return super.getDisplayStringForItem(item);
				}
			};
			// The leading null stands for "no processing type" and leads
			// updateVerarbeitungstypPanel to show the "Leer" card.
			parameterVerarbeitungstypComboboxModel.add(null);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FREIE_EINGABE);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FORMEL);
		}
		return parameterVerarbeitungstypComboboxModel;
	}

	protected CardLayout getVerarbeitungstypCardLayout() {
		if(verarbeitungstypCardLayout == null) {
			verarbeitungstypCardLayout = new CardLayout();
		}
		return verarbeitungstypCardLayout;
	}

	protected JMABPanel getVerarbeitungstypCardPanel() {
		if(verarbeitungstypCardPanel == null) {
			verarbeitungstypCardPanel = new JMABPanel(super.getRRMHandler());
			verarbeitungstypCardPanel.setLayout(getVerarbeitungstypCardLayout());

			// The card names must match: "Leer" for no type, and the enum name() values that
			// updateVerarbeitungstypPanel passes to show.
			verarbeitungstypCardPanel.add(new JMABPanel(super.getRRMHandler()), "Leer");
			verarbeitungstypCardPanel.add(getDatatypeValuePanel(), ParameterVerarbeitungstyp.FREIE_EINGABE.name());
			verarbeitungstypCardPanel.add(getParameterFormelPanel(), ParameterVerarbeitungstyp.FORMEL.name());
		}
		return verarbeitungstypCardPanel;
	}

	protected JMABPanel getDatatypeValuePanel() {
		if(datatypeValuePanel == null) {
			datatypeValuePanel = new JMABPanel(super.getRRMHandler());

			// The datatype combo box sits in a fixed 70-pixel column, and the value editor card
			// fills the remaining width.
			TableLayout tableLayout = new TableLayout(new double[][]{{70.0, TableLayout.FILL}, {TableLayout.PREFERRED}});
	    	tableLayout.setVGap(3);
	    	tableLayout.setHGap(3);
			datatypeValuePanel.setLayout(tableLayout);

			datatypeValuePanel.add(getParameterDatentypCombobox(), "0,0");
			datatypeValuePanel.add(getDatatypeCardPanel(), "1,0");
		}
		return datatypeValuePanel;
	}

	protected AscComboBox getParameterDatentypCombobox() {
		if(parameterDatentypCombobox == null) {
			ListComboBoxModel<DatatypeObjectInterface> listComboBoxModel = new ListComboBoxModel<DatatypeObjectInterface>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(DatatypeObjectInterface item) {
					if(item != null) {
						return item.getName();
					}

					return super.getDisplayStringForItem(item);
				}
			};

			List<DatatypeObjectInterface> allDatatypeDummies = AdmileoFormeleditorController.getInstance().getAllDatatypeDummies();
			for(DatatypeObjectInterface datatypeObjectInterface : allDatatypeDummies) {
				// These three datatype identifiers are left out of the datatype choices for the
				// background colour.
				if(!(datatypeObjectInterface.getIdentifier().equals("HEXADEZIMALZAHL")
						|| datatypeObjectInterface.getIdentifier().equals("OKTALZAHL")
						|| datatypeObjectInterface.getIdentifier().equals("MENGE"))) {
					listComboBoxModel.add(datatypeObjectInterface);
				}
			}

			parameterDatentypCombobox = new AscComboBox(super.getRRMHandler(), listComboBoxModel);
			parameterDatentypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterDatentypCombobox.setCaption(TranslatorTextePdm.DATENTYP(true));
			// The first datatype is preselected and mirrored into oldValueDatatype, so the commit
			// listener starts from a consistent baseline.
			parameterDatentypCombobox.setSelectedIndex(0);
			oldValueDatatype = (DatatypeObjectInterface)parameterDatentypCombobox.getItemAt(0);
			parameterDatentypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			parameterDatentypCombobox.addCommitListener(new ComboBoxCommitListener(){
				@Override
				public void valueCommited(AscComboBox source) {
					// Changing the datatype clears the stored value, recording an undo entry, and
					// then refreshes with true so the user's new choice stays selected. For
					// example, going from Text to Wahrheitswert drops the old text and shows the
					// Wahrheitswert editor with the value read back from the element.
					if(!ObjectUtils.equals(oldValueDatatype, source.getSelectedItem())) {
						setParameterValue(null);
						updateDatatypePanel(true, getParameterValue());
					}
					oldValueDatatype = (DatatypeObjectInterface)source.getSelectedItem();
				}});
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
			datatypeCardPanel = new JMABPanel(super.getRRMHandler());
			datatypeCardPanel.setBorder(new CaptionBorder(TranslatorTextePaam.HINTERGRUNDFARBE(true)));;
			datatypeCardPanel.setLayout(getDatatypeCardLayout());

			// Shown by updateDatatypePanel while no element is bound.
			datatypeCardPanel.add(new DatatypeValueDummyPanel(super.getRRMHandler(), getTranslator(), getGraphic()), "Leer");
			// Each key is the identifier of a fresh datatype instance, and each key becomes the
			// card name of its editor below.
			getDatatypeMap().put(new Dezimalzahl().getIdentifier(), new DezimalzahlPanel(super.getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Farbe().getIdentifier(), new FarbePanel(super.getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Ganzzahl().getIdentifier(), new GanzeZahlPanel(super.getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Text().getIdentifier(), new TextPanel(super.getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Wahrheitswert().getIdentifier(), new WahrheitswertPanel(super.getRRMHandler(), getTranslator(), getGraphic()));

			// HashMap order is unspecified, but CardLayout selects cards by name, so the order in
			// which they are added does not matter.
			for(String id : getDatatypeMap().keySet()) {
				AbstractDatatypeValuePanel<?> valuePanel = getDatatypeMap().get(id);
				datatypeCardPanel.add(valuePanel, id);
				// Every edit in a value editor is written at once through setParameterValue,
				// giving one undo entry per change; programmatic updates use
				// setValueWithoutListener so they do not come back through here.
				valuePanel.addValueChangedListener(new DatatypeValuePanelInterface.ValueChangedListener(){
					@Override
					public void valueChanged(Object value) {
						setParameterValue(value);
					}});
            }
		}

		return datatypeCardPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject paamBaumelement) {
        // Any other input disables the form and keeps the previously bound element in place.
        if (!(paamBaumelement instanceof PaamBaumelement)) {
        	setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement)paamBaumelement;
        // Listens to the element, its PaamElement and, if present, its background formula;
        // removeAllEMPSObjectListener unregisters the same three.
        this.paamBaumelement.addEMPSObjectListener(this);
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        if (this.paamBaumelement.getParameterFormelHintergrundfarbe() != null) {
        	this.paamBaumelement.getParameterFormelHintergrundfarbe().addEMPSObjectListener(this);
        }

        // The formula panel receives the same object, so both panels edit one element.
        getParameterFormelPanel().setObject(paamBaumelement);

        // Passing false pushes the stored processing type and value into both combo boxes before
        // the cards are chosen.
        updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
        updateDatatypePanel(false, getParameterValue());

        // setEnabled can still lower this to false if the undo stack is not modifiable or
        // parameter colours are off.
        setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Guarded so that calling it before any element is bound only clears the formula panel's
		// listeners.
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
			if (paamBaumelement.getParameterFormelHintergrundfarbe() != null) {
				paamBaumelement.getParameterFormelHintergrundfarbe().removeEMPSObjectListener(this);
			}
		}

		getParameterFormelPanel().removeAllEMPSObjectListener();
	}

	protected void updateVerarbeitungstypPanel(boolean withoutDatatypeComboboxChange, ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		// False means the stored processing type is written into the combo box and into
		// oldValueVerarbeitungstyp, so the resync is not later seen as a user change.
		if(!withoutDatatypeComboboxChange) {
	    	getParameterVerarbeitungstypCombobox().setSelectedItem(getParameterVerarbeitungstypXxxEnum());
	    	oldValueVerarbeitungstyp = getParameterVerarbeitungstypXxxEnum();
		}

		// The card comes from the argument: a null type or no bound element shows "Leer", and
		// otherwise the card named by the enum name is shown.
		if(paamBaumelement != null && parameterVerarbeitungstyp != null) {
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), parameterVerarbeitungstyp.name());
		} else {
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), "Leer");
		}
	}

	protected void updateDatatypePanel(boolean withoutDatatypeComboboxChange, Object parameterValue) {
		// The datatype is inferred from the value's class. A String that parses as a Farbe with a
		// colour selects FARBE and any other String selects TEXT; Double selects DEZIMALZAHL,
		// Boolean selects WAHRHEITSWERT and Long selects GANZE_ZAHL. A null value leaves the
		// current selection unchanged.
		if(!withoutDatatypeComboboxChange) {
			if(parameterValue instanceof String) {
				String string = (String)parameterValue;
				Farbe farbe = new Farbe(string);
				if(farbe.getColor() != null) {
					getParameterDatentypCombobox()
							.setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("FARBE"));
				} else {
					getParameterDatentypCombobox()
							.setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("TEXT"));
				}
			} else if(parameterValue instanceof Double) {
				getParameterDatentypCombobox()
						.setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("DEZIMALZAHL"));
			} else if(parameterValue instanceof Boolean) {
				getParameterDatentypCombobox()
						.setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("WAHRHEITSWERT"));
			} else if(parameterValue instanceof Long) {
				getParameterDatentypCombobox()
						.setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("GANZE_ZAHL"));
			}

			// Syncs the baseline with the programmatic selection so the commit listener does not
			// clear the value.
			oldValueDatatype = (DatatypeObjectInterface)getParameterDatentypCombobox().getSelectedItem();
		}

		if(paamBaumelement == null) {
			getDatatypeCardLayout().show(getDatatypeCardPanel(), "Leer");
		} else {
			// The selected datatype's identifier picks both the card to show and the editor to
			// fill from the map.
			DatatypeObjectInterface selectedItem = (DatatypeObjectInterface)getParameterDatentypCombobox().getSelectedItem();
			getDatatypeCardLayout().show(getDatatypeCardPanel(), selectedItem.getIdentifier());

			AbstractDatatypeValuePanel<?> valuePanel = getDatatypeMap().get(selectedItem.getIdentifier());
			// The value is cast to the editor's type and set without notifying listeners, so
			// showing it writes nothing back and records no undo entry; a null value reaches the
			// editor as null.
			if(valuePanel instanceof DezimalzahlPanel) {
				((DezimalzahlPanel)valuePanel).setValueWithoutListener((Double)parameterValue);
			} else if(valuePanel instanceof FarbePanel) {
				((FarbePanel)valuePanel).setValueWithoutListener((String)parameterValue);
			} else if(valuePanel instanceof GanzeZahlPanel) {
				((GanzeZahlPanel)valuePanel).setValueWithoutListener((Long)parameterValue);
			} else if(valuePanel instanceof TextPanel) {
				((TextPanel)valuePanel).setValueWithoutListener((String)parameterValue);
			} else if(valuePanel instanceof WahrheitswertPanel) {
				((WahrheitswertPanel)valuePanel).setValueWithoutListener((Boolean)parameterValue);
			}
		}
	}

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject obj, String attributeName, Object oldValue) {
        // Each listed attribute triggers a full rebind through setObject, which re-reads the
        // processing type, value and enabled state. The colour-activation flag is included because
        // setEnabled depends on it.
        if(obj.equals(paamBaumelement)) {
        	if("parameter_hintergrundfarbe_dezimal".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("parameter_hintergrundfarbe_text".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("parameter_hintergrundfarbe_wahrheit".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("parameter_hintergrundfarbe_zahl".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("parameter_verarbeitungstyp_hintergrundfarbe".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("parameter_formel_hintergrundfarbe_id".equals(attributeName)) {
        		setObject(paamBaumelement);
        	} else if("is_parameter_farben_aktiviert".equals(attributeName)) {
        		setObject(paamBaumelement);
        	}
        } else if(obj.equals(paamBaumelement.getParameterFormelHintergrundfarbe())) {
        	if("formel".equals(attributeName)) {
        		setObject(paamBaumelement);
        	}
        }
    }

    /**
     * Creation and deletion events are ignored; only attribute changes refresh the form.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject obj) {
    }

    /**
     * Deletion events are ignored as well, so the form keeps its current binding.
     */
    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject obj) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    	// The requested state is only ever lowered, never raised. For example, setEnabled(true) on
    	// an element whose parameter colours are deactivated disables every child.
    	if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

    	if(paamBaumelement == null || !paamBaumelement.getIsParameterFarbenAktiviert()) {
    		enabled = false;
    	}

    	// Each child is set explicitly, because disabling a Swing container does not disable the
    	// components inside it.
    	getParameterVerarbeitungstypCombobox().setEnabled(enabled);
       	getVerarbeitungstypCardPanel().setEnabled(enabled);
    	getParameterFormelPanel().setEnabled(enabled);
    	getDatatypeValuePanel().setEnabled(enabled);
    	getDatatypeCardPanel().setEnabled(enabled);
		// The map is already filled because the constructor built the datatype card panel, so
		// every value editor follows the same state.
		for(String id : getDatatypeMap().keySet()) {
    		AbstractDatatypeValuePanel<?> valuePanel = getDatatypeMap().get(id);
    		valuePanel.setEnabled(enabled);
    	}
		getParameterDatentypCombobox().setEnabled(enabled);
    	super.setEnabled(enabled);
    }

    /**
     * Delegates to the formula panel, which owns the formula for the background colour.
     */
    public Formel getParameterFormel() {
    	return getParameterFormelPanel().getParameterFormel();
    }
}
