/*
 * Hands out the form and domain services: one shared instance per class, made on the first call.
 */
package kd.sihc.soefam.business.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {
	private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>(16);

	public static Object getService(Class<?> serviceClass) {
		return SERVICES.computeIfAbsent(serviceClass, clazz -> {
			try {
				return clazz.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		});
	}
}
