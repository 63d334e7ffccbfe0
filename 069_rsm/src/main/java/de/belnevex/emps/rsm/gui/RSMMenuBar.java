/*
 * Builds the RSM window's menu bar with four menus: file, view, period and settings. Each menu and
 * each reusable item is created lazily by a getter that caches it in a field, so repeated calls
 * return the same instance. The view menu holds radio groups for view type, booking-duty filter
 * and activity grouping, plus zoom actions and, when a KPI right is readable, KPI view items
 * rebuilt by updateKPIMenu. The public setters let the GUI mirror its current state into the radio
 * selections. They call setSelected, which in Swing does not fire the items' actions.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.FixedZoomAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomInAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomOutAction;
import de.belnevex.emps.rsm.action.ChangeLaufzeitAction;
import de.belnevex.emps.rsm.action.ChangeLaufzeitKalenderAction;
import de.belnevex.emps.rsm.action.QuitAction;
import de.belnevex.emps.rsm.action.ShowMAByBuchungspflichtAction;
import de.belnevex.emps.rsm.action.SnapshotEditorAction;
import de.belnevex.emps.rsm.action.TaetigkeitenAPStatusAction;
import de.belnevex.emps.rsm.action.TaetigkeitenProjekttypAction;
import de.belnevex.emps.rsm.action.UserSettingsAction;
import de.belnevex.emps.rsm.action.ViewTypeMitarbeiterAPAction;
import de.belnevex.emps.rsm.action.ViewTypeMitarbeiterProjekteAction;
import de.belnevex.emps.rsm.action.ViewTypeProjektTeamAction;
import de.belnevex.emps.rsm.model.RSMTreeModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class RSMMenuBar extends AscMenubar {

	private JMenu fileMenu;
	final private RSMGui gui;
	private JMenu viewMenu;
	private JMenu fixedPopupMenu;
	private JMenu settingsMenu;
	private JMenu laufzeitMenu;
	/**
	 * Four or more M letters make SimpleDateFormat print the full month name in the default
	 * locale; the month items use this for their labels.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMMMMMM");
	private JMenuItem laufzeitMenuWaehlbar;
	private ButtonGroup groupBuchungspflicht;
	private JRadioButtonMenuItem alleMitarbeiter;
	private JRadioButtonMenuItem nurBuchungspflichtige;
	private JRadioButtonMenuItem nurNichtBuchungspflichtige;
	private ButtonGroup groupViewType;
	private JRadioButtonMenuItem viewTypeMitarbeiterAP;
	private JRadioButtonMenuItem viewTypeMitarbeiterProjekte;
	private JRadioButtonMenuItem viewTypeProjektTeam;
	private JRadioButtonMenuItem taetigkeitenProjektTyp;
	private JRadioButtonMenuItem taetigkeitenAPStatus;
	private JMenu kpiMenu;
	private ButtonGroup kpiButtonGroup;

	public RSMMenuBar(RSMGui gui) {
		// The superclass receives the launcher's graphic, translator, help, window menu and help
		// link. The add calls below then fix the menu order: file, view, period, settings.
		super(gui.getLauncher(), gui.getLauncher().getGraphic(), gui.getLauncher().getTranslator(), gui.getLauncher().getHelp(), gui.getLauncher().createWindowMenu(), gui.getLauncher().getLinkHilfeOfLoginPorsonOrDefault());
		this.gui = gui;
		add(getFileMenu());
		add(getViewMenu());
		add(getLaufzeitMenu());
		add(getSettingsMenu());
	}

	private JMenu getSettingsMenu() {
		if(settingsMenu == null) {
			settingsMenu = new JMenu(gui.getLauncher().getTranslator().translate("Einstellungen"));
			settingsMenu.add(new UserSettingsAction(gui));
		}
		return settingsMenu;
	}

	private JMenu getViewMenu() {
		if(viewMenu == null) {
			viewMenu = new JMenu(gui.getLauncher().getTranslator().translate("Ansicht"));

			// The Projekt-Team item joins the menu and its group only when the GUI is not opened
			// on a person, so in that case only two view types are offered.
			groupViewType = new ButtonGroup();
			groupViewType.add(getViewTypeMitarbeiterAP());
			groupViewType.add(getViewTypeMitarbeiterProjekte());
			
			viewMenu.add(getViewTypeMitarbeiterAP());
			viewMenu.add(getViewTypeMitarbeiterProjekte());

			if(!gui.isCalledOnPerson()) {
				viewMenu.add(getViewTypeProjektTeam());
				groupViewType.add(getViewTypeProjektTeam());
			}

			viewMenu.addSeparator();

			viewMenu.add(new ZoomInAction(gui.getHistogrammRaster(), gui.getLauncher().getTranslator(), gui.getLauncher().getGraphic()));
			viewMenu.add(new ZoomOutAction(gui.getHistogrammRaster(), gui.getLauncher().getTranslator(), gui.getLauncher().getGraphic()));

			viewMenu.addSeparator();
			viewMenu.add(getFixedPopupMenu());
			viewMenu.addSeparator();

			// The group is always created but only filled outside the person mode; in person mode
			// the three filter items are never shown.
			groupBuchungspflicht = new ButtonGroup();
			if(!gui.isCalledOnPerson()) {
				viewMenu.add(getAlleMitarbeiter());
				viewMenu.add(getNurBuchungspflMitarbeiter());
				viewMenu.add(getNurNichtBuchungspflMitarbeiter());
				
				groupBuchungspflicht.add(getAlleMitarbeiter());
				groupBuchungspflicht.add(getNurBuchungspflMitarbeiter());
				groupBuchungspflicht.add(getNurNichtBuchungspflMitarbeiter());
			}
			viewMenu.addSeparator();
			viewMenu.add(getTaetigkeitenAPStatus());
			viewMenu.add(getTaetigkeitenProjekttyp());
			
			// The local group makes the two grouping items mutually exclusive, and AP status is
			// selected by default until setGroupByProjektTyp says otherwise.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getTaetigkeitenAPStatus());
			bg.add(getTaetigkeitenProjekttyp());
			getTaetigkeitenAPStatus().setSelected(true);
			
			
			// The separator is added under the same right that updateKPIMenu checks, so the KPI
			// items it appends later sit below this separator.
			if(gui.getLauncher().getRechtForOberflaechenElement("m_rsm.f_kpi", null, gui.getRootElement()).isReadable()) {
				viewMenu.addSeparator();
			}
		}

		return viewMenu;
	}

	/**
	 * Replaces the KPI part of the view menu: it removes the previous KPI radio items and the
	 * Excel export item, adds one radio item per KPI view in collection order, reselects the GUI's
	 * current view and appends the Excel action last. Without the readable right nothing happens.
	 * On the first call there is no group yet, so removal is skipped.
	 */
	public void updateKPIMenu(Collection<RSMGui.KPIVIEW> kpiList) {
		if(gui.getLauncher().getRechtForOberflaechenElement("m_rsm.f_kpi", null, gui.getRootElement()).isReadable()) {
			if(kpiButtonGroup != null) {
				for(AbstractButton b : Collections.list(kpiButtonGroup.getElements())) {
					getViewMenu().remove((JMenuItem)b);
				}
				// The component array is taken before removing, so removals do not disturb the
				// loop. The Excel item is found by identity of its action, since it was added from
				// that action.
				for(Component c : Arrays.asList(getViewMenu().getPopupMenu().getComponents())) {
					if(c instanceof JMenuItem) {
						JMenuItem m = (JMenuItem) c;
						if(m.getAction() == gui.getKPIExcelAction()) {
							getViewMenu().remove(m);
						}
					}
				}
			}
			kpiButtonGroup = new ButtonGroup();

			for(RSMGui.KPIVIEW view: kpiList) {
				// Each item's action captures its own view and passes it to the GUI when clicked.
				JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(new AbstractAction(view.getName()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						gui.setKPIView(view);
					}
				});
				getViewMenu().add(menuItem);
				kpiButtonGroup.add(menuItem);
			}
			setKPIView(gui.getKPIView());
			getViewMenu().add(gui.getKPIExcelAction());
		}
	}

	/**
	 * Selecting one item in the shared group deselects the other, so exactly one grouping is shown
	 * as active.
	 */
	public void setGroupByProjektTyp(boolean groupByProjekttyp) {
		if(groupByProjekttyp) {
			getTaetigkeitenProjekttyp().setSelected(true);
		}else{
			getTaetigkeitenAPStatus().setSelected(true);
		}
	}

	private JRadioButtonMenuItem getTaetigkeitenProjekttyp() {
		if (taetigkeitenProjektTyp == null) {
			taetigkeitenProjektTyp = new JRadioButtonMenuItem(new TaetigkeitenProjekttypAction(gui));
		}
		return taetigkeitenProjektTyp;
	}

	private JRadioButtonMenuItem getTaetigkeitenAPStatus() {
		if (taetigkeitenAPStatus == null) {
			taetigkeitenAPStatus = new JRadioButtonMenuItem(new TaetigkeitenAPStatusAction(gui));
		}
		return taetigkeitenAPStatus;
	}

	private JRadioButtonMenuItem getViewTypeMitarbeiterAP() {
		if(viewTypeMitarbeiterAP == null) {
			viewTypeMitarbeiterAP = new JRadioButtonMenuItem(new ViewTypeMitarbeiterAPAction(gui));
		}
		return viewTypeMitarbeiterAP;
	}

	private JRadioButtonMenuItem getViewTypeMitarbeiterProjekte() {
		if (viewTypeMitarbeiterProjekte == null) {
			viewTypeMitarbeiterProjekte = new JRadioButtonMenuItem(new ViewTypeMitarbeiterProjekteAction(gui));
		}
		return viewTypeMitarbeiterProjekte;
	}

	private JRadioButtonMenuItem getViewTypeProjektTeam() {
		if (viewTypeProjektTeam == null) {
			viewTypeProjektTeam = new JRadioButtonMenuItem(new ViewTypeProjektTeamAction(gui));
		}
		return viewTypeProjektTeam;
	}

	private JRadioButtonMenuItem getAlleMitarbeiter() {
		if(alleMitarbeiter == null) {
			alleMitarbeiter = new JRadioButtonMenuItem(new ShowMAByBuchungspflichtAction(gui, true, true));
		}
		return alleMitarbeiter;
	}

	private JRadioButtonMenuItem getNurBuchungspflMitarbeiter() {
		if(nurBuchungspflichtige == null) {
			nurBuchungspflichtige = new JRadioButtonMenuItem(new ShowMAByBuchungspflichtAction(gui, true, false));
		}
		return nurBuchungspflichtige;
	}

	private JRadioButtonMenuItem getNurNichtBuchungspflMitarbeiter() {
		if(nurNichtBuchungspflichtige == null) {
			nurNichtBuchungspflichtige = new JRadioButtonMenuItem(new ShowMAByBuchungspflichtAction(gui, false, true));
		}
		return nurNichtBuchungspflichtige;
	}

	/**
	 * Offers seven fixed zoom factors, halving from 16 down to 0.25.
	 */
	private JMenu getFixedPopupMenu() {
		if(fixedPopupMenu == null) {
			fixedPopupMenu = new JMenu(gui.getLauncher().getTranslator().translate("Zoom"));

			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 16.0));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 8.0));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 4.0));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 2.0));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 1.0));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 0.5));
			fixedPopupMenu.add(new FixedZoomAction(gui.getHistogrammRaster(), 0.25));
		}
		return fixedPopupMenu;
	}

	private JMenu getFileMenu() {
		if(fileMenu == null) {
			fileMenu = new JMABMenu(gui.getLauncher(), gui.getLauncher().getTranslator().translate("Datei"));
			JMABMenuItem m = new JMABMenuItem(gui.getLauncher(), new SnapshotEditorAction(gui));
			// The snapshot item is tagged with its module id and the root element as context
			// before it is added.
			m.setEMPSModulAbbildId("M_RSM.F_Snapshots", ModulabbildArgs.context(gui.getRootElement()));
			fileMenu.add(m);
			fileMenu.add(new QuitAction(gui));
		}
		return fileMenu;
	}

	/**
	 * Builds one submenu per year from three years before the current year to one year after, for
	 * example Y-3 through Y+1, followed by the freely selectable range item. The year is read once
	 * when the menu is first built, and the menu is cached after that.
	 */
	private JMenu getLaufzeitMenu() {
		if(laufzeitMenu == null) {
			Calendar cal = Calendar.getInstance();
			laufzeitMenu = new JMenu(gui.getLauncher().getTranslator().translate("Zeitraum"));
			final int startYear = cal.get(Calendar.YEAR);
			for(int i=startYear-3; i<=startYear+1; i++) {
				laufzeitMenu.add(getLaufzeitMenuForYear(i));
			}
			laufzeitMenu.addSeparator();
			laufzeitMenu.add(getLaufzeitMenuWaehlbar());
		}
		return laufzeitMenu;
	}

	private JMenuItem getLaufzeitMenuWaehlbar() {
		if(laufzeitMenuWaehlbar == null) {
			laufzeitMenuWaehlbar = new JMenuItem(new ChangeLaufzeitKalenderAction(gui));
		}
		return laufzeitMenuWaehlbar;
	}

	/**
	 * Calendar months run from 0 to 11, so the loop yields twelve month items, followed by a
	 * separator and the whole-year item.
	 */
	private JMenu getLaufzeitMenuForYear(int year) {
		JMenu ret = new JMenu("" + year);
		for(int i=0; i<12; i++) {
			ret.add(getLaufzeitMenuForMonthInYear(year, i));
		}
		ret.addSeparator();
		ret.add(getLaufzeitMenuForYearGesamt(year));
		return ret;
	}

	/**
	 * Computes the year's first and last day. Day 1 of the year is the start; adding one year and
	 * then subtracting one day gives the last day of the same year. The time of day stays as taken
	 * from getInstance.
	 */
	private JMenuItem getLaufzeitMenuForYearGesamt(int year) {
		JMenuItem ret = new JMenuItem();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		final DateUtil start = new DateUtil(cal.getTime());
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DATE, -1);
		ret.setAction(new ChangeLaufzeitAction(gui, start, new DateUtil(cal.getTime())));
		ret.setText(gui.getLauncher().getTranslator().translate("gesamt"));
		return ret;
	}

	/**
	 * Month range: year, month and day 1 are all set before the first getTime. Otherwise, on a
	 * current day of 31, setting a shorter month would roll over into the next month under the
	 * lenient Calendar. Adding one month and subtracting one day gives the last day; for month 1
	 * in a leap year that is the 29th.
	 */
	private JMenuItem getLaufzeitMenuForMonthInYear(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, 1);
		DateUtil start = new DateUtil(cal.getTime());
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DATE, -1);
		JMenuItem ret = new JMenuItem();
		ret.setAction(new ChangeLaufzeitAction(gui, start, new DateUtil(cal.getTime())));
		// The label is formatted from the end date, which is always in the same month as the
		// start.
		ret.setText(dateFormat.format(cal.getTime()));
		return ret;
	}

	/**
	 * Hides the Projekt-Team view item; this has a visible effect only if the item was added to
	 * the menu when it was built.
	 */
	public void setForPerson(boolean b) {
		getViewTypeProjektTeam().setVisible(!b);
	}

	/**
	 * Any other view type leaves the current selection unchanged.
	 */
	public void setViewType(RSMTreeModel.ViewType viewType) {
		if(viewType == RSMTreeModel.ViewType.PersonArbeitspaket) {
			getViewTypeMitarbeiterAP().setSelected(true);
		}else if(viewType == RSMTreeModel.ViewType.MitarbeiterProjekt) {
			getViewTypeMitarbeiterProjekte().setSelected(true);
		}else if(viewType == RSMTreeModel.ViewType.ProjektTeam) {
			getViewTypeProjektTeam().setSelected(true);
		}
	}

	/**
	 * When both flags are false no branch matches, and the previous selection stays.
	 */
	public void setShowBuchungspflichtige(boolean showBuchungspflichtige, boolean showNichtBuchungspflichtige) {
		if(showBuchungspflichtige && showNichtBuchungspflichtige) {
			getAlleMitarbeiter().setSelected(true);
		}else if(showBuchungspflichtige && !showNichtBuchungspflichtige) {
			getNurBuchungspflMitarbeiter().setSelected(true);
		}else if(!showBuchungspflichtige && showNichtBuchungspflichtige) {
			getNurNichtBuchungspflMitarbeiter().setSelected(true);
		}
	}

	/**
	 * Matches KPI items by their displayed text, not by item identity, and selects each view-menu
	 * item whose text equals the view's name.
	 */
	public void setKPIView(RSMGui.KPIVIEW kpiView) {
		for(Component s : getViewMenu().getMenuComponents()) {
			if(s instanceof JMenuItem) {
				JMenuItem jMenuItem = (JMenuItem) s;
				if(kpiView.getName().equals(jMenuItem.getText())) {
					jMenuItem.setSelected(true);
				}
			}
		}
	}
}
