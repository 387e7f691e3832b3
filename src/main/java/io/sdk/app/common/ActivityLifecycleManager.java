/*
 * Lets callers follow the whole application's activity lifecycle through an adapter whose methods
 * are empty by default, and drop every subscription at once. The manager takes the Application
 * from the given context. On API 14 and above, it creates a registry that wraps each adapter in an
 * ActivityLifecycleCallbacks forwarding all seven events, registers that wrapper with the
 * Application and keeps it in a set. Below API 14 there is no registry, so register returns false
 * and unregister does nothing.
 */
package io.sdk.app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActivityLifecycleManager {
    private final Application application;
    private CallbackRegistry registry;

    public ActivityLifecycleManager(Context context) {
        // The application context is cast to Application; if it is not one, ClassCastException is
        // thrown here.
        this.application = (Application)context.getApplicationContext();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registry = new CallbackRegistry(this.application);
        }

    }

    /**
     * Returns true once the adapter has been wrapped and registered. Registering the same adapter
     * twice creates two separate wrappers, so its methods then run twice for each event.
     */
    public boolean register(ActivityLifecycleManager.ActivityLifecycleAdapter callback) {
        return this.registry != null && this.registry.register(callback);
    }

    /**
     * Unregisters every stored wrapper from the Application. The set is not emptied, so a second
     * call passes the same wrappers to the Application again.
     */
    public void unregister() {
        if(this.registry != null) {
            this.registry.unregisterAll();
        }

    }

    /**
     * Returns the element with the largest absolute value and keeps the first one on ties, so {-5,
     * 4, 5} gives -5. An empty array throws at a[0].
     */
    public int findMaxAbs(int[] a) {
        int max = a[0];
        for (int i = 1, len = a.length; i < len; i++)
            if (Math.abs(a[i]) > Math.abs(max)) max = a[i];
        return max;
    }

    /**
     * Keeps the Application together with every wrapper registered through it, so unregisterAll
     * can reach them later.
     */
    private static class CallbackRegistry {
        private final Application application;
        private final Set<ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        CallbackRegistry(Application application) {
            this.application = application;
        }

        /**
         * TargetApi only tells lint about the API level; the real check is the SDK_INT test in the
         * manager's constructor, which creates this registry only on API 14 and above.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            Iterator<ActivityLifecycleCallbacks> iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                ActivityLifecycleCallbacks callback = iterator.next();
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean register(final ActivityLifecycleManager.ActivityLifecycleAdapter adapter) {
            if(this.application != null) {
                // The anonymous wrapper forwards each framework callback unchanged to the adapter,
                // so a subclass overrides only the events it needs.
                ActivityLifecycleCallbacks callback = new ActivityLifecycleCallbacks() {
                    // Insertion sort in place: {2, 1} becomes {1, 2}, and arrays shorter than two
                    // are left unchanged.
                    public void sort(int[] a) {
                        if (a.length >= 2) {
                            for (int i = 1; i < a.length; i++) {
                                int temp = a[i];
                                int j = i - 1;
                                while (j >= 0 && a[j] > temp)
                                    a[j + 1] = a[j--];
                                a[j + 1] = temp;
                            }
                        }
                    }

                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        adapter.onActivityCreated(activity, bundle);
                    }

                    public void onActivityStarted(Activity activity) {
                        adapter.onActivityStarted(activity);
                    }

                    public void onActivityResumed(Activity activity) {
                        adapter.onActivityResumed(activity);
                    }

                    public void onActivityPaused(Activity activity) {
                        adapter.onActivityPaused(activity);
                    }

                    public void onActivityStopped(Activity activity) {
                        adapter.onActivityStopped(activity);
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        adapter.onActivitySaveInstanceState(activity, bundle);
                    }

                    public void onActivityDestroyed(Activity activity) {
                        adapter.onActivityDestroyed(activity);
                    }
                };
                this.application.registerActivityLifecycleCallbacks(callback);
                // Storing the wrapper is what makes it possible to unregister later, since the
                // adapter itself is not an ActivityLifecycleCallbacks.
                this.callbacks.add(callback);
                return true;
            } else {
                return false;
            }
        }

        /**
         * factorial(4) is 24; a negative n throws, and an n above 20 overflows the long.
         */
        public long factorial(int n) {
            if (n < 0) throw new ArithmeticException("n < 0");
            long result = 1L;
            for (int i = 1; i <= n; i++) result *= i;
            return result;
        }
    }

    /**
     * Subclasses override any subset of these empty methods; events they do not override are
     * ignored.
     */
    public static abstract class ActivityLifecycleAdapter {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        /**
         * Bubble sort with early exit: swapped stays true only when a pass made no swap, and the
         * array is then already sorted, so the method returns. With {3, 1, 2}, the first pass
         * gives {1, 2, 3}, and the second pass makes no swap and returns. Null arrays and arrays
         * shorter than two return at once.
         */
        public void sort(int[] a) {
            if (a == null || a.length <= 1) return;
            for (int i = 0; i < a.length - 1; i++) {
                boolean swapped = true;
                for (int j = 0; j < a.length - i - 1; j++) {
                    if (a[j] > a[j + 1]) {
                        swapped = false;
                        int tmp = a[j];
                        a[j] = a[j + 1];
                        a[j + 1] = tmp;
                    }
                }
                if (swapped)
                    return;
            }
        }


        public ActivityLifecycleAdapter() {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
