/*
 * Helpers that dispose RxJava Disposables in bulk. The dispose overloads and the List form of
 * disposeAll only forward to disposeAll(array) or disposeAllList.
 */
package com.dramerix.firelauncher.rx;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

public final class Disposables {

	/**
	 * 销毁Disposable
	 *
	 * @param disposables 需要销毁的Disposable对象
	 */
	public static void disposeAll(Disposable... disposables) {
		for (int i = 0, length = disposables.length; i < length; i++) {
			Disposable disposable = disposables[i];
			// Null entries are skipped; dispose() runs only on entries whose isDisposed() returns false.
			if (disposable != null && !disposable.isDisposed()) {
				disposable.dispose();
			}
		}
	}

	/**
	 * 销毁Disposable
	 *
	 * @param disposables 需要销毁的Disposable对象
	 */
	public static void disposeAllList(List<Disposable> disposables) {
		// An explicit Iterator lets entries be removed during the loop. Only entries disposed here
		// are removed; null or already disposed entries stay in the list.
		Iterator<Disposable> iterator = disposables.iterator();
		while (iterator.hasNext()) {
			Disposable disposable = iterator.next();
			if (disposable != null && !disposable.isDisposed()) {
				disposable.dispose();
				iterator.remove();
			}
		}
	}

	public static void dispose(Disposable... disposables) {
		disposeAll(disposables);
	}

	public static void dispose(List<Disposable> disposables) {
		disposeAllList(disposables);
	}

	public static void disposeAll(List<Disposable> disposables) {
		disposeAllList(disposables);
	}

}
