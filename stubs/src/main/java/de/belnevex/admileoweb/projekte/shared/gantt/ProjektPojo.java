// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo (not available): the Gantt chart of a project: its tasks and links.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class ProjektPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private java.util.List<VorgangPojo> data = new java.util.ArrayList<>();
	private java.util.List<LinkPojo> links = new java.util.ArrayList<>();

	public java.util.List<VorgangPojo> getData() {
		return data;
	}

	public void setData(java.util.List<VorgangPojo> data) {
		this.data = data;
	}

	public java.util.List<LinkPojo> getLinks() {
		return links;
	}

	public void setLinks(java.util.List<LinkPojo> links) {
		this.links = links;
	}
}
