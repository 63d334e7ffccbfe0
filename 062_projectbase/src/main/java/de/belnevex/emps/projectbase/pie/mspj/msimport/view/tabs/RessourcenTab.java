/*
 * Presents the resource import options as translated checkboxes: a parent box, a dependent
 * Personen box and a Skills box. The first two are kept in step with the model. The constructor
 * sets a translated component name, registers a model-change listener that calls modelUpdated,
 * builds the boxes and runs modelUpdated once; controllers hook in through the add methods.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPersonen;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektressourcen;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckSkills;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class RessourcenTab
	extends JPanel
{
	private final MSPModel				model;
	private final JCheckBox				chkProjektressourcen;
	private final JCheckBox				chkPersonen;
	private final JCheckBox				chkSkills;

	public RessourcenTab(MSPModel model, final Translator translator)
	{
		setName(translator.translate("Ressourcen"));
		// One row with two equal-sized cells; only one child is added, so the checkbox column
		// fills the first cell and the second stays empty.
		setLayout(new GridLayout(1, 2));

		this.model = model;

		this.model.addModelChangeListener( new AbstractModelChangeListener()
		{
			public void modelUpdateChanged()
			{
				modelUpdated();
			}
		} );

		//PROJEKTRESSOURCEN
		//_________________
		JPanel checkboxenProjektressourcen = new JPanel();
		checkboxenProjektressourcen.setLayout(new BoxLayout(checkboxenProjektressourcen, BoxLayout.Y_AXIS));
		chkProjektressourcen = new JCheckBox(translator.translate("Projektressourcen"));
		checkboxenProjektressourcen.add(chkProjektressourcen);
		chkPersonen = new JCheckBox(translator.translate("Personen"));
		chkPersonen.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxenProjektressourcen.add(chkPersonen);
		chkSkills = new JCheckBox(translator.translate("Skills"));
		chkSkills.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		// modelUpdated never touches this box, so it stays disabled and unchecked whatever the
		// model holds.
		chkSkills.setEnabled(false);
		checkboxenProjektressourcen.add(chkSkills);
		this.add(checkboxenProjektressourcen);

		modelUpdated();

	}

	/**
	 * Personen is enabled only while Projektressourcen is set, but its tick always reflects the
	 * model's Personen flag; for example, parent false and Personen true shows a checked but
	 * disabled box.
	 */
	public void modelUpdated()
	{
		chkProjektressourcen.setSelected(model.isChkProjektressourcen());
		chkPersonen.setEnabled(model.isChkProjektressourcen());
		chkPersonen.setSelected(model.isChkPersonen());
	}

	public void addCheckProjektressourcen(CheckProjektressourcen check)
	{
		chkProjektressourcen.addActionListener(check);
	}
	public void addCheckPersonen(CheckPersonen check)
	{
		chkPersonen.addActionListener(check);
	}
	public void addCheckSkills(CheckSkills check)
	{
		chkSkills.addActionListener(check);
	}
}
