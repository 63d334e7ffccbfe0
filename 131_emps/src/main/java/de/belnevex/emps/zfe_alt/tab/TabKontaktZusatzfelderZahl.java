/*
 * Supplies the data type panel for TabKontaktZusatzfelderBasis. getDatentypPanel builds the panel
 * once from the field's selection value: it marks the matching radio button, then adds a list
 * panel for EINFACH, a table panel for MEHRFACH, or a KontaktZusatzfelderMinMaxPanel for any other
 * value.
 */
package de.belnevex.emps.zfe_alt.tab;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.zfe_alt.tab.panel.KontaktZusatzfelderListenPanel;
import de.belnevex.emps.zfe_alt.tab.panel.KontaktZusatzfelderMinMaxPanel;
import de.belnevex.emps.zfe_alt.tab.panel.KontaktZusatzfelderTabellenPanel;

import javax.swing.JPanel;

public class TabKontaktZusatzfelderZahl extends TabKontaktZusatzfelderBasis{

	private JPanel jPDatentypPanel;
	
	public TabKontaktZusatzfelderZahl(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
		super(moduleInterface, launcher, kontaktZusatzfelder);

	}

	@Override
	public JPanel getDatentypPanel() {
		// The panel is cached, so later calls return the same one. The first call comes from the
		// base constructor, before this class's constructor body runs.
		if(jPDatentypPanel == null){
			jPDatentypPanel = new JPanel();
			
			TableLayout tableLayout = new TableLayout(new double[][] {
					{P},
					{P}
			});
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);
			
			jPDatentypPanel.setLayout(tableLayout);		
			
			// getAuswahl is compared with the enum constant names, so it must match exactly; a
			// null value throws NullPointerException here.
			if(kontaktZusatzfelder.getAuswahl().equals(KontaktZusatzfelderVerwaltung.SELECTION.EINFACH.name())){
				jRBEinfacheAuswahl.setSelected(true);
				jPDatentypPanel.add(new KontaktZusatzfelderListenPanel(moduleInterface, launcher, kontaktZusatzfelder),"0,0");				
			} else if(kontaktZusatzfelder.getAuswahl().equals(KontaktZusatzfelderVerwaltung.SELECTION.MEHRFACH.name())){
				jRBMehrfacheAuswahl.setSelected(true);
				jPDatentypPanel.add(new KontaktZusatzfelderTabellenPanel(moduleInterface, launcher, kontaktZusatzfelder), "0,0");
			}
			else{
				// Any other value, including an unknown name, falls back to free selection with
				// the MinMax panel.
				jRBFreieAuswahl.setSelected(true);
				jPDatentypPanel.add(new KontaktZusatzfelderMinMaxPanel(moduleInterface, launcher, kontaktZusatzfelder), "0,0");
			}
		}
		return jPDatentypPanel;
	}

}
