/*
 * Shows a single combo box for choosing the processing type (`ParameterVerarbeitungstyp`) of a
 * `PaamBaumelement` and writes the user's choice back to that element. `setObject` binds the
 * element, registers the panel as its listener and gives a parameter with no type the default
 * `FREIE_EINGABE`; then it syncs the combo box with the commit listener detached. When the user
 * commits a different value, one labelled undo group is pushed and then the enum is set on the
 * element. `attributeChanged` copies outside changes of the type back into the combo box.
 * `setEnabled` forces the panel off while an attached undo stack reports it cannot be modified.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.Window;

public class ParameterVerarbeitungstypPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by its getter. The constructor calls that getter, so `setObject` can use the
	 * field directly.
	 */
	private AscComboBox parameterVerarbeitungstypCombobox;
	/**
	 * The element currently shown, or null until `setObject` receives a `PaamBaumelement`. The
	 * commit listener and `attributeChanged` read it directly.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Optional. When null, commits change the element without any undo entry, and `setEnabled`
	 * does not check modifiability.
	 */
	private UndoStack undoStack;
	/**
	 * A single cached instance. `setObject` can then remove exactly the listener it added before,
	 * so repeated binding never registers it twice.
	 */
	private ComboBoxCommitListener comboBoxCommitListener;

	public ParameterVerarbeitungstypPanel(Window parentWindow, ModuleInterface modInt, LauncherInterface lau) {
		super(parentWindow, modInt, lau);

		this.setLayout(new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED}
		}));

		this.add(getParameterVerarbeitungstypCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String ModulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(ModulabbildId, args);
		getParameterVerarbeitungstypCombobox().setEMPSModulAbbildId(ModulabbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Builds all eleven undo actions into one container, so a single undo step covers the type
	 * attribute, both selection-element ids and the internal and external value attributes in
	 * their decimal, text, boolean and number forms. Does nothing when no undo stack is set.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			UndoActionContainerFinally undoStackObjects = new UndoActionContainerFinally(TranslatorTextePaam.WERT_8EXTERN9(true));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true))));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_auswahlelement_id", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_gewaehltes_auswahlelement_id", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_dezimal", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_text", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_wahrheit", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_intern_zahl", TranslatorTextePaam.WERT_8INTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_dezimal", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_text", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_wahrheit", TranslatorTextePaam.WERT_8EXTERN9(true)));
			undoStackObjects.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_wert_extern_zahl", TranslatorTextePaam.WERT_8EXTERN9(true)));

			// Only the finished container goes onto the stack, so all eleven attribute actions are
			// undone together.
			getUndoStack().addUndoAction(undoStackObjects);
		}
	}

	private AscComboBox getParameterVerarbeitungstypCombobox() {
		if (null == parameterVerarbeitungstypCombobox) {
			ListComboBoxModel<ParameterVerarbeitungstyp> listComboBoxModel = new ListComboBoxModel<ParameterVerarbeitungstyp>(
			        ParameterVerarbeitungstyp.values()) {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
					if (parameterVerarbeitungstyp != null) {
						return parameterVerarbeitungstyp.getName();
					} else {
						return super.getDisplayStringForItem(parameterVerarbeitungstyp);
					}
				}
			};
			parameterVerarbeitungstypCombobox = new AscComboBox(super.getRRMHandler(), listComboBoxModel);
			parameterVerarbeitungstypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterVerarbeitungstypCombobox.setCaption(TranslatorTextePdm.VERARBEITUNGSTYP(true));
			// Starts on the first constant of `ParameterVerarbeitungstyp.values()` until
			// `setObject` selects the element's own value.
			parameterVerarbeitungstypCombobox.setSelectedIndex(0);
			parameterVerarbeitungstypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}
		return parameterVerarbeitungstypCombobox;
	}

	private ComboBoxCommitListener getCommitListener() {
		if(comboBoxCommitListener == null) {
			comboBoxCommitListener = new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Writes only when the committed item differs from the stored enum. If the
					// user re-commits the current value, no undo group is pushed and no set call
					// is made.
					if(!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getParameterVerarbeitungstypEnum())) {
						// Runs before the setter, so the undo container is built while the element
						// still holds its previous values.
						addToUndoStack();
						paamBaumelement.setParameterVerarbeitungstypEnum((ParameterVerarbeitungstyp)comboBox.getSelectedItem());
					}
				}
			};
		}
		return comboBoxCommitListener;
	}

	private void setParameterVerarbeitungstypCombobox(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		getParameterVerarbeitungstypCombobox().setSelectedItem(parameterVerarbeitungstyp);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if (!(theObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = ((PaamBaumelement) theObject);
		paamBaumelement.addEMPSObjectListener(this);

		// Non-parameter elements keep a null type. Only parameters get the default.
		if(paamBaumelement.isParameter() && paamBaumelement.getParameterVerarbeitungstypEnum() == null) {
			paamBaumelement.setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
		}

		// The listener is detached while the element's value is selected programmatically, then
		// re-attached. The selection therefore happens with no commit listener present.
		this.parameterVerarbeitungstypCombobox.removeCommitListener(getCommitListener());
		setParameterVerarbeitungstypCombobox(paamBaumelement.getParameterVerarbeitungstypEnum());
		this.parameterVerarbeitungstypCombobox.addCommitListener(getCommitListener());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeKey, Object attributeValue) {
		// Only the bound element matters, and only its `parameter_verarbeitungstyp` key refreshes
		// the combo box. Other attributes and other objects are ignored.
		if (paamBaumelement.equals(theObject)) {

			if ("parameter_verarbeitungstyp".equals(attributeKey)) {
				setParameterVerarbeitungstypCombobox(paamBaumelement.getParameterVerarbeitungstypEnum());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// The incoming flag is overridden to false when an undo stack exists and
		// `checkIfModifiable()` is false. Enabling happens only when there is no stack or the
		// stack allows changes.
		UndoStack undoStack = getUndoStack();

		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}

		getParameterVerarbeitungstypCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
