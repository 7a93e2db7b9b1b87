/*
 * Wraps a parsed geographic location with one primary action that shows its latitude, longitude
 * and query on a map. getShortText is not overridden, so the base class shows the library's
 * display text as both the full and the short text.
 */
package app.parsing;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.GeoParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.ShowLocationAction;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class GeoHandler extends ResultHandler
{
  private final GeoParsedResult geo;

  GeoHandler( GeoParsedResult geo )
  {
    this.geo = geo;
  }

  @Override
  public @NonNull
  Action[] getActions( @NonNull Context context )
  {
    return new Action[]
        {new ShowLocationAction( geo.getLatitude(), geo.getLongitude(), geo.getQuery() ).setPrimary( true )};
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_geo;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_location;
  }

  @Override
  protected CharSequence getContentText()
  {
    return geo.getDisplayResult();
  }

  @NonNull
  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "geo";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "GEO";
  }
}
