/*
 * Shows a SwingX JXMapKit map that uses OpenStreetMap tiles, with the zoom slider, zoom buttons
 * and mini map hidden, and an attribution label below it.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import org.jdesktop.swingx.JXMapKit;

public class KartenPanel extends JMABPanel{
	
	private static final long serialVersionUID = 1L;
	private JXMapKit mapKit;

	public KartenPanel(RRMHandler rrmHandler) {
		super(rrmHandler);
		createLayout();
	}

	/**
	 * The map kit is built and configured once; later calls return that instance, which
	 * createLayout places in the centre.
	 */
	public JXMapKit getMapKit() {
		if (mapKit == null) {
			mapKit = new JXMapKit();
			mapKit.setDefaultProvider(JXMapKit.DefaultProviders.OpenStreetMaps);
			mapKit.setZoomSliderVisible(false);
			mapKit.setZoomButtonsVisible(false);
			mapKit.setMiniMapVisible(false);
		}

		return mapKit;
	}

	public void createLayout() {
		JLabel creditsLabel = new JLabel("© OpenStreetMap contributors, Lizenz CC-BY-SA 2.0");
		
		setLayout(new BorderLayout());
		add(getMapKit(), BorderLayout.CENTER);
		add(creditsLabel, BorderLayout.SOUTH);
	}
}
