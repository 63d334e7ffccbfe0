/*
 * Shows one wizard step whose only content is a URLPanel filling the centre. It passes reads and
 * writes of a DeploymentSourceSink through to that panel. It also lets the wizard advance only
 * when the panel holds a non-blank URL at the moment the step is activated.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink;

import java.awt.BorderLayout;

public class SaveLoadPanel extends AscWizardPanel{

	
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final RRMHandler rrmHandler;
	private final MeisGraphic graphic;
	/**
	 * Fixed at construction and handed unchanged to URLPanel, which passes it on to its file
	 * transfer field.
	 */
	private final boolean isLoad;
	
	private URLPanel urlPanel;
	
	public SaveLoadPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, String Titletext, boolean isLoad) {
		super(rrmHandler, Titletext);
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
		this.isLoad = isLoad;
		initialize();
	}
	
	private void initialize(){
		this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        this.add(getJPanelURL(), BorderLayout.CENTER);
	}
	
	/**
	 * Created on first use from initialize, so the constructor has built the panel before any
	 * public method can reach it.
	 */
	private URLPanel getJPanelURL(){
		if (urlPanel == null){
			urlPanel = new URLPanel(rrmHandler, translator, graphic, isLoad);
		}
		return urlPanel;
	}
	
	@Override
	public void onActivate() {
		// The check runs on every activation, so a URL set earlier through setSourceSink already
		// enables Next when the step appears.
		setNextButtonEnabled(getJPanelURL().isFilled());
	}
	
	public void setSourceSink(DeploymentSourceSink dss){
		getJPanelURL().setSourceSink(dss);
	}
	
	public void fillSourceSink(DeploymentSourceSink dss){
		getJPanelURL().fillSourceSink(dss);
	}

	public String getURL() {
		return getJPanelURL().getURL();
	}

}
