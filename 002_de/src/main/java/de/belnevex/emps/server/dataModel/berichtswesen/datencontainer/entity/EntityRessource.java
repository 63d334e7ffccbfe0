/*
 * A JPA entity for one RESOURCE row: a name and number, the numeric ids of parent_work_package,
 * parent_liefer_und_leistungsart, person and team, a start and end date, a status, and plan,
 * progress and flag values. Every reference is a bare Long column with no relationship mapping, so
 * joins to other tables happen by id value in queries. Every wrapper-typed field may be null.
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

@Entity(name="RESOURCE")
public class EntityRessource implements EntityInterface
{
    private static final long serialVersionUID = -862322448818120309L;

    /**
     * The id is primitive and generated on persist, so a new instance reports 0 from getId until
     * it has been saved.
     */
    @Id
    @GeneratedValue
    private long id;

    /**
     * Hibernate's text type maps these strings to long-text columns rather than length-limited
     * varchars.
     */
    @Type(type="text")
    private String name;

    @Type(type="text")
    private String number;

    private Long parent_work_package;

    private Long parent_liefer_und_leistungsart;

    private Long person;

    private Long team;

    /**
     * TemporalType.DATE stores only the calendar date, so any time of day on the given Date is
     * lost when the row is saved.
     */
    @Temporal(TemporalType.DATE)
    private Date start_date;

    @Temporal(TemporalType.DATE)
    private Date end_date;

    @Type(type="text")
    private String status;

    /**
     * The plan and progress figures are stored as given; nothing here computes still_to_accomplish
     * or degree_of_completion from the others, so callers must keep them consistent.
     */
    private Double initial_plan;

    private Double current_plan;

    private Double accomplished;

    private Double still_to_accomplish;

    private Double degree_of_completion;

    /**
     * These flags are Boolean rather than boolean, so isNo_plan and isOverbooked can return null,
     * and using that result directly in an if statement then throws NullPointerException on
     * unboxing.
     */
    private Boolean no_plan;

    private Boolean overbooked;

    @Type(type="text")
    private String activity_name;

    public EntityRessource(){}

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

    public Long getParent_work_package() {
        return parent_work_package;
    }

    public void setParent_work_package(Long parent_work_package) {
        this.parent_work_package = parent_work_package;
    }

    public Long getParent_liefer_und_leistungsart() {
        return parent_liefer_und_leistungsart;
    }

    public void setParent_liefer_und_leistungsart(
            Long parent_liefer_und_leistungsart) {
        this.parent_liefer_und_leistungsart = parent_liefer_und_leistungsart;
    }

    public Long getPerson() {
        return person;
    }

    public void setPerson(Long person) {
        this.person = person;
    }

    public Long getTeam() {
        return team;
    }

    public void setTeam(Long team) {
        this.team = team;
    }

    public Date getStart_date() {
        return start_date;
    }

    /**
     * The setter keeps the caller's Date object rather than a copy, so changing that object later
     * also changes this entity's start date; the same holds for end_date.
     */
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

    public Boolean isNo_plan() {
        return no_plan;
    }

    public void setNo_plan(Boolean no_plan) {
        this.no_plan = no_plan;
    }

    public Boolean isOverbooked() {
        return overbooked;
    }

    public void setOverbooked(Boolean overbooked) {
        this.overbooked = overbooked;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }
}
