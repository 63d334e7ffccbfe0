/*
 * Frame that lists all role assignments of one project-team member in a table, with export,
 * previous/next row navigation and a button back to the member's project element. getDialog reuses
 * an existing frame for the same member object or builds a new one, which shows itself and
 * registers in a static list. Selecting rows with the arrows or a double-click moves the project
 * tree to that row's top element; the static moduleInterface set by getDialog is read when the
 * context menu is built.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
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

public class AlleRollenDialog extends JFrame {

  @SuppressWarnings("unused")
  private static final double MINUS_TWO = -2f;

  @SuppressWarnings("unused")
  private static final double MINUS_ONE = -1f;

  private static Dispatcher dispatcher = Dispatcher.getInstance();

  private static Translator translator = Dispatcher.getInstance().getTranslator();

  private static MeisGraphic graphic = Dispatcher.getInstance().getGraphic();

  private static LauncherInterface launcher = Dispatcher.getInstance().getLauncher();

  private final ProjektTeamMember member;

  private JxTable table;

  private JScrollPane scrollPane;

  /**
   * Entries are only added, so a frame closed with OK or the home button stays in the list, and a
   * later getDialog call for the same member brings that frame back with setVisible(true).
   */
  private static List<AlleRollenDialog> instances;

  private static ModuleInterface moduleInterface;

  /**
   * The match uses identity, so an equal but different member object gets a new frame. The
   * constructor shows and registers the frame itself.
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
    }

    return new AlleRollenDialog(projektTeamMember);

  }

  /**
   * The column widths are computed once before pack() and again after the frame is visible.
   */
  private AlleRollenDialog(ProjektTeamMember member) {
    super();

    this.member = member;
    String s = String.format((translator.translate("Rollen für %s")), member.getName());
    super.setTitle(s);

    init();
    table.automaticTableColumnWidth();

    pack();
    setLocationRelativeTo(launcher.getFrame());
    setVisible(true);
    table.automaticTableColumnWidth();

    if (instances == null) {
      instances = new LinkedList<AlleRollenDialog>();
    }
    instances.add(this);

  }

  private void init() {
    setLayout(new BorderLayout());

    add(getTopPanel(), BorderLayout.PAGE_START);
    add(getBottomPanel(), BorderLayout.PAGE_END);
    add(getMiddlePanel(), BorderLayout.CENTER);

  }

  private Component getMiddlePanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

    // The buttons panel is built first; its export button calls getTable, so the lazily built
    // table already exists when getTableScrollPane wraps it.
    panel.add(getLabelButtonsPanel());
    panel.add(getTableScrollPane());
    return panel;
  }


  /**
   * OK hides and disposes the frame.
   */
  private Component getBottomPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

    JButton button = new JButton(translator.translate("OK"));
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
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
    JPanel panel = graphic.getGraphicsDialog().getDialogPicture(i, new Dimension(100, 70), translator.translate("weitere Rollen"), JxHintergrundPanel.PICTURE_RED);

    return panel;
  }

  private Component getLabelButtonsPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

    panel.add(getLabel());
    panel.add(getButtonsPanel());

    return panel;
  }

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
    // The translated pattern gets the member name and element name, and the result is passed
    // through the translator again for the file and sheet names.
    String exportName = translator.translate("Rollen_%s_in_Element_%s");
    exportName = String.format(exportName, member.getName(), elem.getName());
    TableExcelExportButton exportButton = new TableExcelExportButton(this, launcher);
    exportButton.setTableOfInteresst(getTable());
    exportButton.setFilename(launcher.getTranslator().translate(exportName));
    exportButton.setSheetname(launcher.getTranslator().translate(exportName));
    exportButton.setPreferredSize(new Dimension(23, 23));
    return exportButton;
  }

  /**
   * Moves the selection one row down and wraps to row 0. With 5 rows and row 4 selected, 5 is not
   * below 5, so row 0 is chosen; with no selection, -1 + 1 = 0 selects the first row.
   */
  private Component getnextButton() {
    JButton button = new JButton(graphic.getIconsForNavigation().getArrowDown());
    button.setToolTipText(translator.translate("nächstes Element in Tabelle"));
    button.setPreferredSize(new Dimension(28, 28));
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int nowSelected = table.getSelectedRow();
        if (nowSelected + 1 < table.getRowCount()) {
          table.changeSelection(nowSelected + 1, 0, false, false);
        }
        else {
          table.changeSelection(0, 0, false, false);
        }
        // The tree then follows the top element of the newly selected member.
        ProjektTeamMember member = (ProjektTeamMember) table.getLastSelectedObject();
        dispatcher.showElementInTree(member.getTopElement());
      }
    });

    return button;
  }

  /**
   * Shows the member's own project element in the tree, switches the project tab view with index 1
   * and closes this frame.
   */
  private Component getBackButton() {
    JButton button = new JButton(graphic.getIconsForNavigation().getHome());
    String elName = member.getElem().getProjektNummerFull() + " " + member.getElem().getName();
    button.setToolTipText(String.format(translator.translate("<html>zurück zum Projekt-Team von <br>%s</html>"), elName));
    button.setPreferredSize(new Dimension(28, 28));
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        dispatcher.showElementInTree(member.getElem());

        dispatcher.showProjektTab(1);

        AlleRollenDialog.this.setVisible(false);
        AlleRollenDialog.this.dispose();
      }
    });

    return button;
  }

  /**
   * Moves the selection one row up and wraps: row 0 or no selection (-1) jumps to the last row,
   * e.g. row 4 of 5.
   */
  private Component getPrevButton() {
    JButton button = new JButton(graphic.getIconsForNavigation().getArrowUp());
    button.setToolTipText(translator.translate("vorheriges Element in Tabelle"));
    button.setPreferredSize(new Dimension(24, 24));
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int nowSelected = table.getSelectedRow();
        if (nowSelected <= 0) {
          table.changeSelection(table.getRowCount() - 1, 0, false, false);
        }
        else {
          table.changeSelection(nowSelected - 1, 0, false, false);
        }
        ProjektTeamMember member = (ProjektTeamMember) table.getLastSelectedObject();
        dispatcher.showElementInTree(member.getTopElement());


      }
    });

    return button;
  }

  /**
   * The HTML label names the member and the element as full project number plus name.
   */
  private Component getLabel() {
    ProjektElement elem = member.getElem();
    String s = String.format(translator
        .translate("<html>Alle Rollen für: <b>%s</b><br>in Projektstrukturelement: <b>%s</b></html>"),

        member.getName(),
        elem.getProjektNummerFull() + " " + elem.getName());
    JLabel label = new JLabel(s);
    return label;
  }

  private Component getTableScrollPane() {
    scrollPane = new JScrollPane(getTable());
    return scrollPane;
  }

  /**
   * Built once; the model is created here with a single getModel() call, and a double-click shows
   * the clicked member's top element in the tree.
   */
  private JxTable getTable() {
    if (table == null) {
      table = new JxTable(launcher, getModel(), true, Dispatcher.getTableId(this, "ProjektTeamAlleRollenFuerPerson"));
      table.setSortedColumn(0, -1);
      table.setKontextmenue(getKontextMenue());
      table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
      table.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
            ProjektTeamMember m = (ProjektTeamMember) table.getObject(e.getPoint());
            Dispatcher.getInstance().showElementInTree(m.getTopElement());
          }
        }
      });
    }
    return table;
  }

  /**
   * Reads the static moduleInterface as set by the getDialog call that created this frame.
   */
  private AbstractKontextMenueEMPS getKontextMenue() {
    return new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

      @Override
      public Object transform(Object obj) {
        if (obj instanceof ProjektTeamMember) {
          Person p = ((ProjektTeamMember) obj).getThePerson();
          if (p != null) {
            return p;
          }
          else {
            Team t = ((ProjektTeamMember) obj).getTheTeam();
            if (t != null) {
              return t;
            }
          }
        }
        return super.transform(obj);
      }

      // Casts without a type check, relying on every row of this table being a ProjektTeamMember.
      protected void kontextMenue(final Object obj, final int selectedRowCount, final int selectedColumnCount) {
        final ProjektTeamMember member = (ProjektTeamMember) obj;
        add(SelectInPjmAction.createInstance(member));
      }

    };
  }

  /**
   * A new model on each call; getTable calls it only once, when the table is first built.
   */
  private AlleRollenTableModel getModel() {
    AlleRollenTableModel model = new AlleRollenTableModel(translator, member);
    return model;
  }

  private ProjektTeamMember getMember() {
    return member;
  }
}
