package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;

import java.io.Serializable;
import java.util.Objects;

/**
 * A skill requirement of a staff assignment for the client: the skill and the required rating as
 * ids, and the id of the stored requirement (null for one not stored yet). Equal when id, skill
 * and rating are.
 */
public class PersonaleinsatzQualifikationsAnforderungSerializable implements Serializable {

	private static final long serialVersionUID = -6480617325306741123L;

	private final Long id;
	/**
	 * A primitive, because a requirement always has a skill. The rating is optional.
	 */
	private final long skillId;
	private final Long ratingId;

	public PersonaleinsatzQualifikationsAnforderungSerializable(PersonaleinsatzQualifikationsAnforderung anforderung) {
		this.id = anforderung.getId();
		this.skillId = anforderung.getSkill().getId();
		this.ratingId = anforderung.getRating() == null ? null : anforderung.getRating().getId();
	}

	/** A new requirement. */
	public PersonaleinsatzQualifikationsAnforderungSerializable(Skills skill, Rating rating) {
		this.id = null;
		this.skillId = skill.getId();
		this.ratingId = rating == null ? null : rating.getId();
	}

	/** The id of the stored requirement; null for one not stored yet. */
	public Long getId() {
		return id;
	}

	public Skills getSkill(DataServer dataServer) {
		// Only ids travel, so the skill and rating are looked up through the data server on the
		// side that reads them.
		return (Skills) dataServer.getObject(skillId);
	}

	public Rating getRating(DataServer dataServer) {
		return ratingId == null ? null : (Rating) dataServer.getObject(ratingId);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PersonaleinsatzQualifikationsAnforderungSerializable)) {
			return false;
		}
		PersonaleinsatzQualifikationsAnforderungSerializable other = (PersonaleinsatzQualifikationsAnforderungSerializable) obj;
		// Two requirements that are not stored yet have null ids. They are equal when skill and
		// rating match, so duplicates can be detected before saving.
		return Objects.equals(id, other.id) && skillId == other.skillId && Objects.equals(ratingId, other.ratingId);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals.
		return Objects.hash(id, skillId, ratingId);
	}
}
