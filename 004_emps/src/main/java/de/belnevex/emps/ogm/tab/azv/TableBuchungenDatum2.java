/*
 * Shows the hour bookings of one person for one date in a sortable, single-selection table inside
 * a scroll pane. The columns are type icon, work package name, hours, activity, comment and
 * booking date, plus a transfer flag when configured. setPerson only stores the person, and
 * setDate then resolves that person's day booking, registers this pane as its change listener and
 * reloads the model, which update repeats for matching change events. Selection changes flow to
 * the owning TabPersonAZV, while setBuchbar goes the other way and selects the latest booking of a
 * given bookable.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableBuchungenDatum2 extends JxScrollPane implements UIKonstanten, TagesZeitBuchungChangeListener {
  /**
   * Used as both preferred and minimum size, so the pane can shrink to this small area inside its
   * layout.
   */
  private static final Dimension scrollPanePrefSize = new Dimension(100, 50);

  /**
   * Shared by all instances: the medium date format feeds the booking date cell, and the full
   * date-time format feeds its tooltip.
   */
  private static DateFormat dfm = DateFormat.getDateInstance(DateFormat.MEDIUM);
  private static DateFormat dtfm = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);

  /**
   * Pattern "E" yields the abbreviated weekday name, which is appended after the medium date.
   */
  private static SimpleDateFormat sdfE = new SimpleDateFormat("E");

  private final ListTableModel<Stundenbuchung> tableModelStundenbuchungDatum;
  private final AscTable<Stundenbuchung> tableBuchungenDatum;
  private final TabPersonAZV tabPersonAZV;

  private Person person;
  private final MeisGraphic graphic;
  private final Translator dict;


  /**
   * Date currently shown; it stays null until the first setDate, and while it is null
   * updateTablemodel shows an empty table.
   */
  private DateUtil date;

  /**
   * Day booking this pane is registered on as listener; it is null when none was found for the
   * person and date.
   */
  private Tageszeitbuchung tageszeitbuchung;

  /**
   * Rebinds only when nothing is bound yet, the bound day booking belongs to another person or the
   * date changed. Repeating a call with an equal date for the same person therefore does nothing.
   * A setPerson with a new person makes the next setDate rebind even for the same date.
   */
  public void setDate(DateUtil date) {
    if(tageszeitbuchung == null || !tageszeitbuchung.getPerson().equals(person) || !DateUtil.equals(this.date, date)) {
      this.date = date;

      if(person != null) {
        // The day booking is looked up and the listener moved while holding the person's monitor.
        synchronized (person) {
          if(person != null) {
            final Tageszeitbuchung tageszeitbuchungNew = person.getTageszeitbuchung(date);

            // The old day booking loses this listener before the new one gains it, so the pane
            // listens to at most one day booking at a time.
            if(tageszeitbuchung != null) {
              tageszeitbuchung.removeTagesZeitBuchungChangeListener(this);
            }

            // May become null when the date has no day booking, which lets the next setDate pass
            // the first check and look it up again.
            tageszeitbuchung = tageszeitbuchungNew;

            if(tageszeitbuchung != null) {
              tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
            }
          }

          updateTablemodel();
        }
      } else {
        // Without a person no listener is moved, and the reload empties the table.
        updateTablemodel();
      }
    }
  }

  public DateUtil getDate() {
    return date;
  }

  /**
   * Builds the column model, wraps it in a configured table, wires selection back to the tab and
   * attaches the booking context menu.
   */
  public TableBuchungenDatum2(ModuleInterface moduleInterface, final LauncherInterface launcher, final TabPersonAZV tabPersonAZV) {
    super(launcher);

    graphic = launcher.getGraphic();
    dict = launcher.getTranslator();

    this.tabPersonAZV = tabPersonAZV;

    tableModelStundenbuchungDatum = new ListTableModel<Stundenbuchung>();

    // Icon of the bookable, with its type name as tooltip.
    tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(Icon.class, dict.translate("Typ"),
        dict.translate("<html><b>Typ</b><br>Typ der Zuordnung oder virtuelles Arbeitspaket</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung e) {
            return IconRenderer.getIcon(e.getAbstractBuchbar(), graphic, false);
          }

          @Override
          public String getTooltipText(Stundenbuchung e) {
            return e.getAbstractBuchbar().getTyp().getName().toString();
          }
        }));

    tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Arbeitspaket"),
        dict.translate("<html><b>Arbeitspaket</b><br>Name des Arbeitspaketes</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung stundenbuchung) {
            // Bookings flagged as transferred are drawn italic; every text and duration column
            // repeats this check.
            int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
            final IAbstractBuchbar buchbar = stundenbuchung.getAbstractBuchbar();

            // Name depends on the bookable kind: an assigned work package falls back to the
            // translated word "Arbeitspaket" when its name is null or empty, and any other kind
            // yields an empty cell.
            if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
              IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
              String name = abstractBuchbareAPZuordnung.getArbeitspaket().getName();
              if (name == null || name.length() == 0) {
                name = dict.translate("Arbeitspaket");
              }

              return new FormattedString(name, SwingConstants.LEFT, null, null, fontStyle);
            } else if (buchbar instanceof VirtuellesArbeitspaket) {
              VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;

              return new FormattedString(virtuellesArbeitspaket.getName(), SwingConstants.LEFT, null, null, fontStyle);
            } else if (buchbar instanceof PaamAufgabe) {
              PaamAufgabe paamAufgabe = (PaamAufgabe) buchbar;

              return new FormattedString(paamAufgabe.getName(), SwingConstants.LEFT, null, null, fontStyle);
            }
            return null;
          }

          @Override
          public String getTooltipText(Stundenbuchung stundenbuchung) {
            IAbstractBuchbar buchbar = stundenbuchung.getAbstractBuchbar();
            // Only work package assignments get the detailed tree tooltip; virtual packages and
            // tasks show none.
            if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
              IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
              return JTreeToolTip.getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher);
            } else if (buchbar instanceof VirtuellesArbeitspaket) {
              return null;
            } else if (buchbar instanceof PaamAufgabe) {
              return null;
            }

            return null;
          }
        }));

    tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedDuration.class, dict.translate("Geleistet"),
        dict.translate("<html><b>Geleistet</b><br>Anzahl der geleisteten Stunden</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung stundenbuchung) {
            int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
            // Hours are right-aligned so durations line up in the column.
            return new FormattedDuration(stundenbuchung.getArbeitszeit(), SwingConstants.RIGHT, null, null, fontStyle);
          }
        }));

    // Index is kept so the builder below can attach a module mapping id to exactly this activity
    // column.
    final int columnIndexLeistungsart = tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("LA"),
        dict.translate("<html><b>Leistungsart</b><br>Leistungsart der Buchung</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung stundenbuchung) {
            int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
            if (stundenbuchung.getActivity() != null) {
              return new FormattedString(stundenbuchung.getActivity().getName(), SwingConstants.LEFT, null, null, fontStyle);
            } else {
              return null;
            }
          }

          @Override
          public String getTooltipText(Stundenbuchung e) {
            if (e.getActivity() != null) {
              return e.getActivity().getDescription();
            } else {
              return null;
            }
          }
        }));

    tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Kommentar"),
        dict.translate("<html><b>Kommentar</b><br>Vom Benutzer eingegebener Kommentar zur Buchung</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung stundenbuchung) {
            int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
            String string = stundenbuchung.getKommentar();
            if (string != null) {
              // Line breaks and tabs become spaces so the comment fits one table row, while the
              // tooltip keeps the line breaks as HTML breaks.
              return new FormattedString(string.replaceAll("\n", " ").replaceAll("\t", " "), SwingConstants.LEFT, null, null, fontStyle);
            } else {
              return null;
            }
          }

          @Override
          public String getTooltipText(Stundenbuchung stundenbuchung) {
            String string = stundenbuchung.getKommentar();
            if (string != null) {
              return "<html>" + string.replace("\n", "<br>").replace("\t", " ") + "</html>";
            } else {
              return null;
            }
          }
        }));

    tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Buchungsdatum"),
        dict.translate("<html><b>Buchungsdatum</b><br>Datum an dem die Buchnung durchgeführt wurde</html>"), new ColumnValue<Stundenbuchung>() {
          @Override
          public Object getValue(Stundenbuchung stundenbuchung) {
            int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
            DateUtil date = stundenbuchung.getStandGeleistet();
            if (date != null) {
              // The cell shows the medium-format date followed by the abbreviated weekday, and is
              // empty when no booking date is set.
              return new FormattedString(dfm.format(date) + " " + sdfE.format(date), SwingConstants.LEFT, null, null, fontStyle);
            } else {
              // TODO: Erzeugung vielleicht aus dem Logbook übernehmen
              return null;
            }
          }

          @Override
          public String getTooltipText(Stundenbuchung stundenbuchung) {
            List<LogImpl> logbookEntries = stundenbuchung.getLogbookEntries();

            // The creator is taken from any logbook entry whose change type marks creation.
            // Entries without a change type are skipped.
            Optional<LogImpl> findAny = logbookEntries.stream()
                                                      .filter(l -> l.getChangeType() != null && l.getChangeType().isTypeCreated()).findAny();

            String person = null;
            if (findAny.isPresent()) {
              person = findAny.get().getPerson_2();
            }

            DateUtil date = stundenbuchung.getStandGeleistet();

            // The tooltip combines the full date-time and the creator when both exist, shows
            // either one alone, or null when neither exists.
            if (date != null) {
              return "<html>" + dtfm.format(date) + (person != null ? "<br>" + person : "") + "</html>";
            } else {
              return person != null ? "<html>" + person + "</html>" : null;
            }
          }
        }));

    // Read once here, so the transfer column is only present when this configuration value is true
    // at construction time. Changing the configuration later does not affect an existing table.
    Boolean orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true).getBool();
    if(orgaFremdsystemErpssystem) {
      tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(Boolean.class, dict.translate("Übertragen"),
          dict.translate("Stundenbuchung wurde an das ERP-System übertragen"), new ColumnValue<Stundenbuchung>() {
            @Override
            public Object getValue(Stundenbuchung e) {
              // Shows true once a transfer timestamp exists, otherwise null rather than false.
              if(e.getWurdeUebertragenDatum() != null) {
                return true;
              } else {
                return null;
              }
            }

            @Override
            public String getTooltipText(Stundenbuchung e) {
              if(e.getWurdeUebertragenDatum() != null) {
                String erpString = String.format(dict.translate("Datum und Uhrzeit der Übertragung ans ERP-System: %s"), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(e.getWurdeUebertragenDatum()));

                // The import time is added as a second HTML line only when an import timestamp is
                // set.
                if(e.getWurdeImportiert() == null) {
                  return erpString;
                } else {
                  String importString = String.format(dict.translate("Datum und Uhrzeit des Imports: %s"), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(e.getWurdeImportiert()));

                  return "<html>" + erpString + "<br>" + importString + "</html>";
                }
              } else {
                return null;
              }
            }
          }));

    }

    // Table layout settings are stored in the module's properties under this class's canonical
    // name. The table is sorted, saves its column setup and uses the tree tooltip.
    tableBuchungenDatum = new GenericTableBuilder<>(launcher, launcher.getTranslator())
            .settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TableBuchungenDatum2.class.getCanonicalName())
            .forColumn(columnIndexLeistungsart).setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Leistungsart").model(tableModelStundenbuchungDatum).sorted(true).saveColumns(true).toolTip(new JTreeToolTip(launcher)).get();

    // Single selection keeps getSelectedObject and the tab's current booking to one booking.
    tableBuchungenDatum.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


    setViewportView(tableBuchungenDatum);
    setPreferredSize(scrollPanePrefSize);
    setMinimumSize(getPreferredSize());

    tableBuchungenDatum.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while the selection is still being dragged are ignored, so the tab
        // is updated once per final selection.
        if (e.getValueIsAdjusting()) {
          return;
        }

        // Selection is only forwarded when this table is the tab's active component or has focus.
        // Programmatic selection while another view is active therefore leaves the tab unchanged.
        if (tabPersonAZV.comp == tableBuchungenDatum || tableBuchungenDatum.isFocusOwner()) {
          Stundenbuchung buchung = tableBuchungenDatum.getSelectedObject();
          IAbstractBuchbar abstractBuchbar = null;
          if (buchung != null) {
            abstractBuchbar = buchung.getAbstractBuchbar();
          }

          // The tab's bookable is only replaced when a booking is selected. An empty selection
          // still clears the tab's booking and resets its buttons with null.
          if (abstractBuchbar != null) {
            tabPersonAZV.setBuchbar(abstractBuchbar);
          }
          tabPersonAZV.setStundenbuchungObject(buchung);
          tabPersonAZV.setButtonStatus(abstractBuchbar);
        }
      }
    });

    // The context menu attaches itself to the table through setParent, and no reference to it is
    // kept here.
    KontextStundenbuchung kontextStundenbuchung = new KontextStundenbuchung(moduleInterface, launcher, tabPersonAZV);
    kontextStundenbuchung.setParent(tableBuchungenDatum);
  }

  /**
   * Does not reload the table; the new person is only shown after the next setDate, whose person
   * check forces the rebind.
   */
  public void setPerson(Person person) {
    this.person = person;
  }

  public Stundenbuchung getSelectedObject() {
    return tableBuchungenDatum.getSelectedObject();
  }

  public void selectObject(Stundenbuchung stundenbuchung) {
    tableBuchungenDatum.selectObject(stundenbuchung);
  }

  public void clearSelection() {
    tableBuchungenDatum.clearSelection();
  }

  /**
   * Collects the current date's bookings for the given bookable in day-booking order. Unless the
   * current selection is already one of them, it selects the last match. A null bookable, no
   * person or no day booking leave the selection untouched.
   */
  public void setBuchbar(final IAbstractBuchbar abstractBuchbar) {
    if (abstractBuchbar != null) {
      List<Stundenbuchung> list = new LinkedList<>();
      if (person != null) {
        // Without a day booking for the current date, there are no bookings to match.
        Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(getDate());
        List<Stundenbuchung> stundenbuchungen = tageszeitbuchung != null ? tageszeitbuchung.getStundenbuchungen() : Collections.emptyList();
        for (Stundenbuchung stundenbuchung : stundenbuchungen) {
          if (stundenbuchung.getAbstractBuchbar() != null && stundenbuchung.getAbstractBuchbar().equals(abstractBuchbar)) {
            list.add(stundenbuchung);
          }
        }
      }

      //Selektieren der letzten Buchung
      final Stundenbuchung selectedObject = getSelectedObject();
      // When the selection already matches, it is kept, so choosing between several bookings of
      // the same bookable is not overridden.
      if (list == null || list.isEmpty() || list.contains(selectedObject)) {
        // nichts machen
      } else {
        // Example: if the matches are the second and fifth booking of the day, the fifth is
        // selected.
        final Stundenbuchung letzteBuchung = list.get(list.size() - 1);
        // Deferred to the event queue, and the tab is updated directly because the selection
        // listener may skip forwarding when this table has no focus.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            tableBuchungenDatum.selectObject(letzteBuchung);
            tabPersonAZV.setStundenbuchungObject(letzteBuchung);
            tabPersonAZV.setButtonStatus(abstractBuchbar);
          }
        });
      }
    }
  }

  /**
   * The update type is not inspected: any change to a day booking with the shown date reloads the
   * whole list, and changes for other dates are ignored.
   */
  @Override
  public void update(Tageszeitbuchung tageszeitbuchung,
                     TagesZeitBuchungChangeListener.UpdateType type) {
    if (DateUtil.equals(date, tageszeitbuchung.getDate())) {
      updateTablemodel();
    }
  }

  private void updateTablemodel() {

    List<Stundenbuchung> list;
    if (person != null && date != null) {
      // With no day booking for this date, no person or no date, the table is emptied.
      Tageszeitbuchung tageszeitbuchungDatum = person.getTageszeitbuchung(date);
      // With no day booking for this date, no person or no date, the table is emptied.
      list = tageszeitbuchungDatum != null ? tageszeitbuchungDatum.getStundenbuchungen() : Collections.emptyList();
    } else {
      list = Collections.emptyList();
    }

    tableModelStundenbuchungDatum.synchronize(list, true);
  }

}
