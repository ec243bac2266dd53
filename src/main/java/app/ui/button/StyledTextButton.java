/*
 * AppCompat button. Its constructor derives the base, tint and accent colors, converts a one-unit
 * stroke width to pixels, builds a chain of paints, tints the background with a brightened palette
 * color, and sets the label and click listener. draw computes a text position once per layout
 * change from textXPercent and textYPercent, then draws text with textPaint after the standard
 * drawing when text is set. onLayout clears the drawn flag so that position is recomputed. The
 * static animationPending flag lets only the first button constructed while it is true run the
 * entry animation.
 */
package app.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import app.device.ColorPalette;
import app.device.DimensionUtils;
import app.outline.OutlineSupport;
import app.R;
import app.util.RangeMapper;

/**
 * Button with a tinted background and optionally positioned text.
 */
public class StyledTextButton extends AppCompatButton
{
    public Context context = null;
    public OnClickListener clickListener = null;
    /**
     * onLayout clears this flag when the layout changes, so draw recomputes the size and text
     * position.
     */
    public boolean drawn = false;
    public int size = 0;
    /**
     * Text drawn by draw with textPaint, separate from the label passed to super.setText; it must
     * be set whenever textPaint is, since draw measures it.
     */
    public String text = null;

    /**
     * Shared by every instance; the first constructor to see it true clears it and runs the
     * animation.
     */
    public static boolean animationPending = true;

    public int baseColor;

    public Paint bodyPaint = null;

    public int tintColor;

    public Paint backdropPaint = null;

    public Paint borderPaint = null;

    public int accentColor;

    public Paint rimPaint = null;

    public Paint glowPaint = null;

    /**
     * Stroke width in pixels, set by setStrokeWidth as the given width times the display density
     * and passed to each strokeThenNewPaint call.
     */
    public float strokeWidthPx;

    /**
     * Text position as a percentage from 0 to 100, mapped in draw onto ranges derived from the
     * view, canvas and text size.
     */
    public int textXPercent = 0;

    public int textYPercent = 0;

    public Paint textPaint = null;

    public float textX = 0.0f;

    public float textY = 0.0f;

