/*
 * Shows the internal maximum of a PaamBaumelement as text in a field that can never be edited.
 * setObject binds the element, registers this panel on the element and its PaamElement, and fills
 * the field; attributeChanged refills it whenever one of the four external maximum attributes
 * changes. Every refresh re-reads getParameterMaximumIntern from the element. setEnabled ignores
 * its argument, so the panel stays disabled and read-only however it is called.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterMaximumInternPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	/**
	 * Holds the string form of the internal maximum, or no value when there is none.
	 */
	private AscTextField<String> parameterMaximumInternTextField;

	public ParameterMaximumInternPanel(Window dialog, ModuleInterface module, LauncherInterface launcher) {
		super(dialog, module, launcher);

		// Single filling column and single preferred row, so the text field at cell "0,0" takes
		// the full width.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterMaximumInternTextField(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String componentId, ModulabbildArgs... moduleLabels) {
		super.setEMPSModulAbbildId(componentId, moduleLabels);
		// The text field gets the same id and labels as the panel.
		getParameterMaximumInternTextField().setEMPSModulAbbildId(componentId, moduleLabels);
	}

	private AscTextField<String> getParameterMaximumInternTextField() {
		if (parameterMaximumInternTextField == null) {
			// Built non-editable from the start; the caption names the internal maximum.
			parameterMaximumInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
			.caption(TranslatorTextePaam.MAXIMUM_8INTERN9(true))
			.editable(false)
			.get();
			// COLUMNS_FOR_TEXTFIELD comes from the parent form.
			parameterMaximumInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return parameterMaximumInternTextField;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			// Any other object type only disables the panel and keeps the previously bound
			// element.
			this.setEnabled(false);
			return;
		} else {
			paamBaumelement = (PaamBaumelement) object;
			paamBaumelement.addEMPSObjectListener(this);
			// Both registrations are undone in removeAllEMPSObjectListener.
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
			updateTextFieldValue();
			this.setEnabled(true);
		}
	}

	private void updateTextFieldValue() {
		// Clearing first means a missing element or a null internal maximum leaves the field empty
		// instead of showing an older value; e.g. a stored 5 shows "5", and a later null shows
		// nothing.
		getParameterMaximumInternTextField().setValue(null);
		if (paamBaumelement != null) {
			Object parameterMaximumIntern = paamBaumelement.getParameterMaximumIntern();
			if (parameterMaximumIntern != null) {
				// toString lets any value type be shown; a Boolean true appears as "true".
				getParameterMaximumInternTextField().setValue(parameterMaximumIntern.toString());
			}
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// getPaamElement is checked for null before removing the listener.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement changedElement = (PaamBaumelement) theObject;
			// Reacts to the external maximum attributes, not the internal ones, and reads whatever
			// internal maximum the element holds at that moment.
			if (changedElement.equals(paamBaumelement)) {
				if ("parameter_maximum_extern_dezimal".equals(attributeName)) {
					updateTextFieldValue();
				} else if ("parameter_maximum_extern_text".equals(attributeName)) {
					updateTextFieldValue();
				} else if ("parameter_maximum_extern_wahrheit".equals(attributeName)) {
					updateTextFieldValue();
				} else if ("parameter_maximum_extern_zahl".equals(attributeName)) {
					updateTextFieldValue();
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enable) {
		// The requested state is ignored: both setEnabled calls in setObject leave the panel
		// disabled and the field non-editable.
		super.setEnabled(false);
		getParameterMaximumInternTextField().setEditable(false);
	}
}
