/*
 * Reads the call file as UTF-8 and skips blank lines. Each line is split on tabs, keeping empty
 * fields. call resolves each line by reflection among GameActivity's public methods with the same
 * name and argument count, trying overloads in the order candidates gives and converting each
 * argument to the parameter's type. After each invocation the main looper runs ten seconds of
 * simulated time, then the result and every activity started meanwhile are printed. Once all lines
 * are done, the activity is paused, stopped and destroyed.
 */
package com.dorvebex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The start: launches GameActivity as Android does (create, start, resume), then, as Unity does, calls the
 * public GameActivity methods named in the file given by -Dunity.calls, one a line: the name, then the
 * arguments, separated by tabs. Prints each call's return value.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityStart {

    @Test
    public void start() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        String calls = System.getProperty("unity.calls");
        // Without the property the test only starts and stops the activity.
        if (calls != null && !calls.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    // The limit -1 keeps trailing empty fields, so a line such as "setName\t"
                    // passes one empty argument rather than none.
                    call(activity, line.split("\t", -1));
                }
            }
        }
        controller.pause().stop().destroy();
    }

    private static void call(GameActivity activity, String[] parts) throws Exception {
        // Only the name is trimmed; string arguments keep their spaces, and convert trims only the
        // values it parses.
        String name = parts[0].trim();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        Method method = null;
        Object[] values = null;
        // overloads with as many parameters: the first whose parameter types take the arguments, typed ones before String
        for (Method candidate : candidates(name, args.length)) {
            try {
                Class<?>[] types = candidate.getParameterTypes();
                Object[] converted = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // convert throws for text the parameter type cannot take, which moves on to
                    // the next overload; for example, with foo(int) and foo(String), "12" goes to
                    // the int version, while "abc" fails there and goes to the String one.
                    converted[i] = convert(args[i], types[i]);
                }
                method = candidate;
                values = converted;
                break;
            } catch (Exception notThisOne) {
                // try the next overload
            }
        }
        if (method == null) {
            // No overload of that name and arity accepted the arguments.
            throw new IllegalArgumentException("no public GameActivity method " + name + " takes " + Arrays.toString(args));
        }
        // An exception thrown inside the method arrives wrapped in InvocationTargetException and
        // ends the whole run.
        Object result = method.invoke(activity, values);
        // Runs posted and delayed main-thread work that falls due within ten seconds of simulated
        // time, so its effects show up before the result is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println(name + " -> " + text(result, method.getReturnType()));
        // Drains every start recorded during the call; an intent without a component is printed
        // whole.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + (started.getComponent() == null ? started : started.getComponent().getClassName()));
        }
    }

    private static List<Method> candidates(String name, int count) {
        List<Method> methods = new ArrayList<>();
        for (Method method : GameActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                methods.add(method);
            }
        }
        // Candidates are sorted by how many String parameters they have, so with the same arity a
        // method taking an int is tried before one taking a String; the sort is stable, so ties
        // keep the order getMethods returned.
        methods.sort(Comparator.comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(String.class::equals).count()));
        return methods;
    }

    private static Object convert(String value, Class<?> type) throws Exception {
        // Only these primitives and HashMap are converted; every other parameter type, including
        // boxed ones, receives the raw string.
        if (type == int.class) return Integer.parseInt(value.trim());
        if (type == long.class) return Long.parseLong(value.trim());
        if (type == float.class) return Float.parseFloat(value.trim());
        if (type == double.class) return Double.parseDouble(value.trim());
        // parseBoolean answers false for anything other than "true" in any case, so it never
        // throws and a boolean overload always accepts its argument.
        if (type == boolean.class) return Boolean.parseBoolean(value.trim());
        if (type == HashMap.class) {
            HashMap<String, String> map = new HashMap<>();
            // The argument must be a JSON object; each value is read with getString, so {"a":"b"}
            // becomes a map from a to b.
            JSONObject json = new JSONObject(value);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return value;
    }

    private static String text(Object result, Class<?> type) {
        if (type == void.class) return "void";
        // Object and int arrays print their elements; a null result prints as "null".
        if (result instanceof Object[]) return Arrays.toString((Object[]) result);
        if (result instanceof int[]) return Arrays.toString((int[]) result);
        return String.valueOf(result);
    }
}
