/*
 * Supplies the data type panel for TabKontaktZusatzfelderBasis. getDatentypPanel builds it once,
 * marks the radio button that matches the field's selection value, and adds a list panel for
 * EINFACH or a table panel for MEHRFACH.
 */
package de.belnevex.emps.zfe_alt.tab;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.zfe_alt.tab.panel.KontaktZusatzfelderListenPanel;
import de.belnevex.emps.zfe_alt.tab.panel.KontaktZusatzfelderTabellenPanel;

import javax.swing.JPanel;

public class TabKontaktZusatzfelderZeichenkette extends TabKontaktZusatzfelderBasis{

	private JPanel jPDatentypPanel;
	
	public TabKontaktZusatzfelderZeichenkette(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
		super(moduleInterface, launcher, kontaktZusatzfelder);
	}

	@Override
	public JPanel getDatentypPanel() {
		// The panel is cached, and the first call happens inside the base constructor.
		if(jPDatentypPanel == null){
			jPDatentypPanel = new JPanel();
			
			TableLayout tableLayout = new TableLayout(new double[][] {
					{ P },
					{ P}
			});
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);
			
			jPDatentypPanel.setLayout(tableLayout);
			
			// The value is matched exactly against the enum names; a null getAuswahl throws
			// NullPointerException here.
			if(kontaktZusatzfelder.getAuswahl().equals(KontaktZusatzfelderVerwaltung.SELECTION.EINFACH.name())){	
				jRBEinfacheAuswahl.setSelected(true);
				jPDatentypPanel.add(new KontaktZusatzfelderListenPanel(moduleInterface, launcher, kontaktZusatzfelder),"0,0");				
			} else if(kontaktZusatzfelder.getAuswahl().equals(KontaktZusatzfelderVerwaltung.SELECTION.MEHRFACH.name())){
				jRBMehrfacheAuswahl.setSelected(true);
				jPDatentypPanel.add(new KontaktZusatzfelderTabellenPanel(moduleInterface, launcher, kontaktZusatzfelder),"0,0");
			}
			else{
				// Other values keep free selection and leave the panel empty, whereas
				// TabKontaktZusatzfelderZahl adds its MinMax panel in this case.
				jRBFreieAuswahl.setSelected(true);
			}			
		}
		return jPDatentypPanel;
	}

}