    public StyledTextButton( final Context contextIn, final String textIn, final OnClickListener onClickListenerIn )
    {
        super( contextIn, null, androidx.appcompat.R.attr.buttonStyle );
        this.context = contextIn;
        this.setClickable( true );

        // Pick a base color.
        {
            final Drawable drawable = this.getBackground();
            // A plain ColorDrawable background gives its color directly; any other drawable falls
            // back to the palette background.
            if ( drawable instanceof ColorDrawable )
            {
                this.baseColor = ((ColorDrawable)drawable).getColor();
            }
            else
            {
                this.baseColor = ColorPalette.backgroundColor(this.context);
            }
        }

        // Choose a stroke width.
        {
            // This must run before the paints below, which read strokeWidthPx; a width of 1
            // becomes the display density in pixels, for example 3 px at density 3.0.
            this.setStrokeWidth( 1 );
        }

        // Choose a button-tint.
        {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            {
                // This is read before setSupportBackgroundTintList below replaces the tint, so it
                // is the tint from the style; with no tint list, opaque black is used.
                final android.content.res.ColorStateList bt = this.getBackgroundTintList();
                if ( bt != null )
                {
                    this.tintColor = bt.getDefaultColor();
                }
                else
                {
                    this.tintColor =  0xff000000;
                }
            }
            else
            {
                this.tintColor = ColorPalette.tintColor(this.context);
            }
        }

        // Choose an accent color.
        {
            this.accentColor = 0x7fffffff;
        }

        // Only the first button created runs the animation.
        {
            if ( animationPending )
            {
                animationPending = false;
                final Animation animation = AnimationUtils.loadAnimation( this.context, R.anim.j42animation_001 );
                this.startAnimation( animation );
            }
        }

        // Each paint after this first one comes from strokeThenNewPaint, given the previous paint
        // and the stroke width, and then gets its own color, style and flags; setFlags replaces
        // all flags with anti-aliasing alone.
        final Paint paintA = new Paint();
        this.borderPaint = paintA;
        paintA.setColor( this.tintColor );
        paintA.setStyle( Paint.Style.STROKE );
        paintA.setFlags( Paint.ANTI_ALIAS_FLAG );
        this.backdropPaint = OutlineSupport.strokeThenNewPaint( paintA, this.strokeWidthPx );
        this.backdropPaint.setColor( this.accentColor );
        this.backdropPaint.setStyle( Paint.Style.FILL );
        this.backdropPaint.setFlags( Paint.ANTI_ALIAS_FLAG );
        this.rimPaint = OutlineSupport.strokeThenNewPaint( this.backdropPaint, this.strokeWidthPx );
        // Masking with 0x1fffffff keeps the tint's RGB and caps alpha at 0x1f, so opaque black
        // 0xff000000 becomes 0x1f000000.
        this.rimPaint.setColor( this.tintColor & 0x1fffffff );
        this.rimPaint.setStyle( Paint.Style.STROKE );
        this.rimPaint.setFlags( Paint.ANTI_ALIAS_FLAG );
        this.glowPaint = OutlineSupport.strokeThenNewPaint( this.rimPaint, this.strokeWidthPx );
        // The mask clears the top alpha bit and keeps the RGB, so alpha 0xff becomes 0x7f and 0x80
        // becomes 0x00.
        this.glowPaint.setColor( this.baseColor & 0x7fffffff );
        this.glowPaint.setStyle( Paint.Style.FILL );
        this.glowPaint.setFlags( Paint.ANTI_ALIAS_FLAG );
        this.bodyPaint = OutlineSupport.strokeThenNewPaint( this.glowPaint, this.strokeWidthPx );
        this.bodyPaint.setColor( this.baseColor );
        this.bodyPaint.setStyle( Paint.Style.FILL );
        this.bodyPaint.setFlags( Paint.ANTI_ALIAS_FLAG );

        {
            final int color = ColorPalette.backgroundColor(this.context);
            final int colorDarken = 150;
            ColorPalette.prepare();

            final float[] hsv = new float[3];
            android.graphics.Color.colorToHSV( color, hsv );

            float hue = hsv[0];
            float sat = hsv[1];
            float val = hsv[2];
            hsv[0] = hue;
            hsv[1] = sat;
            // The value channel is scaled by colorDarken/100, a factor of 1.5, then clamped to
            // 0..1: 0.4 becomes 0.6, while 0.8 becomes 1.2 and is clamped to 1.0.
            hsv[2] = colorDarken / 100.0f * val;
            if ( hsv[2]  <  0.0f)
            {
                hsv[2]  =  0.0f;
            }
            if ( hsv[2]  >  1.0f)
            {
                hsv[2]  =  1.0f;
            }

            this.setSupportBackgroundTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.HSVToColor(hsv)));
        }

        this.setAllCaps(false);

        // Save for later.
        this.clickListener = onClickListenerIn;

        // Show the label.
        if ( textIn != null )
        {
            super.setText( textIn );
        }

        // Handle click.
        if ( this.clickListener != null )
        {
            // The listener is also stored so getOnClickListener can return it; a listener set
            // later through setOnClickListener is not recorded in that field.
            super.setOnClickListener( this.clickListener );
        }
    }

    /**
     * The argument is scaled by display density. The metrics are cached in a static shared by all
     * buttons. A first caller whose context is not an Activity fills them from its resources.
     */
    public void setStrokeWidth( final int widthPixelsIn )
    {
        // Scale by the display density; the metrics are read once and cached.
        DisplayMetrics outMetrics = DimensionUtils.displayMetrics;
        if ( outMetrics == null )
        {
            DimensionUtils.displayMetrics = new DisplayMetrics();
            outMetrics = DimensionUtils.displayMetrics;
            if ( this.context instanceof android.app.Activity )
            {
                ((android.app.Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics( outMetrics );
            }
            else
            {
                outMetrics.setTo( this.context.getResources().getDisplayMetrics() );
            }
        }
        // For example, a width of 2 at density 2.75 gives 5.5 px.
        this.strokeWidthPx = widthPixelsIn * outMetrics.density;
    }

    @Override
    public void draw( Canvas canvas )
    {
        // Positions are computed once per layout pass. Some redundancy.
        if ( this.drawn == false )
        {
            this.drawn = true;
            {
                // Sized to the larger of width and height.
                int scaledSize = this.getWidth();
                final int heightActual = this.getHeight();
                if ( heightActual > scaledSize )
                {
                    scaledSize = heightActual;
                }
                this.size = scaledSize;
            }

            final int cw = canvas.getWidth();
            final int ch = canvas.getHeight();

            if( this.textPaint != null )
            {
                final Rect bounds = new Rect();

                this.textPaint.getTextBounds( this.text, 0, this.text.length(), bounds );
                final int textWidth = bounds.width();
                final int textHeight = bounds.height();

                // Percent positions are mapped onto the available width and height.
                this.textX = (float)RangeMapper.map(this.textXPercent,0,100, 0,(this.getWidth()-textWidth/2) );
                // The final textX passes RangeMapper.map the input range 0..100 and the output
                // range from textWidth/2 to the view width minus textWidth/2.
                this.textX = (float)RangeMapper.map(this.textXPercent,0,100, textWidth/2,(this.getWidth()-textWidth/2) );

                this.textY = (int) ( ch/2 - (this.textPaint.ascent() + this.textPaint.descent()) / 2 );

                this.textY = (int) ( ch + (this.textPaint.ascent() + this.textPaint.descent()) / 2 );

                // The final textY output range runs from the text height to the canvas height
                // minus the paint's descent, as baseline distances from the top.
                this.textY = (float) RangeMapper.map( this.textYPercent, 0, 100, textHeight, ch - this.textPaint.descent() );
            }
        }

        // Standard processing.
        super.draw( canvas );

        // Draw text.
        if ( this.text != null )
        {
            // This text is drawn after super.draw, so it sits on top of the background and the
            // standard label.
            canvas.drawText( this.text, this.textX, this.textY, this.textPaint  );
        }
    }

    public OnClickListener getOnClickListener()
    {
        return this.clickListener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Only a changed layout clears drawn; an unchanged pass keeps the cached position.
        if( changed )
        {
            this.drawn = false;
        }
    }
}
