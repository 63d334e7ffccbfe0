/*
 * Edits one Breaks record through four duration spinners: start, end, deduction threshold ("Abzug
 * ab") and break length. Each spinner's listener writes the chosen value straight into the model.
 * Start and end changes also run calculateDifference, which reports the order of the two times
 * through the ModuleInterface, caps the length spinner at the window between them and notifies the
 * registered PauseListeners. setModel must be called before the user edits anything, because the
 * listeners write to the current model. Whether each spinner is usable depends on two switches:
 * the pause type given to setModel and the general state set by setEnabled.
 */
package de.belnevex.emps.zem;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Show one Break in a Dailymodel
 */
public class JSPMiniBreak extends JPanel implements UIKonstanten {
	/**
	 * Pause type from the constructor, replaced by each setModel call; a null type disables all
	 * four spinners.
	 */
	private IDailymodel.PausenTyp pausenTyp;
	private final Color theColor;

	private final ModuleInterface moduleInterface;

    private final Translator dict;
    private final MeisGraphic meisGraphic;
    private final LauncherInterface launcher;

    /**
     * The break being edited; assigned only through setModel.
     */
    private Breaks theModel;

    private MyJxDurationSpinnerPanel jxBreaksDuration;
    private MyJxDurationSpinnerPanel jTPausenAbzug;
    private MyJxDurationSpinnerPanel jTPausenEnde;
    private MyJxDurationSpinnerPanel jTPausenStart;
    
    
    
    
    /**
     * A spinner is enabled only when both flags are true. Both start false, so each spinner stays
     * disabled until setEnabled(true) and setMyEnabled(true) have both been called. For example,
     * setMyEnabled(true) followed by setEnabled(false) leaves it disabled, and a later
     * setEnabled(true) enables it.
     */
    class MyJxDurationSpinnerPanel extends JxDurationSpinnerPanel {

    	private boolean enableWeilNichtBenutzt;
    	private boolean enableWegenPausenTyp;

    	public MyJxDurationSpinnerPanel(String label, Translator dict, MeisGraphic meisGraphic, Component component) {
    		// Uses the enclosing panel's launcher, which the outer constructor assigns before
    		// initialize creates these spinners.
    		super(label, launcher, dict, meisGraphic, component);
    	}

    	@Override
    	public void setEnabled(boolean b) {
    		enableWeilNichtBenutzt = b;
    		super.setEnabled(enableWeilNichtBenutzt && enableWegenPausenTyp);
    	}

    	public void setMyEnabled(boolean b) {
    		enableWegenPausenTyp = b;
    		super.setEnabled(enableWeilNichtBenutzt && enableWegenPausenTyp);	
    	}
    	
    }
    
    public JSPMiniBreak(ModuleInterface moduleInterface, LauncherInterface launcher, Color color, IDailymodel.PausenTyp pausenTyp) {
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.pausenTyp = pausenTyp;
        dict = launcher.getTranslator();
        meisGraphic = launcher.getGraphic();
        theColor = color;
		initialize();
	}

