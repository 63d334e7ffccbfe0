/*
 * Lets the user edit a PaamBaumelement's parameter sequence prefix in one text field and keeps the
 * element and the field in step both ways. setObject binds the element, listens on it and on its
 * PaamElement, and loads its prefix into the field. A committed value that differs from the
 * element's value is first recorded as an undo action and then written with
 * setParameterSequencePrefix. attributeChanged reloads the field when the bound element reports a
 * change to "parameter_sequence_prefix", so undo and changes made elsewhere show here. setEnabled
 * keeps the field read-only while a set undo stack reports it is not modifiable.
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

public class ParameterSequencePrefixPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Only setObject sets this; a later call with an object that is not a PaamBaumelement keeps
	 * the old element.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Built by the first getParameterSequencePrefixPanel call, which the constructor makes, so it
	 * is non-null afterwards.
	 */
	private AscTextField<String> parameterSequencePrefixPanel;
	/**
	 * @uml.property  name="undoStack"
	 * @uml.associationEnd
	 */
	private UndoStack undoStack;


	public ParameterSequencePrefixPanel(final Window owner, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(owner,moduleInterface,launcherInterface);
		// One filling column and one preferred-height row with 3-pixel gaps place the field in
		// cell "0,0".
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterSequencePrefixPanel(),"0,0");
	}

	/*
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(String, ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId,final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId,args);
		// Passes the same module image id and args on to the text field so the field matches the
		// form.
		getParameterSequencePrefixPanel().setEMPSModulAbbildId(empsModulAbbildId,args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// No undo stack means no undo action is recorded, though the element is still updated by
		// the commit listener.
		if (getUndoStack() != null) {
			// Uses "parameter_sequence_prefix", which is also the attribute name that
			// attributeChanged checks.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_sequence_prefix", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SEQUENZ_PRAEFIX())));
		}
	}

	private AscTextField<String> getParameterSequencePrefixPanel() {
		if (parameterSequencePrefixPanel == null) {
			parameterSequencePrefixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			                           .caption(TranslatorTextePaam.SEQUENZ_PRAEFIX()).get();

			parameterSequencePrefixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterSequencePrefixPanel.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final AscTextField<String> source) {
					// Committing the prefix the element already holds records nothing and writes
					// nothing.
					if (!ObjectUtils.equals(source.getValue(),paamBaumelement.getParameterSequencePrefix())){
						// Runs before setParameterSequencePrefix, so the undo action is built
						// while the element still holds the previous prefix.
						addToUndoStack();
						paamBaumelement.setParameterSequencePrefix(source.getValue());
					}
				}
			});
		}
		return parameterSequencePrefixPanel;
	}

	public void setParameterSequencePrefix(final String parameterSequencePrefix) {
		getParameterSequencePrefixPanel().setValue(parameterSequencePrefix);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// null also fails instanceof, so it only disables the form; the previously bound element
		// and its listeners remain.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement)object;
			// Earlier registrations are not removed here; removing them is the job of
			// removeAllEMPSObjectListener.
			paamBaumelement.addEMPSObjectListener(this);
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setParameterSequencePrefix(paamBaumelement.getParameterSequencePrefix());
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}

	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing if no element was ever bound; the null check skips the PaamElement when the
		// element has none.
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
			// Both conditions must hold: the event comes from the bound element and names this
			// attribute; other events do not touch the field.
			if(empsObject.equals(paamBaumelement) && "parameter_sequence_prefix".equals(argAttributeName)) {
				setParameterSequencePrefix(paamBaumelement.getParameterSequencePrefix());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject argTheCreatedObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject argTheDeletedObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// Example: if the undo stack's checkIfModifiable returns false, setObject's
		// setEnabled(true) still leaves the field read-only.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()){
			enabled = false;
		}
		getParameterSequencePrefixPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
