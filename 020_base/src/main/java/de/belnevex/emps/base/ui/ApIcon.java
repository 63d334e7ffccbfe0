/*
 * Draws a 16 by 16 icon for a work package. The base picture is chosen by status and by internal
 * or external kind, and small markers are added for not plannable, external, overbooked and open
 * past hours. Values come from a live Arbeitspaket, from fields set by the dummy constructor, or,
 * in the icon-type constructor, from a fixed type number. The private getters prefer the work
 * package, but the three Boolean flags act as overrides. When showUeberbuchung is false they are
 * preset to false and hide those markers even for a real work package.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.images.ui.MeisGraphic;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.ImageObserver;

import javax.swing.Icon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApIcon implements Icon {
    private static final Logger log = LoggerFactory.getLogger(ApIcon.class);
	/**
	 * Read only in paintIcon, where it gates the plan-date overrun marker; nothing in this class
	 * sets it to true.
	 */
	private static boolean isDevel = false;
	/**
	 * Type numbers for the icon-type constructor. 0 draws a yellow package with the red
	 * not-plannable square; 1 draws a white package with the white external square.
	 */
	public static final int TYPE_NICHT_PLANBAR = 0;
	public static final int TYPE_EXTERN_WV = 1;
	
	private final MeisGraphic graphic;
	private Arbeitspaket ap;

	/**
	 * Marker colours. Not plannable and overbooked share red but sit at different spots.
	 */
	private final Color lostHours = Color.LIGHT_GRAY;
	private final Color ueberbucht = Color.RED;
	private final Color nichtPlanbar = Color.RED;
	private final Color extern = Color.WHITE;
	
	
	/* Kann gesetzt werden, wenn kein anderer Verwendent, und der Icon nur ein AP-Fenster darstellt.
	 * Sonst wirkt es so, dass ein Ap für andere Projekte markiert werden.
	 * */
	private Integer iconType;
	
	/**
	 * Set only by the dummy constructor; paintIcon then treats the field values as if a work
	 * package were present.
	 */
	private boolean dummyIcon;
	
	/**
	 * Null means the value comes from the work package, and a non-null value overrides it. Without
	 * a work package the getter unboxes the field, so it must be set.
	 */
	private Boolean isAPPlanTerminUeberschreitung;
	
	private Boolean hasAPOffeneStundenInVergangenheit;
	
	private Boolean isAPUeberbucht;
	
	private boolean isAPExtern;
	
	private APTyp apTyp;
	
	private APStatus apStatus;
	
	
	
	/**
	 * Dummy Icon Konstruktor:
	 * Dient dazu statische Icons zu generieren, wenn man z.B. Kombinationen darstellen will,
	 * welche im Normalfall nicht existieren
	 */
	public ApIcon(APStatus status, APTyp typ, boolean stundenInVergangenheit, boolean extern, 
			boolean planTerminUeberschreitung, boolean ueberbucht, MeisGraphic graphic){
		// iconType stays null, so paintIcon takes the status path.
		this.apStatus = status;
		this.apTyp = typ;
		this.hasAPOffeneStundenInVergangenheit = stundenInVergangenheit;
		this.isAPExtern = extern;
		this.isAPPlanTerminUeberschreitung = planTerminUeberschreitung;
		this.isAPUeberbucht = ueberbucht;
		this.graphic = graphic;
		this.dummyIcon = true;
	}
	
	public ApIcon(MeisGraphic graphic, Arbeitspaket ap) {
		this.graphic = graphic;
		this.ap = ap;
	}
	
	public ApIcon(MeisGraphic graphic, Arbeitspaket ap, boolean showUeberbuchung) {
		this.graphic = graphic;
		this.ap = ap;
		// When true, the three overrides stay null and the work package's own values are shown.
		if(!showUeberbuchung){
			isAPUeberbucht = false;
			hasAPOffeneStundenInVergangenheit = false;
			isAPPlanTerminUeberschreitung = false;
		}
	}

	public ApIcon(MeisGraphic graphic, int iconType){
		this.graphic = graphic;
		this.iconType = iconType;
	}

	/**
	 * Draws the base image, then overlays markers in the same box. A 5 by 5 square at (x+1,y+10)
	 * marks not plannable and one at (x+7,y+10) marks external. A right-pointing triangle spanning
	 * x+7 to x+15 marks overbooked, and a left-pointing one spanning x to x+7 marks open past
	 * hours.
	 */
	public void paintIcon(Component c, Graphics graphics, final int x, final int y) {
		Image image = null;

		Graphics g = graphics.create();


		// The fixed-type path applies only when there is no work package and the icon is not a
		// dummy.
		if(ap == null && iconType != null && !dummyIcon){
			if(iconType == ApIcon.TYPE_NICHT_PLANBAR){
				image = graphic.getIconsForProject().getPackageYellow().getImage();
			}else if(iconType == ApIcon.TYPE_EXTERN_WV){
				image = graphic.getIconsForProject().getPackageWhite().getImage();
			}
		}else{
			APStatus status = getAPStatus();
			// These three kind groups pick the picture variant; a type in none of them leaves the
			// image null.
			boolean isIntern = getAPTyp().isPlanbar() || getAPTyp().isNichtPlanbar();
			boolean isInternExtern = getAPTyp().isPlanbarExternIntern();
			boolean isExtern = getAPTyp().isPlanbarExternArbeitnehmerUeberlassung() 
					|| getAPTyp().isPlanbarExternWerkvertrag() || getAPTyp().isNichtPlanbarNichtBuchbarPersonalvermittlung();

			try{
				// A non-null status other than planning picks a colour: active gives yellow, done
				// green, rework orange and resting blue, and any other status the empty icon. A
				// null or planning status gives the white variant.
				if(status != null && (status == null || !(status.isPlanung()))){
					if(status.isAktiv()){
						if(isIntern){
							image = graphic.getIconsForProject().getPackageYellow().getImage();
						}else if(isExtern){
							image = graphic.getIconsForProject().getPackageYellowExtern().getImage();
						}else if(isInternExtern){
							image = graphic.getIconsForProject().getPackageYellowInternExtern().getImage();
						}
					}else if(status.isErledigt()){
						if(isIntern){
							image = graphic.getIconsForProject().getPackageGreen().getImage();
						}else if(isExtern){
							image = graphic.getIconsForProject().getPackageGreenExtern().getImage();
						}else if(isInternExtern){
							image = graphic.getIconsForProject().getPackageGreenInternExtern().getImage();
						}
					}else if(status.isNacharbeit()){
						if(isIntern){
							image = graphic.getIconsForProject().getPackageOrange().getImage();
						}else if(isExtern){
							image = graphic.getIconsForProject().getPackageOrangeExtern().getImage();
						}else if(isInternExtern){
							image = graphic.getIconsForProject().getPackageOrangeInternExtern().getImage();
						}
					}else if(status.isRuht()){
						if(isIntern){
							image = graphic.getIconsForProject().getPackageBlue().getImage();
						}else if(isExtern){
							image = graphic.getIconsForProject().getPackageBlueExtern().getImage();
						}else if(isInternExtern){
							image = graphic.getIconsForProject().getPackageBlueInternExtern().getImage();
						}
					}else{
						image = graphic.getIconsForAnything().getEmpty().getImage();
					}

				}else{
					if(isIntern){
						image = graphic.getIconsForProject().getPackageWhite().getImage();
					}else if(isInternExtern){
						image = graphic.getIconsForProject().getPackageWhiteInternExtern().getImage();
					}else if(isExtern){
						image = graphic.getIconsForProject().getPackageWhiteExtern().getImage();
					}
				}
			}catch(NullPointerException e){
			    log.warn("icon wurde nicht gefunden");
				image = graphic.getIconsForAnything().getQuestion().getImage();
			}
		}


		// Returning false stops further image updates, so the image is drawn as loaded at this
		// moment.
		g.drawImage(image, x, y, new ImageObserver() {
			public boolean imageUpdate(Image img, int infoflags, int x1, int y1, int width, int height) {
				return false;
			}
		});
		
		if(ap != null || dummyIcon){
			// A not-plannable package gets only the red square; every other marker is skipped.
			if(getAPTyp().isNichtPlanbar()){ //Nicht Planbare AP
				g.setColor(nichtPlanbar);
				g.fillRect(x + 1, y + 10,  5, 5);
			}else{
				
				if(isAPExtern()){
					g.setColor(extern);
					g.fillRect(x + 7, y + 10,  5, 5);
				}
									
				Graphics2D g2 = (Graphics2D) g;

				g2.setRenderingHint(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON
				);
				
				if(isAPUeberbucht()){
					
					g2.setColor(ueberbucht);
					// The triangle has corners (7,0), (15,4) and (7,8) relative to the icon,
					// filled red and outlined in black.
					g2.fillPolygon(
						new int[] { x + 7, x + 15, x + 7, x + 7 },					
						new int[] { y + 0, y + 4, y + 8, y + 0 },
						4);
					g.setColor(Color.BLACK);
					g.drawPolygon(
						new int[] { x + 7, x + 15, x + 7, x + 7 },					
						new int[] { y + 0, y + 4, y + 8, y + 0 },
						4);
				}
				// The plan-date overrun marker shares this spot and is drawn only when there are
				// no open past hours and isDevel is set.
				if(hasAPOffeneStundenInVergangenheit()){
					g2.setColor(lostHours);
					g2.fillPolygon(
						new int[] { x + 0, x + 7, x + 7, x + 0 },					
						new int[] { y + 4, y + 0, y + 8, y + 4 },
						4);
					g.setColor(Color.BLACK);
					g.drawPolygon(
						new int[] { x + 0, x + 7, x + 7, x + 0 },					
						new int[] { y + 4, y + 0, y + 8, y + 4 },
						4);
				}else{
					if(isDevel && isAPPlanTerminUeberschreitung()){
						g2.setColor(Color.ORANGE.brighter());
						g2.fillPolygon(
								new int[] { x + 0, x + 7, x + 7, x + 0 },					
								new int[] { y + 4, y + 0, y + 8, y + 4 },
								4);
						g.setColor(Color.ORANGE.darker());
						g.drawPolygon(
								new int[] { x + 0, x + 7, x + 7, x + 0 },					
								new int[] { y + 4, y + 0, y + 8, y + 4 },
								4);
					}
				}
			}
		} else if(iconType != null){
			// With no work package and no dummy values, only the square for the fixed type is
			// drawn.
			if(iconType == ApIcon.TYPE_NICHT_PLANBAR){
				g.setColor(nichtPlanbar);
				g.fillRect(x + 1, y + 10,  5, 5);
			}else if(iconType == ApIcon.TYPE_EXTERN_WV){
				g.setColor(extern);
				g.fillRect(x + 7, y + 10,  5, 5);
			}
		} else if (apTyp  != null){
			if(apTyp.isNichtPlanbar()){ //Nicht Planbare AP
				g.setColor(nichtPlanbar);
				g.fillRect(x + 1, y + 10,  5, 5);
			} else if(apTyp.isPlanbarExternWerkvertrag()){
				g.setColor(extern);
				g.fillRect(x + 7, y + 10,  5, 5);
			}
		}
	}
	
	private boolean isAPPlanTerminUeberschreitung(){
		// The field wins when it is set; otherwise the work package's flag is used.
		if(ap != null && isAPPlanTerminUeberschreitung == null){
			return ap.getIsPlanTerminUeberschreitung();
		}else{
			return isAPPlanTerminUeberschreitung;	
		}
	}
	
	private boolean hasAPOffeneStundenInVergangenheit(){
		if(ap != null && hasAPOffeneStundenInVergangenheit == null){
			return ap.isOffeneStundenInVergangenheit();
		}else{
			return hasAPOffeneStundenInVergangenheit;
		}
	}
	
	private boolean isAPUeberbucht(){
		if(ap != null && isAPUeberbucht == null){
			return ap.isUeberbuchtStunden();
		}else{
			return isAPUeberbucht;
		}
	}
	
	private boolean isAPExtern(){
		// Unlike the three Boolean getters, this one and the type and status getters have no
		// override: a work package, when present, always supplies the value.
		if(ap != null){
			return ap.isExtern();
		}else{
			return isAPExtern;
		}
	}
	
	private APTyp getAPTyp(){
		if(ap != null){
			return ap.getTyp();
		}else{
			return apTyp;
		}
	}
	
	private APStatus getAPStatus(){
		if(ap != null){
			return ap.getStatus();
		}else{
			return apStatus;
		}
	}

	public int getIconWidth() {
		// Fixed at 16 by 16; the marker offsets in paintIcon assume this box.
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}	
}
