/*
 * Shows and edits the imported-value text of a PaamBaumelement in one text field, laid out in a
 * single fill column and a preferred row. setObject binds the element, registers this panel as
 * listener on the element and on its PaamElement, and loads the element's value into the field. A
 * commit in the field pushes an undo action and then writes the text back, and an attributeChanged
 * event for the key parameter_importierter_wert reloads the field. The commit listener reads the
 * bound element, so setObject must have bound a PaamBaumelement before any commit arrives.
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

public class ParameterImportierterWertTextPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterImportierterWertPanel;
	private UndoStack undoStack;

	public ParameterImportierterWertTextPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// eine Spalte (fill), eine Zeile (preferred)
		TableLayout layout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		// The getter builds the field lazily, so the field and its commit listener exist from
		// construction on.
		add(getParameterImportierterWertPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... daten) {
		super.setEMPSModulAbbildId(empsModulAbbildId, daten);
		// Forwards the id to the inner field too, so the field gets the same module-image id as
		// the panel.
		getParameterImportierterWertPanel().setEMPSModulAbbildId(empsModulAbbildId, daten);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing when no undo stack was set. It is called before the setter in the commit
	 * listener, so the action is created while the element still holds the old value under the key
	 * parameter_importierter_wert.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IMPORTIERTER_WERT(true))));
		}
	}

	private AscTextField<String> getParameterImportierterWertPanel() {
		if(parameterImportierterWertPanel == null) {
			parameterImportierterWertPanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(TranslatorTextePaam.IMPORTIERTER_WERT(true)).get();

			parameterImportierterWertPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterImportierterWertPanel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Only text that differs from the element's current value is written.
					// Committing unchanged text, or text just loaded by
					// setParameterImportierterWert, adds no undo entry.
					if(!ObjectUtils.equals(textField.getValue(), paamBaumelement.getParameterImportierterWert())) {
						addToUndoStack();
						paamBaumelement.setParameterImportierterWert(textField.getValue());
					}
				}
			});
		}

		return parameterImportierterWertPanel;
	}

	public void setParameterImportierterWert(String parameterImportierterWert) {
		getParameterImportierterWertPanel().setValue(parameterImportierterWert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) theObject;
			// Registers on both the element and its PaamElement. attributeChanged only acts on
			// events whose source is a PaamBaumelement equal to the bound one.
			paamBaumelement.addEMPSObjectListener(this);
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setParameterImportierterWert(paamBaumelement.getParameterImportierterWert());
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Skips deregistering from the PaamElement when the element has none.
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
				if("parameter_importierter_wert".equals(attributeKey)) {
					// Reads the value from the bound element rather than from attributeNewValue.
					// Events for any other key are ignored.
					setParameterImportierterWert(paamBaumelement.getParameterImportierterWert());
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
		// A set undo stack that reports it is not modifiable overrides the caller, so even
		// setEnabled(true) from setObject yields a read-only field.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		// The field is made non-editable rather than disabled.
		getParameterImportierterWertPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
