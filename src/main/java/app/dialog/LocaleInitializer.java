/*
 * Constructing one records it as instance and creates the LocaleResources singleton if absent.
 */
package app.dialog;

public class LocaleInitializer
{
    public static LocaleInitializer instance;

    public LocaleInitializer()
    {
        LocaleInitializer.instance = this;
        LocaleResources.getInstance();
    }
}
