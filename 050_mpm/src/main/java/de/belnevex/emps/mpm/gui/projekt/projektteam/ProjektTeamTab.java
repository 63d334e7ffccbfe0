/*
 * Shows the project team of one project element as a filterable, sortable table, with an Excel
 * export button and a count label above it. setCurrentElement starts an Updater, which clears the
 * table, shows the glass pane, loads the members from the server in the background, sorts them by
 * top role and fills the model on the event thread. Double-clicking a row opens AlleRollenDialog
 * for that member; the context menu offers MehrInfoAction and SelectInPjmAction. The
 * updateInterrupted flag lets a load that was skipped or failed be repeated for the same element.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.gui.projekt.projektteam.actions.MehrInfoAction;
import de.belnevex.emps.mpm.gui.projekt.projektteam.actions.SelectInPjmAction;
import de.belnevex.emps.mpm.gui.projekt.projektteam.dialog.AlleRollenDialog;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektTeamTab extends JMABPanel {

  private static final Logger log = LoggerFactory.getLogger(ProjektTeamTab.class);

  /**
   * Passed to ProjektTeamModel as its second argument when the model is created.
   */
  private static final int MAX_ROLLEN_IN_TOOLTIP = 4;

  private final Translator translator;
  private final LauncherInterface launcher;

  private AscTable<ProjektTeamMember> table;
  private ListTableModel<ProjektTeamMember> model;
  private ProjektElement elem;
  private TableExcelExportButton exportButton;
  /**
   * Set when an Updater skips its load or its result cannot be fetched; setCurrentElement then
   * reloads even if the same element is passed again.
   */
  private boolean updateInterrupted = false;

  private JMABPanel exportInfoPanel;
  private JMABLabel infoLabel;
  protected String tooltipText;
  protected boolean imageToolTip;

  private GlassPane glassPane;

  private final ModuleInterface moduleInterface;

  /**
   * The translator and launcher come from the Dispatcher singleton before init() runs, because
   * init() builds the table and export button that use them.
   */
  public ProjektTeamTab(ModuleInterface moduleInterface) {
    super(Dispatcher.getInstance().getLauncher());
    this.moduleInterface = moduleInterface;
    setEMPSModulAbbildId("M_PJM.L_Projekt.L_ProjektTeam");
    translator = Dispatcher.getInstance().getTranslator();
    launcher = Dispatcher.getInstance().getLauncher();
    init();
  }

  /**
   * Fetched lazily from getRootPane(), which only finds a root pane once this panel sits in a
   * window; the first call comes from the first Updater.
   */
  private GlassPane getGlassPane() {
    if (glassPane == null) {
      glassPane = GlassPane.getInstance(getRootPane());
    }
    return glassPane;
  }

  private void init() {
    setName("main");
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    setBorder(new EmptyBorder(UIKonstanten.SPACE_INSETS));

    // Building this panel calls getExportButton, which calls getTable, so the table already exists
    // here and the next line's getTable() returns that same lazily built instance.
    add(getExportInfoPanel());
    // Tabelle anhängen
    add(new JScrollPane(getTable()));
  }

  private JMABPanel getExportInfoPanel() {
    if (exportInfoPanel == null) {
      exportInfoPanel = new JMABPanel(launcher);
      exportInfoPanel.setLayout(new BoxLayout(exportInfoPanel, BoxLayout.LINE_AXIS));
      exportInfoPanel.add(getExportButton());
      exportInfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));
      exportInfoPanel.add(getInfoLabel());
      exportInfoPanel.add(Box.createHorizontalGlue());
    }

    return exportInfoPanel;
  }

  private JMABLabel getInfoLabel() {
    if (infoLabel == null) {
      infoLabel = new JMABLabel(launcher);
    }
    return infoLabel;
  }

  /**
   * The button is tied to the table, so the export covers the table's content; its file and sheet
   * names are set later in Updater.done().
   */
  private TableExcelExportButton getExportButton() {
    if (exportButton == null) {
      exportButton = new TableExcelExportButton((Window) getTopLevelAncestor(), launcher);
      exportButton.setPreferredSize(new Dimension(23, 23));
      exportButton.setTableOfInteresst(getTable());
    }
    return exportButton;
  }

  /**
   * The builder configures auto-filter, sorting and column settings saved under the MPM module
   * properties with the key PROJEKT_TEAM_TABLE, all backed by the model from getModel().
   */
  private AscTable<ProjektTeamMember> getTable() {
    if (table == null) {
      table = new GenericTableBuilder<ProjektTeamMember>(launcher, translator)
          .autoFilter()
          .sorted(true)
          .saveColumns(true)
          .settings(launcher.getPropertiesForModule("MPM"), "PROJEKT_TEAM_TABLE")
          .model(getModel()).forColumn(9)
          .setEMPSModulAbbildId("M_PJM.L_Projekt.L_ProjektTeam.D_Leistungsart").get();
      // A double-click opens AlleRollenDialog for the row object under the mouse pointer.
      table.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
            AlleRollenDialog.getDialog(table.getObject(e.getPoint()), moduleInterface);
          }
        }
      });

      // getKontextMenue builds a new menu on each call; here the only call attaches it to the
      // table.
      getKontextMenue().setParent(table);
    }
    return table;
  }


  private AbstractKontextMenueEMPS getKontextMenue() {
    return new AbstractKontextMenueEMPS(Dispatcher.getInstance().getMainGui().getFrame(),
        Dispatcher.getInstance().getMainGui(), launcher) {
      // Maps a row to its Person, or to its Team when there is no person, so the inherited menu
      // works on that object; any other case falls back to the base transform.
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

      // Adds the "all roles" and select-in-project actions only when the clicked object is a team
      // member.
      protected void kontextMenue(final Object obj, final int selectedRowCount, final int selectedColumnCount) {
        if (obj instanceof ProjektTeamMember) {
          ProjektTeamMember member = (ProjektTeamMember) obj;
          add(MehrInfoAction.createInstance(member, moduleInterface));
          add(SelectInPjmAction.createInstance(member));
        }
      }
    };
  }

  private ListTableModel<ProjektTeamMember> getModel() {
    if (model == null) {
      model = new ProjektTeamModel(
          Dispatcher.getInstance().getLauncher(),
          MAX_ROLLEN_IN_TOOLTIP,
          true);
    }
    return model;
  }

  /**
   * Reloads when no element was set yet, when a different instance is passed (identity, not
   * equals), or when the last update was interrupted; passing the same element again otherwise
   * does nothing.
   */
  public void setCurrentElement(ProjektElement elem) {
    if (this.elem == null || this.elem != elem || updateInterrupted) {
      if (updateInterrupted) {
        updateInterrupted = false;
      }
      this.elem = elem;
      // The worker captures ThreadOMatic.getCurrentIndex() at creation so that doInBackground can
      // compare it with the index current when it runs.
      ThreadOMatic.submit(new Updater(ThreadOMatic.getCurrentIndex()));
    }
  }

  private class Updater extends SwingWorker<List<ProjektTeamMember>, Object> {

    private final int myIndex;

    /**
     * Runs on the caller's thread before submission: the table is emptied and the glass pane shown
     * at once, before any data arrives.
     */
    public Updater(int currentIndex) {
      myIndex = currentIndex;
      model.clear();
      getGlassPane().setVisible(true);
    }

    /**
     * Loads only if the captured index is not below the current one; otherwise it sets
     * updateInterrupted and returns null without contacting the server.
     */
    @Override
    protected List<ProjektTeamMember> doInBackground() throws Exception {
      if (myIndex >= ThreadOMatic.getCurrentIndex()) {
        ArrayList<ProjektTeamMember> list = new ArrayList<ProjektTeamMember>(
            ProjektTeamMember.getMembersOnServer(launcher, elem));

        // Members with a top role come first, ordered by ascending priority; e.g. priorities 3 and
        // 1 give 3 - 1 = 2, so the member with priority 1 sorts first. Members without a top role
        // follow, ordered by the text of their substitute role, with null treated as the empty
        // string.
        Collections.sort(list, new Comparator<ProjektTeamMember>() {
          @Override
          public int compare(ProjektTeamMember o1, ProjektTeamMember o2) {
            Firmenrolle f1 = o1.getTopRolle();
            Firmenrolle f2 = o2.getTopRolle();
            if (f1 != null) {
              if (f2 != null) {
                return (int) (f1.getPrioritaet() - f2.getPrioritaet());
              }
              return -1;
            }
            if (f2 != null) {
              return 1;
            }
            return ObjectUtils.coalesce(o1.getErsatzRolle(), "").compareTo(ObjectUtils.coalesce(o2
                .getErsatzRolle(), ""));
          }
        });
        return list;
      }
      else {
        updateInterrupted = true;
        return null;
      }
    }

    /**
     * Runs on the event thread. The label is first written with the row count before the new rows
     * are added, then rewritten once the model holds the result of get().
     */
    @Override
    protected void done() {
      try {
        getInfoLabel().setText(
            translator.translate("Personen/Teams in Projekt-Team") + ": " + model.getRowCount() + ".    "
            + translator.translate("Jede Person wird nur einmal mit der höchsten Rollenzuordnung angezeigt."));

        // The export name uses the elem field as it is when done() runs.
        String exportName = translator.translate("Team_Projekt") + "_"
            + elem.getName();
        getExportButton().setFilename(exportName);
        getExportButton().setSheetname(translator.translate("Projekt-Team"));

        updateInterrupted = false;

        // Cleared again because the model may have changed since the Updater constructor cleared
        // it.
        model.clear();
        model.addAll(get());

        // With 12 loaded members the label reads "Personen/Teams in Projekt-Team: 12." followed by
        // the translated note about the highest role.
        getInfoLabel().setText(
            translator.translate("Personen/Teams in Projekt-Team") + ": " + model.getRowCount() + ".    "
            + translator.translate("Jede Person wird nur einmal mit der höchsten Rollenzuordnung angezeigt."));

        // On an InterruptedException this line is skipped, so the glass pane stays visible and only
        // the flag is set for a retry.
        getGlassPane().setVisible(false);
      }
      catch (InterruptedException e) {
        updateInterrupted = true;
      }
      catch (ExecutionException e) {
        // Logs the failure and hides the glass pane; the flag makes the next setCurrentElement
        // call retry even with the same element.
        updateInterrupted = true;
        log.error("Caught Exception", e);
        getGlassPane().setVisible(false);
      }

    }

  }

}
