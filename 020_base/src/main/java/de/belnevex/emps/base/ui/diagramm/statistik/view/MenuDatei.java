/*
 * Builds the translated "Datei" menu of a statistics window with three items: save the chart,
 * print it, and close the frame. Labels and icons come from the launcher's translator and graphic.
 * The save and print actions cast the frame to StatistikGui, so they rely on the frame being of
 * that type.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MenuDatei extends JMABMenu {

	private final JMenuItem endeItem;
	private final JMenuItem speichernItem;
	private final JMenuItem druckenItem;
	/**
	 * Translator used for the menu texts and the error dialog.
	 */
	private final Translator dict;
	private final MeisGraphic graphic;
	private final JMABFrame frame;

	public MenuDatei(final JMABFrame frame, LauncherInterface launcher) {
		super(launcher, launcher.getTranslator().translate("Datei"));
		
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.frame = frame;
		
		speichernItem = new JMenuItem(dict.translate("Speichern als..."),
				graphic.getIconsForNavigation().getSave());
		speichernItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// doSaveAs may throw IOException; the failure is shown to the user as a warning
				// dialog instead of being propagated.
				try {
					((StatistikGui)frame).getChartPanel().doSaveAs();
				}
				catch (IOException e1) {
					JOptionPane.showMessageDialog(frame, dict.translate("Beim Speichern der Grafik ist ein Fehler aufgetreten"), dict.translate("Fehler"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		
		druckenItem = new JMenuItem(dict.translate("Drucken"),
				graphic.getIconsForNavigation().getPrint());
		druckenItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((StatistikGui)frame).setAlwaysOnTop(false);
				((StatistikGui)frame).getChartPanel().createChartPrintJob();
			}
		});
		
		endeItem = new JMenuItem(dict.translate("Beenden"),
				graphic.getIconsForNavigation().getLogout());
		endeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only this frame is disposed; the application is not exited here.
				frame.dispose();
			}
		});
		
		// Items appear in the order they are added: save, print, exit.
		this.add(speichernItem);
		this.add(druckenItem);
		this.add(endeItem);
	}
}
