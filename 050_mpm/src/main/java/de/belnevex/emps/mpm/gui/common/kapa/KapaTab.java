/*
 * Shows a capacity histogram for a selected project node, with a tool bar above and a scroll pane
 * whose column header switches among day, week, month, quarter and year time bars. The constructor
 * builds nothing: the first setCurrentElement call runs init, which creates the tool bar,
 * histogram raster, scroll pane and header cards through their lazy getters, then loads the data
 * and shows the month view. Each refresh takes one working-day model and one date range, from the
 * root project element when one is found, and passes them to the raster and to every header bar.
 * It then loads the capacity model at the raster's current resolution. The public *Ansicht methods
 * submit the view change to ThreadOMatic, and its runnables call the matching set*Ansicht method.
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
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.swing.JViewport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KapaTab extends JMABPanel implements Zeitachse {
	private static final Logger log = LoggerFactory.getLogger(KapaTab.class);

	/**
	 * Resolved on first use by getAbrechnungsEinheit, from the PJM module property or the hourly
	 * default, and then kept for the lifetime of the tab.
	 */
	private AbrechnungsEinheit abrechnungsEinheit;

	private HistogramRaster histogrammRaster;
	/**
	 * Stays null until the first setCurrentElement call; setCurrentElement uses that null to
	 * decide whether the layout still has to be built.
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
	private JMABPanel kopfleistenPanel;
	private final LauncherInterface launcher;


	/**
	 * Only stores the launcher; no child component exists until setCurrentElement first receives
	 * an element.
	 */
	public KapaTab() {
		super(Dispatcher.getInstance().getLauncher());
		this.launcher = Dispatcher.getInstance().getLauncher();
	}

	/**
	 * Building the scroll pane also creates the raster, the header panel and the CardLayout, so
	 * every set*Ansicht method depends on init (or setEMPSModulAbbildId) having run first.
	 */
	private void init() {
		setLayout(new BorderLayout());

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
		if (toolBarPanel == null) {
			toolBarPanel = new KapaToolBarPanel(this);
		}
		return toolBarPanel;
	}

	/**
	 * The compare is by reference, so passing the element that is already shown does nothing. On
	 * the first non-null element, the layout is built before the update, and the month view and
	 * scroll-to-today follow after it.
	 */
	public void setCurrentElement(ProjektKnoten currentElement) {
		boolean firstCall = this.currentElement == null;

		if (this.currentElement != currentElement) {
			this.currentElement = currentElement;

			if (firstCall) {
				init();
			}

			doUpdate();

			if (firstCall) {
				setMonatsAnsicht();
				revalidate();

				getHistogrammRaster().scrollRectToVisibleToday();
			}
		}
	}

	/**
	 * Calling getHistogrammRaster first creates the raster if needed. updateHistogrammRaster reads
	 * the field directly and would fail on a null raster. The waiting flag brackets the whole
	 * reload.
	 */
	private void doUpdate() {
		getHistogrammRaster().setWaiting(true);
		updateHistogrammRaster();
		updateKapaModel();
		updateKopfLeisten();
		getHistogrammRaster().scrollRectToVisibleToday();
		getHistogrammRaster().setWaiting(false);
	}

	private ProjektKnoten getProjektKnoten() {
		return currentElement;
	}

	private JMABScrollPane getHistogrammScroll() {
		if (histogrammScroll == null) {
			histogrammScroll = new JMABScrollPane(launcher, getHistogrammRaster());
			// Simple scroll mode repaints the whole viewport on each scroll, so the histogram and
			// its column header are redrawn together.
			histogrammScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			histogrammScroll.setColumnHeaderView(getGanttHeader());
		}
		return histogrammScroll;
	}

	/**
	 * Keeps index 0 and any ZeitlinienPanel, and removes every other header child. After a
	 * removal, i-- steps back so the component that moved into slot i is checked next.
	 */
	private void removeKopfleiste() {
		for (int i = 1; i < getGanttHeader().getComponentCount(); i++) {
			Component c = getGanttHeader().getComponent(i);
			if (!(c instanceof ZeitlinienPanel)) {
				getGanttHeader().remove(i--);
			}
		}
	}


	/**
	 * The resolution numbers pair with the header cards: 1 is day, 2 is week, 3 is month, 4 is
	 * quarter and 5 is year. The CardLayout field must already exist, which init ensures.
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


	/**
	 * The header panel is the scroll pane's column header, and its centre holds the card panel
	 * with the five time bars.
	 */
	private JMABPanel getGanttHeader() {
		if (ganttHeaderMonat == null) {
			ganttHeaderMonat = new JMABPanel(launcher, new BorderLayout());
			ganttHeaderMonat.add(getKopfleistenPanel(), BorderLayout.CENTER);
		}
		return ganttHeaderMonat;
	}

	/**
	 * Each bar is added under its own component name, so show() with getName() selects it. Month
	 * is the first card shown, matching the raster's default resolution 3.
	 */
	private JMABPanel getKopfleistenPanel() {
		if (kopfleistenPanel == null) {
			kopfleistenPanel = new JMABPanel(launcher);
			kopfleistenPanel.setLayout(getKopfleistenCL());
			kopfleistenPanel.add(getKopfleisteTag(), getKopfleisteTag().getName());
			kopfleistenPanel.add(getKopfleisteWoche(), getKopfleisteWoche().getName());
			kopfleistenPanel.add(getKopfleisteMonat(), getKopfleisteMonat().getName());
			kopfleistenPanel.add(getKopfleisteQuartal(), getKopfleisteQuartal().getName());
			kopfleistenPanel.add(getKopfleisteJahr(), getKopfleisteJahr().getName());
			getKopfleistenCL().show(kopfleistenPanel, getKopfleisteMonat().getName());
		}
		return kopfleistenPanel;
	}

	private CardLayout getKopfleistenCL() {
		if (kopfleistenCL == null) {
			kopfleistenCL = new CardLayout();
		}
		return kopfleistenCL;
	}

	/**
	 * Hiding, revalidating and reshowing the header makes it lay out again after the card switch.
	 * Unlike doUpdate, no scroll to today follows.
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
	 * Each bar is created with the working-day model that is current at creation time.
	 * updateKopfLeisten replaces that model on every refresh.
	 */
	private Wochenleiste getKopfleisteWoche() {
		if (kopfleisteWoche == null) {
			kopfleisteWoche = new Wochenleiste(getCurrentWdm(), launcher.getTranslator());
			kopfleisteWoche.setBackground(SystemColor.window);
			kopfleisteWoche.setName("KopfleisteWoche");
		}
		return kopfleisteWoche;
	}

	private Jahresleiste getKopfleisteJahr() {
		if (kopfleisteJahr == null) {
			kopfleisteJahr = new Jahresleiste(getCurrentWdm(), launcher.getTranslator());
			kopfleisteJahr.setBackground(SystemColor.window);
			kopfleisteJahr.setName("KopfleisteJahr");
		}
		return kopfleisteJahr;
	}

	private Quartalsleiste getKopfleisteQuartal() {
		if (kopfleisteQuartal == null) {
			kopfleisteQuartal = new Quartalsleiste(getCurrentWdm(), launcher.getTranslator());
			kopfleisteQuartal.setBackground(SystemColor.window);
			kopfleisteQuartal.setName("KopfleisteQuartal");
		}
		return kopfleisteQuartal;
	}

	private Monatsleiste getKopfleisteMonat() {
		if (kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(getCurrentWdm(), launcher.getTranslator());
			kopfleisteMonat.setBackground(SystemColor.window);
			kopfleisteMonat.setName("KopfleisteMonat");
		}
		return kopfleisteMonat;
	}

	private Tagesleiste getKopfleisteTag() {
		if (kopfleisteTag == null) {
			kopfleisteTag = new Tagesleiste(getCurrentWdm(), launcher.getTranslator());
			kopfleisteTag.setBackground(SystemColor.LIGHT_GRAY);
			kopfleisteTag.setName("KopfleisteTag");
		}
		return kopfleisteTag;
	}

	/**
	 * Created on first call with stacked mode and month resolution. It is bound to the shared
	 * ProjektKapaModel, so updateKapaModel changes what it draws.
	 */
	protected HistogramRaster getHistogrammRaster() {
		if (histogrammRaster == null) {
			histogrammRaster = new HistogramRaster(Dispatcher.getInstance().getMainGui().getFrame(), getCurrentWdm(), launcher, getAbrechnungsEinheit(), Dispatcher.getTableId(this, "KapaTabPrjAp"));
			histogrammRaster.setStackedMode(true);
			histogrammRaster.setAufloesung(3); //StandardMäßig eine Monatsanzeite

			// Default range before any element is set: with today in year Y, start is January 1 of
			// Y and end is January 1 of Y+1.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_YEAR, 1);
			DateUtil start = new DateUtil(cal.getTime());
			cal.add(Calendar.YEAR, 1);
			histogrammRaster.setLaufzeit(new DateUtil[]{start, new DateUtil(cal.getTime())});

			histogrammRaster.setModel(getKapaModel());
		}
		return histogrammRaster;
	}


	/**
	 * An Ordnungsknoten is not walked upward. For any other node, parents are followed until a
	 * ProjektElement is found. The result is that element's root, or null when no ProjektElement
	 * is reached.
	 */
	private ProjektElement getRootPSE() {
		ProjektElement elem = null;
		ProjektKnoten knoten = currentElement;
		if (!(knoten instanceof Ordnungsknoten)) {
			while (knoten != null && !(knoten instanceof ProjektElement)) {
				knoten = knoten.getParent();
			}
		}
		if (knoten instanceof ProjektElement) {
			elem = (ProjektElement) knoten;
		}
		if (elem == null) {
			return null;
		}
		return elem.getRootElement();
	}

	/**
	 * Tries three sources in order: the site of the root project element, then the logged-in
	 * person's working-day model, then a built-in model. The method therefore never hands back
	 * null.
	 */
	private WorkingDayModel getCurrentWdm() {
		WorkingDayModel ret = null;
		ProjektElement rootPSE = getRootPSE();
		if (rootPSE != null) {
			ret = ProjektStandortHelper.getProjektStandort(rootPSE, launcher.getDataserver());
		}
		if (ret == null) {
			ret = launcher.getLoginPerson().getWorkingDayModel();
		}
		if (ret == null) {
			// Fallback model: no day is a working day, the working-day count is 0, the holiday
			// name is empty, the summary is empty and no absence is found.
			ret = new WorkingDayModel() {
				public int getDayType(DateUtil d) {
					return 0;
				}

				public String getHolidayName(DateUtil d) {
					return "";
				}

				@Override
				public double getNumberOfWorkingDays(DateUtil startDat, DateUtil endDat) {
					return 0;
				}

				public boolean isWorkingDay(DateUtil d) {
					return false;
				}

				public int getWochenendTag1(DateUtil d) {
					return 0;
				}

				public int getWochenendTag2(DateUtil d) {
					return 0;
				}

				public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {
					return Collections.EMPTY_LIST;

				}

				public Urlaub getAbwesenheit(DateUtil date) {
					return null;
				};
			};
		}
		return ret;
	}

	/**
	 * All five bars get the same model and the same range, so a later card switch shows data that
	 * matches the raster without another update.
	 */
	private void updateKopfLeisten() {
		if (getCurrentWdm() != null) {
			getKopfleisteTag().setWorkingDays(getCurrentWdm());
			getKopfleisteWoche().setWorkingDays(getCurrentWdm());
			getKopfleisteMonat().setWorkingDays(getCurrentWdm());
			getKopfleisteQuartal().setWorkingDays(getCurrentWdm());
			getKopfleisteJahr().setWorkingDays(getCurrentWdm());
		}

		if (currentElement != null) {
			// The range comes from the root project element when there is one. Otherwise it comes
			// from the selected node, so a node under an Ordnungsknoten uses its own dates.
			DateUtil start = getRootPSE() != null ? getRootPSE().getRealDatumStart() : currentElement.getRealDatumStart();
			DateUtil end = getRootPSE() != null ? getRootPSE().getRealDatumEnde() : currentElement.getRealDatumEnde();

			getKopfleisteTag().setLaufzeit(new DateUtil[]{start, end});
			getKopfleisteWoche().setLaufzeit(new DateUtil[]{start, end});
			getKopfleisteMonat().setLaufzeit(new DateUtil[]{start, end});
			getKopfleisteQuartal().setLaufzeit(new DateUtil[]{start, end});
			getKopfleisteJahr().setLaufzeit(new DateUtil[]{start, end});
		}

	}

	/**
	 * The model is loaded at the raster's current resolution, so the set*Ansicht methods must
	 * change the resolution before refreshKapa reloads it.
	 */
	private void updateKapaModel() {
		if (getProjektKnoten() != null) {
			getKapaModel().setElement(getHistogrammRaster().getAufloesung(), getProjektKnoten(), launcher.getColors());
		}
	}

	/**
	 * Without a root project element, the raster keeps its previous working days and range, which
	 * on first use is the default one-year range.
	 */
	private void updateHistogrammRaster() {
		ProjektKnoten projektKnoten = getRootPSE();
		if (projektKnoten != null) {
			histogrammRaster.setWorkingDays(getCurrentWdm());
			histogrammRaster.setLaufzeit(new DateUtil[]{projektKnoten.getRealDatumStart(), projektKnoten.getRealDatumEnde()});
		}
	}

	private ProjektKapaModel getKapaModel() {
		if (kapaModel == null) {
			kapaModel = new ProjektKapaModel(launcher.getDataserver(), launcher.getTranslator());
		}
		return kapaModel;
	}

	/**
	 * Reads a serialized unit from the PJM module property kapaEinheit. Any failure while reading
	 * it, including a rejected class, is caught without logging and leads to the hourly default.
	 */
	public AbrechnungsEinheit getAbrechnungsEinheit() {
		if (abrechnungsEinheit == null) {
			String property = launcher.getPropertiesForModule("PJM").getProperty("kapaEinheit");
			if (property != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(property.getBytes());
					// During reading, every class is checked by isAbrechnungsEinheitClass before
					// it is used, and any proxy class is refused with InvalidClassException.
					ObjectInputStream is = new ObjectInputStream(bais) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							Class<?> c = super.resolveClass(desc);
							if (!isAbrechnungsEinheitClass(c)) {
								throw new InvalidClassException(desc.getName(), "unexpected class");
							}
							return c;
						}

						@Override
						protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
							throw new InvalidClassException("proxy", "unexpected class");
						}
					};
					abrechnungsEinheit = (AbrechnungsEinheit) is.readObject();
				} catch (Exception e) {
				}
			}
			if (abrechnungsEinheit == null) {
				abrechnungsEinheit = new AbrechnungsEinheit() {
					public float getAufloesung() {
						// 60 × 60 × 1000 = 3,600,000 milliseconds, one hour, which matches the
						// short label "h".
						return 60f * 60f * 1000f;
					}

					public String getKurzBezeichnung() {
						return "h";
					}
				};
			}
		}
		return abrechnungsEinheit;
	}

	/**
	 * Array types are reduced to their element type. Example: String[][] becomes String, whose
	 * package is exactly java.lang, so it is accepted, and int[] becomes the primitive int, also
	 * accepted. A class in java.lang.reflect is rejected, because its package is not exactly
	 * java.lang, and java.util classes are rejected as well.
	 */
	private static boolean isAbrechnungsEinheitClass(Class<?> c) {
		Class<?> t = c;
		while (t.isArray()) {
			t = t.getComponentType();
		}
		if (t.isPrimitive() || AbrechnungsEinheit.class.isAssignableFrom(t)) {
			return true;
		}
		String name = t.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && "java.lang".equals(name.substring(0, dot));
	}

	/**
	 * Each runnable switches the view only when its own myIndex is not below
	 * ThreadOMatic.getCurrentIndex(); otherwise the request is dropped without effect.
	 */
	private final MpmGuiRunnable tagesAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				setTagesAnsicht();
			}
		}
	};
	private final MpmGuiRunnable wochenAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				setWochenAnsicht();
			}
		}
	};
	private final MpmGuiRunnable monatsAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				setMonatsAnsicht();
			}
		}
	};
	private final MpmGuiRunnable quartalsAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				setQuartalsAnsicht();
			}
		}
	};
	private final MpmGuiRunnable jahresAnsichtRunnable = new MpmGuiRunnable() {
		@Override
		public void run() {
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				setJahresAnsicht();
			}
		}
	};

	/**
	 * These only queue the switch. The view changes later, when ThreadOMatic runs the matching
	 * runnable.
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
