/*
 * Renders the cells of the cost table beside KostenTreeAktiv as KSPanel components. For each cell
 * it builds a KSPanelParameter from the column name as booking period, the model's currency, the
 * unit setting and the tree node at the same row, then picks a KSPanel constructor by the value's
 * type. In the APM module, editable accounts of a leaf project element get the user-editable
 * background. Selection colours, borders and red text for negative Double values come last;
 * without a tree or a handled value type it returns an empty JLabel.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeAktiv;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class KostenTableRendererAktiv extends KostentableRenderer
    implements TableCellRenderer, FormatUtils {

    private static final long serialVersionUID = 1L;
    private final KostenTreeAktiv kontoTree;
    private final KostenTableModel model;
    private boolean showIsUserEditable;
    /**
     * Starts as YES and is toggled by showEinheiten; it is copied into every cell's parameters.
     */
    private KSPanel.Einheit einheit;

  private final LauncherInterface launcher;
  private final Colors colors;
  private final DataServer server;
  private final boolean isAPM;

  public KostenTableRendererAktiv(final LauncherInterface launcher, ModuleInterface modInterface, JxTable table,
      KostenTableModel model, KostenTreeAktiv kontoTree) {
    super();
    this.einheit = KSPanel.Einheit.YES;

    this.kontoTree = kontoTree;
    this.model = model;

	// APM mode is decided once, by a case-insensitive match on the module name.
	this.isAPM = modInterface.getModuleName().equalsIgnoreCase("APM");

    this.launcher = launcher;
    this.server = launcher.getDataserver();
    this.colors = launcher.getColors();


    // The calculation-account map is taken from the data server once, at construction.
    setKontoFaktorMap(server.getRechenKontoMap());
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    KSPanel panel = null;
    KostenUndStunden kus = null;
    if (kontoTree != null) {
        KSPanelParameter ksParam = new KSPanelParameter();
        ksParam.setLauncher(launcher);
        ksParam.setBuchungsperiode(model.getColumnName(column));
        ksParam.setRenderer(this);
        ksParam.setWaehrung(model.getWaehrung());
        ksParam.setEinheit(einheit);

	  // Takes the table row as a tree row index and casts the node to PersistentEMPSObject without
	  // a type check.
	  PersistentEMPSObject obj = (PersistentEMPSObject)kontoTree.getPathForRow(row).getLastPathComponent();

      if (obj!=null&& obj instanceof KontoElement) {
          ksParam.setKontoelement((KontoElement)obj);
      }

	  if (obj != null && obj instanceof KostenTreeModelAktivProjekte.VirtualProjektelement) {
		  KostenTreeModelAktivProjekte.VirtualProjektelement anzeigeTyp = (KostenTreeModelAktivProjekte.VirtualProjektelement)obj;
		  ksParam.setAnzeigeTyp(anzeigeTyp.getAnzeigeTyp());
	  }

      // Handles Double, String, KostenUndStunden and Waehrung values; any other value leaves panel
      // null and produces an empty JLabel.
      if (value instanceof Double) {
          ksParam.setKosten((Double)value);
          panel = new KSPanel(ksParam);
      }
      else if (value instanceof String){
        panel = new KSPanel(launcher, (String)value);
      }
      else if (value instanceof KostenUndStunden) {
          kus = (KostenUndStunden)value;
          ksParam.setKosten(kus.getKosten());
          ksParam.setStunden(kus.getStunden());
          ksParam.setStundenExt(kus.getStundenExt());
          ksParam.setLagerObligo(kus.getLagerKosten());
          ksParam.setPlanStundenErsatz(kus.getPlanStundenErsatz());
          panel = new KSPanel(ksParam);
      }
      else if(value instanceof Waehrung) {
        panel = new KSPanel(launcher, ((Waehrung)value).getName());
      }

      KontoElement kto = null;

      // Reset on each call because a single renderer instance paints every cell.
      showIsUserEditable = false;

	  // The account for the editability check comes from the value's KostenUndStunden, not from
	  // the tree node.
	  if (kus != null && kus.getPersistenEMPSObject() != null && kus.getPersistenEMPSObject() instanceof KontoElement) {
		  kto = (KontoElement) kus.getPersistenEMPSObject();
	  }

      // Im APM sind Konten und planbare Rechenkonten bei Blatt-Elementen vom Benutzer editierbar
      if ( isAPM
	      && kto != null && !kto.isErloesKonto
        && (kto.getIskonto() || (kto.getIsRechenKonto() && kto.getPlanBerechnung() == KontoElement.RK_PLAN_EIGEN))) {

          // Editability depends on the model's project element having no children, not on the row
          // being painted.
          ProjektElement projektElement = model.getKostenViewParameter()
              .getProjektElement();

          if (projektElement.getChildCount() == 0) {
              showIsUserEditable = true;
      }
    }

      if(panel != null) {
          panel.setOpaque(true);
          // Selected editable cells use a darker shade of the editable colour; other selected
          // cells use light grey with a dark border.
          if (isSelected) {
              if (showIsUserEditable) {
                  panel.setBackground(colors.getIsUserEditable().darker());
              }
              else {
                  panel.setBackground(Color.LIGHT_GRAY);
              }
              panel.setBorder(new LineInsetsBorder( Color.DARK_GRAY, 1, 5, 1, 5));
          } else {
              if (showIsUserEditable) {
                  panel.setBackground(colors.getIsUserEditable());
              }
              else {
                  panel.setBackground(Color.WHITE);
              }
              panel.setBorder(BorderFactory.createEmptyBorder( 1, 5, 1, 5));
          }

         // Only raw Double values turn red; negative amounts inside KostenUndStunden keep black
         // text.
         if(value instanceof Double && (Double)value < 0)
            panel.setForeground(Color.RED);
         else
            panel.setForeground(Color.BLACK);

      }


      return (panel != null) ? panel : new JLabel();
    }
    // Without a tree no row can be resolved, so an empty label is returned.
    return new JLabel();
  }

  public void showEinheiten(boolean yes) {
    if (yes) {
      this.einheit = KSPanel.Einheit.YES;
    } else {
      this.einheit = KSPanel.Einheit.NO;
    }
  }




}
