/*
 * Builds the bar above the capacity histogram, laid out left to right. It holds a fixed toolbar of
 * five toggle buttons for the day-to-year views, of which only one can be selected at a time, then
 * the zoom toolbar, then the raster's Excel export button. The view actions receive the owning
 * KapaTab and the zoom bar its raster. The constructor builds everything at once, so the tab's
 * raster must be obtainable when the panel is created.
 */
package de.belnevex.emps.mpm.gui.common.kapa;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.ToolBarZoom;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.mpm.logic.Dispatcher;

import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class KapaToolBarPanel extends JMABPanel {

    private final KapaTab kapaTab;
	private JToolBar toolBarZeiteinheit;
	private ButtonGroup group;
	private ToolBarZoom toolBarZoom;

	private final LauncherInterface launcher;
    
    public KapaToolBarPanel(KapaTab tab) {
        super(Dispatcher.getInstance().getLauncher());
        kapaTab = tab;
        
        launcher = Dispatcher.getInstance().getLauncher();
        
        init();
    }

    private void init() {
    	setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        add(getToolbarZeiteinheit());
        add(getToolbarZoom());
        // Asking the tab for its raster creates it if needed, so the export button belongs to the
        // same raster the tab displays.
        add(kapaTab.getHistogrammRaster().getExcelExportButton());
    }
     
	 JToolBar getToolbarZeiteinheit() {
		if (toolBarZeiteinheit == null) {
			toolBarZeiteinheit = new JToolBar();
			toolBarZeiteinheit.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
			// The ButtonGroup makes the five toggle buttons mutually exclusive;
			// createToolBarButton already places each button on the toolbar.
			group = new ButtonGroup();
			group.add(createToolBarButton(
					new TagesansichtAction(kapaTab, launcher.getTranslator(), launcher.getGraphic())
					, toolBarZeiteinheit));
			group.add(createToolBarButton(
					new WochenansichtAction(kapaTab, launcher.getTranslator(), launcher.getGraphic())
					, toolBarZeiteinheit));
			group.add(createToolBarButton( 
					new MonatsansichtAction(kapaTab, launcher.getTranslator(), launcher.getGraphic())
					, toolBarZeiteinheit));
			group.add(createToolBarButton(
					new QuartalsansichtAction(kapaTab, launcher.getTranslator(), launcher.getGraphic())
					, toolBarZeiteinheit));
			group.add(createToolBarButton(
					new JahresansichtAction(kapaTab, launcher.getTranslator(), launcher.getGraphic())
					, toolBarZeiteinheit));

			toolBarZeiteinheit.setFloatable(false);
		}
		return toolBarZeiteinheit;
	}
	
	private AbstractButton createToolBarButton(Action action, JToolBar tb) {
		JToggleButton ret = new JToggleButton(action);
		tb.add(ret);
		// Preselects the month button to match the month card and resolution that KapaTab shows
		// first.
		if (action instanceof MonatsansichtAction) {
			ret.setSelected(true);
		}
		return ret;
	}
		
    public ToolBarZoom getToolbarZoom(){
        if (toolBarZoom == null){
        	// Created lazily and bound to the tab's raster, so zooming acts on the displayed
        	// histogram.
        	toolBarZoom = new ToolBarZoom(launcher, kapaTab.getHistogrammRaster());
        }
        return toolBarZoom;
    }
}
