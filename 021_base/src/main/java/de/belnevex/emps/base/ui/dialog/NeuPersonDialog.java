/*
 * Creates a new contact person for a company in a dialog built around a PanelPersonBasisdaten, or
 * wraps a person that already exists. The first constructor builds the dialog and shows it at
 * once. Its OK action asks the panel to create a Person tied to the company and closes the dialog
 * only when that succeeds. Afterwards askFurtherDetailsAnsprechpartner can offer to open
 * NeuUndEditAnsprechpartnerDialog for the person, and getPerson returns it.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.PanelPersonBasisdaten;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class NeuPersonDialog extends ProjektDialog
{
	/**
	 * Stays null until createPerson succeeds, unless the second constructor passes a person in.
	 */
	private Person person = null;

	private PanelPersonBasisdaten personPanel;
	
	/**
	 * Company handed on to the edit dialog; it is null when the second constructor is used.
	 */
	private final Company comp;
	

	public NeuPersonDialog(ModuleInterface modInterface, Window parent, LauncherInterface launcher, final Company compp)
	{
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Neuer Ansprechpartner"), new Dimension(550, 250), true, true);

		this.comp = compp;
		
		personPanel = new PanelPersonBasisdaten(launcher, PanelPersonBasisdaten.IdTyp.KEIN);
		personPanel.setImmediateChange(false);
		personPanel.setIsPflichtFeld(true);
		
		addOKButtonListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The new person gets its company under the key company_id; a null result from
				// createPerson keeps the dialog open so the input can be corrected.
				HashMap<String, Object> attrMap = new HashMap<String, Object>();
				attrMap.put("company_id", compp);
				person = personPanel.createPerson(attrMap, null);
				if(person != null) dispose();
			}
		});
		
		initLayout();
		setResizable(false);
		setVisible(true);
	}

	public NeuPersonDialog(ModuleInterface modInterface, Window parent, LauncherInterface launcher, Person person)
	{
		// This constructor does not show the dialog; it creates personPanel before getMainPanel
		// runs in initLayout.
		super(modInterface, launcher, parent, "title", new Dimension(300, 150), false, true);
		this.person = person;
		this.comp = null;
		personPanel = new PanelPersonBasisdaten(launcher, PanelPersonBasisdaten.IdTyp.KEIN);
		initLayout();
	}

	@Override
	protected Component getMainPanel()
	{
		// Columns are 5-pixel margins around two half-width columns, and the person panel spans
		// both middle cells of the single preferred-height row.
		final TableLayout layout = new TableLayout(new double[][]{{5, 0.5, 0.5, 5}, {5, TableLayout.PREFERRED, 5}});
		layout.setHGap(5);
		layout.setVGap(5);
		final JMABPanel panel = new JMABPanel(launcher, layout);

		panel.add(personPanel, "1,1, 2,1");

		personPanel.setBorder(BorderFactory.createTitledBorder(""));

		return panel;
	}

	public void askFurtherDetailsAnsprechpartner()
	{
		// The question is asked only when a person exists, and tr receives the text after replace,
		// so the lookup uses the wording with "späteren Zeitpunkt".
		if(person != null
				&& UiUtils.showMessageDialog(
						  modInterface.getFrame(),
							tr("<html>Sollen noch weitere Daten zu dem<br>Ansprechpartner angegeben werden?<br>Dies kann auch zu einem später Zeitpunkt<br>geschehen.</html>".replace("später Zeitpunkt", "späteren Zeitpunkt")),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							launcher.getTranslator()
							)
					==
				JOptionPane.YES_OPTION
				)
		{			
			new NeuUndEditAnsprechpartnerDialog(modInterface, launcher, launcher.getDataserver(),person, comp);
		}
	}

	public Person getPerson()
	{
		return person;
	}
}
