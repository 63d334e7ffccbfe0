/*
 * Keeps a filtered copy of a target list model's rows for one client connection. Every target
 * event goes through tableChanged, which translates target row indices into its own indices
 * through the sorted set of hidden target rows. It then updates its rows and a parallel list of
 * per-row checksums in step. The wrapper listens to the target from construction on and again
 * whenever its own first listener arrives, replaying all target rows as one insert. It stops
 * listening when its last listener leaves.
 */
package de.belnevex.emps.server.base.table;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.model.TableModelSwapEvent;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Diese Klasse implementiert eine Schicht zwischen einer Tabelle und einer {@link ClientConnection}.
 * Sie zeigt nur die Zeilen der eigentlichen Tabelle, deren Objekte f&#252;r die {@link ClientConnection} verf&#252;gbar sind,
 * und passt sich an, wenn sich diese Verf&#252;gbarkeit durch &#196;nderungen an der eigentlichen Tabelle &#228;ndert.
 */
public class ClientConnectionListTableModelWrapper extends ListTableModel<IAbstractPersistentEMPSObject> implements TableModelListener {
  private static final long serialVersionUID = 5659488302413123868L;

  private final ListTableModel<? extends IAbstractPersistentEMPSObject> target;
  private final ClientConnection clientConnection;

  /**
   * Target row indices currently hidden, kept sorted so that headSet and tailSet can count and
   * shift them.
   */
  private final SortedSet<Integer> unavailableRows = new TreeSet<>();
  /**
   * One checksum per visible row, inserted and removed at the same index as the row itself.
   */
  private final List<Long> checksumsForRows = new ArrayList<>();

  private boolean initialized = false;

  public ClientConnectionListTableModelWrapper(final ListTableModel<? extends IAbstractPersistentEMPSObject> target,
      final ClientConnection clientConnection) {
    this.target = target;
    this.clientConnection = clientConnection;

    for(int i = 0; i < target.getColumnCount(); i++) {
      addColumn(target.getColumn(i));
    }

    // Runs before any listener is attached, so a freshly built wrapper already mirrors the target.
    initialize();
  }

  @Override
  public void addTableModelListener(final TableModelListener l) {
    if(super.getTableModelListeners().length == 0) {
      initialize();
    }

    super.addTableModelListener(l);
  }

  @Override
  public void removeTableModelListener(final TableModelListener l) {
    super.removeTableModelListener(l);

    // When the last listener leaves, the visible rows are cleared and target events are no longer
    // processed.
    if(super.getTableModelListeners().length == 0) {
      uninitialize();
    }
  }

  private void initialize() {
    if(!initialized) {
      initialized = true;

      // simuliere das Eigentliche Ziel wurde gefüllt
      tableChanged(new TableModelEvent(this, 0, target.size() - 1, TableModelEvent.ALL_COLUMNS , TableModelEvent.INSERT));

      // Registered only after the replayed insert, so live target events are handled once the
      // initial fill is done. For an empty target the replayed range 0..-1 adds nothing.
      target.addTableModelListener(this);
    }
  }

  private void uninitialize() {
    if(initialized) {
      clear();
      target.removeTableModelListener(this);
      initialized = false;
    }
  }

  private int convertIndex(final int targetIndex) {
    // Subtracts the hidden rows below a target index. For example, with hidden rows {1,3}, target
    // row 4 maps to 4 - 2 = 2. For a hidden row, the result is the position that row would take if
    // shown.
    return targetIndex - unavailableRows.headSet(targetIndex).size();
  }

