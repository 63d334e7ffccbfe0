/*
 * Holds a single file transfer text field and moves a URL between that field and a
 * DeploymentSourceSink. setSourceSink loads the sink's URL into the field, and fillSourceSink
 * writes the field back into the sink. isFilled and getURL read the same field, so the wizard step
 * can decide whether the user may continue.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class URLPanel extends JPanel{

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final MeisGraphic graphic;
	private AscTextFieldFileTransfer textField;
	private final boolean isLoad;
	
	public URLPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, boolean isLoad){
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
		this.isLoad = isLoad;
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = UIKonstanten.SPACE_INSETS;
		// A weight of 1 with horizontal fill lets the field stretch across the panel's full width.
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(getTextFieldFileTransfer(), gbc);
	}
	
	private AscTextFieldFileTransfer getTextFieldFileTransfer(){
		if (textField == null){
			// The isLoad flag is taken from the constructor, so it is set before this lazy
			// creation runs.
			textField = new AscTextFieldFileTransfer(rrmHandler, translator, graphic, isLoad);
		}
		return textField;
	}
	
	public void setSourceSink(DeploymentSourceSink dss){
		// dss must not be null; its URL replaces whatever the field currently shows.
		getTextFieldFileTransfer().setURL(dss.getUrl());
	}
	
	public void fillSourceSink(DeploymentSourceSink dss){
		// Copies the field as it is, blank or null included; isFilled is not consulted, so callers
		// must check it first if an empty URL is unwanted.
		dss.setUrl(getTextFieldFileTransfer().getURL());
	}
	
	protected String getTitleText() {
		return translator.translate("Dateiübertragung");
	}
	
	/**
	 * A null URL gives false, "   " trims to empty and gives false, and " a " gives true.
	 */
	public boolean isFilled(){
		return (getTextFieldFileTransfer().getURL() != null && !getTextFieldFileTransfer().getURL().trim().isEmpty());
	}

	public String getURL() {
		return getTextFieldFileTransfer().getURL();
	}
}
