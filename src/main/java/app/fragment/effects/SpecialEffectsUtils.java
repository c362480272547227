/*
 * Static helpers that turn small integer codes into HTTP method names, body rules, delimiter
 * characters and view visibility states, and turn some of them back into codes, plus a few string
 * builders and one Firebase component factory. Visibility codes run from 1 to 4:
 * getVisibilityState and toVisibilityCode read a View's state as a code, and applyVisibility turns
 * a code back into a change on the View, including removal from its parent. HTTP codes 1 to 8 map
 * to names through getHttpMethod and getHttpMethodLabel and back through parseHttpMethod, and
 * hasBody answers per code. The class keeps no mutable state.
 */
package app.fragment.effects;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import enums.EnumSupport;
import stats.CountedEntry;
import text.Strings;
import xml.AttributeName;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * INSTANCE serves as the shared ComponentFactory; the class keeps no other state, so one object
 * is enough.
 */
public final class SpecialEffectsUtils implements ComponentFactory<Object> {
    public static final SpecialEffectsUtils INSTANCE = new SpecialEffectsUtils();

    // Entries without a count sort before entries that have one.
    public static int compareCounts(CountedEntry first, CountedEntry second) {
        // Two entries without counts return 0, so they compare equal and a stable sort leaves them
        // in their input order.
        if (!first.hasCount()) {
            return second.hasCount() ? -1 : 0;
        }
        if (!second.hasCount()) {
            return 1;
        }
        // Only reached when both entries have counts, so the counts' own compareTo decides; a
        // count of 3 against 7 gives a negative result and the 3 sorts first.
        return first.getCount().compareTo(second.getCount());
    }

    /**
     * Appends the resource string for key and then str to the caller's builder, then shows the
     * builder's whole content in textView, including anything it held before; the builder stays
     * changed after the call.
     */
    public static void appendResourceText(MainActivity activity, int key, StringBuilder builder, String str, TextView textView) {
        builder.append(activity.getResources().getString(key));
        builder.append(str);
        textView.setText(builder.toString());
    }

    // Whether the HTTP method (1 = GET ... 8 = TRACE) carries a request body.
    public static boolean hasBody(int i) {
        // Codes 2, 3 and 5 (POST, PUT and PATCH in getHttpMethod) return true; any code outside 1
        // to 8 reaches throw null, which raises a NullPointerException.
        switch (i) {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return true;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return false;
            default:
                throw null;
        }
    }

