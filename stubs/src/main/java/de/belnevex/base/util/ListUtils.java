// Replacement for the maker's utility library class de.belnevex.base.util.ListUtils (not available): list set-operations.
package de.belnevex.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ListUtils {

	private ListUtils() {
	}

	/** the elements of a that are not in b, in the order of a */
	public static <T> List<T> AohneB(Collection<? extends T> a, Collection<?> b) {
		Set<?> without = new HashSet<>(b);
		List<T> ret = new ArrayList<>();
		for (T t : a) {
			if (!without.contains(t)) {
				ret.add(t);
			}
		}
		return ret;
	}

	/** the elements of a that are also in b, in the order of a */
	public static <T> List<T> schnittMenge(Collection<T> a, Collection<?> b) {
		Set<?> in = new HashSet<>(b);
		List<T> ret = new ArrayList<>();
		for (T t : a) {
			if (in.contains(t)) {
				ret.add(t);
			}
		}
		return ret;
	}

	/** the results of the futures, waiting for each */
	public static <T> List<T> fromFutureList(List<Future<T>> futures) throws InterruptedException, ExecutionException {
		List<T> ret = new ArrayList<>(futures.size());
		for (Future<T> f : futures) {
			ret.add(f.get());
		}
		return ret;
	}
}
