/*
 * Tests the help screens: the settings help row opens the help menu, whose rows start the
 * supported codes, video, FAQ and terms entries, and remote flags add rows and shift the others.
 * Each screen is built, set up and given an idle main looper before its list is read. The grid
 * screens break their items into rows from the screen width, and the checks trace that math.
 */
package net.galtarel.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.DisclosureDialog;
import common.GridItem;
import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.ui.help.cheap.CheapDeviceActivity;
import net.galtarel.ui.help.questions.FrequentlyAskedQuestionsActivity;
import net.galtarel.ui.help.supported.SupportedCodesActivity;
import net.galtarel.ui.help.tips.ScanTipsActivity;
import net.galtarel.ui.settings.HelpPreference;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens a help screen as its help menu row does (BaseActivity.launch). */
    static <T extends Activity> T open(Class<T> type) {
        // Idles the main looper after setup, so the adapters filled by posted work are ready.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the help menu from the settings' help row and clicks the given row. */
    private Intent clickHelpRow(HelpActivity[] opened, int row) {
        // A blank activity that hosts the preference, so the preference's click has something to
        // start the help menu from.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new HelpPreference(settings).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = help.findViewById(R.id.list_view);
        // Clicks the row with a view built by the adapter, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the help activity back through the array, so the caller can inspect its list or
        // dialogs along with the returned intent.
        opened[0] = help;
        return shadowOf(help).getNextStartedActivity();
    }

    @Test
    public void helpMenuRowsOpenTheirScreens() {
        HelpActivity[] help = new HelpActivity[1];
        assertEquals(SupportedCodesActivity.class.getName(), clickHelpRow(help, 0).getComponent().getClassName());
        // Without remote flags the help menu has four rows, with the FAQ last at index 3.
        assertEquals(4, ((ListView) help[0].findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(FrequentlyAskedQuestionsActivity.class.getName(), clickHelpRow(help, 3).getComponent().getClassName());
    }

    @Test
    public void videoRowShiftsTheRowsAfterItAndTermsAddTheDisclosure() throws IOException {
        // The video flag adds a row at index 3 that opens its URL and moves the FAQ to index 4.
        // The terms flag adds a row at index 5 that shows the disclosure dialog.
        RemoteFlags.set("HELP_VIDEO_URL={\"*\": \"https://example.com/video\"}\nTERMS_URL=https://example.com/terms\n");
        HelpActivity[] help = new HelpActivity[1];
        assertEquals("https://example.com/video", clickHelpRow(help, 3).getDataString());
        assertEquals(FrequentlyAskedQuestionsActivity.class.getName(), clickHelpRow(help, 4).getComponent().getClassName());
        clickHelpRow(help, 5);
        assertNotNull(help[0].getSupportFragmentManager().findFragmentByTag(DisclosureDialog.class.getName()));
    }

    @Test
    public void supportedCodesDrawLiveSamplesInColumnsFromTheWidth() {
        ListView list = open(SupportedCodesActivity.class).findViewById(R.id.list_view);
        // 320 dp wide, codes 96 dp and spacing 8 dp: 3 columns, so 19 codes take 7 rows.
        assertEquals(7, list.getAdapter().getCount());
        // The first code in rows 0 and 2 can both draw a sample image, so rows past the first are
        // filled as well.
        assertNotNull(((GridItem) ((List<?>) list.getAdapter().getItem(0)).get(0)).getDrawable(context));
        assertNotNull(((GridItem) ((List<?>) list.getAdapter().getItem(2)).get(0)).getDrawable(context));
    }

    @Test
    public void cheapDeviceAdviceNamesTheTwoHelpScreens() {
        TextView text = open(CheapDeviceActivity.class).findViewById(R.id.cheap_device_text);
        // The body text names the titles of the supported codes and scan tips screens through
        // format arguments.
        assertEquals(context.getString(R.string.cheap_device_body, context.getString(R.string.help_supported_codes_title),
                context.getString(R.string.help_scan_tips_title)), text.getText().toString());
    }

    @Test
    public void faqWithoutApiDocumentationDropsThatPair() {
        ExpandableListAdapter faq = ((android.widget.ExpandableListView) open(FrequentlyAskedQuestionsActivity.class)
                .findViewById(R.id.list_view)).getExpandableListAdapter();
        // Group index 6 is the seventh group, yet it holds the eighth question and answer, so the
        // list leaves out a pair ahead of it.
        assertEquals(10, faq.getGroupCount());
        assertEquals(context.getString(R.string.frequently_asked_questions_q8), ((Map<?, ?>) faq.getGroup(6)).get("question"));
        assertEquals(context.getString(R.string.frequently_asked_questions_a8), ((Map<?, ?>) faq.getChild(6, 0)).get("answer"));
    }

    @Test
    public void scanTipsShowTheSevenTipsInColumnsFromTheWidth() {
        ListView list = open(ScanTipsActivity.class).findViewById(R.id.list);
        // 320 dp wide, tips 120 dp and spacing 16 dp: 2 columns, so 4 rows.
        assertEquals(4, list.getAdapter().getCount());
        List<?> lastRow = (List<?>) list.getAdapter().getItem(3);
        // The seven tips fill three rows of two, leaving the border tip alone in the last row.
        assertEquals(context.getString(R.string.scan_help_tip_border), ((GridItem) lastRow.get(0)).getLabel());
        // The list has laid out at least one row view.
        assertTrue(list.getChildCount() > 0);
    }
}
