/*
 * Builds the toolbar strip for the project window: a left-aligned menu bar of buttons whose
 * actions come from the ApmGui. The planning-state button from the same ApmGui sits at the right
 * edge. Which button set is built depends, once and at construction, on whether the element the
 * Apm was opened with is a template. Template elements get create/delete buttons. Ordinary project
 * elements get element, order and open-module buttons. Developer mode or an administrator login
 * adds a block of maintenance buttons: cache clearing, per-element cache refresh, a waiting-label
 * demo and the anonymizer.
 */
package de.belnevex.emps.apm;

import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.base.util.AnonymizerFrame;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class ApmToolBar extends EMPSPanel
{
	private JMABMenuItem mProjektElementNeu;
	private JMABMenuItem mLoescheProjekt;
	private JMABMenuItem mNeuAuftrag;
	private final JMABMenuItem mOeffnePjp;
	private JMABMenuItem mOeffnePjc;
	private final JMenuBar menuBar = new JMenuBar();
	private final JMABMenuItem clearCacheItem;
	private final JMABMenuItem refreshCacheItem;
	private JMABMenuItem mOeffnePjm;
	private JMABMenuItem mOeffneKTE;
	private final JMABMenuItem menuDelAuftrag;
	private final JMABMenuItem doSomethingItem;

	private JMABMenuItem mTemplateElementNeu;
	private JMABMenuItem mTemplateElementDel;
	private final JMABMenuItem anonymizeItem;
	private Random rnd;

	public ApmToolBar(final LauncherInterface launcher, final ApmGui apmGui, final ProjektTree tree, JxHistoryMenu2 mHistory)
	{
		super(launcher);

		menuBar.setOpaque(true);
		final FlowLayout layout = new FlowLayout(FlowLayout.LEADING, 0, 0);
		menuBar.setLayout(layout);
		// The if statements below unbox this Boolean, so getIsTemplate must not return null here.
		// The same flag drives both the creation block and the layout block, so the fields of the
		// branch not taken stay null and are never added.
		final Boolean isTemplate = apmGui.getApm().getElemToOpenWith().getIsTemplate();

		setLayout(new BorderLayout(3, 3));

		if (isTemplate)
		{
			mTemplateElementNeu = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.NEW_TEMPL_ELEM));
			mTemplateElementDel = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.DEL_TEMPL_ELEM));
		}
		else
		{
			mProjektElementNeu = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.NEW_ELEM));
			mLoescheProjekt = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.DEL_ELEM));
			mNeuAuftrag = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.NEW_AUFTRAG));
			mOeffnePjc = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.OPEN_PJC));
			mOeffnePjm = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.OPEN_MPM));
			mOeffneKTE = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.OPEN_KTE));
		}
		// These two items are created in both modes, but the order-delete item is only placed in
		// the menu bar for non-template elements.
		mOeffnePjp = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.OPEN_PJP));
		menuDelAuftrag = new JMABMenuItem(launcher, apmGui.getAction(ApmActionDispatcher.Typ.DEL_AUFTRAG));

		// The anonymous subclass pins this button to 23 x 23 pixels. makeButtonView returns the
		// item that is stored in the field.
		clearCacheItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh()) {
			@Override
			public Dimension getPreferredSize()
			{
				return new Dimension(23, 23);
			}
		}.makeButtonView();
		clearCacheItem.setToolTipText("Kostencache und Projektutils-Konfigcache leeren (vollst\u00e4ndig). Nur f\u00fcr SA sichtbar.");
		clearCacheItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// One click empties both the launcher's project cache and the PM variable cache.
				launcher.getProjektCache().clearCache();
				server.getPM().clearPMVarCache();
			}
		});

		refreshCacheItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh());
		refreshCacheItem.setToolTipText("Objektcache leeren (Membervariablen des ausgew\u00e4hlten Projektelements). Nur f\u00fcr SA sichtbar.");
		refreshCacheItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PersistentEMPSObject selectedObject = tree.getSelectedObject();
				// Only a selected ProjektElement has its cached fields cleared. A null selection
				// or any other object type is silently ignored, since instanceof is false for
				// null.
				if(selectedObject != null && selectedObject instanceof ProjektElement) {
					((ProjektElement) selectedObject).clearCacheFields();
				}
			}
		});

		doSomethingItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh());
		doSomethingItem.setToolTipText("Show Waitinglabel.");
		doSomethingItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each click opens a new, independent frame. pack() resizes it to the label's
				// preferred size, so the 200 x 200 size only affects the position computed by
				// setLocationRelativeTo just before.
				JFrame jFrame = new JFrame();
				WaitingLabel comp = new WaitingLabel();
				comp.setText("Module werden geladen...");
				jFrame.add(comp);
				jFrame.setSize(new Dimension(200, 200));
				jFrame.setLocationRelativeTo(apmGui);
				jFrame.pack();
				jFrame.setVisible(true);
			}
		});



		anonymizeItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh());
		anonymizeItem.setToolTipText("Anonymisierer");
		anonymizeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				new AnonymizerFrame(apmGui.getApm().getFrame(), launcher);
			}
		});

		// The history menu is seeded with the project element selected in the tree at construction
		// time.
		if (mHistory != null)
		{
			mHistory = mHistory.makeButtonView();
			mHistory.addHistoryElement(tree.getSelectedProjektElement());
		}

		if (isTemplate)
		{
			menuBar.add(mTemplateElementNeu.makeButtonView());
			menuBar.add(mTemplateElementDel.makeButtonView());
			menuBar.add(new SeparatorLabel());

		}
		else
		{
			menuBar.add(mProjektElementNeu.makeButtonView());
			menuBar.add(mLoescheProjekt.makeButtonView());
			menuBar.add(menuDelAuftrag.makeButtonView());
			menuBar.add(mNeuAuftrag.makeButtonView());
			menuBar.add(new SeparatorLabel());
			menuBar.add(mOeffnePjc.makeButtonView());
			menuBar.add(mOeffnePjm.makeButtonView());
			menuBar.add(mOeffneKTE.makeButtonView());
		}

		menuBar.add(mOeffnePjp.makeButtonView());

		// Visibility of the maintenance buttons is decided once here; a later change of login or
		// developer mode does not rebuild the bar.
		if (launcher.getDeveloperMode() || launcher.getLoginPerson().isAdministrator())
		{
			menuBar.add(new SeparatorLabel());
			menuBar.add(clearCacheItem.makeButtonView());
			menuBar.add(refreshCacheItem.makeButtonView());
			menuBar.add(doSomethingItem.makeButtonView());
			menuBar.add(anonymizeItem.makeButtonView());
			menuBar.add(new SeparatorLabel());
		}

		// The menu bar takes the remaining width, while the planning-state button keeps its
		// preferred width at the right.
		add(menuBar, BorderLayout.CENTER);
		add(apmGui.getPlanungszustandButton(), BorderLayout.EAST);

	}
}
