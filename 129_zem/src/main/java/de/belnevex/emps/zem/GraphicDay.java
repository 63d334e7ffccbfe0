/*
 * Holds the display data for one row of the day chart drawn by JPGraphic: up to three optional
 * time ranges (bookable, flex, core), each with its own fill color, a map of breaks to outline
 * colors, a row label, and the Dailymodel whose pause type decides whether breaks are drawn.
 * JPGraphic reads the ranges, colors and label through the getters on every paint, so changes made
 * here show only after the panel repaints. A range left null, or cleared with its remove method,
 * is skipped when drawing.
 */
package de.belnevex.emps.zem;

import de.belnevex.base.util.TimeOfDayDuration;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Dailymodel;

import java.awt.Color;
import java.util.HashMap;

public class GraphicDay {
    /**
     * Each break maps to the color of its outline; JPGraphic iterates the key set, so drawing
     * order follows the HashMap, not the break times.
     */
    private final HashMap<Breaks, Color> breaks = new HashMap<Breaks, Color>();


    private final HashMap<Dailymodel, Color> days = new HashMap<Dailymodel, Color>();

    /**
     * The three ranges are independent and may overlap; JPGraphic paints bookable, then flex, then
     * core, so core ends up on top.
     */
    private TimeOfDayDuration coreTime;   // Kernzeit
    private TimeOfDayDuration flexTime;   // Gleitzeit
    private TimeOfDayDuration bookableTime;  // Buchbarezeit

    private Color colorCoreTime;

    private Color colorFlexTime;

    private Color colorBookable;

    private String name;
    private String nameKernzeit;
    private String nameGleitzeit;
    private String nameBuchbarezeit;

    /**
     * When false, getName returns an empty string, which hides the label and gives it zero width
     * when JPGraphic sizes its name column.
     */
    private boolean bezeichnungZeichnen = true;
    /**
     * JPGraphic asks this model for the pause type before it draws any of the breaks.
     */
    private final Dailymodel dailymodel;

    public GraphicDay(String name_, Dailymodel dailymodel) {
    	this.name = name_;
    	this.dailymodel = dailymodel;
    }

    public TimeOfDayDuration getBookable() {
    	return bookableTime;
    }
    public HashMap<Breaks, Color> getBreaks() {
    	return breaks;
    }
    public Color getColorCoreTime() {
    	return colorCoreTime;
    }
    public Color getColorFlexTime() {
       return colorFlexTime;
    }
    public TimeOfDayDuration getCoreTime() {
    	return coreTime;
    }
    public TimeOfDayDuration getFlexTime() {
    	return flexTime;
    }
    public String getName() {
       if(bezeichnungZeichnen) {
          return name;
       } else {
    	   return "";
    	}
    }
    public void removeBookableTime() {
    	bookableTime = null;
    }
    public void removeBreaks() {
    	breaks.clear();
    }
    public void removeCoreTime() {
    	coreTime = null;
    }
    public void removeFlexTime() {
    	flexTime = null;
    }
    public void setBookableTime(TimeOfDayDuration dur) {
    	bookableTime = dur;
    }
   public void setBreak(Breaks bre, Color col) {
    	// Null breaks are ignored; putting a break that is already a key only replaces its color.
    	if(bre != null) {
    		breaks.put(bre, col);
    	}
    }
    public void setCoreTime(TimeOfDayDuration tim) {
    	coreTime = tim;
    }
    public void setDay(Dailymodel day, Color col) {
    	days.put(day, col);
    }
    public void setFlexTime(TimeOfDayDuration flexTime) {
       this.flexTime = flexTime;
    }
    public void setName(String name_) {
       name = name_;
    }
    public void setNameKernzeit(String name_) {
    	nameKernzeit = name_;
     }
    public void setNameGleitzeit(String name_) {
    	nameGleitzeit = name_;
     }
    public void setNameBuchbarezeit(String name_) {
    	nameBuchbarezeit = name_;
     }

    public String getNameKernzeit() {
    	return nameKernzeit;
     }
    public String getNameGleitzeit() {
    	return nameGleitzeit;
     }
    public String getNameBuchbarezeit() {
    	return nameBuchbarezeit;
     }

    public Color getColorBookable() {
    	return colorBookable;
    }

	public void setColorKernzeit(Color col) {
		colorCoreTime = col;
	}
	public void setColorGleitzeit(Color col) {
		colorFlexTime = col;
	}
	public void setColorBuchbar(Color col) {
		colorBookable = col;
	}

	public void setBezeichnungZeichnen(boolean b) {
		bezeichnungZeichnen = b;
	}

	public Dailymodel getDailymodel() {
		return dailymodel;
	}

}
