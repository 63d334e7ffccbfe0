/*
 * Shows and edits the is_parameter_comment flag of a PaamBaumelement with one checkbox captioned
 * by the PFLICHTLESEN text. setObject binds the element, registers this panel as listener on the
 * element and on its PaamElement, and sets the checkbox from the element. Each selection change on
 * the checkbox is compared with the element's flag, and a differing value pushes an undo action
 * and is then written back. An attributeChanged event for the same key resets the checkbox. When
 * an undo stack is set and reports it is not modifiable, setEnabled keeps the checkbox disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ParameterIsCommentPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterIsCommentCheckbox;
	private UndoStack undoStack;

	public ParameterIsCommentPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// eine Spalte (fill), eine Zeile (preferred)
		TableLayout layout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		// The getter builds the checkbox and its item listener on first use, so both exist from
		// construction on.
		add(getParameterIsCommentCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... daten) {
		super.setEMPSModulAbbildId(empsModulAbbildId, daten);
		getParameterIsCommentCheckbox().setEMPSModulAbbildId(empsModulAbbildId, daten);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing without an undo stack. The item listener calls this before the setter, so the
	 * action is created while the element still holds the old flag.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_comment", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.PFLICHTLESEN(true))));
		}
	}

	private JMABCheckBox getParameterIsCommentCheckbox() {
		if(parameterIsCommentCheckbox == null) {
			parameterIsCommentCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterIsCommentCheckbox.setText(TranslatorTextePaam.PFLICHTLESEN(true));

			// An ItemListener reacts to every selection change, including setSelected calls made
			// by setIsParameterIsComment, not only to user clicks.
			parameterIsCommentCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					Object object = e.getSource();
					if(object instanceof JMABCheckBox) {
						JMABCheckBox checkbox = (JMABCheckBox) object;
						// Example: setObject loads true into an unchecked box. The resulting event
						// finds isSelected true equal to the element's true and writes nothing. A
						// user click from true to false differs, so it pushes one undo action and
						// stores false.
						if(!ObjectUtils.equals(checkbox.isSelected(), paamBaumelement.getIsParameterComment())) {
							addToUndoStack();
							paamBaumelement.setIsParameterComment(checkbox.isSelected());
						}
					}
				}
			});
		}

		return parameterIsCommentCheckbox;
	}

	public void setIsParameterIsComment(boolean parameterIsComment) {
		getParameterIsCommentCheckbox().setSelected(parameterIsComment);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) theObject;
			paamBaumelement.addEMPSObjectListener(this);
			// Registers on both the element and its PaamElement. attributeChanged only handles
			// events whose source equals the bound PaamBaumelement.
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setIsParameterIsComment(paamBaumelement.getIsParameterComment());
			setEnabled(true);
		} else {
			// Any other object type leaves the previous element bound and only disables the panel.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Skips the PaamElement when the element has none.
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeKey, Object attributeNewValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement paam = (PaamBaumelement) theObject;
			if(paam.equals(paamBaumelement)) {
				if("is_parameter_comment".equals(attributeKey)) {
					// Takes the flag from the bound element rather than from attributeNewValue.
					// The setSelected this triggers then matches the element and adds no undo
					// entry.
					setIsParameterIsComment(paamBaumelement.getIsParameterComment());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void setEnabled(boolean enabled) {
		// A set undo stack that reports it is not modifiable overrides the caller, so
		// setEnabled(true) from setObject still leaves the checkbox disabled.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getParameterIsCommentCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
