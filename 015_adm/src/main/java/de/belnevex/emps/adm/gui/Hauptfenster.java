/*
 * Main window of the module. The constructor builds a menu bar, a toolbar with two print actions,
 * a split pane with the calendar and logo on the left and the Zeiterfassung and AZV tabs on the
 * right, and a status bar, then shows the frame. The status bar holds a text label set by
 * setStatus, a SUS panel when a data server exists, a clock and connection label refreshed by a
 * Swing timer, and a progress bar driven by setProgressMax and setProgressValue. Closing the
 * window and the exit menu item both hand the module to launcher.close.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.help.HelpJMenue;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.control.Drucken;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.sus.SusPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class Hauptfenster extends JFrame implements UIKonstanten {
	private JTabbedPane tabbedPane;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private final MeisGraphic graphic;
	private JLabel jLStatus;
	private SusPanel jLsus;
	private JMABLabel jLLoading;
	private JProgressBar jProgressBar;

	private final IXMLHolder xmlHolder;

	private Kalender kalender;

	public Hauptfenster(final ModuleInterface moduleInterface, final LauncherInterface launcher, final IXMLHolder xmlHolder) {
		super(launcher.getModulTitleString("ADM", null, null, null, false));
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.xmlHolder = xmlHolder;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.setIconImage(graphic.getModulADM().getImage());

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				// Closing the frame does not end the process itself; shutdown is left to the
				// launcher for the Adm instance.
				launcher.close(Adm.getInstance());
			}
		});

		setJMenuBar(getMenu());
		final JPanel panel = new JPanel(new BorderLayout());

		panel.add(getToolBar(), BorderLayout.NORTH);
		panel.add(getSplitPane(), BorderLayout.CENTER);
		panel.add(getJSouth(), BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(600, 500);
		setLocation(30, 40);
		// The frame becomes visible at the end of the constructor, after the calendar and tabs
		// have been created inside getSplitPane.
		setVisible(true);

	}

	private JPanel getJSouth() {
		final JPanel jPSouth = new JPanel();
		jPSouth.setLayout(new BorderLayout());
		// Fixed 23-pixel height for the whole status bar.
		jPSouth.setPreferredSize(new java.awt.Dimension(400, 23));
		jPSouth.add(getJPanel7(), BorderLayout.CENTER);
		jPSouth.add(getLoadingStatus(), BorderLayout.EAST);

		return jPSouth;
	}

	private JPanel getLoadingStatus() {
		final JPanel jPLoading = new JPanel();
		jPLoading.setLayout(new BorderLayout());
		// The SUS panel is added only if a data server exists when the window is built; a
		// connection made later does not add it.
		if (launcher.getDataserver() != null) {
			jPLoading.add(getJLSUS(), BorderLayout.CENTER);
		}
		jPLoading.add(getJLLoading(), BorderLayout.WEST);
		jPLoading.add(getJProgressBar(), BorderLayout.EAST);

		return jPLoading;
	}

	/**
	 * Lazily created once, so setProgressMax, setProgressValue and the layout all act on the same
	 * bar.
	 */
	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			jProgressBar.setStringPainted(true);
			jProgressBar.setIndeterminate(false);
			jProgressBar.setPreferredSize(new Dimension(100, 15));
			// The bar starts hidden and only appears once setProgressMax is called.
			jProgressBar.setVisible(false);
		}
		return jProgressBar;
	}

	public void setProgressMax(final int max) {
		getJProgressBar().setMaximum(max);
		getJProgressBar().setVisible(true);
	}

	public void setProgressValue(final int value) {
		// Reaching the maximum hides the bar instead of showing it full, e.g. with maximum 40 a
		// value of 39 is shown and 40 hides it; a value above the maximum does not hide it, and
		// the next run must call setProgressMax again to show it.
		if (value == getJProgressBar().getMaximum()) {
			getJProgressBar().setVisible(false);
		} else {
			getJProgressBar().setValue(value);
		}
	}

	private JLabel getJLLoading() {
		if (jLLoading == null) {
			jLLoading = new JMABLabel(launcher, "");
			// Fires every 10000 ms on the event thread; with the initial delay of 0 the first
			// update happens right after start, and the timer keeps running for the life of the
			// window.
			final Timer t = new Timer(10000, new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The data server is fetched on every tick, so a changed connection shows up
					// within ten seconds.
					final DataServer dataserver = launcher.getDataserver();
					DateUtil serverDate;
					if (dataserver != null) {
						// With a server the server's date is shown, otherwise a new DateUtil,
						// formatted as a short time.
						serverDate = dataserver.getServerDate();
					} else {
						serverDate = new DateUtil();
					}
					getJLLoading().setText(DateFormat.getTimeInstance(
							DateFormat.SHORT).format(serverDate));

					if (dataserver != null) {
						// The keys icon marks an SSL connection, its disabled variant a plain one,
						// and the red status icon no server; each tooltip is translated first and
						// then formatted with the login server, so a translation must keep the %s.
						if (dataserver.isSSL()) {
							getJLLoading().setIcon(
									launcher.getGraphic().getIconsForAnything()
											.getKeys());
							getJLLoading().setToolTipText(
									String.format(
											launcher.getTranslator().translate(
													"<html><b>verbunden per SSL-Verschlüsselung</b><br>%s</html"
													), launcher.getLoginServer()));
						} else {
							getJLLoading()
									.setIcon(
											launcher.getGraphic()
													.getIconsForAnything()
													.getKeys().getIconDisabled());
							getJLLoading().setToolTipText(
									String.format(
											launcher.getTranslator().translate(
													"<html><b>verbunden unverschlüsselt</b><br>%s</html>"
													), launcher.getLoginServer()));
						}
					} else {
						getJLLoading().setIcon(
								launcher.getGraphic().getIconsForAnything()
										.getStatusRed());
						getJLLoading().setToolTipText(
								launcher.getTranslator().translate(
										"<html><b>nicht verbunden</b></html>"));
					}					
				}
			});
			t.setInitialDelay(0);
			t.start();
			// 20 pixels of right padding separate the clock from the progress bar.
			jLLoading.setBorder(new EmptyBorder(0, 0, 0, 20));
			jLLoading.setHorizontalAlignment(SwingConstants.RIGHT);
			jLLoading.setPreferredSize(new Dimension(200, 15));
			jLLoading.setVisible(true);

		}
		return jLLoading;
	}

	public SusPanel getJLSUS() {
		if (jLsus == null) {
			jLsus = new SusPanel(launcher, this);

		}
		return jLsus;
	}

	private JPanel getJPanel7() {
		final FlowLayout flowLayout11 = new FlowLayout();
		final JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(flowLayout11);
		flowLayout11.setAlignment(FlowLayout.LEFT);

		// The status label sits in a left-aligned flow panel; setStatus only changes its text.
		jPanel7.add(getJLabel(), null);
		return jPanel7;
	}

	private JLabel getJLabel() {
		if (jLStatus == null) {
			jLStatus = new JLabel();
		}
		return jLStatus;
	}

	public void setStatus(final String text) {
		getJLabel().setText(text);
	}

	private JToolBar getToolBar() {
		final JToolBar toolBar = new JToolBar();
		final JMABButton buttonArbeitsnachweis = new JMABButton(launcher,
				graphic.getIconsForPerson().getFixTime());
		buttonArbeitsnachweis
				.setToolTipText("Arbeitszeitnachweis für den ausgewählten Monat");
		buttonArbeitsnachweis.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				Drucken.arbeitszeitnachweisDrucken(moduleInterface, launcher, Hauptfenster.this.xmlHolder);
			}
		});
		final JMABButton buttonStundenzettel = new JMABButton(launcher,
				graphic.getIconsForPerson().getTimeBooking());
		buttonStundenzettel.setToolTipText("Stundenzettel für den ausgewählten Monat");
		buttonStundenzettel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The dialog's result is read as soon as its constructor returns, so printing
				// happens only if the dialog has been confirmed by then.
				final ProjektAuswahlDialog projektAuswahlDialog = new ProjektAuswahlDialog(moduleInterface, launcher, Hauptfenster.this.xmlHolder);
				if (projektAuswahlDialog.isOk()) {
					Drucken.stundenzettelDrucken(moduleInterface, launcher,
							projektAuswahlDialog.getProjekt(),
							projektAuswahlDialog.getCountry(),
							projektAuswahlDialog.getOrt(),
							projektAuswahlDialog.getAnlage(), Hauptfenster.this.xmlHolder);
				}
			}
		});
		toolBar.add(buttonArbeitsnachweis);
		toolBar.add(buttonStundenzettel);
		return toolBar;
	}

	private JSplitPane getSplitPane() {
		final JPanel cPanel = new JPanel();
		final JPanel leftPanel = new JPanel();

		// The logo is loaded from a path relative to the working directory.
		final ImageIcon aIcon = new ImageIcon("data/adm/Tabellen/admileo_Schriftzug.gif");
		final JLabel aLabel = new JLabel(aIcon);
		cPanel.add(aLabel);
		cPanel.setBackground(Color.WHITE);
		
		// One filling column and two rows: the calendar gets the filling upper row, and the logo
		// the lower row, whose height equals the icon's height.
		leftPanel.setLayout(new JxTableLayout(new double[][]{
				{JxTableLayout.FILL},
				{JxTableLayout.FILL, aIcon.getIconHeight()}}));
		
		leftPanel.add(cPanel, "0 1");
		leftPanel.add(getKalender(), "0 0");
		
		
		
		final JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, initReiter());
		splitpane.setDividerSize(2);
		return splitpane;

	}

	/**
	 * Created once and shared; getSplitPane already creates it during construction, so callers get
	 * the same instance afterwards.
	 */
	public Kalender getKalender() {
		if (kalender == null) {
			kalender = new Kalender(this, moduleInterface, launcher, xmlHolder);
		}
		return kalender;
	}

	private JMenuBar getMenu() {
		final JMenuBar men0 = new JMenuBar();
		final JMenu menDatei = new JMenu(dict.translate("Datei"));

		final JMenuItem menupunktBeenden = new JMenuItem(dict
				.translate("beenden"));
		menupunktBeenden.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				launcher.close(Adm.getInstance());
			}
		});
		menDatei.add(menupunktBeenden);
		men0.add(menDatei);
		final HelpJMenue helpJMenue = new HelpJMenue(launcher, graphic, dict, launcher.getHelp());
		men0.add(helpJMenue);
		return men0;
	}

	private JComponent initReiter() {
		// Create the tab pages
		this.tabbedPane = new JTabbedPane();
		// Zeiterfassung must stay the first tab, because setReiterZeiterfassung selects index 0.
		tabbedPane.addTab(dict.translate("Zeiterfassung"), graphic.getIconsForPerson().getTimeBooking(), TabZeiterfassung.getInstance(moduleInterface, launcher, xmlHolder));
		tabbedPane.addTab(dict.translate("AZV"), graphic.getIconsForPerson().getTimeBooking(), TabAzv.getInstance(moduleInterface, launcher, xmlHolder));
		return tabbedPane;
	}

	public void setReiterZeiterfassung() {
		// tabbedPane is assigned in initReiter during construction, so this is only valid on a
		// built window.
		tabbedPane.setSelectedIndex(0);
	}

	public void showMeldung(final String text) {
		JOptionPane.showMessageDialog(this, text);
	}
}
