/*
 * Paints a 24-hour chart with one horizontal bar per GraphicDay, stacked upward from an hour scale
 * at the bottom. Callers add rows with drawDay and clear them with setEmpty, both of which request
 * a repaint. paint then fills the background, sizes the left label column from the widest row
 * name, and draws scale, bars and border. The Graphics passed to paint is kept in a field for the
 * private helpers, so those helpers work only while a paint is in progress. Times arrive as
 * absolute minutes and become pixel positions from the hour spacing computed in drawRaster.
 */
package de.belnevex.emps.zem;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Breaks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 *
 * JPGraphic zeichnet den Tagesgraphen
 */
public class JPGraphic extends JPanel implements UIKonstanten{
	
	/**
	 * Height in pixels of every bar and break outline.
	 */
	private static int LINEHEIGHT = 12;
	private int dayLineWidth;

	private Graphics g;

	private final List<GraphicDay> graphicDays = new ArrayList<GraphicDay>();

	/**
	 * Pixels per hour, recomputed in each drawRaster call; breakToPoints relies on it being
	 * current.
	 */
	private int spaceX;
	/**
	 * Left edge of the hour scale; overwritten on each paint by maxYNameWidth.
	 */
	private int xposi = 50;

	public JPGraphic() {
		repaint();
	}


	/** gibt ein Point zurück
	 * @param start -Startzeit
	 * @param ende -Endzeit
	 * @return Point
	 */
	private Point breakToPoints(long start, long ende) {
		// Returns the start pixel in x and the end pixel in y, not a coordinate pair. Minutes are
		// scaled through a rounded percentage of an hour: with spaceX 40, start 90 gives 1 hour
		// and 30 minutes, sm = 50, startM = 50*40/100 = 20, so x = xposi + 40 + 20.
		Point p = new Point();
		int start2 = (int)start;
		int ende2 = (int)ende;
		int startHours = start2/60;
		int endeHours = ende2/60;
		int startMin = start2%60;
		int endeMin = ende2%60;
		int sm = (int)Math.round((startMin/60.0)*100);
		int em = (int)Math.round((endeMin/60.0)*100);
		int startM = sm * spaceX / 100;
	    int endeMs = em * spaceX / 100;
		p.x = xposi + startHours*spaceX + startM;
		p.y = xposi + endeHours*spaceX + endeMs;
		return p;
	}


