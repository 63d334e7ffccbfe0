/*
 * Panel showing planned hours as a button under a caption label, with one modulabbild id shared by
 * the panel, the label and the button. set stores the displayed object, puts a duration read from
 * the data collection on the button and adds a date to the caption. The button opens the
 * plan-value history dialog for the stored object. reset clears both texts.
 */
package de.belnevex.emps.mpm.gui.ap;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.base.dialog.PlanwertHistoryDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class PlanStundenTextField extends JMABPanel
{
	private String planStundenStr;
	/**
	 * Shared by all instances; set uses it to format the duration.
	 */
	private final static DurationFormat duf =  DurationFormat.getInstance(1);
	private final LauncherInterface launcher;
	private final Window parent;
	/**
	 * Object from the last set call; the history dialog is opened for it, so it must be a
	 * ProjektKnoten or null when the button is pressed.
	 */
	private PersistentEMPSObject currentObject;
	private JMABLabel label;
	private JMABButton button;
	private ModuleInterface module;

	public PlanStundenTextField(LauncherInterface launcher, final ModuleInterface module, Window parent)
	{
		super(launcher);
		this.module = module;
		this.parent = parent;
		planStundenStr = launcher.getTranslator().translate("Plan-Stunden");
		this.launcher = launcher;
		label = new JMABLabel(launcher, planStundenStr);
		
		label.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten", new ModulabbildArgs[0]);
		
		// Fixed four-pixel padding on every side, replacing whatever insets the button would
		// otherwise report.
		button = new JMABButton(launcher){

			@Override
			public Insets getInsets() {
				return new Insets(4,4,4,4);
			}
			
		};
		button.setIcon(launcher.getGraphic().getIconsForProject().getPlanAendern());
		button.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten", new ModulabbildArgs[0]);
		button.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showPlanhistorieDialog();
				
			}
		});
		
		button.setHorizontalAlignment(SwingConstants.RIGHT);
		// One column that fills the width and two rows at preferred height, with no gaps; the
		// label goes in row 0 and the button in row 1.
		TableLayout tl = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED,TableLayout.PREFERRED}});
		tl.setHGap(0);
		tl.setVGap(0);
		
		setLayout(tl);
		
		add(label, "0,0");
		add(button, "0,1");
	}
	
	/**
	 * Passes the id on to both children, replacing the fixed id they were given in the
	 * constructor.
	 */
	public void setEMPSModulAbbildId(String id, de.belnevex.base.util.rrm.ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		button.setEMPSModulAbbildId(id, args);
		label.setEMPSModulAbbildId(id, args);
	}

	private void showPlanhistorieDialog()
	{
		new PlanwertHistoryDialog(parent, (ProjektKnoten)currentObject, false, launcher, module, null).show();
	}

	public void reset() {
		button.setText(" ");
		label.setText(null);
		
	}
	
	/**
	 * With a null object only currentObject is cleared, and both texts keep their previous values.
	 * The column indices depend on the collection type: ApBasisDataCollection reads the duration
	 * from 14, ApZuordnungDataCollection from 9, and both read the date from 15.
	 */
	public void set(DataCollection<? extends PersistentEMPSObject> data, PersistentEMPSObject pers)
	{
		currentObject = pers;
		
		if(currentObject != null)
		{
			String stringForDuration = null;
			String stringForDate = null;
			if (data instanceof ApBasisDataCollection) 
			{
				stringForDuration = data.getStringForDuration(14, duf);
				stringForDate = data.getStringForDate(15, FormatUtils.DATE_FORMAT_DMY_SHORT);
			} 
			else if (data instanceof ApZuordnungDataCollection)
			{
				stringForDuration = data.getStringForDuration(9, duf);
				stringForDate = data.getStringForDate(15, FormatUtils.DATE_FORMAT_DMY_SHORT);
			}
			
			button.setText(stringForDuration);
			// If the date text is empty, the label shows only the translated caption; otherwise
			// the date follows the caption in parentheses.
			label.setText(!stringForDate.equals("")
					? String.format("%1s (%2s)", planStundenStr, stringForDate)
					: planStundenStr);
			
			label.setToolTipText(launcher.getTranslator().translate(""), label.getText()); 
		    button.setToolTipText(label.getText(), launcher.getTranslator().translate("")); 
		}
		
	}

}
