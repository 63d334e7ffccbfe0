/*
 * Edits one text attribute of a PaamBaumelement, its parameter section end, through a single text
 * field and keeps the field and the element in step both ways. setObject binds the element,
 * registers this form as a listener on it and on its PaamElement, and loads the current value into
 * the field. When a committed value differs from the element's value, the commit listener first
 * pushes an undo action and then writes the value back. attributeChanged refreshes the field when
 * the bound element reports a change to "parameter_section_end", so undo or edits made elsewhere
 * appear here. setEnabled keeps the field read-only while a set undo stack reports it is not
 * modifiable.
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

	/**
	 * The element being edited; only setObject assigns it, and a later call with a
	 * non-PaamBaumelement leaves the previous reference in place.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Created lazily by getParameterSectionEndPanel; the constructor calls that getter, so the
	 * field exists once construction finishes.
	 */
	private AscTextField<String> parameterSectionEndPanel;
	/**
	 * @uml.property  name="undoStack"
	 * @uml.associationEnd
	 */
	private UndoStack undoStack;


	public ParameterSectionEndPanel(final Window owner, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(owner,moduleInterface,launcherInterface);
		// One column that fills the width and one row at preferred height, so the field takes the
		// only cell "0,0" with 3-pixel gaps.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterSectionEndPanel(),"0,0");
	}

	/*
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(String, ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId,final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId,args);
		// The id is also forwarded to the inner text field, so the form and its field carry the
		// same module image id.
		getParameterSectionEndPanel().setEMPSModulAbbildId(empsModulAbbildId,args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// Without an undo stack this does nothing, so the edit still reaches the element but
		// cannot be undone.
		if (getUndoStack() != null) {
			// The attribute name here is the same one that attributeChanged filters on for the
			// refresh.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_section_end", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SECTION_END())));
		}
	}

	private AscTextField<String> getParameterSectionEndPanel() {
		if (parameterSectionEndPanel == null) {
			parameterSectionEndPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			                            .caption(TranslatorTextePaam.SECTION_END()).get();
			
			parameterSectionEndPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterSectionEndPanel.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final AscTextField<String> source) {
					// Committing text equal to the element's current value adds no undo entry and
					// writes nothing.
					if (!ObjectUtils.equals(source.getValue(),paamBaumelement.getParameterSectionEnd())){
						// The undo action is built before the setter runs, while the element still
						// holds the old value.
						addToUndoStack();
						paamBaumelement.setParameterSectionEnd(source.getValue());
					}
				}
			});
		}
		return parameterSectionEndPanel;
	}

	public void setParameterSectionEnd(final String parameterSectionEnd) {
		getParameterSectionEndPanel().setValue(parameterSectionEnd);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// A null object also fails the instanceof test, so it only disables the form and leaves
		// the bound element and its listeners as they were.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement)object;
			// setObject removes no earlier registration; removing registrations is left to
			// removeAllEMPSObjectListener.
			paamBaumelement.addEMPSObjectListener(this);
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setParameterSectionEnd(paamBaumelement.getParameterSectionEnd());
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}

	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing before the first setObject call; the inner null check skips an element that
		// has no PaamElement.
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
			// Only a change of this one attribute on the bound element refreshes the field; events
			// for other objects or attributes are ignored.
			if(empsObject.equals(paamBaumelement) && "parameter_section_end".equals(argAttributeName)) {
				setParameterSectionEnd(paamBaumelement.getParameterSectionEnd());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject argTheCreatedObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject argTheDeletedObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// Example: if the undo stack's checkIfModifiable returns false, the setEnabled(true) call
		// from setObject still leaves the field non-editable and the form disabled.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()){
			enabled = false;
		}
		getParameterSectionEndPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

}
