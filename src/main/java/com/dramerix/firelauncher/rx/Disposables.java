package com.dramerix.firelauncher.rx;

import io.a.b.c_2;

import java.util.Iterator;
import java.util.List;

public final class Disposables {

	/**
	 * 销毁Disposable
	 *
	 * @param disposables 需要销毁的Disposable对象
	 */
	public static void disposeAll(c_2... disposables) {
		for (int i = 0, length = disposables.length; i < length; i++) {
			c_2 disposable = disposables[i];
			// Null entries are skipped; a() runs only on entries whose b() returns false.
			if (disposable != null && !disposable.b()) {
				disposable.a();
			}
		}
	}

	/**
	 * 销毁Disposable
	 *
	 * @param disposables 需要销毁的Disposable对象
	 */
	public static void disposeAllList(List<c_2> disposables) {
		Iterator<c_2> iterator = disposables.iterator();
		while (iterator.hasNext()) {
			c_2 disposable = iterator.next();
			if (disposable != null && !disposable.b()) {
				disposable.a();
				// Only entries acted on are removed; nulls and skipped entries stay in the list,
				// which must support Iterator.remove.
				iterator.remove();
			}
		}
	}

}
