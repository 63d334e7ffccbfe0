/*
 * Builds a left-aligned strip of three square icon buttons: create an export, fetch a new XML
 * template, and delete an export. The constructor only creates and places the buttons. What they
 * do comes later from the three setters, which attach a Swing action to each button.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;

public class EpeToolbar extends JMABMenuBar {

	private static final long serialVersionUID = 1L;

	private final JMABButton jmiCreateExport;
	private final JMABButton jmiOpenNewXmlVorlageDialog;
	private final JMABButton jmiDeleteExport;

	public EpeToolbar(RRMHandler rrmHandler) {
		super(rrmHandler);

		// Left alignment with zero horizontal and vertical gaps packs the buttons edge to edge
		// from the left.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);

		setLayout(flowLayout);

		// Button erzeugen
		jmiCreateExport = new JMABButton(rrmHandler);
		jmiCreateExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_erstellen");
		jmiCreateExport.setPreferredSize(new Dimension(23, 23));

		jmiOpenNewXmlVorlageDialog = new JMABButton(rrmHandler);
		jmiOpenNewXmlVorlageDialog.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Neue_XmlVorlage_holen");
		jmiOpenNewXmlVorlageDialog.setPreferredSize(new Dimension(23, 23));

		jmiDeleteExport = new JMABButton(rrmHandler);
		jmiDeleteExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_loeschen");
		jmiDeleteExport.setPreferredSize(new Dimension(23, 23));

		add(jmiCreateExport);
		add(jmiOpenNewXmlVorlageDialog);
		add(jmiDeleteExport);
	}

	public void setOpenNewXmlVorlageAction(AbstractAction action) {
		jmiOpenNewXmlVorlageDialog.setAction(action);
		// setAction copies the action's name into the button text, so each setter clears the text
		// afterwards to keep a 23x23 icon-only button. Calling setText before setAction would let
		// the action's name come back.
		jmiOpenNewXmlVorlageDialog.setText(null);
	}

	public void setDeleteExportAction(AbstractAction action) {
		jmiDeleteExport.setAction(action);
		jmiDeleteExport.setText(null);
	}

	public void setOpenNewExportDialogAction(AbstractAction action) {
		jmiCreateExport.setAction(action);
		jmiCreateExport.setText(null);
	}
}
