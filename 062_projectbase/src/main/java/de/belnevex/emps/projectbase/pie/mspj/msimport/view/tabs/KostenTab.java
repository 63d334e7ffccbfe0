/*
 * Shows the cost import options as a parent checkbox with two indented children and mirrors their
 * state from the model. The constructor registers a model-change listener, builds the boxes and
 * ends with modelUpdated; later model notifications repeat that refresh. User clicks reach the
 * controllers attached through the add methods.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektkosten;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckaktuelleKosten;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckgeplanteKosten;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

@Deprecated
public class KostenTab
	extends JPanel
{
	private final MSPModel				model;

	private final JCheckBox					chkProjektkosten;
	private final JCheckBox					chkaktuelleKosten;
	private final JCheckBox					chkgeplanteKosten;

	public KostenTab(MSPModel model)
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

		chkProjektkosten = new JCheckBox("Projektkosten");
		checkboxen.add(chkProjektkosten);
		chkaktuelleKosten = new JCheckBox("Aktuelle Kosten");
		// Both children get a 30-pixel left inset to show that they belong under Projektkosten.
		chkaktuelleKosten.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkaktuelleKosten);
		chkgeplanteKosten = new JCheckBox("Geplante Kosten");
		chkgeplanteKosten.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkgeplanteKosten);

		this.add(checkboxen);
		modelUpdated();
	}

	/**
	 * Both children are enabled only while the model's Projektkosten flag is set, but their
	 * selection is always copied from their own flags. Example: Projektkosten false and
	 * aktuelleKosten true shows Aktuelle Kosten checked but greyed out.
	 */
	public void modelUpdated()
	{
		chkProjektkosten.setSelected(model.isChkProjektkosten());
		chkaktuelleKosten.setEnabled(model.isChkProjektkosten());
		chkaktuelleKosten.setSelected(model.isChkaktuelleKosten());
		chkgeplanteKosten.setEnabled(model.isChkProjektkosten());
		chkgeplanteKosten.setSelected(model.isChkgeplanteKosten());
	}
	public void addCheckProjektkosten(CheckProjektkosten check)
	{
		chkProjektkosten.addActionListener(check);
	}
	public void addCheckaktuelleKosten(CheckaktuelleKosten check)
	{
		chkaktuelleKosten.addActionListener(check);
	}
	public void addCheckgeplanteKosten(CheckgeplanteKosten check)
	{
		chkgeplanteKosten.addActionListener(check);
	}
}
