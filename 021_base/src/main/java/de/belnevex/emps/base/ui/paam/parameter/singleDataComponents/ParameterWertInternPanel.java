/*
 * Shows, read-only, the internal parameter value of one PaamBaumelement. setObject binds the
 * element, registers the panel on the element and on its PaamElement, and fills the text field.
 * The field is refilled from getParameterWertIntern when the element reports a change to one of
 * five external-value or selection attributes. It is also refilled when a PaamMehrfachauswahl
 * belonging to the element is created or deleted. Because of the overridden setEnabled, the form
 * is never enabled.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl;

import java.awt.Window;

/**
 *
 * Mit dem Panel wird der interne Parameterwert eines PaamBaumelements
 * (nicht editierbar) angezeigt.
 *
 */
public class ParameterWertInternPanel
extends AbstractDefaultForm
implements EMPSObjectListener {


	private static final long serialVersionUID = 1L;
	/**
	 * Bound element; a later setObject with another type does not clear it, so the last bound
	 * element stays.
	 */
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterWertInternTextField;

	/**
	 *
	 * @param windowsInterface
	 * @param abstractApplicationModuleInterface
	 * @param logInterface
	 */
	public ParameterWertInternPanel(final Window windowsInterface, final ModuleInterface abstractApplicationModuleInterface, final LauncherInterface logInterface) {

		super(windowsInterface, abstractApplicationModuleInterface, logInterface);

		// One filling column and one row of preferred height, holding only the text field.
		final TableLayout tableLayout = new TableLayout(new double[][]{// Spalten
			{TableLayout.FILL},//
				{TableLayout.PREFERRED} // Zeilen
		});

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

		this.add(getParameterWertInternTextField(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String eclId, ModulabbildArgs... object)
	{
		super.setEMPSModulAbbildId(eclId, object);
		this.getParameterWertInternTextField().setEMPSModulAbbildId(eclId, object);
	}

	private AscTextField<String> getParameterWertInternTextField() {
		if(this.parameterWertInternTextField == null) {
			// Unlike the selection panel, the field is built with the RRM handler and the form's
			// translator, and it gets a caption.
			this.parameterWertInternTextField = new TextFieldBuilderText(this.getRRMHandler(), this.getTranslator()).caption(TranslatorTextePaam.WERT_8INTERN9(true)).editable(false).get();
			this.parameterWertInternTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return this.parameterWertInternTextField;
	}


	/** {@inheritDoc} */
	@Override
	public void setObject(final IAbstractPersistentEMPSObject port) {

		// Other types and null only disable the panel; the previous binding and its listeners
		// stay.
		if(!(port instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement)port;
		this.paamBaumelement.addEMPSObjectListener(this);
		// Here getPaamElement must not be null, whereas removeAllEMPSObjectListener checks it
		// first.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		this.updateTextFieldValue();

		// The override of setEnabled still leaves the panel disabled.
		this.setEnabled(true);
	}


	/**
	 * Zeigt den aktuellen internen Parameterwert im Textfeld an.
	 */
	private void updateTextFieldValue() {
		// Cleared first, so a null internal value shows an empty field instead of the old text.
		this.getParameterWertInternTextField().setValue(null);
		if(this.paamBaumelement != null) {
			final Object parameterWertIntern = this.paamBaumelement.getParameterWertIntern();
			if(parameterWertIntern != null) {
				// Shows whatever the value's toString yields.
				this.getParameterWertInternTextField().setValue(parameterWertIntern.toString());
			}
		}
	}



	/**
	 * Hier wird alles removed, was mit EMPSObjectListenern zu tun hat.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if(this.paamBaumelement != null) {

			this.paamBaumelement.removeEMPSObjectListener(this);
			// Null-checked before removal, since the element may no longer have a PaamElement.
			if(this.paamBaumelement.getPaamElement() != null) {

				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Aktualisiert die Anzeige, wenn sich ein Wert des angezeigten PaamBaumelements ändert.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, @SuppressWarnings("rawtypes") final Object obj) {

		if(theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			if(paamBaumelement.equals(this.paamBaumelement))
			{
				// Each of these five attributes triggers the same full refresh; any other
				// attribute name is ignored.
				if("parameter_wert_extern_dezimal".equals(attribute)) {
					this.updateTextFieldValue();
				}
				else if("parameter_wert_extern_text".equals(attribute)) {
					this.updateTextFieldValue();
				}
				else if("parameter_wert_extern_wahrheit".equals(attribute)) {
					this.updateTextFieldValue();
				}
				else if("parameter_wert_extern_zahl".equals(attribute)) {
					this.updateTextFieldValue();
				}
				else if("paam_parameter_auswahlelement_id".equals(attribute)) {
					this.updateTextFieldValue();
				}
			}
		}


	}

	/**
	 * Aktualisiert die Anzeige, wenn zum angezeigten PaamBaumelement eine
	 * Mehrfachauswahl angelegt wurde.
	 * @param theObject
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamMehrfachauswahl) {
			final PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;
			// Refreshes only when the new multiple selection belongs to the bound element.
			if(paamMehrfachauswahl.getPaamBaumelement().equals(this.paamBaumelement)) {
				this.updateTextFieldValue();
			}
		}
	}

	/**
	 * Aktualisiert die Anzeige, wenn zum angezeigten PaamBaumelement eine
	 * Mehrfachauswahl gelöscht wurde.
	 * @param theObject
	 */
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamMehrfachauswahl) {
			final PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;
			// Same ownership check as in objectCreated, applied to the deleted multiple selection.
			if(paamMehrfachauswahl.getPaamBaumelement().equals(this.paamBaumelement)) {
				this.updateTextFieldValue();
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {

		// Ignores the argument: the panel is always disabled and the field stays read-only,
		// whatever the callers pass.
		super.setEnabled(false);
		this.getParameterWertInternTextField().setEditable(false);
	}

}
