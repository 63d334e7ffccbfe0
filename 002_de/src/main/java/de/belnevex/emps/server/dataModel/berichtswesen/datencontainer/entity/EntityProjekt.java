/*
 * Stores one project as the entity PROJECT: its identifiers, hierarchy links, dates and status
 * texts. It also holds plan and progress figures, costs and hours on an account basis and on a
 * project basis, the customer and contact persons, business-unit code and order data. The
 * hierarchy and the contacts are kept as Long ids instead of JPA relations, so moving from a
 * project to its parent or root needs a separate lookup by id. With field access from the @Id
 * placement, Hibernate fills the fields directly and the setters serve callers only. Every field
 * except the id is a wrapper or reference, so any value can be null.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Informationen zu Projekten
 * 
 *
 */
@Entity(name = "PROJECT")
public class EntityProjekt implements EntityInterface {

    private static final long serialVersionUID = 8662569737826368645L;

    /**
     * The id is generated on persist and reads 0 before that.
     */
    @Id
    @GeneratedValue
    private long id;
    
    /**
     * The name and the other text columns use Hibernate's text type, which maps to a long-text
     * column rather than a length-bounded varchar.
     */
    @Type(type = "text")
    private String name;
    
    /**
     * number and number_complete are separate columns. Nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    @Type(type = "text")
    private String number;

    @Type(type = "text")
    private String number_complete;

    /**
     * These are plain Long ids, not mapped associations, so JPA neither loads the referenced
     * project nor updates these values when that project changes or is removed.
     */
    private Long parent_project;
    
    private Long root_project;
    
    /**
     * Only the calendar day of the start and end dates is stored; any time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date start_date;
    
    @Temporal(TemporalType.DATE)
    private Date end_date;
    
    /**
     * status and project_status are two separate text columns with their own accessors, and
     * setting one leaves the other unchanged.
     */
    @Type(type = "text")
    private String status;
    
    /**
     * The plan and progress figures are stored as given. degree_of_completion is not computed from
     * accomplished and current_plan, so callers supply each value themselves.
     */
    private Double initial_plan;
    
    private Double current_plan;
    
    private Double accomplished;
    
    private Double still_to_accomplish;
    
    private Double degree_of_completion;
    
    /**
     * geschaeftsbereich, vkgruppe and filterkriterium1 are free text, and nothing here restricts
     * them to fixed values.
     */
    @Type(type = "text")
    private String geschaeftsbereich;
    
    @Type(type = "text")
    private String vkgruppe;
    
    @Type(type = "text")
    private String filterkriterium1;
    
    /**
     * The kontenbasiert and projektbasiert cost and hour figures are separate columns side by
     * side, each written only through its own setter.
     */
    private Double kosten_kontenbasiert;
    
    private Double plankosten_kontenbasiert;
    
    private Double planstunden_kontenbasiert;
    
    private Double kosten_projektbasiert;
    
    private Double plankosten_projektbasiert;
    
    private Double planstunden_projektbasiert;
    
    private Double kosten_82;
    
    @Type(type = "text")
    private String kunde_hauptauftrag;
    
    /**
     * The contact persons are nullable ids, and the getters return the raw id without resolving a
     * person.
     */
    private Long person_ansprechpartner_proj;
    
    private Long person_ansprechpartner_techn;
    
    private Long person_ansprechpartner_kaufm;
    
    @Type(type = "text")
    private String bucode;
    
    @Type(type = "text")
    private String bucode_description;
    
    @Type(type = "text")
    private String projekt_untertyp;
    
    @Type(type = "text")
    private String auftrags_typ;
    
    /**
     * The order value is a nullable Double, so an unknown value stays null rather than 0.
     */
    private Double auftragswert;
    
    /**
     * projekt_typ is reached through getProjektTyp and setProjektTyp, whose names lack the
     * underscore. The column still takes the field name, because mapping uses the fields.
     */
    @Type(type = "text")
    private String projekt_typ;
    
    @Type(type = "text")
    private String project_status;
    

