/*
 * Turns a parsed contact card into actions and display text. getActions first builds one
 * add-contact action from the name, the first three phones and emails, the first address and the
 * first URL. It then adds a dial action for each non-fax phone, a map action for the first
 * address, a compose action for each email typed home or work, and an open-URL action.
 * phoneEntries and emailEntries pair each value with the type string at the same position and
 * classify it. buildContact and getActions each call them again rather than sharing one list.
 */
package app.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.AddressBookParsedResult;

import app.model.AddressType;
import app.model.PhoneType;
import app.model.Action;
import app.model.TypedEmail;
import app.model.TypedPhone;

import android.content.Context;
import android.text.TextUtils;

import app.actions.AddContactAction;
import app.actions.ComposeEmailAction;
import app.actions.DialAction;
import app.actions.OpenMapsAction;
import app.actions.OpenUrlAction;

import app.util.CollectionUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import net.galtarel.R;

class AddressBookHandler extends ResultHandler
{
  private final AddressBookParsedResult result;

  AddressBookHandler( AddressBookParsedResult result )
  {
    this.result = result;
  }

  /**
   * Returns the entry at index i, or null when the list is shorter, so buildContact can fill the
   * second and third slots from a list of one; the callers here pass only 0, 1 and 2.
   */
  @Nullable
  private static TypedEmail emailAt( ArrayList< TypedEmail > emails, int i )
  {
    if ( i < emails.size() )
    {
      return emails.get( i );
    }
    return null;
  }

  @Nullable
  private static TypedPhone phoneAt( ArrayList< TypedPhone > phones, int i )
  {
    if ( i < phones.size() )
    {
      return phones.get( i );
    }
    return null;
  }

  /**
   * Only the first three phones and first three emails reach the contact, and missing slots are
   * passed as null. A card with five numbers still gets a dial action for every non-fax number in
   * getActions, but the contact keeps only numbers 1 to 3.
   */
  @NonNull
  private Action buildContact()
  {
    final ArrayList< TypedPhone > phones = phoneEntries();
    final ArrayList< TypedEmail > emails = emailEntries();
    return new AddContactAction()
        .setName( getFullName() )
        .setPhoneticName( result.getPronunciation() )
        .setNickname( getNickname() )
        .setPhone( phoneAt( phones, 0 ) )
        .setSecondaryPhone( phoneAt( phones, 1 ) )
        .setTertiaryPhone( phoneAt( phones, 2 ) )
        .setEmail( emailAt( emails, 0 ) )
        .setSecondaryEmail( emailAt( emails, 1 ) )
        .setTertiaryEmail( emailAt( emails, 2 ) )
        .setPostal( getFirstAddress() )
        .setWebsite( getFirstUrl() )
        .setNotes( result.getNote() )
        .setCompany( result.getOrg() )
        .setJobTitle( result.getTitle() )
        .setPrimary( true );
  }

  /**
   * Joins all name parts with spaces through StringUtils.join; returns null only when the card has
   * no names array at all.
   */
  @Nullable
  private String getFullName()
  {
    final String[] names = result.getNames();
    if ( names != null )
    {
      return StringUtils.join( " ", names );
    }
    return null;
  }

  @Nullable
  private String getNickname()
  {
    // Only the first nickname is used; this method guards the null array and leaves the index to
    // CollectionUtils.getArrayOrNull.
    final String[] nickNames = result.getNicknames();
    if ( nickNames != null )
    {
      return ( String ) CollectionUtils.getArrayOrNull( nickNames, 0 );
    }
    return null;
  }

  @Nullable
  private String getFirstAddress()
  {
    final String[] addresses = result.getAddresses();
    if ( addresses != null )
    {
      return ( String ) CollectionUtils.getArrayOrNull( addresses, 0 );
    }
    return null;
  }

  /**
   * Checks the length itself, so an empty URL array also yields null.
   */
  @Nullable
  private String getFirstUrl()
  {
    final String[] urls = result.getURLs();
    if ( urls != null && urls.length > 0 )
    {
      return urls[ 0 ];
    }
    return null;
  }

