/*
 * Supplies cell accessors for a calculation table whose rows are work packages (Arbeitspaket),
 * their assignments and bookable items. The accessors cover status, responsible person, plan
 * hours, due date and the bookable flag of the enclosing project element, plus an action that
 * opens the booking dialog. Each accessor is created on first request, stored in a field and
 * returned again on later calls. Value getters read the current row through getContext(), while
 * option lists and setters receive the row as a context argument. The responsible-person setter
 * checks and records through the shared undo stack when one is present; the due-date setter writes
 * to the package directly.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetOptions;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Ein KalkulationTableModel mit APStatus, AP-Verantwortlicher, Button zum Anzeigen von APBuchungen
 *
 */
public class KalkulationTableModelArbeitspaket extends KalkulationTableModel
{



	private GetOptions getOptionsForAPStatus;
	/**
	 * Placeholder option for no responsible person; the setter compares by identity, so only the
	 * cached instance from getNullItem() is recognised.
	 */
	private Object nullItem;
	/**
	 * Option that opens a person search when chosen; it is also matched by identity.
	 */
	private Object weiterePersonenItem;
	private Action showBuchungenAction;
	private GetOptions getOptionsForAPV;
	private SetValue setterForAPV;
	protected JFrame root;
	protected LauncherInterface  launcher;
	private GetValue getterForAnfangsPlan;
	private GetValue getterForAktuellerPlan;
	/**
	 * May be null; the responsible-person setter then skips both the modifiability check and undo
	 * recording.
	 */
	private final UndoStack undoStack;
	private GetOptions getterForZuordnungStatus;
	private GetValue getValueForAPStatus;
	private GetValue getterForProjektBuchbarStatus;
	private SetValue setterForDueDate;
	private GetValue getterForDueDate;
	private final ModuleInterface module;

	/**
	 * Column indices, undo stack and appointment controller go to the superclass; root frame,
	 * module and launcher are kept for the dialogs and dataserver lookups the accessors perform.
	 */
	protected KalkulationTableModelArbeitspaket(final JFrame root, final ModuleInterface module, final LauncherInterface launcher, int editierbareSpalte, int startStopDatumSpalte, final UndoStack undoStack, TerminController terminController)
	{
		super(editierbareSpalte, startStopDatumSpalte, undoStack, terminController);
	
		this.root = root;
		this.module = module;
		this.launcher = launcher;
		this.undoStack = undoStack;
	}

