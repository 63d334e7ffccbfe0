package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Label;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Listet die verfügbaren Module auf. 
 */
public class ModulPanel extends JMABPanel{

	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final RRMHandler rrmHandler;

	/**
	 * @param title zu übersetzender Titel des Panels
	 * @param graphic {@link MeisGraphic}
	 * @param translator {@link Translator}
	 * @param rrmHandler {@link RRMHandler}
	 */
	public ModulPanel(String title, MeisGraphic graphic, Translator translator, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		setBorder(BorderFactory.createTitledBorder(translator.translate(title)));
	}

	/**
	 * Erlaubt es die Module zu setzen, nachdem man das {@link ModulPanel} erzeugt hat
	 * 
	 * @param translatedModuleNameList übersetzte Modulnamen
	 */
	public void setModule(List<String> translatedModuleNameList) {
		if(translatedModuleNameList != null && !translatedModuleNameList.isEmpty()) {
			// Zeilen für die Checkboxen mit je einer Abstandszeile dazwischen
			int elements = translatedModuleNameList.size() * 2 - 1;
			double[] constraint = new double[elements];
			for(int i = 0 ; i < elements ; i++) {
				constraint[i] = TableLayout.PREFERRED;
				// The last row gets no gap because the inner step increments i a second time and
				// would run past the array.
				if((i+1) < elements) {
					constraint[++i] = 3;
				}
			}
			setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, constraint}));
			int index = 0;
			
			for(String modul : translatedModuleNameList) {
				JMABCheckBox checkbox = new JxCheckBox(rrmHandler, modul, translator);
				checkbox.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
				// This panel only displays modules, so its checkboxes are always disabled.
				checkbox.setEnabled(false);
				add(checkbox, "0," + index);
				index += 2;
			}
		} else {
			// Each call adds to the panel without removing earlier children, so it is meant to be
			// called once.
			setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
			add(new Label(translator.translate("Auf keinen Modulen freigegeben?!")), "0,0");
		}
	}
}
