/*
 * Swing panel for a person's base settings: a yes/no radio pair for automatic opening on new
 * messages and a combo box of six delays from 1s to 6s. The controller installs actions with
 * setDelayAction and setOpenMdmAction and reads the user's choices through getSelectedDelay and
 * getOpenMdm. As a BaseData listener the panel also receives stored values and moves its controls
 * to match them. The radio buttons get their Yes and No text only in setOpenMdmAction, so that
 * call is needed before they show a label.
 */
package de.belnevex.emps.mdm.person.config.base;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;

import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;

public class BaseTab extends JMABPanel implements BaseData {
	private static final long serialVersionUID = -8088855118705121892L;
	private final JMABRadioButton yes, no;
	private final JxComboBox<String> g2Box;
	private final Translator t;
	/**
	 * Labels in ascending order; index i stands for (i+1)*1000 ms, which getSelectedDelay and
	 * statuswechselVerzoegerungChanged both rely on.
	 */
	private final String[] delays = new String[]{	
													"1s",
													"2s",
													"3s",
													"4s",
													"5s",
													"6s"
												};
	
	private final LauncherInterface launcher;

	public BaseTab(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		t = launcher.getTranslator();
		
		// Columns are 10px margins around one filling column; rows 1, 3 and 5 hold the question
		// label, the radio panel and the delay panel, with spacer rows between them.
		double[][] size = {  { 10, TableLayout.FILL, 10 },
				 			 { 15, 30, 15, 30, 15,
				 			 	 TableLayout.PREFERRED, TableLayout.FILL }, };
		this.setLayout(new TableLayout(size));
		// Gruppe 1
		JMABLabel g1 = new JMABLabel(launcher, String.format(t.translate("<html>Soll der %1s im Falle neuer Meldungen im %2s automatisch ge\u00f6ffnet werden?"), 
				launcher.translateModul("PMM"), launcher.translateModul("OGM")));
		JMABPanel g1Panel = new JMABPanel(launcher, new FlowLayout(FlowLayout.LEFT));
		yes = new JMABRadioButton(launcher);
		// Yes is the initial choice until a stored value arrives.
		yes.setSelected(true);
		no = new JMABRadioButton(launcher);
		ButtonGroup group = new ButtonGroup();
		group.add(yes);
		group.add(no);
		g1Panel.add(yes);
		g1Panel.add(no);
		this.add(g1, "1,1");
		this.add(g1Panel, "1,3");
		
		// Gruppe 2
		double[][] orderLayout = { {TableLayout.FILL }, {23, 3, 23 } };
		JMABPanel g2Panel = new JMABPanel(launcher, new TableLayout(orderLayout));
		JMABLabel g2 = new JMABLabel(launcher, t.translate("<html>Eine angew\u00e4hlte Meldung erh\u00e4lt ihren n\u00e4chsten Status nach:"));
		g2Box = new JxComboBox(launcher, g2);
		for(int i = 0; i < delays.length; i++) {
			g2Box.addItem(delays[i]);
		}
		g2Panel.add(g2, "0,0");
		g2Panel.add(g2Box, "0,2");
		this.add(g2Panel, "1,5");
	}
	
	public void setDelayAction(AbstractAction action) {
		g2Box.setAction(action);
	}
	
	public int getSelectedDelay(){
		// Maps the index back to milliseconds: index 2 ("3s") gives 3000; with no selection the
		// index is -1 and the result is 0.
		return (g2Box.getSelectedIndex()+1)*1000;
	}
	
	@Override
	public void statuswechselVerzoegerungChanged(int verzoegerung) {
		// Only a differing value changes the selection, so pushing the delay already shown does
		// nothing. The box is disabled during the update and enabled again only by a matching
		// case, so a value outside 1000 to 6000 leaves it disabled.
		int action = this.getSelectedDelay();
		if(action != verzoegerung) {
			g2Box.setEnabled(false);
			switch(verzoegerung) {
						case 1000: 
							g2Box.setSelectedItem(delays[0]);
							g2Box.setEnabled(true);
					    	break;
						case 2000: 
							g2Box.setSelectedItem(delays[1]);
							g2Box.setEnabled(true);
					    	break;
						case 3000: 
							g2Box.setSelectedItem(delays[2]);
							g2Box.setEnabled(true);
					    	break;
						case 4000: 
							g2Box.setSelectedItem(delays[3]);
							g2Box.setEnabled(true);
					    	break;
						case 5000: 
							g2Box.setSelectedItem(delays[4]);
							g2Box.setEnabled(true);
					    	break;
						case 6000: 
							g2Box.setSelectedItem(delays[5]);
							g2Box.setEnabled(true);
					    	break;
			}
		}

	}

	public void setOpenMdmAction(AbstractAction action) {
		// The same action serves both buttons; setAction takes the button text from the action's
		// name, so the labels are set afterwards to override it.
		yes.setAction(action);
		yes.setText(t.translate("Ja"));
		no.setAction(action);
		no.setText(t.translate("Nein"));
	}
	
	public boolean getOpenMdm() {
		if(yes.isSelected()){
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public void automatischOeffnenBeiNeuenMeldungenChanged(boolean oeffnen) {
		// Selecting one button of the ButtonGroup deselects the other, so setting only the
		// matching button is enough, and only a differing value causes a change.
		if(yes.isSelected() != oeffnen) {
			if(oeffnen == true) {
				yes.setSelected(true);
			}
			else {
				no.setSelected(true);
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		// Passes the id to each interactive control as well as to the panel itself.
		yes.setEMPSModulAbbildId(modulabbildId, args);
		no.setEMPSModulAbbildId(modulabbildId, args);
		g2Box.setEMPSModulAbbildId(modulabbildId, args);
		super.setEMPSModulAbbildId(modulabbildId, args);
	}
}
