package com.altetix.pokertime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: launches GameActivity under Robolectric as Android would, then plays the
 * game's Lua side. Each line of the file named by -Dcalls is a bridge call, the full class name
 * and method, then int or "string" arguments; "wait MS" lets that much time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\S+)");

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
				RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(0);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			List<String> tokens = new ArrayList<String>();
			List<Boolean> quoted = new ArrayList<Boolean>();
			Matcher m = TOKEN.matcher(line);
			while (m.find()) {
				tokens.add(m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2));
				quoted.add(m.group(1) != null);
			}
			if (tokens.isEmpty() || tokens.get(0).startsWith("#")) continue;
			System.out.println("> " + line);
			if (tokens.get(0).equals("wait")) {
				idle(Long.parseLong(tokens.get(1)));
				continue;
			}
			Object[] args = new Object[tokens.size() - 1];
			for (int i = 1; i < tokens.size(); i++) {
				args[i - 1] = quoted.get(i) ? tokens.get(i) : (Object) Integer.valueOf(tokens.get(i));
			}
			int dot = tokens.get(0).lastIndexOf('.');
			Object ret = find(Class.forName(tokens.get(0).substring(0, dot)), tokens.get(0).substring(dot + 1), args.length).invoke(null, args);
			System.out.println("< returns " + ret);
			idle(0);
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
				System.out.println("< started " + started);
			}
		}
	}

	private static Method find(Class<?> type, String name, int count) {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
				return method;
			}
		}
		throw new IllegalArgumentException("no bridge method " + type.getName() + "." + name + " with " + count + " arguments");
	}

	/** Idles the main looper, which stands for the GL and UI threads, while ms of real time pass. */
	private static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(ms > 0 ? 10 : 0);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
