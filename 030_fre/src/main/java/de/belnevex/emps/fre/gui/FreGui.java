/*
 * Shows company roles (Firmenrolle) in a window with two tabs, one table for structure-element
 * roles and one for person roles, and runs the create, copy, edit, delete and info operations on
 * them. Actions and listeners are supplied from outside through the setter methods and handed on
 * to the menu bar, toolbar, context menu and both tables. Each operation reads the selected row of
 * the table in the active tab through getTable and getTableModel, then looks up the role by the
 * text in column 0. Create and edit reopen one shared dialog until its input passes the checks.
 * New roles are written through the DataServer's role management, while edits and deletes act on
 * the Firmenrolle object itself.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.fre.util.FirmenrollenContainer;
import de.belnevex.emps.fre.util.FrePersonTableModel;
import de.belnevex.emps.fre.util.FreStrukturelementTableModel;
import de.belnevex.emps.fre.util.FreTableModel;
import de.belnevex.emps.fre.util.TranslatorTexteFre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class FreGui extends JMABFrame {

	private final MeisGraphic meisGraphic;
	private final DataServer server;
	private final Properties properties;

	private final FreMenuBar freMenuBar;
	private final FreToolbar freToolbar;
	private final KontexMenue kontexMenue;
	private final FreStatusbar freStatusbar;
	/**
	 * Model of tab 0 (structure elements) and model of tab 1 (persons); getTableModel picks one of
	 * them by tab index.
	 */
	private final FreTableModel ftmStrukturelement, ftmPerson;
	/**
	 * After construction each table's model is a TableSorter around its FreTableModel, so
	 * getValueAt and getSelectedRow work on sorted view rows, not model rows.
	 */
	private final JxTable<Object> jtStrukturelement, jtPerson;
	private final FreDialogFirmenrolle freDialogFirmenrolle;
	private final LoeschDialog loeschDialog;

	private final JxTabbedPane jtpReiter;

	private final FirmenrollenContainer firmenrollenContainer;
	private final LauncherInterface launcherInterface;
	/**
	 * Created on first use by getRenderer and then shared by every cell of both tables.
	 */
	private DefaultTableCellRenderer renderer;
	/**
	 * Holds the role most recently created by firmenrolleKopieren; it stays unchanged when copying
	 * finds no free priority.
	 */
	private Firmenrolle kopierteFirmenrolle;

	public FreGui(final ModuleInterface moduleInterface, final LauncherInterface launcher, final Properties properties) {
		this.launcherInterface = launcher;
		this.meisGraphic = launcher.getGraphic();
		this.server = launcher.getDataserver();
		this.properties = properties;

		// Source of the list that getAllFirmenrollen returns.
		this.firmenrollenContainer = FirmenrollenContainer.create(server);

		setEMPSModulAbbildId("M_FRE");

		// Fensterposition
		WindowState windowState = null;
		// Without properties no saved window state is read, and saveProperties writes nothing
		// either.
		if (properties != null) {
			windowState = WindowState.create(properties);
		}
		// The create call may yield null, so the frame falls back to computed bounds.
		if(windowState != null) {
			windowState.apply(this);
		}
		else {
			int width = 500;
			int height = 250;
			int locationX = 0;
			int locationY = 0;
			Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
			double w = defaultToolkit.getScreenSize().getWidth();
			double h = defaultToolkit.getScreenSize().getHeight();
			// The fallback is 80 % of the screen, centred: on a 1920x1080 screen width = 1536,
			// height = 864, x = 960 - 768 = 192, y = 540 - 432 = 108. The starting values of 500,
			// 250 and 0 are always overwritten.
			width = (int) ((w / 10) * 8);
			height = (int) ((h / 10) * 8);
			locationX = (int) (w / 2 - width / 2.0);
			locationY = (int) (h / 2 - height / 2.0);
			this.setBounds(locationX, locationY, width, height);
		}
		this.setTitle(launcherInterface.translateModul("FRE") + " - " + launcherInterface.getLoggedOnUserString());
		this.setLayout(new BorderLayout());
		this.setIconImage(launcher.getIconsForModul("FRE").getImage());

		freMenuBar = new FreMenuBar(launcher);
		setJMenuBar(freMenuBar);

		freToolbar = new FreToolbar(launcher);
		this.add(freToolbar, BorderLayout.NORTH);

		//Statusbar erzeugen
		freStatusbar = new FreStatusbar();
		this.add(freStatusbar,BorderLayout.SOUTH);

		jtpReiter = new JxTabbedPane(launcher);

		// Tabelle bzw. Scrollpane fuer Strukturelement anlegen
		ftmStrukturelement = FreStrukturelementTableModel.createAndGetInstance(server, this);
		// Overriding getCellRenderer makes every column use the shared renderer, whatever the
		// column class or any renderer set per column.
		jtStrukturelement = new JxTable<Object>(launcher, ftmStrukturelement, true, false, null) {
			@Override
			public TableCellRenderer getCellRenderer(final int row,final int column) {
				return getRenderer();
			}
		};
		jtStrukturelement.setAutoscrolls(false);
		jtStrukturelement.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTableHeader header = jtStrukturelement.getTableHeader();
		header.setResizingAllowed(true);	// ermöglicht das Skallieren der Tabellenspalten
		header.setReorderingAllowed(false);	// verhindert das verschieben von Spalten

		// The sorter listens on the header for sort clicks; setModel replaces the table's model
		// with the sorter, so the FreTableModel is reached only through it.
		TableSorter tableSorterStrukt = new TableSorter(ftmStrukturelement, jtStrukturelement.getTableHeader());
		jtStrukturelement.setModel(tableSorterStrukt);

		JxScrollPane jspTableStrukturelement = new JxScrollPane(launcher, jtStrukturelement);

		// Initial sort on sorter column 5; the person table uses column 2 instead.
		tableSorterStrukt.setSortingStatus(5, 1);


		// Tabelle bzw. Scrollpane fuer Person anlegen
		ftmPerson = FrePersonTableModel.createAndGetInstance(server, this);
		jtPerson = new JxTable<Object>(launcher, ftmPerson, true, false, null) {
			@Override
			public TableCellRenderer getCellRenderer(final int row,final int column) {
				return getRenderer();
			}
		};
		jtPerson.setAutoscrolls(false);
		jtPerson.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTableHeader headerPerson = jtPerson.getTableHeader();
		headerPerson.setResizingAllowed(true);
		headerPerson.setReorderingAllowed(false);

		TableSorter tableSorterPerson = new TableSorter(ftmPerson, jtPerson.getTableHeader());
		jtPerson.setModel(tableSorterPerson);

		JxScrollPane jspTablePerson = new JxScrollPane(launcher, jtPerson);

		tableSorterPerson.setSortingStatus(2, 1);

		// KontextMenue erzeugen Tabellen zuweisen.
		kontexMenue = new KontexMenue(launcher);

		// One popup instance serves both tables, so each action set on it reaches both tabs.
		jtPerson.setComponentPopupMenu(kontexMenue);
		jtStrukturelement.setComponentPopupMenu(kontexMenue);


		// Dialoge
		freDialogFirmenrolle = FreDialogFirmenrolle.createAndGetInstance(meisGraphic, server, this, TranslatorTexteFre.INITIALISIERT(true));
		loeschDialog = LoeschDialog.createAndGetInstance(meisGraphic, this);

		// Jtabbedpane mit den Listen
		jtpReiter.addTab(TranslatorTexteFre.STRUKTURELEMENTE(true), null , jspTableStrukturelement);
		jtpReiter.addTab(TranslatorTexteFre.PERSON(true), null, jspTablePerson);

		this.add(jtpReiter, BorderLayout.CENTER);

		setVisible(true);

		// Column widths are computed only after the frame has been made visible.
		jtStrukturelement.automaticTableColumnWidth();
		jtPerson.automaticTableColumnWidth();

		jspTableStrukturelement.setEMPSModulAbbildId("M_FRE.L_JPFirmenrolleStrukturelement");
		jspTablePerson.setEMPSModulAbbildId("M_FRE.L_JPFirmenrollePerson");
	}

	/**
	 * Returns a lazily built DefaultTableCellRenderer whose only work is to hand every call to one
	 * FreTableRenderer, so both tables draw cells the same way.
	 */
	private DefaultTableCellRenderer getRenderer() {

		if(renderer == null) {
			renderer = new DefaultTableCellRenderer(){

				TableCellRenderer freTableRenderer  = new FreTableRenderer(launcherInterface);

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					return freTableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				}
			};
		}

		return renderer;
	}

	public void saveProperties() {
		// Stores the current bounds in the same properties object the constructor read them from.
		if(properties != null) {
			WindowState.create(this).save(properties);
		}
	}

	/**
	 * Opens the dialog in create mode and loops until the input is valid or the user cancels. The
	 * role kind comes from the active tab: 0 for structure elements, 1 for persons. Each pass
	 * checks, in order, a non-empty name, a chosen system role, a priority other than -1 and a
	 * name not used by any role, ignoring case. A failed check shows a message and reopens the
	 * dialog; cancelling returns without creating anything.
	 */
	public void neueFirmenrolleErstellen() {
		freDialogFirmenrolle.setTitle(TranslatorTexteFre.XXX_ANLEGEN(true, TranslatorTexteFre.FIRMENROLLE(true)), 0);

		if (jtpReiter.getSelectedIndex() == 0) {
			freDialogFirmenrolle.setSystemrollenart(0);
		} else if (jtpReiter.getSelectedIndex() == 1) {
			freDialogFirmenrolle.setSystemrollenart(1);
		}

		freDialogFirmenrolle.setNeuMode();
		boolean fertig = true;
		String text = "";
		do {
			fertig = true;
			freDialogFirmenrolle.setVisible(true);

			if (freDialogFirmenrolle.getOkButtonPressed()) {
				text = freDialogFirmenrolle.getNameDerFr();
				// Only null and the empty string are rejected here; a name of spaces passes.
				if ((text != null) && !text.equalsIgnoreCase("")) {
					if (freDialogFirmenrolle.getSystemrolle() == null) {
						JOptionPane.showMessageDialog(this,
								TranslatorTexteFre.BTTE_WAEHLEN_SIE_EINE_SYSTEMROLLE_AUS(true),
								TranslatorTexteFre.NACHRICHT(true),
								JOptionPane.INFORMATION_MESSAGE);
						fertig = false;
					} else if (freDialogFirmenrolle.getPrioritaet() == -1) {
						JOptionPane.showMessageDialog(this,
								TranslatorTexteFre.BTTE_WAEHLEN_SIE_EINE_PRIORITAET_AUS(true),
								TranslatorTexteFre.NACHRICHT(true),
								JOptionPane.INFORMATION_MESSAGE);
						fertig = false;
					} else {
						// Compares against every role on the server, not only those of the active
						// tab, so "Admin" and "ADMIN" clash across types.
						for (Firmenrolle nameSR : server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen()) {
							if (nameSR.getName().equalsIgnoreCase(text)) {
								JOptionPane.showMessageDialog(this,
										TranslatorTexteFre.DIE_FIRMENROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true)
										+ "\n\n" + text,
										TranslatorTexteFre.NACHRICHT(true),
										JOptionPane.INFORMATION_MESSAGE);
								fertig = false;
							}
						}
					}
				} else {
					JOptionPane.showMessageDialog(this,
							TranslatorTexteFre.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true),
							TranslatorTexteFre.NACHRICHT(true),
							JOptionPane.INFORMATION_MESSAGE);
					fertig = false;
				}
			} else {
				return;
			}
		} while (!fertig);

		// Runs only after a pass with no failed check; the int priority is turned into a long by
		// parsing its string form.
		server.getRollenUndZugriffsrechteManagement().createAndGetFirmenrolle(
				freDialogFirmenrolle.getSystemrolle(),
				freDialogFirmenrolle.getNameDerFr(),
				Long.parseLong(freDialogFirmenrolle.getPrioritaet()+""),
				freDialogFirmenrolle.getIsErp(),
				freDialogFirmenrolle.getIsZuweisbar());

	}

	/**
	 * Duplicates the selected role under a new name, with the same system role, ERP flag and
	 * assignable flag, and a free priority. Priorities are unique per system role type and limited
	 * to 1..256, and the two OGM types share one range. The upward search from the original
	 * priority is tried first, then a downward search from 256. When every slot is taken, a
	 * message naming the type is shown instead.
	 */
	public void firmenrolleKopieren() {
		if (getTable().getSelectedRowCount() <= 0) {
			return;
		}
		Firmenrolle firmenrolle = getTableModel().getFirmenrolleByName(String.valueOf(getTable().getValueAt(getTable().getSelectedRow(), 0)));

		String name = firmenrolle.getName();
		String kopie = TranslatorTexteFre.KOPIE_VON(true);
		String name2 = kopie + " " + name;
		int i = 0;

		// Adds a counter to the copy name until no existing role matches it, ignoring case. The
		// roles are checked again after every change of the name. Example: if "Kopie von X"
		// already exists, the next name tried is "Kopie von X (1)".
		boolean gefunden = true;
		while (gefunden) {
			gefunden = false;
			for (Firmenrolle nameSR : server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen()) {
				if (nameSR.getName().equalsIgnoreCase(name2)) {
					i++;
					name2 = kopie + " (" + i + ") " + name;
					gefunden = true;
				}
			}
		}

		// -1 marks that no free priority has been found yet.
		Long prioritaet = -1L;
		List<Long> prioritaeten = new ArrayList<>();

		String typ = null;

		// HTML labels for the full-range message, one per type family; the OGM label combines the
		// OGM and OGM(MPM) abbreviations.
		String ogm = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true)
				+ " - "
				+ launcherInterface.translateModulKuerzel("OGM")
				+ "/"
				+ String.format("%1s(%2s)", launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM"))
				+ "</font>";
		String pjm = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true)
				+ " - " + launcherInterface.translateModulKuerzel("MPM")
				+ "</font>";
		String person = "<font color=\"ff0000\">" + TranslatorTexteFre.PERSON(true)
				+ "</font>";
		String prm = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true)
				+ " - " + launcherInterface.translateModulKuerzel("PDM")
				+ "</font>";

		String anm = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true)
				+ " - " + launcherInterface.translateModulKuerzel("ANM")
				+ "</font>";

		// Both OGM types get the same label; any type not listed leaves typ null.
		switch (firmenrolle.getSystemrolle().getSystemrollenTypEnum()) {
			case OGM_STRUKTURELEMENT_ROLLE:      typ = ogm;
				break;
			case OGM_MPM_STRUKTURELEMENT_ROLLE:  typ = ogm;
				break;
			case MPM_STRUKTURELEMENT_ROLLE:      typ = pjm;
				break;
			case PERSONEN_ROLLE:                 typ = person;
				break;
			case PRM_STRUKTURELEMENT_ROLLE:      typ = prm;
				break;
			case ANM_STRUKTURELEMENT_ROLLE:		 typ = anm;
				break;
			default:															break;
		}

		List<Firmenrolle> firmenrollenOfSystemrollenTypen = Collections.emptyList();

		// OGM and OGM_MPM roles are pooled, so a copy of either competes for the same 256
		// priorities; any other type only looks at roles of its own type.
		if (firmenrolle.getSystemrolle().getSystemrollenTypEnum().equals(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE)
				|| firmenrolle.getSystemrolle().getSystemrollenTypEnum().equals(SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE)) {
			firmenrollenOfSystemrollenTypen = launcherInterface.
					getDataserver()
					.getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE);

		} else {

			firmenrollenOfSystemrollenTypen = launcherInterface.
					getDataserver()
					.getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(null, firmenrolle.getSystemrolle().getSystemrollenTypEnum());
		}

		for (Firmenrolle fr : firmenrollenOfSystemrollenTypen) {
			prioritaeten.add(fr.getPrioritaet());
		}

		 //zu erst wird die Kopie über der ursprünglichen Firmenrolle erstellt
		for (Long j = firmenrolle.getPrioritaet() + 1; j <= 256; j++) {
			if (!prioritaeten.contains(j)) {
				prioritaet = j;
				break;
			}
		}

		// anschließend werden alle Slots rückwärts nach freien Slots abgesucht
		if (prioritaet == -1) {
			// Reached only when every slot above the original is taken; it finds the highest free
			// slot below, or leaves -1 when all of 1..256 are used.
			for (Long j = 256L; j > 0; j--) {
				if (!prioritaeten.contains(j)) {
					prioritaet = j;
					break;
				}
			}
		}

		if (prioritaet != -1) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// The wait cursor covers only this server call; the created role is kept for
			// getKopierteFirmenrolle.
			kopierteFirmenrolle = server.getRollenUndZugriffsrechteManagement().createAndGetFirmenrolle(firmenrolle.getSystemrolle(), name2, prioritaet, firmenrolle.getIsErpRolle(), firmenrolle.getIsZuweisbar());

			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			JOptionPane.showMessageDialog(this,
					"<html>" + TranslatorTexteFre.DIE_FIRMENROLLE_KONNTE_NICHT_ERSTELLT_WERDEN(true) + "<br>"
							 + TranslatorTexteFre.ES_KOENNEN_MAXIMAL_256_FIRMENROLLEN_VON_EINEM_TYP_ERSTELLT_WERDEN(true) + "<br>" 
							 + TranslatorTexteFre.FOLGENDER_TYP_HAT_BEREITS_256_FIRMENROLLEN(true) + ": "+ typ + "</html>",
					TranslatorTexteFre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * @param kopierteFirmenrolle the kopierteFirmenrolle to set
	 */
	public void setKopierteFirmenrolle(Firmenrolle kopierteFirmenrolle) {
		this.kopierteFirmenrolle = kopierteFirmenrolle;
	}

	/**
	 * @return the kopierteFirmenrolle
	 */
	public Firmenrolle getKopierteFirmenrolle() {
		return kopierteFirmenrolle;
	}

	/**
	 * Opens the dialog in edit mode for the selected role and applies the result directly to that
	 * Firmenrolle. Unlike creation, the role kind comes from the system role's flags, not from the
	 * active tab, and the structure flag is checked first. If neither flag is set, anwendbarAuf
	 * stays -1. The validation loop matches neueFirmenrolleErstellen, except that the uniqueness
	 * check skips the role being edited.
	 */
	public void firmenrolleBearbeiten() {
		if (getTable().getSelectedRowCount() <= 0) {
			return;
		}

		freDialogFirmenrolle.setTitle(TranslatorTexteFre.XXX_BEARBEITEN(true, TranslatorTexteFre.FIRMENROLLE(true)), 1);

		Firmenrolle firmenrolle = getTableModel().getFirmenrolleByName(String.valueOf(getTable().getValueAt(getTable().getSelectedRow(), 0)));

		Systemrolle systemrolle = firmenrolle.getSystemrolle();
		freDialogFirmenrolle.setZuBearbeitendeSR(systemrolle);

		int anwendbarAuf = -1;
		if (systemrolle.getIsStrukturelementrecht()) {
			anwendbarAuf = 0;
			freDialogFirmenrolle.setSystemrollenart(0);
		} else if (systemrolle.getIsPersonenrecht()) {
			anwendbarAuf = 1;
			freDialogFirmenrolle.setSystemrollenart(1);
		}

		freDialogFirmenrolle.setBearbeitenMode(firmenrolle, anwendbarAuf, firmenrolle.getSystemrolle(), (int) firmenrolle.getPrioritaet(), firmenrolle.getIsZuweisbar(), firmenrolle.getIsErpRolle(), null);
		boolean fertig = true;
		String text = "";

		do {
			fertig = true;
			freDialogFirmenrolle.setVisible(true);
			if (freDialogFirmenrolle.getOkButtonPressed()) {
				text = freDialogFirmenrolle.getNameDerFr();
				if ((text != null) && !text.equalsIgnoreCase("")) {
					if (freDialogFirmenrolle.getSystemrolle() == null) {
						JOptionPane.showMessageDialog(this, TranslatorTexteFre.BTTE_WAEHLEN_SIE_EINE_SYSTEMROLLE_AUS(true), TranslatorTexteFre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
						fertig = false;
					} else if (freDialogFirmenrolle.getPrioritaet() == -1) {
						JOptionPane.showMessageDialog(this, TranslatorTexteFre.BTTE_WAEHLEN_SIE_EINE_PRIORITAET_AUS(true), TranslatorTexteFre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
						fertig = false;
					} else {
						for (Firmenrolle nameFR : server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen()) {
							// Excluding the role's own id lets a user keep the name or change only
							// its case.
							if ((nameFR.getId() != firmenrolle.getId()) && nameFR.getName().equalsIgnoreCase(text)) {
								JOptionPane.showMessageDialog(this,
										TranslatorTexteFre.DIE_FIRMENROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true)+ "\n\n" + text,
										TranslatorTexteFre.NACHRICHT(true),
										JOptionPane.INFORMATION_MESSAGE);
								fertig = false;
							}
						}
					}
				} else {
					JOptionPane.showMessageDialog(this,
							TranslatorTexteFre.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true),
							TranslatorTexteFre.NACHRICHT(true),
							JOptionPane.INFORMATION_MESSAGE);
					fertig = false;
				}
			} else {
				return;
			}
		} while (!fertig);

		// Name, system role, priority and assignable flag are written onto the existing object; no
		// server create call is made.
		firmenrolle.setName(freDialogFirmenrolle.getNameDerFr());
		firmenrolle.setSystemrolle(freDialogFirmenrolle.getSystemrolle());
		firmenrolle.setPrioritaet(Long.parseLong(freDialogFirmenrolle.getPrioritaet()+""));
		firmenrolle.setIsZuweisbar(freDialogFirmenrolle.getIsZuweisbar());
	}

	/**
	 * Deletes the selected role after confirmation. If the role has no assigned persons, message
	 * recipients, workflow elements, XML exports, document category rights or group node rights, a
	 * plain yes/no question is asked. Otherwise LoeschDialog shows the six counts, and its return
	 * value is compared with YES_OPTION the same way.
	 */
	public void firmenrolleLoeschen() {
		if (getTable().getSelectedRowCount() <= 0) {
			return;
		}

		Firmenrolle firmenrolle = getTableModel().getFirmenrolleByName( String.valueOf(getTable().getValueAt(getTable().getSelectedRow(), 0)));

		if (firmenrolle == null) {
			return;
		}

		int selecteRow = getTable().getSelectedRow();

		Long numberOfAssignedPersonen 						= firmenrolle.getNumberOfAssignedPersonen();
		Long numberOfAssignedMeldungsempfaenger 			= firmenrolle.getNumberOfAssignedMeldungsEmpfaenger();
		Long numberOfAssignedWorkflowElements 				= firmenrolle.getNumberOfAssignedWorkflowElements();
		Long numberOfAssignedXmlExport 						= firmenrolle.getNumberOfAssignedXmlExport();
		Long numberOfAssignedDokumentenkategorieRechte 		= firmenrolle.getNumberOfAssignedDokumentenkategorieRechte();
		Long numberOfAssignedGruppenknotenRechte 			= firmenrolle.getNumberOfAssignedGruppenknotenRechte();

		String name = firmenrolle.getName();

		int answer = -1;

		if(numberOfAssignedPersonen <= 0
				&& numberOfAssignedMeldungsempfaenger <= 0
				&& numberOfAssignedWorkflowElements <= 0
				&& numberOfAssignedXmlExport <= 0
				&& numberOfAssignedDokumentenkategorieRechte <= 0
				&& numberOfAssignedGruppenknotenRechte <= 0) {

			answer = 	JOptionPane.showConfirmDialog(this, TranslatorTexteFre.WOLLEN_SIE_DIE_FOLGENDE_FIRMENROLLE_WIRKLICH_UNWIEDERUFLICH_LOESCHEN(true) +"\n\n" + name, TranslatorTexteFre.FRAGE(true), JOptionPane.YES_NO_OPTION);

		} else {
			answer = 	loeschDialog.aufrufen(true, name, numberOfAssignedPersonen, numberOfAssignedMeldungsempfaenger, numberOfAssignedWorkflowElements, numberOfAssignedXmlExport, numberOfAssignedDokumentenkategorieRechte, numberOfAssignedGruppenknotenRechte);
		}

		if (answer == JOptionPane.YES_OPTION) {

			// Setzen der Selektion auf eine andere
			if (selecteRow - 1 >= 0) {
				getTable().changeSelection(selecteRow - 1, 0, false, false);
			} else if (selecteRow + 1 < getTable().getRowCount() - 1) {
				getTable().changeSelection(selecteRow + 1, 0, false, false);
			}

			firmenrolle.removeFromSystem();
		}
	}

	/**
	 * Shows an HTML list of the distinct persons that the selected role is assigned to, skipping
	 * assignments without a person. An empty or null assignment list shows a single "not assigned"
	 * entry. If the assignments exist but none has a person, the list is empty.
	 */
	public void firmenrolleInfo() {
		if (getTable().getSelectedRowCount() <= 0) {
			return;
		}
		Firmenrolle firmenrolle = getTableModel().getFirmenrolleByName(String.valueOf(getTable().getValueAt(getTable().getSelectedRow(), 0)));
		if(firmenrolle == null) {
			return;
		}
		List<Rollenzuweisung> zuweisungen = firmenrolle.getZuweisungen();
		List<Person> tempPersonenList = new ArrayList<Person>();
		String name = "<html><ul>";
		if(zuweisungen != null && !zuweisungen.isEmpty()) {
			for (Rollenzuweisung rollenzuweisung : zuweisungen) {
				Person person = rollenzuweisung.getPerson_2();
				// höchstens 30 Personen anzeigen
				if(tempPersonenList.size() >= 30) {
					name += "<li> ... </li>";
					break;

				}
				if(person != null
						&& !tempPersonenList.contains(person)) {
					name += "<li>" + person.getName() + "</li>";
					tempPersonenList.add(person);
				}
			}
		}
		else{
			name += "<li>" + TranslatorTexteFre.DIESE_ROLLE_IST_NIEMANDEM_ZUGEWIESEN(true) + "</li>";
		}
		name += "</ul></html>";
		JOptionPane.showMessageDialog(this, name);
	}

	/**
	 * Methode, die die JTable der aktuellen Auswahl zurueckgibt.
	 * @return JxTable
	 */
	public JxTable<Object> getTable() {
		// Any index other than 0 or 1, such as -1 when no tab is selected, gives null, and callers
		// here use the result without a check.
		if (jtpReiter.getSelectedIndex() == 0) {
			return jtStrukturelement;
		} else if (jtpReiter.getSelectedIndex() == 1) {
			return jtPerson;
		}
		return null;
	}

	/**
	 * Methode, die das TableModel der aktuellen Auswahl zurueckgibt.
	 * @return FreTableModel
	 */
	public FreTableModel getTableModel() {
		// Returns the unsorted model, which is enough because callers look roles up by name, not
		// by row index.
		if (jtpReiter.getSelectedIndex() == 0) {
			return ftmStrukturelement;
		} else if (jtpReiter.getSelectedIndex() == 1) {
			return ftmPerson;
		}
		return null;
	}

	/**
	 * Get Methode, mit welcher ein Vector, der alle Firmenrollen enthaelt, returniert wird.
	 * @return Vector<Firmenrolle>
	 */
	public Vector<Firmenrolle> getAllFirmenrollen() {
		// Taken from the container built in the constructor, not from the server list used for
		// name checks.
		return firmenrollenContainer.getAllFirmenrollen();
	}

	public void changeTabSelection(int tab) {
		// Changing the tab also changes which table and model every operation above works on.
		jtpReiter.setSelectedIndex(tab);
	}

	public void setDateiAction(AbstractAction action) {
		freMenuBar.setDateiAction(action);
	}

	public void setCloseAction(AbstractAction action) {
		freMenuBar.setCloseAction(action);
	}

	public void setBearbeitenAction(AbstractAction action) {
		freMenuBar.setBearbeitenAction(action);
	}

	/**
	 * The same action object is given to menu bar, toolbar and context menu, so all three trigger
	 * the same code.
	 */
	public void setNeueFirmenrolleAction(AbstractAction action) {
		freMenuBar.setNeueFirmenrolleAction(action);
		freToolbar.setNeueFirmenrolleAction(action);
		this.kontexMenue.setNeueFirmenrolleAction(action);
	}

	public void setFirmenrolleBearbeitenAction(AbstractAction action) {
		freMenuBar.setFirmenrolleBearbeitenAction(action);
		freToolbar.setFirmenrolleBearbeitenAction(action);
		this.kontexMenue.setFirmenrolleBearbeitenAction(action);
	}

	public void setFirmenrolleDuplizierenAction(AbstractAction action) {
		freMenuBar.setFirmenrolleDuplizierenAction(action);
		freToolbar.setFirmenrolleDuplizierenAction(action);
		this.kontexMenue.setFirmenrolleDuplizierenAction(action);
	}

	public void setFirmenrolleLoeschenAction(AbstractAction action) {
		freMenuBar.setFirmenrolleLoeschenAction(action);
		freToolbar.setFirmenrolleLoeschenAction(action);
		this.kontexMenue.setFirmenrolleLoeschenAction(action);
	}

	public void setFirmenrolleInfoAction(AbstractAction action) {
		freMenuBar.setFirmenrolleInfoAction(action);
		freToolbar.setFirmenrolleInfoAction(action);
		this.kontexMenue.setFirmenrolleInfoAction(action);
	}

	/**
	 * Excel export goes to the menu bar and toolbar only, not to the context menu.
	 */
	public void setExcelExportAction(AbstractAction action) {
		freMenuBar.setExcelExportAction(action);
		freToolbar.setExcelExportAction(action);
	}

	public void setListSelectionListener(ListSelectionListener listSelectionListener) {
		// Added to both tables, so the listener fires for either tab and must use getTable to tell
		// which one is active.
		this.jtStrukturelement.addListSelectionListener(listSelectionListener);
		this.jtPerson.addListSelectionListener(listSelectionListener);
	}

	public void setTableMouseListener(MouseListener mouseListener) {
		this.jtStrukturelement.addMouseListener(mouseListener);
		this.jtPerson.addMouseListener(mouseListener);
	}

	public ListSelectionModel getListSelectionModel() {
		// Follows the active tab; it returns the other table's model after a tab change.
		return getTable().getSelectionModel();
	}

	@Override
	public void setWindowListener(WindowListener windowListener) {
		// Closing the window does nothing by itself; only the supplied listener can close or
		// dispose the frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(windowListener);
	}

	@Override
	public void setComponentListener(ComponentListener componentListener) {
		addComponentListener(componentListener);
	}

	public void setTabChangeListener(ChangeListener tabChangeListener) {
		this.jtpReiter.addChangeListener(tabChangeListener);
	}

	public void setRightMouseSelectionAtPoint(Point point) {
		// Moves the selection to the row under the given point in the active table, so the
		// operations that read the selected row act on that row.
		this.getTable().changeSelection(this.getTable().rowAtPoint(point), 0, false, false);
	}

	public LauncherInterface getLauncher() {
		return this.launcherInterface;
	}

}
