/*
 * Shows a one-time notice before opening a URL. show() skips the dialog and returns false once the
 * EBAY_AFFILIATE_DISCLAIMER_SHOWN preference is true; otherwise it shows the dialog and returns
 * true, and confirming opens the stored URL in a custom tab. The URL travels in the fragment
 * arguments, so onConfirm can still read it after Android recreates the fragment.
 */
package app.parsing;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import net.galtarel.ui.settings.AppPrefs;

import app.dialogs.NoticeDialog;
import app.util.UrlOpener;

import net.galtarel.R;

public class EbayDisclaimerDialog extends NoticeDialog
{
  private static EbayDisclaimerDialog newInstance( final String url )
  {
    final EbayDisclaimerDialog fragment = new EbayDisclaimerDialog();
    final Bundle args = new Bundle();
    args.putString( "url", url );
    fragment.setArguments( args );
    return fragment;
  }

  private String getUrl()
  {
    return requireArguments().getString( "url" );
  }

  /**
   * A false result means no dialog was shown and the URL was not opened here.
   */
  public static boolean show( final FragmentActivity host,
                              final String url )
  {
    if ( AppPrefs.EBAY_AFFILIATE_DISCLAIMER_SHOWN.getBoolean( host, false ) )
    {
      return false;
    }
    newInstance( url ).show( host );
    return true;
  }

  @Override
  protected boolean showNegativeButton()
  {
    return false;
  }

  /**
   * This is the same preference that show() checks, handed to NoticeDialog.
   */
  @Override
  protected AppPrefs getShownPreference()
  {
    return AppPrefs.EBAY_AFFILIATE_DISCLAIMER_SHOWN;
  }

  @Override
  protected CharSequence getMessage()
  {
    return getText( R.string.ebay_disclaimer );
  }

  @Override
  protected void onConfirm()
  {
    UrlOpener.openUrlInCustomTab( requireActivity(), getUrl() );
  }

  @Override
  protected boolean showPositiveButton()
  {
    return true;
  }
}
