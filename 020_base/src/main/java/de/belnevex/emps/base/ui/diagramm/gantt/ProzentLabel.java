/*
 * Builds the label that sits on a Gantt bar and shows one row's completion value, read from the
 * GanttModel reached through the GanttRaster. The constructor only delegates to update. update can
 * be called again to reconfigure the same label for another row. It reads completion, overbooking
 * status and interactivity, then sets visibility, border, colors and text, and attaches or
 * detaches the mouse listeners. The bevel borders and the preferred size are static, so they are
 * built once and shared by every label. On mouse release each registered GanttInteractionListener
 * receives the parent button's action command as a number.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.ui.Colors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Spezielles Label für den Gantt-Balken, mit dem Fertigstellungs-Grad
 */
class ProzentLabel extends JLabel {

	/**
	 * Shared by all instances and created lazily in update from the background of the first label
	 * configured; later labels with other backgrounds reuse these same borders.
	 */
	static Border loweredBorder; //3D-Rahmen
	static Border raisedBorder; //3D-Rahmen
	
	/**
	 * Holds GanttInteractionListener objects; the caller's Vector is stored by reference on each
	 * update and iterated on every mouse release.
	 */
	Vector interactionListeners;

	//Index der Row
	int row;
	
	/**
	 * Records whether the two listeners below are attached, so repeated update calls add each one
	 * at most once and remove them only when present.
	 */
	private boolean listenersAdded;
	
	/**
	 * A press sinks the bevel and a release raises it again; the swap only happens while the
	 * current border is a BevelBorder, so a label whose border was set to null stays borderless.
	 */
	private final MouseListener theMouseListener = new MouseAdapter() {
		boolean raised = true;
		public void mousePressed(MouseEvent e) {
			raised = false;
			resetBorder();
		}
		public void mouseReleased(MouseEvent e) {
			raised = true;
			resetBorder();
			for (int i=0; i<interactionListeners.size(); i++) {
				// The parent must be a JButton whose action command is a decimal integer,
				// otherwise the cast or Integer.parseInt throws; listeners get that number, not
				// the row field.
				JButton parent = (JButton)ProzentLabel.this.getParent();
				((GanttInteractionListener)interactionListeners.elementAt(i)).labelInteraction(Integer.parseInt(parent.getActionCommand()), e);
			}
		}
		void resetBorder() {
			Border myBorder = ProzentLabel.this.getBorder();
			if (myBorder != null && myBorder instanceof BevelBorder) {
				if (raised) ProzentLabel.this.setBorder(raisedBorder);
				else ProzentLabel.this.setBorder(loweredBorder);
			}
		}
	};

	private final MouseMotionListener theMouseMotionListener = new MouseMotionAdapter() {
		public void mouseMoved(MouseEvent e) {
			ProzentLabel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	};
	
	public ProzentLabel(Colors color, Color background, Icon icon, Vector _interactionListeners, int _row, boolean relativ, GanttRaster raster) {
		update(background, icon, _interactionListeners, _row, relativ, raster);	
	}
	
	/**
	 * Order matters: text set by the completion branches is overwritten by the overbooking block
	 * when its status is nonzero, and the preferred size is computed only after the text is final.
	 */
	public void update(Color background, Icon icon, Vector _interactionListeners, int _row, boolean relativ, GanttRaster raster) {
		
		GanttModel model = raster.getModel();
		
		this.setHorizontalAlignment(RIGHT);

		row = _row;

		long[] _fertigstellung = model.getFertigstellung(row);
		boolean interact = model.interactWithLabel(row);

		int ueberbuchungsStatus = model.getUeberbuchungsStatus(row);

		icon = null;

		long fertigstellung;

		// A null completion array counts as 100, so such rows are never hidden by the zero check,
		// yet they skip the opaque branch below because that branch needs a non-null array.
		if(_fertigstellung != null){
			fertigstellung = _fertigstellung[0];
		}else{
			fertigstellung = 100;
		}
		
		interactionListeners = _interactionListeners;

		// In relative mode values above 100 are capped only without overbooking, e.g. 130 becomes
		// 100; with overbooking the raw value is kept for the excess shown below.
		if (fertigstellung>100 && ueberbuchungsStatus == 0 && relativ) fertigstellung = 100;

		// The four bevel shades come from brighter and darker, each shifting every channel by 64
		// with clamping.
		if (raisedBorder == null) {
			raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
					brighter(background),
					brighter(brighter(background)),
					darker(background),
					darker(darker(background))
			); //3D-Rahmen
			loweredBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
					brighter(background),
					brighter(brighter(background)),
					darker(background),
					darker(darker(background))
			); //3D-Rahmen
		}
			
