/*
 * Describes one node of a planning tree (planning project, structure element, single part,
 * manufacturing step or service) and adds default logic on top of its plain getters and setters.
 * Navigation runs through getWerkzeugProjektelementParent, getChildren and getChildrenRecursive:
 * level, indentation, project root and nearest single-part ancestor are found by walking upward,
 * while start date and completion status are gathered from descendants. Many has* and is*Editable
 * methods decide from the element type alone which fields apply or may be edited.
 * updateFertigstellungsstatus derives a step's status from its planning and actual data, passes
 * changes up through the parents and then recomputes the status of the planning project root.
 * Planned values per day are stored as one delimited string and parsed into a date-keyed map on
 * each access.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBeanConstants;
import de.belnevex.emps.server.dataModel.msm.ComparatorWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IWerkzeugProjektelement extends IAbstractPersistentEMPSObject, MsmWerkzeugProjektelementBeanConstants{

	/**
	 * Default display name for new elements, built with an empty argument array.
	 */
	public final static TranslatableString NAME_TRANSLATABLE_STRING = new TranslatableString("Neues Element",new Object[0]);
	public final static String SPAETESTER_ENDTERMIN_POOR = "spaetester_endtermin_poor";

	/**
	 * Takes the name of a changed attribute; only for the scheduling attributes listed below does
	 * it reset the network-plan node of every recursive descendant and then of this element. Any
	 * other name does nothing. The attribute must not be null, because equals is called on it.
	 */
	default void checkForResetOfVorgangsknotenNetzplanWerkzeugProjektelementAndReset(final String attribute) {
		if(	 attribute.equals("fertigstellungstermin") ||           	
             attribute.equals("plan_maschine") ||            
             attribute.equals("plan_mitarbeiter") ||           
             attribute.equals("plan_werkzeug") ||              
             attribute.equals("pufferzeit") ||                 
             attribute.equals("reihenfolge") ||  
             attribute.equals("msm_a_fertigungsverfahren_id") ||        
             attribute.equals("startdatum_plan") ||            
             attribute.equals("enddatum_plan") ||              
             attribute.equals("offset_am_starttag_plan")     
		){
        	// Descendants are reset before this element; every node below a changed element is
        	// affected, not only direct children.
        	final Collection<? extends IWerkzeugProjektelement> childrenRecursive = getChildrenRecursive();
        	for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {
        		iWerkzeugProjektelement.resetVorgangsknotenNetzplanWerkzeugProjektelement();
			}
        	resetVorgangsknotenNetzplanWerkzeugProjektelement();
		}
	}

	void resetVorgangsknotenNetzplanWerkzeugProjektelement();

	public long getNummer();
	public void setNummer(long nummer);

	public void setName(String name);

	public String getBeschreibung();
	public void setBeschreibung(String beschreibung);

	/**
	 * For a manufacturing step with a completion date, it takes the node's
	 * available-minutes-per-day calendar at that date, steps back by the largest latest end point
	 * among the parent's children and returns the resulting start day. For example, sibling end
	 * points of 120, 480 and 300 move the calendar back 480 minutes. A step without a completion
	 * date returns null. For every other type it returns the earliest start date of its element
	 * children, recursively. A null type makes the switch throw a NullPointerException.
	 */
	default public DateUtil getAnfangstermin(){
		final WerkzeugProjektelementTyp typ = getWerkzeugProjektelementTypEnum();
		final DateUtil fertigstellungsdatum = getFertigstellungstermin();

		switch (typ) {
		case FERTIGUNGSSCHRITT:
			if(fertigstellungsdatum != null){
				final VorgangsknotenNetzplanWerkzeugProjektelement object = getVorgangsknotenNetzplanWerkzeugProjektelement();
				final VerfuegbareArbeitsminutenProTag termin = object.getVerfuegabareArbeitsminutenProTag(fertigstellungsdatum);
				long zeitpunkt = 0;

				// Without a parent, zeitpunkt stays 0 and the calendar is not shifted.
				if(getWerkzeugProjektelementParent() != null){
					final Collection<? extends IAbstractPersistentEMPSObject> children = getWerkzeugProjektelementParent().getChildren();
					for(final IAbstractPersistentEMPSObject child : children){
						if(child instanceof IWerkzeugProjektelement){
							final VorgangsknotenNetzplanWerkzeugProjektelement childObject = ((IWerkzeugProjektelement) child).getVorgangsknotenNetzplanWerkzeugProjektelement();
							// The running maximum starts at 0, so negative end points never shift
							// the start.
							zeitpunkt = Math.max(zeitpunkt, childObject.getSpaetesterEndzeitpunk());
						}
					}

				}
				// The maximum is negated so that the calendar moves backwards from the completion
				// date.
				termin.addMinuten(zeitpunkt * -1, 0);
				return termin.getStartDay();
			}
			// fertigstellungsdatum is null here, so the result is null.
			return fertigstellungsdatum;
		default:
			// Stays null when there are no element children, so a childless non-step has no start
			// date.
			DateUtil startDate = null;
			final Collection<? extends IAbstractPersistentEMPSObject> children = getChildren();
			for (final IAbstractPersistentEMPSObject child : children) {
				if(child instanceof IWerkzeugProjektelement){
					final IWerkzeugProjektelement childWerkzeugProjektelement = (IWerkzeugProjektelement) child;
					startDate = DateUtil.min(startDate, childWerkzeugProjektelement.getAnfangstermin());
				}
			}
			return startDate;
		}
	}

	public DateUtil getFertigstellungstermin();

	DateUtil getStartdatumPlan();
	void setStartdatumPlan(DateUtil startdatumPlan);

	DateUtil getEnddatumPlan();
	void setEnddatumPlan(DateUtil enddatumPlan);

	long getOffsetAmStarttagPlan();
	void setOffsetAmStarttagPlan(long offsetAmStarttagPlan);

	public void setFertigstellungstermin(DateUtil fertigstellungstermin);

	public Long getPlanWerkzeug();
	public void setPlanWerkzeug(Long l);

	public Long getPlanMitarbeiter();
	public void setPlanMitarbeiter(Long l);

	public Long getPlanMaschine();
	public void setPlanMaschine(Long l);
	public Long getPufferzeit();
	public void setPufferzeit(Long l);

	public Fertigungsverfahren getFertigungsverfahren();
	public void setFertigungsverfahren(Fertigungsverfahren fertigungsverfahren);

	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungEnum();

	/**
	 * A planning project is level 1, and every other element adds one to its parent's level. An
	 * element without a parent counts as level 1. Project, structure element, single part and step
	 * therefore give levels 1, 2, 3 and 4.
	 */
	public default int getLevel(){
		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())){
			return 1;
		}
		else if(getWerkzeugProjektelementParent() != null){
			return getWerkzeugProjektelementParent().getLevel() + 1;
		}
		else{
			return 1;
		}
	}

	/**
	 * Adds two spaces per level below the planning project. In the chain project, structure
	 * element, single part, step, the step gets six spaces. A parentless element or a project gets
	 * an empty string.
	 */
	public default String getEinrueckung(){
		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())){
			return "";
		}
		else if(getWerkzeugProjektelementParent() != null){
			return getWerkzeugProjektelementParent().getEinrueckung() + "  ";
		}
		else{
			return "";
		}
	}

	WerkzeugProjektelementTyp getWerkzeugProjektelementTypEnum();
	public void setWerkzeugProjektelementTypEnum(WerkzeugProjektelementTyp typ);

	public IWerkzeugProjektelement getWerkzeugProjektelementParent();
	public void setWerkzeugProjektelementParent(IWerkzeugProjektelement parent);
	/**
	 * Tests this element's own type, not the parent's. A single part with a parent returns itself,
	 * and other elements ask their parent. Any element without a parent returns null, even when it
	 * is a single part.
	 */
	default IWerkzeugProjektelement getFirstWerkzeugeinzelteilParent(){
		if(getWerkzeugProjektelementParent() == null){
			return null;
		}
		else{
			if(WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum())){
				return this;
			}
			else{
				return getWerkzeugProjektelementParent().getFirstWerkzeugeinzelteilParent();
			}
		}
	}


	public IFertigungsverfahrenBeinhalter getRessourcePerson();
	public void setRessourcePerson(IFertigungsverfahrenBeinhalter person);

	public IFertigungsverfahrenBeinhalter getRessourceMaschine();
	public void setRessourceMaschine(IFertigungsverfahrenBeinhalter maschine);

	/**
	 * Maps the element type to an icon key. A null type or any other type gives null.
	 */
	default String getIconKey()
	{

		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())){
			return "wpm_planungsprojekt";
		}
		else if(WerkzeugProjektelementTyp.STRUKTURELEMENT.equals(getWerkzeugProjektelementTypEnum())){
			return "wpm_strukturelement";
		}
		else if(WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum())){
			return "wpm_einzelteil";
		}
		else if(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())){
			return "wpm_fertigungsverfahren";
		}
		else if(WerkzeugProjektelementTyp.SERVICE.equals(getWerkzeugProjektelementTypEnum())){
			return "wpm_service";
		}
		else{
			return null;
		}
	}

	int getIndexForSorting();
	void setIndexForSorting(int indexForSorting);

	/**
	 * Only planning projects and manufacturing steps carry a completion date. A null type gives
	 * false.
	 */
	public default boolean hasFertigstellungstermin(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum()) ||
			       WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	/**
	 * This and the following has* methods through hasOffsetAmEndtagIst return true only for
	 * manufacturing steps and false for a null type.
	 */
	public default boolean hasPlanMaschnine(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasPlanMitarbeiter(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasPlanWerkzeug(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasPufferzeit(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	/**
	 * No element type offers the sort index.
	 */
	public default boolean hasIndexForSorting(){
		return false;
	}

	public default boolean hasPlanUebernehmen(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasIstMaschnine(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasIstMitarbeiter(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasIstWerkzeug(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasStartdatumIst(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasEnddatumIst(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}


	public default boolean hasOffsetAmStarttagIst(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	public default boolean hasOffsetAmEndtagIst(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return false;
		}
	}

	/**
	 * Only a single part that did not come from a parts-list import may have its position edited.
	 */
	default public boolean isPositionEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			if(!getIsStuecklistenimportEinzelteil() && WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum())){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}

	/**
	 * The type is fixed for planning projects and for imported single parts. A null type also
	 * makes it not editable.
	 */
	public default boolean isWerkzeugProjektelementTypEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return !(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum()) || getIsStuecklistenimportEinzelteil());
		}
		else{
			return false;
		}
	}

	/**
	 * Unlike the has* methods, this and the following is*Editable methods return true when the
	 * type is still null.
	 */
	public default boolean isFertigungsverfahrenEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return true;
		}
	}

	public default boolean isSchichtplanEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return true;
		}
	}

	/**
	 * Successor counts may be edited for manufacturing steps and single parts.
	 */
	public default boolean isNachfolgerAnzahlEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum()) ||
			       WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return true;
		}
	}

	public default boolean isLocationEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
		}
		else{
			return true;
		}
	}

	/**
	 * Status may be edited for planning projects and manufacturing steps.
	 */
	public default boolean isStatusEditable(){
		if(getWerkzeugProjektelementTypEnum() != null){
			return WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum()) ||
				       WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum());
			
		}
		else{
			return true;
		}
	}

	public Collection<? extends IAbstractPersistentEMPSObject> getChildren();
	public Collection<? extends IWerkzeugProjektelement> getChildrenRecursive();
	/**
	 * Filters the recursive descendants for project planning. A single part whose procurement type
	 * is not self-manufacture is dropped, and so is any element whose parent was already dropped.
	 * For example, the steps under a bought-in part are dropped, while those under a self-made
	 * part are kept. The exclusion reaches deeper descendants only if getChildrenRecursive lists
	 * each parent before its children. The remaining elements are sorted with
	 * ComparatorWerkzeugProjektelement.
	 */
	default public Collection<? extends IWerkzeugProjektelement> getChildrenRecursiveFureProjektplaung(){
		final List<IWerkzeugProjektelement> retList = new ArrayList<IWerkzeugProjektelement>();
		final List<IWerkzeugProjektelement> toIgnoreList = new ArrayList<IWerkzeugProjektelement>();

           final Collection<? extends IWerkzeugProjektelement> childrenRecursive = getChildrenRecursive();
           for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {
        	   // A single part with a null procurement type is not self-manufactured, so it is
        	   // dropped too.
        	   if(WerkzeugProjektelementTyp.EINZELTEIL.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum()) && !Beschaffungstyp.EIGEN_FERTIGUNG.equals(iWerkzeugProjektelement.getBeschaffungstypEnum())){
        		   toIgnoreList.add(iWerkzeugProjektelement);
        	   }
        	   else{
        		   // The contains check on a list is linear, so the filter grows quadratically
        		   // with the size of the subtree.
        		   if(iWerkzeugProjektelement.getWerkzeugProjektelementParent() != null && toIgnoreList.contains(iWerkzeugProjektelement.getWerkzeugProjektelementParent())){
        			   toIgnoreList.add(iWerkzeugProjektelement);
        		   }
        		   else{
        			   retList.add(iWerkzeugProjektelement);
        		   }
        	   }
           }

           // Sorting happens only when at least one element remains.
           if(retList != null && !retList.isEmpty()) retList.sort(new ComparatorWerkzeugProjektelement());

		return retList;
	}
	public Map<Object, Object> getUserData();

	public Schichtplan getSchichtplan(DateUtil starttag, DateUtil endtag);
	public void setSchichtplan(Schichtplan schichtplan);

	public Location getLocation();
	public void setLocation(Location location);

	public VorgangsknotenNetzplanWerkzeugProjektelement getVorgangsknotenNetzplanWerkzeugProjektelement();

	public Long getDauer();

	public Collection<IWerkzeugProjektelement> getVorgaenger();
	public Collection<IWerkzeugProjektelement> getNachfolger();
	/**
	 * Writes straight into the collection returned by getNachfolger, which must therefore be the
	 * element's own modifiable collection. The membership check keeps a successor from being added
	 * twice.
	 */
	public default void addNachfolger(final IWerkzeugProjektelement nachfolger) {
		if(!isNachfolger(nachfolger)) {
			getNachfolger().add(nachfolger);
		}
	}
	/**
	 * Removes the successor only if it is present, using the same membership test.
	 */
	public default void removeNachfolger(final IWerkzeugProjektelement nachfolger) {
		if(isNachfolger(nachfolger)) {
			getNachfolger().remove(nachfolger);
		}
	}
	public default boolean isNachfolger(final IWerkzeugProjektelement e) {
		if(getNachfolger().contains(e)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Walks up to the first planning project. The result is null when the chain ends at a
	 * parentless element that is not a project.
	 */
	public default IWerkzeugProjektelement getPlanungsprojektwurzel(){
		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())){
			return this;
		}
		else if(getWerkzeugProjektelementParent() != null){
			return getWerkzeugProjektelementParent().getPlanungsprojektwurzel();
		}
		else{
			return null;
		}
	}

	public String getFertigstellungsstatus();
	public void setFertigstellungsstatus(String fertigstellungsstatus);

	public Fertigstellungsstatus getFertigstellungsstatusEnum();
	public void setFertigstellungsstatusEnum(Fertigstellungsstatus fertigstellungsstatus);

	/**
	 * White when no status is set. A status without its own colour falls back to the colour of an
	 * unplanned manufacturing step.
	 */
	default Color getFertigstellungsstatusColor(){
		Color color = Color.WHITE;
		if(getFertigstellungsstatusEnum() != null){
			color = getFertigstellungsstatusEnum().getColor();
			if(color == null){
				color = Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT.getColor();
			}
		}
		return color;
	}


	 public boolean getIsPlanUebernehmen();
     public void setIsPlanUebernehmen(boolean value);

	 public boolean getIsTemplate();
     public void setIsTemplate(boolean value);

     public String getTemplateName();
     public void setTemplateName(String value);

 	 public Long getIstMaschine();
     public void setIstMaschine(Long value);

     public Long getIstMitarbeiter();
     public void setIstMitarbeiter(Long value);

     public Long getIstWerkzeug();
     public void setIstWerkzeug(Long value);

     public DateUtil getStartdatumIst();
     public void setStartdatumIst(DateUtil value);

     public DateUtil getEnddatumIst();
     public void setEnddatumIst(DateUtil value);

     public long getOffsetAmStarttagIst();
     public void setOffsetAmStarttagIst(long value);

     public long getOffsetAmEndtagIst();
     public void setOffsetAmEndtagIst(long value);

     public boolean isUpdateFertigstellungsstatusAutomatically();
     public void setUpdateFertigstellungsstatusAutomatically(boolean value);

     /**
      * Elements other than manufacturing steps always count as linked, and so does a step with at
      * least one successor. Otherwise it searches the subtree of the nearest single-part ancestor
      * for an element that lists this step as a successor, meaning it has a predecessor. A step
      * without such an ancestor counts as unlinked.
      */
     default public boolean isNachfolgerOderVorgaengerVonFertigungsschrittGesetzt(){
    	 if(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())){
    		 if(getNachfolger() == null || getNachfolger().isEmpty()){
    			 final IWerkzeugProjektelement firstWerkzeugeinzelteilParent = getFirstWerkzeugeinzelteilParent();
    			 if(firstWerkzeugeinzelteilParent != null){
    				 final Collection<? extends IWerkzeugProjektelement> childrenRecursive = firstWerkzeugeinzelteilParent.getChildrenRecursive();
    				 for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {
    					 if(iWerkzeugProjektelement.getNachfolger() != null && iWerkzeugProjektelement.getNachfolger().contains(this)){
    						 return true;
    					 }
					}
    			 }
        		 return false;
        	 }
    		 return true;
    	 }else{
    		 return true;
    	 }

     }

     /**
      * Works in three stages. A manufacturing step derives its status from its own data, and a
      * single part takes the most urgent status of its descendants. Finally the planning project
      * root is recomputed from all its steps. Stored status strings are parsed with Enum.valueOf,
      * so they must match a constant name exactly, or an IllegalArgumentException is thrown.
      */
     default public void updateFertigstellungsstatus() {
    	 Fertigstellungsstatus statusOld = null;
    	 // The date-only value for today is used to compare actual start dates regardless of time
    	 // of day.
    	 final DateUtil heute = new DateUtil().getOnlyDate();
    	 String statusString = getFertigstellungsstatus();
    	 if (statusString != null && !statusString.isEmpty()) {
    		 statusOld = Fertigstellungsstatus.valueOf(statusString);
    	 }
    	 Fertigstellungsstatus statusNew = null;

    	 if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {

    		 // A step starts as unplanned. It counts as planned without a date once it has a
    		 // procedure, a positive duration and a predecessor or successor link.
    		 statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT;
    		 if (getFertigungsverfahren() != null && getDauer() != null && getDauer() > 0  && isNachfolgerOderVorgaengerVonFertigungsschrittGesetzt()) {
    			 statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN;
    		 }

    		 // A dated plan needs a planned start date and the resource that matches the leading
    		 // hour type: a machine when machine hours lead, a person when employee hours lead.
    		 // Otherwise the status stays planned without a date.
    		 if (Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN.equals(statusNew) && getStartdatumPlan() != null) { // Prüfung ob auch Termin gesetzt
    			 if(getRessourceMaschine() != null && PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungEnum())){
        			 statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN;	
        		 }else if(getRessourcePerson() != null && PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungEnum())){
        			 statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN;
        		 }
    		 }

    		 // Only steps planned with a date go on to the checks on actual data.
    		 if (Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN.equals(statusNew)  ||
    				 (
    					 (
    						 Fertigstellungsstatus.FERTIGUNGSSCHRITT_IN_BEARBEITUNG.equals(statusOld) ||
    						 Fertigstellungsstatus.FERTIGUNGSSCHRITT_ERLEDIGT.equals(statusOld)
    					 ) &&
    					 Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN.equals(statusNew))
    				) {
    			 // A step already in progress keeps that status. Otherwise an actual start on or
    			 // before today with no actual end moves it into progress; for example, a start
    			 // yesterday with no end gives in progress.
    			 if(Fertigstellungsstatus.FERTIGUNGSSCHRITT_IN_BEARBEITUNG.equals(statusOld)){
    				 statusNew = statusOld;
    			 }else if (getStartdatumIst() != null && (getStartdatumIst().getOnlyDate().before(heute) || getStartdatumIst().getOnlyDate().equals(heute)) && getEnddatumIst() == null) {
    				 statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_IN_BEARBEITUNG;
    			 }

        		 // Both actual dates plus positive actual hours of the leading kind make the step
        		 // done, which overrides in progress. A previously done status is not kept on its
        		 // own; it is derived again from these data.
        		 if(getStartdatumIst() != null && getEnddatumIst() != null){
        			  if (getIstMaschine() != null && getIstMaschine() > 0 && PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungEnum())) {
        				  statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_ERLEDIGT;
        			  }else if(getIstMitarbeiter() != null && getIstMitarbeiter() > 0 && PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungEnum())){
        				  statusNew = Fertigstellungsstatus.FERTIGUNGSSCHRITT_ERLEDIGT;
        			  }

        		 }
    		 }

           // The status is written, and the parent updated, only on a change, so the upward
           // recursion stops at the first ancestor whose status stays the same.
           if( ! ObjectUtils.equals(statusOld, statusNew)){
        	   setFertigstellungsstatusEnum(statusNew);
        	   if( getWerkzeugProjektelementParent() != null ) {
        		   getWerkzeugProjektelementParent().updateFertigstellungsstatus();
        	   }
           }

    	 } else { //das Element ist kein Fertigungsschritt
    		 // A single part takes the status with the lowest priority number among all its
    		 // descendants. For example, descendant priorities of 4, 2 and 3 select the status
    		 // with 2. The loop stops early once it reaches the priority of the unplanned step
    		 // status.
    		 if (WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum())) {
    			 int prioritaet = Integer.MAX_VALUE;
    			 final Collection<? extends IWerkzeugProjektelement> childrenRecursive =  getChildrenRecursive();
        		 for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {
    					Fertigstellungsstatus statusEnum = null;

    					// Descendants without a stored status are skipped.
    					if(iWerkzeugProjektelement.getFertigstellungsstatus() != null) {
    						statusEnum = Fertigstellungsstatus.valueOf(iWerkzeugProjektelement.getFertigstellungsstatus());
    					}

    					if(statusEnum != null && statusEnum.getPrioritaet() < prioritaet ) {
    						prioritaet = statusEnum.getPrioritaet();
    						statusNew = statusEnum;

    						if(prioritaet == Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT.getPrioritaet()) {
    							break;
    						}
    					}
    			}
        		 // Always written, even when it stays null because no descendant has a status. The
        		 // parent is updated only when the value changed.
        		 setFertigstellungsstatusEnum(statusNew);
        		 if( ! ObjectUtils.equals(statusOld, statusNew) && getWerkzeugProjektelementParent() != null ) {
        			 getWerkzeugProjektelementParent().updateFertigstellungsstatus();
        		 }
           }
    	 }

           // This stage runs for every element type and recomputes the project status from the
           // lowest priority among all manufacturing steps below the root.
           final IWerkzeugProjektelement planungsprojektwurzel = getPlanungsprojektwurzel();
           statusOld = null;
           if (planungsprojektwurzel != null) {
               statusString = planungsprojektwurzel.getFertigstellungsstatus();
           }
           if (statusString != null) {
               statusOld = Fertigstellungsstatus.valueOf(statusString);
           }

           statusNew = Fertigstellungsstatus.PROJEKTPLANUNG;

           Collection<? extends IWerkzeugProjektelement> childrenRecursive = Collections.emptyList();
           if(planungsprojektwurzel != null) {
        	   childrenRecursive = planungsprojektwurzel.getChildrenRecursive();
           }
           int prioritaet = Integer.MAX_VALUE;
           int anzahlFertigungsschritte = 0;

           for (final IWerkzeugProjektelement iWerkzeugProjektelement : childrenRecursive) {

				if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
					anzahlFertigungsschritte++;

					Fertigstellungsstatus statusEnum = null;

					if(iWerkzeugProjektelement.getFertigstellungsstatus() != null) {
						statusEnum = Fertigstellungsstatus.valueOf(iWerkzeugProjektelement.getFertigstellungsstatus());
					}

					if(statusEnum != null && statusEnum.getPrioritaet() < prioritaet ) {
						prioritaet = statusEnum.getPrioritaet();
					}
				}

		}
           // The project leaves the planning phase only if at least one step exists, the root has
           // children and no step ranks below planned without a date. Then it counts as finished
           // when the lowest priority equals the done status, and as in date and resource planning
           // otherwise. Steps without a stored status do not lower the priority.
           if (prioritaet >= Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN.getPrioritaet() &&
        		   (planungsprojektwurzel == null || !planungsprojektwurzel.getChildren().isEmpty()) && anzahlFertigungsschritte > 0) {
        	   if(prioritaet == Fertigstellungsstatus.FERTIGUNGSSCHRITT_ERLEDIGT.getPrioritaet()) {
        		   statusNew = Fertigstellungsstatus.PROJEKT_ABGESCHLOSSEN;
        	   } else {
        		   statusNew = Fertigstellungsstatus.PROJEKT_TERMIN_UND_RESSOURCENPLANUNG;
        	   }
           }
           else {
        	   statusNew = Fertigstellungsstatus.PROJEKTPLANUNG;
           }
           // The root's status is written only when a root exists and the value changed.
           if((planungsprojektwurzel!=null) && !	ObjectUtils.equals(statusOld, statusNew)) {
            planungsprojektwurzel.setFertigstellungsstatusEnum(statusNew);
           }
     }

     public String getPlanProTag();
     public void setPlanProTag(String planProTag);

     /**
      * Parses entries separated by "|" (written as the class "[|]", because a bare pipe means
      * alternation in a regex), each holding "value;time". The value maps to the date-only day of
      * that time. An entry with fewer than two fields or a non-numeric field is skipped, and extra
      * fields are ignored. For example, "480;t|x;u" yields one entry, 480 for the day of t. A
      * later entry for the same day replaces an earlier one. A null or empty string gives null,
      * not an empty map.
      */
     default public Map<DateUtil, Long> getPlanProTagMap() {
    	 final String planProTag = getPlanProTag();
    	 if(planProTag != null && !planProTag.isEmpty()) {
    		 final Map<DateUtil, Long> auslastungAmTag = new HashMap<DateUtil, Long>();
    		 final String[] tagesdaten = planProTag.split("[|]");
    		 for(final String einesTages : tagesdaten) {
    			 final String[] elemente = einesTages.split(";");

    			 if(elemente.length >= 2) {
    			 try {
    				 final Long auslastung = Long.valueOf(elemente[0]);
    				 final Long timeAsLong = Long.valueOf(elemente[1]);
    				 auslastungAmTag.put(new DateUtil(timeAsLong).getOnlyDate(), auslastung);
    			 }
    			 catch (final Exception e) {
    				 // ungültige Tagesdaten werden übersprungen
    			 }
    			 }
    		 }
    		 return auslastungAmTag;
    	 }
    	 else {
    		 return null;
    	 }
     }

     /**
      *
      * @return Der am Tag des übergebenen Datums geplante Wert. Ist irgendein Wert null, bekommt man 0 zurück.
      */
     default public long getPlanProTagAmTag(final DateUtil datum) {
    	 long value = 0;
    	 if(datum != null && getPlanProTagMap() != null && getPlanProTagMap().get(datum) != null) {
    		 value = getPlanProTagMap().get(datum);
    	 }
    	 return value;
     }

     public String getBetriebsmittelnummer();
     public void setBetriebsmittelnummer(String betriebsmittelnummer);

     public String getDokumentennummer();
     public void setDokumentennummer(String dokumentennummer);

     public Person getBearbeiter();
     public void setBearbeiter(Person bearbeiter);

     public DateUtil getBearbeitungsdatum();
     public void setBearbeitungsdatum(DateUtil bearbeitungsdatum);

     public Integer getPosition();
     public void setPosition(Integer position);

     public Integer getStueck();
     public void setStueck(Integer stueck);

     public String getDokumentennummerEinzelteil();
     public void setDokumentennummerEinzelteil(String dokumentennummerEinzelteil);

     public String getEinheit();
     public void setEinheit(String einheit);

     public String getSachNr();
     public void setSachNr(String sachNr);

     public String getKurzbezeichnungStueckliste();
     public void setKurzbezeichnungStueckliste(String kurzbezeichnungStueckliste);

     public String getWerkstoff();
     public void setWerkstoff(String werkstoff);

     public String getBemerkung();
     public void setBemerkung(String bemerkung);

     public Beschaffungstyp getBeschaffungstypEnum();
     public void setBeschaffungstypEnum(Beschaffungstyp beschaffungstypEnum);

     public boolean getIsStuecklistenimportEinzelteil();
     public void setIsStuecklistenimportEinzelteil(boolean value);

 	/**
 	 * Names are editable for every type except manufacturing steps, including a null type, unless
 	 * the element came from a parts-list import.
 	 */
 	default public boolean isNameEditable() {
 		if(!WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum()) && !getIsStuecklistenimportEinzelteil()){
 			return true;
 		}
 		else{
 			return false;
 		}

 	}

 	public int getLevelForPlanung();

	void setLevelForPlanung(int level);

	IWerkzeugProjektelement duplicate(DataServer dataServer);

	/**
	 * Repeats " > " once per planning level above 1, so level 3 gives " >  > ". Levels of 1 or
	 * less give an empty string.
	 */
	public default String getEinrueckungForPlanung(){
		String einrueckung = "";
		for(int level = 1;level<getLevelForPlanung();level ++){
			einrueckung += " > ";
		}
		return einrueckung;
	}

	Company getLieferant();
	void setLieferant(Company lieferant);
}
