/*
 * Binds the "parameter_text_a" attribute of a PaamBaumelement to one captioned text field.
 * setObject stores the element, subscribes to it and to its PaamElement, and loads the current
 * text into the field. When the user commits a different value, the change is recorded on the
 * UndoStack if one is set and then written to the element. attributeChanged keeps the field in
 * step with later model changes, and setEnabled makes the field read-only while the undo stack is
 * not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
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

public class ParameterTextAPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the element from the last successful setObject; a non-PaamBaumelement argument does
	 * not clear it.
	 */
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterTextAPanel;
	/**
	 * May be null, in which case edits are written directly and editing is never vetoed.
	 */
	private UndoStack undoStack;

	public ParameterTextAPanel(Window owner, ModuleInterface m, LauncherInterface launcherInterface) {
		super(owner, m, launcherInterface);
		// A single cell, full width and preferred height, addressed as "0,0" below.
		TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL }, {TableLayout.PREFERRED },});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		add(getParameterTextAPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulId, args);
		// Gives the text field the same id as the form itself.
		getParameterTextAPanel().setEMPSModulAbbildId(modulId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}



	/**
	 * Must run before setParameterTextA so the undo action is created from the element's old
	 * state; the attribute name matches the one in attributeChanged.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement,
					"parameter_text_a", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.TEXT_A(true))));
		}
	}

	/**
	 * Lazy creation; the constructor makes the first call, so the commit listener is attached
	 * exactly once.
	 */
	private AscTextField<String> getParameterTextAPanel() {
		if (parameterTextAPanel == null) {
			parameterTextAPanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator())
					.caption(TranslatorTextePaam.TEXT_A(true))
					.get();
			parameterTextAPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterTextAPanel.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> source) {
					// Unchanged text produces neither an undo action nor a write.
					if (!ObjectUtils.equals(source.getValue(),
							paamBaumelement.getParameterTextA())) {
						addToUndoStack();
						paamBaumelement.setParameterTextA(source.getValue());
					}

				}
			});
		}
		return parameterTextAPanel;
	}

	public void setParameterTextA(String parameterTextA) {
		getParameterTextAPanel().setValue(parameterTextA);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		// null also lands here, since instanceof is false for it, and only disables the form.
		if (!(empsObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement) empsObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Subscribing to the PaamElement as well is mirrored in removeAllEMPSObjectListener.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setParameterTextA(paamBaumelement.getParameterTextA());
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
	public void attributeChanged(IAbstractPersistentEMPSObject empsObject, String attribute, Object value) {
		if (empsObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) empsObject;
			// Events from other elements, or for attributes other than "parameter_text_a", are
			// ignored.
			if (paamBaumelement.equals(this.paamBaumelement)) {
				if ("parameter_text_a".equals(attribute)) {
					setParameterTextA(this.paamBaumelement.getParameterTextA());
				}
			}
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject empsObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject empsObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A requested true is turned into false when the undo stack exists and checkIfModifiable
		// fails; the field and the form then share the same state.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getParameterTextAPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

}
