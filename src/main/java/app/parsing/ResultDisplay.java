/*
 * Shows a short toast describing a scanned code. It parses the text through ResultHandler and
 * builds the message from an optional bold heading line, a line naming the result type, and the
 * short text passed through TextTrimmer.ellipsizeFirstLine with a limit of 30.
 */
package app.parsing;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.Toast;

import app.util.TextTrimmer;
import app.util.ToastUtils;

import net.galtarel.R;

public abstract class ResultDisplay
{
  public static void show( final Context context,
                           final String text,
                           final BarcodeFormat format,
                           final boolean showTitle )
  {
    final ResultHandler handler = ResultHandler.parse( format, text );
    // toString() drops any spans added by control-character highlighting, so the toast gets plain
    // text.
    String shortText = handler.getText( true, context ).toString();
    shortText = TextTrimmer.ellipsizeFirstLine( shortText, 30 );
    final String title = context.getString( handler.getTitleRes() );
    final SpannableStringBuilder builder = new SpannableStringBuilder();
    if ( showTitle )
    {
      builder.append( context.getString( R.string.toast_heading ), new StyleSpan( Typeface.BOLD ), 0 ).append( '\n' );
    }
    builder.append( context.getString( R.string.toast_type_line, title ) );
    // An empty short text adds no third line.
    if ( !shortText.isEmpty() )
    {
      builder.append( '\n' ).append( shortText );
    }
    // The toast gets the application context, so it holds no reference to the calling activity.
    final Context applicationContext = context.getApplicationContext();
    ToastUtils.showToastWithPlacement( applicationContext, builder, Toast.LENGTH_SHORT, true );
  }
}
