package app.vpn;

import android.widget.ImageButton;

import app.builder.NameValueBuilder;
import app.collections.CollectionUtils;
import kotlin.Pair;
import kotlin.Unit;
import app.functional.BinaryFunction;
import app.http.HeadersBuilder;
import app.http.HttpHeaderUtils;
import app.httpclient.HeaderRules;
import app.ranges.IntInterval;
import app.ranges.Progression;
import app.text.StringUtils;
import app.text.StringUtils2;

import com.quadarel.bs.IntroActivity;
import com.quadarel.bs.R;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

/**
 * Two-argument callback. The mode selects both the behaviour and the runtime type of target, and
 * each case casts target accordingly.
 */
public final class HeaderAndRangeFunction implements BinaryFunction {
    public final Object target;
    public final int mode;

    public HeaderAndRangeFunction(int i3, Object obj) {
        this.mode = i3;
        this.target = obj;
    }

    @Override // app.functional.BinaryFunction
    public final Object invokeBinary(Object obj, Object obj2) {
        return switch (this.mode) {
            case 0 -> {
                IntroActivity introActivity = (IntroActivity) this.target;
                int intValue = ((Integer) obj).intValue();
                SlideViewHolder slideViewHolder = (SlideViewHolder) obj2;
                int i3 = IntroActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
                ImageButton imageButton = slideViewHolder.dismissButton;
                // Slide 0 gets the close-icon button styling. Slide 1 gets white title and body
                // text. Other positions keep their layout defaults.
                if (intValue == 0) {
                    imageButton.setBackgroundResource(R.drawable.button1_blue_background_32);
                    imageButton.setImageResource(R.drawable.item_close_icon);
                }
                if (intValue == 1) {
                    slideViewHolder.titleView.setTextColor(introActivity.getResources().getColor(R.color.color_white_full, introActivity.getTheme()));
                    slideViewHolder.bodyView.setTextColor(introActivity.getResources().getColor(R.color.color_white_full, introActivity.getTheme()));
                }
                Unit unit = Unit.INSTANCE;
                yield unit;
            }
            case 1 -> {
                HeaderAndRangeFunction headerAndRangeFunction = (HeaderAndRangeFunction) this.target;
                String str = (String) obj;
                List list = (List) obj2;
                Intrinsics.checkNotNullParameter(str, "key");
                Intrinsics.checkNotNullParameter(list, "values");
                List list2 = HttpHeaderUtils.defaults;
                // Content-Length and Content-Type are dropped. Keys in perValueHeaders are
                // forwarded once per value. Other keys are joined into one value, Cookie with "; "
                // and the rest with ",", so [a, b] becomes "a,b".
                if (!"Content-Length".equals(str) && !"Content-Type".equals(str)) {
                    if (HeaderRules.perValueHeaders.contains(str)) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            headerAndRangeFunction.invokeBinary(str, (String) it.next());
                        }
                    } else {
                        headerAndRangeFunction.invokeBinary(str, CollectionUtils.joinToString(list, "Cookie".equals(str) ? "; " : ",", null, null, null, 62));
                    }
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Request.Builder builder = (Request.Builder) this.target;
                String str2 = (String) obj;
                String str3 = (String) obj2;
                Intrinsics.checkNotNullParameter(str2, "key");
                Intrinsics.checkNotNullParameter(str3, "value");
                List list3 = HttpHeaderUtils.defaults;
                // Content-Length is never copied onto the request. Other headers are added, not
                // replaced, so repeated keys keep every value.
                if (!str2.equals("Content-Length")) {
                    builder.addHeader(str2, str3);
                }
                yield Unit.INSTANCE;
            }
            case 3 -> {
                char[] cArr = (char[]) this.target;
                int intValue2 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter((CharSequence) obj, "$this$DelimitedRangesSequence");
                // Finds the next delimiter character at or after the start index. It yields
                // (index, 1), or null when none remains.
                int charIndex = StringUtils2.indexOfAnyChar((CharSequence) obj, cArr, intValue2, false);
                if (charIndex < 0) {
                    yield null;
                }
                yield new Pair(Integer.valueOf(charIndex), 1);
            }
            case 4 -> {
                List list4 = (List) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                String str4 = null;
                Integer valueOf = null;
                // Finds the earliest delimiter string at or after the start index. It yields
                // (index, matched length), or null. A single delimiter uses a direct string
                // search.
                if (list4.size() == 1) {
                    String str5 = (String) CollectionUtils.single(list4);
                    int found = StringUtils2.indexOfString(charSequence, str5, intValue3, false, 4);
                    if (found >= 0) {
                        valueOf = Integer.valueOf(found);
                        str4 = str5;
                    }
                } else {
                    // the search starts at the given index, clamped to zero
                    int i7 = intValue3 >= 0 ? intValue3 : 0;
                    Progression i4 = new IntInterval(i7, charSequence.length(), 1);
                    boolean z = charSequence instanceof String;
                    int i5 = i4.step;
                    int i6 = i4.last;
                    // When the range holds no positions, no match is tried and the result is null.
                    if ((i5 <= 0 || i7 > i6) && (i5 >= 0 || i6 > i7)) {
                        str4 = null;
                    } else {
                        // At each position the delimiters are tried in list order and the first
                        // match wins. For text "ab", ["ab", "a"] picks "ab", while ["a", "ab"]
                        // picks "a".
                        while (true) {
                            // String input uses the String region match. Other CharSequence types
                            // use the generic one.
                            if (z) {
                                Iterator it2 = list4.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    } else {
                                        String str6 = (String) it2.next();
                                        if (StringUtils.regionMatches(0, i7, str6.length(), str6, (String) charSequence, false)) {
                                            str4 = str6;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Iterator it3 = list4.iterator();
                                while (true) {
                                    if (!it3.hasNext()) {
                                        break;
                                    } else {
                                        String str7 = (String) it3.next();
                                        if (StringUtils2.regionMatchesSequence(str7, 0, charSequence, i7, str7.length(), false)) {
                                            str4 = str7;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (str4 != null) {
                                valueOf = Integer.valueOf(i7);
                                break;
                            }
                            if (i7 == i6) {
                                break;
                            }
                            i7 += i5;
                        }
                    }
                }
                if (str4 == null) {
                    yield null;
                }
                yield new Pair(valueOf, Integer.valueOf(str4.length()));
            }
            case 5 -> {
                // Modes 5 and default both append every value under the key, leaving any values
                // already stored in place.
                HeadersBuilder headersBuilder = (HeadersBuilder) this.target;
                String str9 = (String) obj;
                List list5 = (List) obj2;
                Intrinsics.checkNotNullParameter(str9, "key");
                Intrinsics.checkNotNullParameter(list5, "values");
                headersBuilder.headers.appendAll(list5, str9);
                yield Unit.INSTANCE;
            }
            default -> {
                NameValueBuilder nameValueBuilder = (NameValueBuilder) this.target;
                String str10 = (String) obj;
                List list6 = (List) obj2;
                Intrinsics.checkNotNullParameter(str10, "name");
                Intrinsics.checkNotNullParameter(list6, "values");
                nameValueBuilder.appendAll(list6, str10);
                yield Unit.INSTANCE;
            }
        };
    }
}
