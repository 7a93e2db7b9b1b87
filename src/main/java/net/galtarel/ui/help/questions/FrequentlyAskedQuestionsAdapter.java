/*
 * Supplies the FAQ screen's expandable list, where each question is a group row and its answer is
 * that group's single child row. Questions and answers are built as parallel string arrays from
 * resources. Some are formatted with product names, links and a language query derived from the
 * device locale. When no API documentation URL is configured, question 7 and answer 7 are both
 * removed. This keeps the two lists the same length and order, which SimpleExpandableListAdapter
 * relies on to pair group i with child list i.
 */
package net.galtarel.ui.help.questions;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.galtarel.R;

import text.constants.HiddenStrings;

import app.util.FeatureFlag;
import app.util.LocaleUtils;
import app.util.StringUtils;

public class FrequentlyAskedQuestionsAdapter extends SimpleExpandableListAdapter {
    /**
     * Each row map holds one entry under this key, which the adapter binds to the text_view in the
     * row layout.
     */
    private static final String[] questionKeys = new String[]{"question"};
    private static final int[] questionViewIds = new int[]{R.id.text_view};
    private static final String[] answerKeys = new String[]{"answer"};
    private static final int[] answerViewIds = new int[]{R.id.text_view};
    /**
     * Read once when the class loads. An empty value hides the question and answer that reference
     * it.
     */
    private static final String documentationUrl = FeatureFlag.API_DOCUMENTATION_URL.getValue();

    FrequentlyAskedQuestionsAdapter(Context context) {
        super(context, buildQuestions(context), R.layout.faq_group_item, questionKeys, questionViewIds,
                buildAnswers(context), R.layout.faq_child_item, answerKeys, answerViewIds);
    }

    /**
     * Returns one single-entry map per question: eleven in all, or ten once question 7 has been
     * dropped.
     */
    private static List<Map<String, String>> buildQuestions(Context context) {
        String[] questions = new String[]{context.getString(R.string.frequently_asked_questions_q1),
                context.getString(R.string.frequently_asked_questions_q2),
                context.getString(R.string.frequently_asked_questions_q3),
                context.getString(R.string.frequently_asked_questions_q4),
                context.getString(R.string.frequently_asked_questions_q5),
                context.getString(R.string.frequently_asked_questions_q6),
                context.getString(R.string.frequently_asked_questions_q7),
                context.getString(R.string.frequently_asked_questions_q8),
                context.getString(R.string.frequently_asked_questions_q9),
                context.getString(R.string.frequently_asked_questions_q10,
                        context.getString(R.string.help_concepts_api_keyword)),
                context.getString(R.string.frequently_asked_questions_q11)};

        // removeItem matches by string equality, so the q7 text is fetched again to find its
        // entry.
        questions = removeItem(questions, context.getString(R.string.frequently_asked_questions_q7));

        List<Map<String, String>> questionsMatrix = new ArrayList<>(questions.length);
        for (String questionString : questions) {
            questionsMatrix.add(Collections.singletonMap(questionKeys[0], questionString));
        }

        return questionsMatrix;
    }

    /**
     * Each answer becomes a one-element child list, so every question group expands to exactly one
     * row.
     */
    private static List<List<Map<String, String>>> buildAnswers(Context context) {
        String productName = context.getString(R.string.product_name);
        String devUrl = HiddenStrings.developerPageUrl + languageQuery(context);
        String[] answers = new String[]{
                context.getString(R.string.frequently_asked_questions_a1, productName, "Sample Software Ltd", devUrl),
                context.getString(R.string.frequently_asked_questions_a2, context.getString(R.string.trusted_report_name)),
                context.getString(R.string.frequently_asked_questions_a3),
                context.getString(R.string.frequently_asked_questions_a4),
                context.getString(R.string.frequently_asked_questions_a5,
                        "https://support.google.com/android/answer/9075928" + languageQuery(context)),
                context.getString(R.string.frequently_asked_questions_a6, context.getString(R.string.disclosure)),
                context.getString(R.string.frequently_asked_questions_a7, documentationUrl),
                context.getString(R.string.frequently_asked_questions_a8),
                context.getString(R.string.frequently_asked_questions_a9),
                context.getString(R.string.frequently_asked_questions_a10, "https://developer.chrome.com/multidevice/android/customtabs"),
                context.getString(R.string.frequently_asked_questions_a11, context.getString(R.string.product_name))};

        // Answer 7 is formatted with the same documentationUrl as above, so the rebuilt string
        // equals the array entry and can be matched.
        answers = removeItem(answers, context.getString(R.string.frequently_asked_questions_a7, documentationUrl));

        List<List<Map<String, String>>> answersMatrix = new ArrayList<>(answers.length);
        for (String answerString : answers) {
            answersMatrix.add(Collections.singletonList(Collections.singletonMap(answerKeys[0], answerString)));
        }

        return answersMatrix;
    }

    /**
     * Builds an hl query parameter from the locale. en_US gives "?hl=en-US" and fr with no country
     * gives "?hl=fr". A region that is not two letters, such as es_419, gives "?hl=es". An empty
     * language yields an empty string, so callers can always append the result.
     */
    private static String languageQuery(Context context) {
        Locale locale = LocaleUtils.getLocale(context);
        String language = locale.getLanguage();
        if (StringUtils.isNotEmpty(language)) {
            String country = locale.getCountry();
            if (StringUtils.isNotEmpty(country) && (country.length() == 2)) {
                language = language + "-" + country;
            }
        }

        return (StringUtils.isNotEmpty(language)) ? "?hl=" + language : "";
    }

    // Drops the given entry when no API documentation URL is configured.
    private static String[] removeItem(String[] array, String item) {
        // With a documentation URL configured, the array is returned untouched.
        if (StringUtils.isNotEmpty(documentationUrl)) {
            return array;
        }

        // Finds the first entry equal to item; any later duplicates are kept.
        int index = 0;
        while (index < array.length) {
            if (array[index].equals(item)) {
                break;
            } else {
                index++;
            }
        }

        // Copies around the found slot. For 11 entries with a match at index 6, indices 0 to 5 are
        // copied first. Then the 4 entries at 7 to 10 land at 6 to 9 of the new 10-element array.
        String[] newArray = new String[array.length - 1];
        System.arraycopy(array, 0, newArray, 0, index);
        System.arraycopy(array, index + 1, newArray, index, newArray.length - index);
        return newArray;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
