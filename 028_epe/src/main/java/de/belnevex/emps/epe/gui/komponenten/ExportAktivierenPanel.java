/*
 * Offers two grouped radio buttons to switch an export on or off, and reports each change to the
 * listener. setExportActive applies a stored state later on the Swing event thread. It also
 * enables or disables the per-module check boxes in modulTokenCheckboxMap, which is keyed by
 * module token and whose boxes setExportAtModuleAllowed ticks or clears. When the listener's
 * isNoSaWithSaExport returns true, setEnabled keeps the radio buttons disabled.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.epe.gui.komponenten.listener.ExportAktivierenPanelListener;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

public class ExportAktivierenPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final Map<String, JMABCheckBox> modulTokenCheckboxMap;

	private final JMABRadioButton exportAktivRadioButton;
	private final JMABRadioButton exportInaktivRadioButton;
	private final ExportAktivierenPanelListener listener;

	public ExportAktivierenPanel(ExportAktivierenPanelListener listener, MeisGraphic graphic, Translator translator,
			RRMHandler rrmhandler) {
		super(rrmhandler);
		this.listener = listener;
		this.translator = translator;
		this.modulTokenCheckboxMap = new HashMap<>();

		// View
		this.exportInaktivRadioButton = new JMABRadioButton(rrmhandler, this.translator.translate("Export deaktivieren"));
		// Off is selected before the listener is attached and before the group exists, so this
		// initial state sends no event.
		this.exportInaktivRadioButton.setSelected(true);

		this.exportAktivRadioButton = new JMABRadioButton(rrmhandler, this.translator.translate("Export aktivieren"));
		// Only the on button has a listener. Because the group allows a single selection,
		// switching to off deselects this button and fires DESELECTED, which reports false.
		this.exportAktivRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					ExportAktivierenPanel.this.listener.exportActivChanged(true);
				} else {
					ExportAktivierenPanel.this.listener.exportActivChanged(false);
				}
			}
		});

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(exportAktivRadioButton);
		buttonGroup.add(exportInaktivRadioButton);

		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED } }));

		this.setBorder(BorderFactory.createTitledBorder(this.translator.translate("Export aktivieren")));
		this.add(this.exportInaktivRadioButton, "0,0");
		this.add(exportAktivRadioButton, "0,2");
	}

	@Override
	public void setEnabled(final boolean isEnabled) {
		boolean isEnabledTmp = isEnabled;
		if (listener.isNoSaWithSaExport()) {
			isEnabledTmp = false;
		}
		this.exportAktivRadioButton.setEnabled(isEnabledTmp);
		this.exportInaktivRadioButton.setEnabled(isEnabledTmp);
		super.setEnabled(isEnabledTmp);

	}

	public void setExportActive(final boolean isActive) {
		// Deferred with invokeLater, so the change happens on the event thread after this method
		// has returned.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Changes the buttons only when the state differs. Selecting on or off also fires
				// the item listener above, so the listener hears the new state once more.
				if (isActive != exportAktivRadioButton.isSelected()) {
					exportAktivRadioButton.setSelected(isActive);
					exportInaktivRadioButton.setSelected(!isActive);
				}
				// The module check boxes follow the active state even when the buttons did not
				// change.
				for (Map.Entry<String, JMABCheckBox> entry : modulTokenCheckboxMap.entrySet()) {
					entry.getValue().setEnabled(isActive);
				}
			}
		});
	}

	public void setExportAtModuleAllowed(String modulToken, boolean isAllow) {
		// Null or empty tokens, and tokens with no registered check box, are ignored.
		if (modulToken != null && !modulToken.isEmpty()) {
			JMABCheckBox jmabCheckbox = this.modulTokenCheckboxMap.get(modulToken);
			if (jmabCheckbox != null) {
				jmabCheckbox.setSelected(isAllow);
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(String metaInfo, ModulabbildArgs... args) {
		exportAktivRadioButton.setEMPSModulAbbildId(metaInfo, args);
		exportInaktivRadioButton.setEMPSModulAbbildId(metaInfo, args);
		super.setEMPSModulAbbildId(metaInfo, args);
	}
}
