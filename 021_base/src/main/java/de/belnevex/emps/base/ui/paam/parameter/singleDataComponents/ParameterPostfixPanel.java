/*
 * Edits the parameter postfix of a PaamBaumelement in a single String text field. setObject binds
 * the element, subscribes this form to it and to its PaamElement, and copies the stored postfix
 * into the field. A commit writes a changed value back after recording an undo action under
 * "parameter_postfix", and attributeChanged mirrors that same attribute back into the field when
 * the bound element reports it. setEnabled switches editability together with the enabled state,
 * and a non-modifiable undo stack forces both off.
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

public class ParameterPostfixPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;

	private AscTextField<String> parameterPostfixPanel;
	/**
	 * Optional; while it is null, commits are written without undo actions and setEnabled does not
	 * restrict editing.
	 */
	private UndoStack undoStack;

	public ParameterPostfixPanel(Window parentWindow, ModuleInterface modInterface, LauncherInterface launcherInterface) {
		super(parentWindow, modInterface, launcherInterface);

		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterPostfixPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getParameterPostfixPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Called before the setter, so the undo action is built while the element still has the old
	 * postfix.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_postfix",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.POSTFIX())));
		}
	}

	/**
	 * Builds the field on the first call so every caller shares one instance and one commit
	 * listener.
	 */
	private AscTextField<String> getParameterPostfixPanel() {
		if (parameterPostfixPanel == null) {
		    parameterPostfixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			    .caption(TranslatorTextePaam.POSTFIX())
			    .get();
			parameterPostfixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterPostfixPanel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// A commit of the unchanged text, e.g. "mm" over a stored "mm", records no
					// undo action and writes nothing.
					if (!ObjectUtils.equals(textField.getValue(), paamBaumelement.getParameterPostfix())) {
						addToUndoStack();
						paamBaumelement.setParameterPostfix(textField.getValue());
					}
				}
			});
		}
		return parameterPostfixPanel;
	}


	/**
	 * Used by setObject and attributeChanged to mirror the stored postfix into the field.
	 */
	public void setParameterPostfix(String parameterPostfix) {
		getParameterPostfixPanel().setValue(parameterPostfix);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		// null fails instanceof too; the previous element stays bound and subscribed.
		if (!(empsObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
        }

		paamBaumelement = (PaamBaumelement) empsObject;
		paamBaumelement.addEMPSObjectListener(this);
		// Both subscriptions are undone only by removeAllEMPSObjectListener, so it should run
		// before another element is set.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterPostfix(paamBaumelement.getParameterPostfix());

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
			// The local shadows the field; matching against this.paamBaumelement drops events from
			// other elements.
			PaamBaumelement paamBaumelement = (PaamBaumelement) paraIAbstractPersistentEMPSObject;
			if (paamBaumelement.equals(this.paamBaumelement) && "parameter_postfix".equals(attribute)) {
				setParameterPostfix(this.paamBaumelement.getParameterPostfix());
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
		// A non-modifiable stack wins over the caller, so setObject's setEnabled(true) can still
		// leave the field read-only.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		// Editability follows the final flag, so a disabled form also refuses typing into the
		// field.
		getParameterPostfixPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
