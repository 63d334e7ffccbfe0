/*
 * Maps the TIME_BOOKING entity as a flat bean. It holds a person id, a time of day, texts about
 * the booking type and activity, a group of Boolean flags and six Double figures. Hibernate fills
 * the fields directly because @Id is on a field, so the getters and setters serve other code only.
 * They enforce no relation between the figures. Every value except the generated id can be null,
 * since all other fields use wrapper, String or Date types.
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

@Entity(name = "TIME_BOOKING")
public class EntityZeitbuchung implements EntityInterface {

  private static final long serialVersionUID = 6613940036860597771L;
  /**
   * Hibernate generates this key on first persist, and no setter exists; an unsaved instance
   * reports 0.
   */
  @Id
  @GeneratedValue
  private long id;
  private Long person;
  /**
   * Boolean wrappers give three states, so null is distinct from false for this and the other
   * flags.
   */
  private Boolean verified;
  private Boolean manually;
  @Type(type = "text")
  private String booking_type_name;
  @Type(type = "text")
  private String booking_type_description;
  /**
   * TemporalType.TIME stores only the time of day, so the date part of the Date is lost on a round
   * trip. No field of this row holds a calendar day.
   */
  @Temporal(TemporalType.TIME)
  private Date time;
  private Boolean ignore_breaks;
  private Boolean set_by_field_work_manager;
  private Boolean from_external_system;
  /**
   * Plain Long id with no mapped association; the referenced row is neither loaded nor checked.
   */
  private Long terminal;
  @Type(type = "text")
  private String description;
  @Type(type = "text")
  private String activity_name;
  @Type(type = "text")
  private String activity_token;
  @Type(type = "text")
  private String activity_description;
  /**
   * Nullable Doubles with no unit fixed in this class. Adding them up needs a null check first,
   * because unboxing a null value throws NullPointerException.
   */
  private Double recorded_time;
  private Double credited_time;
  private Double target_time;
  /**
   * Stored exactly as set. It is not computed here from recorded_time, credited_time or
   * target_time, so changing those leaves it as it was.
   */
  private Double balance;
  private Double correction_booking;
  private Double time_of_absence;

  @Override
  public long getId() {
    return id;
  }

  public Long getPerson() {
    return person;
  }

  public void setPerson(Long person) {
    this.person = person;
  }

  /**
   * Returns the wrapper, so a null value throws NullPointerException when used directly in an if
   * or with the ! operator. The same holds for every other is-getter in this class.
   */
  public Boolean isVerified() {
    return verified;
  }

  public void setVerified(Boolean verified) {
    this.verified = verified;
  }

  public Boolean isManually() {
    return manually;
  }

  public void setManually(Boolean manually) {
    this.manually = manually;
  }

  public String getBooking_type_name() {
    return booking_type_name;
  }

  public void setBooking_type_name(String booking_type_name) {
    this.booking_type_name = booking_type_name;
  }

  public String getBooking_type_description() {
    return booking_type_description;
  }

  public void setBooking_type_description(String booking_type_description) {
    this.booking_type_description = booking_type_description;
  }

  public Date getTime() {
    return time;
  }

  public void setTime(Date time) {
    this.time = time;
  }

  public Boolean isIgnore_breaks() {
    return ignore_breaks;
  }

  public void setIgnore_breaks(Boolean ignore_breaks) {
    this.ignore_breaks = ignore_breaks;
  }

  public Boolean isSet_by_field_work_manager() {
    return set_by_field_work_manager;
  }

  public void setSet_by_field_work_manager(
    Boolean set_by_field_work_manager) {
    this.set_by_field_work_manager = set_by_field_work_manager;
  }

  public Boolean isFrom_external_system() {
    return from_external_system;
  }

  public void setFrom_external_system(Boolean from_external_system) {
    this.from_external_system = from_external_system;
  }

  public Long getTerminal() {
    return terminal;
  }

  /**
   * Keeps whatever Long is passed, including null, with no check that such a terminal record
   * exists.
   */
  public void setTerminal(Long terminal) {
    this.terminal = terminal;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getActivity_name() {
    return activity_name;
  }

  public void setActivity_name(String activity_name) {
    this.activity_name = activity_name;
  }

  public String getActivity_token() {
    return activity_token;
  }

  public void setActivity_token(String activity_token) {
    this.activity_token = activity_token;
  }

  public String getActivity_description() {
    return activity_description;
  }

  public void setActivity_description(String activity_description) {
    this.activity_description = activity_description;
  }

  public Double getRecorded_time() {
    return recorded_time;
  }

  public void setRecorded_time(Double recorded_time) {
    this.recorded_time = recorded_time;
  }

  public Double getCredited_time() {
    return credited_time;
  }

  public void setCredited_time(Double credited_time) {
    this.credited_time = credited_time;
  }

  public Double getTarget_time() {
    return target_time;
  }

  public void setTarget_time(Double target_time) {
    this.target_time = target_time;
  }

  public Double getBalance() {
    return balance;
  }

  public void setBalance(Double balance) {
    this.balance = balance;
  }

  public Double getCorrection_booking() {
    return correction_booking;
  }

  public void setCorrection_booking(Double correction_booking) {
    this.correction_booking = correction_booking;
  }

  public Double getTime_of_absence() {
    return time_of_absence;
  }

  public void setTime_of_absence(Double time_of_absence) {
    this.time_of_absence = time_of_absence;
  }

}
