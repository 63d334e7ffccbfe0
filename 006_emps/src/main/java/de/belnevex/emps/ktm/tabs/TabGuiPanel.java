/*
 * Shows one internal frame per component entry of a GuiPanel for the current contact, on a center
 * panel that has no layout manager. setKontakt rebuilds the panel each time: it removes the old
 * frames, creates a SurfaceComponentInternalFrame for every XKomponentenInLaschen, adds a value
 * listener to it and passes it the contact. When a frame reports a changed additional field, the
 * listener gives the contact to every frame whose component shows a field with the same id, so
 * those frames show the same data. The constructor creates the center panel, and setKontakt
 * depends on it.
 */
package de.belnevex.emps.ktm.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SurfaceComponentInternalFrame;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.XKomponentenInLaschen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class TabGuiPanel extends JPanel implements UIKonstanten
{
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;
	private KontaktInterface kontaktInterface;
	private JPanel jPCenter;
	private final GuiPanel guiPanel;

	/**
	 * Holds only the frames from the latest setKontakt call, in guiPanel order; the listeners loop
	 * over it, so it is cleared on every rebuild to keep frames of an earlier contact out of the
	 * refresh.
	 */
	private final List<SurfaceComponentInternalFrame> surfaceComponentInternalFrameList;

	public double P = -2.0;
	public double F = -1.0;

	public TabGuiPanel(ModuleInterface moduleInterface, LauncherInterface launcher, GuiPanel guiPanel)
	{
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.guiPanel = guiPanel;
		this.surfaceComponentInternalFrameList = new LinkedList<SurfaceComponentInternalFrame>();
		// Must run in the constructor because setKontakt uses jPCenter directly and would fail if
		// it had not been created.
		initialize();
	}

	private void initialize()
	{
		setLayout(new BorderLayout());
		add(getJPCenter(), BorderLayout.CENTER);
	}

	/**
	 * Creates the panel once; with a null layout manager its children appear only at the bounds
	 * they set themselves.
	 */
	private JPanel getJPCenter()
	{
		if (jPCenter == null)
		{
			jPCenter = new JPanel();
			jPCenter.setLayout(null);
		}
		return jPCenter;
	}

	public void setKontakt(KontaktInterface kontaktInterface)
	{
		this.kontaktInterface = kontaktInterface;
		// Old frames are removed from the panel and from the list before the rebuild, so frames
		// are never shown twice.
		jPCenter.removeAll();
		surfaceComponentInternalFrameList.clear();
		for (XKomponentenInLaschen tmpXKomponentenInLaschen : guiPanel.getAllXKomponentenInLaschen())
		{
			SurfaceComponentInternalFrame surfaceComponentInternalFrame = new SurfaceComponentInternalFrame(moduleInterface, launcher,
			        tmpXKomponentenInLaschen, true);

			// refresh every frame that shows the same additional field
			surfaceComponentInternalFrame.addComponentValueListener(new SurfaceComponentInternalFrame.ComponentValueListener()
			{

				@Override
				public void valueChanged(KontaktInterface kontaktInterface, ZusatzfeldImpl kontaktZusatzfelder)
				{
					// Also visits the frame that fired the event, so it is refreshed together with
					// the others.
					for (SurfaceComponentInternalFrame tmpSurfaceComponentInternalFrame : surfaceComponentInternalFrameList)
					{
						XKomponentenInLaschen xKomponentenInLaschen = tmpSurfaceComponentInternalFrame.getXKomponentenInLaschen();
						if (xKomponentenInLaschen != null)
						{
							ZusatzfeldImpl kontaktZusatzfelder2 = xKomponentenInLaschen.getKontaktZusatzfelder();
							// Frames without a component or additional field are skipped; for
							// example, if frames A and B both show field id 7 and A reports a
							// change, both A and B get setKontakt with the new contact.
							if (kontaktZusatzfelder2 != null && kontaktZusatzfelder2.getId() == kontaktZusatzfelder.getId())
							{
								tmpSurfaceComponentInternalFrame.setKontakt(kontaktInterface);

							}
						}
					}
				}
			});
			// The frame joins the list before it receives the contact, so from then on the refresh
			// loop covers it.
			surfaceComponentInternalFrameList.add(surfaceComponentInternalFrame);
			surfaceComponentInternalFrame.setKontakt(kontaktInterface);
			jPCenter.add(surfaceComponentInternalFrame);
		}

	}

	public GuiPanel getGuiPanel()
	{
		return guiPanel;
	}

}
