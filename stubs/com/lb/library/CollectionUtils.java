package com.lb.library;

import java.util.*;

// Stand-in for the outside library's CollectionUtils, which no registry serves.
public class CollectionUtils {

	public interface Predicate<T> {
		boolean test(T t);
	}

	public static <T> void removeIf(List<T> list, Predicate<T> predicate) {
		for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
			if (predicate.test(it.next())) {
				it.remove();
			}
		}
	}
}
