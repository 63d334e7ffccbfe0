/*
 * Builds a table model of one person's skill valuations, one row per valuation. The leading
 * columns are the enforcement date and valid-from date, followed by the employee and superior
 * agreement columns unless keineZustimmungNoetig is set, then one column per skill the person
 * holds. makeSpalten builds those skill columns and the allPersonellSkills list in the same order,
 * and getValueAt relies on that order to map a column to a skill. setSkillsValuation swaps person
 * and list and rebuilds the columns; deleting a valuation of the shown person removes it from the
 * list and refreshes the table.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.SkillsValuation;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TableModelBewerteteSkills extends JxTableModel<SkillsValuation> implements EMPSObjectListener {
    
    private Person person;
    private List<SkillsValuation> list;
    private final ISprachen sprache;
	private final boolean keineZustimmungNoetig;


    
    public TableModelBewerteteSkills( Person person, List<SkillsValuation> li, LauncherInterface lau, boolean keineZustimmungNoetig) {
        super(lau.getTranslator());
        this.keineZustimmungNoetig = keineZustimmungNoetig;
        this.sprache = lau.getLoginPerson().getSprache();
        this.person = person;  
        if ( person != null ) {
            person.addEMPSObjectListener(this);
        }
        this.list = li;
        this.dict = lau.getTranslator();
        makeSpalten();
    }  
    
    /**
     * 
     * @return List<Skillsvaluation> Liste, die die anzuzeigenden Objekte enthält.
     */
    public List<SkillsValuation> getData() {        
        return this.list;
    }

    public Object getValueAt(int row, int col) {
    	
    	// With an empty list every cell is null.
    	if (list.size() < 1) {
            return null;
        }
        
        SkillsValuation av = list.get( row );        
        
        if ( col == 0) {
        	return av.getEnforce();
        } else if ( col == 1 ) {
            return av.getValid();
        } else if ( col == 2 && !keineZustimmungNoetig) {
            // An agreement cell is a two-element list: the agreement date, then the agreement
            // value.
            List vector = new ArrayList();
            vector.add( av.getPersonDate() );
            vector.add( av.getAgreementPerson() );
            return vector;
        } else if ( col == 3 && !keineZustimmungNoetig ) {
            List vector = new ArrayList();
            vector.add( av.getBossDate() );
            vector.add( av.getAgreementBoss() );
            return vector;
        } else if ( col > 3 || (keineZustimmungNoetig && col  > 1)) {	//Skill-Spalten
            Skills columnSkill = null;
            if(!keineZustimmungNoetig)		//mit Spalten Zustimmung Mitarbeiter/Vorgesetzter (2 Spalten mehr)
            	columnSkill = allPersonellSkills.get( col-4 );
            else
            	columnSkill = allPersonellSkills.get( col-2);
            
            for (XSkillsPersonRating element : av.getXSkillsPersonRating()) {
                if ( columnSkill.equals(element.getSkills()) && element.getRating() != null ) {
                    // Only a rating value above zero shows its name; zero, negative, a null rating
                    // or no rating for this skill all show "--".
                    if ( element.getRating().getVal() > 0 ) {
                        return element.getRating().getName();
                    } 
                    return "--";
                }
            }
        }
        return "--";
    }
    
        
    public void makeSpalten() {
        // Without a list the existing columns are left unchanged.
        if ( list == null ) return;
        removeAllSpalten();  
        
        addSpalte(dict.translate("Durchgeführt am"), dict.translate("Durchgeführt am"), Date.class);
        addSpalte(dict.translate("Gültig ab"), dict.translate("Gültig ab"), Date.class);
        if(!keineZustimmungNoetig) {
        	addSpalte(dict.translate("Zustimmung Mitarbeiter"), dict.translate("Zustimmung des Mitarbeiters"), ArrayList.class);
        	addSpalte(dict.translate("Zustimmung Vorgesetzter"), dict.translate("Zustimmung des Vorgesetzten"), ArrayList.class);
        }
            
        
        // Cleared and refilled alongside the skill columns, so the skill index equals the column
        // index minus the fixed column count.
        allPersonellSkills.clear();
        
        if(person != null) {
	        for (final Iterator<XSkillsPerson> iter = person.getSkills().iterator(); iter.hasNext();) {
	            final Skills element = iter.next().getSkills();
	            allPersonellSkills.add(element);
	            String name = element.getName();
	            // The tooltip shows the parent skill's name in bold above the skill's own name.
	            String tooltip = "<html><b>"+element.getParent().getName()+"</b><br>"+element.getName()+"</html>";
	            addSpalte(name, tooltip, String.class);
	        }
        }
        
    }
    
    private final List<Skills> allPersonellSkills = new ArrayList<Skills>();
    
    public void setSkillsValuation(Person thePerson, List<SkillsValuation> skillsvaluation ) {
        this.person = thePerson;      
        
        if ( this.person != null ) {
            // Removing before adding keeps exactly one registration on the new person.
            this.person.removeEMPSObjectListener(this);
            this.person.addEMPSObjectListener(this);
        }
        this.list = skillsvaluation;
        makeSpalten();
        fireTableDataChanged();
    }
    
    /**
     * Cells are computed in getValueAt directly, so this hook is not consulted for them.
     */
    protected Object getValue( SkillsValuation obj, int col ){
        return null;
    }

    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {	
    }

    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
    }
    
    public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
        if ( theObject instanceof SkillsValuation ) {
            SkillsValuation skillsValuation = (SkillsValuation) theObject;
            // getData returns the list given by the caller without copying, so the removal also
            // changes that caller's list.
            if ( skillsValuation.getPerson().equals(person) )  {
                getData().remove(skillsValuation);
                fireTableDataChanged();
            }
        } 
    }
}