	private void drawBorder() {
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, getSize().width-1, getSize().height-1);
	}


	public void drawDay(GraphicDay gd) {
		graphicDays.add(gd);
		repaint();
	}


	  private void drawRaster() {
	      setVisible(true);
	      g.setColor(Color.LIGHT_GRAY);
	      // Example: width 1010 and xposi 50 give spaceX 40 and a 960-pixel strip; integer
	      // division can leave unused pixels at the right.
	      spaceX = (getWidth()-xposi)/24; // spaceX gibt den Pixelabstand für 1 Stunde an
	      dayLineWidth = spaceX*24; // DayLineWidth = Gesammtbreite des 24 Std.-Streifens
	      g.drawLine(xposi, getHeight()-33, xposi+dayLineWidth, getHeight()-33);
	      // 25 ticks so that both hour 0 and hour 24 are labelled.
	      for (int i=0; i<25; i++) {
	         g.drawLine(xposi+i*spaceX, getHeight()-31, xposi+i*spaceX, getHeight()-35);
	         g.drawString(""+i, xposi+i*spaceX - getLabelSize(""+i).width/2+1, getHeight()-20);
	      }
	      int yposi = getHeight()-20;
	      for(int i=0; i<graphicDays.size(); i++) {
	         GraphicDay gd = graphicDays.get(i);
	         // Each row sits 35 pixels above the previous one, so the first GraphicDay added is
	         // drawn nearest the scale.
	         yposi -= 35;
	         g.setColor(Color.LIGHT_GRAY);
	         g.drawRect(xposi, yposi, dayLineWidth, LINEHEIGHT);
	         g.drawString(gd.getName(), xposi-5-getLabelSize(gd.getName()).width, yposi+getLabelSize(gd.getName()).height/2+2);
	         // Ranges are painted bookable, flex, core so the core band stays visible over the
	         // others.
	         if(gd.getBookable() != null) {
	            g.setColor(gd.getColorBookable());
	            Point p = breakToPoints(gd.getBookable().getStart().getMinutenAbsolut(), gd.getBookable().getEnd().getMinutenAbsolut());
	            drawMyRect(p.x, yposi, p.y-p.x);
	         }
	         if(gd.getFlexTime() != null) {
	      	    g.setColor(gd.getColorFlexTime());
	            Point p = breakToPoints(gd.getFlexTime().getStart().getMinutenAbsolut(), gd.getFlexTime().getEnd().getMinutenAbsolut());
	            drawMyRect(p.x, yposi, p.y-p.x);
	         }
	         if(gd.getCoreTime() != null) {
	            g.setColor(gd.getColorCoreTime());
	            Point p = breakToPoints(gd.getCoreTime().getStart().getMinutenAbsolut(), gd.getCoreTime().getEnd().getMinutenAbsolut());
	            drawMyRect(p.x, yposi, p.y-p.x);
	         }
	         if(gd.getBreaks().size() > 0) {
	        	 IDailymodel.PausenTyp pausenTyp = gd.getDailymodel().getPausenTypEnum();
	        	 if(pausenTyp != null ) {
	        		 // Breaks are drawn only for fixed pauses and pauses within a period; any
	        		 // other pause type, or a null type, draws no breaks.
	        		 if(pausenTyp == IDailymodel.PausenTyp.FestePause  ||  pausenTyp == IDailymodel.PausenTyp.PauseInnerhalbZeitraum) {
	        			 
	        			 
	        			 Set<Breaks> keySet = gd.getBreaks().keySet();
	        			 for(Breaks bre: keySet) {
	        				 // Breaks lacking a start or an end are skipped.
	        				 if(bre.getStart() != null && bre.getEnde() != null) {
	        					 g.setColor(gd.getBreaks().get(bre));
	        					 Point p = breakToPoints(bre.getStart().getMinutenAbsolut(), bre.getEnde().getMinutenAbsolut());
	        					 g.drawRect(p.x, yposi, p.y-p.x, LINEHEIGHT);
	        					 // Fixed pauses additionally get an X across their outline.
	        					 if(pausenTyp == IDailymodel.PausenTyp.FestePause) {
	        						 g.drawLine(p.x,yposi,p.y,yposi+LINEHEIGHT);
	        						 g.drawLine(p.x,yposi+LINEHEIGHT,p.y,yposi);
	        					 }
	        					 g.drawString(bre.getShortName(), p.x, yposi-3);
	        				 }
	        			 }

	        		 } 
	        	 }
	         }
	      }


	}

	private void drawMyRect(int x, int yposi, int width) {
		g.fillRect(x, yposi, width, LINEHEIGHT);
		// Outline in a darker shade of the fill; this leaves g set to the darker color, which
		// every caller replaces before its next draw.
		g.setColor(g.getColor().darker());
		g.drawRect(x, yposi, width, LINEHEIGHT);
	}

	private Dimension getLabelSize(String text) {
		// Measures text with a plain 10-point SansSerif font.
		Font labelFont = new Font("SansSerif", Font.PLAIN, 10);
		FontMetrics labelFontMetrics = g.getFontMetrics(labelFont);
		return new Dimension(labelFontMetrics.stringWidth(text), labelFontMetrics.getHeight());
	}


	/**
	 * Bestimme die Breite des breitesten Namenslabels
	 */
	private int maxYNameWidth() {
		int value = 0;
		Iterator iter = graphicDays.iterator();
		while(iter.hasNext()) {
			int tmp = getLabelSize(((GraphicDay)iter.next()).getName()).width;
			if(tmp > value) {
				value = tmp;
			}
		}
		// 10 pixels of margin between the widest label and the scale.
		return value+10;
	}


	@Override
	public void paint(Graphics g) {
		this.g = g;

		g.setColor(Color.WHITE);
		// Cleared to white first because all later drawing goes directly onto this Graphics.
		g.fillRect(0,0,this.getSize().width, this.getSize().height);

		xposi = maxYNameWidth();

		drawRaster();
		// Border is drawn last so bars cannot paint over it.
		drawBorder();
	}


	public void removeDay(GraphicDay gd) {
		graphicDays.remove(gd);
	}


	public void setEmpty() {
		graphicDays.clear();
		repaint();
	}

	/** Abschätzung der Größe
	 * @return Neue Groesse
	 */
	public int getNewHeight() {
		// Estimates the needed height at 39 pixels per row, a little more than the 35-pixel row
		// step in drawRaster.
		return graphicDays.size()*39;
	}



}
