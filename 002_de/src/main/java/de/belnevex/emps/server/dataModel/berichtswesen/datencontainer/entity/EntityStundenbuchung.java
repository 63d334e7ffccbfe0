/*
 * A JPA entity for one HOUR_BOOKING row: a person id, a resource id, a booking date, a
 * description, a free-text arbeitspaketZuordnung, project and root project ids, an activity name,
 * a task id and an Integer duration. Several accessors differ from their fields: setDate fills
 * datum from a DateUtil, and getProject, setProject, getRootProject and setRootProject cover
 * project_id and root_project_id.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name="HOUR_BOOKING")
public class EntityStundenbuchung implements EntityInterface
{
    private static final long serialVersionUID = 1381927181261403797L;

    @Id
    @GeneratedValue
    private long id;

    private Long person;

    /**
     * Declared as a Long, but the setter uses a primitive long.
     */
    private Long ressource_id;

    /**
     * Only the calendar date is stored, so the time of day carried by the DateUtil passed to
     * setDate is lost on save.
     */
    @Temporal(TemporalType.DATE)
    private Date datum;//buchungszeit als dateUtil

    @Type(type="text")
    private String description;//kommentar

    @Type(type="text")
    private String arbeitspaketZuordnung;

    private Long project_id;

    @Type(type="text")
    private String activity_name;

    private Long root_project_id;

    private Integer duration;

    private Long task_id;

    /**
     * Leerkonstruktor für Hibernate Mapping
     */
    public EntityStundenbuchung()
    {

    }

    @Override
    public long getId() {
        return id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    /**
     * Returns null when no resource is set, for example on a row loaded from a null column.
     */
    public Long getRessource_id() {
        return ressource_id;
    }

    /**
     * The argument is autoboxed into the Long field, so this setter can never put null back; a
     * caller that passes a null Long gets a NullPointerException from unboxing before the call
     * runs.
     */
    public void setRessource_id(long ressource_id) {
        this.ressource_id = ressource_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getArbeitspaketZuordnung() {
        return arbeitspaketZuordnung;
    }

    public void setArbeitspaketZuordnung(String arbeitspaketZuordnung) {
        this.arbeitspaketZuordnung = arbeitspaketZuordnung;
    }

    public Long getPerson() {
        return person;
    }

    public Date getDatum() {
        return datum;
    }

    public String getDescription() {
        return description;
    }

    public void setPerson(Long id) {
        this.person = id;
    }

    /**
     * Assigning a DateUtil to the Date field compiles because DateUtil is a Date subtype; the
     * reference itself is stored, so later changes to that object also change this booking's date.
     */
    public void setDate(DateUtil buchungszeit) {
        this.datum = buchungszeit;
    }

    public void setDescription(String kommentar) {
        this.description = kommentar;
    }

    public Long getProject() {
        return project_id;
    }

    public void setProject(Long project_id) {
        this.project_id = project_id;
    }

    public Long getRootProject() {
        return root_project_id;
    }

    public void setRootProject(Long root_project_id) {
        this.root_project_id = root_project_id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
