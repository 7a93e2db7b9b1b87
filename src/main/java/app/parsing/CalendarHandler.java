/*
 * Wraps a parsed calendar event. It offers an add-event action, plus a show-location action when
 * the event has coordinates, and shows the event summary with the coordinates appended.
 * hasCoordinates is the one test that both getActions and getContentText use to decide whether
 * location data exists.
 */
package app.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.CalendarParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.AddEventAction;
import app.actions.ShowLocationAction;

import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class CalendarHandler extends ResultHandler
{
  private final CalendarParsedResult event;

  CalendarHandler( CalendarParsedResult event )
  {
    this.event = event;
  }

  /**
   * A NaN coordinate counts as absent; both must be numbers, so a latitude alone is not enough.
   */
  private boolean hasCoordinates()
  {
    return !Double.isNaN( event.getLatitude() ) && !Double.isNaN( event.getLongitude() );
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    if ( hasCoordinates() )
    {
      return new Action[]{
          new AddEventAction( event ).setPrimary( true ),
          new ShowLocationAction( event.getLatitude(), event.getLongitude() ).setPrimary( false )
      };
    }
    return new Action[]{
        new AddEventAction( event ).setPrimary( true )
    };
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_calendar;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_calendar;
  }

  @Nullable
  @Override
  protected CharSequence getContentText()
  {
    final String summary = event.getDisplayResult();
    // With coordinates the text gains a second line holding latitude and longitude joined by
    // ClauseAndKeyStrings.commaSeparator.
    return hasCoordinates()
        ? summary + "\n" + event.getLatitude() + ClauseAndKeyStrings.commaSeparator + event.getLongitude()
        : summary;
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    // The short text is the event description, not the summary used for the full text.
    return event.getDescription();
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "calendar";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "CALENDAR";
  }
}
