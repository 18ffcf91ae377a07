/*
 * Process-wide event bus over one PublishSubject. publish and its aliases post and send push any
 * object into the subject, and subscribe or observe return a stream filtered to one class.
 * Subscribers see only events published after they subscribe.
 */
package com.dramerix.firelauncher.rx;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

/**
 * 事件发布、订阅
 */
public class RxBus {

	private static RxBus instance;

	private PublishSubject<Object> subject;

	{
		subject = PublishSubject.create();
	}

	/**
	 * Creates the shared instance lazily on the first call; get and getDefault return the same
	 * instance.
	 */
	public static RxBus getInstance() {
		if (instance == null) {
			instance = new RxBus();
		}
		return instance;
	}

	public final <T> Disposable subscribe(Class<T> type, Consumer<T> onNext) {
		return observeType(type).subscribe(onNext);
	}

	private <T> Observable observeType(final Class<T> type) {
		return subject.filter(new Predicate() {

			@Override
			public final boolean test(Object o) {
				return isInstanceOf(type, o);
			}

		}).map(new Function() {

			@Override
			public final Object apply(Object o) {
				return identity(o);
			}

		});
	}

	/**
	 * Compares exact classes, so an instance of a subclass does not reach a subscriber registered
	 * for its superclass.
	 */
	private static boolean isInstanceOf(Class type, Object obj) {
		return obj.getClass().equals(type);
	}

	public final void publish(Object object) {
		subject.onNext(object);
	}

	private static Object identity(Object instance) {
		return instance;
	}

	public static RxBus get() {
		return getInstance();
	}

	public static RxBus getDefault() {
		return getInstance();
	}

	public final <T> Disposable observe(Class<T> type, Consumer<T> onNext) {
		return subscribe(type, onNext);
	}

	public final void post(Object object) {
		publish(object);
	}

	public final void send(Object object) {
		publish(object);
	}

}