    private void initialize() {

        setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Pausenbeginn/ende")));

        jTPausenStart = new MyJxDurationSpinnerPanel(dict.translate("Von"), dict, meisGraphic, null);
        jTPausenEnde = new MyJxDurationSpinnerPanel(dict.translate("Bis"), dict, meisGraphic, null);
        jTPausenAbzug = new MyJxDurationSpinnerPanel(dict.translate("Abzug ab"), dict, meisGraphic, null);
        jTPausenAbzug.setToolTipText(dict.translate("Arbeitet eine Person weniger als diese Zeit, so wird die Pause nicht angerechnet"));

        // Start, end and threshold spinners range from 0 to 1439, on the same minute scale that
        // setModel feeds in via getMinutenAbsolut.
        jTPausenStart.setStart(new Duration(0));
        jTPausenStart.setEnd(new Duration(1439));
        jTPausenEnde.setStart(new Duration(0));
        jTPausenEnde.setEnd(new Duration(1439));
        jTPausenAbzug.setStart(new Duration(0));
        jTPausenAbzug.setEnd(new Duration(1439));

        // Copies the chosen start into the model, or null when cleared, then rechecks it against
        // the current end.
        jTPausenStart.addDurationListener( new DurationListener(){
			public void itemGotSelected(Duration from) {
				if (from!=null) {
					theModel.setStart(new TimeUtil(from.getMilliSekundenAbsolut(),1));
				}
				else {
					theModel.setStart(null);
				}
				calculateDifference(from, jTPausenEnde.getDuration());
			}
        });
        // The threshold only updates the model; it triggers no validation and no listener call.
        jTPausenAbzug.addDurationListener( new DurationListener(){
			public void itemGotSelected(Duration uhrzeit) {
				if (uhrzeit!=null) {
					theModel.setAbzugAb(new TimeUtil(uhrzeit.getMilliSekundenAbsolut(),1));
				}
				else {
					theModel.setAbzugAb(null);
				}
			}
        });
        jTPausenEnde.addDurationListener( new DurationListener(){
			public void itemGotSelected(Duration ende) {
				if (ende!=null) {
					theModel.setEnde(new TimeUtil(ende.getMilliSekundenAbsolut(),1));
				}
				else {
					theModel.setEnde(null);
				}
				calculateDifference(jTPausenStart.getDuration(),ende);
			}
        });

        // Break length spinner; its upper bound is later narrowed to the start–end window or to
        // the threshold, depending on pause type.
        jxBreaksDuration = new MyJxDurationSpinnerPanel(dict.translate("Pausendauer"), dict, meisGraphic, null);
        jxBreaksDuration.setStart(Duration.ZERO_DURATION);
        jxBreaksDuration.setEnd(new Duration(1439));
        jxBreaksDuration.addDurationListener(new DurationListener(){
			public void itemGotSelected(Duration timeutil) {
				// Length changes go to the model without validation or listener notification.
				theModel.setDauer(timeutil);
			}
        });
        
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;
        // Columns: a 23-pixel color swatch, start, end, a filling gap and the length spinner; the
        // threshold spinner sits in the second row under start.
        double[][] size = {{23,p,p,f,p},
				           {p,p}};
		setLayout(new JxTableLayout(size));
		add(getColorJPanel(theColor) ,"0,0");
		add(jTPausenStart		,"1,0");
		add(jTPausenEnde		,"2,0");
		add(jxBreaksDuration	,"4,0");
		add(jTPausenAbzug		,"1,1");
	}

    protected void calculateDifference(Duration from, Duration ende) {
    	// Only when both times are set are they compared and the length bound changed; listeners
    	// are notified in either case.
    	if ( (from != null) && (ende != null)) {
    		if (from.getMinutenAbsolut() > ende.getMinutenAbsolut()) {
    			moduleInterface.setTextError(dict.translate("Pausenbeginn > Pausenende"));
    		}
    		else if (from.getMinutenAbsolut() == ende.getMinutenAbsolut()) {
    			moduleInterface.setTextError(dict.translate("Pausenbeginn = Pausenende!"));
    		}
    		else {
    			moduleInterface.setTextOk(dict.translate("Pausenzeit gesetzt von " + from.getName() + " - " + ende.getName()));
    		}

    		// Example: start 720 and end 750 minutes give 30, so the length spinner can no longer
    		// go above 30 minutes. The bound is applied even after an error message has been
    		// shown.
    		long tmp = ende.getMinutenAbsolut() - from.getMinutenAbsolut();
    		Duration pausenZeitraum = new Duration(tmp);
    		jxBreaksDuration.setEnd(pausenZeitraum);

    		// Throws when no break has been set, and only after the spinner update above has
    		// already happened.
    		if (theModel == null) {
    			throw new RuntimeException("Pause muss erst angelegt werden");
    		}			
    	}
    	updateListeners(theModel);
	}



