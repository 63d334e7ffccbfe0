/*
 * Builds the task navigation tree in levels: a single AufgabenCls root, range nodes for blocks of
 * 1000 and then 100 task numbers, and the tasks themselves as leaves. The range bounds travel
 * inside each range node's String id via AufgabenBereichKey, so getChildren rebuilds them from the
 * key it receives. Each level queries the data server per range, keeps only non-empty ranges and
 * lists the highest numbers first.
 */
package de.belnevex.emps.server.admileoweb.produkte.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.model.shared.produkte.classes.aufgabe.AufgabeCls;
import de.belnevex.model.shared.produkte.classes.aufgaben.AufgabenCls;
import de.belnevex.model.shared.produkte.classes.aufgabenbereich.AufgabenbereichCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "produkte_AufgabeNavControllerDS")
public class AufgabenTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		return Optional.of(createKey(Domains.PRODUKTE, AufgabenCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		final List<ContentObjectKey> result = new ArrayList<>();

		if (contentObjectKey.isModelClass(AufgabenCls.class)) {
			return getAufgabenbereich1000(result);
		} else if (contentObjectKey.isModelClass(AufgabenbereichCls.class)) {
			final AufgabenBereichKey aufgabenBereichKey = new AufgabenBereichKey(contentObjectKey.getContentObjectId());
			final int von = aufgabenBereichKey.getVon();
			final int bis = aufgabenBereichKey.getBis();

			// Width picks the level: a thousand range such as 1001-2000 has bis - von = 999 and is
			// split further, while a hundred range such as 1101-1200 has 99 and lists its tasks.
			if (bis - von != 99) {
				return getAufgabenbereich100(result, von);
			}

			final List<PaamAufgabe> paamAufgabe = getDataServer().getPaamManagement().getPaamAufgabe(von, bis);

			// Tasks are placed in the reverse of their natural order.
			result.addAll(paamAufgabe.stream()
					.sorted(Collections.reverseOrder()).map(aufgabe -> createKey(aufgabe))
					.collect(Collectors.toList()));

			return result;
		}

		// Any other key, such as a single task, has no children.
		return result;
	}

	private List<ContentObjectKey> getAufgabenbereich100(final List<ContentObjectKey> result, final int von) {
		for (int i = 0; i < 10; i++) {
			// Splits the thousand range starting at von into ten hundred blocks; for von 1001 they
			// run from 1001-1100 to 1901-2000.
			final int tempVon = i * 100 + von;
			final int tempBis = tempVon + 99;
			final List<PaamAufgabe> paamAufgabe = getDataServer().getPaamManagement().getPaamAufgabe(tempVon, tempBis);
			if (!paamAufgabe.isEmpty()) {
				final AufgabenBereichKey innerKey = new AufgabenBereichKey(tempVon, tempBis);
				result.add(createKey(Domains.PRODUKTE, AufgabenbereichCls.class, innerKey.toString()));
			}
		}
		// Reversing puts the highest block first; getChildren always passes result in empty.
		Collections.reverse(result);
		return result;
	}

	private List<ContentObjectKey> getAufgabenbereich1000(final List<ContentObjectKey> result) {
		// Range count comes from the number of tasks, extended while tasks with higher numbers
		// remain; 2500 tasks numbered up to 2500 give 3 ranges, 1-1000 through 2001-3000.
		final int size = getDataServer().getPaamManagement().getPaamAufgabe().size() / 1000 + 1;
		// The loop runs past size while any task exists at or above the next range's start, so
		// numbers beyond the count still get their ranges.
		for (int i = 0; i < size
				|| !getDataServer().getPaamManagement().getPaamAufgabe(i * 1000 + 1, Integer.MAX_VALUE).isEmpty(); i++) {
			final int von = i * 1000 + 1;
			final int bis = (i + 1) * 1000;
			final List<PaamAufgabe> paamAufgabe = getDataServer().getPaamManagement().getPaamAufgabe(von, bis);
			if (!paamAufgabe.isEmpty()) {
				final AufgabenBereichKey aufgabenBereichKey = new AufgabenBereichKey(von, bis);
				result.add(createKey(Domains.PRODUKTE, AufgabenbereichCls.class, aufgabenBereichKey.toString()));
			}
		}
		Collections.reverse(result);
		return result;
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(AufgabenCls.class, AufgabenbereichCls.class, AufgabeCls.class);
	}

}
