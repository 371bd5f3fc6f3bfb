/*
 * Launches the app's activity in Robolectric, then runs each call from the calls property through
 * invoke(), which finds a matching public static method and gives it arguments that splitArgs()
 * has cut at top-level commas. Calls run one by one in the given order, after the activity is
 * fully set up and before the main looper is drained. Draining it afterwards lets work those calls
 * posted back to the main thread run. Only then are the lines logged under the bridge's tag
 * collected and printed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric and does the cocos engine's part: calls the static script-bridge
 * methods named in -Dcalls ("pkg.Class.method(arg,arg);..."), with String or int arguments, and
 * prints each result and what reached the game's script. Runs only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Set before the activity starts, so Android log lines from launch onward also appear on
        // standard output.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the app is ready before
        // any call runs.
        Robolectric.buildActivity(BaseActivity.class).setup();
        // An unset property gives the empty string, which splits into one empty entry; the check
        // below skips it and any blank piece, so "a;;b" runs two calls.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                System.out.println(call.trim() + " -> " + invoke(call.trim()));
            }
        }
        // Ten rounds of running whatever the main looper holds, each followed by 100 ms, give work
        // posted from other threads about a second to reach the main thread and run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("reached script:");
        // Only entries under the bridge's tag are printed; the evaluator here logs each script
        // under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("  " + item.msg);
        }
    }

    private static Object invoke(String call) throws Exception {
        // Without parentheses the whole text is the target and there are no arguments. With them,
        // the arguments are what lies between the first '(' and the last ')'.
        int open = call.indexOf('(');
        String target = open < 0 ? call : call.substring(0, open);
        List<String> args = open < 0 ? new ArrayList<>() : splitArgs(call.substring(open + 1, call.lastIndexOf(')')));
        // The last dot splits the fully qualified class name from the method name, so "a.b.C.m(1)"
        // loads a.b.C and looks for m.
        int dot = target.lastIndexOf('.');
        Class<?> clazz = Class.forName(target.substring(0, dot));
        // getMethods() lists public methods, inherited ones too, in no set order. The first
        // overload whose parameter count matches and whose parameters are all int or String is the
        // one called.
        for (Method method : clazz.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(target.substring(dot + 1)) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length && values != null; i++) {
                if (types[i] == int.class) {
                    // A non-numeric text for an int parameter throws here rather than trying
                    // another overload.
                    values[i] = Integer.parseInt(args.get(i));
                } else if (types[i] == String.class) {
                    values[i] = args.get(i);
                } else {
                    // Any other parameter type rules this overload out; the null value also ends
                    // the loop.
                    values = null;
                }
            }
            if (values != null) {
                // The receiver is null, so only static methods can be called; an instance method
                // throws here.
                return method.invoke(null, values);
            }
        }
        // Reached when no public method matches in name, argument count and parameter types.
        throw new NoSuchMethodException(call);
    }

    // Splits at the commas that stand outside JSON braces, brackets and quotes.
    private static List<String> splitArgs(String text) {
        List<String> args = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"') {
                // A quote turns quoting on or off. Inside quotes, braces, brackets and commas
                // count as plain characters.
                quoted = !quoted;
            } else if (!quoted && (c == '{' || c == '[')) {
                depth++;
            } else if (!quoted && (c == '}' || c == ']')) {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                args.add(current.toString());
                current.setLength(0);
                continue;
            }
            // Quotes and brackets are kept, so m("a",{"b":[1,2]}) gives the two texts "a" (quotes
            // included) and {"b":[1,2]}.
            current.append(c);
        }
        // An empty text gives no arguments, so "m()" matches a method with none. A trailing comma
        // still adds an empty last argument, so "a," gives "a" and "".
        if (current.length() > 0 || !args.isEmpty()) {
            args.add(current.toString());
        }
        return args;
    }
}
