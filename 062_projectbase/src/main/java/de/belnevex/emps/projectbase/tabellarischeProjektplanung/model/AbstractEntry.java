/*
 * An abstract project-plan table row that wraps each column value (name, number, status, dates,
 * hours, costs, forecast) in typed value objects and wires them together with value listeners.
 * Each change first passes a valueChanging check, which can veto it (for example, plan may not
 * drop below booked or scheduled hours), and then valueChanged reactions update dependent values
 * and notify the EntryListeners registered on the row. The forecast values progGesamtaufwand,
 * progRestaufwand and progMehraufwand, and the prognoseGerechnet flag, recompute one another
 * through listeners; the dontCalculate flag suppresses this while a computed forecast is applied.
 * The status decides which planning columns are editable, via updateEnabledState.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Type;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.ValueListener;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * An AbstractEntry, that defines the base attributes.
 *
 */
abstract class AbstractEntry implements Entry {

	/**
	 * Built as a Name from the name string, with the external-resource flag passed through; its
	 * listener turns an empty name into a delete request.
	 */
	private final Type name;
	private final Nummer nummer;
	private final Status status;
	private final Symbol symbol;
	private final Datum startDate;
	private final Datum endDate;
	private final Bool terminGeerbt;
	/**
	 * Passed in already built rather than constructed here; the constructor only attaches
	 * listeners to it and reads its hours.
	 */
	private final Stunden plan;

	/**
	 * Hours already scheduled below this row; wraps a Duration that may be null, because the
	 * constructor accepts a null verplantValue.
	 */
	private final Stunden verplant;

	/**
	 * Derived once in the constructor as plan minus verplant.
	 */
	private final Stunden verfuegbar;
	private final Stunden geleistet;
	private final Kosten planKosten;
	private final Kosten verplantKosten;
	private final Kosten verfuegbarKosten;
	private final Kosten geleistetKosten;

	private final Fertigstellung fertigstellung;
	private final LeistungsartTyp leistungsart;
	private final APVerantwortlicher apVerantwortlicher;
	private final Bool buchungsbeschraenkung;

	/**
	 * Stored and returned by getHint only; this class never reads it otherwise.
	 */
	private final Object hint;

	/**
	 * First and last booking days; when the status becomes ERLEDIGT they overwrite the start and
	 * end dates.
	 */
	private final Date firstBuchungsTag;
	private final Date lastBuchungstag;
	private final Date minStartDateByLink;
	private final Date maxEndDateByLink;

	/**
	 * Stored as the reference passed in; this class makes no copy of it.
	 */
	private final List<Leistungsart> possibleLeistungsarten;

	private final boolean hasWiedervorlagen;

	private final Stunden progGesamtaufwand;
	private final Stunden progMehraufwand;
	private final Stunden progRestaufwand;

	/**
	 * Copy-on-write, so listeners may add or remove themselves while a notification loop runs;
	 * each loop walks a snapshot.
	 */
	private final List<EntryListener> listeners = new CopyOnWriteArrayList<EntryListener>();

	/**
	 * True when no stored forecast was passed in, meaning the total forecast is taken from plan.
	 */
	private final Bool prognoseGerechnet;

	/**
	 * Set only inside setGerechnetePrognose, so the forecast listeners skip their recalculation
	 * while computed values are written.
	 */
	private boolean dontCalculate;
	private DLPlanungsStrategie dlPlanungsStrategie;

