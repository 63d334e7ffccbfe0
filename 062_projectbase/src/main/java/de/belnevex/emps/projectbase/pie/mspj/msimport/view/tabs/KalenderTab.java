/*
 * Shows the calendar import options as indented checkboxes and keeps their selected and enabled
 * states in step with the model. The constructor registers a model-change listener, builds the
 * checkboxes and then calls modelUpdated so the first state comes from the model. modelUpdated
 * reads every checkbox, so it may only run after all four exist. Controllers attach their action
 * listeners through the add methods, and the model's change notifications refresh the boxes
 * afterwards.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckArbeitszeiten;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPersonenkalender;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektkalender;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckUrlaub;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

@Deprecated
public class KalenderTab
	extends JPanel
{
	private final MSPModel				model;
	private final JCheckBox					chkProjektkalender;
	private final JCheckBox					chkPersonenkalender;
	private final JCheckBox					chkArbeitszeiten;
	private final JCheckBox					chkUrlaub;

	public KalenderTab(MSPModel model)
	{
		setLayout(new BorderLayout());
		this.model = model;

		this.model.addModelChangeListener( new AbstractModelChangeListener()
		{
			public void modelUpdateChanged()
			{
				modelUpdated();
			}
		} );

		JPanel checkboxen = new JPanel();
		checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));

		//KALENDER
		chkProjektkalender = new JCheckBox("Projektkalender");
		checkboxen.add(chkProjektkalender);

		chkPersonenkalender = new JCheckBox("Personenkalender");
		// Left insets of 30 and 60 pixels show the nesting: Personenkalender sits under
		// Projektkalender, and Arbeitszeiten and Termine sit under Personenkalender.
		chkPersonenkalender.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkPersonenkalender);
		chkArbeitszeiten = new JCheckBox("Arbeitszeiten");
		chkArbeitszeiten.setBorder( BorderFactory.createEmptyBorder( 4, 60, 0, 0 ) );
		checkboxen.add(chkArbeitszeiten);
		// The box labelled Termine is backed by the model's Urlaub flag and receives the
		// CheckUrlaub listener.
		chkUrlaub = new JCheckBox("Termine");
		chkUrlaub.setBorder( BorderFactory.createEmptyBorder( 4, 60, 0, 0 ) );
		checkboxen.add(chkUrlaub);
		

		this.add(checkboxen);
		modelUpdated();
	}

	/**
	 * Selection always copies the model flag, even for a disabled box, while enabling follows the
	 * parent flags. Example: Projektkalender true and Personenkalender false leaves
	 * Personenkalender enabled, while Arbeitszeiten and Termine are disabled but still show their
	 * stored selection.
	 */
	private void modelUpdated()
	{
		chkProjektkalender.setSelected(model.isChkProjektkalender());
		chkPersonenkalender.setEnabled(model.isChkProjektkalender());
		chkPersonenkalender.setSelected(model.isChkPersonenkalender());
		chkArbeitszeiten.setEnabled(model.isChkProjektkalender() && model.isChkPersonenkalender());
		chkArbeitszeiten.setSelected(model.isChkArbeitszeiten());
		chkUrlaub.setEnabled(model.isChkProjektkalender() && model.isChkPersonenkalender());
		chkUrlaub.setSelected(model.isChkUrlaub());
	}
	public void addCheckProjektkalender(CheckProjektkalender check)
	{
		chkProjektkalender.addActionListener(check);
	}
	public void addCheckPersonenkalender(CheckPersonenkalender check)
	{
		chkPersonenkalender.addActionListener(check);
	}
	public void addCheckArbeitszeiten(CheckArbeitszeiten check)
	{
		chkArbeitszeiten.addActionListener(check);
	}
	public void addCheckUrlaub(CheckUrlaub check)
	{
		chkUrlaub.addActionListener(check);
	}
}
