package kr.dravevel.neonote2022.res;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import kr.dravevel.neonote2022.R;

@RunWith(RobolectricTestRunner.class)
public class DrawableResourcesTest {

    /**
     * Every drawable the app names loads, in both themes, and the note covers behind the fixed
     * drawable:// ids of ImageLoaderUtils, LinkToGDActivity and NoteChecker are real drawables.
     */
    @Test
    public void everyDrawableLoads() throws IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        for (int theme : new int[]{R.style.Theme_White, R.style.Theme_Dark}) {
            context.setTheme(theme);
            for (Field field : R.drawable.class.getFields()) {
                assertNotNull(field.getName(), ContextCompat.getDrawable(context, field.getInt(null)));
            }
        }
        assertNotNull(ContextCompat.getDrawable(context, 2131231057));
        assertNotNull(ContextCompat.getDrawable(context, 2131231058));
    }
}
