/*
 * Paints each calendar cell by reconfiguring one shared label. getTableCellRendererComponent reads
 * the KalenderCellObject's cell kind, day kind and selection flags, picks the font, text colour,
 * background and border, then returns itself for the table to paint. Colours start as field
 * defaults and are replaced in iniColors when a Colors source is given. The empty overrides keep
 * painting the label from causing repaints, layout or property events.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.ui.Colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Renderer fuer die Zellen des Kalenders. Die Hintergrundfarbe richtet sich nach
 * KalenderCellObject.getKindOfCell() und KalenderCellObject.getKindOfDay().
 */
public class KalenderTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * When col is null, iniColors changes nothing, so the field defaults stay in effect.
	 */
	public KalenderTableCellRenderer(Colors col){ 		
		colors = col;
		boldFont = this.getFont();
		// Both fonts derive from the label's own font, so family and size match. The bold font is
		// taken from the plain one.
		plainFont = boldFont.deriveFont(Font.PLAIN);
		boldFont  = plainFont.deriveFont(Font.BOLD);
		this.setHorizontalAlignment(SwingConstants.CENTER);
		iniColors();
		
	}
	
	/**
	 * Field initialisers have already run here, so inaktiv has a value to darken. Color.darker
	 * scales each channel by 0.7: a Saturday colour of (200,200,200) gives (140,140,140) for
	 * selected text and (98,98,98) for inactive cells.
	 */
	private void iniColors(){
		if(colors != null){
			samstag = colors.getWochenendTag1();
			sonntag = colors.getWochenendTag2();
			brueckentag = colors.getBrueckentag();
			ferien = colors.getFerien();	
			feiertag = colors.getFeiertag();
			inaktiv = inaktiv.darker();
			inaktivSamstag = samstag.darker().darker();
			inaktivSonntag = sonntag.darker().darker();
			auswahlSamstag = samstag.darker();
			auswahlSonntag = sonntag.darker();
		}
	}

	public Component getTableCellRendererComponent(JTable table
			, Object value
			, boolean isSelected
			, boolean hasFocus
			, int row
			, int column)
	{
		// Der Inhalt ist hier immer ein KalenderCellObject
		KalenderCellObject inhalt = (KalenderCellObject)value;		
		// One component renders every cell, so the holiday border is cleared first or it would
		// carry over to later cells.
		this.setBorder(null);
		// nur den Inhalt des Objects darstellen		
		this.setText(inhalt.getValue());
		
		if(inhalt.getKindOfCell() == KalenderCellObject.DAY_OF_MONTH){ // Standard Dayblock
			this.setFont(plainFont);
			// Cells that cannot be selected use the inactive shades and ignore the selection flag.
			if(inhalt.isSelectable()){ // Zeitauswahl moeglich
				// A selected cell keeps one background for every day kind and shows the day kind
				// through its text colour.
				if(inhalt.isSelected()){ // Selektiert 
					this.setBackground(auswahl);
					// A holiday uses the Sunday colour as its text colour.
					switch(inhalt.getKindOfDay()){
						case KalenderCellObject.LIKE_SATURDAY : this.setForeground(auswahlSamstag); break;
						case KalenderCellObject.LIKE_SUNDAY : this.setForeground(auswahlSonntag); break;
						case KalenderCellObject.FREE_DAY : this.setForeground(auswahlSonntag); break;
						default: this.setForeground(vordergrund);
					}
				}
				else{ // Nicht ausgewaehlt
					this.setForeground(vordergrund);
					switch(inhalt.getKindOfDay()){
						case KalenderCellObject.LIKE_SATURDAY : this.setBackground(samstag); break;
						case KalenderCellObject.LIKE_SUNDAY : this.setBackground(sonntag); break;
						case KalenderCellObject.FREE_DAY : this.setBackground(feiertag); break;
						case KalenderCellObject.BRUECKENTAG : this.setBackground(brueckentag); break;
						case KalenderCellObject.FERIEN : this.setBackground(ferien); break;
						// A day matching no listed kind still gets the bridge-day colour when its
						// bridge flag is set.
						default: if(inhalt.isBridgeday())
						this.setBackground(brueckentag);
						else
							this.setBackground(hintergrund);
					}
				}
				// The holiday underline is drawn over whichever background was chosen, selected or
				// not.
				if(inhalt.isHoliday()){
					this.setBorder(holidayBorder);
				}				
			}			
			else{ // kein Zeitangabemoeglich;
				this.setForeground(vordergrund);
				switch(inhalt.getKindOfDay()){
					case KalenderCellObject.LIKE_SATURDAY : this.setBackground(inaktivSamstag); break;
					case KalenderCellObject.LIKE_SUNDAY : this.setBackground(inaktivSonntag); break;					
					default: this.setBackground(inaktiv);
				}				
			}
		}
		else if(inhalt.getKindOfCell() == 2) { // Monatsbale
			this.setFont(boldFont);
			this.setForeground(vordergrund);
			switch(inhalt.getKindOfDay()){
				case KalenderCellObject.LIKE_SATURDAY : this.setBackground(samstag); break;
				case KalenderCellObject.LIKE_SUNDAY : this.setBackground(sonntag); break;
				default: this.setBackground(hintergrund);
			}
			
		}else if(inhalt.getKindOfCell() == 1){ // Wochentagzeile
			this.setFont(boldFont);
			this.setForeground(vordergrund);
			this.setBackground(hintergrund);
		}else{ // Jahreszeile Monatszeile Matrixecke
			switch(inhalt.getKindOfDay()){
				case KalenderCellObject.LIKE_SATURDAY : this.setBackground(samstag); break;
				case KalenderCellObject.LIKE_SUNDAY : this.setBackground(sonntag); break;
				default: this.setBackground(hintergrund);
			}	
		}
		return this;
	}
	
	/**
	 * Text, font and colour changes made while rendering fire no property events.
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
	
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
	
	/**
	 * Reports opaque so the chosen background is filled behind the text.
	 */
	public boolean isOpaque(){
		return true;
	}
	
	/**
	 * Repaint and layout requests are ignored, because the table paints the returned component for
	 * each cell.
	 */
	public void repaint(long tm, int x, int y, int width, int height) {}

	public void repaint(Rectangle r) {}
	
	public void revalidate() {}

	public void validate() {}

	protected Color hintergrund = Color.white;
	protected Color vordergrund = new Color(SystemColor.windowText.getRGB());
	protected Color samstag = Color.LIGHT_GRAY.darker();
	protected Color sonntag = Color.LIGHT_GRAY;
	protected Color brueckentag = Color.GREEN.darker();
	protected Color markierung = Color.ORANGE;
	protected Color auswahl = Color.YELLOW;	
	protected Color auswahlSamstag = Color.LIGHT_GRAY;
	protected Color auswahlSonntag = Color.LIGHT_GRAY;	
	protected Color ferien = Color.GREEN;
	protected Color inaktivSamstag = Color.GRAY;
	Color inaktivSonntag = Color.lightGray;	
	protected Color inaktiv = Color.LIGHT_GRAY;

	private final Colors colors;
	private Color feiertag;
	/**
	 * Takes ferien at initialisation, Color.GREEN, as a one-pixel bottom line.
	 */
	protected MatteBorder holidayBorder = new MatteBorder(0,0,1,0,ferien);	
	protected Font plainFont = null;
	protected Font boldFont = null;

}
