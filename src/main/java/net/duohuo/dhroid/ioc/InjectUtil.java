package net.duohuo.dhroid.ioc;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectView;

import java.lang.reflect.Field;

/**
 * Fills the annotated fields of an Activity or support Fragment, its superclasses' fields too:
 * {@link InjectView} with the view of that id (left as is while the view is not there yet) and
 * {@link Inject} with the object IocContainer gives for the field's type.
 */
public class InjectUtil {

	public static void inject(Object target) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				InjectView injectView = field.getAnnotation(InjectView.class);
				if (injectView != null) {
					View view = findView(target, injectView.id());
					if (view != null) {
						set(field, target, view);
					}
				} else if (field.isAnnotationPresent(Inject.class)) {
					set(field, target, IocContainer.getShare().get(field.getType()));
				}
			}
		}
	}

	/** Looks in the fragment's view, then in its activity, or in the activity itself. */
	private static View findView(Object target, int id) {
		Activity activity = null;
		View view = null;
		if (target instanceof Fragment) {
			Fragment fragment = (Fragment) target;
			if (fragment.getView() != null) {
				view = fragment.getView().findViewById(id);
			}
			activity = fragment.getActivity();
		} else if (target instanceof Activity) {
			activity = (Activity) target;
		}
		if (view == null && activity != null) {
			view = activity.findViewById(id);
		}
		return view;
	}

	private static void set(Field field, Object target, Object value) {
		field.setAccessible(true);
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
