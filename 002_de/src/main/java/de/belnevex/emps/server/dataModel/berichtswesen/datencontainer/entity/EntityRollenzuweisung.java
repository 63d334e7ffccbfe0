/*
 * A JPA entity that stores a role assignment as nullable numeric ids: the assigned person, a
 * company role, and ids for a person, team, order node, project, work package and group node. None
 * of these ids is mapped as a relationship, so the mapping enforces no link to other tables and
 * lookups happen by id value.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name="ROLE_ASSIGNMENT")
public class EntityRollenzuweisung implements EntityInterface
{
    private static final long serialVersionUID = -5517353699207010149L;

    /**
     * Unlike the reference ids, this one is primitive and generated on persist; it reads 0 on a
     * new instance.
     */
    @Id
    @GeneratedValue
    private long id;

    /**
     * All reference ids are Long wrappers, so an unset reference is stored as SQL NULL rather than
     * 0.
     */
    private Long assigned_person_id;

    private Long company_role_id;

    private Long person_id;

    private Long team_id;

    private Long order_node_id;

    private Long project_id;

    private Long work_package_id;

    private Long group_node_id;

    public EntityRollenzuweisung(){}

    @Override
    public long getId() {
        return id;
    }

    /**
     * Unlike the neighbouring entities, this class exposes the generated id for writing, so
     * callers can put any value there; otherwise Hibernate assigns it when the row is first
     * persisted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Long getAssigned_person_id() {
        return assigned_person_id;
    }

    public void setAssigned_person_id(Long assigned_person_id) {
        this.assigned_person_id = assigned_person_id;
    }

    public Long getCompany_role_id() {
        return company_role_id;
    }

    public void setCompany_role_id(Long company_role_id) {
        this.company_role_id = company_role_id;
    }

    public Long getPerson_id() {
        return person_id;
    }

    public void setPerson_id(Long person_id) {
        this.person_id = person_id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public Long getOrder_node_id() {
        return order_node_id;
    }

    public void setOrder_node_id(Long order_node_id) {
        this.order_node_id = order_node_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getWork_package_id() {
        return work_package_id;
    }

    public void setWork_package_id(Long work_package_id) {
        this.work_package_id = work_package_id;
    }

    public Long getGroup_node_id() {
        return group_node_id;
    }

    public void setGroup_node_id(Long group_node_id) {
        this.group_node_id = group_node_id;
    }
}