    /**
     * JPA needs this no-argument constructor to instantiate rows; every field starts as null
     * except the id, which is 0.
     */
    public EntityProjekt() {
        //Keine Variablen zu initialisieren
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_complete() {
        return number_complete;
    }

    public void setNumber_complete(String number_complete) {
        this.number_complete = number_complete;
    }

    public Long getParent_project() {
        return parent_project;
    }

    public void setParent_project(Long parent_project) {
        this.parent_project = parent_project;
    }

    public Long getRoot_project() {
        return root_project;
    }

    public void setRoot_project(Long root_project) {
        this.root_project = root_project;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getInitial_plan() {
        return initial_plan;
    }

    public void setInitial_plan(Double initial_plan) {
        this.initial_plan = initial_plan;
    }

    public Double getCurrent_plan() {
        return current_plan;
    }

    public void setCurrent_plan(Double current_plan) {
        this.current_plan = current_plan;
    }

    public Double getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(Double accomplished) {
        this.accomplished = accomplished;
    }

    public Double getStill_to_accomplish() {
        return still_to_accomplish;
    }

    public void setStill_to_accomplish(Double still_to_accomplish) {
        this.still_to_accomplish = still_to_accomplish;
    }

    public Double getDegree_of_completion() {
        return degree_of_completion;
    }

    public void setDegree_of_completion(Double degree_of_completion) {
        this.degree_of_completion = degree_of_completion;
    }

    public void setGeschaeftsbereich(String geschaeftsbereich) {
		this.geschaeftsbereich = geschaeftsbereich;
	}

	public String getGeschaeftsbereich() {
		return geschaeftsbereich;
	}

	public void setVkgruppe(String vkgruppe) {
		this.vkgruppe = vkgruppe;
	}

	public String getVkgruppe() {
		return vkgruppe;
	}

	public void setFilterkriterium1(String filterkriterium1) {
		this.filterkriterium1 = filterkriterium1;
	}

	public String getFilterkriterium1() {
		return filterkriterium1;
	}

	/**
	 * Writes kosten_kontenbasiert. Because the accessor pair spells the word with a capital K,
	 * bean introspection derives the property name kosten_Kontenbasiert, which differs in case
	 * from the field name kosten_kontenbasiert.
	 */
	public void setKosten_Kontenbasiert(Double kosten_Kontenbasiert) {
		this.kosten_kontenbasiert = kosten_Kontenbasiert;
	}

	public Double getKosten_Kontenbasiert() {
		return kosten_kontenbasiert;
	}

	public void setPlankosten_kontenbasiert(Double plankosten_kontenbasiert) {
		this.plankosten_kontenbasiert = plankosten_kontenbasiert;
	}

	public Double getPlankosten_kontenbasiert() {
		return plankosten_kontenbasiert;
	}

	public void setPlanstunden_kontenbasiert(Double planstunden_kontenbasiert) {
		this.planstunden_kontenbasiert = planstunden_kontenbasiert;
	}

	public Double getPlanstunden_kontenbasiert() {
		return planstunden_kontenbasiert;
	}

	public void setKosten_projektbasiert(Double kosten_projektbasiert) {
		this.kosten_projektbasiert = kosten_projektbasiert;
	}

	public Double getKosten_projektbasiert() {
		return kosten_projektbasiert;
	}

	public void setPlankosten_projektbasiert(Double plankosten_projektbasiert) {
		this.plankosten_projektbasiert = plankosten_projektbasiert;
	}

	public Double getPlankosten_projektbasiert() {
		return plankosten_projektbasiert;
	}

	public void setPlanstunden_projektbasiert(Double planstunden_projektbasiert) {
		this.planstunden_projektbasiert = planstunden_projektbasiert;
	}

	public Double getPlanstunden_projektbasiert() {
		return planstunden_projektbasiert;
	}

	public Double getKosten_82() {
		return kosten_82;
	}

	public void setKosten_82(Double kosten_82) {
		this.kosten_82 = kosten_82;
	}

	
	public void setBucode(String bucode) {
		this.bucode = bucode;
	}

	public String getBucode() {
		return bucode;
	}

	public void setBucode_description(String bucode_description) {
		this.bucode_description = bucode_description;
	}

	public String getBucode_description() {
		return bucode_description;
	}

	public void setProjektTyp(String projekt_typ) {
		this.projekt_typ = projekt_typ;
	}

	public String getProjektTyp() {
		return projekt_typ;
	}

	public String getKunde_hauptauftrag() {
		return kunde_hauptauftrag;
	}

	public void setKunde_hauptauftrag(String kunde_hauptauftrag) {
		this.kunde_hauptauftrag = kunde_hauptauftrag;
	}

	public Long getPerson_ansprechpartner_proj() {
		return person_ansprechpartner_proj;
	}

	public void setPerson_ansprechpartner_proj(Long person_ansprechpartner_proj) {
		this.person_ansprechpartner_proj = person_ansprechpartner_proj;
	}

	public Long getPerson_ansprechpartner_techn() {
		return person_ansprechpartner_techn;
	}

	public void setPerson_ansprechpartner_techn(Long person_ansprechpartner_techn) {
		this.person_ansprechpartner_techn = person_ansprechpartner_techn;
	}

	public Long getPerson_ansprechpartner_kaufm() {
		return person_ansprechpartner_kaufm;
	}

	public void setPerson_ansprechpartner_kaufm(Long person_ansprechpartner_kaufm) {
		this.person_ansprechpartner_kaufm = person_ansprechpartner_kaufm;
	}

	public Double getAuftragswert() {
		return auftragswert;
	}

	public void setAuftragswert(Double auftragswert) {
		this.auftragswert = auftragswert;
	}
	
	public String getProjekt_untertyp() {
		return projekt_untertyp;
	}

	public void setProjekt_untertyp(String projekt_untertyp) {
		this.projekt_untertyp = projekt_untertyp;
	}
	
	public String getAuftrags_typ() {
		return auftrags_typ;
	}

	public void setAuftrags_typ(String auftrags_typ) {
		this.auftrags_typ = auftrags_typ;
	}

	public String getProject_status() {
		return project_status;
	}

	/**
	 * Stores into project_status, although the parameter is named projekt_status.
	 */
	public void setProject_status(String projekt_status) {
		this.project_status = projekt_status;
	}

}
