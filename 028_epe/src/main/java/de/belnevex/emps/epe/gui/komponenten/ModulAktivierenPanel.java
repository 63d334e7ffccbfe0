package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.epe.gui.komponenten.listener.ModulAktivierenPanelListener;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Listet die verfügbaren Module auf und erlaubt es diese an- und abzuwählen.
 */
public class ModulAktivierenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final Map<String, JMABCheckBox> modulTokenCheckboxMap;
	private final ModulAktivierenPanelListener listener;
	private final boolean editable;
	private final RRMHandler rrmHandler;

	/**
	 * @param listener Der {@link ModulAktivierenPanelListener}
	 * @param graphic die {@link MeisGraphic}
	 * @param translator Der {@link Translator}
	 * @param rrmHandler {@link RRMHandler}
	 * @see #ModulAktivierenPanel(ModulAktivierenPanelListener, String, MeisGraphic, Translator, RRMHandler, boolean)
	 */
	public ModulAktivierenPanel(ModulAktivierenPanelListener listener, MeisGraphic graphic, Translator translator, RRMHandler rrmHandler) {
		// Without a title the two-argument form shows the translated default caption and the boxes
		// start editable.
		this(listener, null, graphic, translator, rrmHandler, true);
	}

	/**
	 * @param listener Der {@link ModulAktivierenPanelListener}
	 * @param translatedTitle Der übersetzte Titel des {@link ModulAktivierenPanel}
	 * @param graphic die {@link MeisGraphic}
	 * @param translator Der {@link Translator}
	 * @param rrmHandler {@link RRMHandler}
	 * @param editable erlaubt es Module an und abzuwählen bzw. wenn <code>false</code> nur anzuzeigen
	 */
	public ModulAktivierenPanel(ModulAktivierenPanelListener listener, String translatedTitle, MeisGraphic graphic, Translator translator, RRMHandler rrmHandler, boolean editable) {
		super(rrmHandler);
		
		this.listener = listener;
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.editable = editable;
		modulTokenCheckboxMap = new HashMap<String, JMABCheckBox>();

		setLayout(new BorderLayout());
		if (translatedTitle == null) {
			setBorder(BorderFactory.createTitledBorder(this.translator.translate("Module aktivieren")));
		} else {
			setBorder(BorderFactory.createTitledBorder(translatedTitle));
		}

		// Builds the initial content with no modules, so a fresh panel shows the "no modules"
		// label until setModule is called with a map.
		setModule(null);
	}

	/**
	 * Erlaubt es die Module zu setzen, nachdem man das {@link ModulAktivierenPanel} erzeugt hat
	 * 
	 * @param modulToken_checkboxTitle_Map Modul-Token auf den Titel der Checkbox
	 */
	public void setModule(Map<String, String> modulToken_checkboxTitle_Map) {
		// A new inner panel is built on every call and swapped in below, so repeated calls replace
		// the whole list rather than appending to it.
		JMABPanel panel = new JMABPanel(rrmHandler);
		if (modulToken_checkboxTitle_Map != null && !modulToken_checkboxTitle_Map.isEmpty()) {
			int elements = modulToken_checkboxTitle_Map.size();
			// One PREFERRED row per entry; for three modules the rows are {PREFERRED, PREFERRED,
			// PREFERRED} in a single FILL column.
			double[] constraint = new double[elements];
			for (int i = 0; i < elements; i++) {
				constraint[i] = TableLayout.PREFERRED;
			}
			panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, constraint }));
			int index = 0;

			for (Map.Entry<String, String> entry : modulToken_checkboxTitle_Map.entrySet()) {
				JMABCheckBox checkbox = new JxCheckBox(rrmHandler, entry.getValue(), translator);
				
				checkbox.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
				// When the listener reports isNoSaWithSaExport, the boxes stay disabled even if
				// the panel was built editable.
				if(listener.isNoSaWithSaExport()) {
					checkbox.setEnabled(false);
				} else {
					checkbox.setEnabled(editable);					
				}
				// The initial state is set before the item listener is added, so loading does not
				// report changes back to the listener.
				checkbox.setSelected(listener.getIsModulActive(entry.getKey()));
				checkbox.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						if (e.getStateChange() == ItemEvent.SELECTED) {
							listener.setMudulActive(entry.getKey(), true);
						} else {
							listener.setMudulActive(entry.getKey(), false);
						}
					}
				});

				panel.add(checkbox, "0," + (index++));

				// Entries from earlier calls are never removed, so tokens absent from the new map
				// keep their stale checkbox here.
				modulTokenCheckboxMap.put(entry.getKey(), checkbox);
			}
		} else {
			panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
			panel.add(new Label(translator.translate("Auf keinen Modulen freigegeben?!")),	"0,0");
		}

		// Old content is removed only after the new panel is complete; validate makes the swap
		// visible at once.
		removeAll();
		add(panel, BorderLayout.CENTER);
		invalidate();
		validate();
	}

	/**
	 * Erlaubt es den Haken einer Checkbox auf anwählen bzw. abwählen sozusagen programmatisch umzustellen.
	 * 
	 * @param module Modul-Token der Checkbox
	 * @param isExportAtModuleAllowed neuer Auswahlzustand
	 */
	public void setExportAtModuleAllowed(String module, boolean isExportAtModuleAllowed) {
		// Null, empty or unknown tokens are ignored; the item listener fires on a real change, so
		// the listener is told too.
		if(module != null && !module.isEmpty()) {
			JMABCheckBox checkBox = modulTokenCheckboxMap.get(module);
			if(checkBox != null) {
				checkBox.setSelected(isExportAtModuleAllowed);
			}
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// isNoSaWithSaExport overrides the requested state for the panel and every checkbox.
		if(listener.isNoSaWithSaExport()) {
			enabled = false;
		}
		Collection<JMABCheckBox> values = modulTokenCheckboxMap.values();
		for (JMABCheckBox jmabCheckBox : values) {
			jmabCheckBox.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Checkboxes take the new id first; ones created later copy it from the panel in
		// setModule.
		Collection<JMABCheckBox> values = modulTokenCheckboxMap.values();
		for (JMABCheckBox jmabCheckBox : values) {
			jmabCheckBox.setEMPSModulAbbildId(id, args);
		}
		
		super.setEMPSModulAbbildId(id, args);
	}
}
