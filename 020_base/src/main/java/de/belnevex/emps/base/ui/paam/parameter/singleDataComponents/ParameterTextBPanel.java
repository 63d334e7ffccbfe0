/*
 * Edits the "text B" parameter of a PaamBaumelement in one captioned text field. setObject binds
 * the element, loads its text into the field and subscribes the panel to the element and its
 * PaamElement. A committed value that differs from the stored one is recorded on the undo stack,
 * if one is set, and then written to the element. attributeChanged refreshes the field when
 * parameter_text_b changes elsewhere. setEnabled ties editability to the undo stack's modifiable
 * state.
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

public class ParameterTextBPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	
	/**
	 * Created lazily by getParameterTextBPanel, which the constructor calls once to add the field.
	 */
	private AscTextField<String> parameterTextBPanel;
	
	
	/**
	 * Null is allowed. Undo recording and the modifiable check are then skipped.
	 */
	private UndoStack undoStack;
	
	
	public ParameterTextBPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		
		// The layout is a single cell that fills the width at preferred height, with gaps of 3.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		
		this.add(getParameterTextBPanel(), "0,0");
	}
	
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);
		// Gives the text field the same key and arguments as the panel.
		getParameterTextBPanel().setEMPSModulAbbildId(key, args);
	}
	
	public UndoStack getUndoStack() {
		return undoStack;
	}
	
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Uses "parameter_text_b", the same attribute name attributeChanged listens for.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_text_b", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.TEXT_B(true))));
		}
	}
	
	private AscTextField<String> getParameterTextBPanel() {
		if(parameterTextBPanel == null) {
			// A TextFieldBuilderText captioned with the translated text B label.
			parameterTextBPanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(TranslatorTextePaam.TEXT_B(true)).get();
			parameterTextBPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterTextBPanel.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> source) {
					// An unchanged commit, for example "abc" over "abc", records nothing and
					// leaves the element as it is.
					if(!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterTextB())) {
						// Runs before the setter, so the undo action is created while the element
						// still holds the old text.
						addToUndoStack();
						paamBaumelement.setParameterTextB((String)source.getValue());
					}
				}
			});
		}
		return parameterTextBPanel;
	}
	
	public void setParameterTextB(String textB){
		// Only changes what the field shows; the element is written solely by the commit listener.
		getParameterTextBPanel().setValue(textB);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// A null or non-PaamBaumelement argument only disables the panel. The earlier element and
		// its listeners remain.
		if(!(theObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement)theObject;
		paamBaumelement.addEMPSObjectListener(this);
		// Nothing here unsubscribes from an element bound before. removeAllEMPSObjectListener is
		// the method that does this.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		
		setParameterTextB(paamBaumelement.getParameterTextB());
		// The undo stack can still veto this and leave the panel disabled.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// The PaamElement is null-checked before its listener is removed.
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Only parameter_text_b events from the bound element update the field; everything else is
		// ignored.
		if((theObject instanceof PaamBaumelement)) {
			PaamBaumelement geaBaumelement = (PaamBaumelement)theObject;
			if(geaBaumelement.equals(paamBaumelement)) {
				if("parameter_text_b".equals(attribute)) {
					setParameterTextB(paamBaumelement.getParameterTextB());
				}
			}
		}
	}

	/**
	 * Deletion and creation events are accepted and ignored.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// An unmodifiable undo stack turns any request into false, so setEnabled(true) can still
		// end up read-only.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		// The field's editability and the panel's enabled state are set from the same adjusted
		// flag.
		getParameterTextBPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
	
}
