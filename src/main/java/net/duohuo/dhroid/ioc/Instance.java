package net.duohuo.dhroid.ioc;

/**
 * A binding of an implementation class: builds its objects, one shared object or a new one per
 * lookup depending on the scope.
 */
public class Instance {

	public enum InstanceScope {
		/** One object for every lookup. */
		SCOPE_SINGLETON,
		/** A new object for each lookup. */
		SCOPE_PROTOTYPE
	}

	private final Class<?> type;
	private InstanceScope scope = InstanceScope.SCOPE_SINGLETON;
	private Object single;

	Instance(Class<?> type) {
		this.type = type;
	}

	/** Makes lookups of the interface give this implementation; a later binding replaces it. */
	public Instance to(Class<?> iface) {
		IocContainer.getShare().bindings.put(iface, this);
		return this;
	}

	public Instance scope(InstanceScope scope) {
		this.scope = scope;
		return this;
	}

	Object get() {
		if (scope == InstanceScope.SCOPE_PROTOTYPE) {
			return IocContainer.build(type);
		}
		if (single == null) {
			single = IocContainer.build(type);
		}
		return single;
	}
}
