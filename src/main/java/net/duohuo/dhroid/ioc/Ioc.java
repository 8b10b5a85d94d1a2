package net.duohuo.dhroid.ioc;

import android.app.Application;

/**
 * Entry point of the container: remembers the application and binds implementations to
 * interfaces, e.g. {@code Ioc.bind(Impl.class).to(Iface.class).scope(SCOPE_SINGLETON)}.
 */
public class Ioc {
	/** Context given to objects the container builds with a (Context) constructor. */
	static Application application;

	/** Starts a fresh container for this application. */
	public static void initApplication(Application app) {
		application = app;
		IocContainer.share = new IocContainer();
	}

	/** Starts a binding of the given implementation; complete it with to(...) and scope(...). */
	public static Instance bind(Class<?> impl) {
		return new Instance(impl);
	}
}