		// Zero completion without overbooking hides the label completely.
		if (fertigstellung == 0 && ueberbuchungsStatus == 0) {
			// unsichtbar (keine Fertigstellungsbalken)
			setBorder(null);
			setText("      ");	//zum Hervorheben des Hintergrundes
			setVisible(false);
		} else if (model.isErledigt(_row)) {
			// komplett grau für release
			setVisible(true);
			// Completed rows get an opaque raised border only when they carry an overbooking
			// status.
			if (model.getUeberbuchungsStatus(row) != 0) {
				setOpaque(true);
				setBorder(raisedBorder); //3D-Rahmen
			}
			setBackground(background);
		} else if ((_fertigstellung != null) && (!(fertigstellung == 100 && model.isErledigt(_row)))){
			// vollständiger Rand, undurchsichtiger Fortschritt
			setVisible(true);
			setOpaque(true);
			setBackground(background);
			
			// Helligkeit als Summe der Farbanteile
			if(background.getRed() + background.getGreen() + background.getBlue() < 384) {
				// dunkle Farbe -> heller Meilenstein-Text
				setForeground(brighter(brighter(background)));
			}
			else {
				// helle Farbe -> schwarzer Meilenstein-Text
				setForeground(Color.BLACK);
			}

			setBorder(raisedBorder); //3D-Rahmen
			// Long.MAX_VALUE is shown as the infinity sign and replaced by -1, so the overbooking
			// block below detects it through fertigstellung < 0.
			if (fertigstellung == Long.MAX_VALUE) {
				//Zeichen für unendlich
				setText("<html><b>\u221E</b></html>");
				fertigstellung = -1;				
			} else if (raster.isShowFertigstellungProzent()) {				
				setText("<html><b>"+fertigstellung+" %</b></html>");
			} else {
				// Without percent display the value is divided by 100, e.g. 75 is shown as 0.75
				// and 250 as 2.5.
				setText("<html><b>"+Math.round(fertigstellung)/100.0+"</b></html>");
			}
		}
		
		// A nonzero overbooking status overrides the text and colors set above. In relative mode
		// the shown number is the excess over 100, e.g. 130 gives 30 and 80 gives 0.
		if (ueberbuchungsStatus != 0) {
			long anzeigeWert = fertigstellung;
			if (relativ) {
				anzeigeWert = anzeigeWert - 100;
				anzeigeWert = Math.max(anzeigeWert, 0);
			}
			String number;
			// Any negative value, including the -1 set for infinity, shows the infinity sign
			// instead of a number.
			if(fertigstellung < 0)
				number = "\u221E  ";
			else
				number = ""+anzeigeWert+" %";
			
			setText("<html><b>"+ number+"</html></b>");
			
			// schwarze Text ist besser lesbar
			if(ueberbuchungsStatus == 3) {
				// Status 3, 2 and 1 map to red, yellow and green; any other nonzero status keeps
				// the background set earlier.
				setBackground(Color.RED);
			} else if(ueberbuchungsStatus == 2) {
				setBackground(Color.YELLOW);
			} else if(ueberbuchungsStatus == 1) {
				setBackground(Color.GREEN);
			}
			setForeground(Color.BLACK);
		}

		// Interactivity can change between updates, so listeners are attached or detached to match
		// the current row.
		if (interact) {
			if (!listenersAdded) {
				listenersAdded = true;
				addMouseListener(theMouseListener);
				addMouseMotionListener(theMouseMotionListener);
			}
		} else {
			if (listenersAdded) {
				listenersAdded = false;
				removeMouseListener(theMouseListener);
				removeMouseMotionListener(theMouseMotionListener);
			}
		}

		//Icon vorerst keines
		setIcon(icon);

		//breite = "000 %"
		if (preferredSize == null) {
			// Cached once from the first label: width is the pixel width of "000 %" plus 20,
			// height is that label's preferred height.
			preferredSize = getPreferredSize();
			preferredSize.width = getFontMetrics(getFont()).stringWidth("000 %") + 20;
		}
		// Each label is at least the cached width but widens for longer text; the height is always
		// the cached one.
		setPreferredSize(new Dimension(Math.max(preferredSize.width, this.getPreferredSize().width),preferredSize.height));
	}
	private static Dimension preferredSize = null;

	
	/**
	 * Adds 64 to each channel and clamps at 255, e.g. (200, 100, 0) becomes (255, 164, 64); the
	 * result is fully opaque.
	 */
	Color brighter(Color color) {
	    int r = color.getRed();
	    int g = color.getGreen();
	    int b = color.getBlue();

	    int i = 64;
	    r = r + i;
	    g = g + i;
	    b = b + i;

	    if (r > 255) {
	    	r = 255;
	    }

	    if (g > 255) {
	    	g = 255;
	    }
	    
	    if (b > 255) {
	    	b = 255;
	    }
	    
	    return new Color(r, g, b);
	}

	/**
	 * Subtracts 64 from each channel and clamps at 0, e.g. (200, 100, 0) becomes (136, 36, 0).
	 */
	Color darker(Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();

		int i = 64;
		r = r - i;
		g = g - i;
		b = b - i;

		if (r < 0) {
			r = 0;
		}
		if (g < 0) {
			g = 0;
		}
		if (b < 0) {
			b = 0;
		}

		return new Color(r, g, b);	    
	}
	
}
