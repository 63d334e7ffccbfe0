/*
 * Abstract base for the capacity chart views. It lazily builds a JFreeChart `ChartPanel`, a
 * slider, a resolution combo box and two checkboxes (legend and bar labels) for subclasses to
 * place. Committing the combo box or toggling either checkbox calls the subclass's
 * `updateChartView()`. The subclass reads the current settings back through
 * `getSliderResolution()`, `getLegend()` and `getBalkenbeschriftung()`, while `updateChartModel`
 * reloads the data for a given scaling, start date and duration.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSlider;

import org.jfree.chart.ChartPanel;

public abstract class GesamtkapazitaetChartPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 8609194612264048370L;


	/**
	 * Each control is created on its first getter call and reused afterwards.
	 */
	private ChartPanel chartPanel;
	private JSlider slider;
	private AscComboBox sliderResolutionPanel;
	private JMABCheckBox legendChecker;
	private JMABCheckBox balkenbeschriftungChecker;
	

	public GesamtkapazitaetChartPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}


	/**
	 * Update Model-Daten für Chart
	 * @param skalierungEnum
	 */
	public abstract void updateChartModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil datumVon, GesamtkapazitaetEnums.DauerInterface dauerInterface);
	/**
	 * Called by the resolution combo box on commit and by both checkboxes on every toggle, so it
	 * runs on each change of these settings.
	 */
	public abstract void updateChartView();

	
	protected ChartPanel getChartPanel()
	{
		if(chartPanel == null)
		{
			// Starts without a chart; the subclass has to set one.
			chartPanel = new ChartPanel(null);
		}
		
		return chartPanel;
	}

	protected AscComboBox getSliderResolutionPanel()
	{
		if(sliderResolutionPanel == null)
		{
			// Options come from `getSliderResolutionOptions()`, so a subclass can override that
			// method to change the list.
			sliderResolutionPanel = new AscComboBox(getRRMHandler(), getSliderResolutionOptions());
			sliderResolutionPanel.setCaption(TranslatorTexteMsm.AUFLOESUNG(true));
			sliderResolutionPanel.setPreferredSize(new Dimension(150, 23));
			
			sliderResolutionPanel.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox paramAscComboBox) {
					updateChartView();		
				}
			});
			
		}
		return sliderResolutionPanel;
	}
	
	protected Object[] getSliderResolutionOptions()
	{
		// Twenty-five integer steps, 1 through 25, plus one non-Integer entry that
		// `getSliderResolution()` maps to `Integer.MAX_VALUE`.
		return (new Object[] {
				1,
				2,
				3,
				4,
				5,
				6,
				7,
				8,
				9,
				10,
				11,
				12,
				13,
				14,
				15,
				16,
				17,
				18,
				19,
				20,
				21,
				22,
				23,
				24,
				25,
				"Alle"
				});
	}
	
	protected JMABCheckBox getLegendChecker()
	{
		if(this.legendChecker == null)
		{
			legendChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteMsm.LEGENDE(true));
			// The state is set before the listener is attached, so building the checkbox does not
			// trigger `updateChartView()`.
			legendChecker.setSelected(false);

			legendChecker.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent paramItemEvent) {
					updateChartView();							
				}
			});
		}
		return legendChecker;
	}
	
	protected JMABCheckBox getBalkenbeschriftungChecker()
	{
		if(this.balkenbeschriftungChecker == null)
		{
			this.balkenbeschriftungChecker= new JMABCheckBox(getRRMHandler(), TranslatorTexteMsm.BALKENBESCHRIFTUNG(true));
			// On by default; as with the legend box, this is set before the listener exists, so no
			// view update fires.
			this.balkenbeschriftungChecker.setSelected(true);

			this.balkenbeschriftungChecker.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent paramItemEvent) {
					updateChartView();							
				}
			});
		}
		return balkenbeschriftungChecker;
	}
	
	protected JSlider getSlider()
	{
		if(slider == null)
		{
			// A no-argument `JSlider` has the range 0–100, and its value is then moved to 0; no
			// listener is attached here, so reacting to it is up to the subclass.
			slider = new JSlider();
			
			slider.setPaintLabels(true);
			slider.setPaintTicks(true);
			
			slider.setValue(0);
		}
		return slider;
	}
	

	public int getSliderResolution()
	{		
		// Before anything is selected the item may be null; that also falls through to
		// `Integer.MAX_VALUE`.
		Object objectSelected = getSliderResolutionPanel().getSelectedItem();
		
		// "Alle" (kein Integer) bedeutet unbegrenzte Auflösung
		int sliderResolution = Integer.MAX_VALUE;
		
		if(objectSelected instanceof Integer)
		{
			// For example, selecting 5 returns 5; selecting the last entry keeps 2147483647
			// (`Integer.MAX_VALUE`).
			sliderResolution = (Integer)objectSelected;
		}
		
		return sliderResolution;
	}
	
	public boolean getLegend()
	{
		return getLegendChecker().isSelected();
	}
	
	public boolean getBalkenbeschriftung()
	{
		return getBalkenbeschriftungChecker().isSelected();
	}
}
