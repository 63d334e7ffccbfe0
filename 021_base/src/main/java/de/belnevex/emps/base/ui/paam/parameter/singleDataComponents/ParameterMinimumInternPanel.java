/*
 * Shows a parameter tree element's internal minimum as read-only text in a one-row form and keeps
 * it current through object listener events. setObject stores the PaamBaumelement, registers this
 * panel as listener on it and on its PaamElement, and fills the text field. attributeChanged
 * re-reads the value when the stored element reports one of four named attributes, and
 * removeAllEMPSObjectListener detaches both registrations. The text field is built lazily on first
 * access and shared by every method; whatever flag setEnabled receives, the panel stays disabled
 * and the field uneditable.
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
 * Panel zur Anzeige des internen Minimums eines Parameters.
 */
public class ParameterMinimumInternPanel extends AbstractDefaultForm implements EMPSObjectListener {
	/** Id. */
	private static final long serialVersionUID = 1L;
	/** Baumelement*/
	private PaamBaumelement paamBaumelement;
	/** Textfeld. */
	private AscTextField<String> parameterMinimumInternTextField;

	/**
	 * Konstruktor.
	 *
	 * @param owner
	 * 				owner
	 * @param modulInterface
	 * 				modulInterface
	 * @param launcherInterface
	 * 				launcherInterface
	 */
	public ParameterMinimumInternPanel(final Window owner,
			final ModuleInterface modulInterface,
			final LauncherInterface launcherInterface) {
		super(owner, modulInterface, launcherInterface);

		// One filling column and one preferred-height row, so the field spans the full width at
		// its natural height; the constraint "0,0" below puts it into that single cell.
		final TableLayout thisLayout = new TableLayout(new double[][] {
				// Columns
				{ TableLayout.FILL },
				// Rows
				{ TableLayout.PREFERRED } });
		thisLayout.setVGap(3);
		thisLayout.setHGap(3);
		this.setLayout(thisLayout);

		add(getParameterMinimumInternTextField(), "0,0");
	}

	/**
	 * Setzt die EmpsModulAbbildId.
	 *
	 * @param empsModulAbbildId
	 * 			die Id.
	 * @param rechteStringArray
	 * 			das Array.
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... rechteStringArray) {
		super.setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
		// Hands the same id and rights to the text field, so the field follows the same module
		// mapping as the panel.
		getParameterMinimumInternTextField().setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
	}

	/**
	 * Getter für das Textfeld.
	 *
	 * @return
	 * 			Textfeld.
	 */
	private AscTextField<String> getParameterMinimumInternTextField() {
		// Lazy creation: the constructor's call builds the field, and every later call returns
		// that same instance.
		if (parameterMinimumInternTextField == null) {
			parameterMinimumInternTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
			        .caption(TranslatorTextePaam.MINIMUM_8INTERN9(true))
					.editable(false)
					.get();

			parameterMinimumInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return parameterMinimumInternTextField;
	}

	/**
	 * Setzt den EMPSBaumelement.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// For null or any other type the panel is only disabled; the previously stored element and
		// its listener registrations stay as they were.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement)object;
		this.paamBaumelement.addEMPSObjectListener(this);
		// The element's PaamElement is dereferenced without a check here, so it must be non-null
		// when setObject is called.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		updateTextFieldValue();
		setEnabled(true);
	}

	/**
	 * Aktualisiert den Wert des Textfeldes.
	 */
	private void updateTextFieldValue() {
		// Cleared first, so a missing element or a null minimum leaves the field empty instead of
		// showing the previous element's value.
		getParameterMinimumInternTextField().setValue(null);
		if (paamBaumelement != null) {
			final Object parameterMinimumIntern = paamBaumelement.getParameterMinimumIntern();
			if (parameterMinimumIntern != null) {
				// Shown as the toString of whatever object the element returns, for example a
				// number 5 appears as "5".
				getParameterMinimumInternTextField().setValue(parameterMinimumIntern.toString());
			}
		}
	}

	/**
	 * entfernt die Listener.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Checked here, unlike in setObject, so removal also works when the element no longer
			// has a PaamElement.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	/**
	 * Aktualisiert das Textfeld, wenn sich dessen Werte ändern.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 * @param attribute
	 * 			String
	 * @param action
	 * 			Object
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object action) {
		// Events from other objects, including the PaamElement this panel also listens to, have no
		// effect; each of the four attribute names triggers the same full re-read of the internal
		// minimum.
		if (object instanceof PaamBaumelement && ((PaamBaumelement) object).equals(paamBaumelement)) {
			if ("parameter_minimum_extern_dezimal".equals(attribute)) {
				updateTextFieldValue();
			} else if ("parameter_minimum_extern_text".equals(attribute)) {
				updateTextFieldValue();
			} else if ("parameter_minimum_extern_wahrheit".equals(attribute)) {
				updateTextFieldValue();
			} else if ("parameter_minimum_extern_zahl".equals(attribute)) {
				updateTextFieldValue();
			}
		}
	}

	/**
	 * Setzt den Modus des Panels. Textfelder sind nicht zum editieren.
	 *
	 * @param bool
	 * 			boolean.
	 */
	@Override
	public void setEnabled(boolean bool) {
		// The argument is ignored: super always receives false and the field is made non-editable,
		// so even setObject's setEnabled(true) leaves the panel disabled.
		super.setEnabled(false);
		getParameterMinimumInternTextField().setEditable(false);
	}
}