	/**
	 * Constructor
	 *
	 * @param possibleLeistungsarten A List with all possible <code>Leistungsart</code>s for this row.
	 */
	public AbstractEntry(DLPlanungsStrategie dlPlanungsStrategie, Object hint, final int level, final String nameValue,
			final String nummerValue, final STATUS statusValue, final Symbol symbolValue, final Datum startDateValue,
			final Datum endDateValue, final Bool terminGeerbtValue, final Stunden planValue,
			final Duration verplantValue, final Duration geleistetValue, final double fertigstellungValue,
			final Leistungsart leistungsartValue, final Ressource apVerantwortlicherValue, final boolean buchungsbeschraenkungValue,
			final Date firstBuchungsTag, final Date lastBuchungsTag, final List<Leistungsart> possibleLeistungsarten,
			final Date minStartDateByLink, final Date maxEndDateByLink, final boolean isExterneRessource,
			final boolean hasWiedervorlagen, final Duration progGesamtaufwandValue, final Kosten planKostenValue, final double verplantKostenValue, final double geleistetKostenValue) {

		// Must be non-null: isBuchungsbeschraenkungEditable, called later in this constructor, and
		// the plan listener both query it.
		this.dlPlanungsStrategie = dlPlanungsStrategie;
		
		this.hint = hint;

		this.startDate = startDateValue;
		this.endDate = endDateValue;
		this.firstBuchungsTag = firstBuchungsTag;
		this.lastBuchungstag = lastBuchungsTag;

		this.possibleLeistungsarten = possibleLeistungsarten;

		this.minStartDateByLink = minStartDateByLink;
		this.maxEndDateByLink = maxEndDateByLink;

		this.hasWiedervorlagen = hasWiedervorlagen;

		// The value and the third argument are inverses: the flag starts true and the third
		// argument false when progGesamtaufwandValue is null, and the reverse otherwise.
		this.prognoseGerechnet = new Bool(progGesamtaufwandValue == null, level, progGesamtaufwandValue != null, false);

		this.name = new Name(nameValue, level, isExterneRessource, true);
		this.buchungsbeschraenkung = new Bool(buchungsbeschraenkungValue, level, false, true);
		this.nummer = new Nummer(nummerValue, level);
		this.terminGeerbt = terminGeerbtValue;

		this.plan = planValue;
		this.planKosten = planKostenValue;

		this.verplant = new Stunden(verplantValue, level, false);
		this.verplantKosten = new Kosten(verplantKostenValue, level, false);

		this.geleistet = new Stunden(geleistetValue, level, false);
		this.geleistetKosten = new Kosten(geleistetKostenValue, level, false);

		this.fertigstellung = new Fertigstellung(fertigstellungValue, level);

		this.symbol = symbolValue;
		// The third argument is true only for rows at level 2.
		this.status = new Status(statusValue, level, level == 2);

		this.leistungsart = new LeistungsartTyp(leistungsartValue, level);
		this.apVerantwortlicher = new APVerantwortlicher(apVerantwortlicherValue, level);

		// Without a stored forecast the total forecast starts at the plan hours, so planValue must
		// be non-null here and again for verfuegbar.
		if (progGesamtaufwandValue != null) {
			this.progGesamtaufwand = new Stunden(progGesamtaufwandValue, level, true);
		} else {
			this.progGesamtaufwand = new Stunden(planValue.getStunden(), level, true);
		}

		// Rest and extra forecasts start at zero and are filled by updatePrognose before any
		// listeners are attached. Example: plan 40h, booked 10h, no forecast gives total 40, rest
		// 30, extra 0.
		this.progRestaufwand = new Stunden(Duration.ZERO_DURATION, level, true);
		this.progMehraufwand = new Stunden(Duration.ZERO_DURATION, level, true);
		updatePrognose(level);

		// Switching the flag back on resets the total forecast to plan and recomputes rest and
		// extra from it.
		this.prognoseGerechnet.addValueListener(new ValueListener() {

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}

			@Override
			public void valueChanged(final Type type) {
				if (prognoseGerechnet.getValue() && !dontCalculate) {
					// This setValue runs the progGesamtaufwand listener, which clears the flag and
					// makes it editable; the next two lines restore the flag and lock it again.
					progGesamtaufwand.setValue(getPlan().getStunden());
					updatePrognose(level);
					prognoseGerechnet.setValue(true);
					prognoseGerechnet.setEditable(false);
				}
			}
		});

		// A manual edit of the total forecast marks the forecast as no longer computed and
		// rederives rest and extra from the new total.
		this.progGesamtaufwand.addValueListener(new ValueListener() {

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
			@Override
			public void valueChanged(final Type type) {
				if (!dontCalculate) {
					prognoseGerechnet.setValue(false);
					prognoseGerechnet.setEditable(true);
					updatePrognose(level);
				}
			}
		});

