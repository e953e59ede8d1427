/*
 * Device stand-in (test class path only): does what the phone does for the app under Robolectric.
 * It drives the renderer (surface created, surface changed at 1280x720, then a frame at a time on
 * this thread), delivers taps, text typed into the app's text dialog, the Back key, a picked image
 * and the battery broadcast, and reads what the screen shows.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import in.dalvino.sg.MainActivity;

public class Device {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	/** Toasts as they were first seen, with the time; a short toast stays about two seconds. */
	private final List<String> toastTexts = new ArrayList<String>();
	private final List<Long> toastTimes = new ArrayList<Long>();

	/** Starts the app as the launcher does and shows its first frame. */
	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		battery(80);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();
	}

	/** One frame: the UI thread's pending work, then the app's render. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		if (!activity.isFinishing()) {
			graphics.onDrawFrame(gl);
		}
	}

	/** Frames for the given time, about 60 a second. */
	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.nanoTime() < end);
	}

	/** Waits, a frame at a time, until the screen shows the text or the time is up. */
	public boolean waitFor(String text, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			waitSeconds(0.1);
			if (screen().contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** A tap at stage coordinates (x right, y up, as the screen lists them). */
	public void tap(float x, float y) {
		// what the person taps has been drawn, and so laid out
		frame();
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
		waitSeconds(0.05);
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
		waitSeconds(0.3);
	}

	/** A finger drawn across the screen, from one stage point to another, as a list is scrolled. */
	public void drag(float x1, float y1, float x2, float y2) {
		frame();
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, HEIGHT - y1, 0));
		waitSeconds(0.05);
		for (int i = 1; i <= 10; i++) {
			float x = x1 + (x2 - x1) * i / 10, y = y1 + (y2 - y1) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, HEIGHT - y, 0));
			waitSeconds(0.02);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x2, HEIGHT - y2, 0));
		waitSeconds(1);
	}

	/**
	 * Taps the middle of the first visible actor whose text (with or without its leading and trailing
	 * spaces), name or picture is the given one.
	 */
	public void tap(String text) {
		for (Actor actor : visibleActors()) {
			String shown = textOf(actor);
			if (text.equals(shown) || shown != null && text.equals(shown.trim()) || text.equals(actor.getName())
					|| text.equals(regionOf(actor))) {
				Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				tap(centre.x, centre.y);
				return;
			}
		}
		throw new IllegalStateException("nothing on the screen says " + text + "\n" + screen());
	}

	/** Types into the app's open text dialog and presses its OK button. */
	public void type(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new IllegalStateException("no text dialog is open");
		}
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitSeconds(0.2);
	}

	/** Taps the text field that shows the given text and types into the dialog that opens. */
	public void enter(String field, String text) {
		tap(field);
		type(text);
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.3);
	}

	/**
	 * The app goes to the background and comes back to the front. While the activity pauses, a
	 * render thread answers its pause, as the phone's GL thread does.
	 */
	public void backgroundAndBack() throws InterruptedException {
		final boolean[] paused = { false };
		Thread renderer = new Thread(() -> {
			while (!paused[0]) {
				graphics.onDrawFrame(gl);
				SystemClock.sleep(10);
			}
		});
		renderer.start();
		controller.pause().stop();
		paused[0] = true;
		renderer.join();
		controller.restart().resume();
		waitSeconds(0.5);
	}

	/** Answers the app's image picker with a content Uri whose bytes are the file's. */
	public void pick(File file) throws IOException {
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity)
				.getNextStartedActivityForResult();
		if (request == null) {
			throw new IllegalStateException("the app is not picking an image");
		}
		Uri uri = Uri.parse("content://media/external/images/media/" + file.getName().hashCode());
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		waitSeconds(0.3);
	}

	/** The battery broadcast, as the system sends it. */
	public void battery(int percent) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, percent);
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Stage stage() {
		InputProcessor processor = Gdx.input.getInputProcessor();
		if (processor instanceof InputMultiplexer) {
			for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
				if (p instanceof Stage) {
					return (Stage) p;
				}
			}
		}
		return null;
	}

	private static String textOf(Actor actor) {
		if (actor instanceof Label) {
			return ((Label) actor).getText().toString();
		} else if (actor instanceof TextButton) {
			return ((TextButton) actor).getText().toString();
		} else if (actor instanceof ImageTextButton) {
			return ((ImageTextButton) actor).getText().toString();
		} else if (actor instanceof TextField) {
			TextField field = (TextField) actor;
			if (field.getText().isEmpty()) {
				return field.getMessageText();
			}
			return field.isPasswordMode() ? field.getText().replaceAll(".", "*") : field.getText();
		}
		return null;
	}

	/** The atlas region a picture or a picture button shows: the word or thing its art stands for. */
	private static String regionOf(Actor actor) {
		Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
				: actor instanceof Button && !(actor instanceof TextButton || actor instanceof ImageTextButton)
						? ((Button) actor).getStyle().up : null;
		if (drawable instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
			return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
		}
		return null;
	}

	/** Visible actors on the screen: widgets, buttons and anything that listens for taps. */
	public List<Actor> visibleActors() {
		List<Actor> actors = new ArrayList<Actor>();
		Stage stage = stage();
		if (stage != null && !activity.isFinishing()) {
			collect(stage.getRoot(), actors, new Rectangle(0, 0, WIDTH, HEIGHT));
		}
		return actors;
	}

	/** Collects what shows inside the clip: the screen, narrowed by each scroll pane. */
	private void collect(Actor actor, List<Actor> actors, Rectangle clip) {
		if (!actor.isVisible() || actor.getColor().a == 0) {
			return;
		}
		Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
		Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
		Rectangle bounds = new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
		boolean isContainer = actor instanceof Group && !(actor instanceof Button);
		boolean shows = bounds.x < clip.x + clip.width && bounds.x + bounds.width > clip.x
				&& bounds.y < clip.y + clip.height && bounds.y + bounds.height > clip.y;
		if ((!isContainer || actor.getListeners().size > 0) && shows) {
			actors.add(actor);
		}
		if (isContainer) {
			Rectangle inner = clip;
			if (actor instanceof ScrollPane || actor instanceof Table && ((Table) actor).getClip()) {
				inner = new Rectangle();
				com.badlogic.gdx.math.Intersector.intersectRectangles(clip, bounds, inner);
			}
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, actors, inner);
			}
		}
	}

	/** What the screen shows: the stage's visible actors, then new toasts and open dialogs. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		for (Actor actor : visibleActors()) {
			Vector2 at = actor.localToStageCoordinates(new Vector2(0, 0));
			String text = textOf(actor);
			Class<?> type = actor.getClass().isAnonymousClass() ? actor.getClass().getSuperclass() : actor.getClass();
			String region = regionOf(actor);
			boolean disabled = actor.getTouchable() == Touchable.disabled
					|| actor instanceof Button && ((Button) actor).isDisabled();
			sb.append(String.format(Locale.US, "%s at %.0f,%.0f size %.0fx%.0f%s%s%s%s%n", type.getSimpleName(),
					at.x, at.y, actor.getWidth() * actor.getScaleX(), actor.getHeight() * actor.getScaleY(),
					region != null ? " region " + region : "", actor.getName() != null ? " name " + actor.getName() : "",
					text != null ? " \"" + text + "\"" : "",
					(disabled && actor.getListeners().size > 0 ? " (disabled)" : "")
							+ (actor instanceof Button && ((Button) actor).isChecked() ? " (checked)" : "")));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = toastTexts.size(); i < toasts.size(); i++) {
			toastTexts.add(String.valueOf((Object) ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text")));
			toastTimes.add(System.nanoTime());
		}
		for (int i = 0; i < toastTexts.size(); i++) {
			if (System.nanoTime() - toastTimes.get(i) < 2_000_000_000L) {
				sb.append("toast \"").append(toastTexts.get(i)).append("\"\n");
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) {
				continue;
			}
			if (dialog instanceof ProgressDialog) {
				sb.append("progress dialog \"").append(shadowOf((ProgressDialog) dialog).getMessage()).append("\"\n");
			} else if (dialog instanceof AlertDialog) {
				sb.append("dialog \"").append(shadowOf((AlertDialog) dialog).getTitle()).append("\" with a text field\n");
			}
		}
		if (activity.isFinishing()) {
			sb.append("the app has ended\n");
		}
		return sb.toString();
	}
}
