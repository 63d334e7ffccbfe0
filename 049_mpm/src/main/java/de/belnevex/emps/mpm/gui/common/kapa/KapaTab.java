/*
 * Shows a capacity histogram for the selected project node, with a switchable time-axis header
 * above it and a toolbar on top. Everything is built lazily: the first non-null element passed to
 * setCurrentElement triggers init, which creates the toolbar, the scroll pane, the raster and the
 * five header cards, and then switches to month view. Element changes and view switches run the
 * same update sequence. It sets the raster's run time and work-day model, reloads the capacity
 * model for the current resolution, and refreshes the run time and work-day model of all five
 * header strips. The public view methods queue their switch through ThreadOMatic, while the
 * set...Ansicht methods apply a view at once.
 */
package de.belnevex.emps.mpm.gui.common.kapa;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.model.kapa.ProjektKapaModel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.MpmGuiRunnable;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.SystemColor;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.swing.JViewport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KapaTab extends JMABPanel implements Zeitachse {
    private static final Logger log = LoggerFactory.getLogger(KapaTab.class);

    private AbrechnungsEinheit abrechnungsEinheit;
    private HistogramRaster histogrammRaster;
    /**
     * Null until setCurrentElement first receives a non-null node; that transition is what builds
     * the whole panel.
     */
    private ProjektKnoten currentElement;
    private ProjektKapaModel kapaModel;
    private JMABScrollPane histogrammScroll;
    private Tagesleiste kopfleisteTag;
    private Monatsleiste kopfleisteMonat;
    private Quartalsleiste kopfleisteQuartal;
    private Jahresleiste kopfleisteJahr;
    private Wochenleiste kopfleisteWoche;
    private JMABPanel ganttHeaderMonat;
    private KapaToolBarPanel toolBarPanel;
    private CardLayout kopfleistenCL;
    /**
     * Card panel holding the five header strips, each registered under its component name so
     * kopfleistenCL can show it by name.
     */
    private JMABPanel kopfleistenPanel;

    private final LauncherInterface launcher;
	
	/**
	 * Builds no components; layout and children are created on the first setCurrentElement call
	 * with a non-null element.
	 */
	public KapaTab() {
		super(Dispatcher.getInstance().getLauncher());
		launcher = Dispatcher.getInstance().getLauncher();
	}
		
	private void init() {
		setLayout(new BorderLayout());
		// Obere Symbolleiste
		try {
			add(getToolbarPanel(), BorderLayout.NORTH);
			add(getHistogrammScroll(), BorderLayout.CENTER);
		} catch (Exception e) {
			if (e instanceof FileNotFoundException) {
				log.warn("FileNotFoundException: {}", e.getLocalizedMessage());
			} else {
				log.warn(e.getLocalizedMessage());
			}			
		}
	}		
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getGanttHeader().setEMPSModulAbbildId(id, args);
		getHistogrammScroll().setEMPSModulAbbildId(id, args);
		getToolbarPanel().setEMPSModulAbbildId(id, args);
		getKopfleistenPanel().setEMPSModulAbbildId(id, args);
	}
		
	private KapaToolBarPanel getToolbarPanel() {
		if(toolBarPanel == null) {
			toolBarPanel = new KapaToolBarPanel(this);
		}
		return toolBarPanel;
	}
	
	public void setCurrentElement(ProjektKnoten elem) {
		// True only while no element has been set yet, so init and the initial month view run once
		// per transition from null.
		boolean firstCall = (currentElement == null) ? true : false;
		// Reference comparison: passing the current element again does nothing, and a first call
		// with null does nothing either because null equals the initial field value.
		if (currentElement != elem) {
			currentElement = elem;
			if (firstCall) {
				init();
			}
			// Runs before setMonatsAnsicht so the raster and headers already carry the element's
			// run time when the month view is applied.
			doUpdate();
			if (firstCall) {              
	            //Monatsansicht aktivieren
	            setMonatsAnsicht();
	            revalidate();
	            //Scrollbar auf den heutigen Tag scrollen.
	            getHistogrammRaster().scrollRectToVisibleToday();            
	        }
		}
	}

	private void doUpdate() {
	    // Calling the getter here guarantees the raster exists before updateHistogrammRaster,
	    // which reads the field directly.
	    getHistogrammRaster().setWaiting(true);
        updateHistogrammRaster();
        updateKapaModel();
        updateKopfLeisten();
        // Unlike refreshKapa, an element change also scrolls back to today.
        getHistogrammRaster().scrollRectToVisibleToday();
        getHistogrammRaster().setWaiting(false);
	}
	
	private ProjektKnoten getProjektKnoten() {
        return currentElement;
    }
	
	private JMABScrollPane getHistogrammScroll() {
		if(histogrammScroll == null) {
			histogrammScroll = new JMABScrollPane(launcher, getHistogrammRaster());
			// Simple scroll mode repaints the whole viewport on each scroll instead of copying
			// pixels.
			histogrammScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			// As column header the time-axis strip scrolls horizontally together with the raster
			// but stays fixed vertically.
			histogrammScroll.setColumnHeaderView(getGanttHeader());
		}
		return histogrammScroll;
	}
	
	/**
	 * Entfernt die Leisten, ohne die Zeitlinien
	 */
	private void removeKopfleiste() {
		for (int i = 1; i < getGanttHeader().getComponentCount(); i++) {
			Component c = getGanttHeader().getComponent(i);
			if (! (c instanceof ZeitlinienPanel)) {
				getGanttHeader().remove(i--);
			}
		}
	}

	/**
	 * Each view setter pairs a raster resolution with its header card: 1 day, 2 week, 3 month, 4
	 * quarter, 5 year. The kopfleistenCL field is read before getKopfleistenPanel() is evaluated,
	 * so init must already have created the card layout.
	 */
	public void setWochenAnsicht() {
		getHistogrammRaster().setAufloesung(2);
		kopfleistenCL.show(getKopfleistenPanel(), getKopfleisteWoche().getName());
		refreshKapa();
	}
	
	public void setJahresAnsicht() {
        getHistogrammRaster().setAufloesung(5);
        kopfleistenCL.show(getKopfleistenPanel(), getKopfleisteJahr().getName());
        refreshKapa();
    }
	
	public void setQuartalsAnsicht() {
        getHistogrammRaster().setAufloesung(4);
        kopfleistenCL.show(getKopfleistenPanel(), getKopfleisteQuartal().getName());
        refreshKapa();
    }

	public void setMonatsAnsicht() {		
	    getHistogrammRaster().setAufloesung(3);
	    kopfleistenCL.show(getKopfleistenPanel(), getKopfleisteMonat().getName());
        refreshKapa();
	}
	
	public void setTagesAnsicht() {
        getHistogrammRaster().setAufloesung(1);
        kopfleistenCL.show(getKopfleistenPanel(), getKopfleisteTag().getName());
        refreshKapa();
    }
	
	private JMABPanel getGanttHeader() {
		if (ganttHeaderMonat == null) {
			// Wraps the card panel in a BorderLayout panel that serves as the scroll pane's column
			// header.
			ganttHeaderMonat = new JMABPanel(launcher, new BorderLayout());
			ganttHeaderMonat.add(getKopfleistenPanel(), BorderLayout.CENTER);
		}
		return ganttHeaderMonat;
	}
	
	private JMABPanel getKopfleistenPanel() {
		if(kopfleistenPanel == null) {
			kopfleistenPanel = new JMABPanel(launcher);
			kopfleistenPanel.setLayout(getKopfleistenCL());
			kopfleistenPanel.add(getKopfleisteTag(), getKopfleisteTag().getName());
			kopfleistenPanel.add(getKopfleisteWoche(), getKopfleisteWoche().getName());
			kopfleistenPanel.add(getKopfleisteMonat(), getKopfleisteMonat().getName());
			kopfleistenPanel.add(getKopfleisteQuartal(), getKopfleisteQuartal().getName());
			kopfleistenPanel.add(getKopfleisteJahr(), getKopfleisteJahr().getName());
			// Month is the initial card, matching the raster's initial resolution 3 and the
			// preselected month toggle button in the toolbar.
			getKopfleistenCL().show(kopfleistenPanel, getKopfleisteMonat().getName());
		}
		return kopfleistenPanel;
	}
	
	private CardLayout getKopfleistenCL() {
		if(kopfleistenCL == null) {
			kopfleistenCL = new CardLayout();
		}
		return kopfleistenCL;
	}
	
	/**
	 * Same sequence as doUpdate but without scrolling to today. The header is hidden, revalidated
	 * and shown again so Swing lays it out anew after a card switch.
	 */
	private void refreshKapa() {
	    getHistogrammRaster().setWaiting(true);
        getGanttHeader().setVisible(false);
        getGanttHeader().revalidate();
	    getGanttHeader().setVisible(true);
        updateHistogrammRaster();
        updateKapaModel();
        updateKopfLeisten();
	    getHistogrammRaster().setWaiting(false);
	}
	
    /**
     * Each strip gets the work-day model current at creation time; updateKopfLeisten later
     * replaces it and sets the run time.
     */
    private Wochenleiste getKopfleisteWoche() {
        if (kopfleisteWoche == null) {
            kopfleisteWoche = new Wochenleiste(
                    getCurrentWdm(), 
                    launcher.getTranslator());
            kopfleisteWoche.setBackground(SystemColor.window);
            kopfleisteWoche.setName("KopfleisteWoche");
        }
        return kopfleisteWoche;
    }
    
    private Jahresleiste getKopfleisteJahr() {
        if(kopfleisteJahr == null) {
            kopfleisteJahr = new Jahresleiste(
                    getCurrentWdm(), 
                    launcher.getTranslator()); 
            kopfleisteJahr.setBackground(SystemColor.window);
            kopfleisteJahr.setName("KopfleisteJahr");
        }
        return kopfleisteJahr;
    }

    private Quartalsleiste getKopfleisteQuartal() {
        if(kopfleisteQuartal == null) {
            kopfleisteQuartal = new Quartalsleiste(getCurrentWdm(), launcher.getTranslator()); 
            kopfleisteQuartal.setBackground(SystemColor.window);
            kopfleisteQuartal.setName("KopfleisteQuartal");
        }
        return kopfleisteQuartal;
    }
	
	private Monatsleiste getKopfleisteMonat() {
		if (kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(
			        getCurrentWdm(), 
			        launcher.getTranslator());
			kopfleisteMonat.setBackground(SystemColor.window);
			kopfleisteMonat.setName("KopfleisteMonat");
		}
		return kopfleisteMonat;
	}

	private Tagesleiste getKopfleisteTag() {
        if(kopfleisteTag == null) {
            kopfleisteTag = new Tagesleiste(
                    getCurrentWdm(), 
                    launcher.getTranslator());
            kopfleisteTag.setBackground(SystemColor.LIGHT_GRAY);
            kopfleisteTag.setName("KopfleisteTag");
        }
        return kopfleisteTag;
    }
	
	protected HistogramRaster getHistogrammRaster() {
		if(histogrammRaster == null) {
			histogrammRaster = new HistogramRaster(
					Dispatcher.getInstance().getMainGui().getFrame(),
			        getCurrentWdm(),
			        launcher,
					getAbrechnungsEinheit(), 
					Dispatcher.getTableId(this, "KapaTabPrjAp"));
			// Starts at resolution 3, the month view, in step with the initially shown month card.
			histogrammRaster.setStackedMode(true);
			histogrammRaster.setAufloesung(3);
			// Vorläufige Laufzeit: ein Jahr ab dem 1. Januar des aktuellen Jahres
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_YEAR, 1);
			DateUtil start = new DateUtil(cal.getTime());
			cal.add(Calendar.YEAR, 1);
			histogrammRaster.setLaufzeit(new DateUtil[] { start, new DateUtil(cal.getTime()) });
			// The capacity model is attached once here; updateKapaModel later refills it instead
			// of replacing it.
			histogrammRaster.setModel(getKapaModel());
		}
		return histogrammRaster;
	}

	/**
	 * Walks up the parents from the current node to the first ProjektElement and returns that
	 * element's root. For an Ordnungsknoten no walk happens, so the result is null unless the node
	 * itself is a ProjektElement. It also returns null when no ancestor qualifies or no element is
	 * set.
	 */
	private ProjektElement getRootPSE() {
		ProjektElement elem = null;
		ProjektKnoten knoten = currentElement;
		if (!(knoten instanceof Ordnungsknoten)) {
			while (knoten != null && !(knoten instanceof ProjektElement)) {
		            knoten = knoten.getParent();
			}
		}
		if ( knoten instanceof ProjektElement ) {
			elem = (ProjektElement) knoten;
		}
		if (elem == null) {
			return null;
		}
		return elem.getRootElement();
	}

    /**
     * Resolves the work-day model in three steps: the root project's site from the data server,
     * then the logged-in person's model, then an inline stub. The result is therefore never null,
     * and each call repeats the lookup.
     */
    private WorkingDayModel getCurrentWdm() {
        WorkingDayModel ret = null;
        ProjektElement rootPSE = getRootPSE(); 
        if (rootPSE != null) {
            ret = ProjektStandortHelper.getProjektStandort(rootPSE, launcher.getDataserver());
        }
        if ( ret == null ) {
            ret = launcher.getLoginPerson().getWorkingDayModel();
        }
        if ( ret == null ) {
            // Fallback stub: every day has type 0, no day is a working day, working-day counts are
            // 0, and summaries are empty.
            ret = new WorkingDayModel() {
                public int getDayType(DateUtil date) {
                    return 0;
                }

                public String getBankHolidayName(DateUtil date) {
                    return "";
                }

                @Override
                public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
                    return 0;
                }

                public boolean isWorkingDay(DateUtil date) {
                    return false;
                }

                public int getWochenendTag1(DateUtil date) {
                    return 0;
                }

                public int getWochenendTag2(DateUtil date) {
                    return 0;
                }

                public List<List> getSummary(DateUtil start, DateUtil ende,
                        boolean createToolTips) {
                    return Collections.EMPTY_LIST;
                }

                public Urlaub getAbwesenheit(DateUtil date) {
                    return null;
                }
                
            };
        }
        return ret;
    }
    
	private void updateKopfLeisten() {
	    if (getCurrentWdm() != null) {
		    getKopfleisteTag().setWorkingDays(getCurrentWdm());
		    getKopfleisteWoche().setWorkingDays(getCurrentWdm());
		    getKopfleisteMonat().setWorkingDays(getCurrentWdm());
            getKopfleisteQuartal().setWorkingDays(getCurrentWdm());
            getKopfleisteJahr().setWorkingDays(getCurrentWdm());
	    }
	    if (currentElement != null) {
		    // Header run time comes from the root project when one exists, otherwise from the
		    // selected node itself; updateHistogrammRaster has no such fallback.
		    DateUtil start = getRootPSE() != null ? getRootPSE().getRealDatumStart() : currentElement.getRealDatumStart();
		    DateUtil end = getRootPSE() != null ? getRootPSE().getRealDatumEnde() : currentElement.getRealDatumEnde();
		    getKopfleisteTag().setLaufzeit(new DateUtil[] { start, end });
		    getKopfleisteWoche().setLaufzeit(new DateUtil[] { start, end });
		    getKopfleisteMonat().setLaufzeit(new DateUtil[] { start, end });
            getKopfleisteQuartal().setLaufzeit(new DateUtil[] { start, end });
            getKopfleisteJahr().setLaufzeit(new DateUtil[] { start, end });
		}
	}
	
	/**
	 * Passes the raster's current resolution, so the model has to be reloaded after every
	 * setAufloesung; the view setters do this through refreshKapa.
	 */
	private void updateKapaModel() {
		if (getProjektKnoten() != null) {
			getKapaModel().setElement(getHistogrammRaster().getAufloesung(), getProjektKnoten(), launcher.getColors());
		}
	}
	
    /**
     * Without a root project element the raster keeps its previous run time and work-day model,
     * such as the one-year default set at creation.
     */
    private void updateHistogrammRaster() {	        
        ProjektKnoten projektKnoten = getRootPSE();
        if (projektKnoten != null) {
            histogrammRaster.setWorkingDays(getCurrentWdm());
            histogrammRaster.setLaufzeit(new DateUtil[] { projektKnoten.getRealDatumStart(), projektKnoten.getRealDatumEnde() });
        }
    }
    
	private ProjektKapaModel getKapaModel() {
		if (kapaModel == null) {
			kapaModel = new ProjektKapaModel(
					launcher.getDataserver(), 
					launcher.getTranslator());
		}
		return kapaModel;
	}

	/**
	 * Created once and cached. The module property string is turned into bytes and read back as a
	 * serialized AbrechnungsEinheit. A missing property or any failure while reading leaves the
	 * field null, which selects the hourly default below.
	 */
	public AbrechnungsEinheit getAbrechnungsEinheit() {
		if (abrechnungsEinheit == null) {
			String property = launcher.getPropertiesForModule("PJM").getProperty("kapaEinheit");
			if (property != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(property.getBytes());
					ObjectInputStream objectIn = new ObjectInputStream(bais);
					abrechnungsEinheit = (AbrechnungsEinheit) objectIn.readObject();
				} catch (Exception e) {
					// abrechnungsEinheit bleibt null, dann wird die Standardeinheit (Stunden) verwendet
				}
			}
			if (abrechnungsEinheit == null) {
			    abrechnungsEinheit = new AbrechnungsEinheit() {
				    public float getAufloesung() {
				        // 1000 ms * 60 * 60 = 3,600,000 ms, i.e. one hour per unit, labelled "h".
				        return 1000*60*60;
				    }
	                public String getKurzBezeichnung() {
	                    return "h";
	                }
				};
			}
		}
		return abrechnungsEinheit; 
	}
	
	// Die Runnables führen die Umschaltung nur aus, wenn inzwischen keine neuere Anfrage eingereicht wurde.
	private final MpmGuiRunnable tagesAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if ( myIndex >= ThreadOMatic.getCurrentIndex() ) {
				setTagesAnsicht();
			}
		}
	};
	
	private final MpmGuiRunnable wochenAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if ( myIndex >= ThreadOMatic.getCurrentIndex() ) {
				setWochenAnsicht();
			}
		}
	};
	
	private final MpmGuiRunnable monatsAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if ( myIndex >= ThreadOMatic.getCurrentIndex() ) {
				setMonatsAnsicht();
			}
		}
	};
	
	private final MpmGuiRunnable quartalsAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if ( myIndex >= ThreadOMatic.getCurrentIndex() ) {
				setQuartalsAnsicht();
			}
		}
	};
	
	private final MpmGuiRunnable jahresAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if ( myIndex >= ThreadOMatic.getCurrentIndex() ) {
				setJahresAnsicht();
			}
		}
	};
	
	/**
	 * Public entry points do not switch directly: they queue the shared runnable for the view with
	 * ThreadOMatic, and the switch happens only when its index check passes.
	 */
	public void tagesAnsicht() {
		ThreadOMatic.submit(tagesAnsichtRunnable);
	}
	
	public void monatsAnsicht() {
		ThreadOMatic.submit(monatsAnsichtRunnable);
	}
	
	public void quartalsAnsicht() {
		ThreadOMatic.submit(quartalsAnsichtRunnable);
	}
	
	public void jahresAnsicht() {
		ThreadOMatic.submit(jahresAnsichtRunnable);
	}
	
	public void wochenAnsicht() {
		ThreadOMatic.submit(wochenAnsichtRunnable);
	}
}
