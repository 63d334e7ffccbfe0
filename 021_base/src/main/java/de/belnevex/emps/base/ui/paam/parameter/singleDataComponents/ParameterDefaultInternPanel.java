/*
 * Shows the internal default value of a parameter as text in a single field that can never be
 * edited. setObject binds a PaamBaumelement and registers the panel on it and on its PaamElement.
 * Whenever one of the four external default attributes of that same element changes, the internal
 * default is read again and shown with toString(). setEnabled always disables the panel, whatever
 * argument it gets.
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

/**
 * Zeigt den internen Default-Wert eines Parameters nur lesend an.
 */
public class ParameterDefaultInternPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterDefaultInternTextField;

	public ParameterDefaultInternPanel(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// One column that fills the width and one row at preferred height hold the single text
		// field.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterDefaultInternTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... obs) {
		super.setEMPSModulAbbildId(abbildId, obs);
		getParameterDefaultInternTextField().setEMPSModulAbbildId(abbildId, obs);
	}

	private AscTextField<String> getParameterDefaultInternTextField() {
		if (parameterDefaultInternTextField == null) {
			// The field is created read-only with the internal-default caption, and setEnabled
			// keeps it that way.
			parameterDefaultInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
					.caption(TranslatorTextePaam.DEFAULT_8INTERN9(true))
					.editable(false)
					.get();
			parameterDefaultInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}

		return parameterDefaultInternTextField;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		// The listener on the PaamElement is added alongside the one on the PaamBaumelement, and
		// removeAllEMPSObjectListener removes both again.
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		updateTextFieldValue();

		setEnabled(true);
	}

	/**
	 * Bei einem Objektwechsel, neuem Treffer etc. muss der Wert der
	 * TextField-Anzeige geaendert werden
	 */
	private void updateTextFieldValue() {
		// The field is cleared first, so it stays empty when no element is bound or the internal
		// default is null. Any non-null value is shown through its toString().
		getParameterDefaultInternTextField().setValue(null);
		if (paamBaumelement != null) {
			final Object parameterDefaultIntern = paamBaumelement.getParameterDefaultIntern();
			if (parameterDefaultIntern != null) {
				getParameterDefaultInternTextField().setValue(parameterDefaultIntern.toString());
			}
		}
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
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute,
			final Object obj) {
		// Only the external default attributes trigger a refresh, and the text shown is always
		// re-read through getParameterDefaultIntern, not taken from the event value.
		if (theObject instanceof PaamBaumelement
				&& ((PaamBaumelement) theObject).equals(paamBaumelement)) {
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

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// The argument is ignored: the panel and its field are always disabled and read-only, even
		// when setObject passes true.
		super.setEnabled(false);

		getParameterDefaultInternTextField().setEditable(false);
	}
}
