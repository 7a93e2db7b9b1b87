/*
 * Picks the map position to open on for the user's country: a centre latitude and longitude plus a
 * zoom level. forCurrentCountry reads the SIM country code through SimUtils and uses the locale's
 * country only when that code is empty. It passes the chosen code to forCountryCode, which matches
 * literal codes in one string switch. Codes it does not find go to a second switch on hashCode,
 * which checks them against constants held in other classes. Each match builds an immutable
 * instance through withDefaultZoom (zoom 5) or withZoom, and any unmatched code yields latitude 0,
 * longitude 0, zoom 0. Callers read the values through the three package-private getters, and
 * nothing here holds shared mutable state.
 */
package net.galtarel.ui.create.geo;

import core.text.CoreStrings;

import common.keys.PlaceholderKeys;

import app.state.constants.MessageStrings;

import app.state.constants.StateStrings;

import app.actions.columns.ColumnNames;

import app.vision.strings.UiStrings;

import android.content.Context;

import androidx.fragment.app.Cn.StringValues;
import androidx.profileinstaller.TTSh.CountryAndUrlStrings;
import androidx.vectordrawable.graphics.drawable.JNEc.KeysAndMessages;

import camera.settings.FocusModeStrings;

import flags.values.BooleanFlags;

import com.google.android.material.drawable.FtS.TagAndMessageStrings;
import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import ui.labels.UiConstants;

import text.values.TextValues;

import shared.values.SharedValues;

import app.resources.ResourceConstants;

import net.galtarel.constants.Messages;
import net.galtarel.ui.create.qr.constants.QrConstants;
import net.galtarel.ui.main.extras.MainExtras;
import net.galtarel.view.constants.ConstantStrings;

import vision.tags.VisionTags;

import app.util.SimUtils;
import app.util.LocaleUtils;

import support.values.SupportStrings;

import base.values.BaseStrings;

import intent.extras.IntentExtras;

/**
 * Map position and zoom level to show for a two-letter country code.
 */
class CountryLocation {

    /**
     * All three fields are final primitives set once in the constructor, so an instance never
     * changes after a factory method returns it. latitude and longitude are in degrees, north and
     * east positive. For example, the "AR" entry stores -38.416097 and -63.616672, a point south
     * of the equator and west of Greenwich.
     */
    private final double latitude;
    private final double longitude;
    /**
     * Map zoom level passed through unchanged. The table uses 5 for most codes and 4, 3.5 or 3 for
     * a few large countries. The fallback instance carries 0, so a caller can detect it by its
     * zoom, since no table entry uses 0.
     */
    private final float zoom;

