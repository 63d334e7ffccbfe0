/*
 * A daily working-time model, stored persistently, that holds up to three break objects and
 * returns them typed as Breaks. It creates breaks named after itself, copies settings from another
 * model into itself and into given breaks, and finds the persons assigned to it on a date. When it
 * is removed, it first detaches breaks that other models share, then removes the breaks only it
 * uses, then removes itself; on a client this whole removal is forwarded to the server. On the
 * server, a change to any timing, break, break-type or weekday attribute clears the stored check
 * text and check flag, so the model counts as unchecked again.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DailymodelBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Dailymodel extends DailymodelBean implements IDailymodel {
	
	@Override
	public TranslatableString getKlassenname() {
		// The display class name depends only on the field-service flag, so one class shows under
		// two names.
		if (getIsAussendienst()) {
			return new TranslatableString("Außendienst-Tagesmodell");
		} else {
			return new TranslatableString("Tagesmodell");
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creating a model notifies the DataServer instance of the same object store.
		return Arrays.asList((PersistentEMPSObject)DataServer.getInstance(getObjectStore()));
	}
	
	/**
	 * These setters narrow the parameter to Breaks and pass it on to the bean unchanged.
	 */
	public void setBreak1(Breaks theBreak) {
		super.setBreak1(theBreak);
	}
	public void setBreak2(Breaks theBreak) {
		super.setBreak2(theBreak);
	}
	public void setBreak3(Breaks theBreak) {
		super.setBreak3(theBreak);
	}

	/**
	 * Collects the objects that still reference this model: week-model links through dailymodel_id
	 * and work contracts through dailymodel_aussendienst_id. An empty list means neither table
	 * refers to this id.
	 */
	public Collection<PersistentEMPSObject> checkDependants() {
		LinkedList<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		// The filter is a condition string built from this model's id; the third argument is
		// passed as null.
		LazyList<XDailymodelWeekmodel> allXDailymodelWeekmodel = getAll(XDailymodelWeekmodel.class, "dailymodel_id = " + getId(), null);
		ret.addAll(allXDailymodelWeekmodel);
		LazyList<Workcontract> allWorkcontract = getAll(Workcontract.class, "dailymodel_aussendienst_id = " + getId(), null);
		ret.addAll(allWorkcontract);
		
		return ret;
	}

	
	/**
	 * The cast assumes every break stored in the bean is a Breaks instance.
	 */
	public Breaks getBreak1() {
		return (Breaks)super.getBreak1();
	}

	public Breaks getBreak2() {
		return (Breaks)super.getBreak2();
	}
	
	public Breaks getBreak3() {
		return (Breaks)super.getBreak3();
	}

	/**
	 * Wraps the name in bold inside an html tag pair; a null name shows as the text "null".
	 */
	public String getToolTipText(){
		String str = "<b>" + getName() + "</b><br>";
		return "<html>" + str + "</html>";
	}
	/**
	 * Builds an attribute map holding only the name, creates the break, resolves the returned
	 * handle through getObject and sets it as break 1. For a model named "Früh" the break is named
	 * "pause 1 Früh". Any earlier break 1 is only replaced in the reference, not removed.
	 */
	public Breaks createBreak1(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "pause 1 " + getName());
		
		Breaks pause = (Breaks)getObject(createObject(Breaks.class, map));
		setBreak1(pause);
		return pause;
	}

	public Breaks createBreak2(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "pause 2 " + getName());
		
		Breaks pause = (Breaks)getObject(createObject(Breaks.class, map));
		setBreak2(pause);
		return pause;
	}

	public Breaks createBreak3(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "pause 3 " + getName());
		
		Breaks pause = (Breaks)getObject(createObject(Breaks.class, map));
		setBreak3(pause);
		return pause;
	}
	/**
	 * These three return the same breaks through the IBreaks interface that IDailymodel uses.
	 */
	public IBreaks getAbstractBreak1() {
		return getBreak1();
	}

	public IBreaks getAbstractBreak2() {
		return getBreak2();
	}

	public IBreaks getAbstractBreak3() {
		return getBreak3();
	}
	public void removeFromSystem(){
		if (!isServer()) {
            executeOnServer();
        } else {
            // A missing break 1 gives an empty collection, so nothing is detached for it; the
            // same holds for breaks 2 and 3 below.
            Collection<Dailymodel> dep1 = getBreak1() != null ? getBreak1().checkDependants() : new LinkedList<Dailymodel>();
			// This model is taken out of the break's dependants, so only other models count. If
			// any other model still uses the break, the reference is cleared here, which keeps
			// that shared break out of the removal steps below.
			dep1.remove(this);
			if ( dep1.size() >0 ) {
                setBreak1(null);
            }
			Collection<Dailymodel> dep2 = getBreak2() != null ? getBreak2().checkDependants() : new LinkedList<Dailymodel>();
			dep2.remove(this);
			if ( dep2.size() >0 ) {
                setBreak2(null);
            }
			Collection<Dailymodel> dep3 = getBreak3() != null ? getBreak3().checkDependants() : new LinkedList<Dailymodel>();
			dep3.remove(this);
			if ( dep3.size() >0 ) {
                setBreak3(null);
            }
			// A break still set at this point is used by this model alone. The reference is
			// cleared before the break is removed, so the model never points at a removed break.
			if(getBreak1() != null) {
				Breaks break1 = getBreak1();
				setBreak1(null);
				break1.removeFromSystem();
			}
			if(getBreak2() != null) {
				Breaks break2 = getBreak2();
				setBreak2(null);
				break2.removeFromSystem();
			}
			if(getBreak3() != null) {
				Breaks break3 = getBreak3();
				setBreak3(null);
				break3.removeFromSystem();
			}
			
			// The model itself is removed only after all of its breaks have been detached or
			// removed.
			super.removeFromSystem();
		}
	}
	
	/////////////////////////////// kopieren ///////////////////////////////
	public void copyDailymodel(Dailymodel dailymodel,Breaks break1,Breaks break2,Breaks break3 ){
		this.setDescription(dailymodel.getDescription());
        this.setFixtime(dailymodel.getFixtime());
        break1.copyBreake(dailymodel.getBreak1());
        break2.copyBreake(dailymodel.getBreak2());
        break3.copyBreake(dailymodel.getBreak3());
        this.setMaxWorkingtime(dailymodel.getMaxWorkingtime());
        this.setMinWorkingtime(dailymodel.getMinWorkingtime());
        this.setMessageFor(dailymodel.getMessageFor());
        this.setValidMo(dailymodel.getValidMo());
        this.setValidDi(dailymodel.getValidDi());
        this.setValidMi(dailymodel.getValidMi());
        this.setValidDo(dailymodel.getValidDo());
        this.setValidFr(dailymodel.getValidFr());
        this.setValidSa(dailymodel.getValidSa());
        this.setValidSo(dailymodel.getValidSo());
        this.setMmmMaxWorkingtime(dailymodel.getMmmMaxWorkingtime());
		this.setZuMeldendeZeitBeiUeberschreitung(dailymodel.getZuMeldendeZeitBeiUeberschreitung());
        this.setMmmMinWorkingtime(dailymodel.getMmmMinWorkingtime());
        this.setMmmCoretimeComing(dailymodel.getMmmCoretimeComing());
        this.setMmmCoretimeGoing(dailymodel.getMmmCoretimeGoing());
        this.setCorestart(dailymodel.getCorestart());
        this.setCoreend(dailymodel.getCoreend());
        this.setFlexstart(dailymodel.getFlexstart());
        this.setFlexend(dailymodel.getFlexend());
        this.setBookableStart(dailymodel.getBookableStart());
        this.setBookableEnd(dailymodel.getBookableEnd());
        this.setIsAussendienst(dailymodel.getIsAussendienst());
		this.setPausenTyp(dailymodel.getPausenTyp());
		this.setBeiDienstreiseMaxArbeitszeitIgnorieren(dailymodel.getBeiDienstreiseMaxArbeitszeitIgnorieren());
	}
	
	@Deprecated
	public boolean isDynamischePausenregelung() {
		// Break 1 must be set, since its start is read directly; no start time means the dynamic
		// rule.
		return (getAbstractBreak1().getStart() == null);
	}

	/**
	 * Turns the stored text into the enum. Null stays null; a text that matches no constant makes
	 * valueOf throw IllegalArgumentException.
	 */
	public PausenTyp getPausenTypEnum() {
		String pausenTyp = getPausenTyp();
		if ( pausenTyp != null ) {
			return PausenTyp.valueOf(pausenTyp);
		}
		return null;
	}
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The parent is notified first. Attributes not in this list, such as name or description,
		// leave the check state as it is.
		super.fireObjectChange(attribute, newValue);
		if (isServer()) {
			if (attribute.equals("bookable_end") 
			|| attribute.equals("bookable_start")
			|| attribute.equals("break1")
			|| attribute.equals("break2")
			|| attribute.equals("break3")
			|| attribute.equals("coreend")
			|| attribute.equals("corestart")
			|| attribute.equals("fixtime")
			|| attribute.equals("flexend")
			|| attribute.equals("flexstart")
			|| attribute.equals("max_workingtime")
			|| attribute.equals("min_workingtime")
			|| attribute.equals("pausen_typ")
			|| attribute.equals("valid_di")
			|| attribute.equals("valid_do")
			|| attribute.equals("valid_fr")
			|| attribute.equals("valid_mi")
			|| attribute.equals("valid_mo")
			|| attribute.equals("valid_sa")
			|| attribute.equals("valid_so")){
				setPruefText(null);
				setIsGeprueft(false);
			}
		}
	}

	/**
	 * Scans every person and keeps those whose model for the date equals this one. The
	 * field-service flag decides whether the field-service or the normal model is compared, so one
	 * model never matches both kinds. The cost grows with the total number of persons.
	 */
	public List<Person> getPersons(DateUtil datum){
		List<Person> ret = new LinkedList<Person>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		List<Person> allPersons = dataServer.getAllPersons();
		for(Person person : allPersons){
			if(getIsAussendienst()){
				IDailymodel dailymodelAussendienst = person.getDailymodelAussendienst(datum);

				if(dailymodelAussendienst != null && dailymodelAussendienst.equals(this)){
					ret.add(person);
				}
				
			}else{
				IDailymodel dailymodel = person.getDailymodel(datum);
				if(dailymodel != null && dailymodel.equals(this)){
					ret.add(person);
				}
            }
		}
		return ret;
	}

	public Duration getMaxWorkingtimeDuration(){
		if(getMaxWorkingtime() != null){
			// Wraps the stored value in a Duration; a missing value gives null instead of a zero
			// duration. The two methods below follow the same rule.
			return new Duration(getMaxWorkingtime(), 1);
		}
		return null;
	}
	public Duration getZuMeldendeZeitBeiUeberschreitungDuration(){
		if(getZuMeldendeZeitBeiUeberschreitung() != null){
			return new Duration(getZuMeldendeZeitBeiUeberschreitung(), 1);
		}
		return null;
	}

	@Override
	public Duration getMinWorkingtimeDuration(){
		if(getMinWorkingtime() != null){
			return new Duration(getMinWorkingtime(), 1);
		}
		return null;
	}
	/**
	 * The three break columns always report OK, so a break reference never blocks deletion.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBreak3(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this, "break3");
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBreak2(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this, "break2");
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBreak1(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this, "break1");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this model names no logging targets.
		return Arrays.asList();
	}
}
