/*
 * Edits the parameter_key text of a PaamBaumelement through one text field and mirrors model
 * changes back into it. setObject binds the element, listens on it and its PaamElement, loads the
 * key and enables the panel. When the user commits text, the commit listener records an undo
 * action and writes the key only if it differs, and attributeChanged refreshes the field when
 * parameter_key changes on the bound element. The undo stack can make the field read-only through
 * setEnabled.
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

public class ParameterKeyPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterKeyPanel;
	/**
	 * Optional; while null, commits are written without undo entries and setEnabled never forces
	 * read-only.
	 */
	private UndoStack undoStack;

	public ParameterKeyPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		//WÃ¤hlt ab, welche Constraints benutzt werden sollen
		double[][] constraints = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		// A single cell that fills the width at preferred height holds the text field at "0,0".
		TableLayout layout = new TableLayout(constraints);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		add(getParameterKeyPanel(), "0,0");
	}

	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// The text field gets the same id and args as the form.
		getParameterKeyPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() { return undoStack; }
	public void setUndoStack(UndoStack undoStack) { this.undoStack = undoStack; }

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Runs before setParameterKey in the commit listener, so the action is built while the
			// element still has the old key.
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(paamBaumelement,
							"parameter_key", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KEY())));
		}
	}

	private AscTextField<String> getParameterKeyPanel() {
		if(parameterKeyPanel == null) {
			// Built once with the KEY caption; its width comes from COLUMNS_FOR_TEXTFIELD of the
			// base form.
			parameterKeyPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(TranslatorTextePaam.KEY()).get();
			parameterKeyPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterKeyPanel.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Committing text equal to the stored key does nothing; only a real change
					// creates one undo entry followed by one write.
					if(!ObjectUtils.equals(textField.getValue(), paamBaumelement.getParameterKey())) {
						addToUndoStack();
						paamBaumelement.setParameterKey(textField.getValue());
					}
				}
			});
		}

		return parameterKeyPanel;
	}

	public void setParameterKey(String parameterKey) {
		getParameterKeyPanel().setValue(parameterKey);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or another type disables the panel and leaves the earlier element bound.
		if(!(object instanceof PaamBaumelement)){
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// The key is loaded before setEnabled(true), so the field shows the element's value
		// whether or not the stack allows editing.
		setParameterKey(paamBaumelement.getParameterKey());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Safe to call before setObject; the PaamElement is only detached when present.
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement baumelement = (PaamBaumelement) theObject;
			// Reacts only to parameter_key on the bound element, ignoring other attributes and
			// PaamElement events.
			if(baumelement.equals(paamBaumelement) && "parameter_key".equals(attributeName)) {
				setParameterKey(paamBaumelement.getParameterKey());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		// The field is made read-only rather than disabled; a stack reporting not modifiable
		// forces false regardless of the argument.
		getParameterKeyPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
