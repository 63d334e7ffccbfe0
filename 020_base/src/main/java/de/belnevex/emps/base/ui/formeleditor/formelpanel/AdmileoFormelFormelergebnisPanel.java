/*
 * A Swing panel that shows a formula and its evaluated result, with buttons for error help,
 * editing in the formula generator dialog and deleting. setObject binds a Formel: it registers
 * this panel as listener on the formula and on its parameters' objects, fills the formula field
 * and hands the formula to the edit and delete actions. setContextObject supplies the object the
 * formula is evaluated against. Every change to the formula field's text runs updateEgebnis, which
 * parses and evaluates the formula and shows the value, a translated error or N/A. Edit commits
 * are passed to the registered FormelChangeListeners, and their undo actions are merged into one
 * container.
 */
package de.belnevex.emps.base.ui.formeleditor.formelpanel;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.ui.FormelFehlerHilfeAction;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.AdmileoFormelgeneratorDialogAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.FormelparameterFuerFormel;
import de.belnevex.emps.server.dataModel.formeleditor.controll.AdmileoFormeleditorParser;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AdmileoFormelFormelergebnisPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Only read in getTableLayout, where it decides which of the two text fields gets column
	 * width.
	 */
	public static enum AdmileoFormelFormelergebnisPanelTyp {
	    /**
	     * Anzeige der Formel
	     */
		TYP_FORMEL,

		/**
		 * Anzeige des Ergebnis
		 */
		TYP_ERGEBNIS,
	    /**
	     * Anzeige des Ergebnis und der formel
	     */
		TYP_FORMEL_UND_ERGEBNIS
	}

	private final AdmileoFormelFormelergebnisPanelTyp typ;
	private final FormeleditorControllerInterface formeleditorController;
	/**
	 * When true, updateEgebnis asks the parser for the real formula text, built from the formula
	 * and VALUE, before evaluating it.
	 */
	private final boolean formelWithVALUE;
	/**
	 * Set once, when the layout is first built. If typ is null, no branch matches and all three
	 * stay 0.0.
	 */
	private double ERGEBNIS_WIDTH;
	private double SPACE_A;
	private double FORMEL_WIDTH;
	private UndoStack undoStack;
	private Formel formel;
	private AscTextField<String> ergebnisTextField;
	private JMABButton fehlerHilfeButton;
	private FormelFehlerHilfeAction fehlerHilfeAction;
	private AscTextField<String> formelTextField;
	private TableLayout tableLayout;
	private JMABButtonLesendGleichKeinRecht editButton;
	private AdmileoFormelgeneratorDialogAction editAction;
	private JMABButtonLesendGleichKeinRecht deleteButton;
	private AdmileoFormelLoeschenAction deleteAction;
	/**
	 * Created by the first addFormelChangeListener call with a non-null listener. Until then it is
	 * null, and edit commits produce no undo action.
	 */
	private List<FormelChangeListener> list;
	private List<ReferenzFormelparameterTypeInterface> referenzParameterTypes;
	private PersistentEMPSObject contextObject;
	private ReferenzFormelparameterAttributeInterface zielAttribute;
	/**
	 * Only used by updateEgebnis, and only when formelWithVALUE is true.
	 */
	private Object VALUE;

	public AdmileoFormelFormelergebnisPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AdmileoFormelFormelergebnisPanelTyp typ, FormeleditorControllerInterface formeleditorController, boolean formelWithVALUE) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.typ = typ;
		this.formeleditorController = formeleditorController;

		this.formelWithVALUE = formelWithVALUE;
		// Constraints are "col,row" or "col1,row1,col2,row2". Each text field spans rows 0 to 1,
		// so its caption sits above it, while the buttons sit in row 1 only.
		super.setLayout(getTableLayout());
		super.add(getErgebnisTextField(), "0,0,0,1");
		super.add(getFormelTextField(), "2,0,2,1");
		super.add(getFehlerHilfeButton(), "4,1");
		super.add(getEditButton(), "6,1");
		super.add(getDeleteButton(), "8,1");

	}

	/**
	 * Setzt eine ID fuer jede Komponente
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ...args) {
		// The same id and arguments are passed to each field, button and action, so each can be
		// identified under this panel's id.
		super.setEMPSModulAbbildId(id, args);

		getErgebnisTextField().setEMPSModulAbbildId(id, args);
		getFehlerHilfeButton().setEMPSModulAbbildId(id, args);
		getFehlerHilfeAction().setEMPSModulAbbildId(id, args);
		getFormelTextField().setEMPSModulAbbildId(id, args);
		getEditButton().setEMPSModulAbbildId(id, args);
		getEditAction().setEMPSModulAbbildId(id, args);
		getDeleteButton().setEMPSModulAbbildId(id, args);
		getDeleteAction().setEMPSModulAbbildId(id, args);
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;

		// The stack is passed on to the edit and delete actions rather than used by the panel
		// itself.
		getDeleteAction().setUndoStack(undoStack);
		getEditAction().setUndoStack(undoStack);
	}

public Object getVALUE() {
		return VALUE;
	}

	public void setVALUE(Object vALUE) {
		VALUE = vALUE;
	}

	/**
	 * @return if the formel have a VALUE object
	 */
	public boolean isFormelWithVALUE() {
		return formelWithVALUE;
	}

	/**
	 * Built lazily on the first call. The width fields must be set before the arrays below are
	 * created, because the arrays copy their values.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			if (AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL_UND_ERGEBNIS.equals(typ)) {
				ERGEBNIS_WIDTH = 55.0;
				SPACE_A = 3.0;
				FORMEL_WIDTH = TableLayout.FILL;
			} else if (AdmileoFormelFormelergebnisPanelTyp.TYP_ERGEBNIS.equals(typ)) {
				ERGEBNIS_WIDTH = TableLayout.FILL;
				SPACE_A = 3.0;
				FORMEL_WIDTH = 0.0;
			} else if (AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL.equals(typ)) {
				ERGEBNIS_WIDTH = 0.0;
				SPACE_A = 0.0;
				FORMEL_WIDTH = TableLayout.FILL;
			}

			// Columns: 0 result, 1 gap, 2 formula, then three gap/button pairs (buttons in columns
			// 4, 6 and 8, each 23 wide). Rows: 14 for the caption, 23 for the field and buttons.
			// For example, TYP_ERGEBNIS gives {FILL, 3, 0, ...}, so the result takes all free
			// space and the formula field collapses.
			double[][] layout =
				{{ ERGEBNIS_WIDTH, SPACE_A, FORMEL_WIDTH, 3, 23, 3, 23, 3, 23 },
					{ 14, 23 }};
			tableLayout = new TableLayout(layout);
		}
		return tableLayout;
	}

	private AscTextField<String> getErgebnisTextField() {
		if (ergebnisTextField == null) {
			ergebnisTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
				.editable(false)
				.caption(translate("Ergebnis"))
				.get();
			// COLUMNS_FOR_TEXTFIELD comes from the base form. Both text fields use it, so their
			// preferred widths match.
			ergebnisTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return ergebnisTextField;
	}

	private JMABButton getFehlerHilfeButton() {
		if (fehlerHilfeButton == null) {
			fehlerHilfeButton = new JMABButton(getRRMHandler(), getFehlerHilfeAction());
			fehlerHilfeButton.setHideActionText(true);
		}
		return fehlerHilfeButton;
	}

	private FormelFehlerHilfeAction getFehlerHilfeAction() {
		if (fehlerHilfeAction == null) {
			fehlerHilfeAction = new FormelFehlerHilfeAction(getParentWindow(), getRRMHandler(), getTranslator(), getGraphic());
		}
		return fehlerHilfeAction;
	}

	private AscTextField<String> getFormelTextField() {
		if (formelTextField == null) {
			formelTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
				.editable(false)
				.caption(translate("Formel"))
				.get();
			formelTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			// Any insert, remove or attribute change in the formula text re-runs the evaluation.
			// Setting the value in setObject therefore triggers updateEgebnis as well as the
			// explicit call there.
			formelTextField.getDocument()
				.addDocumentListener(new DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						updateEgebnis();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						updateEgebnis();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						updateEgebnis();
					}
				});

			formelTextField.addMouseListener(new MouseAdapter() {

								@Override
				public void mousePressed(MouseEvent e) {
					// A left double-click opens the edit dialog, but only while updateEnabled has
					// enabled the edit action. The action is invoked with a null event.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
						if (getEditAction().isEnabled()) {
							getEditAction().actionPerformed(null);
						}
					}
					super.mousePressed(e);
				}
			});
		}
		return formelTextField;
	}

	/**
	 * Veraendert die Caption bei Formel
	 * @param formelCaption
	 */
	public void setCaptionFormel(String formelCaption) {
		getFormelTextField().setCaption(formelCaption);
	}

	/**
	 * Veraendert die Caption bei Ergebnis
	 * @param ergebinsCaption
	 */
	public void setCaptionErgebnis(String ergebinsCaption) {
		getErgebnisTextField().setCaption(ergebinsCaption);
	}

	private JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getEditAction());
			editButton.setHideActionText(true);
		}
		return editButton;
	}

	private AdmileoFormelgeneratorDialogAction getEditAction() {
		if (editAction == null) {
			editAction = new AdmileoFormelgeneratorDialogAction(getParentWindow(), getModuleInterface(), getLauncherInterface(), getFormeleditorController());
			// Each registered listener is asked in registration order. Non-null undo actions are
			// collected, and null is returned when there are no listeners or none gave an action,
			// so nothing empty is pushed.
			editAction.addCommitListenerFormelgenerator(new AdmileoFormelgeneratorDialogAction.FormelgeneratorCommitListener() {

				@Override
				public UndoAction formelChanged(Formel formel) {
					UndoActionContainer undoActionContainer = new UndoActionContainer();

					if (list != null && !list.isEmpty()) {
						UndoAction undoAction;
						for (FormelChangeListener listener : list) {
							undoAction = listener.formelChanged(formel);
							if (undoAction != null) {
								undoActionContainer.addUndoAction(undoAction);
							}
						}
					}

					if (!undoActionContainer.isEmpty()) {
						return undoActionContainer;
					} else {
						return null;
					}

				}
			});
		}
		return editAction;
	}

	private JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getDeleteAction());
			deleteButton.setHideActionText(true);
		}
		return deleteButton;
	}

	private AdmileoFormelLoeschenAction getDeleteAction() {
		if (deleteAction == null) {
			// Change listeners added to this panel are also registered here, so a delete notifies
			// them directly.
			deleteAction = new AdmileoFormelLoeschenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return deleteAction;
	}

	public Formel getFormel() {
		return formel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any non-Formel input, null included, clears the formula, context and both fields. The
		// delete action keeps its previous object, but updateEnabled then disables it because the
		// formula is null.
		if (!(object instanceof Formel)) {
			this.formel = null;
        	setContextObject(null, null);
        	getEditAction().setObject(null);
        	getFormelTextField().setValue(null);
        	getErgebnisTextField().setValue(null);

        	updateEnabled();
        	updateEgebnis();

			return;
		}

		this.formel = (Formel)object;

        // Ties this panel to the formula, so attributeChanged can refresh it.
        // removeAllEMPSObjectListener undoes this together with the parameter listeners below.
        formel.addEMPSObjectListener(this);

        // The context is reset on every call, so a caller must call setContextObject afterwards to
        // get a result. Until then the result shows N/A.
        setContextObject(null, null);

        // listener auf eventuelle referenzen einfuegen
        List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = formel.getAllFormelparameterFuerFormeln();
        // Parameters whose formula parameter has no object are skipped. attributeChanged only
        // refreshes for changes to the formula itself.
        for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
        	PersistentEMPSObject formelparameterObject = formelparameterFuerFormel.getFormelparameter().getObject();
        	if (formelparameterObject != null) {
        		formelparameterObject.addEMPSObjectListener(this);
        	}
        }


        getFormelTextField().setValue(formel.getFormel());

    	getEditAction().setObject(formel);
        getDeleteAction().setObject(formel);

        updateEnabled();
        updateEgebnis();

        // Tooltip Formel
        if (getFormel() != null) {
        	// The tooltip shows the raw formula text under the translated "Formel" caption.
        	getFormelTextField().setToolTipText(TranslatorTextePaam.FORMEL(true), getFormel().getFormel());
        } else {
        	getFormelTextField().setToolTipText(TranslatorTextePaam.FORMEL(true), null);
        }

	}

	/**
	 * Mirrors the registrations made in setObject, walking the current formula's parameter list
	 * again.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		// listener entfernen falls noetig
		if (getFormel() != null) {
			getFormel().removeEMPSObjectListener(this);

			List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = getFormel().getAllFormelparameterFuerFormeln();
			for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
				PersistentEMPSObject formelparameterObject = formelparameterFuerFormel.getFormelparameter().getObject();
				if (formelparameterObject != null) {
					formelparameterObject.removeEMPSObjectListener(this);
				}
			}
		}
	}

	/**
	 * Setzt das Kontextobjekt und das Zielattribut Objekt.
	 *
	 * @param contextObject
	 * @param zielAttribute
	 */
	public void setContextObject(PersistentEMPSObject contextObject, ReferenzFormelparameterAttributeInterface zielAttribute) {
		this.contextObject = contextObject;
    	this.zielAttribute = zielAttribute;

    	getEditAction().setContextObject(contextObject);
    	updateEgebnis();
	}

	/**
	 * Both a formula and a context object are required. Without either, the result shows the
	 * translated N/A with the disabled background. Error hints from earlier runs are always
	 * cleared first.
	 */
	private void updateEgebnis() {
        getFehlerHilfeAction().clear();

        if (formel != null && contextObject != null) {

        	// The cast requires the controller passed to the constructor to be an
        	// AdmileoFormeleditorController.
        	AdmileoFormeleditorParser formeleditorParser = ((AdmileoFormeleditorController)getFormeleditorController()).getAdmileoFormeleditorParser(getDataServer());

			String theFormel = formel.getFormel();
			if (isFormelWithVALUE()) {
				theFormel = formeleditorParser.getRealFormeltext(formel, getVALUE(), isFormelWithVALUE());
			}

			// auswerten
			DatatypeObjectInterface result = formeleditorParser.getResult(theFormel,
				getTranslator(),
				formel.getAllFormelparameterInterface(contextObject),
				getFormeleditorController().getAllNodeDecoder(getTranslator()),
				contextObject,
				zielAttribute);

			// An evaluation error shows its translated error type instead of a value. The parser's
			// collected error lines are then handed to the help action.
			if (result instanceof DatatypeException) {
				DatatypeException datatypeException = (DatatypeException) result;
				getErgebnisTextField().setValue(translate(datatypeException.getErrorType()));

				// Fehlerinformationen merken
				List<String> fehlerInformation = new ArrayList<String>();
				List<String> tempFehlerInformation = formeleditorParser.getFehlerInformation();
				for (String string : tempFehlerInformation) {
					// Lines mentioning VALUE are dropped. For example, of the lines "x unknown"
					// and "VALUE missing", only "x unknown" reaches the help button.
					if (!string.contains("VALUE")) {
						fehlerInformation.add(string);
					}
				}
				getFehlerHilfeAction().addAll(fehlerInformation);

			} else if (result.getValue() != null) {
				// String concatenation formats the value, so a Double 3.5 is shown as "3.5".
				getErgebnisTextField().setValue(result.getValue() + "");
			} else {
				getErgebnisTextField().setValue("");
			}

			// hintergrundfarbe setzten
			getErgebnisTextField().setBackground(DISABLED_COLOR); // initialer warte

			// Hintergrundfarbe setzen
			if (result instanceof Farbe) {
				Farbe farbe = (Farbe)result;
				getErgebnisTextField().setBackground(farbe.getColor());
			}

			// Tooltip setzen
			getErgebnisTextField().setToolTipText(TranslatorTextePaam.translate("Ergebnis", true), getErgebnisTextField().getValue());

		} else {
			getErgebnisTextField().setValue(translate(FormeleditorException.N_A));
			getErgebnisTextField().setBackground(DISABLED_COLOR);
			getErgebnisTextField().setToolTipText(TranslatorTextePaam.ERGEBNIS(true), null);
		}
	}

    @Override
    public void setEnabled(boolean enabled) {
    	// Re-deriving the action states makes disabling the panel also disable both buttons.
    	super.setEnabled(enabled);

    	updateEnabled();
    }

    public void updateEnabled() {
    	// Both actions start disabled, so a disabled panel leaves them off. Edit is then enabled
    	// whenever the panel is enabled, but delete only when the formula text is non-null and
    	// non-empty.
    	getEditAction().setEnabled(false);
        getDeleteAction().setEnabled(false);

    	if (!isEnabled()) {
    		return;
    	}

    	getEditAction().setEnabled(true);

    	// Loeschen ist nur aktiv wenn es auch eine Formel gibt
        if (getFormel() != null && getFormel().getFormel() != null && !getFormel().getFormel().isEmpty()) {
        	getDeleteAction().setEnabled(true);
        }
    }

    public List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
    	return referenzParameterTypes;
    }

    public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
		this.referenzParameterTypes = referenzParameterTypes;
		// The types are forwarded on each call, so the edit dialog uses the current list.
		getEditAction().setAllReferenzParameterTypes(this.referenzParameterTypes);
	}

	public void addFormelChangeListener(FormelChangeListener listener) {

		// Auf dem deleteAction ebenfalls den Listener registrieren
		getDeleteAction().addFormelChangeListener(listener);

		if (listener == null) {
			return;
		}

		if(list == null){
			list = new ArrayList<FormelChangeListener>();
		}

		// Duplicates are not filtered, so a listener added twice is asked twice on an edit commit.
		list.add(listener);
	}

	public void removeFormelChangeListener(FormelChangeListener listener) {

		// Auf dem deleteAction ebenfalls den Listener entfernen
		getDeleteAction().removeFormelChangeListener(listener);

		// A null list means nothing was added here, but the delete action above has already been
		// asked to remove the listener.
		if(list == null || listener == null){
			return;
		}

		list.remove(listener);
	}

	@Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if(getFormel() != null) {
            if(ObjectUtils.equals(theObject, getFormel())){
                // setObject clears the context, so it is saved here and restored afterwards.
                // Restoring it re-runs the evaluation with the changed formula.
                PersistentEMPSObject savedContextObject = contextObject;
                ReferenzFormelparameterAttributeInterface savedZielAttribute = zielAttribute;
                setObject(getFormel());
                setContextObject(savedContextObject, savedZielAttribute);
            }
        }
    }

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// nichts
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// nichts
	}

}
