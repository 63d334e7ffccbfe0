/*
 * Scrollable tab that hosts one ProjektBuchungsTabPanel, stretched to fill a layout with 5 px
 * margins. Instances are created only through getInstance. update remembers the current and root
 * elements and refreshes the panel's tree. A project-cache listener repeats the update when KOSTEN
 * data of the current element changes.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JPanel;

public class ProjektBuchungsTab
extends JMABScrollPane
{

	private static final long serialVersionUID = 1L;

	// TableLayout: fill
	private final double fillSize = -1;

	private final ProjektBuchungsTabPanel projektBuchungsTabPanel;
	private final JPanel panel;

	private ProjektElement rootElem;
	private ProjektElement currentElem;

	public static ProjektBuchungsTab getInstance(final LauncherInterface launcher, ModuleInterface modInterface)
	{
		return new ProjektBuchungsTab(launcher, modInterface);
	}

	private ProjektBuchungsTab(final LauncherInterface launcher, ModuleInterface modInterface)
	{
		super(launcher);
		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen");
		final ClientProjektCache projektCache = launcher.getProjektCache();
		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener()
		{
			@Override
			public void dataChanged(ProjektElement projektElement, CacheTyp... arten)
			{
				// Only a change that lists KOSTEN and concerns the current element triggers a
				// refresh. Until update has first been called, currentElem is null and no refresh
				// happens.
				if (projektElement.equals(currentElem)&& Arrays.asList(arten).contains(
						CacheTyp.KOSTEN))
				{
					update(currentElem, rootElem);
				}
			}
		});

		panel = new JPanel();
		panel.setLayout(new TableLayout(new double[][] {
				{ 5, fillSize, 5 },
				{ 5, fillSize, 5 } }));
		// The fixed preferred size gives the scroll pane a content size of 650x620, so it scrolls
		// when the viewport is smaller.
		panel.setPreferredSize(new Dimension(650, 620));

		projektBuchungsTabPanel = new ProjektBuchungsTabPanel(launcher, modInterface);
		panel.add(projektBuchungsTabPanel, "1,1");
		setViewportView(panel);
	}

	/**
	 * Only elem reaches the panel. rootElem is stored so that the cache listener can repeat this
	 * call with both values.
	 */
	public void update(ProjektElement elem, ProjektElement rootElem)
	{
		this.currentElem = elem;
		this.rootElem = rootElem;
		projektBuchungsTabPanel.refreshTree(elem);
	}

	public ProjektBuchungsTabPanel getProjektBuchungsTabPanel()
	{
		return projektBuchungsTabPanel;
	}
}
