package de.belnevex.emps.sre.util.specialLabels;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieses <code>JMABLabel</code> soll in allen <code>JPanel</code>s genutzt werden, in denen Referenzen auf den Stammdatenbaum liegen 
 * (Halbtagsbeschreibungen, Zeitmodelle, Urlaubsplaner etc.). Es ist dafür gedacht, die fehlende Berechtigung eines Nutzers auf den Stammdaten-,
 * Referenz-Planungsobjekt zu signalisieren, welches eben nicht angezeigt wird.
 * Das Label zeichnet eine 1,5 Pixel dicke Diagonale von oben links nach unten rechts, welche die fehlende Berechtigung signalisiert.
 */
public class DiagonaleLinieLabel extends JMABLabel {
	
	private static final Logger log = LoggerFactory.getLogger(DiagonaleLinieLabel.class);
	
	
	public DiagonaleLinieLabel(RRMHandler rrmHandler) {
		super(rrmHandler);
	}
	
	@Deprecated
	public DiagonaleLinieLabel(RRMHandler rrmHandler, String string) {
		this(rrmHandler);
		log.info("This constructor is\n - OUT OF ORDER!!! - ");
	}
	
	@Override
	public void paint(Graphics g) {
		int breite = getWidth();
		int hoehe = getHeight();
		// A 1.5 pixel stroke from (0,0) to (width,height), e.g. (0,0) to (80,20) for an 80x20
		// label.
		Stroke stroke = new BasicStroke(1.5f);
		Graphics2D g2 = (Graphics2D)g;
		g2.setStroke(stroke);
		g2.draw(new Line2D.Double(0.0, 0.0, breite, hoehe));
		// The line is drawn before the label content, so opaque label painting would cover it.
		super.paint(g);
	}

}
