/*
 * Frame that lists every role held by one project team member across a project element and its
 * sub-elements and work packages, using AlleRollenTableModel. getDialog reuses an open frame for
 * the same member object, otherwise the constructor builds and registers a new one. init assembles
 * a picture header, a label with export and navigation buttons above the table, and an OK button.
 * Navigating rows, double-clicking and the back button drive the shared Dispatcher to show
 * elements in the project tree. The module interface is static, so each getDialog call replaces it
 * for all dialogs' context menus.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.gui.projekt.projektteam.actions.SelectInPjmAction;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class AlleRollenDialog extends JFrame {

	private static final double NEGATIVE_TWO = -2;
	private static final double NEGATIVE_ONE = -1;
	private static Dispatcher dispatcher = Dispatcher.getInstance();
	private static Translator translator = Dispatcher.getInstance()
			.getTranslator();
	private static MeisGraphic graphic = Dispatcher.getInstance().getGraphic();
	private static LauncherInterface launcher = Dispatcher.getInstance()
			.getLauncher();

	private final ProjektTeamMember member;

	private JxTable table;
	private JScrollPane scrollPane;

	/**
	 * Every constructed dialog is appended here; getDialog searches it by member identity.
	 */
	private static List<AlleRollenDialog> instances;

	private static ModuleInterface moduleInterface;

	/**
	 * Members are compared with ==, so only the very same ProjektTeamMember object reuses a frame,
	 * which is then made visible again. An equal but distinct object gets a new frame.
	 */
	public static AlleRollenDialog getDialog(ProjektTeamMember projektTeamMember, ModuleInterface moduleInterface) {
		AlleRollenDialog.moduleInterface = moduleInterface;
		if (instances != null) {
			for (AlleRollenDialog d : instances) {
				if (d.getMember() == projektTeamMember) {
					d.setVisible(true);
					return d;
				}
			}
			return new AlleRollenDialog(projektTeamMember);
		} else {
			return new AlleRollenDialog(projektTeamMember);
		}
	}

	private AlleRollenDialog(ProjektTeamMember member) {
		super();
		this.member = member;

		String s = String.format(translator.translate("Rollen für %s"),
				member.getName());

		super.setTitle(s);

		// init must run first because it creates the table that the width calls use. Widths are
		// set before pack so the packed size reflects them, and again once the frame is showing.
		init();
		this.table.automaticTableColumnWidth();
		this.pack();
		this.setLocationRelativeTo(launcher.getFrame());
		this.setVisible(true);
		this.table.automaticTableColumnWidth();

		// Lazily created on the first dialog, so getDialog also handles a null list.
		if (instances == null) {
			instances = new LinkedList<AlleRollenDialog>();
		}

		instances.add(this);
	}

	private void init() {
		this.setLayout(new BorderLayout());
		// Top, bottom and centre areas are added in this order. Inside the centre, the button row
		// is built before the scroll pane, so the export button is what first creates the table.
		this.add(getTopPanel(), BorderLayout.PAGE_START);
		this.add(getBottomPanel(), BorderLayout.PAGE_END);
		this.add(getMiddlePanel(), BorderLayout.CENTER);
	}

	private Component getMiddlePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(getLabelButtonsPanel());
		panel.add(getTableScrollPane());
		return panel;
	}

	private Component getBottomPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

		JButton button = new JButton(translator.translate("OK"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides and disposes only. The dialog stays in instances, so getDialog can later
				// show this frame again for the same member.
				AlleRollenDialog.this.setVisible(false);
				AlleRollenDialog.this.dispose();
			}
		});

		panel.add(Box.createHorizontalGlue());
		panel.add(button);
		panel.add(Box.createHorizontalGlue());
		return panel;
	}

	private Component getTopPanel() {
		JxImageIcon i = graphic.getIconsForPerson().getPersonRol();
		JPanel panel = graphic.getGraphicsDialog().getDialogPicture(i,
				new Dimension(100, 70),
				translator.translate("weitere Rollen"),
				JxHintergrundPanel.PICTURE_RED);

		return panel;
	}

	private Component getLabelButtonsPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

		panel.add(getLabel());
		panel.add(getButtonsPanel());
		return panel;
	}

	/**
	 * Export button, a 5-pixel gap, then previous, next and home, laid out left to right.
	 */
	private Component getButtonsPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(getExportButton());
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(getPrevButton());
		panel.add(getnextButton());
		panel.add(getBackButton());
		return panel;
	}

	private Component getExportButton() {
		ProjektElement elem = member.getElem();

		// The pattern is translated, filled with the member name and element name, and the result
		// is translated again for both filename and sheet name, e.g. "Rollen_X_in_Element_Y".
		String exportName = translator.translate("Rollen_%s_in_Element_%s");
		exportName = String.format(exportName, member.getName(),
				elem.getName());

		TableExcelExportButton exportButton = new TableExcelExportButton(this,
				launcher);
		// getTable is lazy, so the export button and the scroll pane share one table instance.
		exportButton.setTableOfInteresst(getTable());
		exportButton.setFilename(launcher.getTranslator().translate(exportName));
		exportButton.setSheetname(launcher.getTranslator().translate(exportName));
		exportButton.setPreferredSize(new Dimension(23, 23));
		return exportButton;
	}

	private Component getnextButton() {
		JButton button = new JButton(
				graphic.getIconsForNavigation().getArrowDown());
		button.setToolTipText(translator.translate("nächstes Element in Tabelle"));
		button.setPreferredSize(new Dimension(28, 28));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Wraps around. With 3 rows, a selection of 2 gives 3, which is not below 3, so
				// row 0 is chosen. No selection (-1) also moves to row 0.
				int nowSelected = table.getSelectedRow();

				if (nowSelected + 1 < table.getRowCount()) {
					table.changeSelection(nowSelected + 1, 0, false, false);
				} else {
					table.changeSelection(0, 0, false, false);
				}

				// After the move, the selected row's top element is revealed in the project tree.
				ProjektTeamMember member = (ProjektTeamMember) table.getLastSelectedObject();
				dispatcher.showElementInTree(member.getTopElement());
			}
		});
		return button;
	}

	private Component getBackButton() {
		JButton button = new JButton(
				graphic.getIconsForNavigation().getHome());

		// Tooltip text combines the full project number and name of the member's element.
		String elName = member.getElem().getProjektNummerFull() + " "
				+ member.getElem().getName();

		button.setToolTipText(String.format(
				translator.translate("<html>zurück zum Projekt-Team von <br>%s</html>"),
				elName));
		button.setPreferredSize(new Dimension(28, 28));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows the member's own element, switches the project view to tab index 1, then
				// closes this frame.
				dispatcher.showElementInTree(member.getElem());
				dispatcher.showProjektTab(1);
				AlleRollenDialog.this.setVisible(false);
				AlleRollenDialog.this.dispose();
			}
		});
		return button;
	}

	private Component getPrevButton() {
		JButton button = new JButton(
				graphic.getIconsForNavigation().getArrowUp());
		button.setToolTipText(translator.translate("vorheriges Element in Tabelle"));
		button.setPreferredSize(new Dimension(24, 24));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int nowSelected = table.getSelectedRow();

				// Also wraps. Row 0 or no selection (-1) jumps to the last row; with 3 rows that
				// is row 2.
				if (nowSelected <= 0) {
					table.changeSelection(table.getRowCount() - 1, 0, false,
							false);
				} else {
					table.changeSelection(nowSelected - 1, 0, false, false);
				}

				ProjektTeamMember member = (ProjektTeamMember) table.getLastSelectedObject();
				dispatcher.showElementInTree(member.getTopElement());
			}
		});
		return button;
	}

	private Component getLabel() {
		ProjektElement elem = member.getElem();

		String s = String
				.format(translator.translate("<html>Alle Rollen für: <b>%s</b><br>in Projektstrukturelement: <b>%s</b></html>"),
						member.getName(), elem.getProjektNummerFull()
								+ " " + elem.getName());

		JLabel label = new JLabel(s);
		return label;
	}

	private Component getTableScrollPane() {
		this.scrollPane = new JScrollPane(getTable());
		return scrollPane;
	}

	private JxTable getTable() {
		if (this.table == null) {
			// The table id is derived from this dialog and a fixed key. Sorting starts on column
			// 0.
			this.table = new JxTable(launcher, getModel(), true,
					Dispatcher.getTableId(this,
							"ProjektTeamAlleRollenFuerPerson"));
			this.table.setSortedColumn(0, -1);
			this.table.setKontextmenue(getKontextMenue());
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			this.table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only double clicks react. The member under the pointer has its top element
					// shown in the tree.
					if (e.getClickCount() == 2) {
						ProjektTeamMember m = (ProjektTeamMember) table
								.getObject(e.getPoint());
						Dispatcher.getInstance().showElementInTree(
								m.getTopElement());
					}
				}
			});
		}
		return this.table;
	}

	private AbstractKontextMenueEMPS getKontextMenue() {

		return new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

			// Context-menu handling sees the member's person, otherwise its team. When neither
			// exists, or the object is not a member, the superclass decides.
			@Override
			public Object transform(Object obj) {
				if (obj instanceof ProjektTeamMember) {
					Person p = ((ProjektTeamMember) obj).getThePerson();
					if (p != null) {
						return p;
					} else {
						Team t = ((ProjektTeamMember) obj)
								.getTheTeam();
						if (t != null) {
							return t;
						}
					}
				}
				return super.transform(obj);
			}

			// For each right-clicked row, the shared SelectInPjmAction is re-pointed at that row's
			// member and added to the menu.
			protected void kontextMenue(Object obj, int x, int y) {
				ProjektTeamMember member = (ProjektTeamMember) obj;
				this.add(SelectInPjmAction.createInstance(member));
			}
		};
	}

	/**
	 * A new model is built for this dialog's member; getTable calls this once.
	 */
	private AlleRollenTableModel getModel() {
		return new AlleRollenTableModel(translator,
				member);
	}

	private ProjektTeamMember getMember() {
		return member;
	}
}
