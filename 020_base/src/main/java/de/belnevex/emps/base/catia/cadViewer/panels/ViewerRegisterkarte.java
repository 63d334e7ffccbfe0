/*
 * Provides the tab panel that hosts a CAD viewer: a single fill cell that holds the viewer panel
 * inside a scroll pane once addViewerPanel is called. On every resize, the panel's new width and
 * height go to the ViewerCollection obtained from the launcher and module interfaces, so the
 * viewers can be sized to fit. Static helpers supply the translated tab name and icon.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Icon;

public class ViewerRegisterkarte extends JMABPanel {
	
	private AscScrollPane scrollPane;

	public ViewerRegisterkarte(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);
		
		// One column and one row, both FILL, so the scroll pane added at cell "0,0" takes up the
		// whole panel.
		setLayout(new JxTableLayout(new double[][] {{ JxTableLayout.FILL }, { JxTableLayout.FILL }}));
		
		addComponentListener(new ComponentListener() {
			
			
			@Override
			public void componentShown(ComponentEvent e) {
			}
			
			@Override
			public void componentResized(ComponentEvent e) {
				// The collection is fetched again on each resize rather than kept in a field; the
				// component size, e.g. 800 x 600, is passed on unchanged.
				ViewerCollection collection = ViewerCollection.getInstance(launcherInterface, moduleInterface);
				collection.berechneUndSetzeViewerSize(e.getComponent().getWidth(), e.getComponent().getHeight());
			}
			
			
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			
			
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		
		setVisible(true);
	}
	
	
	public static String getRegisterkartenname() {
		return new TranslatableString("CAD-Viewer").toString();
	}
	
	public static Icon getRegisterkartenIcon( MeisGraphic graphic) {
		return graphic.getIconsForPaam().getCadViewer();
	}
	
	/**
	 * @return ob die ScrollPane angezeigt wird
	 */
	public boolean isScrollBarVisible() {
		// scrollPane is only set by addViewerPanel, so this must not be called before that.
		return scrollPane.isShowing();
	}


	public void addViewerPanel(ViewerPanel viewerPanel) {
		
		
		this.scrollPane = new AscScrollPane(viewerPanel);
		add(scrollPane,"0,0");
	
	
	}

	
}
