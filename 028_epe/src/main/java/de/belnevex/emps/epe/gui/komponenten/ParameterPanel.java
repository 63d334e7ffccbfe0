/*
 * Shows one text field for semicolon-separated program parameters and forwards each edit to a
 * ParameterPanelListener through parameterChanged. setParameter loads a value from outside and
 * writes it only when it differs from the current text. setEnabled lets the listener's
 * isNoSaWithSaExport flag override the requested state, and setEMPSModulAbbildId passes the id
 * down to the field before the panel.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ParameterPanelListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * Panel für das Setzen der Parameter
 */
public class ParameterPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final ParameterPanelListener listener;
	private final Translator translator;
	private final JxTextField parameterTextField;

	/**
	 * @param listener {@link ParameterPanelListener}
	 * @param translator {@link Translator}
	 * @param rrmHandler {@link RRMHandler}
	 */
	public ParameterPanel(ParameterPanelListener listener, Translator translator, RRMHandler rrmHandler) {
		super(rrmHandler);
		
		this.listener = listener;
		this.translator = translator;

		parameterTextField = new JxTextField(rrmHandler, this.translator.translate("Bitte geben Sie hier die Parameter, getrennt durch Semikolon ein, die an das Programm \u00fcbergeben werden sollen(z. B.: name_1;beschreibung_2)"), this.translator, JxTextField.MAX_CHARACTER_ENDLESS, 12);
		parameterTextField.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String parameter) {
				// ParameterPanel.this.listener reads the field. It holds the same object that was
				// passed to the constructor.
				ParameterPanel.this.listener.parameterChanged(parameter);
			}
		});
		// With BorderLayout, add without a constraint puts the field in the center, so it fills
		// the whole panel.
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(this.translator.translate("Parameter")));
		add(parameterTextField);
	}

	/**
	 * Setzt den Wert für {@link #parameterTextField}
	 * 
	 * @param parameter die Parameter, getrennt durch Semikolon
	 */
	public void setParameter(String parameter) {
		// Null clears the field. An equal value is skipped, so loading an unchanged value does not
		// rewrite the text.
		if(parameter == null){
			parameterTextField.setText(null);
		} else if (!parameter.equals(parameterTextField.getText())) {
			parameterTextField.setText(parameter);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A true isNoSaWithSaExport turns every call, an enable included, into a disable.
		if(listener.isNoSaWithSaExport()) {
			enabled = false;
		}
		// Unlike the name panels, this field is disabled outright rather than just made read-only.
		parameterTextField.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		parameterTextField.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

}
