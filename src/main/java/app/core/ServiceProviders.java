/*
 * Finds implementations of a service type and orders them by priority. On Android the supplied
 * class list is instantiated directly. Elsewhere ServiceLoader is used, first with the given class
 * loader and, if that finds nothing, with the default one. Providers that the PriorityProvider
 * reports as unavailable are dropped. The rest are sorted highest priority first into an
 * unmodifiable list, and firstProvider returns its head, or null when the list is empty.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

final class ServiceProviders
{
    public static <T> T firstProvider(Class<T> klass, Iterable<Class<?>> iterable, ClassLoader classLoader, PriorityProvider<T> priorityProvider) {
        List<T> providers = loadProviders(klass, iterable, classLoader, priorityProvider);
        T providerInstance = null;
        if (!providers.isEmpty()) {
            providerInstance = providers.get(0);
        }
        return providerInstance;
    }
    
    public static <T> List<T> loadProviders(Class<T> serviceClass, Iterable<Class<?>> iterable, ClassLoader classLoader, PriorityProvider<T> priorityProvider) {
        Iterable<? extends T> allProviders = isAndroidRuntime(classLoader) ? instantiateAll(serviceClass, iterable) : loadServices(serviceClass, classLoader);
        ArrayList<T> providers = new ArrayList<T>();
        for (T provider : allProviders) {
            if (!priorityProvider.isAvailable(provider)) {
                continue;
            }
            providers.add(provider);
        }
        // Reversing the comparator puts larger priorities first and, on ties, class names in
        // descending order. For example, priorities 5, 9, 5 for classes B, C, A give the order C,
        // B, A.
        Collections.sort(providers, Collections.reverseOrder(new Comparator<T>() {
            public int compare(T object1, T object2) {
                int difference = priorityProvider.getPriority(object1) - priorityProvider.getPriority(object2);
                if (difference != 0) {
                    return difference;
                }
                return object1.getClass().getName().compareTo(object2.getClass().getName());
            }
        }));
        return Collections.unmodifiableList(providers);
    }
    
    static boolean isAndroidRuntime(ClassLoader classLoader) {
        try {
            // Looks the class up without initializing it; any failure to find it is taken to mean
            // the runtime is not Android.
            Class.forName("android.app.Application", false, classLoader);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> Iterable<T> loadServices(Class<T> klass, ClassLoader classLoader) {
        Iterable<T> services = ServiceLoader.load(klass, classLoader);
        // Calling hasNext makes the first loader actually search for a provider before the
        // fallback is decided.
        return services.iterator().hasNext() ? services : ServiceLoader.load(klass);
    }

    static <T> Iterable<T> instantiateAll(Class<T> serviceClass, Iterable<Class<?>> iterable) {
        ArrayList<T> providers = new ArrayList<T>();
        for (Class<?> klass : iterable) {
            providers.add(instantiate(serviceClass, klass));
        }
        return providers;
    }
    
    static <T> T instantiate(final Class<T> serviceClass, final Class<?> providerClass) {
        try {
            // Requires a public no-argument constructor. A class that is not a subtype of the
            // service fails in asSubclass and is reported the same way.
            return providerClass.asSubclass(serviceClass).getConstructor().newInstance();
        }
        catch (Throwable e) {
            throw new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s", providerClass.getName(), e), e);
        }
    }
    
    public interface PriorityProvider<T>
    {
        boolean isAvailable(T provider);
        
        int getPriority(T provider);
    }
}
