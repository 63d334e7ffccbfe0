package de.belnevex.emps.server.base;

import de.belnevex.emps.server.base.dependencies.Dependency;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Data of objects as the object store delivers it: the values of each object (in the key order of
 * its type, the type name last), and what is sent along with them (objects, attributes and
 * dependencies loaded in one go).
 */
public class ObjectData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw lists, because each inner list mixes value types, with the type name last.
	 */
	private final List<List> objectData;
	private final Map<Long, List> inlineObjectData;
	private final List<Map<String, ? extends Object>> inlineAttributes;
	private final Map<Long, Map<String, ? extends Object>> inlineObjectInlineAttributes;
	private final Map<Long, Collection<Dependency>> dependencies;

	/**
	 * Nothing is copied or checked. inlineAttributes must match objectData in length and order:
	 * index i of one describes index i of the other.
	 */
	public ObjectData(List<List> objectData, Map<Long, List> inlineObjectData, List<Map<String, ? extends Object>> inlineAttributes,
			Map<Long, Map<String, ? extends Object>> inlineObjectInlineAttributes, Map<Long, Collection<Dependency>> dependencies) {
		this.objectData = objectData;
		this.inlineObjectData = inlineObjectData;
		this.inlineAttributes = inlineAttributes;
		this.inlineObjectInlineAttributes = inlineObjectInlineAttributes;
		this.dependencies = dependencies;
	}

	/**
	 * One list of values per object.
	 */
	public List<List> getObjectData() {
		return objectData;
	}

	/**
	 * Values of further objects sent along, by the id of the object they belong to.
	 */
	public Map<Long, List> getInlineObjectData() {
		return inlineObjectData;
	}

	/**
	 * Extra attributes of each object, in the order of {@link #getObjectData()}.
	 */
	public List<Map<String, ? extends Object>> getInlineAttributes() {
		return inlineAttributes;
	}

	/**
	 * Extra attributes of the objects sent along, by their id.
	 */
	public Map<Long, Map<String, ? extends Object>> getInlineObjectInlineAttributes() {
		return inlineObjectInlineAttributes;
	}

	/**
	 * Dependencies of the objects, by their id.
	 */
	public Map<Long, Collection<Dependency>> getDependencies() {
		return dependencies;
	}
}
