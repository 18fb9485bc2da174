/*
 * Lists the compiled databinding package directory to find every generated binding class. Each one
 * is inflated reflectively through its static inflate with an inflater wrapped in AppTheme.
 * Failures are collected rather than thrown, so one run reports every broken layout, and then the
 * total is checked.
 */
package xbqs.zhizhong;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every binding class inflates and binds its layout with the app's theme. */
public class ResourcesTest extends AppTestBase {
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The package is read as a directory from the classpath, which needs the compiled classes
        // on disk rather than packed in a jar.
        File dir = new File(ResourcesTest.class.getResource("/xbqs/zhizhong/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            // The Binding.class suffix skips inner classes and other files.
            if (!name.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName("xbqs.zhizhong.databinding." + name.replace(".class", ""));
            try {
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                // attachToParent is false with a throwaway parent, so layout params resolve
                // without the view being added.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                assertNotNull(binding.getRoot());
                bound++;
            } catch (NoSuchMethodException e) {
                // <merge> roots inflate into a parent
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                assertNotNull(((ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()))).getRoot());
                bound++;
            } catch (Exception e) {
                // Reflection wraps inflation errors in InvocationTargetException, so its cause is
                // the message reported.
                failures.add(cls.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // The exact count fails when bindings appear or disappear, so it must change whenever a
        // layout is added or removed.
        assertEquals(89, bound);
    }
}
