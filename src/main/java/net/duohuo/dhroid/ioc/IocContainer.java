package net.duohuo.dhroid.ioc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives objects by type: a bound interface gives its implementation by the binding's scope; any
 * other class gives one shared object, built with its (Context) or no-arg constructor.
 */
public class IocContainer {
	static IocContainer share = new IocContainer();

	final Map<Class<?>, Instance> bindings = new HashMap<Class<?>, Instance>();
	private final Map<Class<?>, Object> shared = new HashMap<Class<?>, Object>();

	public static IocContainer getShare() {
		return share;
	}

	public <T> T get(Class<T> type) {
		Instance instance = bindings.get(type);
		if (instance != null) {
			return type.cast(instance.get());
		}
		Object object = shared.get(type);
		if (object == null) {
			object = build(type);
			shared.put(type, object);
		}
		return type.cast(object);
	}

	/** Builds an object with its (Context) constructor, given the application, or its no-arg one. */
	static Object build(Class<?> type) {
		try {
			try {
				return type.getConstructor(Context.class).newInstance(Ioc.application);
			} catch (NoSuchMethodException e) {
				return type.getConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot build " + type.getName(), e);
		}
	}
}
