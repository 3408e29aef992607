/*
 * Wraps a context so that its resources use the requested language. When language is non-empty and
 * differs from the current first locale, it builds a new Locale, makes it the default and creates
 * a context from the updated configuration. Otherwise the original context is wrapped unchanged.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public final class LocaleHelper {

    public static ContextWrapper wrapLocale(Context context, String language) {

        Configuration config = context.getResources().getConfiguration();

        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? config.getLocales().get(0)
                : config.locale;

        if (!"".equals(language) && !locale.getLanguage().equals(language)) {

            locale = new Locale(language);
            // setDefault changes the default locale for the whole process, not only for the
            // returned context.
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            context = context.createConfigurationContext(config);
        }

        return new ContextWrapper(context);
    }
}
