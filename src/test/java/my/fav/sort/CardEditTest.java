/*
 * Exercises the card form and the image viewer of CardsActivity under Robolectric with native
 * graphics, so bitmaps really encode and decode. A box comes from CardListTest.makeBox and
 * CardListTest.open starts the activity on it; btn_add, or a tap on a card, then navigates to
 * AddCardFragment, and current reads whichever fragment the nav host shows after each navigation.
 * rows finds the form's rows by type, fill sets the two text rows and the two scale rows, pick
 * answers the gallery request with a result, and save taps the form's save action. The main looper
 * is idled after each step so that posted work has run before the asserts.
 */
package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cards.ui.ImageAddView;
import app.cards.ui.MenuInputView;
import app.cards.ui.ScaleMenuView;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.CardBean;
import my.fav.sort.bean.MenuBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.AddCardFragment;
import my.fav.sort.view.CardsActivity;
import my.fav.sort.view.CardsFragment;
import my.fav.sort.view.ImgActivity;
import my.fav.sort.weight.SwZoomDragImageView;
import sort.my.cards.R;

/** J11 and J12: the card form reached from the card list, and the image viewer reached from its images. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardEditTest extends AppTest {

    /**
     * The primary navigation fragment of the nav host is the destination on screen, so after a
     * save it changes from AddCardFragment back to CardsFragment.
     */
    private static Fragment current(CardsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Collects depth-first in layout order. A matching view is taken whole and its children are
     * not searched, so nested matches are skipped; the unchecked cast follows an isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> rows(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add((T) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(rows(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Relies on the template's row order: the first two inputs are the title and hint rows, and
     * the first two scales are taste and price.
     */
    private static void fill(Fragment form, String title, String hint, int taste, int price) {
        List<MenuInputView> inputs = rows(form.requireView(), MenuInputView.class);
        inputs.get(0).input.setText(title);
        inputs.get(1).input.setText(hint);
        List<ScaleMenuView> scales = rows(form.requireView(), ScaleMenuView.class);
        scales.get(0).getSeekbar().setProgress(taste);
        scales.get(1).getSeekbar().setProgress(price);
    }

    /** Taps the image button and hands back the gallery's result: one picked image with these bytes, in ClipData or in the data alone. */
    private static void pick(CardsActivity activity, String uri, byte[] bytes, boolean clip) {
        // The image button must start an ACTION_PICK request; that same request is answered below.
        activity.findViewById(R.id.addimg).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The content resolver serves these bytes for the uri, so the app's copy of the picked
        // image has exactly this length.
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(bytes));
        Intent result = new Intent();
        // The clip branch and the data-only branch cover both ways a result can carry a single
        // picked image.
        if (clip) {
            result.setClipData(ClipData.newRawUri("", Uri.parse(uri)));
        } else {
            result.setData(Uri.parse(uri));
        }
        // receiveResult delivers the result to the activity as if the picker had returned it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Idled so that any work posted while handling the result has run before the next pick or
        // assert.
        ShadowLooper.idleMainLooper();
        SystemClock.sleep(5); // the copies are named by the (paused) clock's millis
    }

    private static String toolbarTitle(CardsActivity activity) {
        return ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static byte[] png() {
        // A 40×30 solid red PNG. These are real image bytes that the viewer must decode before it
        // has a drawable, unlike the short arrays used in the first test.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void save(CardsActivity activity) {
        // action_add on the form's menu saves the card; idling lets the return to the list finish.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addRatesEditKeepsValuesAndWeightsAreChecked() {
        Context context = RuntimeEnvironment.getApplication();
        // The weights 0.6 and 0.4 sum to 1, so the form accepts them and rates a card as taste ×
        // 0.6 + price × 0.4.
        BoxBean box = CardListTest.makeBox(0.6f, 0.4f);
        CardsActivity activity = CardListTest.open(box).get();

        activity.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        Fragment form = current(activity);
        assertTrue(form instanceof AddCardFragment);
        // The template's two type-0 rows become text inputs and its two type-1 rows become scales.
        assertEquals(2, rows(form.requireView(), MenuInputView.class).size());
        assertEquals(2, rows(form.requireView(), ScaleMenuView.class).size());
        for (MenuInputView row : rows(form.requireView(), MenuInputView.class)) {
            assertEquals(View.GONE, row.getImgClose().getVisibility()); // the card form removes no rows
        }
        fill(form, "苹果", "脆", 8, 5);

        // picked images are copied to photo/<boxId>/; the close button deletes a copy
        File folder = new File(context.getExternalFilesDir(null), "photo/" + box.getBoxId());
        // Two picks give two copies: 3 bytes from the ClipData result and 2 bytes from the
        // data-only result.
        pick(activity, "content://media/external/images/media/1", new byte[] {1, 2, 3}, true);
        pick(activity, "content://media/external/images/media/2", new byte[] {4, 5}, false);
        assertEquals(2, folder.listFiles().length);
        List<ImageAddView> images = rows(form.requireView(), ImageAddView.class);
        assertEquals(2, images.size());
        // Closing the second image removes its 2-byte copy, so the one file left is the 3-byte
        // copy of the first pick.
        images.get(1).getImgClose().performClick();
        assertEquals(1, folder.listFiles().length);
        assertEquals(3, folder.listFiles()[0].length());
        assertEquals(1, rows(form.requireView(), ImageAddView.class).size());

        // After saving, the list is shown again, with the app name as the title and the new card
        // in it.
        save(activity);
        assertTrue(current(activity) instanceof CardsFragment);
        assertEquals(activity.getString(R.string.app_name), toolbarTitle(activity));
        assertEquals(Collections.singletonList("苹果"), CardListTest.titles(activity));
        List<CardBean> cards = AppDataBase.Companion.getInstance().cardDao().getCardsByBox(box.getBoxId());
        assertEquals(1, cards.size());
        // 8 × 0.6 + 5 × 0.4 = 4.8 + 2.0 = 6.8, compared with a small tolerance for float error.
        assertEquals(8 * 0.6f + 5 * 0.4f, cards.get(0).getRateNum(), 1e-4f);
        // imgs holds the kept images as a JSON list, so the closed image is not stored.
        assertEquals(1, CardListTest.GSON.fromJson(cards.get(0).getImgs(), List.class).size());

        // a tap on the card opens it with its stored values; saving updates the same card
        CardListTest.item(activity, 0).performClick();
        ShadowLooper.idleMainLooper();
        form = current(activity);
        // Opening a card sets the toolbar title to the card's title and refills the rows from the
        // stored content.
        assertEquals("苹果", toolbarTitle(activity));
        assertEquals("苹果", rows(form.requireView(), MenuInputView.class).get(0).input.getText().toString());
        assertEquals(8, rows(form.requireView(), ScaleMenuView.class).get(0).getSeekbar().getProgress());
        assertEquals(1, rows(form.requireView(), ImageAddView.class).size());
        rows(form.requireView(), ScaleMenuView.class).get(1).getSeekbar().setProgress(10);
        // Saving an opened card updates it in place: there is still one card, now rated 8 × 0.6 +
        // 10 × 0.4 = 8.8, and the list shows that sum with one decimal.
        save(activity);
        cards = AppDataBase.Companion.getInstance().cardDao().getCardsByBox(box.getBoxId());
        assertEquals(1, cards.size());
        assertEquals(8 * 0.6f + 10 * 0.4f, cards.get(0).getRateNum(), 1e-4f);
        assertEquals("8.8", ((TextView) CardListTest.item(activity, 0).findViewById(R.id.tv_sum)).getText().toString());

        // weights that sum to neither 0 nor 1: check_scale, nothing saved, the form stays
        TemplateBean template = AppDataBase.Companion.getInstance().templateDao().getAllTemplates().get(0);
        // The box was built on the first stored template, so changing that template's weights to
        // 0.5 and 0.3 (a sum of 0.8) reaches the next form, which then refuses to save.
        template.setTemplate(CardListTest.GSON.toJson(Arrays.asList(new MenuBean(1, 0, "名称", "", 0f),
                new MenuBean(2, 0, "简介", "", 0f), new MenuBean(3, 1, "味道", "0", 0.5f), new MenuBean(4, 1, "价格", "0", 0.3f))));
        AppDataBase.Companion.getInstance().templateDao().updateTemplate(template);
        activity.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        fill(current(activity), "西瓜", "甜", 4, 10);
        save(activity);
        assertEquals(activity.getString(R.string.check_scale), ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof AddCardFragment);
        // The refused card leaves the stored count at one.
        assertEquals(1, AppDataBase.Companion.getInstance().cardDao().getCardsByBox(box.getBoxId()).size());
    }

    @Test
    public void imageOpensZoomableViewerThatClosesOnTap() {
        BoxBean box = CardListTest.makeBox(0.6f, 0.4f);
        CardsActivity activity = CardListTest.open(box).get();
        activity.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        pick(activity, "content://media/external/images/media/3", png(), true);
        ImageAddView image = rows(current(activity).requireView(), ImageAddView.class).get(0);

        // Tapping a picked image starts ImgActivity with the image uri as its "link" extra.
        image.getImg().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(image.getUri().toString(), intent.getStringExtra("link"));

        // The viewer is started from the captured intent, as the system would start it.
        ActivityController<ImgActivity> viewer = Robolectric.buildActivity(ImgActivity.class, intent).setup();
        SwZoomDragImageView img = viewer.get().findViewById(R.id.img);
        // Polls up to 200 × 20 ms, about four seconds, for the decoded drawable, idling the main
        // looper each time so that Glide's result can be delivered on it.
        for (int i = 0; i < 200 && img.getDrawable() == null; i++) { // Glide decodes on its own threads
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertNotNull(img.getDrawable());

        // drag moves the picture, a pinch zooms it, a plain tap closes the viewer
        long t = SystemClock.uptimeMillis();
        img.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move from x 100 to x 160 must shift the picture 60 px to the right, within half a
        // pixel, and a drag must not close the viewer.
        float before = value(img.getImageMatrix(), Matrix.MTRANS_X);
        img.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 130, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 130, 0));
        assertEquals(before + 60, value(img.getImageMatrix(), Matrix.MTRANS_X), 0.5f);
        assertFalse(viewer.get().isFinishing());

        float scale = value(img.getImageMatrix(), Matrix.MSCALE_X);
        t = SystemClock.uptimeMillis();
        // The two fingers start 200 px apart (at 60 and 260), then spread to 260 px and 300 px, a
        // factor of 1.5; the check only needs the scale to exceed 1.1 times its earlier value.
        img.dispatchTouchEvent(pinch(t, t, MotionEvent.ACTION_DOWN, 1, 60, 260));
        // Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT to mark the
        // second finger going down; the same is done below for it going up.
        img.dispatchTouchEvent(pinch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 60, 260));
        img.dispatchTouchEvent(pinch(t, t + 20, MotionEvent.ACTION_MOVE, 2, 30, 290));
        img.dispatchTouchEvent(pinch(t, t + 30, MotionEvent.ACTION_MOVE, 2, 10, 310));
        img.dispatchTouchEvent(pinch(t, t + 40, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 10, 310));
        img.dispatchTouchEvent(pinch(t, t + 50, MotionEvent.ACTION_UP, 1, 10, 310));
        assertTrue(value(img.getImageMatrix(), Matrix.MSCALE_X) > scale * 1.1f);
        assertFalse(viewer.get().isFinishing());

        t = SystemClock.uptimeMillis();
        // A down and an up at the same spot with no move is a tap, and a tap finishes the viewer.
        img.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(viewer.get().isFinishing());
    }

    /**
     * Reads one of the nine matrix entries, such as MTRANS_X for the horizontal offset or MSCALE_X
     * for the horizontal scale.
     */
    private static float value(Matrix matrix, int index) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    /** A touch event at y 200 with fingers at x left and right (only the first finger when count is 1). */
    private static MotionEvent pinch(long down, long time, int action, int count, float left, float right) {
        // Pointer ids equal the indexes 0 and 1, so the second finger keeps its identity from
        // POINTER_DOWN to POINTER_UP.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 200;
        }
        // Meta and button state 0, precision 1 on both axes, and device id, edge flags, source and
        // flags all 0.
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
