/*
 * Keeps the rows of a tabular project plan in one flat list and shows them as a Swing table,
 * recalculating derived values whenever a row changes. The list has an implied tree: row 0 is the
 * project element, each work package is followed by its resource assignments and a placeholder row
 * for adding a resource, and a last row adds a new work package. Entries report edits back through
 * the EntryListener callbacks. These callbacks recompute planned and available hours or costs,
 * inherited dates, status propagation, forecasts and the number order of the rows. Registered
 * InteractionListeners receive errors, yes/no questions and undo checkpoints.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

public class ProjektplanungTableModel extends ListTableModel<Entry> implements EntryListener
{
	/**
	 * Callback interface for the UI side of the model: error reports, questions whose boolean
	 * answers are combined, and a request to save undo state before rows are removed.
	 */
	public interface InteractionListener
	{
		void error(Entry entry, Error error);

		boolean interaction(List<Entry> entries, Interaction interaction);

		void createMementoForUndo(String message);
	}

	/**
	 * All registered InteractionListeners; error, interaction and undo notifications go to every
	 * one of them in registration order.
	 */
	private final List<InteractionListener> errorListeners = new ArrayList<InteractionListener>();
	private final SearchRessource search;
	private final Translator translator;

	/**
	 * Outer date limits for the project row (row 0): applied when its dates are inherited and
	 * checked in terminePruefen; either may be null, which skips the matching check.
	 */
	private final Date parentStartDate;
	private final Date parentEndDate;
	private DLPlanungsStrategie planungsStrategie;

	/**
	 * While true, fireTableChanged drops every event; sort sets it so that reordering the rows
	 * fires a single data-changed event at the end.
	 */
	private boolean inhibitEvents = false;
	/**
	 * When true, a plan that exceeds the parent's available amount raises the parent's plan
	 * instead of reporting an error.
	 */
	private boolean automatischeSummenbildung = false;
	/**
	 * Model-wide edit switch; isCellEditable ANDs it with each cell's own flag, and entryChanged
	 * only re-sorts and recalculates while it is true.
	 */
	private boolean editable = true;
	private boolean withPrognose;

	public ProjektplanungTableModel(final SearchRessource search, final Translator translator, final Date minimumStartDate, final Date maximumEndDate, boolean withPrognose, DLPlanungsStrategie planungsStrategie)
	{
		this.planungsStrategie = planungsStrategie;
		setIgnoreWrongColumnType(true);
		this.search = search;
		this.translator = translator;
		this.parentStartDate = minimumStartDate;
		this.parentEndDate = maximumEndDate;
		this.withPrognose = withPrognose;

		final ColumnDelegate<Entry> planColumn;
		final ColumnDelegate<Entry> verplantColumn;
		final ColumnDelegate<Entry> verfuegbarColumn;
		final ColumnDelegate<Entry> geleistetColumn;
		// If the strategy does not treat work-package plans as valid, the plan and available
		// columns show no value (null) on work-package rows, so those cells are empty and not
		// editable.
		final boolean planForAP = planungsStrategie.isArbeitspaketPlanValid();

		if(planungsStrategie.isPSEPlanStundenRelevant())
		{
			planColumn = new ColumnDelegate<Entry>(Stunden.class, translator.translate("Plan"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					// Example: with planForAP false, a work-package row yields null here, while
					// the project and assignment rows still show their plan hours.
					return !planForAP && e.isAP() ? null : e.getPlan();
				}
			});

			verplantColumn = new ColumnDelegate<Entry>(Stunden.class, translator.translate("verplant"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return e.getVerplant();
				}
			});

			verfuegbarColumn = new ColumnDelegate<Entry>(Stunden.class, translator.translate("verfügbar"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return !planForAP && e.isAP() ? null : e.getVerfuegbar();
				}
			});

			geleistetColumn = new ColumnDelegate<Entry>(Stunden.class, translator.translate("geleistet"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return e.getGeleistet();
				}
			});
		}
		else
		{
			planColumn = new ColumnDelegate<Entry>(Kosten.class, translator.translate("Plan"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return !planForAP && e.isAP() ? null : e.getPlanKosten();
				}
			});

			verplantColumn = new ColumnDelegate<Entry>(Kosten.class, translator.translate("verplant"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					// In cost mode, assignment rows get no planned-cost value; their planned
					// amount lives in the extra hours columns added below.
					return e.isAPZ() ? null : e.getVerplantKosten();
				}
			});

			verfuegbarColumn = new ColumnDelegate<Entry>(Kosten.class, translator.translate("verfügbar"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					// Without a valid work-package plan, both work-package and assignment rows
					// show no available cost; only the project row keeps it.
					return !planForAP && (e.isAP() || e.isAPZ()) ? null : e.getVerfuegbarKosten();
				}
			});

			geleistetColumn = new ColumnDelegate<Entry>(Kosten.class, translator.translate("geleistet"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return e.getGeleistetKosten();
				}
			});
		}

		final List<ColumnDelegate<Entry>> columns = new ArrayList<ColumnDelegate<Entry>>(Arrays.asList(
				new ColumnDelegate<Entry>(Symbol.class, "", new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getSymbol();
					}
				}),
				new ColumnDelegate<Entry>(Nummer.class, translator.translate("Nr"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getNummer();
					}
				}),
				new ColumnDelegate<Entry>(Name.class, translator.translate("Name"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getName();
					}
				}),
				new ColumnDelegate<Entry>(Status.class, translator.translate("Status"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getStatus();
					}

				}),
				new ColumnDelegate<Entry>(Datum.class, translator.translate("Start"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getStartDate();
					}

				}),
				new ColumnDelegate<Entry>(Datum.class, translator.translate("Ende"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getEndDate();
					}

				}),
				new ColumnDelegate<Entry>(Bool.class, translator.translate("geerbt"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getGeerbt();
					}

				}),
				planColumn,
				verplantColumn,
				verfuegbarColumn,
				geleistetColumn,
				new ColumnDelegate<Entry>(Bool.class, translator.translate("buchungsbeschränkt"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getBuchungsbeschraenkung();
					}

				}),
				new ColumnDelegate<Entry>(Fertigstellung.class, translator.translate("Fertigstellung"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getFertigstellung();
					}

				})));

		// In cost mode, two hour columns are inserted after index 9 (plan at 7, verplant at 8,
		// verfügbar at 9). This moves geleistet to index 12 and the following columns by two.
		if(!planungsStrategie.isPSEPlanStundenRelevant())
		{
			// Filled only for assignment rows, which show their own planned hours here.
			columns.add(10, new ColumnDelegate<Entry>(Stunden.class, translator.translate("Plan-Stunden"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					return e.isAPZ() ? e.getPlan() : null;
				}
			}));

			columns.add(11, new ColumnDelegate<Entry>(Stunden.class, translator.translate("verfügbar Stunden"), new ColumnValue<Entry>()
			{
				@Override
				public Type getValue(Entry e)
				{
					// For assignment rows, derives hours from the project row's remaining cost
					// divided by the assignment's hourly rate. Example: plan 1000 minus verplant
					// 400 minus geleistet 200 leaves 400; at a rate of 80 that is 5 hours. A rate
					// of 0, or a row that is not an EntryZuordnung, shows zero instead of
					// dividing.
					if(e.isAPZ())
					{
						double stundensatz = 0;

						if(e instanceof EntryZuordnung)
						{
							final EntryZuordnung zuordnung = (EntryZuordnung) e;
							stundensatz = zuordnung.getStundensatz();
						}

						Duration plan = Duration.ZERO_DURATION;
						if(stundensatz != 0)
						{
							// The remaining cost is multiplied by 60·60·1000 before dividing by
							// the rate and building the Duration; all three cost figures always
							// come from row 0, whatever the assignment's own work package.
							plan = new Duration(((
											get(0).getPlanKosten().getKosten() -
											get(0).getVerplantKosten().getKosten() -
											get(0).getGeleistetKosten().getKosten())
									* 60.0 * 60.0 * 1000.0) / stundensatz, 1);
						}

						return new Stunden(plan, 2, false);
					}
					return null;
				}
			}));
		}

		// Forecast columns are appended only when the model is built with forecasting, so every
		// column index after them shifts with this flag.
		if(withPrognose)
		{
			columns.addAll(Arrays.asList(
					new ColumnDelegate<Entry>(Bool.class, translator.translate("<html><center>Prognose<br>lt. Plan"), new ColumnValue<Entry>()
					{
						@Override
						public Type getValue(final Entry e)
						{
							return e.getPrognoseGerechnet();
						}

					}),
					new ColumnDelegate<Entry>(Stunden.class, translator.translate("<html><center>Progn.<br>Gesamt"), new ColumnValue<Entry>()
					{
						@Override
						public Type getValue(final Entry e)
						{
							return e.getProgGesamtaufwand();
						}

					}),
					new ColumnDelegate<Entry>(Stunden.class, translator.translate("<html><center>Progn.<br>Mehr"), new ColumnValue<Entry>()
					{
						@Override
						public Type getValue(final Entry e)
						{
							return e.getProgMehraufwand();
						}

					}),
					new ColumnDelegate<Entry>(Stunden.class, translator.translate("<html><center>Progn.<br>Rest"), new ColumnValue<Entry>()
					{
						@Override
						public Type getValue(final Entry e)
						{
							return e.getProgRestaufwand();
						}

					})));
		}

		columns.addAll(Arrays.asList(
				new ColumnDelegate<Entry>(LeistungsartTyp.class, translator.translate("Leistungsart"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getLeistungsart();
					}

				}),
				new ColumnDelegate<Entry>(APVerantwortlicher.class, translator.translate("AP-Verantwortlicher"), new ColumnValue<Entry>()
				{
					@Override
					public Type getValue(final Entry e)
					{
						return e.getAPVerantwortlicher();
					}

				})));

		addColumns(columns);

		verfuegbarAktualisieren();
		hasChildrenAktualisieren();
	}

	@Override
	public void fireTableChanged(final TableModelEvent e)
	{
		// Dropping events here, rather than in the callers, also silences events fired by the
		// ListTableModel base itself during sort.
		if(!inhibitEvents)
		{
			super.fireTableChanged(e);
		}
	}

	@Override
	public boolean add(final Entry e)
	{
		// Unlike the index-based add, this overload registers no EntryListener on the new row; it
		// only refreshes the derived values.
		final boolean ret = super.add(e);
		verfuegbarAktualisieren();
		hasChildrenAktualisieren();
		return ret;
	}

	@Override
	public Entry set(final int index, final Entry element)
	{
		final Entry old = get(index);

		// Listeners are swapped only for a different object; writing the same entry back, as
		// entryChanged does, leaves its registration alone.
		if(old != element)
		{
			element.addEntryListener(this);
			old.removeEntryListener(this);
		}

		return super.set(index, element);
	}

	@Override
	public void clear()
	{
		// Every row is detached before clearing, so entries that are no longer in the list stop
		// calling back into this model.
		for (final Entry e : this)
		{
			e.removeEntryListener(this);
		}

		super.clear();
	}

	@Override
	public boolean addAll(Collection<? extends Entry> c)
	{
		boolean ret = super.addAll(c);

		// Listeners are attached after the base insert; then available amounts and child flags are
		// recomputed for the whole list.
		for (Entry e : c)
		{
			e.addEntryListener(this);
		}

		verfuegbarAktualisieren();
		hasChildrenAktualisieren();

		return ret;
	}

	@Override
	public boolean addAll(int index, Collection<? extends Entry> c)
	{
		boolean ret = super.addAll(index, c);

		for (Entry e : c)
		{
			e.addEntryListener(this);
		}

		verfuegbarAktualisieren();
		hasChildrenAktualisieren();

		return ret;
	}

	@Override
	public Entry remove(final int index)
	{
		Entry ret = super.remove(index);

		if (ret != null)
		{
			// The removed row is detached so its later changes no longer reach this model.
			ret.removeEntryListener(this);
		}

		verfuegbarAktualisieren();
		hasChildrenAktualisieren();

		return ret;
	}

	@Override
	public void add(final int index, final Entry e)
	{
		e.addEntryListener(this);
		verfuegbarAktualisieren();
		hasChildrenAktualisieren();

		// hasChildrenAktualisieren runs later on the event thread, so its pass already sees the
		// row inserted by this call.
		super.add(index, e);
	}

	/**
	 * A cell is editable only if the model is editable, the row exists and the cell value is a
	 * Type that reports itself editable; empty (null) cells are never editable.
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		boolean editable = false;

		if(isEditable())
		{
			final Entry entry = get(rowIndex);

			if(entry != null)
			{
				final Object value = getValue(entry, columnIndex);

				if(value instanceof Type)
				{
					editable = ((Type) value).isEditable();
				}
			}
		}

		return editable;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		// Fires a full data change so the table re-queries isCellEditable for every cell.
		this.editable = editable;
		fireTableDataChanged();
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		// Edits go straight into the row's Type object for that column; a column that yields null
		// for this row ignores the value.
		Type type = (Type) getColumn(columnIndex).getColumnValue().getValue(get(rowIndex));

		if(type != null)
		{
			type.setValue(value);
		}
	}

	@Override
	public void entryCreated(final String name, final Entry entry)
	{
		// Typing into the new-work-package row creates a real work package with the next free
		// number, inheriting the project row's dates and booking restriction.
		if(entry instanceof NewAPEntry)
		{
			final String nummer = generateNewAPNumber();

			final Date startDate = get(0).getStartDate().getDatum();
			final Date endDate = get(0).getEndDate().getDatum();
			final boolean buchungsbeschraenkt = get(0).getBuchungsbeschraenkung().getValue();

			// Both inserts use size() - 1, i.e. just before the last row, so the order becomes new
			// package, its resource placeholder, then the last row.
			add(size() - 1, new EntryArbeitspaket(planungsStrategie, null, name, nummer, Status.STATUS.IN_PLANUNG, startDate, endDate, true, Duration.ZERO_DURATION, Duration.ZERO_DURATION,
					Duration.ZERO_DURATION, 0, null, buchungsbeschraenkt, null, null, null, null, false, null, 0.0, 0.0, 0.0));
			add(size() - 1, new NewRessourceEntry(translator));
		}
		else if(entry instanceof NewRessourceEntry)
		{
			// WAIT_ON and WAIT_OFF bracket the resource search so listeners can signal a busy
			// state; the answers are ignored.
			interaction(entry, Interaction.WAIT_ON);

			final Ressource ressource = search.getRessource(name, false);

			if(ressource != null)
			{
				// The new assignment is inserted at the placeholder's index, which puts it
				// directly above that placeholder under the same work package.
				final int index = indexOf(entry);
				final Entry parent = getParentEntry(entry);
				final Status parentStatus = parent.getStatus();
				final Datum parentStart = parent.getStartDate();
				final Datum parentEnd = parent.getEndDate();

				final Leistungsart leistungsart = search.getLeistungsart(ressource, new DateUtil(parentStart.getDatum()), new DateUtil(parentEnd.getDatum()));

				// Without a Leistungsart for the package's date span, nothing is inserted and no
				// error is reported; only a missing resource produces KEINE_PERSON_GEFUNDEN.
				if(leistungsart != null)
				{
					final boolean buchungsbeschraenkt = parent.getBuchungsbeschraenkung().getValue();
					// The assignment copies the parent package's status, dates and booking
					// restriction, and gets the resource's possible Leistungsarten for that span.
					add(index, new EntryZuordnung(planungsStrategie, ressource.getHint(), ressource, parentStatus.getStatus(), parentStart.getDatum(), parentEnd.getDatum(), true, Duration.ZERO_DURATION, Duration.ZERO_DURATION, 0, leistungsart, buchungsbeschraenkt, null, null, ressource.isMale(), ressource
							.isSkill(), ressource.isTeam(), true, ressource.getPossibleLA(parentStart.getDatum(), parentEnd.getDatum()), null, null, (EntryArbeitspaket) parent, false, null, 0.0, 0.0));
				}
			}
			else
			{
				error(entry, Error.KEINE_PERSON_GEFUNDEN);
			}

			interaction(entry, Interaction.WAIT_OFF);
		}
	}

	@Override
	public void entryChanged(final Entry entry)
	{
		// Writing the entry back to its own index goes through set, which only re-registers
		// listeners for a different object.
		final int indexOf = indexOf(entry);

		if(indexOf >= 0)
		{
			set(indexOf, entry);
		}

		// The parent's verplant sum is refreshed before any removal or re-sort, while the entry is
		// still at its old position.
		final Entry parent = getParentEntry(entry);
		if(parent != null)
		{
			verplanteStundenAktualisieren(parent);
		}

		// Clearing a row's name deletes it, together with all assignments beneath it if it is a
		// work package.
		if(entry.getName().toString().isEmpty())
		{
			removeWithChildren(entry);
		}

		// Sorting comes first so that the later recalculations, which rely on row positions, see
		// the final order.
		if(isEditable())
		{
			sort();
			verfuegbarAktualisieren();
			hasChildrenAktualisieren();
			prognoseAktualisieren();
			terminvererbungAktualisieren(entry);
		}
	}

	/**
	 * Pushes the entry's dates to every child whose inherited flag is set: for the project row
	 * these are the work packages, for a package its assignments.
	 */
	private void terminvererbungAktualisieren(Entry entry)
	{
		for(Entry child : getChildEntries(entry))
		{
			if(child.getGeerbt() != null && child.getGeerbt().getValue())
			{
				child.getStartDate().setValue(entry.getStartDate().getDatum());
				child.getEndDate().setValue(entry.getEndDate().getDatum());
			}
		}
	}

	/**
	 * Removes an assignment alone, or a work package with its assignments and the placeholder that
	 * followed it, then refreshes the former parent's verplant sum.
	 */
	private void removeWithChildren(final Entry entry)
	{
		final Entry parent = getParentEntry(entry);

		if(entry instanceof EntryZuordnung)
		{
			remove(entry);
		}
		else if(entry instanceof EntryArbeitspaket)
		{
			final int index = indexOf(entry);

			if(index >= 0)
			{
				// Children are collected before the package is removed, because getChildEntries
				// finds them by the package's position.
				final List<Entry> childEntries = getChildEntries(entry);
				remove(entry);
				removeAll(childEntries);
				// After the package and its children are gone, the placeholder has moved up to the
				// package's old index; it is removed only if that row really is a placeholder.
				if(index < size() && get(index) instanceof NewRessourceEntry)
				{
					remove(index);
				}
			}
		}

		if(parent != null)
		{
			verplanteStundenAktualisieren(parent);
		}
	}

	/**
	 * For each row with forecast-by-plan enabled, the calculated forecast is the largest of its
	 * plan, its booked hours and its children's total forecasts. Example: plan 40h, booked 30h,
	 * children 25h + 20h = 45h gives 45h.
	 */
	private void prognoseAktualisieren()
	{
		forEach(e -> {
			if(e.getPrognoseGerechnet() != null && e.getPrognoseGerechnet().getValue())
			{
				Duration summePrognoseChildren = getChildEntries(e).parallelStream()
						.map(k -> k.getProgGesamtaufwand().getStunden())
						.reduce(Duration.ZERO_DURATION, (a, b) -> a.plus(b));
				e.setGerechnetePrognose(Duration.max(new Duration[] {e.getPlan().getStunden(), e.getGeleistet().getStunden(), summePrognoseChildren}));
			}
		});
	}

	/**
	 * Available equals plan minus verplant, in hours and in costs; rows without those values
	 * (null) are skipped. Example: plan 100h and verplant 60h give 40h available.
	 */
	private void verfuegbarAktualisieren()
	{
		for(final Entry entry : this)
		{
			final Stunden verfuegbar = entry.getVerfuegbar();

			if(verfuegbar != null)
			{
				verfuegbar.setValue(entry.getPlan().getStunden().minus(entry.getVerplant().getStunden()));
			}

			final Kosten verfuegbarKosten = entry.getVerfuegbarKosten();

			if(verfuegbarKosten != null)
			{
				verfuegbarKosten.setValue(entry.getPlanKosten().getKosten() - entry.getVerplantKosten().getKosten());
			}
		}
	}

	/**
	 * Recomputes a parent's verplant hours and costs from its children's plans. The branch depends
	 * on whether work-package plans are valid.
	 */
	private void verplanteStundenAktualisieren(final Entry parent)
	{
		Duration summe;
		double summeKosten;

		// Without valid work-package plans, assignment parents get zero, and the project row sums
		// the plans of all assignments two levels down, passing over the work packages.
		if(!planungsStrategie.isArbeitspaketPlanValid() && !parent.isAP())
		{
			if(parent.isAPZ())
			{
				summe = Duration.ZERO_DURATION;
				summeKosten = 0;
			}
			else
			{
				summe = getChildEntries(parent).stream()
						.map(this::getChildEntries)
						.flatMap(Collection::stream)
						.filter(Entry::isAPZ)
						.map(e -> e.getPlan().getStunden())
						.reduce(Duration.ZERO_DURATION, Duration::sum);

				summeKosten = getChildEntries(parent).stream()
						.map(this::getChildEntries)
						.flatMap(Collection::stream)
						.filter(Entry::isAPZ)
						.mapToDouble(e -> e.getPlanKosten().getKosten())
						.sum();
			}
		}
		else
		{
			// Otherwise only direct children count: the filter keeps rows whose parent is exactly
			// this entry, so for the project row only packages pass, as row 0 is every package's
			// parent.
			summe = getChildEntries(parent).stream()
					.filter(e -> getParentEntry(e) == parent)
					.map(e -> e.getPlan().getStunden())
					.reduce(Duration.ZERO_DURATION, Duration::sum);

			// Costs count only work-package and assignment rows, so the project row's own plan
			// never enters a sum.
			summeKosten = getChildEntries(parent).stream()
					.filter(e -> getParentEntry(e) == parent)
					.filter(e -> e.isAPZ() || e.isAP())
					.mapToDouble(e -> e.getPlanKosten().getKosten())
					.sum();
		}

		parent.getVerplant().setValue(summe);
		parent.getVerplantKosten().setValue(summeKosten);
	}

	/**
	 * Takes the highest numeric work-package number, rounds it down to a multiple of ten and adds
	 * ten. Example: 37 gives 40, 40 gives 50, and no numeric number gives 10. Numbers that fail to
	 * parse are skipped.
	 */
	private String generateNewAPNumber()
	{
		int maxNummer = 0;

		for(final Entry entry : this)
		{
			try
			{
				if(entry instanceof EntryArbeitspaket)
				{
					int nummer = Integer.valueOf(entry.getNummer().getNummer());
					maxNummer = Math.max(maxNummer, nummer);
				}
			}
			catch(final Exception e)
			{
			}
		}

		return String.valueOf((maxNummer / 10 + 1) * 10);
	}

	/**
	 * When a row's inherited flag changes to true, it takes its dates from above: row 0 from the
	 * outer limits, any other row from its parent. A flag set to false changes nothing.
	 */
	@Override
	public void terminGeerbtChanged(final Entry entry)
	{
		if(entry == get(0) && entry.getGeerbt().getValue() == true)
		{
			entry.getStartDate().setValue(parentStartDate);
			entry.getEndDate().setValue(parentEndDate);
		}
		else
		{
			final Entry parentEntry = getParentEntry(entry);

			if(parentEntry != null && entry.getGeerbt().getValue())
			{
				entry.getStartDate().setValue(parentEntry.getStartDate());
				entry.getEndDate().setValue(parentEntry.getEndDate());
			}
		}
	}

	/**
	 * Derives children from row order. The project row gets every following work package; a work
	 * package gets the rows up to the next package, which are its assignments. Assignments and
	 * entries not in the list get an empty list. Placeholder rows are never returned.
	 */
	public List<Entry> getChildEntries(final Entry entry)
	{
		final List<Entry> ret = new ArrayList<Entry>();

		if(entry instanceof EntryZuordnung)
		{
			return Collections.emptyList();
		}
		else
		{
			int startIndex = indexOf(entry);

			if(startIndex >= 0)
			{
				startIndex++;

				while(startIndex < size())
				{
					final Entry nextEntry = get(startIndex);

					// The scan stops only when a package meets the next package; for the project
					// row it runs to the end, and the filter below keeps only the packages.
					if(!(entry instanceof EntryArbeitspaket && nextEntry instanceof EntryArbeitspaket))
					{
						if(!(entry instanceof EntryProjektElement && nextEntry instanceof EntryZuordnung) && !(nextEntry instanceof NewAPEntry) && !(nextEntry instanceof NewRessourceEntry))
						{
							ret.add(nextEntry);
						}

						startIndex++;
					}
					else
					{
						break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * The project row has no parent, every work package's parent is row 0, and any other row
	 * belongs to the nearest work package above it. A row not in the list, or with no package
	 * above it, gets null.
	 */
	private Entry getParentEntry(final Entry entry)
	{
		if(entry instanceof EntryProjektElement)
		{
			return null;
		}
		else if(entry instanceof EntryArbeitspaket)
		{
			return get(0);
		}
		else
		{
			int entryIndex = indexOf(entry);

			while(entryIndex >= 0)
			{
				if(get(entryIndex) instanceof EntryArbeitspaket)
				{
					return get(entryIndex);
				}

				entryIndex--;
			}
		}

		return null;
	}

	/**
	 * Clears the inherited flag when a row's dates no longer match its parent's dates, or the
	 * outer limits for row 0.
	 */
	@Override
	public void terminChanged(final Entry entry)
	{
		// The check runs later on the Swing event thread, after the current event has been
		// handled, not inside the date change itself.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				final Entry parent = getParentEntry(entry);

				if(parent != null)
				{
					if(!DateUtil.equals(parent.getStartDate().getDatum(), entry.getStartDate().getDatum()) || !DateUtil.equals(parent.getEndDate().getDatum(), entry.getEndDate().getDatum()))
					{
						entry.getGeerbt().setValue(false);
					}
				}
				else if(entry == get(0))
				{
					if(!DateUtil.equals(parentStartDate, entry.getStartDate().getDatum()) || !DateUtil.equals(parentEndDate, entry.getEndDate().getDatum()))
					{
						entry.getGeerbt().setValue(false);
					}
				}
			}
		});
	}

	/**
	 * Asks every listener and ANDs the answers: one refusal makes the result false, and with no
	 * listeners it is true.
	 */
	private boolean interaction(List<Entry> entries, Interaction interaction)
	{
		boolean success = true;

		for(InteractionListener l : errorListeners)
		{
			success &= l.interaction(entries, interaction);
		}

		return success;
	}

	@Override
	public void error(final Entry entry, final Error error)
	{
		for(final InteractionListener l : errorListeners)
		{
			l.error(entry, error);
		}
	}

	public boolean addErrorListener(final InteractionListener e)
	{
		return errorListeners.add(e);
	}

	public boolean removeErrorListener(final InteractionListener o)
	{
		return errorListeners.remove(o);
	}

	/**
	 * Deletion is all-or-nothing: if any row in the batch has booked hours above zero, nothing is
	 * removed and one error is reported.
	 */
	@Override
	public void entriesRemoved(final List<? extends Entry> entries)
	{
		boolean gebucht = false;

		for (Entry entry : entries)
		{
			gebucht |= entry.getGeleistet().getStunden().greaterThan(Duration.ZERO_DURATION);
		}

		if (gebucht)
		{
			error(null, Error.LOESCHEN_NICHT_MOEGLICH_DA_STUNDEN_GEBUCHT);
		}
		else
		{
			// The undo checkpoint is requested before the first removal, so the saved state still
			// holds every row.
			for (final InteractionListener l : errorListeners)
			{
				l.createMementoForUndo("Entfernen");
			}

			for (Entry entry : entries)
			{
				removeWithChildren(entry);
			}
		}

		verfuegbarAktualisieren();
		hasChildrenAktualisieren();
	}

	/**
	 * Sets each work package's has-children flag from getChildEntries. Because this runs on the
	 * event thread after pending changes, callers can invoke it before or after their list update.
	 */
	private void hasChildrenAktualisieren()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				for (Entry entry : ProjektplanungTableModel.this)
				{
					if (entry instanceof EntryArbeitspaket)
					{
						EntryArbeitspaket ap = (EntryArbeitspaket) entry;
						ap.setHasChildren(getChildEntries(ap).size() > 0);
					}
				}
			}
		});
	}

	@Override
	public boolean interaction(Entry entry, Interaction interaction)
	{
		return interaction(Collections.singletonList(entry), interaction);
	}

	/**
	 * Restores the ascending order of work-package numbers. Packages are moved together with their
	 * assignments, and the rows are reordered only when the current order is wrong.
	 */
	private void sort()
	{
		final List<Entry> allAPS = getChildEntries(get(0));
		int lastNumber = -1;
		boolean isInOrder = true;
		// Numbers are compared as integers for this check, in the order the packages currently
		// appear below row 0.
		for (Entry entry : allAPS)
		{
			Integer number = Integer.valueOf(entry.getNummer().getNummer());
			if (number < lastNumber)
			{
				isInOrder = false;
				break;
			}
			else
			{
				lastNumber = number;
			}
		}

		if (!isInOrder)
		{
			inhibitEvents = true;
			// A snapshot model holding the current order gives the comparator fixed positions
			// while this list is sorted in place. Its addAll registers it as a listener on every
			// entry, which is undone below.
			final ProjektplanungTableModel tmp = new ProjektplanungTableModel(search, translator, parentStartDate, parentEndDate, withPrognose, planungsStrategie);
			tmp.addAll(this);

			Collections.sort(this, new Comparator<Entry>()
			{
				private List<String> sortedNumbers = null;

				private List<String> getSortedNumbers()
				{
					if (sortedNumbers == null)
					{
						sortedNumbers = new ArrayList<String>();

						for (Entry entry : tmp)
						{
							if (entry instanceof EntryArbeitspaket)
							{
								sortedNumbers.add(((EntryArbeitspaket) entry).getNummer().getNummer());
							}
						}

						Collections.sort(sortedNumbers, new Comparator<String>()
						{
							@Override
							public int compare(String o1, String o2)
							{
								// Pads each number with '0' to 100 characters through
								// StringUtils.pad and compares the padded strings, so the package
								// order comes from this list.
								return StringUtils.pad(o1, '0', 100, true).compareTo(StringUtils.pad(o2, '0', 100, true));
							}
						});
					}

					return sortedNumbers;
				}

				// Sort key per row: the project row is 0, a package is its rank among the sorted
				// numbers times 10,000,000, and the new-package row is Integer.MAX_VALUE. Any
				// other row is its package's key plus its distance below that package in the
				// snapshot.
				private int getSortIndex(Entry e)
				{
					if (e instanceof EntryProjektElement)
					{
						return 0;
					}
					else if (e instanceof EntryArbeitspaket)
					{
						EntryArbeitspaket entryAP = (EntryArbeitspaket) e;
						// Example: the package at rank 1 gets 10,000,000 and its second
						// assignment, two rows below, gets 10,000,002. The rank-0 package also
						// gets 0; Collections.sort is stable, so the project row, already first,
						// stays ahead of it.
						return getSortedNumbers().indexOf(entryAP.getNummer().getNummer()) * 10000000;
					}
					else if (e instanceof NewAPEntry)
					{
						return Integer.MAX_VALUE;
					}
					else
					{
						// Positions come from the snapshot, because indexOf on this list would
						// change as sorting moves rows.
						final Entry parentEntry = tmp.getParentEntry(e);
						final int parentIndex = tmp.indexOf(parentEntry);
						final int childIndex = tmp.indexOf(e);

						return getSortIndex(parentEntry) + (childIndex - parentIndex);
					}
				}

				@Override
				public int compare(Entry o1, Entry o2)
				{
					final int index1 = getSortIndex(o1);
					final int index2 = getSortIndex(o2);

					return index1 - index2;
				}
			});

			// Events are re-enabled and the snapshot's listener registrations are removed before
			// one full data-changed event announces the new order.
			inhibitEvents = false;
			for (Entry entry : tmp)
			{
				entry.removeEntryListener(tmp);
			}
			fireTableDataChanged();
		}

	}

	/**
	 * Returns false when any other row besides row 0 and the given entry already carries the
	 * number, and reports AP_NR_SCHON_VERGEBEN. True means the number is free.
	 */
	@Override
	public boolean isAPNrVergeben(final Entry theEntry, final String nummer)
	{
		boolean isAPNrVergeben = true;

		for (final Entry entry : this)
		{
			if (entry != get(0))
			{
				if (entry != theEntry)
				{
					if (entry.getNummer() != null && entry.getNummer().getNummer() != null)
					{
						if (entry.getNummer().getNummer().equals(nummer))
						{
							isAPNrVergeben = false;
						}
					}
				}
			}

		}

		if (!isAPNrVergeben)
		{
			error(theEntry, Error.AP_NR_SCHON_VERGEBEN);
		}

		return isAPNrVergeben;
	}

	/**
	 * Checks whether a new plan fits into the parent's available hours, comparing only the
	 * increase over the current plan.
	 */
	@Override
	public boolean checkParentVerplant(Entry entry, Duration newPlan)
	{
		boolean check = true;
		final Entry parentEntry = getParentEntry(entry);

		if (parentEntry != null)
		{
			// Example: current plan 10h, new 18h, so diff is 8h; with 5h available the check
			// fails.
			final Duration diff = newPlan.minus(entry.getPlan().getStunden());
			final Duration verfuegbarStunden = parentEntry.getVerfuegbar().getStunden();
			check = !diff.greaterThan(verfuegbarStunden);

			if(!check)
			{
				if(!isAutomatischeSummenbildung())
				{
					error(entry, Error.PLAN_GROESSER_ALS_VERFUEGBAR);
				}
				else
				{
					// With automatic summation, the parent's plan grows by the shortfall (8h − 5h
					// = 3h, e.g. 40h to 43h). That raise is first checked against the grandparent
					// by recursion and then set without another check.
					Duration newParentPlan = parentEntry.getPlan().getStunden().plus(diff.minus(verfuegbarStunden));
					if(checkParentVerplant(parentEntry, newParentPlan))
					{
						parentEntry.getPlan().setValueNoCheck(newParentPlan);
						check = true;
					}
				}
			}
		}
		else if(!newPlan.equals(entry.getPlan().getStunden()))
		{
			// With no parent, the entry is treated as the project row. If its plan is not run as a
			// substitute plan, overwriting it needs listener consent via ERP_PLAN_UEBERSCHREIBEN.
			EntryProjektElement projektElement = (EntryProjektElement) entry;
			if(!projektElement.isErsatzPlanFuehrt())
			{
				return interaction(projektElement, Interaction.ERP_PLAN_UEBERSCHREIBEN);
			}
			return true;
		}

		return check;
	}

	/**
	 * Same rule as checkParentVerplant, but for plan costs in plain doubles.
	 */
	@Override
	public boolean checkParentVerplantKosten(Entry entry, double newPlan)
	{
		boolean check = true;
		Entry parentEntry = getParentEntry(entry);

		// Without valid work-package plans, an assignment is checked against the project row, the
		// parent of its package, matching how verplanteStundenAktualisieren sums costs in that
		// mode.
		if(!planungsStrategie.isArbeitspaketPlanValid())
		{
			if(entry.isAPZ())
			{
				parentEntry = getParentEntry(parentEntry);
			}
		}

		if(parentEntry != null)
		{
			final double diff = newPlan - entry.getPlanKosten().getKosten();
			final double verfuegbarKosten = parentEntry.getVerfuegbarKosten().getKosten();
			check = diff <= verfuegbarKosten;

			if(!check)
			{
				if(!isAutomatischeSummenbildung())
				{
					error(entry, Error.PLAN_GROESSER_ALS_VERFUEGBAR);
				}
				else
				{
					double newParentPlan = parentEntry.getPlanKosten().getKosten() + (diff - verfuegbarKosten);
					if(checkParentVerplantKosten(parentEntry, newParentPlan))
					{
						parentEntry.getPlanKosten().setValueNoCheck(newParentPlan);
						check = true;
					}
				}
			}
		}
		else if(newPlan != entry.getPlanKosten().getKosten())
		{
			EntryProjektElement projektElement = (EntryProjektElement) entry;
			if(!projektElement.isErsatzPlanFuehrt())
			{
				return interaction(projektElement, Interaction.ERP_PLAN_UEBERSCHREIBEN);
			}
			return true;
		}

		return check;
	}

	/**
	 * Reacts to a status change by adjusting placeholder rows, passing the status up or down the
	 * tree and possibly removing the row. It ends with the full entryChanged recalculation.
	 */
	@Override
	public void statusChanged(Entry entry)
	{
		// A finished or resting package loses its resource placeholder, but only while it has
		// children. The scan stops at the placeholder or at the next package.
		if(entry instanceof EntryArbeitspaket
				&& Arrays.asList(Status.STATUS.ERLEDIGT, Status.STATUS.RUHT)
				.contains(entry.getStatus().getStatus()))
		{
			int index = indexOf(entry);

			if(index >= 0)
			{
				index += 1;

				while(index < size())
				{
					if(get(index) instanceof NewRessourceEntry)
					{
						if(getChildEntries(entry).size() > 0)
						{
							remove(index);
						}

						break;
					}
					else if(get(index) instanceof EntryArbeitspaket)
					{
						break;
					}

					index++;
				}
			}
		}
		else if(entry instanceof EntryArbeitspaket)
		{
			// For any other package status, a missing placeholder is restored: it is inserted
			// before the next package or the new-package row, and the scan stops early if one
			// already exists.
			int index = indexOf(entry);

			if(index >= 0)
			{
				index += 1;

				while(index < size())
				{
					if(!(get(index) instanceof NewRessourceEntry))
					{
						if(get(index) instanceof EntryArbeitspaket || get(index) instanceof NewAPEntry)
						{
							add(index, new NewRessourceEntry(translator));
							break;
						}
					}
					else
					{
						break;
					}

					index++;
				}
			}
		}

		if(entry instanceof EntryZuordnung)
		{
			Entry parent = getParentEntry(entry);

			if(parent != null)
			{
				boolean alleErledigt = true;

				for(Entry child : getChildEntries(parent))
				{
					// Only non-assignments and bookable assignments take part. If all of them
					// share the new status, the parent package takes it too.
					if(!(child instanceof EntryZuordnung) || (child instanceof EntryZuordnung && ((EntryZuordnung) child).isBuchbar()))
					{
						alleErledigt &= child.getStatus() != null && child.getStatus().getStatus().equals(entry.getStatus().getStatus());
					}
				}

				if(alleErledigt)
				{
					parent.getStatus().setValue(entry.getStatus().getStatus());
				}
			}
		}
		else if(entry instanceof EntryArbeitspaket)
		{
			// A package's status is pushed to all its children except assignments that are not
			// bookable.
			for(Entry child : getChildEntries(entry))
			{
				boolean setStatus = true;

				if(child instanceof EntryZuordnung)
				{
					setStatus &= ((EntryZuordnung) child).isBuchbar();
				}

				if(setStatus)
				{
					child.getStatus().setValue(entry.getStatus().getStatus());
				}
			}
		}

		// A finished row with zero booked hours is deleted, together with its children if it is a
		// work package.
		if (entry.getStatus().getStatus().equals(Status.STATUS.ERLEDIGT))
		{
			Duration geleistet = entry.getGeleistet().getStunden();

			if (geleistet.equals(Duration.ZERO_DURATION))
			{
				removeWithChildren(entry);
			}
		}

		entryChanged(entry);
	}

	public boolean isAutomatischeSummenbildung()
	{
		return automatischeSummenbildung;
	}

	public void setAutomatischeSummenbildung(boolean automatischeSummenbildung)
	{
		this.automatischeSummenbildung = automatischeSummenbildung;
	}

	/**
	 * Index of the plan column: symbol 0, Nr 1, Name 2, Status 3, Start 4, Ende 5, geerbt 6, plan
	 * 7.
	 */
	public int getPlanColumn()
	{
		return 7;
	}

	/**
	 * Runs all date checks, attaching error messages to the start and end cells. It returns true
	 * only if no row has a date error, and redraws the table only in that case.
	 */
	public boolean terminePruefen()
	{
		// ggf. bereits manuell gesetzte Fehlermeldungen entfernen
		for (final Entry entry : this)
		{
			if (entry.getStartDate() != null)
			{
				entry.getStartDate().clearErrors();
			}

			if (entry.getEndDate() != null)
			{
				entry.getEndDate().clearErrors();
			}
		}

		final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

		final Set<Object> erroneousHints = new HashSet<Object>();
		// Within each package, every pair of assignments for the same resource hint with
		// overlapping periods gets the overlap error on both dates.
		for (final Entry entry : this)
		{
			if (entry instanceof EntryArbeitspaket)
			{
				final EntryArbeitspaket ap = (EntryArbeitspaket) entry;
				final List<Entry> childEntries = getChildEntries(ap);

				for (int i = 0; i < childEntries.size(); i++)
				{
					final Entry currentEntry = childEntries.get(i);

					if (currentEntry instanceof EntryZuordnung)
					{
						final EntryZuordnung zuordnung = (EntryZuordnung) currentEntry;
						final Ressource ressource = zuordnung.getRessource();

						for (int j = i + 1; j < childEntries.size(); j++)
						{
							if (childEntries.get(j) instanceof EntryZuordnung)
							{
								if (ObjectUtils.equals(((EntryZuordnung) childEntries.get(j)).getRessource().getHint(), ressource.getHint()))
								{
									if (DateUtil.zeitraumUeberlappend(currentEntry.getStartDate().getDatum(), currentEntry.getEndDate().getDatum(), childEntries.get(j).getStartDate().getDatum(),
											childEntries.get(j).getEndDate().getDatum()))
									{
										// The set records entries that already got the message, so
										// an assignment that overlaps several others is marked
										// only once.
										if (!erroneousHints.contains(currentEntry))
										{
											erroneousHints.add(currentEntry);
											currentEntry.getStartDate().addError(
													translator.translate("Die Ressource ist einem Arbeitspaket mehrfach in sich überschneidenden Zeiträumen zugewiesen."));
											currentEntry.getEndDate().addError(
													translator.translate("Die Ressource ist einem Arbeitspaket mehrfach in sich überschneidenden Zeiträumen zugewiesen."));
										}

										if (!erroneousHints.contains(childEntries.get(j)))
										{
											erroneousHints.add(childEntries.get(j));
											childEntries.get(j).getStartDate().addError(
													translator.translate("Die Ressource ist einem Arbeitspaket mehrfach in sich überschneidenden Zeiträumen zugewiesen."));
											childEntries.get(j).getEndDate().addError(
													translator.translate("Die Ressource ist einem Arbeitspaket mehrfach in sich überschneidenden Zeiträumen zugewiesen."));
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Projektstart / Projektende
		if (parentStartDate != null && new DateUtil(get(0).getStartDate().getDatum()).beforeDate(parentStartDate))
		{
			get(0).getStartDate().addError(
					String.format(translator.translate("Das Startdatum liegt vor dem übergeordneten Startdatum %s."), DateFormat.getDateInstance(DateFormat.MEDIUM).format(parentStartDate)));
		}

		// The project row must also end no later than the outer end limit, if one was given.
		if (parentEndDate != null && new DateUtil(get(0).getEndDate().getDatum()).afterDate(parentEndDate))
		{
			get(0).getEndDate().addError(
					String.format(translator.translate("Das Enddatum liegt hinter dem übergeordneten Enddatum %s."), DateFormat.getDateInstance(DateFormat.MEDIUM).format(parentEndDate)));
		}

		// Start nach Ende
		for (final Entry entry : this)
		{
			// Rows missing either date are skipped; otherwise a start after the end marks both
			// cells.
			if (entry.getStartDate() != null && entry.getEndDate() != null && DateUtil.afterDate(entry.getStartDate().getDatum(), entry.getEndDate().getDatum()))
			{
				entry.getStartDate().addError(translator.translate("Das Startdatum liegt hinter dem Enddatum"));
				entry.getEndDate().addError(translator.translate("Das Enddatum liegt vor dem Startdatum"));
			}
		}

		// erste / letzte Buchung
		for (final Entry entry : this)
		{
			if (entry instanceof AbstractEntry)
			{
				final AbstractEntry abstractEntry = (AbstractEntry) entry;

				// Dates must still cover existing bookings: the start may not be after the first
				// booking day and the end not before the last booking day.
				if (abstractEntry.getFirstBuchungstag() != null && DateUtil.afterDate(abstractEntry.getStartDate().getDatum(), abstractEntry.getFirstBuchungstag()))
				{
					entry.getStartDate().addError(String.format(translator.translate("das Startdatum liegt hinter dem Datum der ersten Buchung (%s)"), df.format(abstractEntry.getFirstBuchungstag())));
				}

				if (abstractEntry.getLastBuchungstag() != null && DateUtil.beforeDate(abstractEntry.getEndDate().getDatum(), abstractEntry.getLastBuchungstag()))
				{
					entry.getEndDate().addError(String.format(translator.translate("das Enddatum liegt vor dem Datum der letzten Buchung (%s)"), df.format(abstractEntry.getLastBuchungstag())));
				}
			}
		}

		// Mindestpufferzeit
		for (final Entry entry : this)
		{
			if (entry instanceof AbstractEntry)
			{
				final AbstractEntry abstractEntry = (AbstractEntry) entry;

				// Dates from linked buffer times are limits: the start may not fall before the
				// linked minimum and the end not after the linked maximum.
				if (abstractEntry.getMinStartDateByLink() != null && DateUtil.beforeDate(abstractEntry.getStartDate().getDatum(), abstractEntry.getMinStartDateByLink()))
				{
					entry.getStartDate().addError(
							String.format(translator.translate("das Startdatum ist mit einer Mindestpufferzeit verknüpft, so dass es nicht vor dem %s liegen darf"), df.format(abstractEntry
									.getMinStartDateByLink())));
				}

				if (abstractEntry.getMaxEndDateByLink() != null && DateUtil.afterDate(abstractEntry.getEndDate().getDatum(), abstractEntry.getMaxEndDateByLink()))
				{
					entry.getEndDate().addError(
							String
									.format(translator.translate("das Ende-Datum ist mit einer Mindestpufferzeit verknüpft, so dass es nicht hinter dem %s liegen darf"), df.format(abstractEntry
											.getMaxEndDateByLink())));
				}
			}
		}

		// Start / Ende zeitlich innerhalb Parent Start/Ende
		for (final Entry entry : this)
		{
			// Each row must lie within its parent's dates; rows without a parent, or with any of
			// the four dates null, are skipped.
			final Entry parentEntry = getParentEntry(entry);

			if (parentEntry != null && !Arrays.asList(parentEntry.getStartDate(), parentEntry.getEndDate(), entry.getStartDate(), entry.getEndDate()).contains(null))
			{
				if (DateUtil.beforeDate(entry.getStartDate().getDatum(), parentEntry.getStartDate().getDatum()))
				{
					entry.getStartDate().addError(String.format(translator.translate("das Startdatum liegt vor dem übergeordneten Startdatum")));
				}

				if (DateUtil.afterDate(entry.getEndDate().getDatum(), parentEntry.getEndDate().getDatum()))
				{
					entry.getEndDate().addError(String.format(translator.translate("das Enddatum liegt hinter dem übergeordneten Enddatum")));
				}
			}
		}

		// Success means no start or end cell holds an error, including errors added by the checks
		// above.
		boolean ok = true;
		for (final Entry entry : this)
		{
			if ((entry.getStartDate() != null && entry.getStartDate().getErrors().size() > 0) || (entry.getEndDate() != null && entry.getEndDate().getErrors().size() > 0))
			{
				ok = false;
				break;
			}
		}

		if (ok)
		{
			fireTableDataChanged(); // einmal neu zeichnen
		}

		return ok;
	}

	/**
	 * Index of the Name column in the fixed leading columns.
	 */
	public int getNameColumn()
	{
		return 2;
	}

	public int getNummerColumn()
	{
		return 1;
	}

	public SearchRessource getSearch()
	{
		return search;
	}

	/**
	 * True when the strategy plans in hours, meaning the plan columns show Stunden; false means
	 * they show Kosten and the extra hour columns exist.
	 */
	public boolean isPlanungStunden() {
		return planungsStrategie.isPSEPlanStundenRelevant();
	}
}