	/**
	 * The action calls getContext() only when fired, so it opens the booking dialog for whichever
	 * row is current at that moment, cast to Arbeitspaket.
	 */
	protected Action getShowBuchungenAction()
	{
		if(showBuchungenAction == null)
		{
			showBuchungenAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getTimeBooking())
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					ApBuchungenDialog.showBuchungenFuerAp(launcher, module, root , (Arbeitspaket)getContext(), true);
				}
			};
		}

		return showBuchungenAction;
	}

	protected GetValue getGetValueForAPStatus()
	{
		if(getValueForAPStatus == null)
		{
			getValueForAPStatus = new GetValue()
			{
				public Object getValue()
				{
					// IAbstractBuchbar is tested first, so an object of both types reads its
					// status through that interface; any other row yields null.
					if(getContext() instanceof IAbstractBuchbar)
					{
						return ((IAbstractBuchbar) getContext()).getStatus();
					}
					else if(getContext() instanceof Arbeitspaket){
						return ((Arbeitspaket) getContext()).getStatus();
					}
					return null;
				}
			};
		}

		return getValueForAPStatus;
	}

	/**
	 * For a bookable project element the offered statuses depend on isPlanbar and the current
	 * status. For example, a plannable package whose status reports isPlanung gets
	 * getStatusPlanung, getStatusAktiv and getStatusRuht. For a non-bookable element only the
	 * current status and the constant-2 status are offered.
	 */
	protected GetOptions getGetOptionsForAPStatus()
	{
		if(getOptionsForAPStatus == null)
		{
			getOptionsForAPStatus = new GetOptions()
			{
				@Override
				public List<Object> getOptions(Object context)
				{
					// Stays the immutable empty list if the status matches none of the branches,
					// so the cell then offers no choice; the Arrays.asList results are fixed-size
					// as well.
					List<Object> ret = Collections.emptyList();
					Arbeitspaket ap = (Arbeitspaket) context;
					APStatus apStatus = ap.getStatus();
					ProjektElement projektElement = ap.getProjektElement();
					if(projektElement.getIsbuchbar() )
					{

						if(ap.isPlanbar())
						{
							if(apStatus.isAktiv())
							{
								ret = Arrays.asList(getStatusAktiv(), getStatusErledigt(), getStatusPlanung(), getStatusRuht());
							}else if(apStatus.isErledigt())
							{
								ret = Arrays.asList(getStatusErledigt(), getStatusNacharbeit() ,getStatusAktiv(), getStatusRuht());
							}else if(apStatus.isPlanung())
							{
								ret = Arrays.asList(getStatusPlanung(), getStatusAktiv(), getStatusRuht());
							}else if(apStatus.isRuht())
							{
								ret = Arrays.asList(getStatusRuht(), getStatusPlanung(), getStatusAktiv(), getStatusErledigt());
							}else if(apStatus.isNacharbeit())
							{
								ret = Arrays.asList(getStatusNacharbeit(), getStatusErledigt());
							}
						}else
						{
							if(apStatus.isAktiv())
							{
								ret = Arrays.asList(getStatusAktiv(), getStatusErledigt(), getStatusRuht());
							}else if(apStatus.isErledigt())
							{
								ret = Arrays.asList(getStatusErledigt(), getStatusAktiv(), getStatusRuht());
							}else if(apStatus.isPlanung())
							{
								ret = Arrays.asList(getStatusPlanung());
							}else if(apStatus.isRuht())
							{
								ret = Arrays.asList(getStatusAktiv(), getStatusErledigt());
							}else if(apStatus.isNacharbeit())
							{
								ret = Arrays.asList(getStatusNacharbeit());
							}
						}
					}
					else
					{
						ret = Arrays.asList(apStatus, getStatusErledigt());
					}

					return ret;
				}

				// Each helper asks the dataserver on every call for the APStatus with the given
				// Java constant, 1 to 5; nothing is cached here.
				protected Object getStatusNacharbeit()
				{
					return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 5);
				}

				protected Object getStatusRuht()
				{
					return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 4);

				}

				protected Object getStatusPlanung()
				{
					return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 3);
				}

				protected Object getStatusErledigt()
				{
					return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 2);
				}

				protected Object getStatusAktiv()
				{
					return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 1);
				}

				// The preselected entry is the package's current status; non-package contexts
				// select nothing.
				public Object getSelectedOption(Object context)
				{
					if(context instanceof Arbeitspaket){
						return ((Arbeitspaket) context).getStatus();
					}
					return null;
				}
			};
		}
		return getOptionsForAPStatus;
	}

	protected SetValue getSetterForAPV()
	{
		if(setterForAPV == null)
		{
			setterForAPV = new SetValue()
			{

				public void setValue(Object context, Object value)
				{
					if(context instanceof Arbeitspaket)
					{
						Arbeitspaket ap = (Arbeitspaket) context;
						boolean mustSet = false;
						Person apv = null;
						// Null and the placeholder both clear the responsible person.
						if(value == null || value == getNullItem())
						{
							mustSet = true;
							apv = null;
						}else if(value instanceof Person)
						{
							apv = (Person) value;
							mustSet = true;
						}else if(value instanceof Team)
						{
							Team t = (Team) value;
							mustSet = true;
							// A team is mapped to the first person in its getPersons() list.
							apv = t.getPersons().get(0);
						}else if(value == getWeiterePersonenItem())
						{
							// If the search returns no person, mustSet stays false and the package
							// is left unchanged.
							final SearchPerson searchPersonDialog = new SearchPerson(root, launcher, "");

							Person p = searchPersonDialog.getPerson();
							if(p != null)
							{
								mustSet = true;
								apv = p;
							}
						}

						// Nothing is written when the undo stack reports the data as not
						// modifiable.
						if(mustSet && (undoStack == null || undoStack.checkIfModifiable()))
						{
							// An undo entry for the person_id column is added before the write,
							// and only when the new person differs by identity from the current
							// one.
							if(undoStack != null && apv != ap.getAPVerantwortlicher())
							{
								undoStack.addUndoAction(new UndoActionSetDataElement(ap, "person_id", "AP-Verantwortlicher setzen"));
							}
							ap.setAPVerantwortlicher(apv);

						}
					}
				}

				// Packages whose status reports isErledigt or isRuht are locked; a null context is
				// never editable.
				public boolean isEditable(Object context)

				{
					if(context == null)
					{
						return false;
					}
					APStatus s = ((Arbeitspaket) context).getStatus();


					return !(s.isErledigt() || s.isRuht());
				}
			};
		}
		return setterForAPV;
	}

	/**
	 * The list has the placeholder first and the further-persons entry last. Between them come the
	 * distinct persons from person assignments and from the role holders of assigned teams, in
	 * assignment order. The current responsible person is appended if absent. Example: person A
	 * assigned, team with A and B assigned, responsible C gives [---, A, B, C, further persons].
	 */
	protected GetOptions getGetOptionsForAPV()
	{
		if(getOptionsForAPV == null)
		{
			getOptionsForAPV = new GetOptions()
			{
				@Override
				public List<Object> getOptions(Object context)
				{
					List<Object> ret = new ArrayList<Object>();
					if(context instanceof Arbeitspaket)
					{
						Arbeitspaket ap = (Arbeitspaket) context;
						Person apv = ap.getAPVerantwortlicher();
						boolean apvAusZuordnung = false;
						for(IAbstractAPZuordnung z:ap.getZuordnungen())
						{
							if(z instanceof APZuordnungPerson)
							{
								APZuordnungPerson map = (APZuordnungPerson) z;
								if(map.getPerson().equals(apv))
								{
									apvAusZuordnung = true;
								}
								if(!ret.contains(map.getPerson()))
								{
									ret.add(map.getPerson());
								}
							}else if(z instanceof APZuordnungTeam)
							{
								APZuordnungTeam tap = (APZuordnungTeam) z;
								for(XTeamFirmenrollePerson xtfp: tap.getTeam().getRollen())
								{
									if(!ret.contains(xtfp.getPerson()))
									{
										ret.add(xtfp.getPerson());
									}
								}
							}
						}
						// apvAusZuordnung is only set by person assignments, so the contains check
						// is what keeps a responsible team member from appearing twice.
						if(apv != null && !apvAusZuordnung && !ret.contains(apv))
						{
							ret.add(apv);
						}

						// Inserted at index 0 after collection so the placeholder always heads the
						// list.
						ret.add(0, getNullItem());
						ret.add(getWeiterePersonenItem());
					}
					return ret;
				}

				@Override
				public Object getSelectedOption(Object context)
				{
					if(context instanceof Arbeitspaket)
					{
						// Preselects the current responsible person, which getOptions keeps in the
						// list.
						return ((Arbeitspaket) context).getAPVerantwortlicher();
					}
					return null;
				}
			};
		}
		return getOptionsForAPV;
	}

	/**
	 * The id -3 and the name "---" make the entry distinguishable from real persons in the option
	 * list.
	 */
	protected Object getNullItem()
	{
		if(nullItem == null)
		{
			nullItem = new PersistentEMPSObject()
			{
				protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
				{
					return Collections.emptyList();
				}

				@Override
				public String getName()
				{
					return "---";
				}

				@Override
				public long getId()
				{
					return -3;
				}
			};
		}
		return nullItem;
	}

	/**
	 * Uses id -2; the name is translated again on every getName call.
	 */
	protected Object getWeiterePersonenItem()
	{
		if(weiterePersonenItem == null)
		{
			weiterePersonenItem = new PersistentEMPSObject()
			{
				protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
				{
					return Collections.emptyList();
				}

				@Override
				public String getName()
				{
					return launcher.getTranslator().translate("...weitere Personen");
				}

				@Override
				public long getId()
				{
					return -2;
				}
			};
		}
		return weiterePersonenItem;
	}

	protected GetValue getGetterForAktuellerPlan()
	{
		if(getterForAktuellerPlan == null)
		{
			getterForAktuellerPlan = new GetValue()
			{

				public Object getValue()
				{
					Object ret =  null;
					// Arbeitspaket is checked before the assignment and bookable interfaces, so a
					// row matching several types takes the first branch; other rows show nothing.
					if(getContext() instanceof Arbeitspaket)
					{
						ret =  ((Arbeitspaket) getContext()).getPlanStunden();
					}
					else if(getContext() instanceof IAbstractAPZuordnung)
					{
						
						ret =  ((IAbstractAPZuordnung) getContext()).getPlanStunden();
					}
					else if(getContext() instanceof IAbstractBuchbar)
					{
						ret =  ((IAbstractBuchbar) getContext()).getPlanStunden();
					}
					return ret;
				}
			};
		}
		return getterForAktuellerPlan;
	}
	
	/**
	 * For an assignment row the options are the constant-2 status, added only while the parent
	 * package isAktiv or isPlanung, followed by the package's own status unless already present.
	 * An assignment without a package gets an empty mutable list; other contexts get the immutable
	 * empty list.
	 */
	protected GetOptions getGetterForZuordnungStatus()
	{
		if(getterForZuordnungStatus == null)
		{
			getterForZuordnungStatus = new GetOptions()
			{
				@Override
				public List<Object> getOptions(Object context)
				{
					List<Object> ret = Collections.emptyList();
					if(context instanceof IAbstractAPZuordnung)
					{
						Arbeitspaket ap = ((IAbstractAPZuordnung) context).getArbeitspaket();

						ret = new ArrayList<Object>();
						if(ap != null)
						{

							if(ap.getStatus().isAktiv() || ap.getStatus().isPlanung())
							{
								ret.add(launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 2));
							}
							if(!ret.contains(ap.getStatus()))
							{
								ret.add(ap.getStatus());
							}
						}
					}

					return ret;
				}

				@Override
				public Object getSelectedOption(Object context)
				{
					// Selection shows the row's own status, which may differ from the package
					// status used to build the options.
					if(context instanceof IAbstractAPZuordnung)
					{
						return ((IAbstractAPZuordnung) context).getStatus();
					}else if(context instanceof IAbstractBuchbar)
					{
						return ((IAbstractBuchbar) context).getStatus();
					}
					return null;
				}
			};
		}


		return getterForZuordnungStatus;
	}

	/**
	 * Gives a tri-state: null leaves the cell blank with no tooltip or color, true and false show
	 * translated text on a green or red background.
	 */
	protected GetValue getGetterForProjektBuchbarStatus()
	{
		if(getterForProjektBuchbarStatus == null)
		{
			getterForProjektBuchbarStatus = new GetValue()
			{
				private Boolean isBuchbar()
				{
					Object context = getContext();

					Boolean buchbar = null;
					APStatus apStatus = null;

					// Walks up through getParent(), keeping the first status found on an
					// assignment or work package and stopping at the first ProjektElement, whose
					// getIsbuchbar value becomes the result.
					if(context instanceof ProjektKnoten)
					{
						ProjektKnoten knoten = (ProjektKnoten) context;

						// Ends at the first project element or at the root; a chain without any
						// project element leaves buchbar null.
						while(buchbar == null && knoten != null)
						{
							if(apStatus == null)
							{
								if(knoten instanceof IAbstractAPZuordnung)
								{
									apStatus = ((IAbstractAPZuordnung)knoten).getStatus();
								}else if(knoten instanceof Arbeitspaket)
								{
									apStatus = ((Arbeitspaket)knoten).getStatus();
								}
							}
							if(knoten instanceof ProjektElement)
							{
								buchbar = ((ProjektElement) knoten).getIsbuchbar();
							}


							knoten = knoten.getParent();
						}


						// ohne Status oder bei Status 2 bzw. 4 wird nichts angezeigt
						if(apStatus == null ||
								Arrays.asList(2, 4).contains(apStatus.getJavaConstant()))
						{
							buchbar = null;
						}
					}

					return buchbar;
				}

				@Override
				public String getToolTipText()
				{
					// A tooltip is only offered when a value is displayed.
					if(isBuchbar() == null){
						return null;
					}
					return launcher.getTranslator().translate("h-buchbar Status des übergeordneten Projektelements");
				}

				@Override
				public Object getValue()
				{
					// isBuchbar walks the parent chain anew on each call, so value, tooltip and
					// color each repeat the walk.
					Boolean buchbar = isBuchbar();
					if(buchbar == null){
						return null;
					}else if(buchbar){
						return launcher.getTranslator().translate("h-buchbar");
					}else{
						return launcher.getTranslator().translate("nicht h-buchbar");
					}

				}

				@Override
				public Color getBackgroundColor() {
					Boolean buchbar = isBuchbar();
					if(buchbar == null){
						return null;
					}else if(buchbar){
						return launcher.getColors().getGreen();
					}else{
						return launcher.getColors().getRed();
					}
				}

			};
		}

		return getterForProjektBuchbarStatus;
	}

	/**
	 * A Date sets the due date and null clears it; any other value is ignored, and no undo entry
	 * is recorded.
	 */
	protected SetValue getSetterForDueDate() {
		if (setterForDueDate == null) {
			setterForDueDate = new SetValue() {
				@Override
				public void setValue(Object  context,Object value) {
					if (context instanceof Arbeitspaket) {
						Arbeitspaket arbeitspaket = (Arbeitspaket) context;
						if(value instanceof Date || value == null){
							Date date = (Date) value;
							arbeitspaket.setDueDate(date);
						}

					}
				}

				@Override
				public boolean isEditable(Object context) {
					// Contexts that are not Arbeitspaket, and packages without a status, count as
					// editable.
					boolean editable = true;
					if (context instanceof Arbeitspaket) {
						Arbeitspaket arbeitspaket = (Arbeitspaket) context;
						APStatus status = arbeitspaket.getStatus();
						// Editing is refused for status Java constants 2 and 4, the same constants
						// for which the bookable column shows nothing.
						editable = status == null || !Arrays.asList(2, 4).contains(status.getJavaConstant());
					}

					return editable;
				}
			};

		}

		return setterForDueDate;

	}

	protected GetValue getGetterForDueDate() {
		if (getterForDueDate == null) {
			getterForDueDate = new GetValue() {

				@Override
				public Object getValue() {
					Object ret =  null;
					if(getContext() instanceof Arbeitspaket)
					{
						Arbeitspaket arbeitspaket = (Arbeitspaket) getContext();
						ret =  arbeitspaket.getDueDate();
					}

					return ret;
				}
			};

		}
		return getterForDueDate;
	}
}
