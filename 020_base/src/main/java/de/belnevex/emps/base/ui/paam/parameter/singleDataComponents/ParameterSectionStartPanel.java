/*
 * Binds a PaamBaumelement's parameter section start to one text field and keeps the two in step
 * both ways. setObject stores the element, listens on it and on its PaamElement, and shows the
 * current value. A committed value that differs from the element's value records an undo action
 * first and then calls the element's setter. attributeChanged copies the value back into the field
 * when the bound element reports "parameter_section_start" as changed, so undo or changes made
 * elsewhere become visible. setEnabled forces the field read-only while a set undo stack says it
 * is not modifiable.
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

public class ParameterSectionStartPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by setObject; passing something other than a PaamBaumelement later keeps the old
	 * element bound.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Built on the first call to getParameterSectionStartPanel, which the constructor makes, so it
	 * is never null after construction.
	 */
	private AscTextField<String> parameterSectionStartPanel;
	/**
	 * @uml.property  name="undoStack"
	 * @uml.associationEnd
	 */
	private UndoStack undoStack;

	public ParameterSectionStartPanel(final Window owner, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// A single filling column and a single preferred-height row hold the field in cell "0,0";
		// the gaps are 3 pixels.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterSectionStartPanel(), "0,0");
	}

	/*
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(String, ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// The field receives the same module image id and args as the form itself.
		getParameterSectionStartPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// With no undo stack set, nothing is recorded, though the commit listener still writes the
		// value.
		if (getUndoStack() != null) {
			// Uses the attribute name "parameter_section_start", the same one attributeChanged
			// checks before refreshing.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_section_start", TranslatorTextePaam.XXX_AENDERN(true,
			        TranslatorTextePaam.SECTION_START())));
		}
	}

	private AscTextField<String> getParameterSectionStartPanel() {
		if (parameterSectionStartPanel == null) {
			parameterSectionStartPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			        .caption(TranslatorTextePaam.SECTION_START()).get();
			parameterSectionStartPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterSectionStartPanel.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final AscTextField<String> source) {
					// Equal values skip both the undo entry and the write, so committing unchanged
					// text has no effect on the element.
					if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterSectionStart())) {
						// Recorded before setParameterSectionStart runs, so the undo action is
						// created while the element still has the previous value.
						addToUndoStack();
						paamBaumelement.setParameterSectionStart(source.getValue());
					}
				}
			});
		}
		return parameterSectionStartPanel;
	}

	public void setParameterSectionStart(final String parameterSectionStart) {
		getParameterSectionStartPanel().setValue(parameterSectionStart);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// null fails instanceof as well, so it only disables the form; the earlier element and its
		// registrations stay.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			// No earlier registration is removed here; that happens only in
			// removeAllEMPSObjectListener.
			paamBaumelement.addEMPSObjectListener(this);
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			setParameterSectionStart(paamBaumelement.getParameterSectionStart());
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Without a prior setObject there is nothing to remove; an element whose PaamElement is
		// null only has its own registration removed.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject argTheObject, final String argAttributeName, final Object argInitiator) {
		if (argTheObject instanceof PaamBaumelement) {
			final PaamBaumelement empsObject = (PaamBaumelement) argTheObject;
			// Filters on both identity with the bound element and the attribute name, so other
			// objects' events and other attributes leave the field untouched.
			if (empsObject.equals(paamBaumelement) && "parameter_section_start".equals(argAttributeName)) {
				setParameterSectionStart(paamBaumelement.getParameterSectionStart());
			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject argTheCreatedObject) {
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject argTheDeletedObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
			// Example: a set undo stack whose checkIfModifiable is false turns setEnabled(true)
			// into false, so the field stays read-only even right after setObject.
			if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
			getParameterSectionStartPanel().setEditable(enabled);
			super.setEnabled(enabled);
	}

}
