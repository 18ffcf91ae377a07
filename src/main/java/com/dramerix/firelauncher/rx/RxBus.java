package com.dramerix.firelauncher.rx;

import io.a.m;
import io.a.b.c_2;
import io.a.d.e;
import io.a.d.f;
import io.a.d.h;

/**
 * 事件发布、订阅
 */
public class RxBus {

	private static RxBus instance;

	private io.a.i.b_2<Object> subject;

	{
		subject = io.a.i.b_2.a();
	}

	/**
	 * The shared bus is created lazily on the first call.
	 */
	public static RxBus getInstance() {
		if (instance == null) {
			instance = new RxBus();
		}
		return instance;
	}

	/**
	 * A subscriber receives only events whose runtime class equals the given type.
	 */
	public final <T> c_2 subscribe(Class<T> type, e<T> onNext) {
		return observeType(type).a(onNext);
	}

	private <T> m observeType(final Class<T> type) {
		return subject.a(new h() {

			@Override
			public final boolean test(Object o) {
				return isInstanceOf(type, o);
			}

		}).c(new f() {

			@Override
			public final Object apply(Object o) {
				return identity(o);
			}

		});
	}

	private static boolean isInstanceOf(Class type, Object obj) {
		// Exact class match only, so instances of a subclass never reach subscribers of the parent
		// type.
		return obj.getClass().equals(type);
	}

	public final void publish(Object object) {
		subject.a_(object);
	}

	private static Object identity(Object instance) {
		return instance;
	}

}