		// An edit of the extra forecast rebuilds the total as plan plus extra. Example: plan 40h,
		// extra 8h gives total 48h, and the rest becomes 48h minus booked.
		this.progMehraufwand.addValueListener(new ValueListener() {

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}

			@Override
			public void valueChanged(final Type type) {
				if (!dontCalculate) {
					progGesamtaufwand.setValue(getPlan().getStunden().plus(progMehraufwand.getStunden()));
					prognoseGerechnet.setValue(false);
					prognoseGerechnet.setEditable(true);
					updatePrognose(level);
				}
			}
		});

		// An edit of the rest forecast rebuilds the total as booked plus rest. Example: booked
		// 10h, rest 35h gives total 45h, and with plan 40h the extra becomes 5h.
		this.progRestaufwand.addValueListener(new ValueListener() {
			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
			@Override
			public void valueChanged(final Type type) {
				if (!dontCalculate) {
					progGesamtaufwand.setValue(getGeleistet().getStunden().plus(progRestaufwand.getStunden()));
					prognoseGerechnet.setValue(false);
					prognoseGerechnet.setEditable(true);
					updatePrognose(level);
				}
			}
		});

		// Create the "default" ValueListener
		this.startDate.addValueListener(createDefaultValueListener());
		// Each of these columns reports a change as entryChanged and then refreshes editability.
		this.endDate.addValueListener(createDefaultValueListener());
		this.terminGeerbt.addValueListener(createDefaultValueListener());
		this.plan.addValueListener(createDefaultValueListener());
		this.planKosten.addValueListener(createDefaultValueListener());
		this.verplant.addValueListener(createDefaultValueListener());
		this.verplantKosten.addValueListener(createDefaultValueListener());
		this.leistungsart.addValueListener(createDefaultValueListener());
		this.apVerantwortlicher.addValueListener(createDefaultValueListener());

		// On a status change, listeners hear statusChanged first. For ERLEDIGT the row is then
		// closed down to its bookings, and editability is refreshed.
		this.status.addValueListener(new ValueListener() {

			@Override
			public void valueChanged(final Type type) {
				for (final EntryListener l : getEntryListeners()) {
					l.statusChanged(AbstractEntry.this);
				}

				if (getStatus().getStatus() == STATUS.ERLEDIGT) {
					// Deferred to the Swing event queue, so the date and plan changes run after
					// the current status change has finished notifying.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getStartDate().setValue(getFirstBuchungstag());
							getEndDate().setValue(getLastBuchungstag());
							getGeerbt().setValue(false);

							// Reduce Plan to geleistet if plan > geleistet
							if (getPlan().getStunden().greaterThan(getGeleistet().getStunden())) {
								// Example: plan 40h, booked 32h sets plan to 32h. Plan then equals
								// booked, so the plan check does not reject it for being below
								// booked hours.
								getPlan().setValue(getGeleistet().getStunden());
							}
						}
					});
				}

				updateEnabledState();
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
		});

		// Available hours and costs are computed once at construction as plan minus verplant.
		// Nothing in this class recomputes them when plan or verplant changes later. Assignments
		// pass no verplant value; for them nothing is verplant yet.
		this.verfuegbar = new Stunden(planValue.getStunden().minus(verplantValue == null ? Duration.ZERO_DURATION : verplantValue), level, false);
		// verplantKostenValue is a primitive double, so unlike the hours no null case exists here.
		// Example: plan costs 1000 and scheduled costs 400 give 600.
		this.verfuegbarKosten = new Kosten(planKostenValue.getKosten() - verplantKostenValue, level, false);

		this.verfuegbar.addValueListener(createDefaultValueListener());

		// Plan hours change: valueChanged refreshes booking-restriction editability and
		// completion; valueChanging validates or converts the new value depending on the strategy.
		this.plan.addValueListener(new ValueListener() {

			@Override
			public void valueChanged(final Type type) {
				getBuchungsbeschraenkung().setEditable(isBuchungsbeschraenkungEditable());
				fertigstellungAktualisieren();
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				boolean success = true;
				// Values that are not a Duration skip every check and are accepted.
				if (newValue instanceof Duration) {
					final Duration duration = (Duration) newValue;

					// When plan hours are relevant, the new plan is rejected if it is below booked
					// hours (only while booking restriction is on) or below scheduled hours;
					// otherwise listeners decide.
					if(dlPlanungsStrategie.isPSEPlanStundenRelevant()) {
						if (getBuchungsbeschraenkung().getValue() && getGeleistet().getStunden().greaterThan(duration)) {
							success = false;
							AbstractEntry.this.error(Error.PLAN_KLEINER_ALS_GELEISTET);
						}

						// The null check covers rows built without a verplant value.
						if (success && getVerplant().getStunden() != null) {
							if (getVerplant().getStunden().greaterThan(duration)) {
								success = false;
								AbstractEntry.this.error(Error.PLAN_KLEINER_ALS_VERPLANT);
							}
						}

						if (success) {
							for (final EntryListener l : getEntryListeners()) {
								// The non-short-circuit &= asks every listener, even after one has
								// refused.
								success &= l.checkParentVerplant(AbstractEntry.this, duration);
							}
						}
					} else {
						// Under the other strategy, hours are converted to costs at the row's
						// hourly rate, and the cost column's own checks decide. Example: 10h at a
						// rate of 85 gives 850.0.
						final double newKostenPlan = duration.getStundenDezimal() * getStundensatz();
						success = getPlanKosten().setValue(newKostenPlan);
					}
				}

				return success;
			}
		});


		// The same checks as for plan hours, applied to plan costs regardless of strategy; the
		// value named duration holds the new cost amount.
		this.planKosten.addValueListener(new ValueListener() {

			@Override
			public void valueChanged(final Type type) {
				getBuchungsbeschraenkung().setEditable(isBuchungsbeschraenkungEditable());
				fertigstellungAktualisieren();
			}


			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				boolean success = true;
				// Values that are not a Double are accepted unchecked.
				if (newValue instanceof Double) {
					final Double duration = (Double) newValue;

					if (getBuchungsbeschraenkung().getValue() && getGeleistetKosten().getKosten() > duration) {
						success = false;
						AbstractEntry.this.error(Error.PLAN_KLEINER_ALS_GELEISTET);
					}

					if (success) {
						if (getVerplantKosten().getKosten() > duration) {
							success = false;
							AbstractEntry.this.error(Error.PLAN_KLEINER_ALS_VERPLANT);
						}
					}

					if (success) {
						for (final EntryListener l : getEntryListeners()) {
							success &= l.checkParentVerplantKosten(AbstractEntry.this, duration);
						}
					}
				}

				return success;
			}
		});


		// Only forwards the change of the inherited-dates flag as terminGeerbtChanged.
		this.terminGeerbt.addValueListener(new ValueListener() {

			@Override
			public void valueChanged(final Type type) {
				for (final EntryListener l : listeners) {
					l.terminGeerbtChanged(AbstractEntry.this);
				}
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
		});

		// One shared instance serves both date columns, so a start or end change is reported as
		// terminChanged.
		final ValueListener valueListener = new ValueListener() {

			private void fireTerminChanged() {
				for (final EntryListener l : listeners) {
					l.terminChanged(AbstractEntry.this);
				}
			}

			@Override
			public void valueChanged(final Type type) {
				fireTerminChanged();
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
		};

		this.startDate.addValueListener(valueListener);
		this.endDate.addValueListener(valueListener);

		// Sets the initial editability from plan and booked values; updateEnabledState at the end
		// of the constructor overwrites it by status.
		getBuchungsbeschraenkung().setEditable(isBuchungsbeschraenkungEditable());

		// Turning the restriction on is refused while booked hours exceed plan hours; this
		// compares hours under either strategy.
		getBuchungsbeschraenkung().addValueListener(new ValueListener() {
			@Override
			public void valueChanged(final Type type) {
				fireEntryChanged();
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				if (newValue.equals(true)) {
					if (getGeleistet().getStunden().greaterThan(getPlan().getStunden())) {
						error(Error.KEINE_BUCHUNGSBESCHRAENKUNG_MOEGLICH_DA_PLAN_KLEINER_ALS_GELEISTET);
						return false;
					}
				}

				return true;
			}
		});

		// An empty name is treated as a delete request, never stored. String.valueOf turns null
		// into "null", so a null value does not count as empty.
		getName().addValueListener(new ValueListener() {
			@Override
			public void valueChanged(final Type type) {

			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				// Check for empty name
				if (String.valueOf(newValue).isEmpty()) {

					if (getGeleistet().getStunden().greaterThan(Duration.ZERO_DURATION)) {
						error(Error.LOESCHEN_NICHT_MOEGLICH_DA_STUNDEN_GEBUCHT);
					} else {
						// Deletion still depends on every listener agreeing in remove.
						remove();
					}
					// Returns false in both branches, so the name itself stays unchanged.
					return false;
				}
				return true;
			}
		});

		// Registered here so that forecast edits also report entryChanged and refresh editability.
		this.progGesamtaufwand.addValueListener(createDefaultValueListener());
		this.prognoseGerechnet.addValueListener(createDefaultValueListener());

		// Applies status-based editability as the last step of construction.
		updateEnabledState();
	}

	/**
	 * Rest = total minus booked, extra = total minus plan. Example: total 50h, booked 20h, plan
	 * 40h gives rest 30h and extra 10h. The level argument is not read.
	 */
	public void updatePrognose(final int level) {
		this.progRestaufwand.setValue(progGesamtaufwand.getStunden().minus(getGeleistet().getStunden()));
		this.progMehraufwand.setValue(progGesamtaufwand.getStunden().minus(getPlan().getStunden()));
	}

	/**
	 * Listeners are asked through interaction first; only if none refuses are they told that this
	 * single row was removed.
	 */
	public void remove() {
		final boolean success = interaction(Interaction.ELEMENTE_LOESCHEN);

		if (success) {
			for (final EntryListener l : listeners) {
				l.entriesRemoved(Collections.singletonList(((Entry) this)));
			}
		}
	}

	/**
	 * @return the entryListeners
	 */
	public Collection<EntryListener> getEntryListeners() {
		// Returns the live listener list rather than a copy, so callers can change it.
		return listeners;
	}




	/**
	 * Updates Fertigstellung by Plan and Geleistet
	 */
	protected void fertigstellungAktualisieren() {
		// Completion is booked divided by plan times 100, and stays 0 when plan is zero, which
		// avoids division by zero. Example: 30h booked of 40h planned gives 75.0.
		Double value = 0.0;
		final Duration stunden = getPlan().getStunden();
		if (stunden.greaterThan(Duration.ZERO_DURATION)) {
			value = getGeleistet().getStunden().div(stunden) * 100.0;
		}
		getFertigstellung().setValue(value);
	}

	/**
	 * Errors are not thrown; they are only passed to each listener.
	 */
	protected void error(final Error error) {
		for (final EntryListener listener : listeners) {
			listener.error(this, error);
		}
	}

	/**
	 * <code>EntryListener.interaction(final Entry sender, final Interaction interaction)</code>
	 * will be called on every {@link EntryListener}.
	 *
	 * @return false, when at least one listener returns false
	 */
	protected boolean interaction(final Interaction interaction) {
		// Every listener is asked even after one refuses, because &= does not short-circuit.
		boolean success = true;

		for (final EntryListener listener : listeners) {
			success &= listener.interaction(this, interaction);
		}

		return success;
	}

	/**
	 * @return true when Buchungsbeschraenkung is allowed to edit by current
	 * values
	 */
	protected boolean isBuchungsbeschraenkungEditable() {
		// Enable if
		boolean enable = true;

		// Compares hours when plan hours are relevant and costs otherwise; equal values allow
		// editing. Example: booked 12h, plan 10h disables it.
		if(dlPlanungsStrategie.isPSEPlanStundenRelevant()) {
			// Plan is not smaller then geleistet
			enable &= !getGeleistet().getStunden().greaterThan(getPlan().getStunden());
		} else {
			// plan geld is not smaller then geleistet geld
			enable &= getGeleistetKosten().getKosten() <= getPlanKosten().getKosten();
		}

		return enable;
	}

	@Override
	public Fertigstellung getFertigstellung() {
		return fertigstellung;
	}

	@Override
	public Datum getStartDate() {
		return startDate;
	}

	@Override
	public Datum getEndDate() {
		return endDate;
	}

	@Override
	public Type getName() {
		return name;
	}

	@Override
	public Stunden getVerfuegbar() {
		return verfuegbar;
	}

	@Override
	public Kosten getVerfuegbarKosten() {
		return verfuegbarKosten;
	}

	@Override
	public Nummer getNummer() {
		return nummer;
	}

	@Override
	public Status getStatus() {
		return status;
	}

	@Override
	public Symbol getSymbol() {
		return symbol;
	}

	@Override
	public Bool getGeerbt() {
		return terminGeerbt;
	}

	@Override
	public Stunden getGeleistet() {
		return geleistet;
	}

	@Override
	public Kosten getGeleistetKosten() {
		return geleistetKosten;
	}

	@Override
	public Stunden getPlan() {
		return plan;
	}

	@Override
	public Kosten getPlanKosten() {
		return planKosten;
	}


	@Override
	public Stunden getVerplant() {
		return verplant;
	}

	@Override
	public Kosten getVerplantKosten() {
		return verplantKosten;
	}


	@Override
	public LeistungsartTyp getLeistungsart() {
		return leistungsart;
	}

	@Override
	public APVerantwortlicher getAPVerantwortlicher() {
		return apVerantwortlicher;
	}

	@Override
	public void addEntryListener(final EntryListener entryListener) {
		listeners.add(entryListener);
	}

	@Override
	public void removeEntryListener(final EntryListener entryListener) {
		listeners.remove(entryListener);
	}

	/**
	 * Tells every listener that some value of this row changed.
	 */
	protected void fireEntryChanged() {
		for (final EntryListener l : listeners) {
			l.entryChanged(this);
		}
	}

	/**
	 * A new instance per column; it never vetoes a change.
	 */
	protected ValueListener createDefaultValueListener() {
		return new ValueListener() {
			@Override
			public void valueChanged(final Type type) {
				fireEntryChanged();
				updateEnabledState();
			}

			@Override
			public boolean valueChanging(final Type type, final Object newValue) {
				return true;
			}
		};
	}

	@Override
	public Bool getBuchungsbeschraenkung() {
		return buchungsbeschraenkung;
	}

	protected void updateEnabledState() {
		// Planning columns are editable only in AKTIV, IN_PLANUNG and NACHARBEIT; every other
		// status locks them.
		getPlan().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
		getPlanKosten().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
		getStartDate().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
		getEndDate().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
		getGeerbt().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
		// Uses status alone, so it overwrites any plan-based editability set earlier; whichever
		// call runs last decides.
		getBuchungsbeschraenkung().setEditable(Arrays.asList(STATUS.AKTIV, STATUS.IN_PLANUNG, STATUS.NACHARBEIT).contains(getStatus().getStatus()));
	}

	@Override
	public Object getHint() {
		return hint;
	}

	public Date getFirstBuchungstag() {
		return firstBuchungsTag;
	}

	public Date getLastBuchungstag() {
		return lastBuchungstag;
	}

	public Date getMinStartDateByLink() {
		return minStartDateByLink;
	}

	public Date getMaxEndDateByLink() {
		return maxEndDateByLink;
	}

	@Override
	public List<Leistungsart> getPossibleLeistungsarten() {
		return possibleLeistungsarten;
	}

	@Override
	public boolean hasWiedervorlagen() {
		return hasWiedervorlagen;
	}

	@Override
	public Stunden getProgGesamtaufwand() {
		return progGesamtaufwand;
	}

	@Override
	public Bool getPrognoseGerechnet() {
		return prognoseGerechnet;
	}

	@Override
	public Stunden getProgMehraufwand() {
		return progMehraufwand;
	}

	@Override
	public Stunden getProgRestaufwand() {
		return progRestaufwand;
	}

	@Override
	public void setGerechnetePrognose(final Duration prognose) {
		// dontCalculate keeps the forecast listeners from rederiving values and clearing
		// prognoseGerechnet while the three values are written. Example: prognose 50h, booked 20h,
		// plan 40h gives rest 30h and extra 10h.
		dontCalculate = true;
		getProgGesamtaufwand().setValue(prognose);
		getProgRestaufwand().setValue(prognose.minus(getGeleistet().getStunden()));
		getProgMehraufwand().setValue(prognose.minus(getPlan().getStunden()));
		dontCalculate = false;
	}

	/**
	 * @return the dlPlanungsStrategie
	 */
	public DLPlanungsStrategie getDlPlanungsStrategie() {
		return dlPlanungsStrategie;
	}

	/**
	 * Asks the Leistungsart column for the hourly rate of this row, and uses 0 when it is absent.
	 */
	protected double getStundensatz() {
		if(getLeistungsart() != null) {
			return getLeistungsart().getStundensatz(this);
		}

		return 0;
	}


}
