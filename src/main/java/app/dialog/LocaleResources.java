/*
 * Keeps a process-wide LocaleResources holding the host's Resources and a copy resolved with the
 * English locale. The constructor itself stores the new object in instance, so getInstance creates
 * one lazily and any later construction replaces it. initEnglish must run with a Context before
 * lookups: it records the default resources, builds an English configuration context and sets
 * ready only if that works. getString reads the English resources; getEnglishString reads the
 * default resources, falls back to getString, and returns "Bad NLS" until ready.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.log.Logger;
import app.core.ConfigException;

public class LocaleResources
{
    public static LocaleResources instance;

    // English version regardless of current locale
    public boolean ready;
    public Configuration englishConfiguration;
    public Resources defaultResources;
    public Resources englishResources;

    public static LocaleResources getInstance()
    {
        if (LocaleResources.instance == null)
        {
            // set internally
            new LocaleResources();
        }
        return LocaleResources.instance;
    }

    // English text, used as the fallback
    public final String getString(int id, Object... args)
    {
        String text;
        if (this.englishResources != null)
        {
            try
            {
                // The formatting overload is used only when arguments are given, so without args
                // the raw text is returned unformatted.
                text = (args != null && args.length > 0) ? this.englishResources.getString(id, args) : this.englishResources.getString(id);
                return text;
            }
            catch (Exception e)
            {
                Logger.error("J42HN0058E: NLS problem. ", e);
                // Any lookup failure, such as an unknown id or arguments that don't fit the
                // format, yields the placeholder text.
                return "Missing Text";
            }
        }
        else
        {
            return "Missing Text";
        }
    }

    public LocaleResources()
    {
        super();
        LocaleResources.instance = this;
    }

    public void initEnglish(Context hostContext)
    {
        // defaultResources is assigned before any check, so once a context gave non-null resources
        // later calls return at once, even if the English setup failed.
        if (!this.ready && this.defaultResources == null)
        {
            // Preserve original default.
            this.defaultResources = hostContext.getResources();
            Resources r = hostContext.getResources();
            if (r != null)
            {
                Configuration configuration = r.getConfiguration();
                if (configuration != null)
                {
                    // Works on a copy so setting the English locale does not alter the host's live
                    // configuration.
                    Configuration englishConfig = new Configuration(configuration);
                    englishConfig.setLocale(Locale.ENGLISH);
                    // The returned context resolves resources with the English locale, e.g.
                    // strings from values/ rather than values-fr/ on a French device.
                    Context englishContext = hostContext.createConfigurationContext(englishConfig);
                    if (englishContext != null)
                    {
                        this.englishResources = englishContext.getResources();
                        this.ready = true;
                    }
                    else
                    {
                        this.englishResources = null;
                        ConfigException e = new ConfigException("J42HN0047E: NLS problem. ");
                        Logger.error(e);
                    }
                }
                else
                {
                    this.englishResources = null;
                    ConfigException e = new ConfigException("J42HN0051E: NLS problem. ");
                    Logger.error(e);
                }
            }
            else
            {
                this.englishResources = null;
                ConfigException e = new ConfigException("J42HN0055E: NLS problem. ");
                Logger.error(e);
            }
            if (this.englishResources != null)
            {
                this.englishConfiguration = new Configuration(this.englishResources.getConfiguration());
            }
        }
    }

    public String getEnglishString(int id, Object... args)
    {
        String text;
        if (this.ready)
        {
            try
            {
                if (this.defaultResources != null)
                {
                    text = (args != null && args.length > 0) ? this.defaultResources.getString(id, args) : this.defaultResources.getString(id);
                }
                else
                {
                    text = getString(id, args);
                }
            }
            catch (Exception e)
            {
                Logger.error(new ConfigException("J42HN0072E: NLS problem. ", e));
                // A failed default lookup falls back to the English text, which itself becomes
                // "Missing Text" if that lookup fails too.
                text = getString(id, args);
            }
        }
        else
        {
            if (Logger.isEnabled(""))
            {
                Logger.debug("J42HN0101E: NLS problem.");
            }
            text = "Bad NLS";
        }
        return text;
    }
}
