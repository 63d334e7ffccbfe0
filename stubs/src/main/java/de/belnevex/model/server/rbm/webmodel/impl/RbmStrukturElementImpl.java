// Replacement for the maker's model library class de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturElementImpl (not available): a role structure element made of its keys.
package de.belnevex.model.server.rbm.webmodel.impl;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class RbmStrukturElementImpl implements RbmStrukturElement {

	public static final String KEY_SEPARATOR = "|";

	private final List<AdmileoKey> keys;

	/** Reads the keys back from a joined key. */
	public RbmStrukturElementImpl(AdmileoKeyFactory admileoKeyFactory, String joinedKey) {
		List<AdmileoKey> parsed = new ArrayList<>();
		for (String part : joinedKey.split(Pattern.quote(KEY_SEPARATOR))) {
			parsed.add(admileoKeyFactory.createAdmileoKey(part));
		}
		this.keys = Collections.unmodifiableList(parsed);
	}

	/** Keys that are null (narrower levels not set) are left out. */
	public RbmStrukturElementImpl(List<? extends AdmileoKey> keys) {
		List<AdmileoKey> present = new ArrayList<>();
		for (AdmileoKey key : keys) {
			if (key != null) {
				present.add(key);
			}
		}
		this.keys = Collections.unmodifiableList(present);
	}

	@Override
	public String getJoinedKey() {
		return keys.stream().map(AdmileoKey::getStringRepresentation).collect(Collectors.joining(KEY_SEPARATOR));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RbmStrukturElementImpl && keys.equals(((RbmStrukturElementImpl) obj).keys);
	}

	@Override
	public int hashCode() {
		return keys.hashCode();
	}

	@Override
	public String toString() {
		return getJoinedKey();
	}
}
