/*
 * Each control is created on the first call of its getter and wired to updateChartView. The
 * subclass places the controls through the getters and reads their state through
 * getSliderResolution, getLegend and getBalkenbeschriftung while redrawing. The resolution choices
 * come from getSliderResolutionOptions, which is called when the combo box is first built.
 */
package de.belnevex.emps.base.ui.diagramm.freeChart;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JSlider;

import org.jfree.chart.ChartPanel;

/**
 * Formular mit einem FreeChart und den Bedienelementen, die ihn neu zeichnen lassen: Aufloesung
 * des Schiebereglers (Anzahl der gezeigten Spalten), Schieberegler, Legende und
 * Balkenbeschriftung. Die Unterklasse baut den Chart in updateChartView.
 */
public abstract class AdmileoFreeChartPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private ChartPanel chartPanel;
	private JSlider slider;
	private AscComboBox sliderResolutionPanel;
	private JMABCheckBox legendChecker;
	private JMABCheckBox balkenbeschriftungChecker;

	public AdmileoFreeChartPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	/**
	 * Zeichnet den Chart nach dem Stand der Bedienelemente neu.
	 */
	public abstract void updateChartView();

	/**
	 * Die waehlbaren Aufloesungen: Anzahlen von Spalten, "Alle" fuer alle Spalten.
	 */
	protected abstract Object[] getSliderResolutionOptions();

	protected ChartPanel getChartPanel() {
		if (chartPanel == null) {
			// Starts with no chart (null).
			chartPanel = new ChartPanel(null);
		}
		return chartPanel;
	}

	protected AscComboBox getSliderResolutionPanel() {
		if (sliderResolutionPanel == null) {
			// The subclass's options are fetched at this point, on the first getter call, so they
			// must be available by then.
			sliderResolutionPanel = new AscComboBox(getRRMHandler(), getSliderResolutionOptions());
			sliderResolutionPanel.setCaption(TranslatorTexteMsm.AUFLOESUNG(true));
			sliderResolutionPanel.setPreferredSize(new Dimension(150, 23));
			// A committed choice triggers a redraw.
			sliderResolutionPanel.addCommitListener(comboBox -> updateChartView());
		}
		return sliderResolutionPanel;
	}

	protected JMABCheckBox getLegendChecker() {
		if (legendChecker == null) {
			legendChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteMsm.LEGENDE(true));
			// Starts without a legend. It is set before the listener is added, so building the box
			// does not redraw.
			legendChecker.setSelected(false);
			legendChecker.addItemListener(e -> updateChartView());
		}
		return legendChecker;
	}

	protected JMABCheckBox getBalkenbeschriftungChecker() {
		if (balkenbeschriftungChecker == null) {
			balkenbeschriftungChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteMsm.BALKENBESCHRIFTUNG(true));
			balkenbeschriftungChecker.setSelected(true);
			// Any later change of the box, including one made by setSelected, fires this listener
			// and redraws.
			balkenbeschriftungChecker.addItemListener(e -> updateChartView());
		}
		return balkenbeschriftungChecker;
	}

	protected JSlider getSlider() {
		if (slider == null) {
			// Default Swing range of 0 to 100, starting at 0.
			slider = new JSlider();
			slider.setPaintLabels(true);
			slider.setPaintTicks(true);
			slider.setValue(0);
		}
		return slider;
	}

	/**
	 * Die gewaehlte Anzahl Spalten; "Alle" oder keine Auswahl ergibt Integer.MAX_VALUE.
	 */
	public int getSliderResolution() {
		Object selected = getSliderResolutionPanel().getSelectedItem();
		// A selected 12 gives 12. "Alle" or no selection gives Integer.MAX_VALUE, so taking the
		// smaller of this and a column count keeps all columns.
		return selected instanceof Integer ? (Integer) selected : Integer.MAX_VALUE;
	}

	public boolean getLegend() {
		return getLegendChecker().isSelected();
	}

	public boolean getBalkenbeschriftung() {
		return getBalkenbeschriftungChecker().isSelected();
	}
}
