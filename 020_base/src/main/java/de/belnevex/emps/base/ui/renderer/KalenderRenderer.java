/*
 * Decides how calendar table cells look for absence entries (Urlaub): it picks a background colour
 * from the entry's category and state, picks a start, centre, end or full outline so that a
 * multi-day entry reads as one connected bar, and returns the cell text. getAndSetUrlaub is the
 * entry point. It checks the entry's category and Zustand against the visibility flags, calls
 * setUrlaubsFarbeAndBorder to paint the background and build the outline, and sets that outline on
 * the renderer. setBorderStorno then wraps whatever border is current, so it has to run after the
 * base border is set. The outline objects are cached per colour in four maps that live as long as
 * the renderer.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.border.HinweisBorder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public abstract class KalenderRenderer extends DefaultTableCellRenderer
{
    /**
     * Public, static and non-final, so a change here affects every calendar renderer in the
     * process, not only this instance.
     */
    public static Color cTeilweiseTage = new Color(255, 255, 99);
    public static Color cVolleTage = new Color(255, 212, 0);

    /**
     * Shared number pattern with grouping and exactly two decimals, e.g. 1234.5 becomes "1,234.50"
     * under an English default locale; the separators follow the default locale.
     */
    public static final DecimalFormat decForm = new DecimalFormat("###,##0.00");
    /**
     * Short date format from the default locale, created once at class load and shared by all
     * instances.
     */
    protected static java.text.DateFormat df = java.text.DateFormat.getDateInstance(
        java.text.DateFormat.SHORT);
    public static DateFormat DATE_FORMAT_LONG = DateFormat.getDateInstance(DateFormat.LONG);
    /**
     * Pattern "w" formats a date as its week-of-year number only.
     */
    public static SimpleDateFormat dformatKW = new SimpleDateFormat("w");
    protected AbwesenheitsartAnTag aat_dienstReise;
    protected AbwesenheitsartAnTag aat_zeitausgleichAusMehrarbeit;
    /**
     * All visibility flags start true, so every category and state is shown until a setter turns
     * it off.
     */
    protected boolean abwesenheit = true;
    protected boolean abwesenheitErweitert = true;
    /**
     * Starts at -1 and changes only through setAuslastungSchwellwert.
     */
    protected int auslastungSchwellwert = -1;
    protected Font boldFont;
    protected MatteBorder borderBrueckentag;
    protected MatteBorder borderBrueckentag2;
    protected MatteBorder borderHeute;
    protected MatteBorder borderSelection;
    protected MatteBorder borderUnderline;
    /**
     * Cache of centre outlines keyed by the already darkened colour, so each distinct colour
     * creates at most one MatteBorder per shape.
     */
    private final Map<Color, Border> centerBorders = new HashMap<Color, Border>();
    protected Colors colors;
    protected Translator dict;
    private final Map<Color, Border> endBorders = new HashMap<Color, Border>();
    protected boolean feiertag = true;
    protected boolean ferien = true;
    private final Map<Color, Border> fullBorders = new HashMap<Color, Border>();
    protected boolean gleitzeitAbgelehnt = true;
    protected boolean gleitzeitBeantragt = true;
    protected boolean gleitzeitGenehmigt = true;
    protected DateUtil heute;
    protected boolean isFremdSystem = false;
    /**
     * Zero width on all sides, so this border adds no insets.
     */
    protected MatteBorder kwField = BorderFactory.createMatteBorder(0, 0, 0, 0, Color.GRAY);
    protected final LauncherInterface launcher;
    protected ModuleInterface moduleInterface;
    protected Font plainFont;
    protected boolean sichtbarDienstReise = true;
    private final Map<Color, Border> startBorders = new HashMap<Color, Border>();
    /**
     * Translated once when the class loads; a later language switch does not change this value.
     */
    public static String STRING_HEUTE = new TranslatableString("Heute").getString();
    protected HinweisBorder terminBorder;
    protected TagImJahr tij;
    protected boolean urlaubAbgelehnt = true;
    protected boolean urlaubBeantragt = true;
    protected boolean urlaubGenehmigt = true;
    protected boolean urlaubGeplant = true;
    protected boolean urlaubZurKenntis = true;
    protected boolean wochenEnd1 = true;
    protected boolean wochenEnd2 = true;
    protected boolean zeitausgleichAusMehrarbeit = true;

    /**
     * Two-pixel outlines that setBorderStorno nests inside the normal border, one colour per
     * cancellation state.
     */
    private final MatteBorder borderStornoBeantragt;
    private final MatteBorder borderStornoGenehmigt;
    private final MatteBorder borderStornoAbgelehnt;

    protected boolean stornierungBeantragt = true;
    protected boolean stornierungGenehmigt = true;
    protected boolean stornierungAbgelehnt = true;

    protected AbwesenheitsartAnTag aatNichtVerfuegbar;
    protected AbwesenheitsartAnTag aatInAngebot;


    public KalenderRenderer(LauncherInterface launcher, ModuleInterface mod)
    {
        this(launcher, mod, null);
    }

    /**
     * The frame argument is not stored. The colours are fetched first because every border below
     * is built from them.
     */
    private KalenderRenderer(LauncherInterface launcher, ModuleInterface mod, JFrame frame)
    {
        super();

        this.launcher = launcher;
        this.moduleInterface = mod;

        this.colors = launcher.getColors();
        this.dict = launcher.getTranslator();

        // The renderer's current font is the base; the bold variant is derived from it, so both
        // share family and size.
        this.plainFont = getFont();
        this.boldFont = plainFont.deriveFont(Font.BOLD);
        this.borderUnderline = BorderFactory.createMatteBorder(
            0, 0, 3, 0, colors.getFerien());
        this.borderSelection = BorderFactory.createMatteBorder(
            1, 0, 1, 0, Color.LIGHT_GRAY);
        this.borderHeute = BorderFactory.createMatteBorder(
            1, 1, 1, 1, colors.getCNichtBuchbar());
        this.borderBrueckentag = BorderFactory.createMatteBorder(
            1, 1, 1, 1, colors.getUrlaubBeantragt().darker());
        this.borderBrueckentag2 = BorderFactory.createMatteBorder(
            1, 1, 1, 1, colors.getUrlaubBeantragt().darker().darker());

        this.borderStornoBeantragt = BorderFactory.createMatteBorder(
        	2, 2, 2, 2, Color.YELLOW.darker());
        this.borderStornoGenehmigt = BorderFactory.createMatteBorder(
            2, 2, 2, 2, Color.GREEN.darker());
        this.borderStornoAbgelehnt = BorderFactory.createMatteBorder(
            2, 2, 2, 2, Color.RED);

        terminBorder = new HinweisBorder(Color.RED);

        // Today's date comes from the data server rather than the local clock, reduced by
        // makeOnlyDate.
        this.heute = new DateUtil(launcher.getDataserver().getServerDate());
        this.heute.makeOnlyDate();

        // On each day change the listener replaces heute by re-reading the server date; the passed
        // newDate is not used.
        launcher.getDataserver().addDayChangeListener(new DayChangeListener()
        {
            public void dayChanged(DateUtil newDate) {
        		heute = new DateUtil(launcher.getDataserver().getServerDate());
        		heute.makeOnlyDate();
            }
        });



		// The setting is read once here, so changing it later has no effect on an existing
		// renderer.
		Konfiguration konfiUrlaub = launcher.getDataserver().getKonfig(
				"orga.fremdsystem.urlaub", false);
		this.isFremdSystem = konfiUrlaub.getBool();

		// The absence types are looked up once by their Java constant; setUrlaubsFarbeAndBorder
		// later compares entries against them with equals.
		aat_dienstReise = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.DIENSTREISE);
		this.aatNichtVerfuegbar = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
		this.aatInAngebot = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);

		aat_zeitausgleichAusMehrarbeit = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
    }

    /**
     * Builds a top-and-bottom line for days inside a multi-day entry, with no sides, so
     * neighbouring cells join. The colour passed in is darkened once more before use.
     */
    private Border centerBorder(Color col)
    {
        Border centerBorder;
        centerBorder = centerBorders.get(col);

        if (centerBorder == null)
        {
            centerBorder = new MatteBorder(1, 0, 1, 0, col.darker());
            centerBorders.put(col, centerBorder);
        }

        return centerBorder;
    }

    /**
     * Builds top, bottom and right lines for the last day of an entry, closing the bar on its
     * right side.
     */
    private Border endBorder(Color col)
    {
        Border endBorder;
        endBorder = endBorders.get(col);

        if (endBorder == null)
        {
            endBorder = new MatteBorder(1, 0, 1, 1, col.darker());
            endBorders.put(col, endBorder);
        }

        return endBorder;
    }

    /**
     * Draws all four sides and is used when an entry starts and ends on the same day.
     */
    private Border fullBorder(Color col)
    {
        Border fullBorder;
        fullBorder = fullBorders.get(col);

        if (fullBorder == null)
        {
            fullBorder = new MatteBorder(1, 1, 1, 1, col.darker());
            fullBorders.put(col, fullBorder);
        }

        return fullBorder;
    }

    /**
     * Returns the display text for one entry on one date and, as a side effect, sets the
     * renderer's background and border. Category checks run in order: Urlaub, then Gleitzeit, then
     * other absences (only when abwesenheit is on). A matched state whose flag is true is painted
     * in that state's colour. A state whose flag is false, or a Gleitzeit state other than
     * BEANTRAGT or GENEHMIGT, falls through to the end; for example a GEPLANT vacation with
     * urlaubGeplant false ends up with the getUrlaubGenehmigt colour.
     */
    protected String getAndSetUrlaub(Urlaub urlaub, Date date, boolean isSelected)
    {
        IUrlaub.Zustand zustand = urlaub.getZustandEnum();

        // Every returning branch hands the same full set of flags to
        // JxTableRenderer.getUrlaubsZustandText, so the text follows the same visibility settings
        // as the colours.
        if (urlaub.getAbwesenheitsartAnTag().isUrlaub())
        {
            if ((zustand == IUrlaub.Zustand.GEPLANT) && urlaubGeplant)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubGeplant(), date, isSelected));

                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
            else if ((zustand == IUrlaub.Zustand.ABGELEHNT) && urlaubAbgelehnt)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubAbgelehnt(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
            else if ((zustand == IUrlaub.Zustand.BEANTRAGT) && urlaubBeantragt)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubBeantragt(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
            else if ((zustand == IUrlaub.Zustand.ZURKENNTNIS) && urlaubZurKenntis)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubzurKenntis(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
            else if ((zustand == IUrlaub.Zustand.GENEHMIGT) && urlaubGenehmigt)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubGenehmigt(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
        }
        else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit())
        {
            // Only the requested and approved states of Gleitzeit have their own colours here.
            if ((zustand == IUrlaub.Zustand.BEANTRAGT) && gleitzeitBeantragt)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getGleitzeitBeantragt(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
            else if ((zustand == IUrlaub.Zustand.GENEHMIGT) && gleitzeitGenehmigt)
            {
                setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getGleitzeitGenehmigt(), date, isSelected));
                return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                             urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                             gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
            }
        }
        else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit() && abwesenheit)
        {
            // Unlike the other categories, this branch has no check on the Zustand.
            setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getCAbwesend(), date, isSelected));
            return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt,
                                                         urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
                                                         gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit);
        }

        if(tij.isInAngebot()){
        	setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getCAbwesend().brighter(), tij.getDate(), isSelected));
        } else if(tij.isNichtVerfuegbar()){
        	setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getCAbwesend().darker(), tij.getDate(), isSelected));
        }

        // This fallback reads tij, so tij must be set before any entry can reach this point.
        setBorder(setUrlaubsFarbeAndBorder(urlaub, colors.getUrlaubGenehmigt(), date, isSelected));
        return JxTableRenderer.getUrlaubsZustandText(urlaub, date, dict, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt,
                                                     urlaubZurKenntis, urlaubGenehmigt, gleitzeitBeantragt,
                                                     gleitzeitGenehmigt, abwesenheit);
    }

    /**
     * Adds the cancellation-state outline around the border that is already set. It must be called
     * after getAndSetUrlaub, or it wraps an outdated border.
     */
    protected void setBorderStorno(Urlaub urlaub){    	

		IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();

		Border stornoBorder = null;

		// Only ABGELEHNT, BEANTRAGT and GENEHMIGT map to an outline; any other state leaves
		// stornoBorder null and the border unchanged.
		switch(stornoZustand){
		case ABGELEHNT: stornoBorder = borderStornoAbgelehnt; break;
		case BEANTRAGT: stornoBorder = borderStornoBeantragt; break;
		case GENEHMIGT: stornoBorder = borderStornoGenehmigt; break;
		}

		if(stornoBorder != null){
			// The existing border is the outer part and the cancellation outline the inner part,
			// so the range outline stays at the cell edge.
			CompoundBorder compoundBorder = new CompoundBorder(getBorder(), stornoBorder);
			setBorder(compoundBorder);
		}

    }



    /**
     * These getters report the visibility flags that getAndSetUrlaub reads when it chooses colours
     * and text.
     */
    public boolean isAbwesenheit()
    {
        return abwesenheit;
    }

    public boolean isAbwesenheitErweitert()
    {
        return abwesenheitErweitert;
    }

    public boolean isDienstReise()
    {
        return sichtbarDienstReise;
    }

    public boolean isFeiertag()
    {
        return feiertag;
    }

    public boolean isFerien()
    {
        return ferien;
    }

    public boolean isGleitzeitAbgelehnt()
    {
        return gleitzeitAbgelehnt;
    }

    public boolean isGleitzeitBeantragt()
    {
        return gleitzeitBeantragt;
    }

    public boolean isGleitzeitGenehmigt()
    {
        return gleitzeitGenehmigt;
    }

    public boolean isUrlaubAbgelehnt()
    {
        return urlaubAbgelehnt;
    }

    public boolean isUrlaubBeantragt()
    {
        return urlaubBeantragt;
    }

    public boolean isUrlaubGenehmigt()
    {
        return urlaubGenehmigt;
    }

    public boolean isUrlaubGeplant()
    {
        return urlaubGeplant;
    }

    public boolean isUrlaubZurKenntis()
    {
        return urlaubZurKenntis;
    }

    public boolean isWochenEnd1()
    {
        return wochenEnd1;
    }

    public boolean isWochenEnd2()
    {
        return wochenEnd2;
    }

    public boolean isZeitausgleichAusMehrarbeit()
    {
        return zeitausgleichAusMehrarbeit;
    }

    /**
     * These setters only store flags; the new values apply the next time the table renders cells.
     */
    public void setAbwesenheit(boolean abwesenheit)
    {
        this.abwesenheit = abwesenheit;
    }

    public void setAbwesenheitErweitert(boolean abwesenheitErweitert)
    {
        this.abwesenheitErweitert = abwesenheitErweitert;
    }

    /**
     * Stored only; this class does not read the value itself.
     */
    public void setAuslastungSchwellwert(int schwellwert)
    {
        this.auslastungSchwellwert = schwellwert;
    }

    /**
     * Sets the flag that isDienstReise returns.
     */
    public void setDienstreise(boolean sichtbar)
    {
        this.sichtbarDienstReise = sichtbar;
    }

    public void setFeiertag(boolean feiertag)
    {
        this.feiertag = feiertag;
    }

    public void setFerien(boolean ferien)
    {
        this.ferien = ferien;
    }

    public void setGleitzeitAbgelehnt(boolean gleitzeitAbgelehnt)
    {
        this.gleitzeitAbgelehnt = gleitzeitAbgelehnt;
    }

    public void setGleitzeitBeantragt(boolean gleitzeitBeantragt)
    {
        this.gleitzeitBeantragt = gleitzeitBeantragt;
    }

    public void setGleitzeitGenehmigt(boolean gleitzeitGenehmigt)
    {
        this.gleitzeitGenehmigt = gleitzeitGenehmigt;
    }

    public void setUrlaubAbgelehnt(boolean urlaubAbgelehnt)
    {
        this.urlaubAbgelehnt = urlaubAbgelehnt;
    }

    public void setUrlaubBeantragt(boolean urlaubBeantragt)
    {
        this.urlaubBeantragt = urlaubBeantragt;
    }

    public void setUrlaubGenehmigt(boolean urlaubGenehmigt)
    {
        this.urlaubGenehmigt = urlaubGenehmigt;
    }

    public void setUrlaubGeplant(boolean urlaubGeplant)
    {
        this.urlaubGeplant = urlaubGeplant;
    }

    /**
     * Paints the background first and then returns an outline derived from that background, so the
     * order inside matters. The outline colour is the resulting background darkened twice, and the
     * cache methods darken it once more. The border is not set here; the caller sets the returned
     * value.
     */
    protected Border setUrlaubsFarbeAndBorder(Urlaub urlaub, Color color, Date date, boolean isSelected)
    {
        // Background is set only when factor times rating reaches 100. For example factor 1.0 with
        // rating 100 gives 100 and the cell is coloured, while 0.5 with rating 100 gives 50 and
        // the cell keeps its previous background, though it still gets an outline.
        if ((urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()) >= 100.0)
        {
            // This path runs when a module is known, the module name is not "PSM"
            // (case-insensitive), and the entry's Person_2 is not the current rights user. It
            // colours by category. Otherwise the entry's own absence-type colour is used.
            if ((moduleInterface != null) && !moduleInterface.getModuleName().equalsIgnoreCase("PSM") && ((urlaub == null) ||
               !urlaub.getPerson_2().equals(launcher.getRechteUser())))
            {
                // Gleitzeit and Urlaub use the colour passed in by the caller; the other
                // categories choose their own colour and ignore it.
                if (urlaub.getAbwesenheitsartAnTag().isGleitzeit())
                {
                    if (isSelected)
                    {
                        setBackground(color.darker());
                    }
                    else
                    {
                        setBackground(color);
                    }
                }
                else if (!urlaub.getAbwesenheitsartAnTag().isUrlaub())
                {    
                    // A business trip uses the colour configured on its absence type when there is
                    // one; otherwise it uses the general business-trip colour.
                    if (urlaub.getAbwesenheitsartAnTag().equals(aat_dienstReise))
                	{
                    	ColorWrapper colorWrapper = aat_dienstReise.getFarbeAsColor();
                    	if(colorWrapper != null)
                    	{
                    		if (isSelected)
                    		{
                    			setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()).darker());
                    		}
                    		else
                    		{
                    			setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()));
                    		}
                    	}
                    	else
                    	{
	                        if (isSelected)
	                        {
	                            setBackground(colors.getCDienstreise().darker());
	                        }
	                        else
	                        {
	                            setBackground(colors.getCDienstreise());
	                        }    
                    	}      
                	}
                    else if (urlaub.getAbwesenheitsartAnTag().equals(aat_zeitausgleichAusMehrarbeit))
                    {
                        // Overtime compensation works the same way, falling back to the general
                        // absence colour.
                        ColorWrapper colorWrapper = aat_zeitausgleichAusMehrarbeit.getFarbeAsColor();
                        if(colorWrapper != null)
                        {
                            if (isSelected)
                            {
                                setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()).darker());
                            }
                            else
                            {
                                setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()));
                            }
                        }
                        else
                        {
                            if (isSelected)
                            {
                                setBackground(colors.getCAbwesend().darker());
                            }
                            else
                            {
                                setBackground(colors.getCAbwesend());
                            }
                        }
                    }
					else
					{
                        // Any other non-vacation type is shown in the general absence colour,
                        // whatever colour the caller passed.
                        if (isSelected)
                        {
                            setBackground(colors.getCAbwesend().darker());
                        }
                        else
                        {
                            setBackground(colors.getCAbwesend());
                        }						
					}
                }
                else
                {
                    if (isSelected)
                    {
                        setBackground(color.darker());
                    }
                    else
                    {
                        setBackground(color);
                    }
                }
            }
            else
            {
                // For a null module, the PSM module or the user's own entry, the absence type's
                // configured colour takes precedence and the caller's colour is only the fallback.
                ColorWrapper colorWrapper = urlaub.getAbwesenheitsartAnTag().getFarbeAsColor();            
                if(colorWrapper != null)
                {
                	if (isSelected)
                	{
                		setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()).darker());
                	}
                	else
                	{
                		setBackground(new Color(colorWrapper.getRed(), colorWrapper.getGreen(),colorWrapper.getBlue()));
                	}
                }
                else
                {
	                if (isSelected)
	                {
	                    setBackground(color.darker());
	                }
	                else
	                {
	                    setBackground(color);
	                }
                }
            }
        }

        // The outline shape depends only on where date lies within the entry's range; the time
        // part is compared with DateUtil.equals.
        if (urlaub != null)
        {
            // Read after painting, so the outline follows the background this call just set, or
            // the old one if the rating check skipped painting.
            Color col = getBackground().darker().darker();

            // For an entry from Monday to Wednesday: Monday gets the start outline, Tuesday the
            // centre, Wednesday the end; an entry that starts and ends on the same day gets the
            // full outline.
            if (DateUtil.equals(urlaub.getDatumVon(), urlaub.getDatumBis()))
            {
                return fullBorder(col);
            }
            else if (DateUtil.equals(urlaub.getDatumVon(), date))
            {
                return startBorder(col);
            }
            else if (DateUtil.equals(urlaub.getDatumBis(), date))
            {
                return endBorder(col);
            }
            else
            {
                return centerBorder(col);
            }
        }

        return null;
    }

    public void setUrlaubZurKenntis(boolean urlaubZurKenntis)
    {
        this.urlaubZurKenntis = urlaubZurKenntis;
    }

    public void setWochenEnd1(boolean wochenEnd1)
    {
        this.wochenEnd1 = wochenEnd1;
    }

    public void setWochenEnd2(boolean wochenEnd2)
    {
        this.wochenEnd2 = wochenEnd2;
    }

    public void setZeitausgleichAusMehrarbeit(boolean zeitausgleich)
    {
        this.zeitausgleichAusMehrarbeit = zeitausgleich;
    }

    /**
     * Builds top, bottom and left lines for the first day of an entry, leaving the right side open
     * toward the next cell.
     */
    private Border startBorder(Color col)
    {
        Border startBorder;
        startBorder = startBorders.get(col);

        if (startBorder == null)
        {
            startBorder = new MatteBorder(1, 1, 1, 0, col.darker());
            startBorders.put(col, startBorder);
        }

        return startBorder;
    }

	/**
	 * The cancellation flags are stored and returned here; setBorderStorno does not read them.
	 */
	public void setStornierungBeantragt(boolean stornierungBeantragt) {
		this.stornierungBeantragt = stornierungBeantragt;
	}

	public void setStornierungGenehmigt(boolean stornierungGenehmigt) {
		this.stornierungGenehmigt = stornierungGenehmigt;
	}

	public void setStornierungAbgelehnt(boolean stornierungAbgelehnt) {
		this.stornierungAbgelehnt = stornierungAbgelehnt;
	}

	public boolean isStornierungAbgelehnt() {
		return stornierungAbgelehnt;
	}

	public boolean isStornierungBeantragt() {
		return stornierungBeantragt;
	}

	public boolean isStornierungGenehmigt() {
		return stornierungGenehmigt;
	}
}
