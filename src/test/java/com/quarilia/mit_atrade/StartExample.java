/*
 * Launches the welcome activity under Robolectric with native graphics and idles the main looper
 * until both startup checks have reported or the wait runs out. It then draws the window into
 * target/start.png and prints every visible text, so it produces output for a person to inspect
 * and asserts nothing about content.
 */
package com.quarilia.mit_atrade;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: launches the launcher activity against a running stand-in server, lets it
 * run, saves the window as target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		AtyWelcome welcome = Robolectric.buildActivity(AtyWelcome.class).setup().visible().get();
		// At most 150 rounds of idle plus a 20 ms sleep bound the wait to about 3 s, and the loop
		// ends early once the two check counters add up to 2; the sleep gives background requests
		// time to post their replies.
		for (int i = 0; i < 150 && welcome.protocolCheckedCount + welcome.quoteCheckedCount < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = welcome.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which is only non-zero because the
		// activity was made visible above.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root);
	}

	private static void print(View view) {
		// isShown skips views that are hidden themselves or sit inside a hidden parent.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			// An empty field prints its hint in brackets, so blank inputs still show what they are
			// for.
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
