package app.parsing;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.GeoParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.ShowLocationAction;

import java.util.EnumSet;
import java.util.Set;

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
    // The only action. The query is passed along with the coordinates. The short text falls back
    // to the full content.
    return new Action[]
        {new ShowLocationAction( geo.getLatitude(), geo.getLongitude(), geo.getQuery() ).setPrimary( true )};
  }

  @Override
  public int getIconRes()
  {
    return 2131231006;
  }

  @Override
  public int getTitleRes()
  {
    return 2131886565;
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
