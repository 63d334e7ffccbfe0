// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.WahrheitswertPanel (not available): the value panel for true or false (a check box).
package de.belnevex.base.formel.ui.datentypPanel;

import java.awt.BorderLayout;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.images.ui.MeisGraphic;

public class WahrheitswertPanel extends AbstractDatatypeValuePanel<Boolean> {
	private static final long serialVersionUID = 1L;
	private final JMABCheckBox checkBox;
	private boolean fire = true;

	public WahrheitswertPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		checkBox = new JMABCheckBox(rrmHandler);
		checkBox.addActionListener(e -> {
			if (fire) {
				fireValueChanged(checkBox.isSelected());
			}
		});
		setLayout(new BorderLayout());
		add(checkBox, BorderLayout.CENTER);
	}

	@Override
	public Boolean getValue() {
		return checkBox.isSelected();
	}

	@Override
	public void setValue(Boolean value) {
		checkBox.setSelected(Boolean.TRUE.equals(value));
		if (fire) {
			fireValueChanged(getValue());
		}
	}

	@Override
	public void setValueWithoutListener(Boolean value) {
		fire = false;
		try {
			setValue(value);
		} finally {
			fire = true;
		}
	}

	@Override
	public Boolean getDefaultValue() {
		return Boolean.FALSE;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		checkBox.setEMPSModulAbbildId(id, args);
	}
}
