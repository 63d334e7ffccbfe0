/*
 * Draws every document server evenly spaced on an ellipse, with a line between each pair coloured
 * by their connection state, and the server's icon, status light and name on top. The server list
 * comes from the data model at construction and is then kept in step by objectCreated and
 * objectDeleted. refreshCache stores the pairwise connection states in a matrix indexed by list
 * position, so paintComponent draws without querying the servers. Changes arrive through listener
 * registrations on the data server and on each server, and every cache refresh posts a repaint to
 * the Swing event thread.
 */
package de.belnevex.emps.dkm.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PanelServerConnection extends JPanel implements EMPSObjectListener {

	/**
	 * Space in pixels between a server name and the edge of its background box.
	 */
	private static final int PADDING = 3;
	/**
	 * Radius of the circle cleared behind each server icon so that line ends do not show through.
	 */
	private static final int CYCLE = 40;
	/**
	 * Margin in pixels between the panel edges and the ellipse the servers sit on.
	 */
	private static final int RAND = 50;

	/**
	 * The list order fixes the indices used in verbindungsCache, so every change to it has to be
	 * followed by refreshCache.
	 */
	private final List<DokumentenServer> server;
	private final LauncherInterface launcher;

	private final HashMap<DokumentenServer, Point> serverPos = new HashMap<DokumentenServer, Point>();
	/**
	 * Only entries [i][j] with i < j are filled; a null entry means hatVerbindung returned null
	 * and the line is drawn grey.
	 */
	private Boolean[][] verbindungsCache;

	
	public PanelServerConnection(LauncherInterface launcher) {
		this.launcher = launcher;
		this.setPreferredSize(new Dimension(800, 800));
	
		DataServer dataserver = launcher.getDataserver();
		
		dataserver.addEMPSObjectListener(this);
		server = dataserver.getDM().getAllDokumentenServer();
		
		for (DokumentenServer dks : server) {
			dks.addEMPSObjectListener(this);
		}
		
		refreshCache();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Mittelpunkt der Darstellung berechnen
		Point mittelpunkt = new Point(getWidth()/2, getHeight()/2);
		// Example: an 800x800 panel gives the centre (400,400) and both radii (800-100)/2 = 350.
		int radiusW = (getWidth()-RAND*2)/2;
		int radiusH = (getHeight()-RAND*2)/2;
		
		// Hashmap mit allen aktuellen Punkten leeren
		serverPos.clear();
		
		// wenn keine Server zum Darstellen vorhanden, kann abgebrochen werden
		if(server.isEmpty()) {
			return;
		}

		// Gesammtzahl der Punkte, nach denen verbindungen zu zeichnen sind, ist
		// anzahl_der_server + (anzahl_der_server*(anzahl_der_server-1))/2
		// Das kommt im Grunde daher, dass man jeden Punkt von jedem jeden nächsten
		// Punkt abzieht
		
		// Punkte Berechnen
		for (int i = 0; i < server.size(); i++) {
			// n is the fraction of a full turn; the negated sin and cos put server 0 at the top
			// and go counterclockwise, so four servers on 800x800 land at (400,50), (50,400),
			// (400,750) and (750,400).
			double n = (double)i/server.size();
			double x = radiusW * -Math.sin(n*2*Math.PI) + mittelpunkt.x;
			double y = radiusH * -Math.cos(n*2*Math.PI) + mittelpunkt.y;
			
			DokumentenServer dokumentenServer = server.get(i);
			serverPos.put(dokumentenServer, new Point((int)x, (int)y));
		}
		

		// Kabel Zeichnen
		if(server.size() > 1) {
			// Each unordered pair is drawn once, e.g. three servers give three lines, matching the
			// upper triangle of the cache.
			for (int i = 0; i < server.size()-1; i++) {
				for (int j = i + 1; j < server.size(); j++) {
					DokumentenServer server1 = server.get(i);
					DokumentenServer server2 = server.get(j);
					
					paintVerbindung(g2, serverPos.get(server1), serverPos.get(server2),verbindungsCache[i][j]);
				}
			}
		}
		
		// Server Bilder zeichnen
		for (DokumentenServer dokumentenServer : server) {
			// Icons are drawn after all lines so they cover the line ends.
			Point point = serverPos.get(dokumentenServer);
			
			paintServerAt(g2, point.x, point.y, dokumentenServer);
		}

			
	}

	private void paintVerbindung(Graphics2D g2, Point point, Point point2, Boolean hatVerbindung) {
		if(hatVerbindung == null) {
			g2.setColor(Color.GRAY);
			BasicStroke stroke = new BasicStroke(3);
			g2.setStroke(stroke);
		} else if(hatVerbindung) {
			// Connected pairs get a dash of 10 on and 3 off, with offset as dash phase, so the
			// dashes move as offset grows.
			BasicStroke basicStroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[] { 10f, 3f }, offset);
			g2.setStroke(basicStroke);
			g2.setColor(Color.GREEN);
		} else {
			BasicStroke basicStroke = new BasicStroke(3);
			g2.setStroke(basicStroke);
			g2.setColor(Color.RED);
		}
		g2.drawLine(point.x, point.y, point2.x, point2.y);
	}

	private void paintServerAt(Graphics2D g2, int x, int y, DokumentenServer dokumentenServer) {
		// "Radir" die daliegenden verbindungen durch Zeichnen mit Nullcolor
		g2.setColor(getBackground());
		// The background colour stays set after this, so the name box below is filled with it too.
		g2.fillOval(x-CYCLE, y-CYCLE, CYCLE*2, CYCLE*2);
		
		MeisGraphic graphic = launcher.getGraphic();
		JxImageIcon icon = graphic.getIconsForDokumentenmanagement().getDokumentenserverBig();
		
		// Deaktiviert oder nicht
		if(!dokumentenServer.getIsAktiviert()) {
			icon = icon.getIconDisabled();
		}
		
		// Ampel für Online und geschlossen hinzufügen
		if(dokumentenServer.getIsOnline()) {
			icon = icon.getAddImageOriginal(graphic.getIconsForAnything().getStatusGreen().scaleIcon(16, 16), false);
		} else {
			icon = icon.getAddImageOriginal(graphic.getIconsForAnything().getStatusRed().scaleIcon(16, 16), false);
		}
		
		
		// Maße des Bildes
		int iconWidth = icon.getIconWidth();
		int iconHeight = icon.getIconHeight();
		
		// Pos von links oben berechnen, sodass das Bild mittig auf den Punkt mit den übergebenen Koordinaten steht
		int posx = x - iconWidth/2;
		int posy = y - iconHeight/2;
		
		// Bild zeichnen
		Image image = icon.getImage();
		g2.drawImage(image, posx, posy, this);
		
		// Text-Box in Größe des Textes zeichnen
		String str = dokumentenServer.getName();
		int stringWidth = g2.getFontMetrics().stringWidth(str);
		int height2 = g2.getFontMetrics().getHeight();
		// The text baseline is iconHeight + 20 below the icon top, so the box spans from one font
		// height plus padding above the baseline to padding below it.
		g2.fillRect(x-stringWidth/2-PADDING, posy+iconHeight+20-PADDING-height2, stringWidth+PADDING*2, height2+PADDING*2);
	
		// Und wieder Black
		g2.setColor(Color.BLACK);
		// Den Text malen
		g2.drawString(str, x-stringWidth/2, posy+iconHeight+20);
	}
	
	
	/**
	 * Dash phase for connected lines, raised by the animation thread.
	 */
	private int offset = 0;
	
	public void startAnimation() {
		// The loop raises offset and posts a repaint every 100 ms, and stops once the panel is no
		// longer visible.
		new Thread() {
			@Override
			public void run() {
				while (isVisible()) {
					offset ++;
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							repaint();
						}
					});
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject _theObject, String attribute, Object value) {
		// Any attribute change on any server rebuilds the whole matrix, because the connection
		// state can depend on either server of a pair.
		if(_theObject instanceof DokumentenServer) {
			refreshCache();
		}
	}

	private void refreshCache() {
		// A new matrix sized to the current list, since additions and removals shift the indices.
		verbindungsCache = new Boolean[server.size()][server.size()];
		
		if(server.size() > 1) {
			for (int i = 0; i < server.size()-1; i++) {
				for (int j = i + 1; j < server.size(); j++) {
					DokumentenServer server1 = server.get(i);
					DokumentenServer server2 = server.get(j);
					
					Boolean hatVerbindung = server1.hatVerbindung(server2);
					verbindungsCache[i][j] = hatVerbindung;
				}
			}
		}
		// The repaint is posted so it runs on the Swing event thread whichever thread delivered
		// the change.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				repaint();
			}
		});
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject _obj) {
		if(_obj instanceof DokumentenServer) {
			server.add((DokumentenServer)_obj);
			refreshCache();
		}
	}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject _obj) {
		if(_obj instanceof DokumentenServer) {
			server.remove(_obj);
			refreshCache();
		}
	}

}
