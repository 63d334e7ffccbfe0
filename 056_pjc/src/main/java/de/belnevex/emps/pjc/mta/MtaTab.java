/*
 * Shows a project element in a vertical split pane, with the jourfixe and milestone tables on top
 * and, below, a scrollable chart with a zoom slider and a button that centres the chart on today.
 * Each component is created lazily by its getter, and the layout is assembled once, on the first
 * setProjektelement call rather than in the constructor. Selecting a jourfixe feeds the milestone
 * table and marks its timestamp in the chart. Zoom flows one way: Ctrl plus the mouse wheel moves
 * the slider, and the slider's change listener sets the chart's day width.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MtaTab extends EMPSPanel {
	private MtaJourfixeTablePanel jourfixePanel;
	private MtaMilestoneTablePanel milestonePanel;
	private final Pjc pjc;
	/**
	 * Guards init so the split pane is filled only once, however often a project element is set.
	 */
	private boolean initialized = false;
	private MtaChartModel mtaModel;
	private MtaChart mtaChart;
	private JSlider slider;
	private JxButton centerButton;
	private JxScrollPane chartScrollpane;
	private final JSplitPane splitPane;

	public MtaTab(Pjc pjc, LauncherInterface launcher) {
		super(launcher);
		this.pjc = pjc;
		
		setLayout(new BorderLayout());
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		add(splitPane, BorderLayout.CENTER);
		
	}
	

	public void setProjektelement(ProjektElement elem) {
		// Builds the layout on first use; later calls skip it and only pass the new element on.
		init();
		getJourfixeTablePanel().setProjektElement(elem);
		getMtaModel().setProjektelement(elem);
	}

	private void init() {
		if (!initialized) {
			
			JPanel oben = new JPanel();
			oben.setLayout(new JxTableLayout(new double[][] { {JxTableLayout.PREFERRED, JxTableLayout.FILL},
					{ JxTableLayout.FILL } }));
			oben.add(getJourfixeTablePanel(), "0,0");

			oben.add(getMileStoneTablePanel(), "1,0");
			
			// One column with three rows: the centre button, a fixed 40.0 row holding the zoom
			// label at centre bottom, and then the slider.
			JPanel sliderpanel  = new JPanel(new JxTableLayout(new double[][]{{ JxTableLayout.FILL }, {JxTableLayout.PREFERRED, 40.0, JxTableLayout.PREFERRED}}));
			sliderpanel.add(getCenterButton(), "0,0");
			sliderpanel.add(new JMABLabel(launcher, tr("Zoom")), "0,1, c,b");
			sliderpanel.add(getSlider(), "0,2");
				
			chartScrollpane = new JxScrollPane(launcher, getMtaChart());
			chartScrollpane.setMinimumSize(new Dimension(100, 100));
			
			JPanel chartPanel = new JPanel(new JxTableLayout(new double[][]{{ JxTableLayout.FILL, JxTableLayout.PREFERRED }, {JxTableLayout.FILL}}));
			chartPanel.add(chartScrollpane, "0,0");
			chartPanel.add(sliderpanel, "1,0");
		
			setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			splitPane.setTopComponent(oben);
			splitPane.setBottomComponent(chartPanel);
			initialized = true;
		}
	}

	private JxButton getCenterButton() {
		if(centerButton == null){
			centerButton = new JxButton(launcher, launcher.getGraphic().getIconsForProject().getVerringern());
			centerButton.setToolTipText(tr("<html>Zentriert den heutigen Tag in der Grafik</html>"));
			centerButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Shifts the target back by half the viewport so that scrolling a
					// viewport-sized rectangle into view places today in the centre.
					Point pointForToday = getMtaChart().getPointForToday();
					pointForToday.y -= chartScrollpane.getViewport().getHeight()/2;
					pointForToday.x -= chartScrollpane.getViewport().getWidth()/2;
					
					// Scrolls only when the view is not already at the centred position.
					if(!chartScrollpane.getViewport().getViewRect().getLocation().equals(pointForToday)){
						getMtaChart().scrollRectToVisible(new Rectangle(pointForToday, chartScrollpane.getViewport().getExtentSize()));
					}
				}
			});
		}
		return centerButton;
	}


	private MtaJourfixeTablePanel getJourfixeTablePanel() {
		if(jourfixePanel == null){
			jourfixePanel = new MtaJourfixeTablePanel(pjc, launcher);
			// Each selection change updates both the milestone table and the chart's marked date;
			// when the selection yields no jourfixe, both receive null.
			jourfixePanel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					MtaJourfixe jourfixe = jourfixePanel.getTable().getSelectedObject();
					getMileStoneTablePanel().setJourfixe(jourfixe);
					getMtaChart().markDate(jourfixe != null ? jourfixe.getTimestamp() : null);
				}
			});
		}
		return jourfixePanel;
	}
	
	private MtaMilestoneTablePanel getMileStoneTablePanel(){
		if(milestonePanel == null){
			milestonePanel = new MtaMilestoneTablePanel(pjc, launcher, false, "3i84fgsd");
			// Keeps the panel's own preferred width but fixes its preferred height at 150.
			milestonePanel.setPreferredSize(new Dimension(milestonePanel.getPreferredSize().width, 150));
		}
		return milestonePanel;
	}

	private JSlider getSlider() {
		if(slider == null){
			slider = new JSlider(JSlider.VERTICAL);
			slider.setToolTipText(tr("<html>Vergrößert oder verkleiner die Grafik.<br>Auch durch Drücken von [STRG] und Scrollen mit dem Mausrad über der Grafik möglich.</html>"));
			// The slider holds ints, so it works in hundredths of the chart's day width: a day
			// width of 1.5 maps to 150, and the cast truncates any finer fraction.
			slider.setMinimum((int)(getMtaChart().getMinDayWidth()*100));
			slider.setMaximum((int)(getMtaChart().getMaxDayWidth()*100));
			slider.setValue((int)(getMtaChart().getDayWidth()*100));
			slider.setMinorTickSpacing(5);
			slider.setMajorTickSpacing(25);
			slider.setPaintTicks(true);
			slider.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					// Reverses the scaling, so 150 becomes a day width of 1.5; in this class this
					// listener is the only path by which zoom reaches the chart, wheel zooming
					// included.
					double dayWidth = slider.getValue()/100.0;
					getMtaChart().setDayWidth(dayWidth);
				}
			});
		}
		return slider;
	}

	private MtaChart getMtaChart() {
		if(mtaChart == null){
			mtaChart = new MtaChart(launcher, getMtaModel());
			mtaChart.addMouseWheelListener(new MouseWheelListener() {
				
				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {
					// nur zoomen wenn die STRG Taste gedrückt wird.
					if(e.isControlDown()){
						// Scrolling up (negative units) zooms in by one minor tick of 5, which is
						// 0.05 of day width, and scrolling down zooms out by the same step.
						// JSlider clamps the value to its minimum and maximum, and zero units
						// change nothing.
						if(e.getUnitsToScroll() < 0){
							getSlider().setValue(getSlider().getValue() + 5);
						} else if(e.getUnitsToScroll() > 0){
							getSlider().setValue(getSlider().getValue() - 5);
						}
					}
				}
			});
		}
		return mtaChart;
	}

	private MtaChartModel getMtaModel() {
		if(mtaModel == null){
			// Created once and shared by the chart and setProjektelement, so the chart reflects
			// whichever element was set last.
			mtaModel = new MtaChartModel(server, null);
		}
		
		return mtaModel;
	}
}
