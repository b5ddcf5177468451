/*
 * Boots the application under Robolectric and prints what its label, one string, one colour and
 * the views of the home layout resolve to, so the output shows R's constants pointing at real
 * resources.
 */
package com.velririo.fair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: a caller resolving the app's resources through R. Run with -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void printWhatRResolvesTo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("label: " + context.getApplicationInfo().loadLabel(context.getPackageManager()));
        System.out.println("R.string.Hello: " + context.getString(R.string.Hello));
        // %08X prints all four ARGB bytes, so the alpha byte shows as the leading pair.
        System.out.printf("R.color.aliceblue: #%08X%n", context.getColor(R.color.aliceblue));
        View home = LayoutInflater.from(context).inflate(R.layout.home, null);
        // Every R.id constant is tried against the home layout, and ids that home does not contain
        // return null and are skipped.
        for (Field field : R.id.class.getFields()) {
            View view = home.findViewById(field.getInt(null));
            if (view != null) {
                System.out.println("R.layout.home R.id." + field.getName() + ": " + view.getClass().getSimpleName());
            }
        }
    }
}
