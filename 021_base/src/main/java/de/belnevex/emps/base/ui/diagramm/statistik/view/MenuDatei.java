/*
 * A "Datei" menu for the statistics window, with three items added in this order: save as, print
 * and quit. Every label is passed through the launcher's translator. Save and print cast the frame
 * to StatistikGui when clicked, so they work only when the menu sits in such a window.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Menü "Datei" mit Speichern, Drucken und Beenden.
 */
public class MenuDatei extends JMABMenu {
 
	private final JMenuItem endeItem;
	private final JMenuItem speichernItem;
	private final JMenuItem druckenItem;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final JMABFrame frame;
	
	public MenuDatei(final JMABFrame frame, LauncherInterface launcher)
	{
		super(launcher, launcher.getTranslator().translate("Datei"));
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.frame = frame;
		
		speichernItem = new JMenuItem(dict.translate("Speichern als..."), graphic.getIconsForNavigation().getSave()); 
		speichernItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// A failed save is reported to the user as a translated warning dialog instead of
				// being thrown.
				try
				{
					((StatistikGui) MenuDatei.this.frame).getChartPanel().doSaveAs();
				}
				catch (IOException e1)
				{
					JOptionPane.showMessageDialog(MenuDatei.this.frame, dict.translate("Beim Speichern der Grafik ist ein Fehler aufgetreten"), dict.translate("Fehler"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		
		
		druckenItem = new JMenuItem(dict.translate("Drucken"), graphic.getIconsForNavigation().getPrint()); 
		druckenItem.addActionListener(new ActionListener()
		{
			// Clears always-on-top before creating the print job. Nothing here turns it back on,
			// so the window stays off-top afterwards.
			public void actionPerformed(ActionEvent e)
			{
				((StatistikGui) frame).setAlwaysOnTop(false);
				((StatistikGui) frame).getChartPanel().createChartPrintJob();
			}
		});
		
		
		endeItem = new JMenuItem(dict.translate("Beenden"), graphic.getIconsForNavigation().getLogout());
		endeItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Only disposes this window; the rest of the application is not shut down here.
				frame.dispose();
			}
		});
		
		
		this.add(speichernItem);
		this.add(druckenItem);
		this.add(endeItem);
	}


}
