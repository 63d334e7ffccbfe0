/*
 * Provides the CAD viewer tab as a one-cell panel that later receives the ViewerPanel wrapped in a
 * scroll pane, together with static helpers for the tab's translated title and icon. Every resize
 * of the tab passes its new width and height to the ViewerCollection returned by getInstance for
 * the launcher and module, which computes and sets the viewer size.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Icon;

public class ViewerRegisterkarte extends JMABPanel {

	/**
	 * Null until addViewerPanel is called, so isScrollBarVisible must not be called before then.
	 */
	private AscScrollPane scrollPane;
	
	public ViewerRegisterkarte( final LauncherInterface launcherInterface, final ModuleInterface moduleInterface){
		super(launcherInterface);
		setLayout(new JxTableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		
		addComponentListener(new ComponentListener(){
			public void componentHidden(final ComponentEvent e){}
			public void componentMoved(final ComponentEvent e){}
			public void componentShown(final ComponentEvent e){}
			
			// The collection is fetched on every resize event, and the resized component's current
			// width and height are passed through unchanged.
			public void componentResized(final ComponentEvent e){
				final ViewerCollection viewerCollection = ViewerCollection.getInstance(launcherInterface, moduleInterface);
				viewerCollection.berechneUndSetzeViewerSize(e.getComponent().getWidth(), e.getComponent().getHeight());
			}
		});
		
		setVisible(true);
	}
	
	public static String getRegisterkartenname(){
		return new TranslatableString("CAD-Viewer").toString(); 
	}
	
	public static Icon getRegisterkartenIcon(final MeisGraphic mg){
		return mg.getIconsForPaam().getCadViewer();
	}

	public boolean isScrollBarVisible() {
		// The result comes from isShowing of the whole scroll pane, which is true only while it is
		// displayed on screen.
		return scrollPane.isShowing();
	}

	/**
	 * Each call creates a new scroll pane and adds it at cell 0,0; scrollPane then refers only to
	 * the most recent one.
	 */
	public void addViewerPanel(final ViewerPanel viewerPanel) {
		this.scrollPane = new AscScrollPane(viewerPanel);
		this.add(scrollPane, "0,0");
	}
}
