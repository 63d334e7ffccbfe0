/*
 * Opens and manages one project-management window per project tree. create looks up the root of
 * the requested ProjektElement in a static map and either reuses the window stored for that root
 * or builds a new one. selectObject then moves the selection to the requested element, cost
 * booking, document or order. The constructor sets the visibility options, reads the module
 * properties, builds the ApmGui and restores the saved window bounds. Closing goes through close,
 * which asks the document management client first, writes tree mode, history and window bounds
 * back, drops the window from the map and disposes it.
 */
package de.belnevex.emps.apm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.apm.projekt.ApmTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.DeveloperModeDialog;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.LaunchModuleUtils;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class Apm extends JMABFrame implements ModuleInterface
{
	private final LauncherInterface launcher;
	private final Translator translator;

	private KostenViewParameter kostenViewParameter;
	private ApmGui apmGui;
	private Properties props;
	private int dividerLoc;
	private boolean currentTreeViewWithSD;
	private WindowState windowState;

	private final ProjektElement elemToOpenWith;
	
	/**
	 * Shared by all windows and keyed by the root element of a project tree, so every element of
	 * the same tree opens the same window. It is created lazily in create and changed by create,
	 * updateInstanceMap and close.
	 */
	private static HashMap<ProjektElement, Apm> instanceMap;


	/**
	 * Returns null when the parameters carry no PROJEKTELEMENT; otherwise returns the existing or
	 * new window for that element's root. For example, opening two different elements whose
	 * getRootElement is the same root R yields the same Apm, and only selectObject changes what it
	 * shows.
	 */
	public static Apm create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap)
	{
		if(instanceMap == null)
		{
			instanceMap = new HashMap<ProjektElement, Apm>();
		}

		HashMap<LaunchModuleUtils.ParamObject, Object> convertedParamMap = LaunchModuleUtils.convertParamMap(paramMap);
		ProjektElement element = (ProjektElement)convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);

		if(element != null)
		{
			ProjektElement rootProjektElement = element.getRootElement();
			Apm apmInstance;

			if(instanceMap.containsKey(rootProjektElement))
			{
				apmInstance = instanceMap.get(rootProjektElement);
			}
			else
			{
				apmInstance = new Apm(launcherInterface, convertedParamMap);
				instanceMap.put(rootProjektElement, apmInstance);
			}
			selectObject(convertedParamMap, apmInstance);
			// Deferred to the event dispatch thread through invokeLater, so it runs after the
			// current event work, including the selection just made.
			SwingUtilities.invokeLater(() -> {
				apmInstance.toFront();
			});

			return apmInstance;
		}
		
		return null;
	}

	/**
	 * Selects the element and switches to the PROJEKTBASIS tab first, then picks at most one
	 * further target in the order cost booking, document, order; if both a KostenBuchung and an
	 * SDBeleg are given, only the booking is selected.
	 */
	private static void selectObject(HashMap<LaunchModuleUtils.ParamObject, Object> convertedParamMap, Apm apmInstance)
	{
		final ProjektElement projektElement = (ProjektElement)convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);
		final SDBeleg sdBeleg = (SDBeleg)convertedParamMap.get(LaunchModuleUtils.ParamObject.SDBELEG);
		final KostenBuchung kostenBuchung = (KostenBuchung)convertedParamMap.get(LaunchModuleUtils.ParamObject.KOSTENBUCHUNG);
		final Dokument dokument = (Dokument)convertedParamMap.get(LaunchModuleUtils.ParamObject.DOKUMENT);
		
		apmInstance.selectProjektElement(projektElement);
		apmInstance.getApmGui().getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.PROJEKTBASIS.ordinal());
		if(kostenBuchung != null)
		{
			apmInstance.selectKostenBuchung(kostenBuchung);
		}
		else if(dokument != null)
		{
			apmInstance.selectDokument(dokument);
		}
		else if(sdBeleg != null)
		{
			// The tab key is the one the caller passed under JUMP_TO_TAB, or null for none.
			apmInstance.selectAuftrag(sdBeleg, (ModuleInterface.TabKey)convertedParamMap.get(LaunchModuleUtils.ParamObject.JUMP_TO_TAB));
			
		}
	}
	
	/**
	 * Private, so windows come only from create, which calls it only when the map's PROJEKTELEMENT
	 * is not null.
	 */
	private Apm(LauncherInterface launcher, Map<LaunchModuleUtils.ParamObject, Object> convertedParamMap)
	{
		// Runs before the launcher field is assigned, which is why the launcher is passed in as a
		// parameter.
		setVisibilityOptions(launcher);

		this.launcher = launcher;
		translator = launcher.getTranslator();
		setIconImage(launcher.getIconsForModul("APM").getImage());

		this.addMouseListener(new MouseAdapter()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Only presses with y from 26 to 39 pixels inside the frame count, and both
				// branches also need Shift, Ctrl and Alt held down.
				if (e.getY() > 25 && e.getY() < 40)
				{
					if (e.getButton() == MouseEvent.BUTTON1 && e.isShiftDown() && e.isControlDown() && e.isAltDown())
					{
						// Left button: calls the developer-mode dialog and then
						// makeDeveloperModeVisible on the GUI.
						DeveloperModeDialog.setDeveloperMode(Apm.this, Apm.this.launcher);
						Apm.this.apmGui.makeDeveloperModeVisible();
						super.mousePressed(e);
					}

					if (e.getButton() == MouseEvent.BUTTON3 && e.isShiftDown() && e.isControlDown() && e.isAltDown())
					{
						// Right button: flips the global signalUsedElements flag, so each such
						// press toggles it.
						MabInterfaceImpl.setSignalUsedElements(!MabInterfaceImpl.signalUsedElements());
						super.mousePressed(e);
					}
				}
			}
		});

		elemToOpenWith = (ProjektElement)convertedParamMap.get(LaunchModuleUtils.ParamObject.PROJEKTELEMENT);
		// Without an element the window is closed and the constructor returns early, leaving
		// apmGui and props unset; the select methods below check apmGui for null.
		if(elemToOpenWith != null)
		{
			launcher.setUserSelectedObject(elemToOpenWith);
		}
		else
		{
				// Das Modul kann so nicht geöffnet werden
				close();
				return;
		}
		launcher.makeVisible(true);

		props = launcher.getPropertiesForModule("APM");

		// Without module properties, kostenViewParameter stays null and the tree mode stays false;
		// with them, a missing treeWithSD key defaults to true.
		if(props != null)
		{
			kostenViewParameter = new KostenViewParameter(launcher, this);
			currentTreeViewWithSD = Boolean.parseBoolean(props.getProperty("treeWithSD", Boolean.TRUE.toString()));
		}

		apmGui = new ApmGui(launcher, this, dividerLoc, currentTreeViewWithSD);
		apmGui.update(elemToOpenWith, false);

		add(apmGui, BorderLayout.CENTER);

		// The default size is 700 x 500, centred on the screen; a stored WindowState, when create
		// returns one, overrides it.
		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);
		
		windowState = WindowState.create(props);

		if(windowState != null)
		{
			windowState.apply(this);
		}

		// The frame never closes itself: the listener below closes it only when close returns
		// true, and only then tells the launcher through launcher.close.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void windowClosing(WindowEvent e)
			{
				if(Apm.this.close())
				{
					launcher.close(Apm.this);
				}
			}
		});

		Toolkit.getDefaultToolkit().setDynamicLayout(true);

		setEMPSModulAbbildId("M_APM", new ModulabbildArgs[0]);
	}

	public void selectProjektElement(ProjektElement elem)
	{
		if (apmGui != null)
		{
			apmGui.update(elem, false);
		}
	}

	public void selectKostenBuchung(KostenBuchung kb)
	{
		if (apmGui != null)
		{
			apmGui.selectKostenbuchung(kb);
		}
	}

	public void selectDokument(Dokument dok)
	{
		if (apmGui != null)
		{
			apmGui.selectDokument(dok);
		}
	}
	
	public void selectAuftrag(SDBeleg sdBeleg, ModuleInterface.TabKey tabkey)
	{
		if (apmGui != null)
		{
			apmGui.selectAuftrag(sdBeleg, tabkey, null);
		}
	}

	@Override
	public String getModuleName()
	{
		return "APM";
	}

	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		return null;
	}

	@Override
	public JFrame getFrame()
	{
		return this;
	}

	public JMABMenuBar getModulJToolBar()
	{
		return null;
	}

	public void setModulJToolBar(JMABMenuBar _jToolBar)
	{
	}

	public void historySelect(IAbstractPersistentEMPSObject _obj)
	{
	}

	public void setTextError(String _string)
	{
	}

	public void setTextInfo(String _string)
	{
	}

	public void setTextOk(String _string)
	{
	}

	public void setFortschrittsanzeige(String _string, int _percentVal)
	{
	}

	/**
	 * Moves this window to a new key when its tree's root changes, so later create calls for
	 * elements under newRoot find it; an oldRoot that is not in the map leaves the map as it was
	 * apart from the new entry.
	 */
	public void updateInstanceMap(ProjektElement oldRoot, ProjektElement newRoot)
	{
		instanceMap.remove(oldRoot);
		instanceMap.put(newRoot, this);
	}

	/**
	 * Maps each placeholder name to a module-image path for the launcher; $ModulZ and
	 * $ProjektKstBasis are mapped to null.
	 */
	void setVisibilityOptions(LauncherInterface launcher)
	{
		launcher.setVisibilityOption("$ModulA"                                  , "M_APM");
		launcher.setVisibilityOption("$ModulZ"                                  , null);
		launcher.setVisibilityOption("$ProjektAktion"                           , "A_ProjektAktion");
		launcher.setVisibilityOption("$ProjektBasis"                            , "L_Projekt.L_Basis");
		launcher.setVisibilityOption("$ProjektKstBasis"                         , null);
		launcher.setVisibilityOption("$ProjektBuchungen"                        , "L_Projekt.L_Buchungen");
		launcher.setVisibilityOption("$ProjektKosten"                           , "L_Projekt.L_Kosten");
		launcher.setVisibilityOption("$AuftragBasis"                            , "M_APM.L_Auftrag.L_Basis");
		launcher.setVisibilityOption("$AuftragBuchungen"                        , "L_Auftrag.L_Buchungen");
		launcher.setVisibilityOption("$AuftragErgAng"                           , "M_APM.L_Auftrag.L_ErgAng");
		launcher.setVisibilityOption("$ErgebnisTabelleX"                        , "M_APM.L_Projekt.L_Ergebnis");
		launcher.setVisibilityOption("$AdressPanelCompany_X"                    , "M_APM.L_Projekt.L_Basis.D_Adressen");
		launcher.setVisibilityOption("$PlanungszustandButton"                   , "M_APM.A_ProjektAktion.A_Planungszustand");
		launcher.setVisibilityOption("$ProjektBeschrUndAuftragsListPanel"       , "M_APM.L_Projekt.L_Basis.L_BeschrAuftrag");
	}

	public ApmGui getApmGui()
	{
		return apmGui;
	}

	public KostenViewParameter getKostenViewParameter()
	{
		return kostenViewParameter;
	}

	/**
	 * Returns null until the GUI has been built.
	 */
	public PlanungsZustandButton getPlanungsZustandButton()
	{
		if (apmGui != null)
		{
			return apmGui.getPlanungszustandButton();
		}
		return null;
	}

	public String tr(String text)
	{
		return translator.translate(text);
	}


	/**
	 * Returns false and leaves the window open when the document management client refuses
	 * tryModuleClose; otherwise it saves state, disposes the window and returns true.
	 */
	public boolean close()
	{
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this))
		{
			return false;
		}
		else
		{
			if (apmGui != null)
			{
				// Stores the current tree mode so that the constructor's treeWithSD lookup
				// restores it on the next start.
				props.setProperty("treeWithSD", "" + apmGui.getCurrentTreeViewWithSD());
				// If the Planungszustand is this window's own, the planner person on the root
				// element is cleared.
				if(apmGui.getPlanungszustandButton().isOwnPlanungszustand())
				{
					apmGui.getRootElem().setPlanungszustandPerson(null);
				}
				// The history menu's elements are saved on the login person under the key APM.
				launcher.getLoginPerson().setHistory(apmGui.getHistoryMenu().getHistoryElements(), "APM");
			}

			if(getElemToOpenWith() != null)
			{
				// Every entry that maps to this window is removed, whatever root it is keyed by now.
				instanceMap.values().removeAll(Collections.singleton(this));
			}

			// The current window bounds are written into props for the next start, if module
			// properties exist.
			if (props != null)
			{
				WindowState.create(this).save(props);
			}

			dispose();
		}
		return true;
	}

	public Component getComponent()
	{
		return this;
	}

	public ProjektElement getElemToOpenWith()
	{
		return elemToOpenWith;
	}

}
