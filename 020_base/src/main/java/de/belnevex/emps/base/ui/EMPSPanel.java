/*
 * Base panel that fetches graphics, colors, data server, project management and translator from
 * the launcher once, at construction. It keeps them in protected fields for subclasses.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;

import java.awt.LayoutManager;

/**
 * Panel mit Zugriff auf Launcher, Grafik, Farben, Server und Translator
 */
public class EMPSPanel extends JMABPanel
							implements UIKonstanten
{
	protected Translator translator = null;
	protected LauncherInterface launcher;
	protected MeisGraphic graphic = null;
	protected Colors colors = null;
	protected DataServer server;
	protected Projektmanagement pm;

	public EMPSPanel(LauncherInterface launcher)
	{
		this(launcher, null);
	}
	/**
	 * @param launcher
	 * @param layout wird nur gesetzt, wenn nicht null
	 */
	public EMPSPanel(LauncherInterface launcher, LayoutManager layout)
	{
        super(launcher);

        this.launcher = launcher;

        graphic = launcher.getGraphic();

        colors = launcher.getColors();

        server = launcher.getDataserver();
        pm = server.getPM();

        translator = launcher.getTranslator();

		if(layout != null)
			setLayout(layout);
	}


	/**
	 * Translates through the translator cached at construction.
	 */
	protected final String tr(String name)
	{
	 	return translator.translate(name);
	}
}
