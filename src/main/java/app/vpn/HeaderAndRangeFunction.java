/*
 * Two-argument function whose mode selects the job and how target and both arguments are cast.
 * Mode 0 styles intro slides by position. Modes 1, 2 and 5 and the default copy header or
 * string-value entries into a target function, an OkHttp Request.Builder, a Ktor request or a
 * StringValuesBuilder. Modes 3 and 4 find the next delimiter in a text from a start index and
 * return its index and length as a Pair, or null when none is found. The other modes return Unit.
 */
package app.vpn;

import android.widget.ImageButton;

import app.httpclient.HeaderRules;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.util.StringValuesBuilder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

import com.quadarel.bs.IntroActivity;
import com.quadarel.bs.R;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

public final class HeaderAndRangeFunction implements Function2 {
    public final Object target;
    public final int mode;

    public HeaderAndRangeFunction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return switch (this.mode) {
            case 0 -> {
                IntroActivity introActivity = (IntroActivity) this.target;
                int position = ((Integer) first).intValue();
                SlideViewHolder slideViewHolder = (SlideViewHolder) second;
                Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
                ImageButton imageButton = slideViewHolder.dismissButton;
                // Only positions 0 and 1 get styling: position 0 changes the dismiss button's
                // background and icon, and position 1 turns the title and body text white.
                if (position == 0) {
                    imageButton.setBackgroundResource(R.drawable.button1_blue_background_32);
                    imageButton.setImageResource(R.drawable.item_close_icon);
                }
                if (position == 1) {
                    slideViewHolder.titleView.setTextColor(introActivity.getResources().getColor(R.color.color_white_full, introActivity.getTheme()));
                    slideViewHolder.bodyView.setTextColor(introActivity.getResources().getColor(R.color.color_white_full, introActivity.getTheme()));
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                HeaderAndRangeFunction headerAndRangeFunction = (HeaderAndRangeFunction) this.target;
                String key = (String) first;
                List values = (List) second;
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(values, "values");
                // Content-Length and Content-Type are dropped entirely; every other header goes to
                // the target function as a key plus one string.
                if (!"Content-Length".equals(key) && !"Content-Type".equals(key)) {
                    // Headers listed in perValueHeaders are passed once per value instead of being
                    // joined.
                    if (HeaderRules.perValueHeaders.contains(key)) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            headerAndRangeFunction.invoke(key, (String) it.next());
                        }
                    } else {
                        // Values are joined with no limit, using "; " for Cookie and "," for
                        // others, so [a=1, b=2] becomes "a=1; b=2" for Cookie and "a=1,b=2"
                        // otherwise.
                        headerAndRangeFunction.invoke(key, CollectionsKt.joinToString(values, "Cookie".equals(key) ? "; " : ",", "", "", -1, "...", null));
                    }
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Request.Builder builder = (Request.Builder) this.target;
                String key = (String) first;
                String value = (String) second;
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(value, "value");
                // Content-Length is skipped; other headers are added while earlier values for the
                // same key are kept.
                if (!key.equals("Content-Length")) {
                    builder.addHeader(key, value);
                }
                yield Unit.INSTANCE;
            }
            case 3 -> {
                char[] delimiters = (char[]) this.target;
                int startIndex = ((Integer) second).intValue();
                Intrinsics.checkNotNullParameter((CharSequence) first, "$this$DelimitedRangesSequence");
                // Case-sensitive search for any of the delimiter chars: text "a,b" with delimiters
                // [','] and start 0 gives Pair(1, 1), and a match always has length 1.
                int charIndex = StringsKt.indexOfAny((CharSequence) first, delimiters, startIndex, false);
                if (charIndex < 0) {
                    yield null;
                }
                yield new Pair(Integer.valueOf(charIndex), 1);
            }
            case 4 -> {
                List delimiters = (List) this.target;
                CharSequence text = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                Intrinsics.checkNotNullParameter(text, "$this$DelimitedRangesSequence");
                String match = null;
                Integer matchIndex = null;
                // With a single delimiter, a plain case-sensitive indexOf is enough.
                if (delimiters.size() == 1) {
                    String delimiter = (String) CollectionsKt.single(delimiters);
                    int found = StringsKt.indexOf(text, delimiter, startIndex, false);
                    if (found >= 0) {
                        matchIndex = Integer.valueOf(found);
                        match = delimiter;
                    }
                } else {
                    // the search starts at the given index, clamped to zero
                    int index = startIndex >= 0 ? startIndex : 0;
                    // The range runs up to text.length() inclusive, one past the last char; a
                    // non-empty delimiter cannot match at that index.
                    IntProgression progression = IntProgression.Companion.fromClosedRange(index, text.length(), 1);
                    boolean isString = text instanceof String;
                    int step = progression.getStep();
                    int last = progression.getLast();
                    // With step 1 this holds only when the start lies past text.length(), and then
                    // no match is reported.
                    if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
                        match = null;
                    } else {
                        // At each index the delimiters are tried in list order and the first hit
                        // wins, so for "a--b" with ["-", "--"], index 1 matches "-" and yields
                        // Pair(1, 1).
                        while (true) {
                            // Strings use String.regionMatches and other CharSequences use the
                            // generic region compare; both are case-sensitive.
                            if (isString) {
                                Iterator it = delimiters.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    } else {
                                        String delimiter = (String) it.next();
                                        if (StringsKt.regionMatches(delimiter, 0, (String) text, index, delimiter.length(), false)) {
                                            match = delimiter;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Iterator it = delimiters.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    } else {
                                        String delimiter = (String) it.next();
                                        if (StringsKt.regionMatchesImpl(delimiter, 0, text, index, delimiter.length(), false)) {
                                            match = delimiter;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (match != null) {
                                matchIndex = Integer.valueOf(index);
                                break;
                            }
                            // Stops after the last index has been checked, so the loop ends when
                            // no delimiter is found.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                    }
                }
                if (match == null) {
                    yield null;
                }
                // The Pair holds the match's start index and the matched delimiter's length.
                yield new Pair(matchIndex, Integer.valueOf(match.length()));
            }
            case 5 -> {
                HttpRequestBuilder requestBuilder = (HttpRequestBuilder) this.target;
                String key = (String) first;
                List values = (List) second;
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(values, "values");
                // All values are appended as given, and no header is filtered out.
                requestBuilder.getHeaders().appendAll(key, values);
                yield Unit.INSTANCE;
            }
            default -> {
                StringValuesBuilder valuesBuilder = (StringValuesBuilder) this.target;
                String name = (String) first;
                List values = (List) second;
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(values, "values");
                // Appends every value under the name and keeps any values already present.
                valuesBuilder.appendAll(name, values);
                yield Unit.INSTANCE;
            }
        };
    }
}