  @Override
  public void tableChanged(final TableModelEvent e) {
    // Done first so that the availability checks and checksum computations below run with this
    // connection as the thread context.
    clientConnection.setThreadContext(clientConnection);

    if(e instanceof TableModelSwapEvent) {
      final TableModelSwapEvent swapEvent = (TableModelSwapEvent)e;
      final boolean firstHidden = unavailableRows.contains(swapEvent.getFirstRow());
      final boolean lastHidden = unavailableRows.contains(swapEvent.getLastRow());

      // A swap is forwarded only when both rows are visible; a swap of a visible with a hidden row
      // moves the visible row and its hidden state.
      if(!firstHidden && !lastHidden) {
        fireTableChanged(new TableModelSwapEvent(this, convertIndex(swapEvent.getFirstRow()),
            convertIndex(swapEvent.getLastRow()), swapEvent.isValueAdjusting()));
      } else if(firstHidden != lastHidden) {
        // If both rows are hidden, nothing visible moves. Example: hidden {2}, wrapper [t0, t1],
        // swap of rows 0 and 2. t0 leaves index 0, and row 0 replaces row 2 in the hidden set. t0
        // is then reinserted at convertIndex(2) = 1, giving [t1, t0].
        final int visibleRow = firstHidden ? swapEvent.getLastRow() : swapEvent.getFirstRow();
        final int hiddenRow = firstHidden ? swapEvent.getFirstRow() : swapEvent.getLastRow();
        final int oldIndex = convertIndex(visibleRow);
        final IAbstractPersistentEMPSObject element = get(oldIndex);
        final Long checksum = checksumsForRows.get(oldIndex);
        remove(oldIndex);
        checksumsForRows.remove(oldIndex);
        unavailableRows.remove(hiddenRow);
        unavailableRows.add(visibleRow);
        final int newIndex = convertIndex(hiddenRow);
        add(newIndex, element);
        checksumsForRows.add(newIndex, checksum);
      }
    } else {
      switch(e.getType()) {
      case TableModelEvent.DELETE: {
        int removed = 0;
        for(int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
          if(!unavailableRows.contains(i)) {
            // removed counts every processed row, hidden or not, because visible ones have left
            // the list and hidden ones have left the set. Example: hidden {1}, wrapper [t0, t2],
            // delete 0..2. t0 goes at 0, row 1 leaves the set, and t2 is found at convertIndex(2)
            // - 2 = 0.
            final int index = convertIndex(i) - removed;
            remove(index);
            checksumsForRows.remove(index);
          } else {
            unavailableRows.remove(i);
          }
          removed++;
        }

        // verschiebe die Indizes
        final Set<Integer> toBeMoved = new HashSet<>(unavailableRows.tailSet(e.getLastRow() + 1));
        // Hidden rows after the deleted range move down by the count of deleted rows, matching the
        // target's new indices.
        unavailableRows.tailSet(e.getLastRow() + 1).clear();
        for(final Integer integer : toBeMoved) {
          unavailableRows.add(integer - removed);
        }

        break;
      }
      case TableModelEvent.UPDATE: {
        int offset = 0;
        final Set<Integer> newInvisible = new HashSet<>();
        final Set<Integer> oldInvisible = new HashSet<>();

        // unavailableRows stays unchanged during this loop, and offset corrects for rows already
        // added or removed. Example: hidden {1}, rows 0..2 updated, row 0 now hidden and row 1 now
        // available. Row 0 is removed (offset -1). Row 1 is inserted at 1 - 1 = 0 (offset 0). Row
        // 2 is then checked at index 1, which holds t2.
        for(int i = e.getFirstRow() ;
            i <= e.getLastRow(); i++) {
          final boolean throughRoleAccessPreviouslyUnavailable = unavailableRows.contains(i);
          final boolean throughRoleAccessCurrentlyUnavailable = !target.get(i).isAvailableFor(clientConnection);
          // offset gleicht die in dieser Schleife bereits eingefügten bzw. entfernten Zeilen aus
          final int index = convertIndex(i) + offset;

          if(throughRoleAccessPreviouslyUnavailable) {
            // unsichtbar --> sichtbar
            if(!throughRoleAccessCurrentlyUnavailable) {
              add(index, target.get(i));
              checksumsForRows.add(index, Long.valueOf(generateChecksum(target.get(i))));
              offset++;
              oldInvisible.add(i);
            }
          } else {
            // sichtbar
            if(!throughRoleAccessCurrentlyUnavailable) {
              final long checksum = generateChecksum(get(index));
              // Only a differing checksum rewrites the row, so unchanged rows cause no set call.
              if(checksum != checksumsForRows.get(index)) {
                set(index, get(index));
                checksumsForRows.set(index, checksum);
              }
            } else {
              // sichtbar --> unsichtbar
              newInvisible.add(i);
              remove(index);
              checksumsForRows.remove(index);
              offset--;
            }
          }
        }

        unavailableRows.removeAll(oldInvisible);
        unavailableRows.addAll(newInvisible);

        break;
      }
      case TableModelEvent.INSERT: {
        final Set<Integer> newUnavailable = new HashSet<>();
        // Checksums for all inserted rows, hidden ones included, are computed in parallel and
        // keyed by element. toMap throws IllegalStateException if two inserted rows hold equal
        // elements.
        final Map<? extends IAbstractPersistentEMPSObject, Long> checksums = IntStream.range(e.getFirstRow(), e.getLastRow() + 1).mapToObj(row -> row).parallel()
            .collect(Collectors.toMap(
                row -> target.get(row),
                row -> {
                  return generateChecksum(target.get(row));
                }));

        // verschiebe die Indizes
        final Set<Integer> toBeMoved = new HashSet<>(unavailableRows.tailSet(e.getFirstRow()));
        // Existing hidden rows at or after the insertion point are shifted up by the number of
        // inserted rows before any new row is placed, so convertIndex sees the layout after the
        // insert.
        unavailableRows.tailSet(e.getFirstRow()).clear();
        for(final Integer integer : toBeMoved) {
          unavailableRows.add((int)integer + (e.getLastRow() - e.getFirstRow() + 1));
        }

        for(int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
          final IAbstractPersistentEMPSObject newElement = target.get(i);
          if(newElement.isAvailableFor(clientConnection)) {
            // New hidden rows join the set only after the loop, so those already met are
            // subtracted here. Example: rows 0..1 inserted into an empty target, with row 0
            // unavailable. Row 1 lands at 1 - 1 = 0.
            final int index = convertIndex(i) - newUnavailable.size();
            add(index, newElement);
            checksumsForRows.add(index, checksums.get(newElement));
          } else {
            newUnavailable.add(i);
          }
        }

        unavailableRows.addAll(newUnavailable);
        break;
      }
      default:
        break;
      }

    }
  }

  /**
   * Sums per-column hashes of the value, tooltip and editable flag, adding style fields for
   * FormattedValue cells. The sum ignores column order, and equal sums are taken as no change.
   */
  private long generateChecksum(final IAbstractPersistentEMPSObject newElement) {
    return IntStream.range(0, getColumnCount()).parallel().mapToLong(i -> {
      // Parallel stream tasks may run on other threads, so the thread context is set inside each
      // task.
      clientConnection.setThreadContext(clientConnection);

      boolean editable = false;
      if(getColumn(i).getColumnValueSetter() != null) {
        editable = getColumn(i).getColumnValueSetter().isEditable(newElement);
      }

      final Object value = getColumn(i).getColumnValue()
          .getValue(newElement);

      int hashCode = Arrays.asList(value, getColumn(i).getColumnValue().getTooltipText(newElement), editable).hashCode();

      if(value instanceof FormattedValue) {
        final FormattedValue formattedValue = (FormattedValue)value;
        hashCode += Arrays.asList(new Serializable[]{formattedValue.getBackGround(), formattedValue.getFontStyle(),
            formattedValue.getForeGround(), formattedValue.getJustification(), formattedValue}).hashCode();
      }

      return hashCode;
    }).sum();
  }
}
