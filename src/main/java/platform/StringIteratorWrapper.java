/*
 * Serves the address list that MultiTypeWrapper's interface next method builds as a libbox
 * StringIterator.
 */
package platform;

import io.nekohasekai.libbox.StringIterator;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class StringIteratorWrapper implements StringIterator {
	public final Object delegate;

	public StringIteratorWrapper(Iterator iterator) {
		Intrinsics.checkNotNullParameter(iterator, "iterator");
		this.delegate = iterator;
	}

	@Override
	public boolean hasNext() {
		return ((Iterator) delegate).hasNext();
	}

	/**
	 * Serves the address list that the interface next method builds.
	 */
	@Override
	public String next() {
		return (String) ((Iterator) delegate).next();
	}
}
