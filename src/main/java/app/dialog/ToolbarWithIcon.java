/*
 * An appcompat Toolbar that shows the given drawable as its navigation icon from construction and
 * keeps a reference to it in navigationIcon.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ToolbarWithIcon extends androidx.appcompat.widget.Toolbar
{
    public final Drawable navigationIcon;

    public ToolbarWithIcon(ViewFactory host, Context context, Drawable navigationIcon)
    {
        super(context);
        this.navigationIcon = navigationIcon;
        this.setNavigationIcon(navigationIcon);
     }
}