    /**
     * Private, so instances come only from the static factories below. The constructor does no
     * range checking, and the fallback path in forCountryCode calls it directly with all zeros.
     */
    private CountryLocation(double latitude, double longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    /**
     * Main entry point. It gets the result in two steps: it picks a country code, then looks it
     * up. The SIM code takes priority, and the locale is consulted only when the SIM code is the
     * empty string. The chosen code is matched exactly as returned, and the switch on String
     * compares with equals, so it is case sensitive. A lowercase "us", for example, would not
     * match "US" and would end in the zero fallback.
     */
    public static CountryLocation forCurrentCountry(Context context) {
        String simCountry = SimUtils.getSimCountryCode(context);
        // If the SIM gives no code and Locale.getCountry also returns an empty string, the empty
        // code matches no case. Its hashCode is 0, which is no label in the inner switch either,
        // so the method returns the 0, 0, 0 fallback.
        String country = simCountry.isEmpty() ? LocaleUtils.getLocale(context).getCountry() : simCountry;
        return forCountryCode(country);
    }

    /**
     * Shared shortcut for the common case. Every entry that does not need a wider view goes
     * through here with zoom 5, so changing this one literal changes the zoom of all those entries
     * at once.
     */
    private static CountryLocation withDefaultZoom(double latitude, double longitude) {
        return withZoom(latitude, longitude, 5f);
    }

    /**
     * Used directly only for the codes that need a zoom other than the default. It only forwards
     * its arguments to the private constructor, with no validation of range or sign.
     */
    private static CountryLocation withZoom(double latitude, double longitude, float countryZoom) {
        return new CountryLocation(latitude, longitude, countryZoom);
    }

    /**
     * Maps a code to its location in two stages. The first stage is the literal switch below. Only
     * codes it does not match reach the default branch, where a switch on hashCode compares the
     * code with constants from other classes. A code that matches neither stage returns a new 0,
     * 0, 0 instance rather than null, so callers always receive a non-null object for any non-null
     * code.
     */
    private static CountryLocation forCountryCode(String countryCode) {
        switch (countryCode) {
            case "AD":
                return withDefaultZoom(42.546245, 1.601554);
            case "AF":
                return withDefaultZoom(33.93911, 67.709953);
            case "AG":
                return withDefaultZoom(17.060816, -61.796428);
            case "AI":
                return withDefaultZoom(18.220554, -63.068615);
            case "AL":
                return withDefaultZoom(41.153332, 20.168331);
            case "AM":
                return withDefaultZoom(40.069099, 45.038189);
            case "AO":
                return withDefaultZoom(-11.202692, 17.873887);
            case "AQ":
                return withDefaultZoom(-75.250973, -0.071389);
            case "AR":
                // First of the eight entries that override the default zoom. AR, AU, BR, CN and KZ
                // use 4, CA and US use 3.5, and RU uses 3. All of these are lower than the default
                // 5 that every other entry gets.
                return withZoom(-38.416097, -63.616672, 4f);
            case "AS":
                return withDefaultZoom(-14.270972, -170.132217);
            case "AT":
                return withDefaultZoom(47.516231, 14.550072);
            case "AU":
                return withZoom(-25.274398, 133.775136, 4f);
            case "AW":
                return withDefaultZoom(12.52111, -69.968338);
            case "BA":
                return withDefaultZoom(43.915886, 17.679076);
            case "BB":
                return withDefaultZoom(13.193887, -59.543198);
            case "BD":
                return withDefaultZoom(23.684994, 90.356331);
            case "BE":
                return withDefaultZoom(50.503887, 4.469936);
            case "BF":
                return withDefaultZoom(12.238333, -1.561593);
            case "BG":
                return withDefaultZoom(42.733883, 25.48583);
            case "BH":
                return withDefaultZoom(25.930414, 50.637772);
            case "BI":
                return withDefaultZoom(-3.373056, 29.918886);
            case "BJ":
                return withDefaultZoom(9.30769, 2.315834);
            case "BM":
                return withDefaultZoom(32.321384, -64.75737);
            case "BO":
                return withDefaultZoom(-16.290154, -63.588653);
            case "BR":
                return withZoom(-14.235004, -51.92528, 4f);
            case "BS":
                return withDefaultZoom(25.03428, -77.39628);
            case "BT":
                return withDefaultZoom(27.514162, 90.433601);
            case "BV":
                return withDefaultZoom(-54.423199, 3.413194);
            case "BW":
                return withDefaultZoom(-22.328474, 24.684866);
            case "BY":
                return withDefaultZoom(53.709807, 27.953389);
            case "BZ":
                return withDefaultZoom(17.189877, -88.49765);
            case "CA":
                // One of two entries with a fractional zoom (3.5), which is why the zoom field and
                // the factory parameter are float rather than int.
                return withZoom(56.130366, -106.346771, 3.5f);
            case "CC":
                return withDefaultZoom(-12.164165, 96.870956);
            case "CD":
                return withDefaultZoom(-4.038333, 21.758664);
            case "CF":
                return withDefaultZoom(6.611111, 20.939444);
            case "CG":
                return withDefaultZoom(-0.228021, 15.827659);
            case "CH":
                return withDefaultZoom(46.818188, 8.227512);
            case "CK":
                return withDefaultZoom(-21.236736, -159.777671);
            case "CM":
                return withDefaultZoom(7.369722, 12.354722);
            case "CN":
                return withZoom(35.86166, 104.195397, 4f);
            case "CO":
                return withDefaultZoom(4.570868, -74.297333);
            case "CR":
                return withDefaultZoom(9.748917, -83.753428);
            case "CU":
                return withDefaultZoom(21.521757, -77.781167);
            case "CV":
                return withDefaultZoom(16.002082, -24.013197);
            case "CX":
                return withDefaultZoom(-10.447525, 105.690449);
            case "CY":
                return withDefaultZoom(35.126413, 33.429859);
            case "CZ":
                return withDefaultZoom(49.817492, 15.472962);
            case "DE":
                return withDefaultZoom(51.165691, 10.451526);
            case "DJ":
                return withDefaultZoom(11.825138, 42.590275);
            case "DK":
                return withDefaultZoom(56.26392, 9.501785);
            case "DM":
                return withDefaultZoom(15.414999, -61.370976);
            case "DO":
                return withDefaultZoom(18.735693, -70.162651);
            case "DZ":
                return withDefaultZoom(28.033886, 1.659626);
            case "EC":
                return withDefaultZoom(-1.831239, -78.183406);
            case "EE":
                return withDefaultZoom(58.595272, 25.013607);
            case "EG":
                return withDefaultZoom(26.820553, 30.802498);
            case "EH":
                return withDefaultZoom(24.215527, -12.885834);
            case "ER":
                return withDefaultZoom(15.179384, 39.782334);
            case "ES":
                return withDefaultZoom(40.463667, -3.74922);
            case "ET":
                return withDefaultZoom(9.145, 40.489673);
            case "FI":
                return withDefaultZoom(61.92411, 25.748151);
            case "FJ":
                return withDefaultZoom(-16.578193, 179.414413);
            case "FK":
                return withDefaultZoom(-51.796253, -59.523613);
            case "FM":
                return withDefaultZoom(7.425554, 150.550812);
            case "FO":
                return withDefaultZoom(61.892635, -6.911806);
            case "FR":
                return withDefaultZoom(46.227638, 2.213749);
            case "GA":
                return withDefaultZoom(-0.803689, 11.609444);
            case "GB":
                return withDefaultZoom(55.378051, -3.435973);
            case "GD":
                return withDefaultZoom(12.262776, -61.604171);
            case "GE":
                return withDefaultZoom(42.315407, 43.356892);
            case "GF":
                return withDefaultZoom(3.933889, -53.125782);
            case "GI":
                return withDefaultZoom(36.137741, -5.345374);
            case "GL":
                return withDefaultZoom(71.706936, -42.604303);
            case "GM":
                return withDefaultZoom(13.443182, -15.310139);
            case "GN":
                return withDefaultZoom(9.945587, -9.696645);
            case "GQ":
                return withDefaultZoom(1.650801, 10.267895);
            case "GS":
                return withDefaultZoom(-54.429579, -36.587909);
            case "GT":
                return withDefaultZoom(15.783471, -90.230759);
            case "GU":
                return withDefaultZoom(13.444304, 144.793731);
            case "GW":
                return withDefaultZoom(11.803749, -15.180413);
            case "GY":
                return withDefaultZoom(4.860416, -58.93018);
            case "GZ":
                return withDefaultZoom(31.354676, 34.308825);
            case "HK":
                return withDefaultZoom(22.396428, 114.109497);
            case "HM":
                return withDefaultZoom(-53.08181, 73.504158);
            case "HN":
                return withDefaultZoom(15.199999, -86.241905);
            case "HR":
                return withDefaultZoom(45.1, 15.2);
            case "HT":
                return withDefaultZoom(18.971187, -72.285215);
            case "HU":
                return withDefaultZoom(47.162494, 19.503304);
            case "ID":
                return withDefaultZoom(-0.789275, 113.921327);
            case "IE":
                return withDefaultZoom(53.41291, -8.24389);
            case "IO":
                return withDefaultZoom(-6.343194, 71.876519);
            case "IQ":
                return withDefaultZoom(33.223191, 43.679291);
            case "IR":
                return withDefaultZoom(32.427908, 53.688046);
            case "IS":
                return withDefaultZoom(64.963051, -19.020835);
            case "IT":
                return withDefaultZoom(41.87194, 12.56738);
            case "JE":
                return withDefaultZoom(49.214439, -2.13125);
            case "JM":
                return withDefaultZoom(18.109581, -77.297508);
            case "JO":
                return withDefaultZoom(30.585164, 36.238414);
            case "JP":
                return withDefaultZoom(36.204824, 138.252924);
            case "KE":
                return withDefaultZoom(-0.023559, 37.906193);
            case "KG":
                return withDefaultZoom(41.20438, 74.766098);
            case "KH":
                return withDefaultZoom(12.565679, 104.990963);
            case "KI":
                return withDefaultZoom(-3.370417, -168.734039);
            case "KP":
                return withDefaultZoom(40.339852, 127.510093);
            case "KR":
                return withDefaultZoom(35.907757, 127.766922);
            case "KW":
                return withDefaultZoom(29.31166, 47.481766);
            case "KY":
                return withDefaultZoom(19.513469, -80.566956);
            case "KZ":
                return withZoom(48.019573, 66.923684, 4f);
            case "LA":
                return withDefaultZoom(19.85627, 102.495496);
            case "LB":
                return withDefaultZoom(33.854721, 35.862285);
            case "LC":
                return withDefaultZoom(13.909444, -60.978893);
            case "LI":
                return withDefaultZoom(47.166, 9.555373);
            case "LK":
                return withDefaultZoom(7.873054, 80.771797);
            case "LR":
                return withDefaultZoom(6.428055, -9.429499);
            case "LS":
                return withDefaultZoom(-29.609988, 28.233608);
            case "LT":
                return withDefaultZoom(55.169438, 23.881275);
            case "LU":
                return withDefaultZoom(49.815273, 6.129583);
            case "LV":
                return withDefaultZoom(56.879635, 24.603189);
            case "LY":
                return withDefaultZoom(26.3351, 17.228331);
            case "MA":
                return withDefaultZoom(31.791702, -7.09262);
            case "MC":
                return withDefaultZoom(43.750298, 7.412841);
            case "MD":
                return withDefaultZoom(47.411631, 28.369885);
            case "ME":
                return withDefaultZoom(42.708678, 19.37439);
            case "MG":
                return withDefaultZoom(-18.766947, 46.869107);
            case "MH":
                return withDefaultZoom(7.131474, 171.184478);
            case "ML":
                return withDefaultZoom(17.570692, -3.996166);
            case "MM":
                return withDefaultZoom(21.913965, 95.956223);
            case "MN":
                return withDefaultZoom(46.862496, 103.846656);
            case "MO":
                return withDefaultZoom(22.198745, 113.543873);
            case "MP":
                return withDefaultZoom(17.33083, 145.38469);
            case "MQ":
                return withDefaultZoom(14.641528, -61.024174);
            case "MR":
                return withDefaultZoom(21.00789, -10.940835);
            case "MS":
                return withDefaultZoom(16.742498, -62.187366);
            case "MT":
                return withDefaultZoom(35.937496, 14.375416);
            case "MU":
                return withDefaultZoom(-20.348404, 57.552152);
            case "MV":
                return withDefaultZoom(3.202778, 73.22068);
            case "MW":
                return withDefaultZoom(-13.254308, 34.301525);
            case "MX":
                return withDefaultZoom(23.634501, -102.552784);
            case "MY":
                return withDefaultZoom(4.210484, 101.975766);
            case "MZ":
                return withDefaultZoom(-18.665695, 35.529562);
            case "NA":
                return withDefaultZoom(-22.95764, 18.49041);
            case "NE":
                return withDefaultZoom(17.607789, 8.081666);
            case "NG":
                return withDefaultZoom(9.081999, 8.675277);
            case "NI":
                return withDefaultZoom(12.865416, -85.207229);
            case "NO":
                return withDefaultZoom(60.472024, 8.468946);
            case "NP":
                return withDefaultZoom(28.394857, 84.124008);
            case "NR":
                return withDefaultZoom(-0.522778, 166.931503);
            case "NU":
                return withDefaultZoom(-19.054445, -169.867233);
            case "NZ":
                return withDefaultZoom(-40.900557, 174.885971);
            case "OM":
                return withDefaultZoom(21.512583, 55.923255);
            case "PA":
                return withDefaultZoom(8.537981, -80.782127);
            case "PE":
                return withDefaultZoom(-9.189967, -75.015152);
            case "PF":
                return withDefaultZoom(-17.679742, -149.406843);
            case "PG":
                return withDefaultZoom(-6.314993, 143.95555);
            case "PH":
                return withDefaultZoom(12.879721, 121.774017);
            case "PK":
                return withDefaultZoom(30.375321, 69.345116);
            case "PL":
                return withDefaultZoom(51.919438, 19.145136);
            case "PM":
                return withDefaultZoom(46.941936, -56.27111);
            case "PN":
                return withDefaultZoom(-24.703615, -127.439308);
            case "PR":
                return withDefaultZoom(18.220833, -66.590149);
            case "PS":
                return withDefaultZoom(31.952162, 35.233154);
            case "PT":
                return withDefaultZoom(39.399872, -8.224454);
            case "PW":
                return withDefaultZoom(7.51498, 134.58252);
            case "PY":
                return withDefaultZoom(-23.442503, -58.443832);
            case "QA":
                return withDefaultZoom(25.354826, 51.183884);
            case "RE":
                return withDefaultZoom(-21.115141, 55.536384);
            case "RO":
                return withDefaultZoom(45.943161, 24.96676);
            case "RS":
                return withDefaultZoom(44.016521, 21.005859);
            case "RU":
                // The lowest zoom in the whole table, 3. It is the only entry below 3.5.
                return withZoom(61.52401, 105.318756, 3f);
            case "SB":
                return withDefaultZoom(-9.64571, 160.156194);
            case "SC":
                return withDefaultZoom(-4.679574, 55.491977);
            case "SD":
                return withDefaultZoom(12.862807, 30.217636);
            case "SE":
                return withDefaultZoom(60.128161, 18.643501);
            case "SG":
                return withDefaultZoom(1.352083, 103.819836);
            case "SH":
                return withDefaultZoom(-24.143474, -10.030696);
            case "SJ":
                return withDefaultZoom(77.553604, 23.670272);
            case "SL":
                return withDefaultZoom(8.460555, -11.779889);
            case "SM":
                return withDefaultZoom(43.94236, 12.457777);
            case "SO":
                return withDefaultZoom(5.152149, 46.199616);
            case "ST":
                return withDefaultZoom(0.18636, 6.613081);
            case "SV":
                return withDefaultZoom(13.794185, -88.89653);
            case "SY":
                return withDefaultZoom(34.802075, 38.996815);
            case "SZ":
                return withDefaultZoom(-26.522503, 31.465866);
            case "TC":
                return withDefaultZoom(21.694025, -71.797928);
            case "TD":
                return withDefaultZoom(15.454166, 18.732207);
            case "TF":
                return withDefaultZoom(-49.280366, 69.348557);
            case "TG":
                return withDefaultZoom(8.619543, 0.824782);
            case "TH":
                return withDefaultZoom(15.870032, 100.992541);
            case "TJ":
                return withDefaultZoom(38.861034, 71.276093);
            case "TL":
                return withDefaultZoom(-8.874217, 125.727539);
            case "TN":
                return withDefaultZoom(33.886917, 9.537499);
            case "TR":
                return withDefaultZoom(38.963745, 35.243322);
            case "TT":
                return withDefaultZoom(10.691803, -61.222503);
            case "TV":
                return withDefaultZoom(-7.109535, 177.64933);
            case "TW":
                return withDefaultZoom(23.69781, 120.960515);
            case "TZ":
                return withDefaultZoom(-6.369028, 34.888822);
            case "UG":
                return withDefaultZoom(1.373333, 32.290275);
            case "US":
                return withZoom(37.09024, -95.712891, 3.5f);
            case "UY":
                return withDefaultZoom(-32.522779, -55.765835);
            case "VA":
                return withDefaultZoom(41.902916, 12.453389);
            case "VC":
                return withDefaultZoom(12.984305, -61.287228);
            case "VE":
                return withDefaultZoom(6.42375, -66.58973);
            case "VG":
                return withDefaultZoom(18.420695, -64.639968);
            case "VI":
                return withDefaultZoom(18.335765, -64.896335);
            case "VU":
                return withDefaultZoom(-15.376706, 166.959158);
            case "WF":
                return withDefaultZoom(-13.768752, -177.156097);
            case "XK":
                return withDefaultZoom(42.602636, 20.902977);
            case "YE":
                return withDefaultZoom(15.552727, 48.516388);
            case "ZM":
                return withDefaultZoom(-13.133897, 27.849332);
            case "ZW":
                return withDefaultZoom(-19.015438, 29.154857);
            // Reached for any code that is not one of the literal cases above, including the empty
            // string and codes in a different letter case. Because each literal code has already
            // returned, none of those codes can reach the hash switch below.
            default:
                // Codes kept as constants in other classes; each is only accepted under its own hash value
                switch (countryCode.hashCode()) {
                    // The hash label only routes the lookup. The equals call on the next line
                    // decides whether the entry matches, so two strings that share a hash value
                    // cannot be confused. For a two-character string, String.hashCode is 31 times
                    // the first char plus the second. For example, "de" gives 31 × 100 + 101 =
                    // 3201, which is no label here, so it falls to the inner default and the zero
                    // fallback.
                    case 2084:
                        if (countryCode.equals(StringValues.countryAe)) {
                            return withDefaultZoom(23.424076, 53.847818);
                        }
                        // The break leaves the inner switch without returning, so a code whose
                        // hash matches a label but fails the equals check still ends in the zero
                        // fallback below. It does not fall through into the next case.
                        break;
                    case 2093:
                        if (countryCode.equals(BooleanFlags.countryAn)) {
                            return withDefaultZoom(12.226079, -69.060087);
                        }
                        break;
                    case 2105:
                        if (countryCode.equals(UiStrings.countryAz)) {
                            return withDefaultZoom(40.143105, 47.576927);
                        }
                        break;
                    case 2124:
                        if (countryCode.equals(QrConstants.countryBn)) {
                            return withDefaultZoom(4.535277, 114.727669);
                        }
                        break;
                    case 2150:
                        if (countryCode.equals(TagAndMessageStrings.countryCi)) {
                            return withDefaultZoom(7.539989, -5.54708);
                        }
                        break;
                    case 2153:
                        if (countryCode.equals(StringValues.countryCl)) {
                            return withDefaultZoom(-35.675147, -71.542969);
                        }
                        break;
                    case 2272:
                        if (countryCode.equals(SharedValues.countryGg)) {
                            return withDefaultZoom(49.465691, -2.585278);
                        }
                        break;
                    case 2273:
                        if (countryCode.equals(FocusModeStrings.countryGh)) {
                            return withDefaultZoom(7.946527, -1.023194);
                        }
                        break;
                    case 2281:
                        if (countryCode.equals(Messages.countryGp)) {
                            return withDefaultZoom(16.995971, -62.067641);
                        }
                        break;
                    case 2283:
                        // This entry compares against a constant named REGION_CODE rather than a
                        // country-named field. The match depends only on that constant's value
                        // being equal to the incoming code.
                        if (countryCode.equals(ResourceConstants.REGION_CODE)) {
                            return withDefaultZoom(39.074208, 21.824312);
                        }
                        break;
                    case 2339:
                        if (countryCode.equals(CountryAndUrlStrings.countryIl)) {
                            return withDefaultZoom(31.046051, 34.851612);
                        }
                        break;
                    case 2340:
                        if (countryCode.equals(StateStrings.countryIm)) {
                            return withDefaultZoom(54.236107, -4.548056);
                        }
                        break;
                    case 2341:
                        if (countryCode.equals(TextValues.countryIn)) {
                            return withDefaultZoom(20.593684, 78.96288);
                        }
                        break;
                    case 2402:
                        if (countryCode.equals(MainExtras.countryKm)) {
                            return withDefaultZoom(-11.875001, 43.872219);
                        }
                        break;
                    case 2403:
                        if (countryCode.equals(StateStrings.countryKn)) {
                            return withDefaultZoom(17.357822, -62.782998);
                        }
                        break;
                    case 2462:
                        if (countryCode.equals(ClauseAndKeyStrings.countryMk)) {
                            return withDefaultZoom(41.608635, 21.745275);
                        }
                        break;
                    case 2485:
                        // Like the entry above, this compares against a REGION_CODE constant, here
                        // from a different class. Both entries are matched purely by value through
                        // equals.
                        if (countryCode.equals(UiConstants.REGION_CODE)) {
                            return withDefaultZoom(-20.904305, 165.618042);
                        }
                        break;
                    case 2488:
                        if (countryCode.equals(SharedValues.countryNf)) {
                            return withDefaultZoom(-29.040835, 167.954712);
                        }
                        break;
                    case 2494:
                        if (countryCode.equals(KeysAndMessages.countryNl)) {
                            return withDefaultZoom(52.132633, 5.291266);
                        }
                        break;
                    case 2629:
                        if (countryCode.equals(Messages.countryRw)) {
                            return withDefaultZoom(-1.940278, 29.873888);
                        }
                        break;
                    case 2638:
                        if (countryCode.equals(StateStrings.countrySa)) {
                            return withDefaultZoom(23.885942, 45.079162);
                        }
                        break;
                    case 2646:
                        if (countryCode.equals(BooleanFlags.countrySi)) {
                            return withDefaultZoom(46.151241, 14.995463);
                        }
                        break;
                    case 2648:
                        if (countryCode.equals(BaseStrings.countrySk)) {
                            return withDefaultZoom(48.669026, 19.699024);
                        }
                        break;
                    case 2651:
                        if (countryCode.equals(VisionTags.countrySn)) {
                            return withDefaultZoom(14.497401, -14.452362);
                        }
                        break;
                    case 2655:
                        if (countryCode.equals(BooleanFlags.countrySr)) {
                            return withDefaultZoom(3.919305, -56.027783);
                        }
                        break;
                    case 2679:
                        if (countryCode.equals(SupportStrings.countryTk)) {
                            return withDefaultZoom(-8.967363, -171.855881);
                        }
                        break;
                    case 2681:
                        if (countryCode.equals(MessageStrings.countryTm)) {
                            return withDefaultZoom(38.969719, 59.556278);
                        }
                        break;
                    case 2683:
                        if (countryCode.equals(CountryAndUrlStrings.countryTo)) {
                            return withDefaultZoom(-21.178986, -175.198242);
                        }
                        break;
                    case 2700:
                        if (countryCode.equals(ConstantStrings.countryUa)) {
                            return withDefaultZoom(48.379433, 31.16558);
                        }
                        break;
                    case 2725:
                        if (countryCode.equals(PlaceholderKeys.countryUz)) {
                            return withDefaultZoom(41.377491, 64.585262);
                        }
                        break;
                    case 2744:
                        if (countryCode.equals(IntentExtras.countryVn)) {
                            return withDefaultZoom(14.058324, 108.277199);
                        }
                        break;
                    case 2780:
                        if (countryCode.equals(IntentExtras.countryWs)) {
                            return withDefaultZoom(-13.759029, -172.104629);
                        }
                        break;
                    case 2843:
                        if (countryCode.equals(ColumnNames.countryYt)) {
                            return withDefaultZoom(-12.8275, 45.166244);
                        }
                        break;
                    case 2855:
                        if (countryCode.equals(CoreStrings.countryZa)) {
                            return withDefaultZoom(-30.559482, 22.937506);
                        }
                        break;
                    // Every hash that has no label lands here. That includes 0, the hash of the
                    // empty string, and the hashes of lowercase or unknown codes. Control then
                    // continues to the shared fallback after the switch.
                    default:
                        break;
                }
                // Built through the constructor directly, not through withDefaultZoom, so its zoom
                // is 0 rather than 5. The point 0, 0 is where the equator meets the prime
                // meridian. Callers that need to tell "no match" apart from a real entry can test
                // for the zero zoom, because no table entry produces it.
                return new CountryLocation(0, 0, 0); // Fallback
        }
    }

    /**
     * Plain accessor with no conversion, returning degrees exactly as stored by the factory call
     * that built this instance.
     */
    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored float unchanged. For the fallback instance this is 0, and for ordinary
     * entries it is 5 or one of the lower overrides (4, 3.5 or 3).
     */
    float getZoom() {
        return zoom;
    }

}
