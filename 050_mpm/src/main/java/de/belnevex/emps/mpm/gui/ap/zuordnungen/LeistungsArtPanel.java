/*
 * Shows an assignment's activity ("Leistungsart") in a single combo box and keeps it in step with
 * that assignment. showData loads the possible activities and the current one from an
 * ApZuordnungDataCollection, keeps the list in the activities field and registers the panel as
 * listener on the element. setCurrentElement and attributeChanged later rebuild the box from that
 * kept list through doUpdate, so showData has to run first for the box to get any items. Entries
 * are ActivityWrapper objects cached in a static map, and the box is enabled only when there is a
 * real choice and the status allows editing.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class LeistungsArtPanel extends JMABPanel implements EMPSObjectListener, DataCollectionDisplay<ApZuordnungDataCollection, PersistentEMPSObject>{

	/**
	 * Only picks the combo box label in getLaCb: null when true, two spaces when false.
	 */
	private final boolean isPlanbar;
	private JxComboBoxPanel<ActivityWrapper> laCb;
	private IAbstractBuchbareAPZuordnung currentElement;
	private List<Activity> activities;
	/**
	 * Static cache shared by every panel instance: one wrapper per Activity, including the null
	 * key for "no activity", so the same wrapper object is reused and its person/AP flag is
	 * overwritten on each lookup.
	 */
	private static HashMap<Activity, ActivityWrapper> activity2Wrapper = new HashMap<>();
	private final LauncherInterface launcher;

	public LeistungsArtPanel(LauncherInterface launcher, boolean planbar) {
		super(launcher);
		this.launcher = launcher;
		this.isPlanbar = planbar;
		init();
	}

	private void init() {
		setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Leistungsart")));
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		add(getLaCb());
	}

	/**
	 * Moves the listener registration from the previous element to abz before redrawing; abz is
	 * dereferenced directly, so it must not be null.
	 */
	public void setCurrentElement(IAbstractBuchbareAPZuordnung abz) {
		// wenn beim alten Element removeEMPSObjectListener()
		if(currentElement != null) {
			currentElement.removeEMPSObjectListener(this);
		}
		// neues Element
		this.currentElement = abz;
		currentElement.addEMPSObjectListener(this);

		// update
		doUpdate();
	}

	/**
	 * Passes null to getEnableCb, so the enabled state is derived from currentElement's status and
	 * work package type instead of a data collection.
	 */
	private void doUpdate() {
		getLaCb().removeAllItems();
		// The list holds the activities last loaded by showData.
		getLaCb().addAllItems(getWrapperForActivities(activities));
		//Wenn dies eine Team-Zuordnung ist, dann "keine Leistungsart" oder aber die Leistungsart, die Person X an AP X geleistet hat
		if(currentElement instanceof APZuordnungTeam) {
			// A wrapper around a null activity stands for "no activity"; its getName returns null.
			getLaCb().addItem(getActivityWrapper(null, null));
		}
		// Selects the activity valid at the element's real start date, flagged true so it is
		// labelled "(Person)"; wrapper equality compares only the activity, so this matches the
		// entry already in the list.
		getLaCb().setSelectedItem(getActivityWrapper(currentElement.getGueltigeLeistungsart(null, currentElement.getRealDatumStart()), true));
		getLaCb().setEnabled(getEnableCb(null));
	}

	private JxComboBoxPanel<ActivityWrapper> getLaCb() {
		if(laCb == null) {
			String uiString = isPlanbar ? null : "  ";
			laCb = new JxComboBoxPanel<>(launcher, uiString, null);
			// The listener body is empty, so picking an entry only changes the display and writes
			// nothing back to the element.
			laCb.addSelectionListener(new SelectionListener<ActivityWrapper>() {

				@Override
				public void itemGotSelected(ActivityWrapper wrapper) {
				}
			});
		}

		return laCb;
	}

	@Override
	public void setEMPSModulAbbildId(String e, ModulabbildArgs ...args) {
		getLaCb().setEMPSModulAbbildId(e, args);
		super.setEMPSModulAbbildId(e, args);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to a change of "a_activity_id" on the shown element, compared
		// case-insensitively; other objects and attributes are ignored.
		if(theObject == currentElement && attribute.equalsIgnoreCase("a_activity_id")) {
			doUpdate();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Empties the box but keeps currentElement and its listener registration.
	 */
	public void setClear() {
		getLaCb().removeAllItems();
	}

	@Override
	public void showData(ApZuordnungDataCollection data, PersistentEMPSObject elem) {
		// wenn beim alten Element removeEMPSObjectListener()
		if(currentElement != null) {
			currentElement.removeEMPSObjectListener(this);
		}

		// neues Element
		if(elem instanceof IAbstractBuchbareAPZuordnung) {
			this.currentElement = (IAbstractBuchbareAPZuordnung) elem;
		}

		// add
		if(currentElement != null) {
			currentElement.addEMPSObjectListener(this);
		}

		// update
		getLaCb().removeAllItems();

		getAllActivities(data);
		// Items come from the collection's list of possible activities; a null list leaves the box
		// empty rather than failing.
		activities = (List) data.getObject(ApZuordnungDataCollection.POSSIBLE_LA);
		getLaCb().addAllItems(getWrapperForActivities(activities));

		// The collection's current activity is selected with the LA_BEI_PERSON flag, so its label
		// ends in "(Person)" or "(AP)".
		Activity currentLa = (Activity) data.getObject(ApZuordnungDataCollection.LEISTUNGSART_EMPSOBJECT);
		getLaCb().setSelectedItem(getActivityWrapper(currentLa, data.getBool(ApZuordnungDataCollection.LA_BEI_PERSON)));

		getLaCb().setEnabled(getEnableCb(data));
	}

	private Activity getAllActivities(ApZuordnungDataCollection data) {
		return(data!=null?(Activity) data.getObject(ApZuordnungDataCollection.LEISTUNGSART_LIST_EMPSOBJECT):null);
	}

	/**
	 * With data, planbar and status come from the collection; without it, from currentElement's
	 * status and its work package type, planbar if any of the three type checks holds. Enabled
	 * only when a status is known, the box has more than one item, the work package is not planbar
	 * (unless developer mode is on) and the status is neither done nor resting. Example: two
	 * items, active status, not planbar gives enabled; a single item gives disabled.
	 */
	private boolean getEnableCb(ApZuordnungDataCollection data) {
		boolean enableCb = false;
		APStatus status = null;
		boolean planbar = false;

		if(data != null) {
			planbar = data.getBool(ApZuordnungDataCollection.IS_PLANBAR_BOOL);
			status = (APStatus) data.getEMPSObject(ApZuordnungDataCollection.STATUS_EMPSOBJECT);
		}else if(currentElement != null) {
			status = currentElement.getAPStatus();
			APTyp apTyp = currentElement.getArbeitspaket().getTyp();
			planbar = apTyp.isPlanbar() || apTyp.isPlanbarExternIntern() || apTyp.isPlanbarExternArbeitnehmerUeberlassung();
		}

		if(status != null) {
			enableCb = getLaCb().getItemCount() > 1 && (!planbar || launcher.getDeveloperMode()) && !status.isErledigt() && !status.isRuht();
		}

		return enableCb;
	}

	/**
	 * A null list yields an empty list; every wrapper is fetched with a null flag, so it shows the
	 * plain name.
	 */
	private List<ActivityWrapper> getWrapperForActivities(List<Activity>acivities){
		ArrayList<ActivityWrapper> ret = new ArrayList<>();
		if(acivities != null) {
			for (Activity activity : acivities) ret.add(getActivityWrapper(activity, null));
		}

		return ret;
	}

	/**
	 * Returns the cached wrapper for ac, or creates and caches one, and in both cases sets its
	 * flag to istBeiPerson.
	 */
	private ActivityWrapper getActivityWrapper(Activity ac, Boolean istBeiPerson)
	{
		if(activity2Wrapper.get(ac) != null) {
			ActivityWrapper wrapper = activity2Wrapper.get(ac);
			wrapper.setIsBeiPerson(istBeiPerson);
			return wrapper;
		}else {
			ActivityWrapper wrapper = new ActivityWrapper(ac, istBeiPerson);
			activity2Wrapper.put(ac, wrapper);
			return wrapper;
		}
	}

	/**
	 * Inner (non-static) class so getName can reach the launcher's translator.
	 */
	private class ActivityWrapper {
		private final Activity activity;
		private Boolean istBeiPerson;

		private ActivityWrapper(Activity ac, Boolean istBeiPerson) {
			this.activity = ac;
			this.istBeiPerson = istBeiPerson;
		}

		public void setIsBeiPerson(Boolean istBeiPerson)
		{
			this.istBeiPerson = istBeiPerson;
		}

		/**
		 * A null flag gives the plain name, true appends the translated "(Person)", false the
		 * translated "(AP)"; for example activity "X" with true becomes "X (Person)". A null
		 * activity gives null.
		 */
		public String getName() {
			if(activity!=null) {
				if(istBeiPerson == null) return activity.getName();
				if(istBeiPerson) return activity.getName() + " " + launcher.getTranslator().translate("(Person)");
				else return activity.getName() + " " + launcher.getTranslator().translate("(AP)");
			}
			return null;
		}

		@Override
		public String toString() {
			return getName();
		}

		public Activity getActivity() {
			return activity;
		}

		/**
		 * Equality looks only at the wrapped activity and ignores the person/AP flag; two wrappers
		 * around null are equal.
		 */
		public boolean equals( Object obj ) {
			if( obj instanceof ActivityWrapper ) {
				Activity activity = ((ActivityWrapper)obj).getActivity();
				// gleiche Objekte auch mit null
				if( activity == null && getActivity() == null ) return true;
				if( (activity == null && getActivity()!=null) || (activity!=null && getActivity()==null)) return false;
				// sonst normale equals
				return activity.equals(getActivity());
			}
			return false;
		}
	}
}
