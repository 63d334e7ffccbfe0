/*
 * Builds a Swing panel that shows one plan distribution as a histogram, with a toolbar on top and
 * switchable month, quarter and year header bars above a scrolling histogram. Each part is created
 * lazily by its getter, so the constructor's two getter calls build the whole component tree,
 * including the histogram, before any distribution or working-day model is known. setVerteilung
 * later hands the distribution to the mouse adapter, the AbrechnungsEinheitVerteilungsAdapter and
 * the histogram. It then picks a working-day model from a location and pushes it into the three
 * header bars and the histogram. The Zeitachse view methods switch the visible header card and the
 * histogram resolution, and refuse the day and week views.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.base.ui.diagramm.histogram.ToolBarZoom;
import de.belnevex.emps.base.ui.diagramm.histogram.ZeitraumAuswahlListener;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.OperationNotSupportedException;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.undo.UndoableEditSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanVerteilungsHistogramPane extends JMABPanel implements Zeitachse {
	private static final Logger log = LoggerFactory.getLogger(PlanVerteilungsHistogramPane.class);
	private final Frame frame;
	private JPanel kopfleistenPanel;
	private JScrollPane scrollPane;

	private Monatsleiste monatsLeiste;
	private Quartalsleiste quartalsLeiste;
	private Jahresleiste jahresLeiste;
	private PlanVerteilungsHistogram histogram;
	/**
	 * Stays null until setVerteilung finds a location, so any header bar or histogram built before
	 * that receives null here.
	 */
	private WorkingDayModel workingDayModel;

	private JToolBar toolBarScale;
	private JPanel toolBarPanel;
	private ToolBarZoom toolBarZoom;
	private final LauncherInterface launcher;
	private final Translator translator;
	private AbrechnungsEinheitVerteilungsAdapter abrechnungsEinheit;
	private JPanel histogramPane;
	private PlanVerteilung verteilung;
	private JCheckBox showIstKosten;
	private PlanVerteilungsHistogramMouseAdapter mouseAdapter;

	/**
	 * When true, the histogram gets only the edit adapter's motion listener and not its mouse
	 * listener.
	 */
	private final boolean readOnly;

	private final UndoableEditSupport undoSupport;

	public PlanVerteilungsHistogramPane(final Frame frame, final LauncherInterface launcher, final Translator translator,
			final boolean readOnly, final UndoableEditSupport undoSupport) {
		super(launcher);
		this.frame = frame;
		this.launcher = launcher;
		this.translator = translator;
		this.readOnly = readOnly;
		this.undoSupport = undoSupport;

		// The toolbar panel is built first, and through getToolBarZoom it already creates the
		// histogram, so the histogram pane below reuses that same instance.
		setLayout(new BorderLayout());
		add(getToolBarPanel(), BorderLayout.NORTH);
		add(getHistogramPane(), BorderLayout.CENTER);
	}

	private JPanel getKopfleistenPanel() {
		if (kopfleistenPanel == null) {
			// Each bar is registered as a card under its own component name, which setKopfleiste
			// passes to CardLayout.show, so the names set in the three bar getters are the card
			// keys.
			kopfleistenPanel = new JMABPanel(launcher, new CardLayout(0, 0));
			kopfleistenPanel.add(getMonatsLeiste(), getMonatsLeiste().getName());
			kopfleistenPanel.add(getQuartalsLeiste(), getQuartalsLeiste().getName());
			kopfleistenPanel.add(getJahresLeiste(), getJahresLeiste().getName());
		}
		return kopfleistenPanel;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(getHistogram());
			// Simple scroll mode repaints the whole visible area on each scroll instead of copying
			// already painted pixels.
			scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			// As the column header, the bars scroll horizontally together with the histogram and
			// stay aligned with its time axis.
			scrollPane.setColumnHeaderView(getKopfleistenPanel());
		}
		return scrollPane;
	}

	private PlanVerteilungsHistogramMouseAdapter getMouseAdapter() {
		if (mouseAdapter == null) {
			// getHistogram assigns the histogram field before it asks for this adapter, so the
			// call here returns that instance instead of building a second one.
			mouseAdapter = new PlanVerteilungsHistogramMouseAdapter(getHistogram(), getTranslator(), undoSupport);
		}
		return mouseAdapter;
	}

	private Monatsleiste getMonatsLeiste() {
		if (monatsLeiste == null) {
			monatsLeiste = new Monatsleiste(getWorkingDayModel(), getTranslator());
			monatsLeiste.setBackground(SystemColor.LIGHT_GRAY);
			monatsLeiste.setName("MonatsLeiste");
		}
		return monatsLeiste;
	}

	private Jahresleiste getJahresLeiste() {
		if (jahresLeiste == null) {
			jahresLeiste = new Jahresleiste(getWorkingDayModel(), getTranslator());
			jahresLeiste.setBackground(SystemColor.LIGHT_GRAY);
			jahresLeiste.setName("JahresLeiste");
		}
		return jahresLeiste;
	}

	private Quartalsleiste getQuartalsLeiste() {
		if (quartalsLeiste == null) {
			quartalsLeiste = new Quartalsleiste(getWorkingDayModel(), getTranslator());
			quartalsLeiste.setBackground(SystemColor.LIGHT_GRAY);
			quartalsLeiste.setName("QuartalsLeiste");
		}
		return quartalsLeiste;
	}

	private void setKopfleiste(final String kopfleiste) {
		CardLayout cardLayout = (CardLayout) getKopfleistenPanel().getLayout();
		// updateLaufzeit reads the current distribution, so switching views needs setVerteilung to
		// have run first.
		cardLayout.show(getKopfleistenPanel(), kopfleiste);
		updateLaufzeit();
	}

	public PlanVerteilungsHistogram getHistogram() {
		if (histogram == null) {
			// At construction time getVerteilung and getWorkingDayModel still return null, and
			// both values reach the histogram later through setVerteilung.
			histogram = new PlanVerteilungsHistogram(frame, getVerteilung(), getWorkingDayModel(), launcher,
					getAbrechnungsEinheit(), "Verteilungs Histogramm");
			if (!readOnly) {
				histogram.addMouseListener(getMouseAdapter());
			}
			histogram.addMouseMotionListener(getMouseAdapter());
			// The time-range selection listener is attached in both read-only and editable mode.
			ZeitraumAuswahlListener zrl = new ZeitraumAuswahlListener(histogram);
			histogram.addMouseMotionListener(zrl);
			histogram.addMouseListener(zrl);
		}
		return histogram;
	}

	public ToolBarZoom getToolBarZoom() {
		if (toolBarZoom == null) {
			toolBarZoom = new ToolBarZoom(launcher, getHistogram());
		}
		return toolBarZoom;
	}

	public WorkingDayModel getWorkingDayModel() {
		return workingDayModel;
	}

	public Translator getTranslator() {
		return translator;
	}

	public JPanel getToolBarPanel() {
		if (toolBarPanel == null) {
			toolBarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// Asking for the zoom toolbar here is what first creates the histogram, because
			// ToolBarZoom is built around it.
			toolBarPanel.add(getToolBarZoom());
			toolBarPanel.add(new SeparatorLabel());
			toolBarPanel.add(getToolBarScale());
			toolBarPanel.add(new SeparatorLabel());
			toolBarPanel.add(getShowIstKosten());
			toolBarPanel.add(getHistogram().getExcelExportButton());
		}
		return toolBarPanel;
	}

	private JToolBar getToolBarScale() {
		if (toolBarScale == null) {
			toolBarScale = new ToolBarScale(this, launcher);
		}

		return toolBarScale;
	}

	public JCheckBox getShowIstKosten() {
		if (showIstKosten == null) {
			showIstKosten = new JCheckBox(getTranslator().translate("Istdaten anzeigen"));
			showIstKosten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {

					// Each click passes the checkbox's current state to the histogram's
					// distribution adapter, so the display follows the box instead of toggling on
					// its own.
					getHistogram().getHistogramPlanVerteilungsAdapter().showIstDaten(getShowIstKosten().isSelected());
				}
			});
		}
		return showIstKosten;
	}

	public JPanel getHistogramPane() {
		if (histogramPane == null) {
			histogramPane = new JPanel(new BorderLayout());
			// A Swing component has only one parent, so the later setColumnHeaderView in
			// getScrollPane moves this panel into the scroll pane's column header.
			histogramPane.add(getKopfleistenPanel(), BorderLayout.NORTH);
			histogramPane.add(getScrollPane(), BorderLayout.CENTER);
		}
		return histogramPane;
	}

	public void setVerteilung(final PlanVerteilung verteilung) {
		// The mouse adapter, the AbrechnungsEinheitVerteilungsAdapter and the histogram get the
		// new distribution first. The working-day model is replaced only when the distribution has
		// a LaufzeitKnoten; otherwise the previous one stays.
		this.verteilung = verteilung;
		getMouseAdapter().setVerteilung(verteilung);
		getAbrechnungsEinheit().setVerteilung(verteilung);
		getHistogram().setVerteilung(verteilung);
		LaufzeitKnoten knoten = verteilung.getLaufzeitKnoten();
		if (knoten != null) {
			ProjektElement root = knoten.getRootElement();
			Location location = root.getLocation();
			// The location is resolved in three steps: the root element's location, else the
			// logged-in person's location at the server date, else the location of the first
			// company fetched for Company.EIGENE.
			if (location == null) {
				location = launcher.getLoginPerson().getLocationAtDate(launcher.getDataserver().getServerDate());
			}
			if (location == null) {
				Collection<Company> companies = ((Company) (Object) launcher.getDataserver()
						.getObjectsByJavaConstant(Company.class, Company.EIGENE)).getCompanys();
				// The loop stops after its first element, so only the first company in iteration
				// order is used, and an empty collection leaves the location null.
				for (Iterator<Company> iterator = companies.iterator(); iterator.hasNext();) {
					Company company = iterator.next();
					location = company.getLocation();
					break;
				}
			}

			workingDayModel = location.getWorkingDayModel();
			getMonatsLeiste().setWorkingDays(getWorkingDayModel());
			getJahresLeiste().setWorkingDays(getWorkingDayModel());
			getQuartalsLeiste().setWorkingDays(getWorkingDayModel());
			getHistogram().setWorkingDays(getWorkingDayModel());
		}
		// Runs even without a LaufzeitKnoten, so the displayed span follows the new distribution's
		// dates in every case.
		updateLaufzeit();
	}

	/**
	 * aktualisiert die Laufzeiten des Histogramms und der Kopfleisten anhand
	 * der Planzeiten, sofern Start und Ende definiert sind
	 */
	private void updateLaufzeit() {
		// Both dates must be non-null. If either is missing, the histogram and the bars keep their
		// previous span. Each receiver gets its own two-element array holding start and end.
		DateUtil start = getVerteilung().getStartDatum();
		DateUtil ende = getVerteilung().getEndDatum();

		if (start != null && ende != null) {
			getHistogram().setLaufzeit(new DateUtil[] { start, ende });
			getMonatsLeiste().setLaufzeit(new DateUtil[] { start, ende });
			getQuartalsLeiste().setLaufzeit(new DateUtil[] { start, ende });
			getJahresLeiste().setLaufzeit(new DateUtil[] { start, ende });
		}
	}

	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	public AbrechnungsEinheitVerteilungsAdapter getAbrechnungsEinheit() {
		if (abrechnungsEinheit == null) {
			abrechnungsEinheit = new AbrechnungsEinheitVerteilungsAdapter();
		}
		return abrechnungsEinheit;
	}

	@Override
	public void jahresAnsicht() {
		// The three view methods pair a header card with a histogram resolution value: year uses
		// 5, quarter 4 and month 3. The bare getHistogram call only ensures the histogram exists.
		setKopfleiste(getJahresLeiste().getName());
		getHistogram();
		getHistogram().setAufloesung(5);
	}

	@Override
	public void monatsAnsicht() {
		setKopfleiste(getMonatsLeiste().getName());
		getHistogram();
		getHistogram().setAufloesung(3);
	}

	@Override
	public void quartalsAnsicht() {
		setKopfleiste(getQuartalsLeiste().getName());
		getHistogram();
		getHistogram().setAufloesung(4);
	}

	@Override
	public void tagesAnsicht() {
		// The exception is thrown and caught at once, so a day view request is only logged and the
		// current view stays unchanged.
		try {
			throw new OperationNotSupportedException("Die Kostenplanung wird monatsgenau durchgeführt.");
		} catch (OperationNotSupportedException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void wochenAnsicht() {
		// Unlike tagesAnsicht, this propagates the exception to the caller.
		throw new UnsupportedOperationException("Die Kostenplanung wird monatsgenau durchgeführt.");
	}

}
