/*
 * Edits the boolean configuration value "flm.interne_leistungsart", which defaults to false,
 * through one checkbox inside a titled panel. A click writes the checkbox state into the
 * Konfiguration object. update copies the stored value back into the checkbox. As an
 * EMPSObjectListener, the panel refreshes only on attributeChanged and ignores creations and
 * deletions.
 */
package de.belnevex.emps.skm.gui.orga;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.skm.gui.SKMFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class FLMPanel extends JMABPanel implements EMPSObjectListener {	
	
	private static final long serialVersionUID = 1L;

	private JMABCheckBox checkInterneLeistungsarten;
	private JMABPanel jPanelZeitkonto;
	private final LauncherInterface launcher;
	private Konfiguration konfigFLMInterneLeistungsarten;

	private final Translator dict;

	public FLMPanel(LauncherInterface launcher,SKMFrame mod) {
		super(launcher);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		initialize();
		
	}	
	
	/**
	 * Every attribute change triggers a refresh, whichever attribute or object changed, so the
	 * checkbox always mirrors the stored value.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update();
	}

	/**
	 * The titled panel and the checkbox are created together on the first call, so
	 * checkInterneLeistungsarten is non-null only once this method has run.
	 */
	private JPanel getJPAllgemein() {
		if (jPanelZeitkonto == null) {
			jPanelZeitkonto = new JMABPanel(launcher);
			jPanelZeitkonto.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemein")));
			checkInterneLeistungsarten = new JMABCheckBox(launcher);
			checkInterneLeistungsarten.setText(dict.translate("Interne Leistungsarten"));
			checkInterneLeistungsarten.addActionListener(new ActionListener() {
	
				@Override
				public void actionPerformed(ActionEvent e) {
					// The listener reads konfigFLMInterneLeistungsarten at click time, so it sees
					// the value that initialize assigns after building the panel.
					konfigFLMInterneLeistungsarten.setBool(checkInterneLeistungsarten.isSelected());
				}
			});			
			JxTableLayout layout= new JxTableLayout (
					new double[][] {{TableLayout.PREFERRED}, // cols
									{TableLayout.PREFERRED }}); // rows			
			jPanelZeitkonto.setLayout(layout);
			jPanelZeitkonto.add(checkInterneLeistungsarten,"0,0");


		}

		return jPanelZeitkonto;
	}	
	
	/**
	 * The order matters: the panel, and with it the checkbox, must exist before update runs,
	 * because update dereferences checkInterneLeistungsarten.
	 */
	private void initialize() {
		TableLayout tableLayout = new TableLayout(new double[][] { // Größenangaben
				{TableLayout.FILL},		// Spalten 
				{TableLayout.PREFERRED} // Zeilen 
			});	
		this.setLayout(tableLayout);
		this.add(getJPAllgemein(),"0,0");
		// The Object array supplies false as the default for the key.
		konfigFLMInterneLeistungsarten = launcher.getDataserver().getKonfig("flm.interne_leistungsart", new Object[]{ false });
		update();
	}

	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}	

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}


	/**
	 * Setting the selection in code does not fire the ActionListener, so a refresh does not write
	 * the value back.
	 */
	private void update() {
		checkInterneLeistungsarten.setSelected(konfigFLMInterneLeistungsarten.getBool());
	}
    /**
     * This forwards the same id and args to the checkbox. It depends on initialize having already
     * created the checkbox.
     */
    @Override
    public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
        super.setEMPSModulAbbildId(empsModulAbbildId, args);
        checkInterneLeistungsarten.setEMPSModulAbbildId(empsModulAbbildId, args);
    }
}
