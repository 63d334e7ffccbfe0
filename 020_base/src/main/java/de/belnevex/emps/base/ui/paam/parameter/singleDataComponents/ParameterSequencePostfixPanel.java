/*
 * Shows and edits a PaamBaumelement's parameter sequence postfix in one text field, keeping field
 * and element consistent in both directions. setObject binds the element, adds this form as a
 * listener on the element and on its PaamElement, and fills the field with the element's value. On
 * commit, a value that differs from the element's value is recorded on the undo stack and then
 * written through setParameterSequencePostfix. When the bound element reports a change to
 * "parameter_sequence_postfix", attributeChanged reloads the field, which makes undo and edits
 * from elsewhere visible. setEnabled keeps the field read-only while a set undo stack reports it
 * cannot be modified.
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

public class ParameterSequencePostfixPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned only in setObject; a later non-PaamBaumelement argument disables the form but keeps
	 * this reference.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Lazily created by getParameterSequencePostfixPanel; the constructor triggers that, so the
	 * field exists from then on.
	 */
	private AscTextField<String> parameterSequencePostfixPanel;
	/**
	 * @uml.property  name="undoStack"
	 * @uml.associationEnd
	 */
	private UndoStack undoStack;


	public ParameterSequencePostfixPanel(final Window owner, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(owner,moduleInterface,launcherInterface);
		// One width-filling column and one preferred-height row, with 3-pixel gaps, give the field
		// the single cell "0,0".
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterSequencePostfixPanel(),"0,0");
	}

	/*
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(String, ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId,final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId,args);
		// Hands the same module image id and args to the text field so it matches the form.
		getParameterSequencePostfixPanel().setEMPSModulAbbildId(empsModulAbbildId,args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// If no undo stack was set, no action is recorded, yet the commit listener still updates
		// the element.
		if (getUndoStack() != null) {
			// "parameter_sequence_postfix" is the same attribute name that attributeChanged
			// listens for.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_sequence_postfix", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SEQUENZ_POSTFIX())));
		}
	}

	private AscTextField<String> getParameterSequencePostfixPanel() {
		if (parameterSequencePostfixPanel == null) {
			parameterSequencePostfixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			                            .caption(TranslatorTextePaam.SEQUENZ_POSTFIX()).get();
			parameterSequencePostfixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterSequencePostfixPanel.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final AscTextField<String> source) {
					// A commit that equals the element's current value neither adds an undo entry
					// nor calls the setter.
					if (!ObjectUtils.equals(source.getValue(),paamBaumelement.getParameterSequencePostfix())){
						// Called before the setter, so the undo action is built while the element
						// still has the old postfix.
						addToUndoStack();
						paamBaumelement.setParameterSequencePostfix(source.getValue());
					}
				}
			});
		}
		return parameterSequencePostfixPanel;
	}

	public void setParameterSequencePostfix(final String parameterSequencePostfix) {
		getParameterSequencePostfixPanel().setValue(parameterSequencePostfix);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// A null argument also fails instanceof and merely disables the form without touching the
		// bound element or its listeners.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement)object;
			// Nothing registered earlier is removed here; only removeAllEMPSObjectListener removes
			// registrations.
			paamBaumelement.addEMPSObjectListener(this);
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setParameterSequencePostfix(paamBaumelement.getParameterSequencePostfix());
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}

	}

	@Override
	public void removeAllEMPSObjectListener() {
		// With no element bound this does nothing; if the element has no PaamElement, only the
		// element's own registration is removed.
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject argTheObject,String argAttributeName, Object argInitiator) {
		if(argTheObject instanceof PaamBaumelement) {
			final PaamBaumelement empsObject = (PaamBaumelement)argTheObject;
			// The field is refreshed only when the bound element reports this attribute; any other
			// object or attribute name is ignored.
			if(empsObject.equals(paamBaumelement) && "parameter_sequence_postfix".equals(argAttributeName)) {
				setParameterSequencePostfix(paamBaumelement.getParameterSequencePostfix());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject argTheCreatedObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject argTheDeletedObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// Example: when checkIfModifiable on a set undo stack returns false, setEnabled(true) is
		// turned into false and the field stays non-editable.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()){
			enabled = false;
		}
		getParameterSequencePostfixPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

}