    // State: 1 = removed, 2 = visible, 3 = gone, 4 = invisible.
    public static void applyVisibility(int visibility, View view) {
        // Code 0 throws a NullPointerException; negative codes and codes above 4 fall to the
        // default branch and leave the view untouched.
        if (visibility == 0) {
            throw null;
        }
        String str = "FragmentManager";
        // Shifting by one puts code 1 (removal) at case 0, code 2 at case 1, and so on up to code
        // 4 at case 3.
        switch (visibility - 1) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                // A view with no parent is left as it is and nothing is logged.
                if (viewGroup != null) {
                    // The message is built only when verbose logging is on, so the string work is
                    // skipped otherwise.
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("SpecialEffectsController: Removing view ");
                        stringBuilder.append(view);
                        stringBuilder.append(" from container ");
                        stringBuilder.append(viewGroup);
                        Log.v(str, stringBuilder.toString());
                    }
                    // Removal only detaches the view from its container; its own visibility flag
                    // is not changed.
                    viewGroup.removeView(view);
                    return;
                }
                return;
            case 1:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("SpecialEffectsController: Setting view ");
                    stringBuilder2.append(view);
                    stringBuilder2.append(" to VISIBLE");
                    Log.v(str, stringBuilder2.toString());
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("SpecialEffectsController: Setting view ");
                    stringBuilder3.append(view);
                    stringBuilder3.append(" to GONE");
                    Log.v(str, stringBuilder3.toString());
                }
                view.setVisibility(View.GONE);
                return;
            case 3:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append("SpecialEffectsController: Setting view ");
                    stringBuilder4.append(view);
                    stringBuilder4.append(" to INVISIBLE");
                    Log.v(str, stringBuilder4.toString());
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Hands the container straight to FirebaseInstallationsRegistrar.createComponent, so
        // INSTANCE can be passed wherever a ComponentFactory is expected.
        return FirebaseInstallationsRegistrar.createComponent(container);
    }

    public static Object getArgumentValue(zzbl function, int argCount, List args, int index) {
        // zzh.zzh runs first with the function's name, argCount and args, so anything it throws
        // comes before the list read; args.get then throws IndexOutOfBoundsException when index
        // lies outside the list.
        zzh.zzh(function.name(), argCount, args);
        return args.get(index);
    }

    public static int[] getTypeValues() {
        // Returns the array from EnumSupport.values(3) as it is, without the copy that
        // copyTypeValues makes.
        return EnumSupport.values(3);
    }

    public static int getVisibilityState(View view) {
        // A visible view with alpha 0 counts as INVISIBLE (4), since nothing of it shows; alpha
        // 0.5 with GONE goes through toVisibilityCode and gives 3.
        return (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) ? 4 : toVisibilityCode(view.getVisibility());
    }

    public static String getHttpMethod(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "PUT";
            case 4:
                return "DELETE";
            case 5:
                return "PATCH";
            case 6:
                return "HEAD";
            case 7:
                return "OPTIONS";
            case 8:
                return "TRACE";
            default:
                // Unknown codes give the four-character text "null", not a null reference;
                // getHttpMethodLabel throws for them instead.
                return "null";
        }
    }


    public static String getDelimiterName(int delimiter) {
        switch (delimiter) {
            case 1:
                return "DASHED";
            case 2:
                return "COLON_DELIMITED";
            case 3:
                return "DOTTED";
            case 4:
                return "SPACE_DELIMITED";
            default:
                // Unknown codes give the text "null" here, while getDelimiterChar throws a
                // NullPointerException for the same codes.
                return "null";
        }
    }


    public static String getHttpMethodLabel(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "PUT";
            case 4:
                return "DELETE";
            case 5:
                return "PATCH";
            case 6:
                return "HEAD";
            case 7:
                return "OPTIONS";
            case 8:
                return "TRACE";
            default:
                // Same table as getHttpMethod, but any code outside 1 to 8 throws a
                // NullPointerException.
                throw null;
        }
    }

    public static String getVisibilityName(int visibility) {
        switch (visibility) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
            default:
                // Code 0 yields "null" here, although applyVisibility throws for it.
                return "null";
        }
    }


    public static char getDelimiterChar(int delimiter) {
        switch (delimiter) {
            case 1:
                return '-';
            case 2:
                return ':';
            case 3:
                return '.';
            case 4:
                return ' ';
            default:
                // Each character matches the name from getDelimiterName for the same code, e.g. 1
                // is DASHED and '-'; codes outside 1 to 4 throw a NullPointerException.
                throw null;
        }
    }

    public static int[] copyTypeValues() {
        int[] types = EnumSupport.values(4);
        int length = types.length;
        int[] copy = new int[length];
        // The result is a fresh array with the same length and contents, so writes to it do not
        // reach the array returned by EnumSupport.values(4).
        System.arraycopy(types, 0, copy, 0, length);
        return copy;
    }

    // Maps View visibility to the state used by applyVisibility.
    public static int toVisibilityCode(int visibility) {
        if (visibility == View.VISIBLE) {
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            return 4;
        }
        if (visibility == View.GONE) {
            return 3;
        }
        // For example, View.GONE gives 3; any value other than the three View constants throws
        // IllegalArgumentException with a message built by Strings.join around that value.
        throw new IllegalArgumentException(Strings.join("Unknown visibility ", visibility));
    }

    public static char toDelimiterChar(int delimiter) {
        // Same result and same exception as getDelimiterChar.
        return getDelimiterChar(delimiter);
    }
    /**
     * Appends in argument order with ints as decimal text and returns the builder unfinished so
     * the caller can keep appending; ("w=", 3, ", h=", 4, ")") holds "w=3, h=4)".
     */
    public static StringBuilder concatFields(String firstField, int firstValue, String separator, int secondValue, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(firstField);
        sb.append(firstValue);
        sb.append(separator);
        sb.append(secondValue);
        sb.append(suffix);
        return sb;
    }
    /**
     * Returns a builder rather than a String, e.g. ("n=", 5, ";") holds "n=5;".
     */
    public static StringBuilder concatThree(String prefix, int number, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(number);
        sb.append(suffix);
        return sb;
    }
    /**
     * A null argument is appended as the text "null", as StringBuilder.append(String) does.
     */
    public static String joinStrings(String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static IObjectWrapper readWrapper(Parcel data) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        // The parcel is recycled right after the binder is read, so the caller must not read from
        // or recycle data again after this call.
        data.recycle();
        return asInterface;
    }
    /**
     * ("x", 1, "y", 2) returns "x1y2".
     */
    public static String joinWithNumbers(String prefix, int first, String middle, int second) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        return sb.toString();
    }

    public static int parseHttpMethod(String name) {
        if (name != null) {
    // Matching is exact and case-sensitive: "GET" gives 1, and "get" falls through to the
    // exception below.
    if (name.equals("GET")) {
        return 1;
    }
    if (name.equals("POST")) {
        return 2;
    }
    if (name.equals("PUT")) {
        return 3;
    }
    if (name.equals("DELETE")) {
        return 4;
    }
    if (name.equals("PATCH")) {
        return 5;
    }
    if (name.equals("HEAD")) {
        return 6;
    }
    if (name.equals("OPTIONS")) {
        return 7;
    }
    if (name.equals("TRACE")) {
        return 8;
    }
    StringBuilder sb = new StringBuilder();
    // The message takes the form of jsoup's Connection.Method enum lookup, so a failed parse reads
    // like a failed valueOf on that enum.
    sb.append("No enum constant org.jsoup.Connection.Method.");
    sb.append(name);
    throw new IllegalArgumentException(sb.toString());
} else {
    // Null is rejected with its own NullPointerException before any comparison.
    throw new NullPointerException("Name is null");
}
    }



    public static int getAttributeValue(Attributes attrs, int index) {
        // Takes the local name of the attribute at index, maps it through AttributeName.fromName
        // and returns that constant's ordinal from EnumSupport.ordinal.
        return EnumSupport.ordinal(AttributeName.fromName(attrs.getLocalName(index)));
    }
}
