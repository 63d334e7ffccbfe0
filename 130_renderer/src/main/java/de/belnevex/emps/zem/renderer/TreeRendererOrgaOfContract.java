/*
 * Turns each tree node into a label text and an icon, picking the first instanceof branch that
 * matches the node's value. Companies and teams show their counts in brackets. A person shows its
 * name, and a suffix taken from its last work contract that depends on the working time model
 * passed through the setter. Every branch only fills the local name and icon. The shared tail then
 * sets the text and falls back to the folder icon when no icon was found.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.Node;
import de.belnevex.emps.base.ui.model.hilfsObjekte.SchichtElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.UrlaubstagElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenImportierte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeRendererOrgaOfContract extends EMPSTreeRender {
    private static final Logger log = LoggerFactory.getLogger(TreeRendererOrgaOfContract.class);
	private final MeisGraphic graphic;

	/**
	 * The model that person nodes are compared against. It stays null until setWorkingtimemodel is
	 * called, and then no model instance matches it.
	 */
	private Workingtimemodel workingtimemodel;

	public TreeRendererOrgaOfContract(LauncherInterface launcher, boolean showIDAfterName) {
		super(launcher);
		
		this.graphic = launcher.getGraphic(); 
		
	}

	public TreeRendererOrgaOfContract(LauncherInterface launcher)
	{
		this(launcher, true);
	}
	
	public void setWorkingtimemodel(Workingtimemodel workingtimemodel) {
		this.workingtimemodel = workingtimemodel;
	}
	
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,boolean leaf, int row, boolean hasFocus) {
        // Called first so the base renderer sets the selection and focus look before this method
        // overrides the text and icon.
        super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);

        String lname =null;
        Icon iicon=null;
        boolean sichtbar=true;
        boolean personvalid = true;
        boolean inTeamAktuell = true;
        // The branches are tested in order and the first match wins. For example, a value that is
        // both a Node and a later type is rendered as a Node.
        if(value instanceof Company) {
            Company company = (Company)value;
            lname=company.getName();
            if(company.getFormOfCompany() != null) {
            	lname = lname + " " + company.getFormOfCompany();
            }
            // With name "X", form "F", company count 2 and team count 5, the text becomes "X F [2
            // 5]".
            lname +=" ["+company.getCompanyCount()+" "+company.getTeamCount()+"]";
            // Icon keys are lowercased before the map lookup. A key with no entry gives null,
            // which the tail below replaces with the folder icon.
            iicon= MeisGraphic.getIcons().get(company.getIconkey().toLowerCase());
        }
        else if(value instanceof Person) {
            Person the = (Person) value;
            if(the.getNameaffix() != null)
            	lname = the.getSurname()+", "+the.getFirstname()+" "+the.getNameaffix();
            else
            	lname = the.getSurname()+", "+the.getFirstname();
            personvalid=true;
            if(the.getIconkey() !=null) {
                iicon= MeisGraphic.getIcons().get(the.getIconkey().toLowerCase());
            } else {
                iicon=graphic.getIconsForPerson().getPerson();
            }
            
            // Only the last work contract is read. With no contract, an error is logged and the
            // plain name is kept. With no model, "(hat keinen Arbeitszeitmodell)" is appended.
            // When the model is the same instance as the field, as tested by ==, its name is
            // appended. An equal but distinct instance gets no suffix.
            Workcontract workcontract = the.getLastWorkContract();
            if( workcontract == null) 
			{
            	log.error("Folgender Eintrag dürfte nicht erscheinen:\n\t{} (hat keinen Arbeitsvertrag)", lname);
            } 
            else if(workcontract.getWorkingtimemodel() == null) 
			{
            	lname += " (hat keinen Arbeitszeitmodell)";
            }
            else if(workcontract.getWorkingtimemodel() == workingtimemodel) 
			{
            	lname += " (hat das Arbeitszeitmodell " + workingtimemodel.getName() + ")";
            }
            
        }
        else if(value instanceof Team){
            Team the = (Team)value;
            lname="";
            if (the.getTeamKurzzeichen()!=null) {
                lname+=the.getTeamKurzzeichen()+" ";
            }
            
            // With short code "T1", name "N", team count 3 and person count 7, the text is "T1 N
            // [3 7]". Without a short code it starts directly with the name.
            lname+=the.getName()+" ["+the.getTeamCount()+" "+the.getPersonCount()+"]";
            iicon= MeisGraphic.getIcons().get(the.getIconkey().toLowerCase());
        }
        else if(value instanceof Node){
            Node node=(Node)value;
            lname=node.getName();
            // Only this branch and the person branch check their icon key for null before the
            // lookup.
            if(node.getIconKey()!=null) {
                iicon= MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
            }
        }
        else if(value instanceof Costcentre){
        	Costcentre node = (Costcentre) value;
            lname = node.getName();
            iicon = MeisGraphic.getIcons().get(node.getIconkey().toLowerCase());
        }
        else if(value instanceof A2Z)
        {
            A2Z node=(A2Z)value;
            lname=node.getName();
            iicon= MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }else if(value instanceof VirtuellerKnotenImportierte)
        {
        	VirtuellerKnotenImportierte node = (VirtuellerKnotenImportierte)value;
        	lname = node.getName();
        	iicon = MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }else if(value instanceof VirtuellerKnotenAustritte)
        {
        	VirtuellerKnotenAustritte node = (VirtuellerKnotenAustritte)value;
        	lname = node.getName();
        	iicon = MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if(value instanceof VirtuellerKnotenAustrittsJahr)
        {
        	VirtuellerKnotenAustrittsJahr node = (VirtuellerKnotenAustrittsJahr)value;
        	lname = node.getName();
        	// Year nodes under exits always use the folder icon and do not look up a key.
        	iicon = graphic.getIconsForAnything().getFolder();
        }
        else if(value instanceof VirtuellerKnotenPassive)
        {
        	VirtuellerKnotenPassive node = (VirtuellerKnotenPassive)value;
        	lname = node.getName();
        	iicon = MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }else if(value instanceof VirtuellerKnotenAbwesende)
        {
        	VirtuellerKnotenAbwesende node = (VirtuellerKnotenAbwesende)value;
        	lname = node.getName();
        	iicon = MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof Schichtplan)	{
        	Schichtplan node = (Schichtplan) value;
        	lname = node.getName();
        	iicon = graphic.getIconsForPerson().getSchichtplan();
        }
        else if (value instanceof SchichtElement)	{
        	SchichtElement node = (SchichtElement) value;
        	lname = node.getName();
        	iicon = graphic.getIconsForAnything().getFolder();
        }
        else if (value instanceof VirtuellerKnotenAbwesenheitsart)	{
        	VirtuellerKnotenAbwesenheitsart node = (VirtuellerKnotenAbwesenheitsart) value;
        	lname = node.getName();
        	iicon = graphic.getIconsForAnything().getFolder();
        }
        else if (value instanceof UrlaubstagElement) {
            UrlaubstagElement node = (UrlaubstagElement) value;
            lname = node.getName();
            iicon = graphic.getIconsForAnything().getFolder();
        }
        else if (value instanceof Urlaubsregelung) {
            Urlaubsregelung node = (Urlaubsregelung) value;
            lname = node.getName();
            iicon = graphic.getIconsForPerson().getHolidayQuery();
        }
        else{
            // Unknown types show toString followed by the class in parentheses, for example
            // "abc(class java.lang.String)", with the folder icon.
            lname=value.toString()+"("+value.getClass()+")";
            iicon= graphic.getIconsForAnything().getFolder();
        }

		setText(lname);
		if(!sichtbar) {
			setForeground(Color.BLUE);
		}
		if(!personvalid) {
			setEnabled(false);
		}
            
		if(!inTeamAktuell) {
			setEnabled(false);
		}
		// A null icon from any branch falls back to the folder icon, so the cell never keeps the
		// icon that the base renderer set.
		if (iicon!=null) {
		    setIcon(iicon);
		} else {
		    setIcon(graphic.getIconsForAnything().getFolder());
		}

        return this;
    }

}