  @NonNull
  private ArrayList< TypedEmail > emailEntries()
  {
    // Pairs each address from getEmails with the type at the same position in getEmailTypes
    // through CollectionUtils.zipNotNull; the lambda returns null instead of an entry for a
    // missing address.
    return CollectionUtils.zipNotNull(
        result.getEmails(),
        result.getEmailTypes(),
        ( email, type ) ->
        {
          if ( email == null )
          {
            return null;
          }
          // A missing type is treated as empty and ends as UNSPECIFIED. Matching is exact after
          // lower-casing with Locale.US, so "HOME" gives HOME but "home,internet" gives
          // UNSPECIFIED.
          final String t = type == null ? "" : type;
          final AddressType addressType;
          switch ( t.toLowerCase( Locale.US ) )
          {
            case "home":
              addressType = AddressType.HOME;
              break;
            case "work":
              addressType = AddressType.WORK;
              break;
            default:
              addressType = AddressType.UNSPECIFIED;
          }
          return new TypedEmail( email, addressType );
        } );
  }

  @NonNull
  private ArrayList< TypedPhone > phoneEntries()
  {
    return CollectionUtils.zipNotNull(
        result.getPhoneNumbers(),
        result.getPhoneTypes(),
        ( number, type ) ->
        {
          if ( number == null )
          {
            return null;
          }
          // Phone types match by substring rather than exactly, so a combined string can be read:
          // "WORK,FAX" lower-cases to "work,fax" and ends as FAX_WORK.
          final String t = type == null ? "" : type;
          final PhoneType phoneType;
          final String typeLower = t.toLowerCase( Locale.US );
          // Fax is tested first so a fax line never becomes a plain HOME or WORK line; any fax
          // type without "work" in it, including "home fax", is FAX_HOME.
          if ( typeLower.contains( "fax" ) )
          {
            if ( typeLower.contains( "work" ) )
            {
              phoneType = PhoneType.FAX_WORK;
            }
            else
            {
              phoneType = PhoneType.FAX_HOME;
            }
          }
          else
          {
            // The order of these tests decides mixed types: "home,work" hits "home" first and
            // gives HOME, and "cell" is only reached when neither home nor work appears.
            if ( typeLower.contains( "home" ) )
            {
              phoneType = PhoneType.HOME;
            }
            else if ( typeLower.contains( "work" ) )
            {
              phoneType = PhoneType.WORK;
            }
            else if ( typeLower.contains( "cell" ) )
            {
              phoneType = PhoneType.MOBILE;
            }
            else if ( typeLower.contains( "pager" ) )
            {
              phoneType = PhoneType.PAGER;
            }
            else if ( typeLower.contains( "car" ) )
            {
              phoneType = PhoneType.CAR;
            }
            else
            {
              phoneType = PhoneType.UNSPECIFIED;
            }
          }
          return new TypedPhone( number, phoneType );
        } );
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    final ArrayList< Action > actions = new ArrayList<>();
    // The contact action goes first and is the one this method marks primary, through
    // buildContact.
    actions.add( buildContact() );
    for ( TypedPhone phone : phoneEntries() )
    {
      // Fax numbers are kept in the contact but get no dial action.
      if ( !phone.isFax() )
      {
        actions.add( new DialAction( phone.getNumber() ) );
      }
    }
    final String address = getFirstAddress();
    // TextUtils.isEmpty treats both null and "" as empty, so a card without addresses adds no map
    // action.
    if ( !TextUtils.isEmpty( address ) )
    {
      actions.add( new OpenMapsAction( address ) );
    }
    for ( TypedEmail email : emailEntries() )
    {
      // Only emails typed home or work get a compose action; an address with another type or none
      // still reaches the contact through buildContact if it is among the first three.
      if ( !email.isUnspecified() )
      {
        actions.add( new ComposeEmailAction( email.getEmail() ) );
      }
    }
    final String url = getFirstUrl();
    if ( !TextUtils.isEmpty( url ) )
    {
      actions.add( new OpenUrlAction( url ) );
    }
    return actions.toArray( new Action[ 0 ] );
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_contact;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_contact;
  }

  @Override
  protected CharSequence getContentText()
  {
    return result.getDisplayResult();
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    // Falls back from full name to organization to the full display text. A names array that joins
    // to an empty string falls through, but an empty organization string is returned as is, since
    // only null is tested.
    final String[] names = result.getNames();
    if ( names != null )
    {
      final String fullName = StringUtils.join( " ", names );
      if ( StringUtils.isNotEmpty( fullName ) )
      {
        return fullName;
      }
    }
    final String organization = result.getOrg();
    if ( organization != null )
    {
      return organization;
    }
    return getContentText();
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "address_book";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "ADDRESSBOOK";
  }
}
