/*
 * Lets the user pick one DatafoxSetup from all setups known to the connector management and mark
 * it for the selected Datafox device. chosenSetup follows the combo box through a commit listener
 * and item listeners, and it starts at the box's initial selection. The upload button writes that
 * setup's id into the device held in selectedGeraet and sets the device's new-setup flag.
 * setBDEGeraet supplies that device and must run before the button is used.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxSetup;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TabBDEGeraetEinstellungen extends JMABScrollPane implements EMPSObjectListener,
JxPanel, IBDEGeraetTab {

	private static final long serialVersionUID = 2391117485007733045L;

	private final static int GAP = 3;
	private final static double FILL = -1.0;
	private final static double PREFERRED = -2.0;	
	
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	
	private JPanel mainPanel;
	private JMABPanel groupEinstellungen;
	
	/**
	 * The setup last chosen in the combo box; while it is null, the upload button does nothing.
	 */
	private DatafoxSetup chosenSetup;

	TableModelBetriebsdatenerfassung tableModelBetriebsdatenerfassung;
	private DatafoxGeraet selectedGeraet;
	

	public TabBDEGeraetEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);
		
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();	
		
		this.setMinimumSize(new Dimension(100,100));
        this.setPreferredSize(new Dimension(100,100));
        this.setViewportView(getMainPanel());
	}

	private JPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new JPanel();
			
			AscComboBox<DatafoxSetup> chooseSetup = new AscComboBox<DatafoxSetup>(launcher);
			
			chooseSetup.addCommitListener(new ComboBoxCommitListener<DatafoxSetup>() {
				
				@Override
				public void valueCommited(AscComboBox<DatafoxSetup> comboBox) {
					chosenSetup = (DatafoxSetup) comboBox.getSelectedItem();
				}
			});
			
			for (DatafoxSetup setup : launcher.getDataserver().getKonnektorMangement().getAllSetups()) {
				chooseSetup.addItem(setup);
				chooseSetup.addItemListener(new ItemListener() {
					
					@Override
					public void itemStateChanged(ItemEvent e) {
						chosenSetup = (DatafoxSetup) e.getItem();
					}
				});
			}
			
			// Seeds chosenSetup with the preselected entry, so an upload works before the user
			// touches the combo box.
			chosenSetup = (DatafoxSetup) chooseSetup.getSelectedItem();
			JxButton setupUploadButton = new JxButton(launcher, "hochladen");
			setupUploadButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only the device's setup id and new-setup flag change here; selectedGeraet
					// must already be set through setBDEGeraet.
					if(chosenSetup != null) {
						selectedGeraet.setSetup(chosenSetup.getId());
						selectedGeraet.setNeuesSetup(true);
					}
				}
			});
			
			groupEinstellungen = new JMABPanel(launcher);
			groupEinstellungen.setBorder(BorderFactory.createTitledBorder(dict.translate("Datafox Setup auswählen")));
			groupEinstellungen.add(chooseSetup);
			groupEinstellungen.add(setupUploadButton);

			// Two columns, one filling and one of preferred width, and one preferred-height row;
			// the settings group occupies the first cell.
			double[][] sizeMainPanel = {{FILL, PREFERRED},{PREFERRED}};
			JxTableLayout layout = new JxTableLayout(sizeMainPanel);
			mainPanel.setLayout(layout);
			
			mainPanel.add(groupEinstellungen, "0,0");
			
		}
		return mainPanel;

	}	

	@Override
	public void setBDEGeraet(DatafoxGeraet datafoxGeraet) {
		if (selectedGeraet != null)
			selectedGeraet.removeEMPSObjectListener(tableModelBetriebsdatenerfassung);

		this.selectedGeraet = datafoxGeraet;
		tableModelBetriebsdatenerfassung.setDatafoxGeraet(selectedGeraet);
		selectedGeraet.addEMPSObjectListener(tableModelBetriebsdatenerfassung);
	}


	@Override
	public void close() {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	/**
	 * Treats a file as a setup when the second dot-separated part of its name is "aes": "x.aes"
	 * and "x.aes.bak" give true, while "a.b.aes" and "aes" give false.
	 */
	private boolean fileIsSetup(File file) {
		
		String fileName = file.getName();
		String[] parts = new String[2];
		parts = fileName.split("\\.");
		
		if (parts.length > 1 && parts[1].equals("aes"))
			return true;
		else
			return false;
	}
}
