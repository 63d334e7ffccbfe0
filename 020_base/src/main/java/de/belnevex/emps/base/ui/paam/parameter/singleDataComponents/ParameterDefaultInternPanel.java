/*
 * Shows the internal default value of a PaamBaumelement in a single read-only text field.
 * setObject stores the element, registers this panel as a listener on the element and on its
 * PaamElement, and fills the field through updateTextFieldValue. attributeChanged runs that same
 * refresh again when one of four default attributes of the shown element changes. The field is
 * created lazily by its getter, so the constructor, setEMPSModulAbbildId and every refresh use one
 * instance. removeAllEMPSObjectListener removes both registrations made in setObject.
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

public class ParameterDefaultInternPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Element last passed to setObject; while it is still null, updateTextFieldValue leaves the
	 * field empty.
	 */
	private PaamBaumelement paamBaumelement;

	private AscTextField<String> parameterDefaultInternTextField;

	public ParameterDefaultInternPanel(final Window frame, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(frame, moduleInterface, launcherInterface);

		// One column that fills the width and one row at preferred height, so the field sits alone
		// in cell 0,0.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},
			{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		this.add(getParameterDefaultInternTextField(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);

		// The field gets the same key and args as the panel, so both carry the same identifier.
		getParameterDefaultInternTextField().setEMPSModulAbbildId(key, args);

	}

	private AscTextField<String> getParameterDefaultInternTextField() {
		// Built on the first call and reused afterwards; the constructor's call is the one that
		// creates it and adds it to the layout.
		if (parameterDefaultInternTextField == null) {
			parameterDefaultInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
					.caption(TranslatorTextePaam.DEFAULT_8INTERN9(true)).editable(false).get();
			parameterDefaultInternTextField
					.setColumns(AbstractDefaultForm.COLUMNS_FOR_TEXTFIELD);
		}

		return this.parameterDefaultInternTextField;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject) {
		// Null or any other type only disables the panel; the previously stored element and its
		// listeners stay as they are.
		if (!(theObject instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) theObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// A second registration on the PaamElement; removeAllEMPSObjectListener detaches both.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		updateTextFieldValue();

		setEnabled(true);

	}

	private void updateTextFieldValue() {
		// Clearing first means a null element or a null value leaves an empty field instead of the
		// previous text.
		getParameterDefaultInternTextField().setValue(null);
		if (paamBaumelement != null) {
			Object value = paamBaumelement.getParameterDefaultIntern();
			if (value != null) {
				// Values that are not strings are shown through their toString form.
				getParameterDefaultInternTextField().setValue(value.toString());
			}
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// The PaamElement is checked for null before removal, because it may no longer be
			// present.
			if (this.paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject createdObject) {
		// wird nicht benötigt
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject deletedObject) {
		// wird nicht benoetigt
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theChangedObject, final String attribute,
			final Object obj) {
		if (theChangedObject instanceof PaamBaumelement) {
			final PaamBaumelement tmpStatExEntry = (PaamBaumelement) theChangedObject;
			// Only events for the element currently shown are handled, and each of the four
			// attribute names triggers the same full refresh from the element.
			if (tmpStatExEntry.equals(paamBaumelement)) {
				if ("parameter_default_extern_dezimal".equals(attribute)) {
					updateTextFieldValue();
				} else if ("parameter_default_extern_text".equals(attribute)) {
					updateTextFieldValue();
				} else if ("parameter_default_extern_wahrheit".equals(attribute)) {
					updateTextFieldValue();
				} else if ("parameter_default_extern_zahl".equals(attribute)) {
					updateTextFieldValue();
				}
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The argument is ignored: the panel is always disabled and the field always non-editable,
		// so the setEnabled(true) in setObject does not make anything editable.
		super.setEnabled(false);
		this.getParameterDefaultInternTextField().setEditable(false);
	}
}
