// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo (not available): a dependency between two tasks of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class LinkPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long source;
	private Long target;
	private String type;
	private Integer lag;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSource() {
		return source;
	}

	public void setSource(Long source) {
		this.source = source;
	}

	public Long getTarget() {
		return target;
	}

	public void setTarget(Long target) {
		this.target = target;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getLag() {
		return lag;
	}

	public void setLag(Integer lag) {
		this.lag = lag;
	}
}
