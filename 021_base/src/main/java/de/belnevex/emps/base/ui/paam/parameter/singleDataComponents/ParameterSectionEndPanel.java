/*
 * Edits the section end text of a PaamBaumelement in a single String text field. setObject binds
 * the element, subscribes this form to it and to its PaamElement, and fills the field with the
 * stored value. A commit compares the field with the element, records an undo action under
 * "parameter_section_end" and writes the new value, while attributeChanged pushes that attribute
 * back into the field when the bound element changes it. setEnabled ties editability to the
 * enabled state and forces both off while the undo stack is not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterSectionEndPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;

	private AscTextField<String> parameterSectionEndPanel;
	/**
	 * Optional; while it is null, commits change the element without undo actions and setEnabled
	 * leaves the requested state alone.
	 */
	private UndoStack undoStack;

	public ParameterSectionEndPanel(Window parentWindow, ModuleInterface modInterface, LauncherInterface launcherInterface) {
		super(parentWindow, modInterface, launcherInterface);

		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterSectionEndPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getParameterSectionEndPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Must be called before the setter so the action is created while the element still holds the
	 * previous section end.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_section_end",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SECTION_END())));
		}
	}

	/**
	 * Builds the field on first use; the constructor, setEMPSModulAbbildId and setEnabled all go
	 * through this method.
	 */
	private AscTextField<String> getParameterSectionEndPanel() {
		if (parameterSectionEndPanel == null) {
		    parameterSectionEndPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			    .caption(TranslatorTextePaam.SECTION_END())
			    .get();
			parameterSectionEndPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterSectionEndPanel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Only a differing value records undo and writes; recommitting the stored
					// text, e.g. "}" over "}", leaves the element and the undo stack untouched.
					if (!ObjectUtils.equals(textField.getValue(), paamBaumelement.getParameterSectionEnd())) {
						addToUndoStack();
						paamBaumelement.setParameterSectionEnd(textField.getValue());
					}
				}
			});
		}
		return parameterSectionEndPanel;
	}


	/**
	 * Called from setObject and attributeChanged to show the stored value in the field.
	 */
	public void setParameterSectionEnd(String parameterSectionEnd) {
		getParameterSectionEndPanel().setValue(parameterSectionEnd);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		// null fails instanceof as well, so the form is disabled while the earlier element stays
		// bound.
		if (!(empsObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
        }

		paamBaumelement = (PaamBaumelement) empsObject;
		paamBaumelement.addEMPSObjectListener(this);
		// removeAllEMPSObjectListener undoes both registrations and should run before another
		// element is set.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterSectionEnd(paamBaumelement.getParameterSectionEnd());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject paraIAbstractPersistentEMPSObject, String attribute, Object paraObject) {
		if (paraIAbstractPersistentEMPSObject instanceof PaamBaumelement) {
			// The local shadows the field; the comparison with this.paamBaumelement ignores
			// changes on other elements.
			PaamBaumelement paamBaumelement = (PaamBaumelement) paraIAbstractPersistentEMPSObject;
			if (paamBaumelement.equals(this.paamBaumelement) && "parameter_section_end".equals(attribute)) {
				setParameterSectionEnd(this.paamBaumelement.getParameterSectionEnd());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}
	@Override
	public void setEnabled(boolean enabled) {
		// Overrides a true request when the stack is not modifiable; a null stack leaves the
		// request unchanged.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		// The field's editability follows the final flag, so a disabled form is also read-only.
		getParameterSectionEndPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