    public void setModel(Breaks breaks, IDailymodel.PausenTyp pausenTyp) {
    	this.theModel = breaks;
    	this.pausenTyp = pausenTyp;

    	// Clearing first also disables the length spinner, which the switch below re-enables for
    	// the pause types that use it.
    	setEmptyFields();

    	// Each model value is shown in minutes; a null value leaves its spinner empty.
    	if (theModel.getAbzugAb() != null) {
    		jTPausenAbzug.setDuration(new Duration(theModel.getAbzugAb().getMinutenAbsolut()));
    	} else {
    		jTPausenAbzug.setDuration((Duration)null);
    	}
    	TimeUtil start = theModel.getStart();
    	if (start != null) {
    		jTPausenStart.setDuration(new Duration(start.getMinutenAbsolut()));
    	} else {
    		jTPausenStart.setDuration((Duration)null);
    	}
    	TimeUtil ende = theModel.getEnde();
    	if (ende != null) {
    		jTPausenEnde.setDuration(new Duration(ende.getMinutenAbsolut()));
    	} else {
    		jTPausenEnde.setDuration((Duration)null);
    	}
    	jxBreaksDuration.setDuration(breaks.getDauer());

    	// Caps the length at the start–end window whatever the pause type; the two after-work
    	// cases below may replace this bound with the threshold.
    	if ((ende != null) && (start != null)) {
			long tmp = ende.getMinutenAbsolut() - start.getMinutenAbsolut();
			Duration pausenZeitraum = new Duration(tmp);
			jxBreaksDuration.setEnd(pausenZeitraum);
    	}

    	if(pausenTyp != null) {
    	   switch(pausenTyp) {
    	   // Fixed pause: only start and end are editable, and the length follows from them.
    	   case FestePause:
				jTPausenStart.setMyEnabled(true);
    			jTPausenEnde.setMyEnabled(true);
    			jTPausenAbzug.setMyEnabled(false);
    			jxBreaksDuration.setMyEnabled(false);
    	    	if ((ende != null) && (start != null)) {
    				long tmp = ende.getMinutenAbsolut() - start.getMinutenAbsolut();
    				Duration pausenZeitraum = new Duration(tmp);
    				jxBreaksDuration.setEnd(pausenZeitraum);
    	    	}
    			break;
    	   // Pause within a period: start and end bound the window, and the length inside it is
    	   // editable as well.
    	   case PauseInnerhalbZeitraum:
				jTPausenStart.setMyEnabled(true);
    			jTPausenEnde.setMyEnabled(true);
    			jTPausenAbzug.setMyEnabled(false);
    			jxBreaksDuration.setMyEnabled(true);			
    	    	if ((ende != null) && (start != null)) {
    				long tmp = ende.getMinutenAbsolut() - start.getMinutenAbsolut();
    				Duration pausenZeitraum = new Duration(tmp);
    				jxBreaksDuration.setEnd(pausenZeitraum);
    	    	}
    			break;    	   
    	   // Pause after working time: start and end are disabled, threshold and length are
    	   // editable, and the length is capped by the threshold when one is set.
    	   case PauseNachArbeitszeit:
				jTPausenStart.setMyEnabled(false);
    			jTPausenEnde.setMyEnabled(false);
    			jTPausenAbzug.setMyEnabled(true);
    			jxBreaksDuration.setMyEnabled(true);
    			
    			if(theModel.getAbzugAbAsDuration() != null) {
    				jxBreaksDuration.setEnd(theModel.getAbzugAbAsDuration());
    			}
    			
    			break;
    	   // Same settings as the previous case.
    	   case PauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen:
				jTPausenStart.setMyEnabled(false);
    			jTPausenEnde.setMyEnabled(false);
    			jTPausenAbzug.setMyEnabled(true);
    			jxBreaksDuration.setMyEnabled(true);
    			
    			if(theModel.getAbzugAbAsDuration() != null) {
    				jxBreaksDuration.setEnd(theModel.getAbzugAbAsDuration());
    			}
    			
    			break;
    	   }
    	}
   	    else {
			jTPausenStart.setMyEnabled(false);
			jTPausenEnde.setMyEnabled(false);
			jTPausenAbzug.setMyEnabled(false);
			jxBreaksDuration.setMyEnabled(false);

   	   }
    }

    public void setEmptyFields(){
		jTPausenStart.setDuration((Duration)null);
		jTPausenEnde.setDuration((Duration)null);
		jTPausenAbzug.setDuration((Duration)null);
		jxBreaksDuration.setDuration((Duration)null);
		jxBreaksDuration.setMyEnabled(false);
	}

	/**
	 * Builds the colored marker: a bevelled 23x23 panel in the break's color, below a blank label
	 * row.
	 */
	private JPanel getColorJPanel(Color color) {
    	// JPanel2-Rand um JPanel1
		JPanel ppp = new JPanel();
		ppp.setBackground(color);
		ppp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		JPanel jtmp = new JPanel();
		double[][] tmpsize = { {23}, {TableLayout.PREFERRED,23}};
		jtmp.setLayout(new TableLayout(tmpsize));
		jtmp.add(new JLabel(" "),"0,0");
		jtmp.add(ppp,"0,1");
		return jtmp;
	}

    private final Vector<PauseListener> listeners = new Vector<PauseListener>();

    /**
     * Each registered listener receives itemChanged with the given break, in registration order.
     */
    void updateListeners(Breaks theBreak){
    	for(Iterator<PauseListener> iter = listeners.iterator(); iter.hasNext();){
    		(iter.next()).itemChanged(theBreak);
    	}
    }

	public void addPauseListener(PauseListener l) {
		listeners.add(l);
	}

	public void removePauseListener(PauseListener l) {
		listeners.remove(l);
	}

	@Deprecated
	public void setPausendauerSpinnerEnabled(boolean b) {
	}

	public IDailymodel.PausenTyp getPausenTyp() {
		return pausenTyp;
	}

	@Override
	public void setEnabled(boolean enabled) {
		jTPausenStart.setEnabled(enabled);
		jTPausenEnde.setEnabled(enabled);
		jTPausenAbzug.setEnabled(enabled);
		jxBreaksDuration.setEnabled(enabled);
	}
}
