/*
 * Shows and edits the parameter key of one PaamBaumelement in a single text field that keeps
 * leading and trailing whitespace. setObject binds the element, registers this panel as a listener
 * on it and on its PaamElement, and loads the key into the field. When the user commits an edit,
 * an undo action is pushed and the key is written back to the element. The element's parameter_key
 * change event then sets the field again. The undo stack is read at call time, so a stack set
 * after setObject does not affect the enabled state that setObject already computed.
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

	/**
	 * Element currently shown. It is null until setObject receives a PaamBaumelement, and it stays
	 * unchanged when setObject gets any other type.
	 */
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterKeyPanel;


	/**
	 * Optional. When it is null, no undo actions are recorded and setEnabled skips the
	 * modifiability check.
	 */
	private UndoStack undoStack;

	public ParameterKeyPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		// One column filling the width and one row at preferred height, holding only the key field
		// at cell 0,0.
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterKeyPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... module2com) {
		super.setEMPSModulAbbildId(empsModulAbbildId, module2com);

		// Passes the same id and args on to the text field, so the child is configured like the
		// form.
		getParameterKeyPanel().setEMPSModulAbbildId(empsModulAbbildId, module2com);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@SuppressWarnings("unchecked")
	private void addToUndoStack() {
		// Records the change of parameter_key with a translated caption. It does nothing when no
		// stack is set.
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"parameter_key",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KEY())));
		}
	}

	private AscTextField<String> getParameterKeyPanel() {
		if (parameterKeyPanel == null) {
			// Built lazily; the constructor's call creates it before any other method runs. The
			// builder without trim keeps surrounding spaces as part of the key.
			parameterKeyPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
				.caption(TranslatorTextePaam.KEY())
				.get();
			parameterKeyPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterKeyPanel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textfield) {
					// Only real changes are recorded, so committing text equal to the model's key
					// adds nothing. Example: the model holds "a" and the user commits "b"; the
					// values differ, an undo action is added, and the key becomes "b".
					if(!ObjectUtils.equals(textfield.getValue(), paamBaumelement.getParameterKey())) {
						// Runs before the setter, so the undo action is built while the element
						// still holds the old key.
						addToUndoStack();
						paamBaumelement.setParameterKey(textfield.getValue());
					}
				}
			});
		}

		return parameterKeyPanel;
	}

	public void setParameterKey(String parameterKey){
		getParameterKeyPanel().setValue(parameterKey);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject conveyedObject) {
		// Null or any other type leaves the previous element and its listeners in place and only
		// disables the panel.
		if(!(conveyedObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) conveyedObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Also registers on the linked PaamElement; removeAllEMPSObjectListener unregisters it
		// again.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setParameterKey(this.paamBaumelement.getParameterKey());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theChangedObject, String attribute, Object neuerWert) {
		if(theChangedObject instanceof PaamBaumelement){
			PaamBaumelement paamBaumelement = (PaamBaumelement) theChangedObject;
			// Reacts only to parameter_key changes on the bound element, whoever makes them. After
			// a commit from this panel, the refresh writes back the same value.
			if(paamBaumelement.equals(this.paamBaumelement)){
				if("parameter_key".equals(attribute)){
					setParameterKey(this.paamBaumelement.getParameterKey());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that reports itself not modifiable overrides the request, so the field stays
		// read-only even when setObject asks to enable it.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getParameterKeyPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

}
