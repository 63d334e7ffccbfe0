/*
 * Builds the calculation-table model for one bookable work-package assignment of a person or a
 * team. The constructor places label, getter, method-name, combo-box and action entries into a
 * grid. A running row offset moves the lower blocks up when the availability row or the
 * actual-hours block is left out, and the grid is then coloured and bound to the assignment
 * through setContext. The activity combo box uses a cached GetOptions/SetValue pair: options are
 * built from the assigned resource's valid activities, and changes go through the undo stack. The
 * bookings action reads the context back and opens the bookings dialog for it.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetOptions;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryAction;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryComboBox;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationTableModelZuordnungBuchbar extends KalkulationTableModelArbeitspaket {

	private SetValue setterForStatus;
	/**
	 * Drives three things: whether the own-runtime checkbox appears, whether the current-plan
	 * getter fills column 1, and whether the activity combo box can be edited.
	 */
	private final boolean editable;
	private SetValue setterForActivity;
	private GetOptions getterForActivity;
	/**
	 * May be null; the activity setter then writes without checking modifiability and without
	 * recording an undo action.
	 */
	private UndoStack undoStack;
	private Action showBuchungenAction;
	private boolean isTemplate;

	private ModuleInterface module;

	public KalkulationTableModelZuordnungBuchbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractPersistentEMPSObject object,
			UndoStack undoStack, Object rrmContext, boolean showVerfuegbar, TerminController terminController) {
		// Same as the full constructor with editable set to true.
		this(root, module, launcher, object, true, undoStack, rrmContext, showVerfuegbar, terminController);
	}

	public KalkulationTableModelZuordnungBuchbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractPersistentEMPSObject object,
			boolean editable, UndoStack undoStack, Object rrmContext, boolean showVerfuegbar, TerminController terminController) {
		// Passes 13, or 12 for a team assignment whose getIstBuchbar is false, together with 4 and
		// the undo stack. The entries below use columns 0 to 3 and at most row 12.
		super(root,
				module,
				launcher,
				object instanceof APZuordnungTeam ? (((APZuordnungTeam) object)
						.getIstBuchbar() ? 13
						: 12) : 13, 4, undoStack, terminController);
		this.module = module;
		this.editable = editable;
		this.undoStack = undoStack;
		// object must implement IAbstractBuchbar, including when it is an
		// RSMApZuordnungDataCollection; otherwise this cast throws ClassCastException.
		IAbstractBuchbar apz = (IAbstractBuchbar) object;
		
		Object rrmObject = object;
		// A data collection wraps the assignment, so it is unwrapped here only to choose between
		// the person and team variants below; apz stays the unwrapped object.
		if(rrmObject instanceof RSMApZuordnungDataCollection){
			rrmObject = ((RSMApZuordnungDataCollection)rrmObject).getAbstractAPZuordnung();
		}
		
		if (rrmObject instanceof APZuordnungPerson) {
			// Sets the option under the same $APZTyp137 token that appears in every module id
			// below, so one set of ids serves both assignment kinds. Neither option is set for
			// other types.
			launcher.setVisibilityOption("$APZTyp137".intern(), "L_MitarbeiterAP".intern());
		} else if (rrmObject instanceof APZuordnungTeam) {
			launcher.setVisibilityOption("$APZTyp137".intern(), "L_TeamAPBuchbar".intern());
		}

		Translator t = launcher.getTranslator();
		// True only for an IAbstractAPZuordnung whose work package's project element is a
		// template; it needs getArbeitspaket and getProjektElement to be non-null.
		isTemplate = (apz instanceof IAbstractAPZuordnung && ((IAbstractAPZuordnung) apz).getArbeitspaket().getProjektElement().getIsTemplate()) ? true : false;

		// Zuordnungsansicht
		int add = 0;
		// add is a running row offset. Trace with showVerfuegbar true and no template: rows 1–4
		// hold runtime headers, runtime, status and activity. Row 5 holds the plan headers, row 6
		// availability, row 8 the current plan, row 9 the actual-hours headers, and rows 10–12 the
		// actual values.
		add++;
		setEntry(add + 0, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Start")));
		getEntry(add + 0, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());

		setEntry(add + 0, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Ende")));
		getEntry(add + 0, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());

		setEntry(add + 1, 0,
 new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), getStringForLaufzeit(
				apz, t)));
		getEntry(add + 1, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());
		setEntry(add + 1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealLaufzeitStart"));
		getEntry(add + 1, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());

		setEntry(add + 1, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealLaufzeitEnde"));
		getEntry(add + 1, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());

		// The own-runtime checkbox in column 3 appears only for an assignment that is not done and
		// only in editable mode.
		if (!apz.isErledigt()) {
			if (editable) {
				setEntry(add + 1, 3, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "hasEigeneLaufzeit"));
				getEntry(add + 1, 3).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Laufzeit".intern());
				getEntry(add + 1, 3)
						.setToolTipText(
								t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>ge"
										+ "erbt</b> ist (Haken gelöscht).</html>"));
			}
		}
		setEntry(add + 2, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Status")));
		getEntry(add + 2, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Status".intern());
		// The status combo box gets only a getter, with no setter.
		setEntry(add + 2, 1, new KalkulationsTableEntryComboBox(launcher, (JComponent) root.getContentPane(), getGetterForZuordnungStatus()));
		getEntry(add + 2, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Status".intern());
		setEntry(add + 2, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForProjektBuchbarStatus()));
		getEntry(add + 2, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_ProjektBuchbarStatus".intern());

		setEntry(add + 3, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Leistungsart")));
		getEntry(add + 3, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Leistungsart".intern());

		setEntry(add + 3, 1, new KalkulationsTableEntryComboBox(launcher, (JComponent) root.getContentPane(), getGetterForActivity(), getSetterForActivity()));
		getEntry(add + 3, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.D_Leistungsart".intern());

		// add drops from 1 to 0, so the plan headers land on row 5 right after the activity row 4.
		add--;
		setEntry(add + 5, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Stunden")));
		getEntry(add + 5, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten".intern());

		setEntry(add + 5, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Datum")));
		getEntry(add + 5, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten".intern());
		
		if(showVerfuegbar){
			setEntry(add + 6, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("für Zuordnung verfügbar")));
			getEntry(add + 6, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten.D_Verfuegbar".intern());
			
			setEntry(add + 6, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getVerfuegbar"));
			getEntry(add + 6, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten.D_Verfuegbar".intern());
		}else{
			// Without the availability row everything below moves up by one. For example, the
			// current plan moves from row 8 to row 7.
			add--;
		}

		// Column 1 of the current-plan row is filled with the getter only in read-only mode.
		if (!editable) {
			setEntry(add + 8, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForAktuellerPlan()));
			getEntry(add + 8, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten.D_AktuellerPlan".intern());
		}
		setEntry(add + 8, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("aktueller Plan")));
		getEntry(add + 8, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten.D_AktuellerPlan".intern());

		setEntry(add + 8, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getStandAktuellerPlan"));
		getEntry(add + 8, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_Plandaten.D_AktuellerPlan".intern());

		// Templates get no actual-hours block. add is decremented so the headers sit at 10 + add,
		// for example row 9 with availability shown or row 8 without it.
		if (!isTemplate) {
			add--;
			setEntry(add + 10, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Stunden")));
			getEntry(add + 10, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten".intern());

			setEntry(add + 10, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Datum")));
			getEntry(add + 10, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten".intern());

			setEntry(add + 11, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("geleistet")));
			getEntry(add + 11, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Geleistet".intern());
			setEntry(add + 11, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getIstStunden"));
			getEntry(add + 11, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Geleistet".intern());

			setEntry(add + 11, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getStandGeleistet"));
			getEntry(add + 11, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Geleistet".intern());

			setEntry(add + 12, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Restaufwand")));
			getEntry(add + 12, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_NochZuLeisten".intern());
			setEntry(add + 12, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getNochZuLeisten"));
			getEntry(add + 12, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_NochZuLeisten".intern());

			setEntry(add + 13, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Fertigstellung")));
			getEntry(add + 13, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Fertigstellung".intern());
			setEntry(add + 13, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getFertigstellung"));
			getEntry(add + 13, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Fertigstellung".intern());

			// The anonymous subclass reports any readable state as WRITEABLE, so read-only access
			// still yields a writable entry for the bookings button; a non-readable state is
			// returned unchanged.
			setEntry(add + 13, 3, new KalkulationsTableEntryAction(launcher, (JComponent) root.getContentPane(), getShowBuchungenAction()) {
				@Override
				public ReadWriteState getReadWriteState() {
					ReadWriteState readWriteState = super.getReadWriteState();
					if (readWriteState.isReadable()) {
						return ReadWriteState.WRITEABLE;
					} else {
						return readWriteState;
					}
				}
			});
			getEntry(add + 13, 3).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.$APZTyp137.L_IstDaten.D_Fertigstellung".intern());
		}

		// The whole grid first gets the shadow colour. The ranges below then repaint data rows
		// from column 1 onward, so column 0 and the header rows 1, 5 and 9 keep the shadow.
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);

		if (object instanceof APZuordnungTeam) {
			// add is recomputed from showVerfuegbar alone. With availability hidden it is -1, so
			// the plan range becomes rows 6–7 and the actual range rows 9–11. Both branches paint
			// the same ranges.
			add = showVerfuegbar ? 0 : -1;
			setBackgroundColorForRange(1, 0, getColumnCount(), 0, SystemColor.control);
			setBackgroundColorForRange(1, 2, getColumnCount(), 4, SystemColor.control);
			setBackgroundColorForRange(1, 6, getColumnCount(), 8 + add, SystemColor.control);
			setBackgroundColorForRange(1, 10 + add, getColumnCount(), 12 + add, SystemColor.control);
		} else {
			add = showVerfuegbar ? 0 : -1;
			setBackgroundColorForRange(1, 0, getColumnCount(), 0, SystemColor.control);
			setBackgroundColorForRange(1, 2, getColumnCount(), 4, SystemColor.control);
			setBackgroundColorForRange(1, 6, getColumnCount(), 8 + add, SystemColor.control);
			setBackgroundColorForRange(1, 10 + add, getColumnCount(), 12 + add, SystemColor.control);
		}
		// In a template the four actual-hours rows (headers, done, remaining, completion) were
		// never filled, so the row count shrinks by four.
		if (isTemplate) {
			setSize(getRowCount() - 4, getColumnCount());
		}
		// This context is what getShowBuchungenAction later reads through getContext().
		setContext(apz);
	}

	@SuppressWarnings("serial")
	private GetOptions getGetterForActivity() {
		if (getterForActivity == null) {
			getterForActivity = new GetOptions() {
				private Object selection;
				private List<Activity> validLeistungsarten;

				// Computed on the first call and reused afterwards, even if a different context is
				// passed later. If the resource is neither a Person nor a Team, nothing is cached
				// and null is returned.
				private List<Activity> getValidLeistungsarten(IAbstractBuchbareAPZuordnung context) {
					if (validLeistungsarten == null) {
						DateUtil start = context.getRealDatumStart();
						DateUtil end = context.getRealDatumEnde();
						if (context.getZugewieseneRessource() instanceof Person) {
							validLeistungsarten = ((Person) context.getZugewieseneRessource()).getValidLeistungsarten(start, end);
						} else if (context.getZugewieseneRessource() instanceof Team) {
							// The TreeSet sorts by name, ignoring case, and treats equal names as
							// one entry. An activity valid at both start and end, or two
							// activities named "Abc" and "abc", appear only once.
							Set<Activity> leistungsarten = new TreeSet<Activity>(new Comparator<Activity>() {

								@Override
								public int compare(Activity o1, Activity o2) {
									return o1.getName().compareToIgnoreCase(o2.getName());
								}
							});

							// A team's activities are taken only at the start date and at the end
							// date, not for the days in between.
							leistungsarten.addAll(((Team) context.getZugewieseneRessource()).getActivities(start));
							leistungsarten.addAll(((Team) context.getZugewieseneRessource()).getActivities(end));

							validLeistungsarten = new ArrayList<Activity>(leistungsarten);

						}
					}

					return validLeistungsarten;
				}

				public List<Object> getOptions(Object context) {
					// LinkedHashSet keeps insertion order, so the person-based entry is always
					// first, followed by the valid activities in the order getValidLeistungsarten
					// returns them. A context that is not a bookable assignment yields an empty
					// list.
					Set<Object> ret = new LinkedHashSet<Object>();
					if (context instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung mAP = (IAbstractBuchbareAPZuordnung) context;

						if (mAP.getZugewieseneRessource() instanceof Person) {
							ret.add(new VirtuelleLeistungsartBeiPerson((Person) mAP.getZugewieseneRessource(), mAP, launcher.getTranslator()));
						} else {
							// For a team or any other resource, the leading entry is built with a
							// null person.
							ret.add(new VirtuelleLeistungsartBeiPerson(null, mAP, launcher.getTranslator()));
						}
						for (Activity la : getValidLeistungsarten(mAP)) {
							ret.add(new VirtuelleLeistungsartBeiAP(launcher.getTranslator(), la));
						}
					}

					return new ArrayList<Object>(ret);
				}

				public Object getSelectedOption(Object context) {
					// The selection is recomputed on every call, so it follows changes to the
					// assignment's activity.
					if (context instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) context;
						Activity activity = apz.getActivity();
						// No activity set means the person-based entry is selected; otherwise the
						// entry wrapping that activity is selected.
						if (activity == null) {
							Person p = null;
							if (apz.getZugewieseneRessource() instanceof Person) {
								p = (Person) apz.getZugewieseneRessource();
							}
							selection = new VirtuelleLeistungsartBeiPerson(p, apz, launcher.getTranslator());
						} else {
							selection = new VirtuelleLeistungsartBeiAP(launcher.getTranslator(), activity);
						}
					}
					return selection;
				}
			};
		}

		return getterForActivity;
	}

	private SetValue getSetterForActivity() {
		// Created once and cached, like the options getter it calls from isEditable.
		if (setterForActivity == null) {
			setterForActivity = new SetValue() {

				public void setValue(Object context, Object value) {

					if (context instanceof IAbstractBuchbareAPZuordnung) {
						// Does nothing unless there is no undo stack or it reports the data as
						// modifiable. Values that are not a VirtuelleLeistungsart are ignored.
						if (undoStack == null || undoStack.checkIfModifiable()) {
							if (value instanceof VirtuelleLeistungsart) {
								if (context instanceof IAbstractBuchbareAPZuordnung) {
									IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) context;
									if (undoStack != null) {
										// The undo action for the a_activity_id element is
										// registered before setActivity, while the old activity is
										// still set. context must also be a PersistentEMPSObject
										// for this cast to succeed.
										undoStack.addUndoAction(new UndoActionSetDataElement((PersistentEMPSObject) context, "a_activity_id", "Leistungsart ändern"));
									}
									apz.setActivity(((VirtuelleLeistungsart) value).getActivity());
								}
							}
						}

					}
				}

				public boolean isEditable(Object context) {
					if (context instanceof IAbstractAPZuordnung) {
						IAbstractAPZuordnung apz = (IAbstractAPZuordnung) context;
						// A finished assignment is never editable, whatever the editable flag
						// says.
						if (apz.getAPStatus().isErledigt()) {
							return false;
						}
					}
					// More than one option is required because the list always starts with the
					// person-based entry. With no valid activities there is nothing else to
					// choose.
					return editable && getGetterForActivity().getOptions(context).size() > 1;
				}

			};
		}

		return setterForActivity;
	}

	@Override
	protected Action getShowBuchungenAction() {
		if (showBuchungenAction == null) {
			// Created once and cached. The icon comes from the launcher's person icons.
			showBuchungenAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getTimeBooking()) {
				public void actionPerformed(ActionEvent e) {

					Object context = getContext();
					// The stored context may be the data collection, so it is unwrapped before the
					// type check. Any other context makes the action do nothing.
					if(context instanceof RSMApZuordnungDataCollection){
						context = ((RSMApZuordnungDataCollection)context).getAbstractAPZuordnung();
					}

					if (context instanceof IAbstractBuchbareAPZuordnung) {
						ApBuchungenDialog.showBuchungenFuerApz(launcher, module, root, (IAbstractBuchbareAPZuordnung)context, true);
					}
				}
			};
		}
		return showBuchungenAction;
	}

	private String tr(String string) {
		// Translates through the launcher's translator, the same one the constructor stores in t.
		return launcher.getTranslator().translate(string);
	}
}
